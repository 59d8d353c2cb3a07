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
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misatix.mathforchildren.MainActivity;
import com.misatix.mathforchildren.R;
import com.misatix.mathforchildren.Tools;

/**
 * Builds the home screen: a card with time and star scores, study, practice and game buttons, and
 * rating and awards links. Every dimension comes from one scaled unit, textSize, taken from a
 * 360x640 design. The star total from Tools.countStars decides whether the game button is usable,
 * at 50 stars. Clicks go to the host MainActivity, which either swaps in StudyFragment,
 * MenuFragment or TimeGameFragment, or opens leaderboards or achievements.
 */
public class StartFragment extends Fragment {
	
	private TextView timeText;
	private TextView starsText;
	private TextView game;
	private TextView gameText;
	
	/**
	 * Set in onAttach and used for the score lookups at the end of onCreateView, which runs after
	 * attach.
	 */
	private Activity mActivity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.start_view, null);
		LinearLayout cont = (LinearLayout)v.findViewById(R.id.cont);
		LinearLayout scoresCont = (LinearLayout)v.findViewById(R.id.scores);
		LinearLayout ratingCont = (LinearLayout)v.findViewById(R.id.rating);
		ImageView timeImg = (ImageView)v.findViewById(R.id.time_score_img);
		timeText = (TextView)v.findViewById(R.id.time_score);
		ImageView starsImg = (ImageView)v.findViewById(R.id.stars_score_img);
		starsText = (TextView)v.findViewById(R.id.stars);
		TextView study = (TextView)v.findViewById(R.id.study);
		TextView practice = (TextView)v.findViewById(R.id.practice);
		game = (TextView)v.findViewById(R.id.game);
		gameText = (TextView)v.findViewById(R.id.game_block);
		TextView ratingTxt = (TextView)v.findViewById(R.id.rating_txt);
		TextView awardsTxt = (TextView)v.findViewById(R.id.awards_txt);
		ImageView ratingImg = (ImageView)v.findViewById(R.id.rating_img);
		ImageView awardsImg = (ImageView)v.findViewById(R.id.awards_img);
		
		timeText.setTextColor(Color.WHITE);
		starsText.setTextColor(Color.WHITE);
		study.setTextColor(Color.WHITE);
		practice.setTextColor(Color.WHITE);
		game.setTextColor(Color.WHITE);
		gameText.setTextColor(Color.WHITE);
		
		timeText.setTypeface(Tools.getNumFont(getActivity()));
		starsText.setTypeface(Tools.getNumFont(getActivity()));
		study.setTypeface(Tools.getTextFont(getActivity()));
		practice.setTypeface(Tools.getTextFont(getActivity()));
		game.setTypeface(Tools.getTextFont(getActivity()));
		gameText.setTypeface(Tools.getTextFont(getActivity()));
		
		// Below Jelly Bean, setBackground is missing, so the deprecated setBackgroundDrawable
		// takes the same drawables.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			cont.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#fecb66"));
			timeText.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#ffbc9a"));
			starsText.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#95e3cc"));
			study.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#66cbfe"));
			practice.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#5bc7aa"));
		}else {
			cont.setBackground(Tools.getColoredPressedBg(getActivity(), "#fecb66"));
			timeText.setBackground(Tools.getColoredPressedBg(getActivity(), "#ffbc9a"));
			starsText.setBackground(Tools.getColoredPressedBg(getActivity(), "#95e3cc"));
			study.setBackground(Tools.getButtonColoredBg(getActivity(), "#66cbfe"));
			practice.setBackground(Tools.getButtonColoredBg(getActivity(), "#5bc7aa"));
		}
		
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		
		LinearLayout.LayoutParams contParams;
		LinearLayout.LayoutParams scoresContParams;
		LinearLayout.LayoutParams buttonParams;
		LinearLayout.LayoutParams textParams;
		LinearLayout.LayoutParams scoreParams;
		LinearLayout.LayoutParams scoreImgParams;
		int textSize = 0;
		// True when the screen is narrower than 9:16, so width drives scaling; otherwise height
		// does. At 1080x1920 both products are 691200, so the height branch gives textSize 144 and
		// buttons 474x144.
		if(width * 640 < height * 360) {
			// textSize is a pixel length used as row height and image side; the font sizes below
			// are fractions of it.
			textSize = width*48/360;
			buttonParams = new LinearLayout.LayoutParams(width*158/360, width*48/360);
			scoreParams = new LinearLayout.LayoutParams(width*80/360, width*48/360);
			contParams = new LinearLayout.LayoutParams(width*344/360, width*480/360);
			scoresContParams = new LinearLayout.LayoutParams(width*344/360, width*68/360);
		}else {
			textSize = height*48/640;
			buttonParams = new LinearLayout.LayoutParams(height*158/640, height*48/640);
			scoreParams = new LinearLayout.LayoutParams(height*80/640, height*48/640);
			contParams = new LinearLayout.LayoutParams(height*344/640, height*480/640);
			scoresContParams = new LinearLayout.LayoutParams(height*344/640, height*68/640);
		}
		// Gravity goes on the params object after the branch, because both branches build a fresh
		// one.
		contParams.gravity = Gravity.CENTER;
		cont.setLayoutParams(contParams);
		cont.setGravity(Gravity.CENTER);
		scoresContParams.gravity = Gravity.CENTER;
		scoresCont.setLayoutParams(scoresContParams);
		scoresCont.setGravity(Gravity.CENTER);
		
		// All three buttons share one LayoutParams instance, so they always get the same size.
		study.setLayoutParams(buttonParams);
		study.setGravity(Gravity.CENTER);
		practice.setLayoutParams(buttonParams);
		practice.setGravity(Gravity.CENTER);
		game.setLayoutParams(buttonParams);
		game.setGravity(Gravity.CENTER);
		
		// A full-width row one unit tall holds the game text, for example 144 px at 1080x1920.
		textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, textSize);
		textParams.gravity = Gravity.CENTER;
		gameText.setLayoutParams(textParams);
		gameText.setGravity(Gravity.CENTER);
		
		// timeText and starsText share scoreParams, so this gravity applies to both.
		scoreParams.gravity = Gravity.CENTER;
		timeText.setLayoutParams(scoreParams);
		timeText.setGravity(Gravity.CENTER);
		starsText.setLayoutParams(scoreParams);
		starsText.setGravity(Gravity.CENTER);
		// Square icons one unit on a side, shared by the score, rating and awards images.
		scoreImgParams = new LinearLayout.LayoutParams(textSize, textSize);
		starsImg.setLayoutParams(scoreImgParams);
		timeImg.setLayoutParams(scoreImgParams);
		ratingImg.setLayoutParams(scoreImgParams);
		awardsImg.setLayoutParams(scoreImgParams);
		// Fonts are two thirds of the unit, truncated to int: 144 / 1.5 = 96 px.
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textSize/1.5));
		starsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textSize/1.5));
		
		study.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textSize/1.5));
		practice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textSize/1.5));
		game.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textSize/1.5));
		
		// Rating and awards labels are one unit tall, wrap their width and use half-unit text, so
		// 72 px at 1080x1920.
		LinearLayout.LayoutParams scoreTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, textSize);
		ratingTxt.setTextColor(Color.parseColor("#f49663"));
		ratingTxt.setTypeface(Tools.getTextFont(getActivity()));
		ratingTxt.setGravity(Gravity.CENTER);
		ratingTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize/2);
		ratingTxt.setLayoutParams(scoreTextParams);
		awardsTxt.setTextColor(Color.parseColor("#5bc7aa"));
		awardsTxt.setTypeface(Tools.getTextFont(getActivity()));
		awardsTxt.setGravity(Gravity.CENTER);
		awardsTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize/2);
		awardsTxt.setLayoutParams(scoreTextParams);
		// ratingCont reuses the same scoresContParams instance, so its size and centring always
		// match the scores row.
		ratingCont.setLayoutParams(scoresContParams);
		
		// Each handler is shared by an icon and its label, so tapping either does the same thing.
		ratingImg.setOnClickListener(ratingHandler);
		ratingTxt.setOnClickListener(ratingHandler);
		awardsImg.setOnClickListener(awardHandler);
		awardsTxt.setOnClickListener(awardHandler);
		
		study.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).showView(new StudyFragment());
			}
		});
		practice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).showView(new MenuFragment());
			}
		});
		
		game.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)getActivity()).showView(new TimeGameFragment());
			}
		});
		
		// The star total is read through mActivity, shown, and then used to decide whether the
		// game unlocks.
		int countStars = Tools.countStars(mActivity);
		starsText.setText(""+countStars);
		timeText.setText(""+Tools.getTimeStat(mActivity));
		// Under 50 stars the game button is greyed out and disabled, and gameText stays visible.
		// At 50 or more it gets its colour and gameText is removed.
		if(countStars<50) {
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				game.setBackgroundDrawable(Tools.getColoredPressedBg(getActivity(), "#c3d8d2"));
			}else {
				game.setBackground(Tools.getColoredPressedBg(getActivity(), "#c3d8d2"));
			}
			game.setEnabled(false);
		}else {
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				game.setBackgroundDrawable(Tools.getButtonColoredBg(getActivity(), "#f49663"));
			}else {
				game.setBackground(Tools.getButtonColoredBg(getActivity(), "#f49663"));
			}
			gameText.setVisibility(View.GONE);
		}
		return v;
	}
	
	/**
	 * Created with the fragment but calls getActivity only when clicked, so it reaches the host
	 * that is attached at that moment.
	 */
	private OnClickListener ratingHandler = new OnClickListener(){
		@Override
		public void onClick(View v) {
			((MainActivity)getActivity()).onShowLeaderboardsRequested();
		}
	};
	
	private OnClickListener awardHandler = new OnClickListener(){
		@Override
		public void onClick(View v) {
			((MainActivity)getActivity()).onShowAchievementsRequested();
		}
	};
}
