/*
 * Runs a multiplication-table quiz screen with two sets of factor buttons (0 to 10), an equals
 * button and a grid holding every possible product. The player picks one factor from each set,
 * then either taps a product to answer or taps equals to reveal the answer. Selection and pause
 * state live in fields shared by all click listeners and by clearRunnable. A correct answer or a
 * reveal pauses input and posts clearRunnable one second later, which repaints every highlighted
 * button and resets the state. Each button's view id and tag equal its number, which is how
 * listeners and the reset find a button by value within its container.
 */
package com.misatix.mathforchildren.fragments;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misatix.mathforchildren.R;
import com.misatix.mathforchildren.Tools;

import java.util.ArrayList;

public class MultiplicationTableFragment extends Fragment {
    /**
     * Text colour palette indexed either by a factor (0 to 10) or by a product divided by 10 (0 to
     * 100 gives 0 to 10), so it must keep at least 11 entries.
     */
    private String[] colors = new String[] {"#F44336", "#E91E63", "#9C27B0", "#3F51B5", "#2196F3", "#00BCD4", "#009688", "#4CAF50", "#FFC107", "#FF5722", "#795548"};
    private LinearLayout aCont,bCont,resultCont;
    /**
     * Chosen factor values. They are null until picked and again after each reset, and the equals
     * and product listeners ignore taps while either one is null.
     */
    private Integer selectedA,selectedB;
    /**
     * True from a correct answer or a reveal until clearRunnable runs. While it is true, factor,
     * equals and product taps are all ignored.
     */
    private Boolean isPaused=false;
    /**
     * Ids (product values) of wrongly tapped products, which stay red until the next reset. The
     * list may hold repeats if the same wrong product is tapped twice, which only makes the reset
     * repaint that button twice.
     */
    private ArrayList<Integer> selectedResults=new ArrayList<Integer>();
    private Handler clearHandler=new Handler();
    /**
     * Restores white backgrounds and palette text colours on both selected factors, the correct
     * product and every wrong product, then clears the selection and unpauses. It relies on
     * selectedA and selectedB being non-null, which both posting paths check before posting.
     */
    private Runnable clearRunnable=new Runnable() {
        @Override
        public void run() {
            // setBackground exists only from API 16 (Jelly Bean), so older devices use
            // setBackgroundDrawable instead; the same split recurs throughout the class.
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
                aCont.findViewById(selectedA).setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#ffffff"));
                bCont.findViewById(selectedB).setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#ffffff"));
                resultCont.findViewById(selectedA*selectedB).setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#ffffff"));
            }else{
                aCont.findViewById(selectedA).setBackground(Tools.getButtonColoredBg(getActivity(), "#ffffff"));
                bCont.findViewById(selectedB).setBackground(Tools.getButtonColoredBg(getActivity(), "#ffffff"));
                resultCont.findViewById(selectedA*selectedB).setBackground(Tools.getButtonColoredBg(getActivity(), "#ffffff"));
            }
            ((TextView)aCont.findViewById(selectedA)).setTextColor(Color.parseColor(colors[selectedA]));
            ((TextView)bCont.findViewById(selectedB)).setTextColor(Color.parseColor(colors[selectedB]));
            ((TextView)resultCont.findViewById(selectedA*selectedB)).setTextColor(Color.parseColor(colors[(selectedA*selectedB)/10]));
            // Wrong guesses accumulate even across factor changes, so all of them are repainted
            // here at once.
            for (int resultId:selectedResults) {
                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
                    resultCont.findViewById(resultId).setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#ffffff"));
                }else{
                    resultCont.findViewById(resultId).setBackground(Tools.getButtonColoredBg(getActivity(), "#ffffff"));
                }
                ((TextView)resultCont.findViewById(resultId)).setTextColor(Color.parseColor(colors[resultId/10]));
            }
            selectedResults=new ArrayList<Integer>();
            selectedA=null;
            selectedB=null;
            isPaused=false;
        }
    };

    @Override
    public void onDetach() {
        // Lifecycle logging only.
        System.out.println("DETACH");
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        System.out.println("DESTROY");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        System.out.println("onDestroyView");
        // Cancels a pending reset so that clearRunnable never touches the views of a layout that
        // has already been torn down.
        clearHandler.removeCallbacks(clearRunnable);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.multiplication_table, null);
        LinearLayout cont=(LinearLayout)v.findViewById(R.id.cont);
        aCont=(LinearLayout)v.findViewById(R.id.a_cont);
        bCont=(LinearLayout)v.findViewById(R.id.b_cont);
        resultCont=(LinearLayout)v.findViewById(R.id.results);
        TextView action=(TextView)v.findViewById(R.id.action);
        TextView equals=(TextView)v.findViewById(R.id.equal);
        LinearLayout.LayoutParams contParams;
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
            equals.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#ffffff"));
        }else{
            equals.setBackground(Tools.getButtonColoredBg(getActivity(), "#ffffff"));
        }
        Display display=getActivity().getWindowManager().getDefaultDisplay();
        int width=display.getWidth();
        int height=display.getHeight();
        int buttonSize;
        // Fits a 360 by 640 design to the screen. When the display is narrower than 9:16, width is
        // the limiting side; otherwise height is. Example: 720x1280 gives 460800 on both sides,
        // which is not less, so the height branch sets buttonSize to 1280*48/640 = 96.
        if(width*640<height*360){
            contParams=new LinearLayout.LayoutParams(width*352/360,width*600/360);
            buttonSize=width*48/360;
        }else{
            contParams=new LinearLayout.LayoutParams(height*352/640,height*600/640);
            buttonSize=height*48/640;
        }
        LinearLayout.LayoutParams buttonParams=new LinearLayout.LayoutParams(buttonSize,buttonSize);
        buttonParams.gravity= Gravity.CENTER;
        contParams.gravity=Gravity.CENTER;
        cont.setGravity(Gravity.CENTER);
        equals.setLayoutParams(buttonParams);
        equals.setGravity(Gravity.CENTER);
        action.setGravity(Gravity.CENTER);
        // Operator and equals text is two thirds of the button size, so a 96 px button gets 64 px
        // text; number buttons use half the size, 48 px.
        equals.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(buttonSize/1.5));
        action.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(buttonSize/1.5));
        equals.setTextColor(Color.parseColor("#DE3A58"));
        action.setTextColor(Color.parseColor("#DE3A58"));
        equals.setTypeface(Tools.getNumFont(getActivity()));
        action.setTypeface(Tools.getNumFont(getActivity()));
        equals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reveal needs both factors to be chosen and no reset to be pending.
                if(isPaused||(selectedA==null||selectedB==null)){
                    return;
                }
                // Product button ids equal their values, so the answer is found directly. Every
                // product of two factors from 0 to 10 appears in res, so this lookup always finds
                // a view.
                View v=resultCont.findViewById(selectedA*selectedB);
                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
                    v.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#00a57e"));
                }else {
                    v.setBackground(Tools.getButtonColoredBg(getActivity(), "#00a57e"));
                }
                ((TextView)v).setTextColor(Color.WHITE);
                isPaused=true;
                // Pausing stops the selection from changing before clearRunnable reads selectedA
                // and selectedB.
                clearHandler.postDelayed(clearRunnable,1000);
            }
        });
        // First factor buttons 0 to 10, each with id and tag equal to i.
        for(int i=0;i<=10;i++){
            TextView t=getTextView(i,buttonSize/2,colors[i]);
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if(isPaused){
                        return;
                    }
                    // Only one first factor is highlighted at a time: the previous one returns to
                    // white with its palette colour before the new one is chosen.
                    if(selectedA!=null){
                        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
                            aCont.findViewById(selectedA).setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#ffffff"));
                        }else{
                            aCont.findViewById(selectedA).setBackground(Tools.getButtonColoredBg(getActivity(), "#ffffff"));
                        }
                        ((TextView)aCont.findViewById(selectedA)).setTextColor(Color.parseColor(colors[selectedA]));
                    }
                    // The tag holds the number as a string, as set in getTextView.
                    selectedA=Integer.parseInt(v.getTag()+"");
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
                        v.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), colors[selectedA]));
                    }else {
                        v.setBackground(Tools.getColoredPressedBg(getActivity(), colors[selectedA]));
                    }
                    ((TextView)v).setTextColor(Color.WHITE);
                }
            });
            aCont.addView(t,buttonParams);
        }
        // Second factor buttons, handled like the first set but writing selectedB.
        for(int i=0;i<=10;i++){
            TextView t=getTextView(i,buttonSize/2,colors[i]);
            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if(isPaused){
                        return;
                    }
                    if(selectedB!=null){
                        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
                            bCont.findViewById(selectedB).setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#ffffff"));
                        }else{
                            bCont.findViewById(selectedB).setBackground(Tools.getButtonColoredBg(getActivity(), "#ffffff"));
                        }
                        ((TextView)bCont.findViewById(selectedB)).setTextColor(Color.parseColor(colors[selectedB]));
                    }
                    selectedB=Integer.parseInt(v.getTag()+"");
                    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
                        v.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), colors[selectedB]));
                    }else {
                        v.setBackground(Tools.getColoredPressedBg(getActivity(), colors[selectedB]));
                    }
                    ((TextView)v).setTextColor(Color.WHITE);
                }
            });
            bCont.addView(t,buttonParams);
        }
        // every distinct product of two factors from 0 to 10
        int[] res=new int[]{
                0,
                1,
                2,3,
                4,5,6,
                7,8,9,10,
                12,14,15,16,
                18,20,21,
                24,25,
                27,28,
                30,
                32,35,36,
                40,42,45,48,49,50,
                54,56,
                60,63,64,
                70,72,
                80,81,
                90,
                100
        };
        // results are laid out in columns of up to 11 buttons
        for(int i=0;i<res.length;i++){
            // Each column is a vertical LinearLayout that is appended to resultCont.
            LinearLayout l=new LinearLayout(getActivity());
            l.setOrientation(LinearLayout.VERTICAL);
            // Consumes up to 11 entries per column, because i advances 10 times inside this loop
            // and once more in the outer loop. With 43 products, the columns take indices 0-10,
            // 11-21, 22-32 and 33-42; the last column is cut short by the i<res.length guard.
            for(int j=0;j<=10;j++){
                if(i<res.length){
                    // Products share their tens colour: 35 uses colors[3] and 100 uses colors[10].
                    String textColor=colors[res[i]/10];
                    TextView t=getTextView(res[i],buttonSize/2,textColor);
                    l.addView(t,buttonParams);
                    t.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Answering needs both factors to be chosen and no reset to be
                            // pending.
                            if(selectedA==null||selectedB==null||isPaused){
                                return;
                            }
                            int res=v.getId();
                            // A correct answer is marked green and pauses input until the reset. A
                            // wrong one is marked red, play continues, and its id is remembered so
                            // that the reset can repaint it.
                            if(selectedA*selectedB==res){
                                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
                                    v.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#8BC34A"));
                                }else {
                                    v.setBackground(Tools.getColoredPressedBg(getActivity(), "#8BC34A"));
                                }
                                isPaused=true;
                                clearHandler.postDelayed(clearRunnable,1000);
                            }else{
                                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
                                    v.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#fd6780"));
                                }else {
                                    v.setBackground(Tools.getColoredPressedBg(getActivity(), "#fd6780"));
                                }
                                selectedResults.add(res);
                            }
                            ((TextView)v).setTextColor(Color.WHITE);
                        }
                    });
                }
                if(j<10){
                    i++;
                }
            }
            resultCont.addView(l);
        }
        return v;
    }

    /**
     * Builds a white-backed number button for the given value. Setting both id and tag to the
     * value lets findViewById(value) and getTag() map back to the number. Because ids therefore
     * repeat across containers, lookups must stay scoped to aCont, bCont or resultCont.
     */
    private TextView getTextView(int text,int textSize,String textColor){
        TextView t=new TextView(getActivity());
        t.setText(text+"");
        t.setTag(text+"");
        t.setGravity(Gravity.CENTER);
        t.setTypeface(Tools.getNumFont(getActivity()));
        t.setTextColor(Color.parseColor(textColor));
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        t.setId(text);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
            t.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#ffffff"));
        }else {
            t.setBackground(Tools.getButtonColoredBg(getActivity(), "#ffffff"));
        }
        return t;
    }
}
