/*
 * Drives MainActivity under Robolectric the way a child would: it clicks buttons, types answers on
 * the keypad, and checks which fragment fills R.id.content, the tints and texts shown, and what
 * Tools saved. start() gives each test a fresh, resumed activity. Helpers such as openSet and
 * answerAndCheck chain the clicks of a whole path. Each click idles the main looper, so queued
 * fragment changes and posted work run before the next assertion. Stats are seeded through Tools
 * before the screens that read them are opened, and Games calls are checked through started
 * intents and log lines tagged "Games".
 */
package com.misatix.mathforchildren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.misatix.mathforchildren.MainActivity.Level;
import com.misatix.mathforchildren.Task.Type;
import com.misatix.mathforchildren.adapters.SublevelsAdapter;
import com.misatix.mathforchildren.fragments.LevelSelectFragment;
import com.misatix.mathforchildren.fragments.ResultFragment;
import com.misatix.mathforchildren.fragments.StartFragment;
import com.misatix.mathforchildren.fragments.SublevelsFragment;
import com.misatix.mathforchildren.fragments.TasksFragment;
import com.misatix.mathforchildren.fragments.TimeResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The app's jobs, as a child goes through the screens, and the rules of the screens. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Keypad ids indexed by digit, so KEYS[d] is the key for digit d; type() depends on this
     * order.
     */
    private static final int[] KEYS = {R.id._0, R.id._1, R.id._2, R.id._3, R.id._4, R.id._5,
            R.id._6, R.id._7, R.id._8, R.id._9};

    /**
     * Kept so a test can recreate the same activity; activity is reassigned after a recreate.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume and makes the activity visible, so the start
        // screen is in place before the first click.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void click(View v) {
        v.performClick();
        // Fragment changes and posted work wait on the main looper; idling runs them, so the next
        // findViewById sees the new screen.
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The fragment now in the R.id.content container, that is, the screen on show.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Reads the colour of the PorterDuffColorFilter on the background's current state drawable;
     * the cast fails if the tint is set some other way.
     */
    private int tint(View v) {
        return ((PorterDuffColorFilter) v.getBackground().getCurrent().getColorFilter()).getColor();
    }

    /**
     * getChildAt counts the ListView's laid-out child rows, so only rows on screen can be reached
     * this way.
     */
    private View setButton(int row) {
        return ((ListView) activity.findViewById(R.id.list)).getChildAt(row).findViewById(R.id.level_btn);
    }

    /**
     * Start screen, then Practice, then an operation, a level and the set row; each click needs
     * the screen the one before it opened.
     */
    private void openSet(int operation, int level, int row) {
        click(R.id.practice);
        click(operation);
        click(level);
        click(setButton(row));
    }

    /** The rows of the task screen; its last child is the Check button. */
    private LinearLayout rows() {
        return (LinearLayout) activity.findViewById(R.id.cont);
    }

    /**
     * Types a value digit by digit, so 42 clicks _4 then _2; the value must be non-negative, and a
     * minus sign needs the minus key.
     */
    private void type(int value) {
        for (char c : String.valueOf(value).toCharArray()) {
            click(KEYS[c - '0']);
        }
    }

    /**
     * Works out the expected answer from the row's a, b and action texts; any action other than +,
     * - or x falls to integer division, so 35 and 5 give 7.
     */
    private static int solution(View task) {
        int a = Integer.parseInt(((TextView) task.findViewById(R.id.a)).getText().toString());
        int b = Integer.parseInt(((TextView) task.findViewById(R.id.b)).getText().toString());
        switch (((TextView) task.findViewById(R.id.action)).getText().toString()) {
            case "+": return a + b;
            case "-": return a - b;
            case "x": return a * b;
            default: return a / b;
        }
    }

    /** Answers every task, the first ones wrong, with the keys, then presses the Check button. */
    private void answerAndCheck(int wrong) {
        // The last child is the Check button, so it is left out of the task count.
        int tasks = rows().getChildCount() - 1;
        for (int i = 0; i < tasks; i++) {
            // Adding 1 makes the first `wrong` answers wrong, so wrong = 2 spoils rows 0 and 1;
            // the Next key follows each answer before the next row is typed.
            type(solution(rows().getChildAt(i)) + (i < wrong ? 1 : 0));
            click(R.id.next);
        }
        click(rows().getChildAt(tasks));
    }

    /**
     * The fourth Sublevel argument is the set number times ten, so set 2 becomes 20, the text
     * shown on its button.
     */
    private void saveStat(Type type, Level level, int set, int trial) {
        Tools.saveStat(new Sublevel(type, level, trial, set * 10), activity);
    }

    @Test
    public void startScreenShowsScoresAndOpensTheGamesApp() {
        // A fresh install shows no stars and no time score, and the time game stays locked.
        assertTrue(shown() instanceof StartFragment);
        assertEquals("0", text(R.id.stars));
        assertEquals("0", text(R.id.time_score));
        assertFalse(activity.findViewById(R.id.game).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_block).getVisibility());

        click(R.id.rating_txt);
        // The rating text and the awards image start, for result, the intents returned by Games'
        // leaderboard and achievement getters.
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        click(R.id.awards_img);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void multiplicationTableLightsTheProduct() {
        click(R.id.study);
        click(R.id.multiplication_table);
        ViewGroup a = (ViewGroup) activity.findViewById(R.id.a_cont);
        ViewGroup b = (ViewGroup) activity.findViewById(R.id.b_cont);
        ViewGroup results = (ViewGroup) activity.findViewById(R.id.results);
        // Number cells have ids equal to their values, so findViewById(3) is the 3 cell and the
        // results cell with id 12 is the product of 3 and 4.
        click(a.findViewById(3));
        click(b.findViewById(4));
        click(R.id.equal);
        TextView twelve = (TextView) results.findViewById(12);
        assertEquals(Color.WHITE, twelve.getCurrentTextColor());
        assertEquals(Color.parseColor("#00a57e"), tint(twelve));

        // After a second the highlight is undone, and the product's text returns to its resting
        // colour.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Color.parseColor("#E91E63"), twelve.getCurrentTextColor());
        click(a.findViewById(3));
        click(b.findViewById(4));
        // Picking a wrong product, 15, tints it red, and the right one, 12, then tints green.
        click(results.findViewById(15));
        assertEquals(Color.parseColor("#fd6780"), tint(results.findViewById(15)));
        click(twelve);
        assertEquals(Color.parseColor("#8BC34A"), tint(twelve));

        // A second later the colours of both the result cell and the factor cell are reset.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Color.parseColor("#E91E63"), ((TextView) results.findViewById(15)).getCurrentTextColor());
        assertEquals(Color.parseColor("#3F51B5"), ((TextView) a.findViewById(3)).getCurrentTextColor());
    }

    @Test
    public void tipsShowTheTipsText() {
        click(R.id.study);
        click(R.id.tips);
        assertEquals(activity.getString(R.string.tips), text(R.id.tips));
    }

    @Test
    public void practiceOpensTheSetsOfALevel() {
        // Set 1 of medium subtraction solved in two attempts, which should unlock set 2 and show
        // two stars.
        saveStat(Type.SUBTRACTION, Level.MEDIUM, 1, 2);
        click(R.id.practice);
        click(R.id.subtraction);
        assertTrue(shown() instanceof LevelSelectFragment);
        assertEquals(activity.getString(R.string.subtraction_medium_txt), text(R.id.medium_data));
        assertEquals(Color.parseColor("#5bc8ab"), tint(activity.findViewById(R.id.medium)));

        click(R.id.medium);
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getCount());
        // Row 1 is set 2 and shows 20. It is enabled because set 1 is solved, while set 3 stays
        // locked.
        assertEquals("20", ((TextView) setButton(1)).getText().toString());
        assertTrue(setButton(1).isEnabled());
        assertFalse(setButton(2).isEnabled());
        View first = list.getChildAt(0);
        // Two attempts earn two stars, so the second star image is R.drawable.star and the third
        // is R.drawable.star1.
        assertEquals(R.drawable.star, shadowOf(((ImageView) first.findViewById(R.id.star2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.star1, shadowOf(((ImageView) first.findViewById(R.id.star3)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSetOpensOnceTheOneBeforeWasSolvedWithinFourAttempts() {
        // Set 1 taking four attempts unlocks set 2, and set 2 taking five attempts does not unlock
        // set 3.
        saveStat(Type.DIVISION, Level.LIGHT, 1, 4);
        saveStat(Type.DIVISION, Level.LIGHT, 2, 5);
        SublevelsAdapter adapter = new SublevelsAdapter(activity,
                Tools.getSublevelsStatistics(Type.DIVISION, Level.LIGHT, activity));
        assertTrue(adapter.getView(1, null, null).findViewById(R.id.level_btn).isEnabled());
        View locked = adapter.getView(2, null, null);
        assertFalse(locked.findViewById(R.id.level_btn).isEnabled());
        // Reusing the locked row as convertView for position 1 shows that getView sets the enabled
        // state again on a recycled row.
        assertTrue(adapter.getView(1, locked, null).findViewById(R.id.level_btn).isEnabled());
    }

    @Test
    public void solvingASetShowsTheResultAndSavesIt() {
        openSet(R.id.addition, R.id.light, 0);
        assertTrue(shown() instanceof TasksFragment);
        assertEquals(10, rows().getChildCount() - 1);
        TextView first = (TextView) rows().getChildAt(0).findViewById(R.id.result);
        // The minus key and a digit write "-7" into the first row. Two deletes then clear it, one
        // character each, including the sign.
        click(R.id.minus);
        click(R.id._7);
        assertEquals("-7", first.getText().toString());
        click(R.id.delete);
        click(R.id.delete);
        assertEquals("", first.getText().toString());
        answerAndCheck(0);

        assertTrue(shown() instanceof ResultFragment);
        assertEquals("1", text(R.id.trial));
        // Set 1 sits at list index 0, and one attempt gives it three stars, which is the whole
        // star count.
        assertEquals(1, (int) Tools.getSublevelsStatistics(Type.ADDITION, Level.LIGHT, activity).get(0).getTrial());
        assertEquals(3, Tools.countStars(activity));
    }

    @Test
    public void resultRetriesOrPlaysTheNextSet() {
        openSet(R.id.multiplication, R.id.medium, 0);
        answerAndCheck(0);
        click(R.id.retry);
        // Retry opens the same set again with its 10 tasks.
        assertEquals(10, rows().getChildCount() - 1);
        answerAndCheck(0);
        click(R.id.next);
        assertTrue(shown() instanceof TasksFragment);
        // Next opens set 2, which holds 20 tasks against set 1's 10.
        assertEquals(20, rows().getChildCount() - 1);
    }

    @Test
    public void wrongAnswersAreMarkedAndOnlyTheyStayForTheNextAttempt() {
        openSet(R.id.division, R.id.hard, 0);
        answerAndCheck(2);
        View wrong = rows().getChildAt(0).findViewById(R.id.result);
        // The wrong answer in row 0 is tinted red, and the right answer in row 2 is tinted green.
        assertEquals(Color.parseColor("#fd6780"), tint(wrong));
        assertEquals(Color.parseColor("#5bc8ab"), tint(rows().getChildAt(2).findViewById(R.id.result)));
        // Child 10 is the Check button, which shows the correct text after a check that found
        // mistakes.
        TextView footer = (TextView) rows().getChildAt(10);
        assertEquals(activity.getString(R.string.correct), footer.getText().toString());

        click(footer);
        // Pressing it again starts a second attempt that holds only the two wrong tasks, with
        // their answers cleared.
        assertEquals(2, rows().getChildCount() - 1);
        assertEquals("", ((TextView) wrong).getText().toString());
        answerAndCheck(0);
        assertTrue(shown() instanceof ResultFragment);
        assertEquals("2", text(R.id.trial));
    }

    @Test
    public void emptyAnswerIsWrong() {
        openSet(R.id.subtraction, R.id.light, 0);
        // Checking with no answers typed marks the first row wrong and stays on the task screen.
        click(rows().getChildAt(10));
        assertEquals(R.drawable.wrong, shadowOf(rows().getChildAt(0).findViewById(R.id.result).getBackground()).getCreatedFromResId());
        assertTrue(shown() instanceof TasksFragment);
    }

    @Test
    public void timeGameScoresAgainstTheClock() {
        for (int set = 1; set <= 10; set++) {
            // Ten sets each of light addition and subtraction, each in one attempt, give 20 times
            // 3, that is 60 stars.
            saveStat(Type.ADDITION, Level.LIGHT, set, 1);
            saveStat(Type.SUBTRACTION, Level.LIGHT, set, 1);
        }
        // The start screen reads the stars when it is built, so a new activity is made after the
        // seeding.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("60", text(R.id.stars));
        assertEquals(View.GONE, activity.findViewById(R.id.game_block).getVisibility());
        click(R.id.game);
        // The AdView's loadAd reports a failed load to its listener, and the banner is then gone.
        assertEquals(View.GONE, ((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0).getVisibility());

        View task = activity.findViewById(R.id.cont);
        type(solution(task));
        // The score is read once half a second of clock has run after a right answer.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        int score = Integer.parseInt(text(R.id.score_txt));
        assertTrue(score > 1);
        type(solution(task) + 1);
        click(R.id.next);
        // A wrong answer followed by Next tints the result field in a light red.
        assertEquals(Color.parseColor("#ff9dad"), tint(activity.findViewById(R.id.result)));

        // Once the clock is 13 more seconds ahead, the round has ended on the time result screen.
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
        assertTrue(shown() instanceof TimeResultFragment);
        // The final score equals the one read after the right answer, so neither the wrong answer
        // nor the time that passed changed it.
        assertEquals(score + "", text(R.id.score_txt));
        assertEquals("1", text(R.id.trial));
        assertEquals(score, Tools.getTimeStat(activity));
        assertTrue(ShadowLog.getLogsForTag("Games").stream().anyMatch(
                l -> l.msg.equals("submitScore leaderboard_best_time_scores " + score)));
    }

    @Test
    public void backGoesToThePreviousScreenAndClosesFromTheStart() {
        openSet(R.id.addition, R.id.hard, 0);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof SublevelsFragment);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof LevelSelectFragment);
        // The first press goes back to the operation choice opened by Practice, and the second
        // goes to the start screen.
        activity.onBackPressed();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof StartFragment);
        activity.onBackPressed();
        // Back on the start screen finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromAResultGoesToTheSets() {
        openSet(R.id.addition, R.id.light, 0);
        answerAndCheck(0);
        click(R.id.menu);
        // Menu on the result screen leads to the sets, and back from there skips the task and
        // result screens.
        assertTrue(shown() instanceof SublevelsFragment);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof LevelSelectFragment);
    }

    @Test
    public void aResultUnlocksTheAchievementsGranted() {
        for (Type type : Type.values()) {
            for (int set = 1; set <= 10; set++) {
                // Every light set of every operation is seeded with three attempts, which is
                // enough for the neophyte achievement once a result is shown.
                saveStat(type, Level.LIGHT, set, 3);
            }
        }
        openSet(R.id.addition, R.id.light, 0);
        answerAndCheck(0);
        ArrayList<String> unlocked = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Games")) {
            unlocked.add(item.msg);
        }
        // The Games log holds exactly one line, so the result unlocked that achievement alone and
        // submitted nothing else.
        assertEquals("[unlock achievement_neophyte]", unlocked.toString());
    }

    @Test
    public void signInFailureShowsTheError() {
        // The failed connection makes resolveConnectionFailure show the fallback sign-in error
        // text in an alert.
        activity.onConnectionFailed(new ConnectionResult(4));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.signin_other_error), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void bannerHidesWhenNoAdLoads() {
        openSet(R.id.addition, R.id.medium, 0);
        View banner = ((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        // The AdView's loadAd reports a failed load to its listener, and the banner is then gone.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void recreationKeepsTheSetItsAttemptsAndTheWayBack() {
        openSet(R.id.subtraction, R.id.hard, 0);
        answerAndCheck(1);
        // Pressing Check again starts a second attempt that holds the one wrong task.
        click(rows().getChildAt(10));
        ArrayList<String> pairs = new ArrayList<String>(activity.pairs);
        controller.recreate();
        activity = controller.get();
        assertEquals(Type.SUBTRACTION, activity.getType());
        assertEquals(Level.HARD, activity.getLevel());
        // Both lists are sorted because the comparison ignores the order the pairs come back in.
        Collections.sort(pairs);
        Collections.sort(activity.pairs);
        assertEquals(pairs, activity.pairs);

        assertTrue(shown() instanceof TasksFragment);
        // The restored screen still holds only the one task of the second attempt.
        assertEquals(1, rows().getChildCount() - 1);
        answerAndCheck(0);
        assertEquals("2", text(R.id.trial));
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // After recreation the way back still leads to the sets.
        assertTrue(shown() instanceof SublevelsFragment);
    }

    /** Below the 360 x 640 reference ratio the screens are sized from the width. */
    @Test
    @Config(qualifiers = "w288dp-h640dp")
    public void screensFitANarrowDisplay() {
        // Each assertFits call checks the container of the screen that is on show.
        assertFits(R.id.cont);
        click(R.id.study);
        assertFits(R.id.cont);
        click(R.id.multiplication_table);
        View table = activity.findViewById(R.id.cont);
        // A MeasureSpec of 0 is UNSPECIFIED, so the table measures at its natural width, which
        // must still be no wider than the display.
        table.measure(0, 0);
        assertTrue(table.getMeasuredWidth() <= activity.getWindowManager().getDefaultDisplay().getWidth());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        click(R.id.tips);
        assertFits(R.id.cont);
        activity.onBackPressed();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        click(R.id.practice);
        assertFits(R.id.cont);
        click(R.id.addition);
        assertFits(R.id.cont);
        click(R.id.light);
        click(setButton(0));
        answerAndCheck(0);
        assertFits(R.id.cont);
        // Opened directly, because the start test shows the game button disabled without enough
        // stars.
        activity.showTimeGameView();
        ShadowLooper.idleMainLooper();
        assertFits(R.id.cont);
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
        assertTrue(shown() instanceof TimeResultFragment);
        assertFits(R.id.cont);
    }

    /**
     * Compares the width set in the layout params, in pixels, with the display width.
     */
    private void assertFits(int id) {
        assertTrue(activity.findViewById(id).getLayoutParams().width <= activity.getWindowManager().getDefaultDisplay().getWidth());
    }

    @Test
    public void nextIsHiddenAfterFourAttemptsAndOnTheLastSet() {
        // Each case is {trial, set times ten, visibility of Next}. Four attempts on set 9 leave
        // Next visible, five attempts hide it, and set 10 is the last set.
        int[][] cases = {{4, 90, View.VISIBLE}, {5, 10, View.GONE}, {1, 100, View.GONE}};
        for (int[] c : cases) {
            activity.showResultView(new Sublevel(Type.ADDITION, Level.LIGHT, c[0], c[1]));
            ShadowLooper.idleMainLooper();
            assertEquals(c[2], activity.findViewById(R.id.next).getVisibility());
        }
    }

    @Test
    public void everyOperationAndLevelPlaysFromItsFile() throws IOException {
        String[] light = {"subtraction_0", "addition_multiplication_0", "addition_multiplication_0",
                "addition_multiplication_0"};
        // Files are picked by Type ordinal. Past LIGHT the Level ordinal is appended, so a type at
        // ordinal 2 on a level at ordinal 1 reads nums/muliplication_1.txt.
        String[] harder = {"subtraction_", "addition_", "muliplication_", "muliplication_"};
        for (Type type : Type.values()) {
            for (Level level : Level.values()) {
                String file = level == Level.LIGHT ? light[type.ordinal()] : harder[type.ordinal()] + level.ordinal();
                BufferedReader in = new BufferedReader(new InputStreamReader(activity.getAssets().open("nums/" + file + ".txt")));
                List<String> lines = in.lines().collect(Collectors.toList());
                assertTrue(lines.size() >= 100);
                // Trial 0 and 10 tasks open the task screen directly, without stored stats.
                activity.showTasks(new Sublevel(type, level, 0, 10));
                ShadowLooper.idleMainLooper();
                for (int i = 0; i < 10; i++) {
                    View task = rows().getChildAt(i);
                    String a = ((TextView) task.findViewById(R.id.a)).getText().toString();
                    String b = ((TextView) task.findViewById(R.id.b)).getText().toString();
                    // Each task must come from a file line "a b". A division task must match "b
                    // quotient", that is, a multiplication line read backwards.
                    assertTrue(lines.contains(type == Type.DIVISION ? b + " " + solution(task) : a + " " + b));
                    // No task may have a negative answer or a first number longer than three
                    // digits.
                    assertTrue(solution(task) >= 0 && a.length() <= 3);
                }
            }
        }
    }
}
