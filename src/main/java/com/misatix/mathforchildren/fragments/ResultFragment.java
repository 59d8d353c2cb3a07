/*
 * Builds the result card shown after a sublevel is solved: a title, the attempt count, a row with
 * the sublevel's task count and up to three stars, and menu, retry and next buttons. The Sublevel
 * arrives as JSON in the "sublevel" argument and is parsed in onCreate. Both onCreateView and
 * buildSublevelPanel read it, so the fragment must be created with that argument. Every size is
 * scaled from a 360x640 design against whichever screen side limits the layout. The host activity
 * must be a MainActivity, because each button click is handed to it.
 */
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misatix.mathforchildren.MainActivity;
import com.misatix.mathforchildren.R;
import com.misatix.mathforchildren.Sublevel;
import com.misatix.mathforchildren.Tools;

public class ResultFragment extends Fragment {
	
	private TextView title;
	private TextView trial;
	private TextView trialTxt;
	private Button menu;
	private Button retry;
	private Button next;
	private LinearLayout sublevelRow;
	private LinearLayout buttonsCont;
	private LinearLayout cont;
	
	/**
	 * Parsed from the "sublevel" argument; left null when the fragment has no arguments, yet
	 * onCreateView and buildSublevelPanel read it without a check.
	 */
	private Sublevel sublevel;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments created without arguments skip parsing here, so sublevel keeps its default
        // null.
        if (getArguments() != null) {
            sublevel = Sublevel.parseJson(getArguments().getString("sublevel"));
        }
    }
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; every size on these views is set in code below rather than
		// taken from the XML.
		View v = inflater.inflate(R.layout.results_view, null);
		cont = (LinearLayout) v.findViewById(R.id.cont);
		title = (TextView) v.findViewById(R.id.title);
		sublevelRow = (LinearLayout) v.findViewById(R.id.sublevel_row);
		trialTxt = (TextView) v.findViewById(R.id.trials_txt);
		trial = (TextView) v.findViewById(R.id.trial);
		buttonsCont = (LinearLayout) v.findViewById(R.id.buttons_cont);
		menu = (Button) v.findViewById(R.id.menu);
		retry = (Button) v.findViewById(R.id.retry);
		next = (Button) v.findViewById(R.id.next);
		
		// View.setBackground exists only from Jelly Bean (API 16), so older devices take the
		// deprecated setBackgroundDrawable path with the same drawables.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			cont.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#ffcc66"));
			title.setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#5bc8ab"));
			trial.setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#66ccff"));
			menu.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#5bc8ab"));
		}else {
			cont.setBackground(Tools.getColoredPressedBg(getActivity(), "#ffcc66"));
			title.setBackground(Tools.getColoredBg(getActivity(), "#5bc8ab"));
			trial.setBackground(Tools.getColoredBg(getActivity(), "#66ccff"));
			menu.setBackground(Tools.getButtonColoredBg(getActivity(), "#5bc8ab"));
		}
		title.setTextColor(Color.WHITE);
		trial.setTextColor(Color.WHITE);
		menu.setTextColor(Color.WHITE);
		trialTxt.setTextColor(Color.WHITE);
		
		title.setText(getString(R.string.solved));
		trial.setText(""+sublevel.getTrial());
		menu.setText(getString(R.string.menu));
		trialTxt.setText(getString(R.string.attempts));
		
		trialTxt.setGravity(Gravity.CENTER);
		
		title.setTypeface(Tools.getTextFont(getActivity()));
		trialTxt.setTypeface(Tools.getTextFont(getActivity()));
		trial.setTypeface(Tools.getNumFont(getActivity()));
		menu.setTypeface(Tools.getTextFont(getActivity()));
		
		title.setPadding(20, 0, 20, 0);
		menu.setPadding(20, 0, 20, 0);
		
		// Raw display size in pixels, used as the base for every scaled dimension below.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		
		RelativeLayout.LayoutParams contParams;
		LinearLayout.LayoutParams buttonParams;
		LinearLayout.LayoutParams trialParams;
		LinearLayout.LayoutParams titleParams;
		LinearLayout.LayoutParams menuParams;
		int textSize = 0;
		int trialSize = 0;
		int titleShift = 0;
		// True when the screen is narrower than 9:16, so width limits and sizes use width/360;
		// otherwise height/640. At 720x1440, 460800 < 518400, so the card is 720*344/360 = 688 by
		// 792. At 720x1280 the two products are equal and the height branch gives the same 688 by
		// 792.
		if(width * 640 < height * 360) {
			contParams = new RelativeLayout.LayoutParams(width*344/360, width*396/360);
			trialParams = new LinearLayout.LayoutParams(width*104/360, width*104/360);
			buttonParams = new LinearLayout.LayoutParams(width*48/360, width*48/360);
			titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, width*48/360);
			textSize = Tools.countTextSize(Tools.getNumFont(getActivity()), width*24/360, "10");
			trialSize = Tools.countTextSize(Tools.getNumFont(getActivity()), width*56/360, "10");
			menuParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, width*48/360);
			// Negative, one title height, used as a bottom margin below.
			titleShift = -(width*48/360);
		}else {
			contParams = new RelativeLayout.LayoutParams(height*344/640, height*396/640);
			trialParams = new LinearLayout.LayoutParams(height*104/640, height*104/640);
			buttonParams = new LinearLayout.LayoutParams(height*48/640, height*48/640);
			titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height*48/640);
			textSize = Tools.countTextSize(Tools.getNumFont(getActivity()), height*24/640, "10");
			menuParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height*48/640);
			trialSize = Tools.countTextSize(Tools.getNumFont(getActivity()), height*56/640, "10");
			titleShift = -(height*48/640);
		}
		RelativeLayout.LayoutParams titleContParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The title container sits ABOVE cont, and the negative bottom margin pulls it down by its
		// own height so the title overlaps the top edge of the card.
		titleContParams.setMargins(0, 0, 0, titleShift);
		titleContParams.addRule(RelativeLayout.ABOVE, R.id.cont);
		v.findViewById(R.id.titleCont).setLayoutParams(titleContParams);
		contParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		trialParams.gravity = Gravity.CENTER;
		titleParams.gravity = Gravity.CENTER;
		title.setGravity(Gravity.CENTER);
		cont.setLayoutParams(contParams);
		cont.setGravity(Gravity.CENTER);
		menu.setLayoutParams(menuParams);
		menu.setGravity(Gravity.CENTER);
		title.setLayoutParams(titleParams);
		trial.setLayoutParams(trialParams);
		trial.setGravity(Gravity.CENTER);
		retry.setLayoutParams(buttonParams);
		next.setLayoutParams(buttonParams);
		menu.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		trial.setTextSize(TypedValue.COMPLEX_UNIT_PX, trialSize);
		// Must run after sublevelRow has been found above, since the panel reads its children from
		// that row.
		buildSublevelPanel();
		
		// Index of the following task set, by integer division: 30 tasks gives 3, and 100 to 109
		// tasks give 10. It is final so the click listener can capture it.
		final int nextPos = sublevel.getTasksCount()/10;
		
		// Next is hidden after more than four attempts, or when nextPos reaches 10. Retry and menu
		// stay visible.
		if(sublevel.getTrial()>4 || nextPos==10) {
			next.setVisibility(View.GONE);
		}
		
		// Menu behaves like the back key on the host activity.
		menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).onBackPressed();
			}
		});
		// Retry restarts the same sublevel object that was parsed from the arguments.
		retry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).showTasks(sublevel);
			}
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).showNextTaskSet(nextPos);
			}
		});
		return v;
	}
	
	/**
	 * Sizes and fills the sublevel row: the task count on a square button and three stars chosen
	 * by the attempt count. It scales by the same 360x640 rule as onCreateView.
	 */
	private void buildSublevelPanel() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		
		LinearLayout.LayoutParams viewParams;
		LinearLayout.LayoutParams buttonParams;
		LinearLayout.LayoutParams starParams;
		int textSize = 0;
		// Same aspect test as onCreateView. For example, 720x1440 uses width: the row is 584x144,
		// the number button 112 px square and each star 96 px.
		if(width * 640 < height * 360) {
			viewParams = new LinearLayout.LayoutParams(width*292/360, width*72/360);
			buttonParams = new LinearLayout.LayoutParams(width*56/360, width*56/360);
			starParams = new LinearLayout.LayoutParams(width*48/360, width*48/360);
			textSize = Tools.countTextSize(Tools.getNumFont(getActivity()), width*24/360, "10");
		}else {
			viewParams = new LinearLayout.LayoutParams(height*292/640, height*72/640);
			buttonParams = new LinearLayout.LayoutParams(height*56/640, height*56/640);
			starParams = new LinearLayout.LayoutParams(height*48/640, height*48/640);
			textSize = Tools.countTextSize(Tools.getNumFont(getActivity()), height*24/640, "10");
		}
		// This local cont is the container inside sublevelRow and shadows the card field of the
		// same name.
		LinearLayout cont = (LinearLayout)sublevelRow.findViewById(R.id.cont);
		Button num = (Button)sublevelRow.findViewById(R.id.level_btn);
		ImageView star1 = (ImageView)sublevelRow.findViewById(R.id.star1);
		ImageView star2 = (ImageView)sublevelRow.findViewById(R.id.star2);
		ImageView star3 = (ImageView)sublevelRow.findViewById(R.id.star3);
		
		// All three stars start as the star1 drawable; the checks below then swap in the star
		// drawable.
		star1.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star1));
		star2.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star1));
		star3.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star1));
		
		// The number only displays the task count; no click listener is set on it here.
		num.setFocusable(false);
		num.setText(""+sublevel.getTasksCount());
		// The thresholds nest. One attempt fills all three stars, two fill two, three fill one,
		// and four or more fill none.
		if(sublevel.getTrial()<=3) {
			star1.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star));
		}
		if(sublevel.getTrial()<=2) {
			star2.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star));
		}
		if(sublevel.getTrial()==1) {
			star3.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.star));
		}
		
		cont.setLayoutParams(viewParams);
		cont.setGravity(Gravity.CENTER);
		num.setLayoutParams(buttonParams);
		star1.setLayoutParams(starParams);
		star2.setLayoutParams(starParams);
		star3.setLayoutParams(starParams);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			cont.setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#9ce8ff"));
			num.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#66ccff"));
		}else {
			cont.setBackground(Tools.getColoredBg(getActivity(), "#9ce8ff"));
			num.setBackground(Tools.getButtonColoredBg(getActivity(), "#66ccff"));
		}
		num.setTypeface(Tools.getNumFont(getActivity()));
		num.setPadding(0, 0, 0, 0);
		num.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
	}
}
