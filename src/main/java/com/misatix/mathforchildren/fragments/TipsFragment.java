/*
 * Shows a static tips text on a colored card sized to the screen. onCreateView inflates the
 * layout, sets the tips string and background, and scales the container from a 360x640 reference.
 * It then centers the card and adds 20 pixels of padding.
 */
package com.misatix.mathforchildren.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misatix.mathforchildren.R;
import com.misatix.mathforchildren.Tools;

public class TipsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tips_layout, null);
        LinearLayout cont = (LinearLayout)v.findViewById(R.id.cont);
        TextView tips = (TextView)v.findViewById(R.id.tips);
        tips.setText(R.string.tips);
        // setBackground requires API 16, so older devices use setBackgroundDrawable with the same
        // drawable.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            cont.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#ffcc66"));
        }else{
            cont.setBackground(Tools.getColoredPressedBg(getActivity(), "#ffcc66"));
        }
        // Sizes are scaled from a 360x640 reference layout
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        LinearLayout.LayoutParams contParams;
        // If the screen is narrower than 9:16, width sets the scale; otherwise height does. For
        // example, 720x1280 is exactly 9:16, so the height branch gives 1280*344/640 = 688 by
        // 1280*600/640 = 1200 pixels.
        if(width * 640 < height * 360){
            contParams = new LinearLayout.LayoutParams(width * 344 / 360, width * 600 / 360);
        }else{
            contParams = new LinearLayout.LayoutParams(height * 344 / 640, height * 600 / 640);
        }
        contParams.gravity = Gravity.CENTER;
        cont.setLayoutParams(contParams);
        cont.setGravity(Gravity.CENTER);
        cont.setPadding(20, 20, 20, 20);
        return v;
    }
}
