/*
 * Builds the main menu, with one image button each for addition, subtraction, multiplication and
 * division. Each button gets its own colored background and calls MainActivity.showLevelSelectView
 * with the matching Task.Type. The labels use a font loaded from assets, and the container,
 * buttons and label heights are scaled from the display against a 360x640 reference. onCreateView
 * keeps the inflated root in mainView, and onActivityCreated, which runs afterwards, does all
 * lookup and setup through it.
 */
package com.misatix.mathforchildren.fragments;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misatix.mathforchildren.MainActivity;
import com.misatix.mathforchildren.R;
import com.misatix.mathforchildren.Task;
import com.misatix.mathforchildren.Tools;

public class MenuFragment extends Fragment {

    /**
     * Root view kept from onCreateView for the lookups in onActivityCreated.
     */
    private View mainView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.menu_fragment, null);
        return mainView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        LinearLayout cont = (LinearLayout)mainView.findViewById(R.id.cont);

        ImageButton addition = (ImageButton)mainView.findViewById(R.id.addition);
        ImageButton subtraction = (ImageButton)mainView.findViewById(R.id.subtraction);
        ImageButton multiplication = (ImageButton)mainView.findViewById(R.id.multiplication);
        ImageButton division = (ImageButton)mainView.findViewById(R.id.division);

        TextView additionTxt = (TextView)mainView.findViewById(R.id.addition_txt);
        TextView subtractionTxt = (TextView)mainView.findViewById(R.id.subtraction_txt);
        TextView multiplicationTxt = (TextView)mainView.findViewById(R.id.multiplication_txt);
        TextView divisionTxt = (TextView)mainView.findViewById(R.id.division_txt);

        // Each label loads the same asset font with its own createFromAsset call.
        additionTxt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/PH-600RegularCaps.otf"));
        subtractionTxt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/PH-600RegularCaps.otf"));
        multiplicationTxt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/PH-600RegularCaps.otf"));
        divisionTxt.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/PH-600RegularCaps.otf"));

        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            cont.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#ffcc66"));
            // Each operation's button color also appears in LevelSelectFragment's palette for that
            // type, so the two stay in step when one changes.
            addition.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#00aae7"));
            subtraction.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#5bc8ab"));
            multiplication.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#f49663"));
            division.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#fd6780"));
        } else {
            cont.setBackground(Tools.getColoredPressedBg(getActivity(), "#ffcc66"));
            addition.setBackground(Tools.getButtonColoredBg(getActivity(), "#00aae7"));
            subtraction.setBackground(Tools.getButtonColoredBg(getActivity(), "#5bc8ab"));
            multiplication.setBackground(Tools.getButtonColoredBg(getActivity(), "#f49663"));
            division.setBackground(Tools.getButtonColoredBg(getActivity(), "#fd6780"));
        }


        // Display width and height in pixels.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        System.out.println(width +" " + height);

        LinearLayout.LayoutParams contParams, buttonParams, spacerParams;

        // Sizes are scaled from a 360x640 reference layout
        if (width * 640 < height * 360) {
            // Width branch, for screens narrower than 9:16; for 720x1600, 460800 is below 576000,
            // giving a 688x1200 container, 192x192 buttons and a label height of 96.
            contParams = new LinearLayout.LayoutParams(width * 344 / 360, width * 600 / 360);
            buttonParams = new LinearLayout.LayoutParams(width * 96 / 360, width * 96 / 360);
            spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 48 / 360);
        }
        else {
            // Height branch, for screens at 9:16 or wider; for 800x1280, 512000 is not below
            // 460800, and 1280 scales to the same 688x1200 container and 192x192 buttons.
            contParams = new LinearLayout.LayoutParams(height * 344 / 640, height * 600 / 640);
            buttonParams = new LinearLayout.LayoutParams(height * 96 / 640, height * 96 / 640);
            spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height * 48 / 640);
        }

        // Gravity here acts as layout gravity within each view's parent LinearLayout.
        buttonParams.gravity = Gravity.CENTER;
        spacerParams.gravity = Gravity.CENTER_HORIZONTAL;
        contParams.gravity = Gravity.CENTER;

        cont.setLayoutParams(contParams);
        cont.setGravity(Gravity.CENTER);

        addition.setLayoutParams(buttonParams);
        subtraction.setLayoutParams(buttonParams);
        multiplication.setLayoutParams(buttonParams);
        division.setLayoutParams(buttonParams);
        // Only the addition, subtraction and multiplication labels take the scaled spacer height;
        // the division label keeps the size from its layout.
        additionTxt.setLayoutParams(spacerParams);
        subtractionTxt.setLayoutParams(spacerParams);
        multiplicationTxt.setLayoutParams(spacerParams);

        // Each listener opens level selection for one operation; the cast requires a MainActivity
        // host.
        addition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).showLevelSelectView(Task.Type.ADDITION);
            }
        });

        subtraction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).showLevelSelectView(Task.Type.SUBTRACTION);
            }
        });

        multiplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).showLevelSelectView(Task.Type.MULTIPLICATION);
            }
        });

        division.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).showLevelSelectView(Task.Type.DIVISION);
            }
        });
    }

}
