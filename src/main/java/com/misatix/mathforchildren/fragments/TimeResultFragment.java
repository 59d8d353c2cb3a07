/*
 * Builds the results screen shown after a timed game. onCreate reads a task count and a score from
 * the fragment arguments. onCreateView inflates the layout, colors and fonts each view, and sizes
 * everything from the screen's pixel dimensions. buildTimePanel then fills and sizes the score row
 * inside cont, so it depends on cont being assigned first. The menu button defers to the
 * activity's back handling, retry asks MainActivity to show the timed game again, and next is
 * hidden.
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
import com.misatix.mathforchildren.Tools;

public class TimeResultFragment extends Fragment {
    private TextView title;
    private TextView trialTxt;
    private TextView trial;
    private LinearLayout buttonsCont;
    private LinearLayout cont;
    private Button menu;
    private Button retry;
    private Button next;
    /**
     * Both counters are copied from the "score" and "tasksCount" arguments. trial shows
     * tasksCount, and the score panel shows score.
     */
    private int score;
    private int tasksCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both counters keep their default 0, so the screen shows 0 tasks and a
        // score of 0.
        if (getArguments() != null) {
            tasksCount = getArguments().getInt("tasksCount");
            score = getArguments().getInt("score");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.time_results_view, null);
        cont = (LinearLayout) v.findViewById(R.id.cont);
        title = (TextView)v.findViewById(R.id.title);
        trialTxt = (TextView)v.findViewById(R.id.trials_txt);
        trial = (TextView)v.findViewById(R.id.trial);
        buttonsCont = (LinearLayout)v.findViewById(R.id.buttons_cont);
        menu = (Button)v.findViewById(R.id.menu);
        retry = (Button)v.findViewById(R.id.retry);
        next = (Button)v.findViewById(R.id.next);
        // View.setBackground exists only from API 16 (Jelly Bean), so older devices get the same
        // drawables through the deprecated setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            cont.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#ffcc66"));
            title.setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#5bc8ab"));
            trial.setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#66ccff"));
            menu.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#5bc8ab"));
        }else{
            cont.setBackground(Tools.getColoredPressedBg(getActivity(), "#ffcc66"));
            title.setBackground(Tools.getColoredBg(getActivity(), "#5bc8ab"));
            trial.setBackground(Tools.getColoredBg(getActivity(), "#66ccff"));
            menu.setBackground(Tools.getButtonColoredBg(getActivity(), "#5bc8ab"));
        }
        title.setTextColor(Color.WHITE);
        trial.setTextColor(Color.WHITE);
        menu.setTextColor(Color.WHITE);
        trialTxt.setTextColor(Color.WHITE);

        title.setText(getString(R.string.result));
        // Concatenating with an empty string turns the int into its decimal text.
        trial.setText("" + tasksCount);
        menu.setText(getString(R.string.menu));
        trialTxt.setText(getString(R.string.tasks_solved));
        trialTxt.setGravity(Gravity.CENTER);
        title.setTypeface(Tools.getTextFont(getActivity()));
        trialTxt.setTypeface(Tools.getTextFont(getActivity()));
        trial.setTypeface(Tools.getNumFont(getActivity()));
        menu.setTypeface(Tools.getTextFont(getActivity()));
        title.setPadding(20, 0, 20, 0);
        menu.setPadding(20, 0, 20, 0);

        // Sizes are scaled from a 360x640 reference layout
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // These are pixel sizes of the default display, and every size below is derived from them.
        int width = display.getWidth();
        int height = display.getHeight();

        RelativeLayout.LayoutParams contParams;
        LinearLayout.LayoutParams trialParams;
        LinearLayout.LayoutParams buttonParams;
        LinearLayout.LayoutParams titleParams;
        int textSize;
        int trialSize;
        int bottomShift;
        LinearLayout.LayoutParams menuParams;
        // This compares aspect ratios without dividing: width*640 < height*360 means the screen is
        // narrower than 9:16, so width limits the fit and every size is scaled by width/360;
        // otherwise it is scaled by height/640. For example, 720x1600 gives 460800 < 576000, so
        // cont becomes 720*344/360 = 688 by 720*396/360 = 792 pixels.
        if(width * 640 < height * 360){
            contParams = new RelativeLayout.LayoutParams(width * 344 / 360, width * 396 / 360);
            trialParams = new LinearLayout.LayoutParams(width * 104 / 360, width * 104 / 360);
            buttonParams = new LinearLayout.LayoutParams(width * 48 / 360, width * 48 / 360);
            titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, width * 48 / 360);
            // Both sizes come from Tools.countTextSize, given the number font, a 24- or 56-unit
            // reference size and the sample text "10". textSize is later applied to title and
            // menu, even though those use the text font.
            textSize = Tools.countTextSize(Tools.getNumFont(getActivity()), width * 24 / 360, "10");
            trialSize = Tools.countTextSize(Tools.getNumFont(getActivity()), width * 56 / 360, "10");
            // A negative bottom margin equal to the title's 48-unit height pulls the title
            // container down by that amount, so it overlaps the top edge of cont.
            bottomShift = -(width * 48 / 360);
            menuParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, width * 48 / 360);
        }else{
            contParams = new RelativeLayout.LayoutParams(height * 344 / 640, height * 396 / 640);
            trialParams = new LinearLayout.LayoutParams(height * 104 / 640, height * 104 / 640);
            buttonParams = new LinearLayout.LayoutParams(height * 48 / 640, height * 48 / 640);
            titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height * 48 / 640);
            textSize = Tools.countTextSize(Tools.getNumFont(getActivity()), height * 24 / 640, "10");
            menuParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height * 48 / 640);
            trialSize = Tools.countTextSize(Tools.getNumFont(getActivity()), height * 56 / 640, "10");
            bottomShift = -(height * 48 / 640);
        }
        RelativeLayout.LayoutParams titleContParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleContParams.setMargins(0, 0, 0, bottomShift);

        // The ABOVE rule anchors titleCont to cont's id, so its position follows cont, which is
        // centered in the parent below.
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

        // retry and next share one params object, a square 48 units on each side.
        retry.setLayoutParams(buttonParams);
        next.setLayoutParams(buttonParams);

        // COMPLEX_UNIT_PX is needed because textSize and trialSize are computed in raw pixels, not
        // in sp.
        menu.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        trial.setTextSize(TypedValue.COMPLEX_UNIT_PX, trialSize);

        // This call must come after cont is looked up, because buildTimePanel searches for the
        // score views inside cont.
        buildTimePanel();
        next.setVisibility(View.GONE);
        // Menu reuses the activity's back handling instead of swapping fragments itself. The cast
        // requires the host activity to be MainActivity.
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).onBackPressed();
            }
        });
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).showTimeGameView();
            }
        });
        return v;
    }

    /**
     * Fills the score row inside cont with the time3 image and the score. It then sizes the row
     * with the same 360x640 rule as onCreateView: the row is 158 by 64 units and the image is a
     * 52-unit square.
     */
    private void buildTimePanel(){
        LinearLayout scoresCont = (LinearLayout)cont.findViewById(R.id.scores_cont);
        ImageView scoreImg = (ImageView)scoresCont.findViewById(R.id.score_img);
        TextView scoreTxt = (TextView)scoresCont.findViewById(R.id.score_txt);
        scoreImg.setImageResource(R.drawable.time3);
        scoreTxt.setText(score + "");
        scoreTxt.setTextColor(Color.WHITE);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            scoresCont.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#9be7ff"));
        }else {
            scoresCont.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#9be7ff"));
        }

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        int imgHeight;
        LinearLayout.LayoutParams contParams;
        // The same aspect test as onCreateView keeps this row in proportion with cont.
        if(width * 640 < height * 360){
            imgHeight = width * 52 / 360;
            contParams = new LinearLayout.LayoutParams(width * 158 / 360, width * 64 / 360);
        }else{
            imgHeight = height * 52 / 640;
            contParams = new LinearLayout.LayoutParams(height * 158 / 640, height * 64 / 640);
        }
        contParams.gravity = Gravity.CENTER;

        scoresCont.setLayoutParams(contParams);
        scoresCont.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imgHeight, imgHeight);
        scoreImg.setLayoutParams(imgParams);

        // Score text is half the image height. For example, 1080x1920 is exactly 9:16 (691200
        // equals 691200), so the height branch runs: imgHeight is 1920*52/640 = 156 and the text
        // is 78 pixels.
        scoreTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, imgHeight / 2);
        scoreTxt.setTypeface(Tools.getNumFont(getActivity()));
    }
}
