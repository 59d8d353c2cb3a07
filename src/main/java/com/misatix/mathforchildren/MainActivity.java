/*
 * Hosts the app's screens in one activity and switches them by replacing the fragment in
 * R.id.content, while keeping its own stack of shown fragments to drive Back navigation.
 * showLevelSelectView and showSublevels store the chosen operation type and level in fields that
 * showNextTaskSet later reads. showTasks loads the matching number file from assets into pairs
 * before opening a task set. The type, level, pairs and the stack's class names are saved to the
 * instance state and rebuilt in onCreate. When a Games client exists, results go to leaderboards
 * and achievements, and leaving the last screen may show an interstitial ad.
 */
package com.misatix.mathforchildren;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.example.leaderboardlib.BaseGameUtils;
import com.misatix.mathforchildren.fragments.LevelSelectFragment;
import com.misatix.mathforchildren.fragments.ResultFragment;
import com.misatix.mathforchildren.fragments.StartFragment;
import com.misatix.mathforchildren.fragments.SublevelsFragment;
import com.misatix.mathforchildren.fragments.TasksFragment;
import com.misatix.mathforchildren.fragments.TimeGameFragment;
import com.misatix.mathforchildren.fragments.TimeResultFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Stack;

public class MainActivity extends ActionBarActivity implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	private FragmentTransaction fragTrans;
	public final String AD_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private final String AD_INTERSTITIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	/**
	 * Lines of the number file last loaded by fillNumPairs, one string per line, kept across
	 * recreation through the saved state.
	 */
	public ArrayList<String> pairs;
	/**
	 * Operation and difficulty picked by the user, set by showLevelSelectView and showSublevels
	 * and read by showNextTaskSet; both stay null until chosen.
	 */
	private Task.Type type;
	private Level level;
	/**
	 * Every fragment passed to showView, with the one on screen on top; onBackPressed pops it and
	 * onSaveInstanceState saves it as class names.
	 */
	private Stack<Fragment> fragmentStack = new Stack<Fragment>();
	/**
	 * Created only together with the Games client, and set back to null by its listener once used,
	 * so the ad appears at most once per activity instance.
	 */
	private InterstitialAd interstitial;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Sign-in flags read by onConnectionFailed and onActivityResult: whether a resolution is in
	 * progress, and whether the automatic sign-in attempt is still allowed, which is cleared after
	 * the first try.
	 */
	private boolean mSignInClicked = false;
	private boolean mResolvingConnectionFailure = false;
	private boolean mAutoStartSignInFlow = true;
	/**
	 * Request code of the sign-in resolution; onActivityResult reacts only to this code.
	 */
	private static final int RC_SIGN_IN = 9001;
	private static final int RC_RESOLVE = 5000;
	/**
	 * Passed when opening the achievement and leaderboard screens, whose results onActivityResult
	 * ignores.
	 */
	private static final int RC_UNUSED = 5001;

	public Task.Type getType() {
		return type;
	}

	public Level getLevel() {
		return level;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Fields and the stack are restored before super.onCreate; the stack entries are new
		// instances built from class names with no arguments, so their earlier Bundle arguments
		// are not carried over.
		if (savedInstanceState != null) {
			onRestoreInstanceState(savedInstanceState);
			for (String name : savedInstanceState.getStringArrayList("fragments")) {
				fragmentStack.push(Fragment.instantiate(this, name));
			}
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Only a fresh start shows StartFragment; after recreation the fragment manager restores
		// the displayed fragment itself.
		if (savedInstanceState == null) {
			showView(new StartFragment());
		}

		// On Froyo neither the Games client nor the interstitial is created, which is why later
		// code checks both for null.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.FROYO) {

			mGoogleApiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).addApi(Plus.API)
					.addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Games.API)
					.addScope(Games.SCOPE_GAMES).build();

			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(AD_INTERSTITIAL);
			AdRequest.Builder interstitialBuilder = new AdRequest.Builder();
			// The ad is requested up front so it may already be loaded when onBackPressed wants to
			// show it.
			interstitial.loadAd(interstitialBuilder.build());
		}

		// Any exception or error from hiding the action bar is ignored so startup continues.
		try {
			getActionBar().hide();
		} catch (Exception | Error e) {
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (outState == null) {
			outState = new Bundle();
		}
		// Null fields are left out, so the containsKey checks in onRestoreInstanceState keep them
		// null.
		if (pairs != null) {
			outState.putStringArrayList("pairs", pairs);
		}
		if (level != null) {
			// Enums are stored by ordinal and read back with values()[ordinal], so reordering the
			// constants of Level or Task.Type changes what saved state means.
			outState.putInt("level", level.ordinal());
		}
		if (type != null) {
			outState.putInt("type", type.ordinal());
		}
		// Stack iterates from bottom to top, so pushing the names back in list order in onCreate
		// rebuilds the same order.
		ArrayList<String> fragments = new ArrayList<String>();
		for (Fragment f : fragmentStack) {
			fragments.add(f.getClass().getName());
		}
		outState.putStringArrayList("fragments", fragments);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		if (savedInstanceState.containsKey("pairs")) {
			pairs = savedInstanceState.getStringArrayList("pairs");
		}
		if (savedInstanceState.containsKey("type")) {
			type = Task.Type.values()[savedInstanceState.getInt("type")];

		}
		if (savedInstanceState.containsKey("level")) {
			level = Level.values()[savedInstanceState.getInt("level")];
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * True only when a Games client exists and is currently connected.
	 */
	private boolean isSignedIn() {
		return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("MainActivity", "onStart(): connecting");
		if (mGoogleApiClient != null) {
			mGoogleApiClient.connect();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("MainActivity", "onStop(): disconnecting");
		if (isSignedIn()) {
			mGoogleApiClient.disconnect();
		}
	}

	/**
	 * Loads the number file for the sublevel's type and level, then opens the tasks; a read
	 * failure is only printed, and the task screen still opens with whatever pairs then holds.
	 */
	public void showTasks(Sublevel l) {
		try {
			fillNumPairs(l.getType(), l.getLevel());
		} catch (IOException e) {
			e.printStackTrace();
		}
		showTasksWithoutFile(l);
	}

	private void fillNumPairs(Task.Type type, Level level) throws IOException {
		String filename = "";
		// Picks the asset by type and level: LIGHT addition, multiplication and division share one
		// file, division reuses the multiplication files, and any level other than LIGHT or MEDIUM
		// takes the hard file; for example DIVISION with MEDIUM reads nums/muliplication_1.txt.
		switch (type) {
		case SUBTRACTION:
			if (level == Level.LIGHT) {
				filename = "subtraction_0.txt";
			} else if (level == Level.MEDIUM) {
				filename = "subtraction_1.txt";
			} else {
				filename = "subtraction_2.txt";
			}

			break;
		case ADDITION:
			if (level == Level.LIGHT) {
				filename = "addition_multiplication_0.txt";
			} else if (level == Level.MEDIUM) {
				filename = "addition_1.txt";
			} else {
				filename = "addition_2.txt";
			}
			break;
		case MULTIPLICATION:
		case DIVISION:
			if (level == Level.LIGHT) {
				filename = "addition_multiplication_0.txt";
			} else if (level == Level.MEDIUM) {
				filename = "muliplication_1.txt";
			} else {
				filename = "muliplication_2.txt";
			}
			break;

		}

		AssetManager am = getAssets();
		// If open throws, pairs is left unchanged because the new list is only created after this.
		InputStream in = am.open("nums/" + filename);
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));

		String str;
		// Each call replaces the list rather than appending to the earlier one.
		pairs = new ArrayList<String>();

		// The reader is closed even when a read fails, which can leave pairs holding only the
		// lines read so far.
		try {
			for (str = reader.readLine(); str != null; str = reader.readLine()) {
				pairs.add(str);
			}
		} finally {
			reader.close();
		}

	}

	/**
	 * Passes the sublevel to TasksFragment as JSON under the sublevel key, using pairs as it
	 * already is.
	 */
	private void showTasksWithoutFile(Sublevel l) {
		Fragment f = new TasksFragment();
		Bundle args = new Bundle();
		args.putString("sublevel", l.getJsonString());
		f.setArguments(args);
		showView(f);
	}

	/**
	 * Shows the timed result with score and task count as arguments; when signed in, the
	 * leaderboard receives Tools.getTimeStat rather than the score parameter.
	 */
	public void showTimeResultView(int score, int tasksCount) {
		Fragment f = new TimeResultFragment();
		Bundle args = new Bundle();

		args.putInt("tasksCount", tasksCount);
		args.putInt("score", score);

		f.setArguments(args);

		showView(f);
		if (isSignedIn()) {
			Games.Leaderboards.submitScore(mGoogleApiClient,
					getString(R.string.leaderboard_best_time_scores),
					Tools.getTimeStat(this));
		}
	}

	/**
	 * Opens the set at index pos in the Tools list for the stored type and level, reusing the
	 * pairs loaded earlier; pos must be a valid index into that list.
	 */
	public void showNextTaskSet(int pos) {
		ArrayList<Sublevel> sublevels = Tools.getSublevelsStatistics(type,
				level, this);

		showTasksWithoutFile(sublevels.get(pos));
	}

	public void showSublevels(Level level) {
		// Stored before the screen opens so later screens and showNextTaskSet see the chosen
		// level.
		this.level = level;
		Fragment f = new SublevelsFragment();
		showView(f);
	}

	public void showLevelSelectView(Task.Type type) {
		this.type = type;
		Fragment f = new LevelSelectFragment();

		showView(f);
	}

	public void showTimeGameView() {
		Fragment f = new TimeGameFragment();
		showView(f);
	}

	/**
	 * Shows the result and, when signed in, unlocks each achievement whose flag in
	 * Tools.getAchivements is set; the flags are checked one by one, so several can be sent at
	 * once and earned ones are sent again.
	 */
	public void showResultView(Sublevel s) {
		Fragment f = new ResultFragment();
		Bundle args = new Bundle();
		args.putString("sublevel", s.getJsonString());
		f.setArguments(args);
		showView(f);

		if (isSignedIn()) {
			Tools.Achivements achivements = Tools.getAchivements(this);
			if (achivements.achievement_stubborn_workaholic) {
				Games.Achievements.unlock(mGoogleApiClient,
						getString(R.string.achievement_stubborn_workaholic));
			}
			if (achivements.achievement_arithmetic_fan) {
				Games.Achievements.unlock(mGoogleApiClient,
						getString(R.string.achievement_arithmetic_fan));
			}
			if (achivements.achievement_great_mathematician) {
				Games.Achievements.unlock(mGoogleApiClient,
						getString(R.string.achievement_great_mathematician));
			}
			if (achivements.achievement_guru_of_addition) {
				Games.Achievements.unlock(mGoogleApiClient,
						getString(R.string.achievement_guru_of_addition));
			}
			if (achivements.achievement_guru_of_division) {
				Games.Achievements.unlock(mGoogleApiClient,
						getString(R.string.achievement_guru_of_division));
			}
			if (achivements.achievement_guru_of_multiplication) {
				Games.Achievements.unlock(mGoogleApiClient,
						getString(R.string.achievement_guru_of_multiplication));
			}
			if (achivements.achievement_guru_of_subtraction) {
				Games.Achievements.unlock(mGoogleApiClient,
						getString(R.string.achievement_guru_of_subtraction));
			}
			if (achivements.achievement_master_of_arithmetic_science) {
				Games.Achievements
						.unlock(mGoogleApiClient,
								getString(R.string.achievement_master_of_arithmetic_science));
			}
			if (achivements.achievement_neophyte) {
				Games.Achievements.unlock(mGoogleApiClient,
						getString(R.string.achievement_neophyte));
			}
		}
	}

	/**
	 * Replaces whatever is in R.id.content and pushes f, so the stack grows with every call,
	 * including re-shows from onBackPressed.
	 */
	public void showView(Fragment f) {

		fragTrans = getSupportFragmentManager().beginTransaction();
		fragTrans.replace(R.id.content, f);
		fragTrans.commit();

		fragmentStack.push(f);

	}

	/**
	 * When not connected this only starts connecting; onConnected does nothing, so the user must
	 * ask again once connected to see the screen.
	 */
	public void onShowAchievementsRequested() {
		if (isSignedIn()) {
			startActivityForResult(
					Games.Achievements.getAchievementsIntent(mGoogleApiClient),
					RC_UNUSED);
		} else if (mGoogleApiClient != null
				&& !mGoogleApiClient.isConnected()) {
			mGoogleApiClient.connect();
		}
	}

	/**
	 * Same flow as onShowAchievementsRequested, for the list of all leaderboards.
	 */
	public void onShowLeaderboardsRequested() {
		if (isSignedIn()) {
			startActivityForResult(Games.Leaderboards
					.getAllLeaderboardsIntent(mGoogleApiClient), RC_UNUSED);
		} else if (mGoogleApiClient != null
				&& !mGoogleApiClient.isConnected()) {
			mGoogleApiClient.connect();
		}
	}

	@Override
	public void onBackPressed() {
		// All task, result and timed-game fragments on top are popped together so Back skips them;
		// for example [Start, LevelSelect, Sublevels, Tasks, Result] drops Result and Tasks, then
		// Sublevels is popped and shown again.
		int fragmentsToPop = 0;
		while (fragmentStack.peek() instanceof ResultFragment
				|| fragmentStack.peek() instanceof TasksFragment
				|| fragmentStack.peek() instanceof TimeResultFragment
				|| fragmentStack.peek() instanceof TimeGameFragment) {
			fragmentStack.pop();
			fragmentsToPop++;
		}

		// With nothing transient on top, the current screen itself is removed.
		if (fragmentsToPop == 0) {
			fragmentStack.pop();
		}
				
		// An empty stack means the bottom screen was left, so the activity takes the default Back
		// path, first showing the interstitial if it has loaded.
		if (fragmentStack.empty()) {

			if (interstitial != null && interstitial.isLoaded()) {

				// Every callback clears the field, so later Back presses skip the ad.
				interstitial.setAdListener(new AdListener() {

					@Override
					public void onAdClosed() {
						interstitial = null;
						super.onAdClosed();
					};

					@Override
					public void onAdFailedToLoad(int errorCode) {
						interstitial = null;
						super.onAdFailedToLoad(errorCode);
					};

					@Override
					public void onAdLeftApplication() {
						interstitial = null;
						super.onAdLeftApplication();
					};

					@Override
					public void onAdOpened() {
						interstitial = null;
						super.onAdOpened();
					};
				});

				interstitial.show();
			}

			super.onBackPressed();
		} else {
			// Popping and passing to showView re-shows the same instance and pushes it back,
			// leaving it on top.
			showView(fragmentStack.pop());
		}
	}

	/** GPS part **/

	@Override
	public void onConnected(Bundle bundle) {

	}

	/**
	 * Reconnects straight away when the connection drops.
	 */
	@Override
	public void onConnectionSuspended(int cause) {

		Log.d("MainActivity", "onConnectionSuspended(): attempting to connect");

		if (mGoogleApiClient != null) {
			mGoogleApiClient.connect();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the sign-in resolution is handled: both flags are cleared, a successful result
		// reconnects, and any other result shows the generic sign-in error.
		if (requestCode == RC_SIGN_IN) {
			mSignInClicked = false;
			mResolvingConnectionFailure = false;
			if (resultCode == RESULT_OK && mGoogleApiClient != null) {
				mGoogleApiClient.connect();

			} else {

				BaseGameUtils.showActivityResultError(this, requestCode,
						resultCode, R.string.signin_other_error);
			}
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

		Log.d("", "onConnectionFailed(): attempting to resolve");
		// Stops a second resolution flow from starting while one begun below still waits for
		// onActivityResult.
		if (mResolvingConnectionFailure) {
			// already resolving

			Log.d("", "onConnectionFailed(): already resolving");
			return;
		}

		// if the sign-in button was clicked or if auto sign-in is enabled,
		// launch the sign-in flow
		if (mSignInClicked || mAutoStartSignInFlow) {
			// Clearing the auto flag means the automatic attempt happens once; later failures
			// start a resolution only if mSignInClicked is set.
			mAutoStartSignInFlow = false;
			mSignInClicked = false;
			mResolvingConnectionFailure = true;
			// Attempt to resolve the connection failure using BaseGameUtils.
			// The R.string.signin_other_error value should reference a generic
			// error string in your strings.xml file, such as "There was an
			// issue with sign input.
			// Please try again later."
			if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient,
					connectionResult, RC_SIGN_IN,
					getString(R.string.signin_other_error))) {
				// If BaseGameUtils could not start a resolution, the flag is cleared so the next
				// failure is not blocked.
				mResolvingConnectionFailure = false;
			}
		}
	}

	/**
	 * Difficulty; constant order matters because saved state stores ordinals.
	 */
	public enum Level {
		LIGHT, MEDIUM, HARD
	}

}
