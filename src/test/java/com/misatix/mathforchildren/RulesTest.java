/*
 * Checks the rules Tools derives from stored results: the fewest attempts kept per set, stars by
 * attempts, the best time score, achievements by level, operation and game count, and how
 * TasksFragment.checkAnswer parses a typed answer. The activity is only built, not set up, and
 * serves as the Context for Tools storage. Each test seeds stats with saveStat or the save helper
 * and then reads them back.
 */
package com.misatix.mathforchildren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.misatix.mathforchildren.MainActivity.Level;
import com.misatix.mathforchildren.Task.Type;
import com.misatix.mathforchildren.fragments.TasksFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules of the stats, the stars, the achievements and the answers. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private MainActivity activity;

    @Before
    public void start() {
        // get() without setup() runs no lifecycle, so no screen is built; the activity serves only
        // as a Context.
        activity = Robolectric.buildActivity(MainActivity.class).get();
    }

    /**
     * Saves all ten sets of one type and level with the same trial, as set numbers 10 through 100.
     */
    private void save(Type type, Level level, int trial) {
        for (int set = 1; set <= 10; set++) {
            Tools.saveStat(new Sublevel(type, level, trial, set * 10), activity);
        }
    }

    /**
     * Indexes the list from 0, so index 1 is the set saved as 20; a set that was never saved gives
     * null.
     */
    private Integer savedTrial(Type type, Level level, int set) {
        return Tools.getSublevelsStatistics(type, level, activity).get(set).getTrial();
    }

    @Test
    public void saveStatKeepsTheFewestAttempts() {
        Tools.saveStat(new Sublevel(Type.ADDITION, Level.HARD, 3, 20), activity);
        Tools.saveStat(new Sublevel(Type.ADDITION, Level.HARD, 2, 20), activity);
        Tools.saveStat(new Sublevel(Type.ADDITION, Level.HARD, 4, 20), activity);
        // Out of 3, 2 and 4 attempts the best, 2, is kept.
        assertEquals(2, (int) savedTrial(Type.ADDITION, Level.HARD, 1));
        // Saving set 2 leaves set 1 and the same set of another operation without a stat.
        assertNull(savedTrial(Type.ADDITION, Level.HARD, 0));
        assertNull(savedTrial(Type.SUBTRACTION, Level.HARD, 1));
    }

    @Test
    public void starsCountOneToThreeByAttempts() {
        for (int trial = 1; trial <= 4; trial++) {
            Tools.saveStat(new Sublevel(Type.MULTIPLICATION, Level.MEDIUM, trial, trial * 10), activity);
        }
        // Trials 1 to 4 on sets 1 to 4 earn 3, 2, 1 and 0 stars, so a fourth attempt earns none.
        assertEquals(3 + 2 + 1, Tools.countStars(activity));
    }

    @Test
    public void saveTimeStatKeepsTheHighest() {
        Tools.saveTimeStat(30, activity);
        Tools.saveTimeStat(12, activity);
        // A lower score does not replace the best, and a higher one does.
        assertEquals(30, Tools.getTimeStat(activity));
        Tools.saveTimeStat(31, activity);
        assertEquals(31, Tools.getTimeStat(activity));
    }

    @Test
    public void achievementsOfTheLevelsByAttempts() {
        for (Type type : Type.values()) {
            save(type, Level.LIGHT, 4);
            // Four attempts on light, three on medium and two on hard grant none of the three
            // level achievements.
            save(type, Level.MEDIUM, 3);
            save(type, Level.HARD, 2);
        }
        Tools.Achivements granted = Tools.getAchivements(activity);
        assertFalse(granted.achievement_neophyte);
        assertFalse(granted.achievement_arithmetic_fan);
        assertFalse(granted.achievement_master_of_arithmetic_science);

        for (Type type : Type.values()) {
            // One attempt fewer on each level grants all three.
            save(type, Level.LIGHT, 3);
            save(type, Level.MEDIUM, 2);
            save(type, Level.HARD, 1);
        }
        granted = Tools.getAchivements(activity);
        assertTrue(granted.achievement_neophyte);
        assertTrue(granted.achievement_arithmetic_fan);
        assertTrue(granted.achievement_master_of_arithmetic_science);
    }

    @Test
    public void gurusAndTheGreatMathematician() {
        // Every addition set on all three levels, each in one attempt, makes a guru of addition
        // alone.
        save(Type.ADDITION, Level.LIGHT, 1);
        save(Type.ADDITION, Level.MEDIUM, 1);
        save(Type.ADDITION, Level.HARD, 1);
        Tools.Achivements granted = Tools.getAchivements(activity);
        assertTrue(granted.achievement_guru_of_addition);
        assertFalse(granted.achievement_guru_of_subtraction);
        assertFalse(granted.achievement_great_mathematician);

        // The great mathematician needs all four gurus.
        for (Type type : new Type[] {Type.SUBTRACTION, Type.MULTIPLICATION, Type.DIVISION}) {
            for (Level level : Level.values()) {
                save(type, level, 1);
            }
        }
        granted = Tools.getAchivements(activity);
        assertTrue(granted.achievement_guru_of_subtraction);
        assertTrue(granted.achievement_guru_of_multiplication);
        assertTrue(granted.achievement_guru_of_division);
        assertTrue(granted.achievement_great_mathematician);
    }

    @Test
    public void stubbornWorkaholicAfterOverAHundredGames() {
        for (int game = 0; game < 100; game++) {
            Tools.incrementGamesCounter(activity);
        }
        // One hundred games are not enough; the 101st grants it.
        assertFalse(Tools.getAchivements(activity).achievement_stubborn_workaholic);
        Tools.incrementGamesCounter(activity);
        assertTrue(Tools.getAchivements(activity).achievement_stubborn_workaholic);
    }

    @Test
    public void checkAnswerOfEachOperation() {
        TasksFragment tasks = new TasksFragment();
        Object[][] cases = {{Type.ADDITION, 7, 5, "12"}, {Type.SUBTRACTION, 7, 5, "2"},
                {Type.MULTIPLICATION, 7, 5, "35"}, {Type.DIVISION, 35, 5, "7"}};
        for (Object[] c : cases) {
            Task right = new Task((Type) c[0], (Integer) c[1], (Integer) c[2]);
            tasks.checkAnswer(right, (String) c[3]);
            assertTrue(right.getIsAnswered());
            Task wrong = new Task((Type) c[0], (Integer) c[1], (Integer) c[2]);
            // The negated answer, for example "-12", must be marked wrong.
            tasks.checkAnswer(wrong, "-" + c[3]);
            assertFalse(wrong.getIsAnswered());
        }
    }

    @Test
    public void checkAnswerOfAnEmptyOrNonNumberAnswer() {
        TasksFragment tasks = new TasksFragment();
        // An empty answer, a lone minus sign and a decimal are not integers.
        for (String answer : new String[] {"", "-", "1.5"}) {
            Task task = new Task(Type.ADDITION, 1, 1);
            task.setUserAnswer(2);
            tasks.checkAnswer(task, answer);
            assertFalse(task.getIsAnswered());
            // The earlier user answer of 2, which is right for 1 + 1, is cleared to null rather
            // than kept.
            assertNull(task.getUserAnswer());
        }
    }
}
