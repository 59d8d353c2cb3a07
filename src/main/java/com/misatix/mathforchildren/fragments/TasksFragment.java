/*
 * Shows a scrollable list of arithmetic tasks with an on-screen keypad, lets the child type an
 * answer into each result box, and grades the answers. onCreate gets the sublevel from the
 * arguments or from saved state, and saved state also restores the tasks. onActivityCreated sizes
 * every widget through initLayoutParams, wires the keypad and calls drawTasksPanel, which builds
 * one row per task and a check button below them. The click listeners share selectedpos (the
 * highlighted row, or -1 for none) and enteredVal (the text typed for that row), and they store
 * that text in the row's Task when the selection moves. checkAnswers grades every row: if any row
 * is wrong, the next footer tap drops the solved rows and redraws the rest; if all are right,
 * stats are saved and the activity shows the result.
 */
package com.misatix.mathforchildren.fragments;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.misatix.mathforchildren.MainActivity;
import com.misatix.mathforchildren.MainActivity.Level;
import com.misatix.mathforchildren.R;
import com.misatix.mathforchildren.Sublevel;
import com.misatix.mathforchildren.Task;
import com.misatix.mathforchildren.Task.Type;
import com.misatix.mathforchildren.Tools;
import com.misatix.mathforchildren.adapters.TasksAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class TasksFragment extends Fragment {

	private Sublevel sublevel;
	/**
	 * Kept index-aligned with views: tasks.get(i) is the task drawn by views.get(i), and both
	 * lists are cleared or trimmed together.
	 */
	private ArrayList<Task> tasks;
	private View parentView;
	/**
	 * Text typed for the selected row since it was selected; parsed into that row's Task when the
	 * selection changes.
	 */
	private String enteredVal = "";
	/**
	 * Index of the highlighted result box, or -1 when no row is selected yet or after a failed
	 * check.
	 */
	private int selectedpos = -1;
	private Button next;
	private ScrollView scrollView;
	/**
	 * Text size in pixels for digits, applied with COMPLEX_UNIT_PX.
	 */
	private int textSize;
	private LayoutParams oneDigitParams;
	private LayoutParams twoDigitParams;
	private LayoutParams threeDigitParams;
	private LayoutParams resParams;
	private LayoutParams keyboardParams;
	private LayoutParams buttonParams;
	private LayoutParams doubleButtonParams;
	private LayoutParams footerParams;
	private Button footerView;
	private int footerTextSize;
	private FrameLayout.LayoutParams taskContParams;
	/**
	 * Row views built by drawTasksPanel, reused by redrawTasksPanel after solved rows are removed.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	/**
	 * Kept from onAttach so Tools.saveStat gets the activity passed in there.
	 */
	private Activity mActivity;
	private TasksAdapter adapter;

	public TasksFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments give the starting sublevel, and its trial counter is reset to 0 so the first
		// check makes it 1.
		if (getArguments() != null) {
			sublevel = Sublevel.parseJson(getArguments().getString("sublevel"));
			sublevel.setTrial(0);
		}
		// Runs after the argument branch, so a saved sublevel replaces the one from the arguments;
		// restoring tasks here stops drawTasksPanel from generating a new set.
		if (savedInstanceState != null) {
			sublevel = Sublevel.parseJson(savedInstanceState.getString("sublevel"));
			try {
				JSONArray tasksArray = new JSONArray(savedInstanceState.getString("tasks"));
				tasks = new ArrayList<Task>();
				for (int i = 0; i < tasksArray.length(); i++) {
					tasks.add(Task.parseJson(tasksArray.getString(i)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Each task becomes a JSON string inside one array under the key "tasks", the layout
		// onCreate reads back. Only answers already stored in a Task survive; enteredVal is not
		// saved.
		JSONArray arr = new JSONArray();
		for (Task t : tasks) {
			arr.put(t.getJsonString());
		}
		outState.putString("tasks", arr.toString());
		outState.putString("sublevel", sublevel.getJsonString());
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the sizes of the widgets inside are set later from
		// initLayoutParams.
		parentView = inflater.inflate(R.layout.tasks, null);

		return parentView;
	}

	/**
	 * Grades one task from the text of its result box. Empty or non-numeric text (for example "5-"
	 * or "-") clears the stored answer and marks the task unanswered. Otherwise the expected value
	 * is computed for the task's type; division is integer division, which is exact because
	 * fillTasksDivision builds the dividend as a product. A pair "3 4" gives 12 / 3 = 4, so "4" is
	 * correct.
	 */
	public void checkAnswer(Task t, String userAnswer) {

		Integer answ;
		try {
			answ = Integer.parseInt(userAnswer);
		} catch (Exception e) {
			t.setUserAnswer(null);
			t.setIsAnswered(false);
			return;
		}
		t.setUserAnswer(answ);

		Integer correct = -999;

		if (Type.ADDITION == t.getType()) {
			correct = t.getA() + t.getB();
		}

		if (Type.SUBTRACTION == t.getType()) {
			correct = t.getA() - t.getB();
		}

		if (Type.MULTIPLICATION == t.getType()) {
			correct = t.getA() * t.getB();
		}

		if (Type.DIVISION == t.getType()) {
			correct = t.getA() / t.getB();
		}

		if (t.getUserAnswer() != null) {
			// Integer.equals compares values, so 4 matches a computed 4 even though both are
			// boxed.
			t.setIsAnswered(t.getUserAnswer().equals(correct));
		}

		System.out.println(t.getA() + t.getType().getString() + t.getB() + " = " + correct + "?" + t.getUserAnswer()
				+ " " + t.getIsAnswered());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		scrollView = (ScrollView) parentView.findViewById(R.id.scrollView1);

		LinearLayout keyboard = (LinearLayout) parentView.findViewById(R.id.keyboard);
		Button delete = (Button) parentView.findViewById(R.id.delete);
		Button minus = (Button) parentView.findViewById(R.id.minus);
		next = (Button) parentView.findViewById(R.id.next);
		next.setOnClickListener(nextClickListener);

		// Must run before the styling below and before drawTasksPanel, because all of them read
		// the size fields it fills.
		initLayoutParams();
		
		// setBackground exists only from API 16 (Jelly Bean), so older devices use the deprecated
		// setBackgroundDrawable; the same split appears wherever a background is set.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			keyboard.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#ffcc66"));
			minus.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#66ccff"));
			delete.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#66ccff"));
			next.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#66ccff"));
		} else {
			keyboard.setBackground(Tools.getColoredPressedBg(getActivity(), "#ffcc66"));
			minus.setBackground(Tools.getButtonColoredBg(getActivity(), "#66ccff"));
			delete.setBackground(Tools.getButtonColoredBg(getActivity(), "#66ccff"));
			next.setBackground(Tools.getButtonColoredBg(getActivity(), "#66ccff"));
		}
			
		keyboard.setLayoutParams(keyboardParams);

		delete.setTypeface(Tools.getNumFont(getActivity()));
		delete.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		delete.setTextColor(Color.WHITE);
		delete.setOnClickListener(deleteClickListener);
		delete.setLayoutParams(buttonParams);

		minus.setTypeface(Tools.getNumFont(getActivity()));
		minus.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		minus.setTextColor(Color.WHITE);
		minus.setOnClickListener(minusClickListener);
		minus.setLayoutParams(buttonParams);

		next.setTypeface(Tools.getNumFont(getActivity()));
		next.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		next.setTextColor(Color.WHITE);
		// The next button is one button wide and two buttons tall.
		next.setLayoutParams(doubleButtonParams);

		// All ten digit buttons share numClickListener, which appends each button's tag to
		// enteredVal.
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

		// banner
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.FROYO) {
			final LinearLayout adLayout = (LinearLayout) parentView.findViewById(R.id.adView);
			final AdView adView = new AdView(getActivity());
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			adView.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int errorCode) {
					System.out.println("ADView failed to load " + errorCode);
					adView.setVisibility(View.GONE);
					super.onAdFailedToLoad(errorCode);
				}

			});

			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			// Marks the emulator as a test device for the ad request.
			adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			AdRequest adRequest = adRequestBuilder.build();

			adView.loadAd(adRequest);
			adLayout.addView(adView);
		}

	}

	/**
	 * Scales all widgets from a 360x640 reference layout. If the screen is narrower than 9:16,
	 * width sets the scale; otherwise height does. For 480x1000, 480*640 = 307200 < 1000*360 =
	 * 360000, so the width branch runs and a button is 48*480/360 = 64 px. For 720x1280 the
	 * products are equal, so the height branch runs and a button is 48*1280/640 = 96 px. Integer
	 * division truncates, so the keyboard height 128*480/360 becomes 170.
	 */
	private void initLayoutParams() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int width = display.getWidth();
		@SuppressWarnings("deprecation")
		int height = display.getHeight();

		// Compares products instead of ratios, which keeps the test in integer math without a
		// division.
		if (width * 640 < height * 360) {
			keyboardParams = new LayoutParams(width, 128 * width / 360);
			buttonParams = new LayoutParams(48 * width / 360, 48 * width / 360);
			doubleButtonParams = new LayoutParams(48 * width / 360, 96 * width / 360);
			// Tools.countTextSize gets the number font, a scaled target of 20 reference units and
			// the sample text "9".
			textSize = Tools.countTextSize(Tools.getNumFont(getActivity()), 20 * width / 360, "9");

			// In this branch the task area is one button height shorter than the screen width.
			taskContParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, width - 48 * width / 360);

			oneDigitParams = new LayoutParams((int) (48 * width / (float) 360), (int) (48 * width / (float) 360));
			twoDigitParams = new LayoutParams((int) (64 * width / (float) 360), (int) (48 * width / (float) 360));
			threeDigitParams = new LayoutParams((int) (80 * width / (float) 360), (int) (48 * width / (float) 360));
			resParams = new LayoutParams((int) (88 * width / (float) 360), (int) (48 * width / (float) 360));

			footerParams = new LayoutParams((int) (156 * width / (float) 360), (int) (48 * width / (float) 360));
			// The footer label's size is computed the same way, from the text font and a fixed
			// label string.
			footerTextSize = Tools.countTextSize(Tools.getTextFont(getActivity()), 24*width/360,
					"\u041f\u0440\u043e\u0432\u0435\u0440\u0438\u0442\u044c");
		} else {
			keyboardParams = new LayoutParams(360 * height / 640, 128 * height / 640);
			buttonParams = new LayoutParams(48 * height / 640, 48 * height / 640);
			doubleButtonParams = new LayoutParams(48 * height / 640, 96 * height / 640);
			textSize = Tools.countTextSize(Tools.getNumFont(getActivity()), 20 * height / 640, "9");

			taskContParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					height - 48 * height / 640);
			footerParams = new LayoutParams((int) (156 * height / (float) 640), (int) (48 * height / (float) 640));
			footerTextSize = Tools.countTextSize(Tools.getTextFont(getActivity()), 24*height/640,
					"\u041f\u0440\u043e\u0432\u0435\u0440\u0438\u0442\u044c");
			oneDigitParams = new LayoutParams((int) (48 * height / (float) 640), (int) (48 * height / (float) 640));
			twoDigitParams = new LayoutParams((int) (64 * height / (float) 640), (int) (48 * height / (float) 640));
			threeDigitParams = new LayoutParams((int) (80 * height / (float) 640), (int) (48 * height / (float) 640));
			resParams = new LayoutParams((int) (88 * height / (float) 640), (int) (48 * height / (float) 640));
		}

		// Centers each cell's content inside its fixed box.
		oneDigitParams.gravity = Gravity.CENTER;
		twoDigitParams.gravity = Gravity.CENTER;
		threeDigitParams.gravity = Gravity.CENTER;
		resParams.gravity = Gravity.CENTER;
		footerParams.gravity = Gravity.CENTER;
	}

	private void drawTasksPanel() {

		// Tasks are generated only when none were restored from saved state.
		if (tasks == null)
			generateTasks();

		LinearLayout cont = (LinearLayout) parentView.findViewById(R.id.cont);
		cont.setLayoutParams(taskContParams);
		// Clearing the container and views together keeps each row view at the same index as its
		// task.
		cont.removeAllViews();
		views.clear();

		for (int i = 0; i < tasks.size(); i++) {
			View taskView = getActivity().getLayoutInflater().inflate(R.layout.task_view, null);
			LinearLayout taskcont = (LinearLayout) taskView.findViewById(R.id.cont);
			// Rows alternate between two background colours by index.
			if (i % 2 == 0) {
				taskcont.setBackgroundResource(R.color.odd);
			} else {
				taskcont.setBackgroundResource(R.color.even);
			}

			TextView a = (TextView) taskView.findViewById(R.id.a);
			TextView b = (TextView) taskView.findViewById(R.id.b);
			TextView action = (TextView) taskView.findViewById(R.id.action);
			TextView res = (TextView) taskView.findViewById(R.id.result);
			TextView equals = (TextView) taskView.findViewById(R.id.equal);

			a.setTextColor(Color.parseColor("#595959"));
			b.setTextColor(Color.parseColor("#595959"));
			action.setTextColor(Color.parseColor("#595959"));
			res.setTextColor(Color.parseColor("#595959"));
			equals.setTextColor(Color.parseColor("#595959"));
			a.setTypeface(Tools.getNumFont(getActivity()));
			b.setTypeface(Tools.getNumFont(getActivity()));
			action.setTypeface(Tools.getNumFont(getActivity()));
			res.setTypeface(Tools.getNumFont(getActivity()));
			equals.setTypeface(Tools.getNumFont(getActivity()));
			
			a.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			action.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			res.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			equals.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			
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

			// The operand box is sized by digit count: above 99 takes three-digit width, above 9
			// two-digit width, anything else one-digit width. For a = 12 the box is two digits
			// wide.
			if (tasks.get(i).getA() > 99) {
				a.setLayoutParams(threeDigitParams);
			} else if (tasks.get(i).getA() > 9) {
				a.setLayoutParams(twoDigitParams);
			} else {
				a.setLayoutParams(oneDigitParams);
			}

			if (tasks.get(i).getB() > 99) {
				b.setLayoutParams(threeDigitParams);
			} else if (tasks.get(i).getB() > 9) {
				b.setLayoutParams(twoDigitParams);
			} else {
				b.setLayoutParams(oneDigitParams);
			}

			LinearLayout aCont = (LinearLayout) taskView.findViewById(R.id.aCont);
			LinearLayout bCont = (LinearLayout) taskView.findViewById(R.id.bCont);
			LinearLayout resCont = (LinearLayout) taskView.findViewById(R.id.resCont);

			// Every operand container gets the three-digit width, so the columns line up across
			// rows whatever the operand length.
			aCont.setLayoutParams(threeDigitParams);
			bCont.setLayoutParams(threeDigitParams);
			resCont.setLayoutParams(resParams);

			aCont.setGravity(Gravity.CENTER);
			bCont.setGravity(Gravity.CENTER);
			resCont.setGravity(Gravity.CENTER);

			a.setText(tasks.get(i).getA()+"");
			b.setText(tasks.get(i).getB()+"");
			action.setText(tasks.get(i).getType().getString());
			// A restored answer is shown again in its box.
			if (tasks.get(i).getUserAnswer() != null) {
				System.out.println(i + ": " + tasks.get(i).getUserAnswer());
				res.setText(tasks.get(i).getUserAnswer() + "");
			} else
				res.setText("");

			// The row index is stored as the tag so the listener can find the task that belongs to
			// a tapped box.
			res.setTag(i);
			res.setOnClickListener(listener);

			cont.addView(taskView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			views.add(taskView);

		}
		addFooterView(cont);

	}

	/**
	 * Rebuilds the list from the remaining row views after solved ones were removed, and resets
	 * each result box to a blank, white, clickable state. Tags are assigned again because removal
	 * shifts positions: with row 1 removed, the old row 2 gets tag 1.
	 */
	private void redrawTasksPanel() {
		LinearLayout cont = (LinearLayout) parentView.findViewById(R.id.cont);
		cont.removeAllViews();

		for (int i = 0; i < views.size(); i++) {
			TextView res = (TextView) views.get(i).findViewById(R.id.result);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				res.setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#ffffff"));
			} else {
				res.setBackground(Tools.getColoredBg(getActivity(), "#ffffff"));
			}
			res.setTag(i);
			res.setTextColor(Color.parseColor("#595959"));
			res.setLayoutParams(resParams);
			res.setText("");
			res.setOnClickListener(listener);
			cont.addView(views.get(i));
		}
		// removeAllViews also dropped the old footer, so a new one is added at the end.
		addFooterView(cont);
		// Scrolls back to the first remaining task.
		scrollView.smoothScrollTo(0, 0);
	}

	/**
	 * Creates a new check button each time and stores it in footerView, which checkAnswers later
	 * relabels and rewires.
	 */
	private void addFooterView(LinearLayout cont) {
		footerView = new Button(getActivity());
		footerView.setText(getString(R.string.check));
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			footerView.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#5bc8ab"));
		} else {
			footerView.setBackground(Tools.getButtonColoredBg(getActivity(), "#5bc8ab"));
		}
		footerView.setTypeface(Tools.getTextFont(getActivity()));
		footerView.setTextColor(Color.WHITE);

		footerView.setLayoutParams(footerParams);
		footerView.setGravity(Gravity.CENTER);
		footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, footerTextSize);
		footerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println(views.size());
				checkAnswers();
			}

		});

		cont.addView(footerView);
	}

	/**
	 * Handles a tap on a result box. It unhighlights the previous selection if that index still
	 * exists and highlights the tapped box. When the tap is on a different row, it first stores
	 * the typed text in the previous row's task; text that does not parse, such as "-", stores
	 * -999. A tap on the same row keeps enteredVal, so typing continues.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			System.out.println("Current tag " + v.getTag());
			// not pressed
			if (-1 != selectedpos && selectedpos < views.size()) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					views.get(selectedpos).findViewById(R.id.result).setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#ffffff"));
				} else {
					views.get(selectedpos).findViewById(R.id.result).setBackground(Tools.getColoredBg(getActivity(), "#ffffff"));
				}
			}
			// pressed
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				v.setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#ffe89c"));
			} else {
				v.setBackground(Tools.getColoredBg(getActivity(), "#ffe89c"));
			}

			if (selectedpos != Integer.parseInt(v.getTag() + "")) {
				if (-1 != selectedpos && enteredVal.length() != 0) {
					Integer res = -999;
					try {
						res = Integer.parseInt(enteredVal);
					} catch (Exception e) {
						e.printStackTrace();
					}
					tasks.get(selectedpos).setUserAnswer(res);
				}
				enteredVal = "";
				selectedpos = Integer.parseInt(v.getTag() + "");
			}
		}
	};

	/**
	 * True between a failed check and the tap that removes solved rows; the digit, minus and
	 * delete keys do nothing while it is set.
	 */
	private boolean isInCheckMode = false;

	private View.OnClickListener numClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Typing with no selection selects and highlights the first row, so the first key
			// press has a target.
			if (!isInCheckMode) {
				enteredVal += v.getTag();
				if (selectedpos == -1) {
					selectedpos = 0;
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						views.get(selectedpos).findViewById(R.id.result).setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#ffe89c"));
					} else {
						views.get(selectedpos).findViewById(R.id.result).setBackground(Tools.getColoredBg(getActivity(), "#ffe89c"));
					}
				}

				((TextView) views.get(selectedpos).findViewById(R.id.result)).setText(enteredVal);
				System.out.println(enteredVal);
			}
		}
	};

	private View.OnClickListener minusClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!isInCheckMode) {
				// The minus sign can be appended anywhere; "-3" parses as an answer, but "3-" does
				// not and counts as unanswered.
				enteredVal += "-";
				if (selectedpos == -1) {
					selectedpos = 0;
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						views.get(selectedpos).findViewById(R.id.result).setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#ffe89c"));
					} else {
						views.get(selectedpos).findViewById(R.id.result).setBackground(Tools.getColoredBg(getActivity(), "#ffe89c"));
					}
				}

				((TextView) views.get(selectedpos).findViewById(R.id.result)).setText(enteredVal);
				System.out.println(enteredVal);
			}
		}
	};

	/**
	 * Stores the current row's typed text in its task, then moves the selection down one row. From
	 * -1 this selects row 0. On the last row the index is stepped back, so the selection stays
	 * there.
	 */
	private View.OnClickListener nextClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (-1 != selectedpos) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					views.get(selectedpos).findViewById(R.id.result).setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#ffffff"));
				} else {
					views.get(selectedpos).findViewById(R.id.result).setBackground(Tools.getColoredBg(getActivity(), "#ffffff"));
				}
				if (enteredVal.length() != 0) {
					Integer res = -999;
					try {
						res = Integer.parseInt(enteredVal);
					} catch (Exception e) {
						e.printStackTrace();
					}
					tasks.get(selectedpos).setUserAnswer(res);
				}
				enteredVal = "";
			}

			selectedpos++;
			if (selectedpos > views.size() - 1) {
				selectedpos--;
			} else {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					views.get(selectedpos).findViewById(R.id.result).setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#ffe89c"));
				} else {
					views.get(selectedpos).findViewById(R.id.result).setBackground(Tools.getColoredBg(getActivity(), "#ffe89c"));
				}
				views.get(selectedpos).findViewById(R.id.result).requestFocus();
				if (selectedpos > 0)
					scrollView.smoothScrollTo(0, (int) (oneDigitParams.height * 1.15 * selectedpos));
			}
		}
	};

	private View.OnClickListener pointClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!isInCheckMode) {
				enteredVal += ".";
				if (selectedpos == -1) {
					selectedpos = 0;
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						views.get(selectedpos).findViewById(R.id.result).setBackgroundDrawable(Tools.getColoredBg(getActivity(), "#ffe89c"));
					} else {
						views.get(selectedpos).findViewById(R.id.result).setBackground(Tools.getColoredBg(getActivity(), "#ffe89c"));
					}
				}

				((TextView) views.get(selectedpos).findViewById(R.id.result)).setText(enteredVal);
				System.out.println(enteredVal);
			}
		}
	};

	private View.OnClickListener deleteClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!isInCheckMode) {
				// Nothing happens when nothing has been typed; otherwise the last character is
				// removed and the box is updated.
				if (!enteredVal.equals("")) {
					enteredVal = enteredVal.substring(0, enteredVal.length() - 1);
					((TextView) views.get(selectedpos).findViewById(R.id.result)).setText(enteredVal);
					System.out.println(enteredVal);
				}
			}
		}
	};

	/**
	 * Increments the sublevel's trial count on every check, then grades every row from the text
	 * shown in its box rather than from the stored answer, so text typed but never stored still
	 * counts.
	 */
	private void checkAnswers() {
		if (sublevel.getTrial() != null)
			sublevel.setTrial(sublevel.getTrial()+1);
		else
			sublevel.setTrial(1); // first trial

		int correctCounter = 0;
		for (int i = 0; i < tasks.size(); i++) {
			TextView result = (TextView) views.get(i).findViewById(R.id.result);
			String answer = result.getText() + "";
			checkAnswer(tasks.get(i), answer);
			if (tasks.get(i).getIsAnswered()) {
				correctCounter++;
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					result.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#5bc8ab"));
				} else {
					result.setBackground(Tools.getButtonColoredBg(getActivity(), "#5bc8ab"));
				}
				result.setTextColor(Color.WHITE);
			} else {
				// not answered
				if (answer.length() == 0) {
					result.setBackgroundResource(R.drawable.wrong);
					result.setLayoutParams(oneDigitParams);
				} else {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						result.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#fd6780"));
					} else {
						result.setBackground(Tools.getButtonColoredBg(getActivity(), "#fd6780"));
					}
					result.setTextColor(Color.WHITE);
				}

			}
			// Graded boxes stop responding to taps until redrawTasksPanel wires them again.
			result.setOnClickListener(null);
		}

		System.out.println(tasks);
		System.out.println("Correct: " + correctCounter);
		System.out.println("Incorrect: " + (tasks.size() - correctCounter));

		// If any row is wrong, the next footer tap keeps only the unsolved tasks. Check mode
		// blocks input and the next button is unwired meanwhile.
		if ((tasks.size() - correctCounter) != 0) {
			footerView.setText(getString(R.string.correct));
			isInCheckMode = true;
			selectedpos = -1;
			enteredVal = "";
			next.setOnClickListener(null);

			footerView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ArrayList<Task> tasksToRemove = new ArrayList<Task>();
					ArrayList<View> viewsToRemove = new ArrayList<View>();

					// Solved tasks and their views are collected by the same index and removed
					// together, keeping the two lists aligned.
					for (int i = 0; i < tasks.size(); i++) {
						if (tasks.get(i).getIsAnswered()) {
							tasksToRemove.add(tasks.get(i));
							viewsToRemove.add(views.get(i));
						}
					}

					tasks.removeAll(tasksToRemove);
					views.removeAll(viewsToRemove);
					isInCheckMode = false;
					redrawTasksPanel();
					next.setOnClickListener(nextClickListener);
				}
			});
		} else {
			// When every row is correct, stats are saved through the attached activity and the
			// result screen is shown.
			Tools.saveStat(sublevel, mActivity);
			((MainActivity) getActivity()).showResultView(sublevel);
		}
	}

	/**
	 * Gives a digit button the shared digit listener and the keypad style; the view must be a
	 * Button because of the casts below.
	 */
	private void initKeyboardView(View v) {
		v.setOnClickListener(numClickListener);
		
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

	/**
	 * In the shown code the level does not change the result: division uses fillTasksDivision, the
	 * other three types use fillTasks, and any other type leaves tasks empty.
	 */
	private void generateTasks() {

		Level level = sublevel.getLevel();
		Type type = sublevel.getType();

		tasks = new ArrayList<Task>();

		if (type == Task.Type.ADDITION) {

			if (level == MainActivity.Level.LIGHT) {
				fillTasks(type);
			}

			if (level == MainActivity.Level.MEDIUM) {
				fillTasks(type);
			}

			if (level == MainActivity.Level.HARD) {
				fillTasks(type);
			}
		}

		if (type == Task.Type.SUBTRACTION) {

			if (level == MainActivity.Level.LIGHT) {
				fillTasks(type);
			}

			if (level == MainActivity.Level.MEDIUM) {
				fillTasks(type);
			}

			if (level == MainActivity.Level.HARD) {
				fillTasks(type);
			}
		}

		if (type == Task.Type.MULTIPLICATION) {

			if (level == MainActivity.Level.LIGHT) {
				fillTasks(type);
			}

			if (level == MainActivity.Level.MEDIUM) {
				fillTasks(type);
			}

			if (level == MainActivity.Level.HARD) {
				fillTasks(type);
			}
		}

		if (type == Task.Type.DIVISION) {

			if (level == MainActivity.Level.LIGHT) {
				fillTasksDivision(type);
			}

			if (level == MainActivity.Level.MEDIUM) {
				fillTasksDivision(type);
			}

			if (level == MainActivity.Level.HARD) {
				fillTasksDivision(type);
			}
		}
	}

	/**
	 * Takes getTasksCount() distinct random pairs from the activity's shared list of "x y"
	 * strings. Each chosen pair is removed so it cannot repeat, and all chosen pairs are appended
	 * back at the end. The dividend is x*y and the divisor x, so "3 4" becomes 12 ÷ 3 with the
	 * exact quotient 4. The list must hold at least getTasksCount() pairs: once it is empty,
	 * getNumber returns 0 and pairs.get(0) throws IndexOutOfBoundsException.
	 */
	private void fillTasksDivision(Type type) {
		ArrayList<String> pairs = ((MainActivity) getActivity()).pairs;
		ArrayList<String> removed = new ArrayList<String>();
		for (int i = 0; i < sublevel.getTasksCount(); i++) {

			int index = getNumber(0, pairs.size() - 1);
			String pair = pairs.get(index);
			String[] vals = pair.split(" ");

			int val = Integer.parseInt(vals[0]);
			int val2 = Integer.parseInt(vals[1]);

			Task task = new Task(type, val * val2, val);
			tasks.add(task);
			removed.add(pair);
			pairs.remove(index);
		}

		// Restores the shared list for later sessions, with the chosen pairs now at its end.
		pairs.addAll(removed);
	}

	/**
	 * Same selection as fillTasksDivision, but the pair's two numbers become the operands in
	 * order: "3 4" gives 3 and 4.
	 */
	private void fillTasks(Type type) {
		ArrayList<String> pairs = ((MainActivity) getActivity()).pairs;
		ArrayList<String> removed = new ArrayList<String>();
		for (int i = 0; i < sublevel.getTasksCount(); i++) {

			int index = getNumber(0, pairs.size() - 1);
			String pair = pairs.get(index);
			String[] vals = pair.split(" ");

			int val = Integer.parseInt(vals[0]);
			int val2 = Integer.parseInt(vals[1]);

			Task task = new Task(type, val, val2);
			tasks.add(task);
			removed.add(pair);
			pairs.remove(index);
		}

		pairs.addAll(removed);
	}

	/**
	 * Returns a random integer from min to max inclusive: (0, 4) calls nextInt(5) and yields 0 to
	 * 4. When max is below min, min is returned unchanged.
	 */
	private int getNumber(int min, int max) {
		int randomNum = min;
		if (max >= min) {
			Random rand = new Random();
			randomNum = rand.nextInt((max - min) + 1) + min;
		}
		return randomNum;
	}
}
