/*
 * Supplies a list row for each Sublevel: a square button labelled with the sublevel's task count
 * and three star images. The row's star fill, enabled state and colors come from the sublevel's
 * trial value or, when that is null, from the previous sublevel's trial. Pixel sizes and the
 * button text size are computed once in the constructor from the display, and the same
 * LayoutParams objects are reused for every row. A tap on the button passes the sublevel to
 * MainActivity.showTasks, so the hosting activity must be a MainActivity.
 */
package com.misatix.mathforchildren.adapters;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.misatix.mathforchildren.MainActivity;
import com.misatix.mathforchildren.R;
import com.misatix.mathforchildren.Sublevel;
import com.misatix.mathforchildren.Tools;

import java.util.ArrayList;

public class SublevelsAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<Sublevel> sublevels;

    /**
     * Shared by every row and built by countParams before the first getView can run.
     */
    private LinearLayout.LayoutParams viewParams, starParams, buttonParams;
    private int textSize;

    public SublevelsAdapter(Activity activity, ArrayList<Sublevel> sublevels) {
        this.activity = activity;
        this.sublevels = sublevels;

        countParams();
    }

    // Sizes are scaled from a 360x640 reference layout
    private void countParams() {
        // Display width and height in pixels, taken once when the adapter is created.
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        // Scales by width when the screen is narrower than 9:16 and by height otherwise, so the
        // whole 360x640 reference fits; for 720x1520, 720*640=460800 is below 1520*360=547200, so
        // width is used and a row becomes 584x144.
        if (width * 640 < height * 360) {
            // Multiplying before dividing keeps integer precision, since 292/360 alone would
            // truncate to 0.
            viewParams = new LinearLayout.LayoutParams(width * 292 / 360, width * 72 / 360);
            buttonParams = new LinearLayout.LayoutParams(width * 56 / 360, width * 56 / 360);
            starParams = new LinearLayout.LayoutParams(width * 48 / 360, width * 48 / 360);
            // Tools.countTextSize gets the number font, a target of 24 reference units and the
            // sample "1"; getView applies the result in pixels.
            textSize = Tools.countTextSize(Tools.getNumFont(activity), width * 24 / 360, "1");
        } else {
            viewParams = new LinearLayout.LayoutParams(height * 292 / 640, height * 72 / 640);
            buttonParams = new LinearLayout.LayoutParams(height * 56 / 640, height * 56 / 640);
            starParams = new LinearLayout.LayoutParams(height * 48 / 640, height * 48 / 640);
            textSize = Tools.countTextSize(Tools.getNumFont(activity), height * 24 / 640, "1");
        }
    }

    @Override
    public int getCount() {
        System.out.println(sublevels.size());
        return sublevels.size();
    }

    @Override
    public Object getItem(int position) {
        return sublevels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the task count, not the position, so sublevels with equal counts report the
        // same id.
        return sublevels.get(position).getTasksCount();
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        if (v == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            v = inflater.inflate(R.layout.sublevel_row, null);
        }

        LinearLayout cont = (LinearLayout) v.findViewById(R.id.cont);

        final Button num = (Button) v.findViewById(R.id.level_btn);
        ImageView star1 = (ImageView) v.findViewById(R.id.star1);
        ImageView star2 = (ImageView) v.findViewById(R.id.star2);
        ImageView star3 = (ImageView) v.findViewById(R.id.star3);

        // Rows are recycled, so stars, focusable and enabled state are reset on every call;
        // otherwise a reused row would keep another sublevel's look.
        star1.setImageDrawable(activity.getResources().getDrawable(R.drawable.star1));
        star2.setImageDrawable(activity.getResources().getDrawable(R.drawable.star1));
        star3.setImageDrawable(activity.getResources().getDrawable(R.drawable.star1));
        
        num.setFocusable(false);
        num.setEnabled(true);

        num.setText("" + sublevels.get(position).getTasksCount());
        // Only position is captured, and the sublevel is looked up at tap time, so the list must
        // still hold it at that index.
        num.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       ((MainActivity) activity).showTasks(sublevels.get(position));
                                   }
                               }

        );

        Boolean open = false;
        Boolean allStars = false;

        // A non-null trial decides the row alone: up to 4 it is open, and smaller values fill more
        // stars, so trial 2 fills star1 and star2 while trial 1 fills all three and sets allStars.
        // Above 4 nothing here changes, so the button stays enabled from the reset but the row
        // keeps the default colors.
        if (sublevels.get(position).getTrial() != null) {
            if (sublevels.get(position).getTrial() != null && sublevels.get(position).getTrial() <= 4) {
                num.setEnabled(true);
                open = true;

                if (sublevels.get(position).getTrial() <= 3) {
                    star1.setImageDrawable(activity.getResources().getDrawable(R.drawable.star));
                }
                if (sublevels.get(position).getTrial() <= 2) {
                    star2.setImageDrawable(activity.getResources().getDrawable(R.drawable.star));
                }
                if (sublevels.get(position).getTrial() == 1) {
                    star3.setImageDrawable(activity.getResources().getDrawable(R.drawable.star));
                    allStars = true;
                }
            }
        } else if (position != 0) {
            // With no trial of its own, a row is locked when the previous sublevel has no trial or
            // one above 4: the button is disabled and every star uses star2.
            if (sublevels.get(position - 1).getTrial() == null || sublevels.get(position - 1).getTrial() > 4) {
                num.setFocusable(true);
                num.setEnabled(false);
                star1.setImageDrawable(activity.getResources().getDrawable(R.drawable.star2));
                star2.setImageDrawable(activity.getResources().getDrawable(R.drawable.star2));
                star3.setImageDrawable(activity.getResources().getDrawable(R.drawable.star2));
            } else {
                num.setEnabled(true);
                open = true;
            }
        } else {
            num.setEnabled(true);
            open = true;
        }

        cont.setLayoutParams(viewParams);
        cont.setGravity(Gravity.CENTER);

        num.setLayoutParams(buttonParams);

        star1.setLayoutParams(starParams);
        star2.setLayoutParams(starParams);
        star3.setLayoutParams(starParams);

        // Default colors apply when the row is neither open nor fully starred; allStars takes
        // precedence over open.
        String contColor = "#bbd9d9";
        String buttonColor = "#c4d9d3";

        if (allStars) {
            contColor = "#ffe89c";
            buttonColor = "#66ccff";
        } else if (open) {
            contColor = "#9ce8ff";
            buttonColor = "#66ccff";
        }

        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Fully starred rows take the getColoredBg background, all others the
            // getColoredPressedBg one.
            cont.setBackgroundDrawable(allStars ? Tools.getColoredBg(activity, contColor) : Tools.getColoredPressedBg(activity, contColor));
            num.setBackgroundDrawable(Tools.getButtonColoredBg(activity, buttonColor));
        } else {
            cont.setBackground(allStars ? Tools.getColoredBg(activity, contColor) : Tools.getColoredPressedBg(activity, contColor));
            num.setBackground(Tools.getButtonColoredBg(activity, buttonColor));
        }


        num.setTypeface(Tools.getNumFont(activity));

        num.setPadding(0, 0, 0, 0);
        // textSize is already in pixels derived from the display, so COMPLEX_UNIT_PX avoids the
        // extra density scaling the default sp unit would apply.
        num.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        return v;
    }

}
