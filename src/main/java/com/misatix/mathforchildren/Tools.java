/*
 * Static helpers for an Android arithmetic game: tinted backgrounds, fonts loaded from assets,
 * fitting a text size to a height, and saving results in SharedPreferences. Each result is stored
 * as JSON in a preferences file named TYPE_LEVEL, under keys "0" to "9", one per sublevel.
 * saveStat writes these results and getSublevelsStatistics reads them back, filling in defaults
 * for keys that are absent. countStars and getAchivements work out stars and achievements from the
 * stored trial counts. A "TIME" file keeps the best score, and a "GAME" file keeps a counter of
 * games that feeds the workaholic achievement.
 */
package com.misatix.mathforchildren;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.misatix.mathforchildren.MainActivity.Level;
import com.misatix.mathforchildren.Task.Type;

import java.util.ArrayList;
import java.util.HashMap;

public class Tools{
	
	@SuppressWarnings("deprecation")
	public static Drawable getColoredBg(Context context, String hexColor){
		// mutate() gives this drawable its own state, so the color filter does not tint other
		// drawables loaded from the same resource. Color.parseColor throws
		// IllegalArgumentException if the hex string cannot be parsed.
		Drawable mDrawable = context.getResources().getDrawable(R.drawable.pressed).mutate();
		// MULTIPLY multiplies each pixel by the color, so white areas take the full tint and
		// darker areas stay dark.
		mDrawable.setColorFilter(Color.parseColor(hexColor), Mode.MULTIPLY);
		return mDrawable;
	}
	
	@SuppressWarnings("deprecation")
	public static Drawable getButtonColoredBg(Context context, String hexColor){
		// Same tinting as getColoredBg, applied to the btn drawable.
		Drawable mDrawable = context.getResources().getDrawable(R.drawable.btn).mutate();
		mDrawable.setColorFilter(Color.parseColor(hexColor), Mode.MULTIPLY);
		return mDrawable;
	}
	
	@SuppressWarnings("deprecation")
    public static Drawable getColoredPressedBg(Context context, String hexColor){
        // Same tinting again, applied to the pressed_bg drawable.
        Drawable mDrawable = context.getResources().getDrawable(R.drawable.pressed_bg).mutate();
        mDrawable.setColorFilter(Color.parseColor(hexColor), Mode.MULTIPLY);
        return mDrawable;
    }
	
	public static Typeface getTextFont(Activity a){
		// Each call loads a new Typeface from the assets folder, and nothing is cached here.
		Typeface tf = Typeface.createFromAsset(a.getAssets(), "fonts/PH-600RegularCaps.otf");
		return tf;
	}
	
	public static Typeface getNumFont(Activity a){
		Typeface tf = Typeface.createFromAsset(a.getAssets(), "fonts/playtime.ttf");
		return tf;
	}
	
	/**
	 * Returns the smallest size, starting from 12, at which the measured height of the text
	 * reaches tHeight. The result is never below 12, and any tHeight of 12 or less in pixels of
	 * bound height stops after the first pass. For example, if the bounds first reach tHeight at
	 * size 30, the loop measures 30, bumps the size to 31 and stops. The decrement after the loop
	 * then returns 30.
	 */
	public static int countTextSize (Typeface tf, int tHeight, String text ) {

		//initial text size 
		int incr_text_size = 12;
		Paint paint = new Paint();
		Rect bounds = new Rect();
		paint.setTypeface(tf);

		boolean found_desired_size = true;
		while(found_desired_size) {
			//get bound for the text size in loop
			paint.setTextSize ( incr_text_size );
			paint.getTextBounds ( text, 0, text.length(), bounds );
			//get text height
			int text_check_h = bounds.height();

			//increase text size
			incr_text_size++;

			if ( tHeight <= text_check_h ) { 
				found_desired_size = false;
			}
		}        
		// Undoes the final increment so the returned size is the one that was actually measured.
		incr_text_size--;
		return incr_text_size;
	}
	
	/**
	 * Always returns ten sublevels in index order, read from the file for this type and level. A
	 * stored entry is parsed from JSON, and a missing key produces a fresh Sublevel.
	 */
	public static ArrayList<Sublevel> getSublevelsStatistics(Task.Type type, Level level, Activity activity){
		SharedPreferences sPref = activity.getSharedPreferences(type.name()
	        	+"_"+level.name(), Activity.MODE_PRIVATE);
	    ArrayList<Sublevel> sublevels = new ArrayList<Sublevel>();
	    for(int i =0;i<10;i++){
	    	Sublevel s;
	    	String taskStr = sPref.getString(i+"", null);
	    	if(taskStr==null){
	    		s = new Sublevel();
    			s.setLevel(level);
    			s.setType(type);
    			// Key i corresponds to (i+1)*10 tasks, which mirrors saveStat's key tasksCount/10
    			// - 1. For example, key "3" is the 40-task sublevel.
    			s.setTasksCount((i+1)*10);
	    	}else{
	    		s = Sublevel.parseJson(taskStr);
	    	}
	    	sublevels.add(s);
	    }
	    return sublevels;
	}
	
	/**
	 * Gathers all 12 type and level combinations, which is 120 sublevels in total. Each sublevel
	 * earns 3 stars at trial 1, 2 stars at trial 2, 1 star at trial 3, and none above 3, so the
	 * highest possible count is 360.
	 */
	public static int countStars(Activity activity){
	    ArrayList<Sublevel> all = new ArrayList<Sublevel>();
	    all.addAll(getSublevelsStatistics(Type.ADDITION, Level.LIGHT, activity));
	    all.addAll(getSublevelsStatistics(Type.ADDITION, Level.MEDIUM, activity));
	    all.addAll(getSublevelsStatistics(Type.ADDITION, Level.HARD, activity));
	    all.addAll(getSublevelsStatistics(Type.MULTIPLICATION, Level.LIGHT, activity));
        all.addAll(getSublevelsStatistics(Type.MULTIPLICATION, Level.MEDIUM, activity));
        all.addAll(getSublevelsStatistics(Type.MULTIPLICATION, Level.HARD, activity));
        all.addAll(getSublevelsStatistics(Type.DIVISION, Level.LIGHT, activity));
        all.addAll(getSublevelsStatistics(Type.DIVISION, Level.MEDIUM, activity));
        all.addAll(getSublevelsStatistics(Type.DIVISION, Level.HARD, activity));
        all.addAll(getSublevelsStatistics(Type.SUBTRACTION, Level.LIGHT, activity));
        all.addAll(getSublevelsStatistics(Type.SUBTRACTION, Level.MEDIUM, activity));
        all.addAll(getSublevelsStatistics(Type.SUBTRACTION, Level.HARD, activity));
	    
	    int count = 0;
	    
	    for(Sublevel s:all){
	        // A sublevel with no trial value has no recorded result and adds no stars.
	        if(s.getTrial()!=null){
	            // The three checks add up. For example, trial 2 passes the first two checks and
	            // fails the third, giving 2 stars.
	            if(s.getTrial()<=3){
	                count ++;
	            }
	            if(s.getTrial()<=2){
	                count ++;
	            }
	            if(s.getTrial()==1){
	                count ++;
	            }
	        }
	    }
	    return count;
	}
	
	public static int getTimeStat(Activity activity){
	    SharedPreferences sPref = activity.getSharedPreferences("TIME",Activity.MODE_PRIVATE);
	    // Returns 0 until a score has been saved.
	    int val = sPref.getInt("score", 0);
	    return val;
	}
	
	public static void saveTimeStat(int score, Activity activity){
	    SharedPreferences sPref = activity.getSharedPreferences("TIME",Activity.MODE_PRIVATE);
        int prevVal = sPref.getInt("score", 0);
        // The stored score only ever goes up, so it always holds the best score seen. An equal
        // score simply rewrites the same value.
        if(score>=prevVal){
            Editor editor = sPref.edit();
            editor.putInt("score", score);
            editor.commit();
        }
	}
	
	/**
	 * Stores a sublevel result unless the stored one was reached in fewer trials.
	 */
	public static void saveStat(Sublevel s, Activity activity){
	    SharedPreferences sPref = activity.getSharedPreferences(s.getType().name()
                +"_"+s.getLevel().name(), Activity.MODE_PRIVATE);
        // The counter is incremented before the comparison, so every call counts as a game even
        // when the result is not kept.
        incrementGamesCounter(activity);
	    // The key is derived from the task count: for example, 40 tasks gives key "3", the same
	    // key that getSublevelsStatistics reads.
	    String prevVal = sPref.getString((s.getTasksCount()/10 - 1)+"", null);
	    if(prevVal!=null){
	    	Sublevel s1 = Sublevel.parseJson(prevVal);
	    	// If the stored trial is 1 and the new one is 2, the method returns and the better
	    	// result stays. A stored null trial, or any stored trial greater than or equal to the
	    	// new one, lets the new result overwrite it.
	    	if(s1.getTrial()!=null&&s1.getTrial()<s.getTrial()){
	    		return;
	    	}
	    }
	    Editor editor = sPref.edit();
		editor.putString((s.getTasksCount()/10 - 1)+"", s.getJsonString());
		editor.commit();
	}
	
	public static void  incrementGamesCounter(Activity activity){
	    SharedPreferences sPref = activity.getSharedPreferences("GAME",Activity.MODE_PRIVATE);
	    // The counter starts at 0 when the key is absent. commit() writes the value synchronously.
	    int counter = sPref.getInt("counter", 0);
	    counter++;
	    Editor editor = sPref.edit();
        editor.putInt("counter", counter);
        editor.commit();
	}
	
	/**
	 * Reads the same counter that incrementGamesCounter updates.
	 */
	private static int getGamesCounter(Activity activity){
	    SharedPreferences sPref = activity.getSharedPreferences("GAME",Activity.MODE_PRIVATE);
        return sPref.getInt("counter", 0);
	}
	
	/**
	 * Holds the flags filled in by getAchivements. Every flag starts as false.
	 */
	public static class Achivements{
	    public Boolean achievement_neophyte = false;
	    public Boolean achievement_arithmetic_fan = false;
	    public Boolean achievement_master_of_arithmetic_science = false;
	    public Boolean achievement_guru_of_addition = false;
	    public Boolean achievement_guru_of_subtraction = false;
	    public Boolean achievement_guru_of_multiplication = false;
	    public Boolean achievement_guru_of_division = false;
	    public Boolean achievement_great_mathematician = false;
	    public Boolean achievement_stubborn_workaholic = false;
	}
	
	public static Achivements getAchivements(Activity activity){
	    Achivements achivements = new Achivements();
	    // Needs more than 100 games, so the flag turns on at the 101st saved game.
	    achivements.achievement_stubborn_workaholic = 100 < Tools.getGamesCounter(activity);
	    // The map is keyed by the same TYPE_LEVEL strings used as preference file names. Each of
	    // the 12 lists is read from storage once and then reused by the checks below.
	    HashMap<String,ArrayList<Sublevel>> all = new HashMap<String, ArrayList<Sublevel>>();
	    all.put(Task.Type.ADDITION.name()
                +"_"+Level.LIGHT.name(), Tools.getSublevelsStatistics(Task.Type.ADDITION, Level.LIGHT, activity));
        all.put(Task.Type.ADDITION.name()
                +"_"+Level.MEDIUM.name(), Tools.getSublevelsStatistics(Task.Type.ADDITION, Level.MEDIUM, activity));
        all.put(Task.Type.ADDITION.name()
                +"_"+Level.HARD.name(), Tools.getSublevelsStatistics(Task.Type.ADDITION, Level.HARD, activity));
        
        all.put(Task.Type.MULTIPLICATION.name()
                +"_"+Level.LIGHT.name(), Tools.getSublevelsStatistics(Task.Type.MULTIPLICATION, Level.LIGHT, activity));
        all.put(Task.Type.MULTIPLICATION.name()
                +"_"+Level.MEDIUM.name(), Tools.getSublevelsStatistics(Task.Type.MULTIPLICATION, Level.MEDIUM, activity));
        all.put(Task.Type.MULTIPLICATION.name()
                +"_"+Level.HARD.name(), Tools.getSublevelsStatistics(Task.Type.MULTIPLICATION, Level.HARD, activity));
        
        all.put(Task.Type.DIVISION.name()
                +"_"+Level.LIGHT.name(), Tools.getSublevelsStatistics(Task.Type.DIVISION, Level.LIGHT, activity));
        all.put(Task.Type.DIVISION.name()
                +"_"+Level.MEDIUM.name(), Tools.getSublevelsStatistics(Task.Type.DIVISION, Level.MEDIUM, activity));
        all.put(Task.Type.DIVISION.name()
                +"_"+Level.HARD.name(), Tools.getSublevelsStatistics(Task.Type.DIVISION, Level.HARD, activity));
        
        all.put(Task.Type.SUBTRACTION.name()
                +"_"+Level.LIGHT.name(), Tools.getSublevelsStatistics(Task.Type.SUBTRACTION, Level.LIGHT, activity));
        all.put(Task.Type.SUBTRACTION.name()
                +"_"+Level.MEDIUM.name(), Tools.getSublevelsStatistics(Task.Type.SUBTRACTION, Level.MEDIUM, activity));
        all.put(Task.Type.SUBTRACTION.name()
                +"_"+Level.HARD.name(), Tools.getSublevelsStatistics(Task.Type.SUBTRACTION, Level.HARD, activity));
        
        ArrayList<Sublevel> list = new ArrayList<Sublevel>();
        list.addAll(all.get(Task.Type.ADDITION.name()
                    +"_"+Level.LIGHT.name()));
        list.addAll(all.get(Task.Type.MULTIPLICATION.name()
                +"_"+Level.LIGHT.name()));
        list.addAll(all.get(Task.Type.DIVISION.name()
                +"_"+Level.LIGHT.name()));
        list.addAll(all.get(Task.Type.SUBTRACTION.name()
                +"_"+Level.LIGHT.name()));
        
        // Every LIGHT sublevel of all four operations, 40 in total, must have been finished within
        // 3 trials.
        achivements.achievement_neophyte = checkAchivement(list, 3);
        
        list.clear();
        list.addAll(all.get(Task.Type.ADDITION.name()
                +"_"+Level.MEDIUM.name()));
        list.addAll(all.get(Task.Type.MULTIPLICATION.name()
                +"_"+Level.MEDIUM.name()));
        list.addAll(all.get(Task.Type.DIVISION.name()
                +"_"+Level.MEDIUM.name()));
        list.addAll(all.get(Task.Type.SUBTRACTION.name()
                +"_"+Level.MEDIUM.name()));
        
        // Every MEDIUM sublevel of all four operations must have been finished within 2 trials.
        achivements.achievement_arithmetic_fan = checkAchivement(list, 2);
        
        list.clear();
        list.addAll(all.get(Task.Type.ADDITION.name()
                +"_"+Level.HARD.name()));
        list.addAll(all.get(Task.Type.MULTIPLICATION.name()
                +"_"+Level.HARD.name()));
        list.addAll(all.get(Task.Type.DIVISION.name()
                +"_"+Level.HARD.name()));
        list.addAll(all.get(Task.Type.SUBTRACTION.name()
                +"_"+Level.HARD.name()));
        
        // Every HARD sublevel of all four operations must have been finished on the first trial.
        achivements.achievement_master_of_arithmetic_science = checkAchivement(list, 1);
        
        list.clear();
        list.addAll(all.get(Task.Type.ADDITION.name()
                +"_"+Level.LIGHT.name()));
        list.addAll(all.get(Task.Type.ADDITION.name()
                +"_"+Level.MEDIUM.name()));
        list.addAll(all.get(Task.Type.ADDITION.name()
                +"_"+Level.HARD.name()));
        
        // Each guru check needs all 30 sublevels of one operation, across all three levels,
        // finished on the first trial.
        achivements.achievement_guru_of_addition = checkAchivement(list, 1);
        
        list.clear();
        list.addAll(all.get(Task.Type.SUBTRACTION.name()
                +"_"+Level.LIGHT.name()));
        list.addAll(all.get(Task.Type.SUBTRACTION.name()
                +"_"+Level.MEDIUM.name()));
        list.addAll(all.get(Task.Type.SUBTRACTION.name()
                +"_"+Level.HARD.name()));
        
        achivements.achievement_guru_of_subtraction = checkAchivement(list, 1);
        
        list.clear();
        list.addAll(all.get(Task.Type.DIVISION.name()
                +"_"+Level.LIGHT.name()));
        list.addAll(all.get(Task.Type.DIVISION.name()
                +"_"+Level.MEDIUM.name()));
        list.addAll(all.get(Task.Type.DIVISION.name()
                +"_"+Level.HARD.name()));
        
        achivements.achievement_guru_of_division = checkAchivement(list, 1);
        
        list.clear();
        list.addAll(all.get(Task.Type.MULTIPLICATION.name()
                +"_"+Level.LIGHT.name()));
        list.addAll(all.get(Task.Type.MULTIPLICATION.name()
                +"_"+Level.MEDIUM.name()));
        list.addAll(all.get(Task.Type.MULTIPLICATION.name()
                +"_"+Level.HARD.name()));
        
        achivements.achievement_guru_of_multiplication = checkAchivement(list, 1);
        list.clear();
        
	    // True only when all four guru flags are true. Those flags are always set just above, so
	    // none of them is null when they are unboxed here.
	    achivements.achievement_great_mathematician = achivements.achievement_guru_of_addition
	                                               && achivements.achievement_guru_of_multiplication
	                                               && achivements.achievement_guru_of_division
	                                               && achivements.achievement_guru_of_subtraction;
	    
	    all.clear();
	    return achivements;
	}
	
	/**
	 * Returns false as soon as any sublevel has no trial or a trial above the limit, and true
	 * otherwise. An empty list returns true, but the lists built here always hold 30 or 40
	 * sublevels.
	 */
	private static Boolean checkAchivement(ArrayList<Sublevel> list, int trial){
	    for(Sublevel s: list){
            if(s.getTrial()==null||s.getTrial()>trial){
                return false;
            }
        }
	    return true;
	}
}
