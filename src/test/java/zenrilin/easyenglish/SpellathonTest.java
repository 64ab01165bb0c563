package zenrilin.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.kienht.bubblepicker.model.PickerItem;
import com.kienht.bubblepicker.rendering.BubblePicker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SpellathonTest extends AppTest {

    private static final String HELLO = "A word you say when you meet someone";
    private static final String DAY = "The opposite of night";
    private static final Map<String, String> ANSWERS = Map.of(HELLO, "HELLO", DAY, "DAY");

    /** Spellathon by level, from the home screen's card through ten words to spellathon_result. */
    @Test
    public void beginnerLevelScoresRightWordsAndSendsPoints() throws Exception {
        MainActivity main = signedInHome("9100000001");
        String token = sessionToken();
        main.home_spellathon.performClick();
        SelectLevel_spell levels = next(main, SelectLevel_spell.class);
        String cards = screenText(levels.getWindow().getDecorView());
        assertTrue(cards, cards.contains("Beginner\nShort everyday words\nIntermediate\nLonger words\nExpert\nHard words against the clock\n"));

        levels.beginninglev.performClick();
        SpellathonActivity round = next(levels, SpellathonActivity.class);
        assertEquals("1 / 10", round.txtQuestionNo.getText().toString());
        assertEquals(HELLO, round.subtitleTextView.getText().toString());
        spell(round.picker, "HELLO");
        assertEquals("HELLO", round.answertext.getText().toString());

        // The right word scored and the next start number gives the next word.
        round = next(round, SpellathonActivity.class);
        assertEquals("2 / 10", round.txtQuestionNo.getText().toString());
        assertEquals(DAY, round.subtitleTextView.getText().toString());
        // A wrong word does not score nor move on; it offers a retry.
        spell(round.picker, "YAD");
        assertEquals(View.VISIBLE, round.titleTextprev.getVisibility());
        assertNull(shadowOf(round).peekNextStartedActivity());
        // The timer, (letters + 8) seconds, ends the word: the next one comes at the next number,
        // the start number wrapping to 1 at the end number (the level's second last spell id, 3).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        round = next(round, SpellathonActivity.class);
        assertEquals("3 / 10", round.txtQuestionNo.getText().toString());
        assertEquals(HELLO, round.subtitleTextView.getText().toString());

        while (!round.txtQuestionNo.getText().toString().equals("10 / 10")) {
            spell(round.picker, ANSWERS.get(round.subtitleTextView.getText().toString()));
            round = next(round, SpellathonActivity.class);
        }
        assertEquals(View.VISIBLE, round.bsubspell.getVisibility());
        spell(round.picker, ANSWERS.get(round.subtitleTextView.getText().toString()));
        SpellathonActivity last = round;
        waitFor("the result", () -> last.opendialog.isShowing());
        // Every other number got its right word; the number that timed out did not count.
        assertEquals("Correct Answers : 9/10", last.coorrectans.getText().toString());
        assertEquals("18", last.pointsearned.getText().toString());
        assertEquals("18", post("fetch_testdata_rank", "accesstoken", token, "language_id", "1")
                .getJSONObject("spell_result").getString("total_points"));
        assertRoundOver(last);
    }

    /** Each level moves its own start number: the beginner goes on from where it stopped after the other levels. */
    @Test
    public void levelsKeepTheirOwnStartNumbers() throws Exception {
        SelectLevel_spell levels = levels("9100000005");
        levels.beginninglev.performClick();
        assertEquals(HELLO, next(levels, SpellathonActivity.class).subtitleTextView.getText().toString());

        levels.intermediatelev.performClick();
        SpellathonActivityinter intermediate = next(levels, SpellathonActivityinter.class);
        spell(intermediate.picker, "RIGHT");
        assertEquals("2 / 10", next(intermediate, SpellathonActivityinter.class).txtQuestionNo.getText().toString());
        levels.expertlev.performClick();
        SpellathonActivityExper expert = next(levels, SpellathonActivityExper.class);
        spell(expert.picker, "AIRPORT");
        assertEquals("2 / 10", next(expert, SpellathonActivityExper.class).txtQuestionNo.getText().toString());

        levels.beginninglev.performClick();
        assertEquals(DAY, next(levels, SpellathonActivity.class).subtitleTextView.getText().toString());
    }

    /** A level's words the server fails to give (error status) are reported on each card, and no round starts. */
    @Test
    public void failedLevelWordsShowServerStatus() throws Exception {
        SelectLevel_spell levels = levels("9126000001");
        server.setFailing("spellathon_qna_bylevel");
        for (View card : List.of(levels.beginninglev, levels.intermediatelev, levels.expertlev)) {
            ShadowToast.reset();
            card.performClick();
            waitFor("the status", () -> ShadowToast.getLatestToast() != null);
            assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
            assertFalse(levels.progressDialog.isShowing());
        }
        assertNull(shadowOf(levels).peekNextStartedActivity());
    }

    /** An intermediate word that runs out of time moves the round on to the next number. */
    @Test
    public void intermediateTimeoutMovesToNextNumber() throws Exception {
        SelectLevel_spell levels = levels("9126000002");
        levels.intermediatelev.performClick();
        SpellathonActivityinter round = next(levels, SpellathonActivityinter.class);
        // RIGHT has (letters + 10) seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        round = next(round, SpellathonActivityinter.class);
        assertEquals("2 / 10", round.txtQuestionNo.getText().toString());
        // The right word starts the next one, and this screen's timer is stopped.
        spell(round.picker, "STATION");
        startedIntent(round);
        assertRoundOver(round);
    }

    /** Deselecting the later of two equal letters leaves the others in tap order, so the word can still be right. */
    @Test
    public void expertDeselectKeepsTapOrder() throws Exception {
        SelectLevel_spell levels = levels("9126000003");
        levels.expertlev.performClick();
        SpellathonActivityExper round = next(levels, SpellathonActivityExper.class);
        spell(round.picker, "AIRPOR");
        untap(round.picker, "R");
        assertEquals("AIRPO", round.answertext.getText().toString());
        spell(round.picker, "RT");
        assertEquals("AIRPORT", round.answertext.getText().toString());
        // The right word starts the next one, and this screen's timer is stopped.
        startedIntent(round);
        assertRoundOver(round);
    }

    /** A result the server fails to take (error status) is reported and the wait ends, on each level's screen. */
    @Test
    public void failedLevelResultShowsServerStatus() throws Exception {
        MainActivity main = signedInHome("9126000004");
        server.setFailing("spellathon_result");
        for (Class<? extends Activity> screen : List.of(SpellathonActivity.class, SpellathonActivityinter.class, SpellathonActivityExper.class)) {
            ShadowToast.reset();
            // Number 11: the ten words are done, so the screen sends the result at once.
            main.sessionManager.setNumber(11);
            open(screen);
            waitFor("the status", () -> ShadowToast.getLatestToast() != null);
            assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /**
     * The spellathon of a lesson, from the lesson's type chooser, records the lesson's
     * completion; the spellathon test, from the same chooser, plays the lesson's words the same way.
     */
    @Test
    public void lessonSpellathonRecordsCompletion() throws Exception {
        MainActivity main = signedInHome("9100000002");
        main.home_lessons.performClick();
        PileActivity lessons = next(main, PileActivity.class);
        RecyclerListLesson.ViewHolder lesson = firstLesson(lessons);
        lesson.cardView_top.performClick();
        assertTrue(lesson.opendialog.isShowing());
        assertEquals(View.INVISIBLE, lesson.spell_complete.getVisibility());
        lesson.spellathondia.performClick();

        SpellathonActivityLesson round = next(lessons, SpellathonActivityLesson.class);
        assertEquals("1 / 2", round.txtQuestionNo.getText().toString());
        assertEquals(HELLO, round.subtitleTextView.getText().toString());
        spell(round.picker, "OLLEH");
        round.titleTextprev.performClick();
        round = next(round, SpellathonActivityLesson.class);
        assertEquals(HELLO, round.subtitleTextView.getText().toString());
        spell(round.picker, "HELLO");
        round = next(round, SpellathonActivityLesson.class);
        assertEquals("2 / 2", round.txtQuestionNo.getText().toString());
        assertEquals(DAY, round.subtitleTextView.getText().toString());
        // The timer of the last word, (letters + 12) seconds, ends the round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        SpellathonActivityLesson last = round;
        waitFor("the result", () -> last.opendialog.isShowing());
        assertEquals("Correct Answers : 1/2", last.coorrectans.getText().toString());
        assertEquals("2", last.pointsearned.getText().toString());
        assertRoundOver(last);

        last.submitresult.performClick();
        lessons = next(last, PileActivity.class);
        lesson = firstLesson(lessons);
        lesson.cardView_top.performClick();
        assertEquals(View.VISIBLE, lesson.spell_complete.getVisibility());

        lesson.spelltestdia.performClick();
        SpellathonActivityTest test = next(lessons, SpellathonActivityTest.class);
        assertEquals("1 / 10", test.txtQuestionNo.getText().toString());
        assertEquals(HELLO, test.subtitleTextView.getText().toString());
        spell(test.picker, "HELLO");
        SpellathonActivityTest again = next(test, SpellathonActivityTest.class);
        assertEquals("2 / 10", again.txtQuestionNo.getText().toString());
        assertEquals(DAY, again.subtitleTextView.getText().toString());
        // Back, then "yes", ends the test.
        again.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the result", () -> again.opendialog.isShowing());
        assertEquals("Correct Answers : 1/10", again.coorrectans.getText().toString());
        assertEquals("10", again.pointsearned.getText().toString());
        assertRoundOver(again);
    }

    /** A word whose time runs out moves the lesson spellathon, and the test, on to the next number. */
    @Test
    public void timedOutWordMovesRoundOn() throws Exception {
        MainActivity main = signedInHome("9250000001");
        main.home_lessons.performClick();
        PileActivity lessons = next(main, PileActivity.class);
        RecyclerListLesson.ViewHolder lesson = firstLesson(lessons);
        lesson.cardView_top.performClick();
        lesson.spellathondia.performClick();
        SpellathonActivityLesson round = next(lessons, SpellathonActivityLesson.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(17));
        round = next(round, SpellathonActivityLesson.class);
        assertEquals("2 / 2", round.txtQuestionNo.getText().toString());
        assertEquals(DAY, round.subtitleTextView.getText().toString());

        lesson.spelltestdia.performClick();
        SpellathonActivityTest test = next(lessons, SpellathonActivityTest.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        test = next(test, SpellathonActivityTest.class);
        assertEquals("2 / 10", test.txtQuestionNo.getText().toString());
        assertEquals(DAY, test.subtitleTextView.getText().toString());
    }

    /** Deselecting the later copy of a repeated letter takes that copy out, so the word spelled on from there is right. */
    @Test
    public void deselectedLetterKeepsItsOtherCopyInPlace() throws Exception {
        MainActivity main = signedInHome("9250000002");
        post("test_result", "accesstoken", sessionToken(), "lesson_id", "1", "language_id", "1",
                "points_earned", "4", "total_questions", "2", "correct_answer", "2", "category_id", "1");
        main.home_lessons.performClick();
        PileActivity lessons = next(main, PileActivity.class);
        firstLesson(lessons);
        RecyclerView list = lessons.findViewById(R.id.shimmer_recycler_view);
        RecyclerListLesson.ViewHolder lesson = (RecyclerListLesson.ViewHolder) list.findViewHolderForAdapterPosition(1);
        lesson.cardView_top.performClick();
        lesson.spellathondia.performClick();
        SpellathonActivityLesson round = next(lessons, SpellathonActivityLesson.class);
        // BROTHER: the second R picked where the E goes, then deselected.
        spell(round.picker, "BROTHR");
        tapAt(round.picker, 6);
        assertEquals("BROTH", round.answertext.getText().toString());
        spell(round.picker, "ER");
        assertEquals("2 / 2", next(round, SpellathonActivityLesson.class).txtQuestionNo.getText().toString());

        lesson.spelltestdia.performClick();
        SpellathonActivityTest test = next(lessons, SpellathonActivityTest.class);
        spell(test.picker, "BROTHR");
        tapAt(test.picker, 6);
        assertEquals("BROTH", test.answertext.getText().toString());
        spell(test.picker, "ER");
        assertEquals("2 / 10", next(test, SpellathonActivityTest.class).txtQuestionNo.getText().toString());
    }

    /** A spelling list the server fails to give starts no round and takes the wait away. */
    @Test
    public void failedSpellingListStartsNoRound() throws Exception {
        MainActivity main = signedInHome("9250000003");
        main.home_lessons.performClick();
        PileActivity lessons = next(main, PileActivity.class);
        RecyclerListLesson.ViewHolder lesson = firstLesson(lessons);
        lesson.cardView_top.performClick();
        server.setFailing("spellathon_qna_bylesson");
        lesson.spellathondia.performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        waitFor("the answer", () -> !wait.isShowing());
        assertNull(shadowOf(lessons).peekNextStartedActivity());
    }

    /** A result the server refuses (the session ended meanwhile) shows the server's message. */
    @Test
    public void refusedLessonResultShowsServerMessage() throws Exception {
        MainActivity main = signedInHome("9100000006");
        String token = sessionToken();
        main.home_lessons.performClick();
        PileActivity lessons = next(main, PileActivity.class);
        RecyclerListLesson.ViewHolder lesson = firstLesson(lessons);
        lesson.cardView_top.performClick();
        lesson.spellathondia.performClick();
        SpellathonActivityLesson round = next(lessons, SpellathonActivityLesson.class);
        spell(round.picker, "HELLO");
        SpellathonActivityLesson last = next(round, SpellathonActivityLesson.class);
        post("logout_app", "accesstoken", token);

        last.bsubspell.performClick();
        waitFor("the server's message", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid Token", ShadowToast.getTextOfLatestToast());
        assertFalse(last.opendialog.isShowing());
        assertRoundOver(last);

        ShadowToast.reset();
        SpellathonActivityTest test = open(SpellathonActivityTest.class);
        test.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the server's message", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid Token", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the clock past every word's timer: no screen of the round starts another or sends its result again. */
    private static void assertRoundOver(Activity screen) {
        Dialog shown = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    /** Signs a new user in and opens the spellathon level cards from the home screen. */
    private static SelectLevel_spell levels(String mobile) throws Exception {
        MainActivity main = signedInHome(mobile);
        main.home_spellathon.performClick();
        return next(main, SelectLevel_spell.class);
    }

    private static RecyclerListLesson.ViewHolder firstLesson(PileActivity lessons) {
        // The shimmer list is the one the lesson screen shows.
        RecyclerView list = lessons.findViewById(R.id.shimmer_recycler_view);
        waitFor("the lessons", () -> list.findViewHolderForAdapterPosition(0) instanceof RecyclerListLesson.ViewHolder);
        return (RecyclerListLesson.ViewHolder) list.findViewHolderForAdapterPosition(0);
    }

    /** Taps the bubbles of the word's letters in order. */
    private static void spell(BubblePicker picker, String word) throws Exception {
        for (char letter : word.toCharArray()) {
            tap(picker, String.valueOf(letter));
        }
    }

    /** Taps the bubble at this place in the word, selected or not. */
    private static void tapAt(BubblePicker picker, int i) throws Exception {
        Method place = BubblePicker.class.getDeclaredMethod("place");
        place.setAccessible(true);
        place.invoke(picker);
        float x = ((float[]) field(picker, "cx"))[i];
        float y = ((float[]) field(picker, "cy"))[i];
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the first unselected bubble showing the letter, where the picker stand-in draws it. */
    @SuppressWarnings("unchecked")
    private static void tap(BubblePicker picker, String letter) throws Exception {
        Method place = BubblePicker.class.getDeclaredMethod("place");
        place.setAccessible(true);
        place.invoke(picker);
        List<PickerItem> items = (List<PickerItem>) field(picker, "items");
        float[] cx = (float[]) field(picker, "cx");
        float[] cy = (float[]) field(picker, "cy");
        boolean[] selected = (boolean[]) field(picker, "selected");
        for (int i = 0; i < items.size(); i++) {
            if (!selected[i] && items.get(i).getTitle().equals(letter)) {
                long now = SystemClock.uptimeMillis();
                picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx[i], cy[i], 0));
                picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cx[i], cy[i], 0));
                return;
            }
        }
        throw new AssertionError("no bubble " + letter);
    }

    /** Taps the last selected bubble showing the letter again, which deselects it. */
    @SuppressWarnings("unchecked")
    private static void untap(BubblePicker picker, String letter) throws Exception {
        List<PickerItem> items = (List<PickerItem>) field(picker, "items");
        boolean[] selected = (boolean[]) field(picker, "selected");
        int i = items.size() - 1;
        while (!selected[i] || !items.get(i).getTitle().equals(letter)) {
            i--;
        }
        tapAt(picker, i);
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
