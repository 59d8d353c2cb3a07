/*
 * Builds the difficulty-selection screen once the activity exists, wiring three buttons to
 * MainActivity.showSublevels with LIGHT, MEDIUM and HARD. The operation type reported by
 * MainActivity selects the button color set and the three description strings. The container,
 * buttons, spacers and text are sized from the display with the same 360x640 scaling used
 * elsewhere. The view inflated in onCreateView is kept in mainView because onActivityCreated,
 * which runs after it, does all of this setup.
 */
package com.misatix.mathforchildren.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misatix.mathforchildren.MainActivity;
import com.misatix.mathforchildren.R;
import com.misatix.mathforchildren.Task;
import com.misatix.mathforchildren.Tools;

public class LevelSelectFragment extends Fragment {

    /**
     * Root view kept from onCreateView so onActivityCreated can look up its children.
     */
    private View mainView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.level, null);
        return mainView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        LinearLayout cont = (LinearLayout)mainView.findViewById(R.id.cont);

        TextView title = (TextView)mainView.findViewById(R.id.title);
        TextView lightTxt = (TextView)mainView.findViewById(R.id.light_data);
        TextView mediumTxt = (TextView)mainView.findViewById(R.id.medium_data);
        TextView hardTxt = (TextView)mainView.findViewById(R.id.hard_data);
        Button light = (Button)mainView.findViewById(R.id.light);
        Button medium = (Button)mainView.findViewById(R.id.medium);
        Button hard = (Button)mainView.findViewById(R.id.hard);

        // Each button opens the sublevels of one difficulty; the cast requires a MainActivity
        // host.
        light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).showSublevels(MainActivity.Level.LIGHT);
            }
        });

        medium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).showSublevels(MainActivity.Level.MEDIUM);
            }
        });

        hard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).showSublevels(MainActivity.Level.HARD);
            }
        });

        title.setTypeface(Tools.getTextFont(getActivity()));
        lightTxt.setTypeface(Tools.getTextFont(getActivity()));
        mediumTxt.setTypeface(Tools.getTextFont(getActivity()));
        hardTxt.setTypeface(Tools.getTextFont(getActivity()));
        light.setTypeface(Tools.getTextFont(getActivity()));
        medium.setTypeface(Tools.getTextFont(getActivity()));
        hard.setTypeface(Tools.getTextFont(getActivity()));

        // These colors stay for ADDITION and for any type not matched by the checks below.
        String lightColor = "#9ce8ff";
        String mediumColor = "#66ccff";
        String hardColor = "#00aae7";

        // The type is a single value, so at most one of the three checks replaces the colors.
        if (((MainActivity)getActivity()).getType() == Task.Type.SUBTRACTION) {
            lightColor = "#96e4cd";
            mediumColor = "#5bc8ab";
            hardColor = "#00a57e";
        }

        if (((MainActivity)getActivity()).getType() == Task.Type.MULTIPLICATION) {
            lightColor = "#ffbc9a";
            mediumColor = "#f49663";
            hardColor = "#da5b00";
        }

        if (((MainActivity)getActivity()).getType() == Task.Type.DIVISION) {
            lightColor = "#ff9dad";
            mediumColor = "#fd6780";
            hardColor = "#e50022";
        }

        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            cont.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#ffcc66"));
            light.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), lightColor));
            medium.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), mediumColor));
            hard.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), hardColor));
        } else {
            cont.setBackground(Tools.getColoredPressedBg(getActivity(), "#ffcc66"));
            light.setBackground(Tools.getButtonColoredBg(getActivity(), lightColor));
            medium.setBackground(Tools.getButtonColoredBg(getActivity(), mediumColor));
            hard.setBackground(Tools.getButtonColoredBg(getActivity(), hardColor));
        }

        // Display width and height in pixels.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        System.out.println(width +" " + height);

        LinearLayout.LayoutParams contParams, buttonParams, spacerParams;
        int textSize;

        // Sizes are scaled from a 360x640 reference layout
        if (width * 640 < height * 360) {
            // Width branch, for screens narrower than 9:16; for 1080x2340, 691200 is below 842400,
            // giving a 1032x1500 container and 432x144 buttons.
            contParams = new LinearLayout.LayoutParams(width * 344 / 360, width * 500 / 360);
            buttonParams = new LinearLayout.LayoutParams(width * 144 / 360, width * 48 / 360);
            spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 64 / 360);

            // Tools.countTextSize gets the text font, a target of 48 reference units and a fixed
            // sample string.
            textSize = Tools.countTextSize(Tools.getTextFont(getActivity()), width * 48 / 360, "\u0423\u0440\u043e\u0432\u0435\u043d\u044c");
        }
        else {
            // Height branch, for screens at 9:16 or wider; for 1200x1920, 768000 is not below
            // 691200, giving a 1032x1500 container from 1920*344/640 and 1920*500/640.
            contParams = new LinearLayout.LayoutParams(height * 344 / 640, height * 500 / 640);
            buttonParams = new LinearLayout.LayoutParams(height * 144 / 640, height * 48 / 640);
            spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height * 64 / 640);

            textSize = Tools.countTextSize(Tools.getTextFont(getActivity()), height * 48 / 640, "\u0423\u0440\u043e\u0432\u0435\u043d\u044c");
        }

        // Gravity on LinearLayout.LayoutParams places each view within its parent LinearLayout.
        contParams.gravity = Gravity.CENTER;
        buttonParams.gravity = Gravity.CENTER;
        spacerParams.gravity = Gravity.CENTER_HORIZONTAL;

        cont.setLayoutParams(contParams);
        cont.setGravity(Gravity.CENTER);

        light.setLayoutParams(buttonParams);
        medium.setLayoutParams(buttonParams);
        hard.setLayoutParams(buttonParams);

        // One spacerParams instance serves the three description texts and the spacer, giving each
        // full width and 64 reference units of height.
        lightTxt.setLayoutParams(spacerParams);
        mediumTxt.setLayoutParams(spacerParams);
        hardTxt.setLayoutParams(spacerParams);

        mainView.findViewById(R.id.spacer).setLayoutParams(spacerParams);

        // The fitted size is halved before use, so a result of 60 px gives 30 px text for the
        // title and all three buttons.
        textSize /= 2;

        // Pixel unit, because textSize comes from display pixels rather than sp.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        light.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        medium.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        hard.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Each of the four listed types sets all three ids before getString reads them.
        int lightStr = 0, mediumStr = 0, hardStr = 0;

        switch (((MainActivity)getActivity()).getType()) {
            case SUBTRACTION:
                lightStr = R.string.subtraction_light_txt;
                mediumStr = R.string.subtraction_medium_txt;
                hardStr = R.string.subtraction_hard_txt;
                break;
            case ADDITION:
                lightStr = R.string.addition_light_txt;
                mediumStr = R.string.addition_medium_txt;
                hardStr = R.string.addition_hard_txt;
                break;
            case MULTIPLICATION:
                lightStr = R.string.multiplication_light_txt;
                mediumStr = R.string.multiplication_medium_txt;
                hardStr = R.string.multiplication_hard_txt;
                break;
            case DIVISION:
                lightStr = R.string.division_light_txt;
                mediumStr = R.string.division_medium_txt;
                hardStr = R.string.division_hard_txt;
                break;
        }

        lightTxt.setText(getString(lightStr));
        mediumTxt.setText(getString(mediumStr));
        hardTxt.setText(getString(hardStr));
    }

}
