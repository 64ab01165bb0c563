package zenrilin.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Handler;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import app.common.SessionPrefs;

/** Home, lessons by phase, conversation practice and the lesson quiz. */
public class LearningTest extends AppTest {

    /** Each entry of the home screen starts its screen, which opens. */
    @Test
    public void homeEntriesOpenTheirScreens() throws Exception {
        MainActivity home = signedInHome("99000001");
        Button[] entries = {home.home_lessons, home.home_conversation, home.home_spellathon, home.home_grammar,
                home.home_article, home.home_news, home.home_listening, home.home_account, home.home_changepassword,
                home.home_language};
        Class<?>[] screens = {PileActivity.class, ConvlistActivity.class, SelectLevel_spell.class, GrammerList.class,
                Activity_Article.class, Activity_NEWS.class, Activity_Listening.class, AccountActivity.class,
                ChangePassword.class, Activity_Language.class};
        for (int i = 0; i < entries.length; i++) {
            entries[i].performClick();
            Activity screen = next(home, screens[i].asSubclass(Activity.class));
            assertFalse(screens[i].getSimpleName(), screen.isFinishing());
        }
    }

    /**
     * The phase on top of the pile loads its lessons, a completed lesson and the rank's highest
     * lesson show, the type chooser opens the quiz or the lesson's spellathon (its questions kept
     * in SQLite), a locked lesson says which to complete, and swiping the pile loads the next phase.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void lessonsByPhaseOpenQuizAndSpellathon() throws Exception {
        register("99000002", "secret9");
        signIn("99000002", "secret9");
        SessionPrefs session = new SessionPrefs(RuntimeEnvironment.getApplication());
        post("test_result", "accesstoken", session.getToken(), "lesson_id", "1", "language_id", "1",
                "points_earned", "4", "total_questions", "2", "correct_answer", "2", "category_id", "1");

        PileActivity pile = open(PileActivity.class);
        RecyclerView list = pile.findViewById(R.id.shimmer_recycler_view);
        waitFor("phase 1 lessons", () -> list.getAdapter() instanceof RecyclerListLesson && list.getChildCount() == 3);
        waitFor("the rank", () -> pile.sessionManager.getCompletedLess() == 1);
        String shown = screenText(pile.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Phase 1\nBeginner\nLesson 1\nGreetings and Introductions\nLesson 2\n"));
        RecyclerListLesson.ViewHolder lesson1 = (RecyclerListLesson.ViewHolder) list.findViewHolderForAdapterPosition(0);
        RecyclerListLesson.ViewHolder lesson3 = (RecyclerListLesson.ViewHolder) list.findViewHolderForAdapterPosition(2);
        assertNotNull(lesson1.im_completed.getBackground());
        assertNull(lesson3.im_completed.getBackground());

        lesson1.cardView_top.performClick();
        assertTrue(lesson1.opendialog.isShowing());
        assertEquals("Lesson 1", lesson1.less.getText().toString());
        assertEquals(View.VISIBLE, lesson1.quiz_complete.getVisibility());
        assertEquals(View.INVISIBLE, lesson1.spell_complete.getVisibility());
        lesson1.alllessonsdia.performClick();
        assertEquals(AssessmentModule.class.getName(), startedIntent(pile).getComponent().getClassName());
        assertEquals("1", session.getLessonid());
        lesson1.spellathondia.performClick();
        Intent spell = startedIntent(pile);
        assertEquals(SpellathonActivityLesson.class.getName(), spell.getComponent().getClassName());
        assertEquals("1", spell.getStringExtra("Lessonid"));
        assertEquals(2, new DatabaseHelper(pile, "englishapp.sqlite", null, 1).Spellathonsize());
        Activity spellathon = open(SpellathonActivityLesson.class, spell);
        shown = screenText(spellathon.getWindow().getDecorView());
        assertTrue(shown, shown.contains("A word you say when you meet someone"));

        lesson3.cardView_top.performClick();
        assertEquals("Please Complete the Lesson 2", ShadowToast.getTextOfLatestToast());

        // Bound to a lesson not done, as a scrolled list recycles it, the row of lesson 1 loses its tick.
        pile.recyclerListLesson.bindViewHolder(lesson1, 2);
        assertNull(lesson1.im_completed.getBackground());

        View pileLayout = pile.findViewById(R.id.pileLayout);
        long now = SystemClock.uptimeMillis();
        pileLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 50, 0));
        pileLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 50, 0));
        waitFor("phase 2 lessons", () -> screenText(list).startsWith("Lesson 4\nAsking for Directions\nLesson 5\n"));
        assertEquals("2", pile.sessionManager.getPhaseid());
    }

    /** A swipe on before phase 1's lessons arrive: their late answer leaves the lessons of phase 2 shown. */
    @Test
    @Config(qualifiers = "h800dp")
    public void lateLessonsOfPhaseLeftAreDropped() throws Exception {
        register("99000009", "secret9");
        signIn("99000009", "secret9");
        // Retrofit logs each call it sends; the first lesson list call, phase 1's, is held there until phase 2's lessons show.
        CountDownLatch release = new CountDownLatch(1);
        Handler holdFirst = holdCall("fetch_lesson_list", release, 10);
        try {
            PileActivity pile = open(PileActivity.class);
            RecyclerView list = pile.findViewById(R.id.shimmer_recycler_view);
            View pileLayout = pile.findViewById(R.id.pileLayout);
            long now = SystemClock.uptimeMillis();
            pileLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 50, 0));
            pileLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 50, 0));
            waitFor("phase 2 lessons", () -> screenText(list).startsWith("Lesson 4\nAsking for Directions\nLesson 5\n"));
            release.countDown();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Lesson 4\nAsking for Directions\nLesson 5\nMy Daily Routine\n", screenText(list));
        } finally {
            Logger.getLogger(OkHttpClient.class.getName()).removeHandler(holdFirst);
        }
    }

    /**
     * From the conversation list, the tour ends in the lines of the lesson, the app speaks its
     * lines, spoken answers are scored (2 for the line as written, 1 otherwise), a recognizer error
     * shows its text, the score goes to test_result and the list then shows the conversation done.
     */
    @Test
    public void conversationPracticeScoresSpokenLines() throws Exception {
        register("99000003", "secret9");
        signIn("99000003", "secret9");
        ConvlistActivity convs = open(ConvlistActivity.class);
        waitFor("conversations", () -> convs.recyclerView.getChildCount() == 2);
        String shown = screenText(convs.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("Meeting a New Friend\nTwo students say hello and tell their names.\n"));
        convs.recyclerView.getChildAt(0).performClick();
        Intent started = startedIntent(convs);
        assertEquals(AudioHome.class.getName(), started.getComponent().getClassName());

        AudioHome audio = practice(started).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Hello! My name is Asha. What is your name?",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertEquals("Hi Asha, I am Ravi. Nice to meet you.", audio.txt_av2Speak.getText().toString());

        say(audio, "hi asha, i am ravi. nice to meet you.");
        assertEquals("Perfect Score", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("I am from Riverland. See you tomorrow!", audio.txt_av2Speak.getText().toString());

        audio.im_speech_mic.performClick();
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals("No match", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
        assertEquals(2, audio.Score);

        say(audio, "I am from river land");
        assertEquals("Need to improve pronunciation skills", ShadowToast.getTextOfLatestToast());
        waitFor("the result", () -> audio.opendialog.isShowing());
        assertEquals("3", audio.pointsearned.getText().toString());

        audio.submitresult.performClick();
        ConvlistActivity after = next(audio, ConvlistActivity.class);
        waitFor("conversations", () -> after.recyclerView.getChildCount() == 2);
        assertEquals(List.of("1", "0"), after.conversation_status);
    }

    /** A conversation left while the app speaks its line goes no further. */
    @Test
    public void conversationLeftWhileALinePlaysGoesNoFurther() throws Exception {
        register("99000005", "secret9");
        signIn("99000005", "secret9");
        new SessionPrefs(RuntimeEnvironment.getApplication()).setConversationid("1");
        ActivityController<AudioHome> practice = practice(null);
        practice.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", practice.get().txt_av2Speak.getText().toString());
    }

    /** A score the server answers with an error status shows that status. */
    @Test
    public void conversationScoreRefusedWithAnErrorStatusSaysSo() throws Exception {
        register("99000006", "secret9");
        signIn("99000006", "secret9");
        server.setFailing("test_result");
        AudioHome audio = open(AudioHome.class);
        audio.submitresult(3);
        waitFor("the refusal", () -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(audio.opendialog.isShowing());
    }

    /**
     * The lesson's questions load, a wrong answer is marked and gets no credit even when the
     * right one follows, a right answer is marked and counted, and the score goes to test_result
     * and shows on the result screen.
     */
    @Test
    public void lessonQuizMarksAnswersAndSubmitsScore() throws Exception {
        register("99000004", "secret9");
        signIn("99000004", "secret9");
        SessionPrefs session = new SessionPrefs(RuntimeEnvironment.getApplication());
        session.setLessonid("1");
        AssessmentModule quiz = open(AssessmentModule.class);
        waitFor("the questions", () -> quiz.quiz_id.size() == 2);
        assertEquals("How do you greet someone in the morning?", quiz.txt_quest.getText().toString());
        assertEquals("1/2", quiz.txt_qnum.getText().toString());

        quiz.btans0.performClick();
        assertEquals(R.drawable.wrong_answer, shadowOf(quiz.relayopA.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, quiz.nextbtn.getVisibility());
        quiz.btans1.performClick();
        assertEquals(R.drawable.correct_answer, shadowOf(quiz.relayopB.getBackground()).getCreatedFromResId());
        quiz.nextbtn.performClick();
        assertEquals("2/2", quiz.txt_qnum.getText().toString());
        quiz.btans1.performClick();
        assertEquals(View.VISIBLE, quiz.bsub.getVisibility());
        quiz.bsub.performClick();
        waitFor("the result", () -> quiz.opendialog.isShowing());
        assertEquals("2", quiz.pointsearned.getText().toString());
        assertEquals("Correct Answers : 1/2", quiz.coorrectans.getText().toString());
        JSONObject rank = post("fetch_testdata_rank", "accesstoken", session.getToken(), "language_id", "1");
        assertEquals("2", rank.getJSONObject("quiz_result").getString("total_points"));

        quiz.submitresult.performClick();
        assertEquals(PileActivity.class.getName(), startedIntent(quiz).getComponent().getClassName());
        assertTrue(quiz.isFinishing());
        // The quiz screen closes for the lesson list; its ten-minute timer no longer ends there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertFalse(quiz.timeset.getText().toString().equals("done!"));
    }

    /** A lesson whose questions fail to come, or that has none, closes its progress dialog and draws nothing. */
    @Test
    public void lessonQuizWithoutQuestionsClosesItsProgress() throws Exception {
        server.setFailing("fetch_quiz_list");
        AssessmentModule failed = lessonQuiz("9124000011", "1").get();
        waitFor("the error", () -> !failed.progressDialog.isShowing());
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        server.setFailing();
        AssessmentModule empty = lessonQuiz("9124000012", "7").get();
        waitFor("the empty lesson", () -> !empty.progressDialog.isShowing());
    }

    /** A one-question lesson offers submit, not next, after the right answer; a failed send leaves submit to try again. */
    @Test
    public void oneQuestionLessonSubmitsAgainAfterFailedSend() throws Exception {
        AssessmentModule quiz = lessonQuiz("9124000013", "6").get();
        waitFor("the question", () -> "1/1".equals(quiz.txt_qnum.getText().toString()));
        quiz.btans0.performClick();
        assertEquals(View.GONE, quiz.nextbtn.getVisibility());
        assertEquals(View.VISIBLE, quiz.bsub.getVisibility());
        server.setFailing("test_result");
        quiz.bsub.performClick();
        waitFor("submit again", () -> quiz.bsub.isEnabled());
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        server.setFailing();
        quiz.bsub.performClick();
        waitFor("the result", () -> quiz.opendialog.isShowing());
        assertEquals("Correct Answers : 1/1", quiz.coorrectans.getText().toString());
    }

    /** Back and "yes" close the lesson quiz; once closed, its timer neither ends nor sends. */
    @Test
    public void leavingLessonQuizByBackClosesItAndItsTimer() throws Exception {
        ActivityController<AssessmentModule> controller = lessonQuiz("9124000014", "1");
        AssessmentModule quiz = controller.get();
        waitFor("the questions", () -> "1/2".equals(quiz.txt_qnum.getText().toString()));
        quiz.btans1.performClick();
        quiz.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(PileActivity.class.getName(), startedIntent(quiz).getComponent().getClassName());
        assertTrue(quiz.isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertFalse(quiz.timeset.getText().toString().equals("done!"));
    }

    /** Registers and signs in a user and opens the lesson's quiz. */
    private static ActivityController<AssessmentModule> lessonQuiz(String mobile, String lesson) throws Exception {
        register(mobile, "secret1");
        signIn(mobile, "secret1");
        new SessionPrefs(RuntimeEnvironment.getApplication()).setLessonid(lesson);
        return Robolectric.buildActivity(AssessmentModule.class).setup();
    }

    /** Opens the conversation practice with the microphone allowed and takes its tour up to the first line. */
    private static ActivityController<AudioHome> practice(Intent started) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<AudioHome> practice = Robolectric.buildActivity(AudioHome.class, started).setup();
        AudioHome audio = practice.get();
        for (View target : new View[]{audio.im_nologo, audio.txt_av2Speak, audio.im_speech_mic}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ViewGroup decor = (ViewGroup) audio.getWindow().getDecorView();
            tap(decor.getChildAt(decor.getChildCount() - 1), target);
        }
        waitFor("the lines", () -> audio.Arrconv1 != null);
        return practice;
    }

    /** Taps the middle of the target view on the given overlay. */
    private static void tap(View on, View target) {
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationOnScreen(at);
        on.getLocationOnScreen(origin);
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        on.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        on.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the mic and has the recognizer hear the words. */
    private static void say(AudioHome audio, String words) {
        audio.im_speech_mic.performClick();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(words)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }
}
