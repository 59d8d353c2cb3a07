package com.misatix.mathforchildren.fragments;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misatix.mathforchildren.MainActivity;
import com.misatix.mathforchildren.R;
import com.misatix.mathforchildren.Tools;

/**
 * Builds the study menu: a card with two buttons that ask the host MainActivity to show
 * MultiplicationTableFragment or TipsFragment. Sizes scale from a 360x640 design by whichever
 * screen side limits the layout, as in the other screens.
 */
public class StudyFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.study_view, null);
		LinearLayout cont = (LinearLayout)v.findViewById(R.id.cont);
		TextView multiplicationTable = (TextView)v.findViewById(R.id.multiplication_table);
		TextView tips = (TextView)v.findViewById(R.id.tips);
		
		multiplicationTable.setTextColor(Color.WHITE);
		tips.setTextColor(Color.WHITE);
		
		multiplicationTable.setTypeface(Tools.getTextFont(getActivity()));
		tips.setTypeface(Tools.getTextFont(getActivity()));
		
		// Jelly Bean added setBackground, so older versions use setBackgroundDrawable with the
		// same drawables.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			cont.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#fecb66"));
			multiplicationTable.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#66cbfe"));
			tips.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#5bc7aa"));
		}else {
			cont.setBackground(Tools.getColoredPressedBg(getActivity(), "#fecb66"));
			multiplicationTable.setBackground(Tools.getButtonColoredBg(getActivity(), "#66cbfe"));
			tips.setBackground(Tools.getButtonColoredBg(getActivity(), "#5bc7aa"));
		}
		
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		
		LinearLayout.LayoutParams contParams;
		
		LinearLayout.LayoutParams buttonParams;
		LinearLayout.LayoutParams textParams;
		// Narrower than 9:16 scales by width, otherwise by height. At 720x1280 the products are
		// equal, so height gives buttons of 328x192 and a card of 688x800.
		if(width * 640 < height * 360) {
			buttonParams = new LinearLayout.LayoutParams(width*164/360, width*96/360);
			contParams = new LinearLayout.LayoutParams(width*344/360, width*400/360);
			textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, width*96/360);
		}else {
			buttonParams = new LinearLayout.LayoutParams(height*164/640, height*96/640);
			contParams = new LinearLayout.LayoutParams(height*344/640, height*400/640);
			textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height*96/640);
		}
		contParams.gravity = Gravity.CENTER;
		cont.setLayoutParams(contParams);
		cont.setGravity(Gravity.CENTER);
		
		// Both buttons share buttonParams and are therefore always the same size.
		multiplicationTable.setLayoutParams(buttonParams);
		multiplicationTable.setGravity(Gravity.CENTER);
		tips.setLayoutParams(buttonParams);
		tips.setGravity(Gravity.CENTER);
		
		textParams.gravity = Gravity.CENTER;
		// Font size is a quarter of textParams' height: 192 / 4 = 48 px at 720x1280. Integer
		// division drops any remainder.
		multiplicationTable.setTextSize(TypedValue.COMPLEX_UNIT_PX, textParams.height/4);
		tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, textParams.height/4);
		
		multiplicationTable.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).showView(new MultiplicationTableFragment());
			}
		});
		
		tips.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).showView(new TipsFragment());
			}
		});
		
		return v;
	}
}
