/*
 * Runs a timed arithmetic drill in which each task gets 12 seconds. A one-second timer Runnable
 * redraws a clock image and, when time runs out, saves the score and asks MainActivity to show the
 * result. Digit keys append to an entry string and check it on every press. A correct answer stops
 * the timer, and half a second later taskRunnable scores the seconds left, draws a new task and
 * restarts the clock. Layout sizes scale from a 360 by 640 reference, and a timeout while the
 * screen is hidden is reported on the next onStart.
 */
package com.misatix.mathforchildren.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misatix.mathforchildren.MainActivity;
import com.misatix.mathforchildren.R;
import com.misatix.mathforchildren.Task;
import com.misatix.mathforchildren.Tools;
import com.misatix.mathforchildren.adapters.TasksAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class TimeGameFragment extends Fragment{
    /**
     * Running score: each solved task adds the seconds left plus one.
     */
    private int points;
    /**
     * Pixel text size for keyboard buttons, set in initLayoutParams.
     */
    private int textSize;
    private int resTextSize;
    /**
     * Digits typed for the current task, mirrored into the result TextView; cleared when a new
     * task is drawn.
     */
    private String enteredVal = "";
    private View parentView;
    private Task task;
    private Activity mActivity;
    /**
     * Start of the current task's countdown, reset by taskRunnable for each new task.
     */
    private long startTime = 0;
    /**
     * Seconds allowed per task; the timer ends the game once elapsed seconds reach this.
     */
    private int endTime = 12;
    /**
     * Number of solved tasks; it also drives task difficulty in generateTask.
     */
    private int tasksCount = 0;
    /**
     * Growth of the value range per solved task: after 3 tasks the range is 3*10 = 30.
     */
    private int step = 10;
    private int maxSum = 500; // upper limit for generated values
    /**
     * Set in onPause and cleared in onStart; while true, a timeout only sets timeIsOver instead of
     * switching screens.
     */
    private Boolean isPaused = false;
    private Boolean timeIsOver = false;

    private ImageView scoreImg;
    private LinearLayout.LayoutParams buttonParams;
    private LinearLayout.LayoutParams doubleButtonParams;
    private LinearLayout.LayoutParams contParams;
    private LinearLayout.LayoutParams digitParams;
    private LinearLayout.LayoutParams resParams;
    private TextView scoreTxt;
    private TasksAdapter adapter;

    private Handler timerHandler = new Handler();
    /**
     * Ticks once a second while a task is open. It reposts itself until elapsed seconds reach
     * endTime. It then stops reposting, so removing its callbacks or a timeout ends the loop.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            long millis = System.currentTimeMillis() - startTime;
            int sec = (int) (millis / 1000);
            // The modulo keeps sec below 60, and 12 is reached long before that wraps.
            sec = sec % 60;
            if (endTime - sec <= 0 ) {
                if (isPaused) {
                    // The result screen is not shown while paused; onStart shows it once the
                    // fragment is visible again.
                    timeIsOver = true;
                } else {
                    scoreImg.setImageResource(getTimeId(sec));
                    Tools.saveTimeStat(points, mActivity);
                    ((MainActivity) mActivity).showTimeResultView(points, tasksCount);
                }
            } else {
                timerHandler.postDelayed(this, 1000);
                scoreImg.setImageResource(getTimeId(sec));
            }
        }
    };

    private Handler taskHandler = new Handler();
    /**
     * Posted 500 ms after a correct answer. Seconds are measured after that delay, so a task
     * solved at 2.7 s scores at about 3 s: 12 - 3 + 1 = 10 points.
     */
    private Runnable taskRunnable = new Runnable() {
        @Override
        public void run() {
            tasksCount++;
            redrawTaskPanel();
            int sec = (int) ((System.currentTimeMillis() - startTime) / 1000);
            sec = sec % 60;
            points += (endTime - sec);
            // Clearing the entry here keeps the next task's input from starting with the old
            // answer.
            enteredVal = "";
            points++;
            scoreTxt.setText(points + "");
            // Resets the clock before restarting the timer, so the new task gets the full endTime.
            startTime = System.currentTimeMillis();
            timerHandler.post(timerRunnable);
        }
    };

    /**
     * Maps elapsed seconds to a clock frame: 0 to 11 get their own image, and 12 or more all use
     * the last frame.
     */
    private int getTimeId(int sec) {
        int id;
        switch (sec) {
            case 0:
                id = R.drawable.time0;
                break;
            case 1:
                id = R.drawable.time1;
                break;
            case 2:
                id = R.drawable.time2;
                break;
            case 3:
                id = R.drawable.time3;
                break;
            case 4:
                id = R.drawable.time4;
                break;
            case 5:
                id = R.drawable.time5;
                break;
            case 6:
                id = R.drawable.time6;
                break;
            case 7:
                id = R.drawable.time7;
                break;
            case 8:
                id = R.drawable.time8;
                break;
            case 9:
                id = R.drawable.time9;
                break;
            case 10:
                id = R.drawable.time10;
                break;
            case 11:
                id = R.drawable.time11;
                break;
            default:
                id = R.drawable.time12;
        }

        return id;
    }
    
    /**
     * Appends the pressed key's tag, then checks the answer at once, so no Next press is needed
     * for a correct answer. On success it cancels the pending tick before scheduling the next
     * task.
     */
    private View.OnClickListener numClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setEnteredVal("" + v.getTag());
            Boolean res = checkAnswer(task, ((TextView) parentView.findViewById(R.id.result)).getText().toString());
            if (res) {
                timerHandler.removeCallbacks(timerRunnable);
                taskHandler.postDelayed(taskRunnable, 500);
            }
        }
    };

    private View.OnClickListener minusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setEnteredVal("-");
        }
    };

    private View.OnClickListener pointClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setEnteredVal(".");
        }
    };

    /**
     * Caps the entry at five characters: once the length exceeds 4, further presses are ignored
     * until a delete.
     */
    private void setEnteredVal(String val) {
        if (enteredVal.length() > 4) {
            return;
        }

        enteredVal += val;
        ((TextView) parentView.findViewById(R.id.result)).setText(enteredVal);
    }

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Skipped when empty, since substring on an empty string would throw.
            if (!enteredVal.equals("")) {
                enteredVal = enteredVal.substring(0, enteredVal.length() - 1);
                ((TextView) parentView.findViewById(R.id.result)).setText(enteredVal);
            }

        }
    };

    /**
     * The Activity is kept so the timer can still reach it when its Runnable fires outside a
     * lifecycle call.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A timeout that happened while paused is reported now; otherwise play just resumes,
        // because the timer kept running while paused.
        if (isPaused) {
            if (timeIsOver) {
                Tools.saveTimeStat(points, mActivity);
                ((MainActivity) mActivity).showTimeResultView(points, tasksCount);
            } else {
                isPaused = false;
            }

        }
    }

    @Override
    public void onPause() {
        // Set before super so a timer tick arriving during the pause takes the deferred path.
        isPaused = true;
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Parses the entry as an integer and compares it with the result computed from the task's
     * type. Unparsable input such as "" or "-" clears the task's user answer and returns false.
     * The correct answer stays -999 if no type matches.
     */
    public Boolean checkAnswer(Task t, String userAnswer) {
        int parsedInt;
        try {
            parsedInt = Integer.parseInt(userAnswer);
        } catch (Exception e) {
            t.setUserAnswer(null);
            t.setIsAnswered(false);
            return false;
        }

        t.setUserAnswer(parsedInt);
        Integer correctAnswer = -999; // kept when no task type matches
        if (Task.Type.ADDITION == t.getType()) {
            correctAnswer = t.getA() + t.getB();
        }

        if (Task.Type.SUBTRACTION == t.getType()) {
            correctAnswer = t.getA() - t.getB();
        }

        if (Task.Type.MULTIPLICATION == t.getType()) {
            correctAnswer = t.getA() * t.getB();
        }

        if (Task.Type.DIVISION == t.getType()) {
            // Integer division is exact here because generateTask builds division tasks as A =
            // val1 * val2 with B = val2 ≥ 1.
            correctAnswer = t.getA() / t.getB();
        }

        // Integer.equals compares values; for A=7, B=5 in ADDITION, an entry of "12" matches.
        return t.getUserAnswer().equals(correctAnswer);
    }

    /**
     * Styles one digit key and wires it to numClickListener. The key's tag supplies the text
     * appended on each press. It needs buttonParams and textSize from initLayoutParams.
     */
    private void initKeyboardView(View v) {
        v.setOnClickListener(numClickListener);
        // setBackground exists only from Jelly Bean on, so older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#66ccff"));
        } else {
            v.setBackground(Tools.getButtonColoredBg(getActivity(), "#66ccff"));
        }
        v.setLayoutParams(buttonParams);
        ((Button) v).setTypeface(Tools.getNumFont(getActivity()));
        ((Button) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ((Button) v).setTextColor(Color.WHITE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.time_task_view, null);
        return parentView;
    }

    /**
     * Order matters here. initLayoutParams must run before the keyboard padding, the button setup
     * and drawTasksPanel, which all read the sizes it sets. The timer starts last, once a task is
     * on screen.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initScoresPanel();
        final Button delete = (Button) parentView.findViewById(R.id.delete);
        Button minus = (Button) parentView.findViewById(R.id.minus);
        Button next = (Button) parentView.findViewById(R.id.next);
        final LinearLayout cont = (LinearLayout) parentView.findViewById(R.id.cont);

        // Next never advances the game; it only tints the result pink when the entry is wrong.
        // Correct entries are caught on the digit press, and redrawTaskPanel turns the background
        // white again.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean res = checkAnswer(task, ((TextView) parentView.findViewById(R.id.result)).getText().toString());
                if (!res) {
                    ((TextView) parentView.findViewById(R.id.result)).setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#ff9dad"));
                }
            }
        });

        initLayoutParams();
        cont.setLayoutParams(contParams);

        final LinearLayout keyboard = (LinearLayout) parentView.findViewById(R.id.keyboard);
        keyboard.setPadding(0, 0, 0, textSize / 2);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            cont.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#bad8d8"));
            minus.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#66ccff"));
            delete.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#66ccff"));
            next.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#66ccff"));
        } else {
            minus.setBackground(Tools.getButtonColoredBg(getActivity(), "#66ccff"));
            delete.setBackground(Tools.getButtonColoredBg(getActivity(), "#66ccff"));
            next.setBackground(Tools.getButtonColoredBg(getActivity(), "#66ccff"));
            cont.setBackground(Tools.getColoredPressedBg(getActivity(), "#bad8d8"));
        }

        // init delete button
        delete.setTypeface(Tools.getNumFont(getActivity()));
        delete.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        delete.setTextColor(Color.WHITE);
        delete.setOnClickListener(deleteClickListener);
        delete.setLayoutParams(buttonParams);

        //init minus button
        minus.setTypeface(Tools.getNumFont(getActivity()));
        minus.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        minus.setTextColor(Color.WHITE);
        minus.setOnClickListener(minusClickListener);
        minus.setLayoutParams(buttonParams);

        //init next button
        next.setTypeface(Tools.getNumFont(getActivity()));
        next.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        next.setTextColor(Color.WHITE);
        next.setLayoutParams(doubleButtonParams);

        // init keys
        initKeyboardView(parentView.findViewById(R.id._0));
        initKeyboardView(parentView.findViewById(R.id._1));
        initKeyboardView(parentView.findViewById(R.id._2));
        initKeyboardView(parentView.findViewById(R.id._3));
        initKeyboardView(parentView.findViewById(R.id._4));
        initKeyboardView(parentView.findViewById(R.id._5));
        initKeyboardView(parentView.findViewById(R.id._6));
        initKeyboardView(parentView.findViewById(R.id._7));
        initKeyboardView(parentView.findViewById(R.id._8));
        initKeyboardView(parentView.findViewById(R.id._9));

        drawTasksPanel();
        // The banner is added on every release except Froyo.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.FROYO) {
            LinearLayout adLayout = (LinearLayout) parentView.findViewById(R.id.adView);
            final AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(((MainActivity) getActivity()).AD_BANNER);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    System.out.println("ADView failed to load " + errorCode);
                    // Hides the banner view when loading fails, so its space is not left blank.
                    adView.setVisibility(View.GONE);
                    super.onAdFailedToLoad(errorCode);
                }
            });

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
            adView.loadAd(adRequestBuilder.build());
            adLayout.addView(adView);
        }

        // Marks the start of the first task's countdown just before the first tick is posted.
        startTime = System.currentTimeMillis();
        timerHandler.post(timerRunnable);
    }

    /**
     * Finds and styles the score panel: the clock image starts at frame 0 and the score text at
     * "0". The panel's size and font scale to the display.
     */
    private void initScoresPanel() {
        LinearLayout scores = (LinearLayout) parentView.findViewById(R.id.scores);
        scoreImg = (ImageView) scores.findViewById(R.id.score_img);
        scoreTxt = (TextView) scores.findViewById(R.id.score_txt);
        scoreTxt.setTypeface(Tools.getNumFont(getActivity()));
        scoreTxt.setTextColor(Color.WHITE);
        scoreTxt.setText("0");
        scoreImg.setImageResource(R.drawable.time0);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            scores.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#9be7ff"));
        } else {
            scores.setBackground(Tools.getColoredPressedBg(getActivity(), "#9be7ff"));
        }

        LinearLayout.LayoutParams params;
        LinearLayout.LayoutParams imgParams;
        android.view.Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        int fontSize;
        // Compares the aspect ratio with 360:640. A display narrower than that scales by width,
        // and any other by height. For 720x1280 the products are equal, so height is used:
        // 230*1280/640 = 460 by 192 px, with a 148 px image.
        if (width*640 < height*360) {
            params = new LinearLayout.LayoutParams(230*width/360, 96*width/360);
            imgParams = new LinearLayout.LayoutParams(74*width/360, 74*width/360);
            fontSize = Tools.countTextSize(Tools.getNumFont(getActivity()), 48*width/360, "0");
        } else {
            params = new LinearLayout.LayoutParams(230*height/640, 96*height/640);
            imgParams = new LinearLayout.LayoutParams(74*height/640, 74*height/640);
            fontSize = Tools.countTextSize(Tools.getNumFont(getActivity()), 48*height/640, "0");
        }

        params.gravity = Gravity.CENTER;
        scoreTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

        scores.setLayoutParams(params);
        scores.setGravity(Gravity.CENTER);
        scoreImg.setLayoutParams(imgParams);

    }

    /**
     * Computes all key, container and task-field sizes from the same reference. Multiplying before
     * dividing keeps small factors from truncating to zero. For 1080x1920 the ratio is exactly
     * 9:16, so the height branch gives 144 px keys, 144x288 for Next and a 1032x1512 container.
     */
    private void initLayoutParams() {

        android.view.Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        if (width*640 < height*360) {
            buttonParams = new LinearLayout.LayoutParams(48*width/360, 48*width/360);
            doubleButtonParams = new LinearLayout.LayoutParams(48*width/360, 96*width/360);
            textSize = Tools.countTextSize(Tools.getNumFont(getActivity()), 20*width/360, "9");
            contParams = new LinearLayout.LayoutParams(344*width/360, 504*width/360);
            digitParams = new LinearLayout.LayoutParams(120*width/360, 72*width/360);
            resParams = new LinearLayout.LayoutParams(176*width/360, 96*width/360);
            resTextSize = Tools.countTextSize(Tools.getNumFont(getActivity()), 36*width/360, "9");
        } else {
            buttonParams = new LinearLayout.LayoutParams(48*height/640, 48*height/640);
            doubleButtonParams = new LinearLayout.LayoutParams(48*height/640, 96*height/640);
            textSize = Tools.countTextSize(Tools.getNumFont(getActivity()), 20*height/640, "9");
            contParams = new LinearLayout.LayoutParams(344*height/640, 504*height/640);
            digitParams = new LinearLayout.LayoutParams(120*height/640, 72*height/640);
            resParams = new LinearLayout.LayoutParams(176*height/640, 96*height/640);
            resTextSize = Tools.countTextSize(Tools.getNumFont(getActivity()), 36*height/640, "9");
        }

        digitParams.gravity = Gravity.CENTER;
        resParams.gravity = Gravity.CENTER;
        contParams.gravity = Gravity.CENTER;
    }

    /**
     * Shows a new task in views already styled by drawTasksPanel. It restores the result's white
     * background, since Next may have tinted it pink.
     */
    private void redrawTaskPanel() {
        task = generateTask();
        TextView a = (TextView) parentView.findViewById(R.id.a);
        TextView b = (TextView) parentView.findViewById(R.id.b);
        TextView action = (TextView) parentView.findViewById(R.id.action);
        TextView res = (TextView) parentView.findViewById(R.id.result);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            res.setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#ffffff"));
        } else {
            res.setBackground(Tools.getColoredBg(getActivity(), "#ffffff"));
        }

        a.setText(task.getA() + "");
        b.setText(task.getB() + "");
        action.setText(task.getType().getString());
        res.setText("");
    }

    /**
     * First-time setup of the task row: colour, font, size and backgrounds for the operands and
     * result, then the first task. Later tasks go through redrawTaskPanel.
     */
    private void drawTasksPanel() {
        task = generateTask();

        TextView a = (TextView) parentView.findViewById(R.id.a);
        TextView b = (TextView) parentView.findViewById(R.id.b);
        TextView action = (TextView) parentView.findViewById(R.id.action);
        TextView res = (TextView) parentView.findViewById(R.id.result);

        a.setTextColor(Color.parseColor("#595959"));
        b.setTextColor(Color.parseColor("#595959"));
        action.setTextColor(Color.parseColor("#595959"));
        res.setTextColor(Color.parseColor("#595959"));

        a.setTypeface(Tools.getNumFont(getActivity()));
        b.setTypeface(Tools.getNumFont(getActivity()));
        action.setTypeface(Tools.getNumFont(getActivity()));
        res.setTypeface(Tools.getNumFont(getActivity()));

        a.setTextSize(TypedValue.COMPLEX_UNIT_PX, resTextSize);
        b.setTextSize(TypedValue.COMPLEX_UNIT_PX, resTextSize);
        action.setTextSize(TypedValue.COMPLEX_UNIT_PX, resTextSize);
        res.setTextSize(TypedValue.COMPLEX_UNIT_PX, resTextSize);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            a.setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#ffffff"));
            b.setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#ffffff"));
            res.setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#ffffff"));
        } else {
            a.setBackground(Tools.getColoredBg(getActivity(), "#ffffff"));
            b.setBackground(Tools.getColoredBg(getActivity(), "#ffffff"));
            res.setBackground(Tools.getColoredBg(getActivity(), "#ffffff"));
        }
        res.setLayoutParams(resParams);
        a.setLayoutParams(digitParams);
        b.setLayoutParams(digitParams);

        LinearLayout aCont = (LinearLayout) parentView.findViewById(R.id.aCont);
        LinearLayout bCont = (LinearLayout) parentView.findViewById(R.id.bCont);
        LinearLayout resCont = (LinearLayout) parentView.findViewById(R.id.resCont);
        resCont.setLayoutParams(resParams);
        aCont.setGravity(Gravity.CENTER);
        bCont.setGravity(Gravity.CENTER);
        resCont.setGravity(Gravity.CENTER);

        a.setText(task.getA() + "");
        b.setText(task.getB() + "");
        action.setText(task.getType().getString());

        res.setText("");
    }

    /**
     * Picks one of the first four Task.Type constants at random and sizes operands from
     * tasksCount. The range starts at 10, grows by step per solved task and stops at maxSum.
     */
    private Task generateTask() {
        int randomNum = getNumber(0, 3);
        Task.Type type = Task.Type.values()[randomNum];
        Task task = new Task();
        task.setType(type);
        int maxVal = tasksCount * step;
        if (maxVal == 0) {
            maxVal = 10;
        } else if (maxVal > maxSum) {
            maxVal = maxSum;
        }

        int val1;
        int val2;

        if (Task.Type.SUBTRACTION == type) {
            val1 = getNumber(1, maxVal);
            // The second value is at most the first, so subtraction never goes below zero.
            val2 = getNumber(1, val1);
            System.out.println("Vals " + val1 + " " + val2);
        } else if (Task.Type.ADDITION == type) {
            val1 = getNumber(1, maxVal);
            val2 = getNumber(0, maxVal);
        } else { // multiplication and division
            // Factors are kept near the square root of the range, with at least 5. maxVal 30 gives
            // 5, and maxVal 500 gives 22, so products stay around the range.
            int maxFactor = (int) Math.sqrt(maxVal);
            if (maxFactor < 5) {
                maxFactor = 5;
            }

            val1 = getNumber(1, maxFactor);
            val2 = getNumber(1, maxFactor);
        }

        if (type == Task.Type.DIVISION) {
            // Division is stored as a product over one of its factors, so the quotient is a whole
            // number and the divisor is never zero.
            task.setA(val1 * val2);
            task.setB(val2);
        } else {
            task.setA(val1);
            task.setB(val2);
        }

        System.out.println(task);
        return task;
    }

    /**
     * Returns a random int in [min, max], both ends included; if max < min it returns min.
     */
    private int getNumber(int min, int max) {
        int randomNum;
        if (max >= min) {
            Random rand = new Random();
            randomNum = rand.nextInt((max - min) + 1) + min;
            return randomNum;
        } else {
            return min;
        }
    }
}
