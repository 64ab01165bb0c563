package zenrilin.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.SessionPrefs;

public class GrammarTest extends AppTest {

    /** Grammar, from the home screen's card: topics, a level's questions, marks, the score to test_result. */
    @Test
    public void topicLevelQuizMarksAnswersAndSendsScore() throws Exception {
        MainActivity main = signedInHome("9100000004");
        String token = sessionToken();
        main.home_grammar.performClick();
        GrammerList topics = next(main, GrammerList.class);
        waitFor("the topics", () -> topics.recyclerView.findViewHolderForAdapterPosition(1) != null);
        RecyclerListGrammer.ViewHolder nouns = (RecyclerListGrammer.ViewHolder) topics.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Nouns", nouns.txt_practice_title.getText().toString());
        assertEquals("Words for people, places and things.", nouns.txt_description.getText().toString());
        nouns.card_training.performClick();
        assertEquals(View.VISIBLE, nouns.rt_level.getVisibility());
        nouns.crd_l1.performClick();

        GrammerModule quiz = next(topics, GrammerModule.class);
        waitFor("the questions", () -> "1/2".equals(quiz.txt_qnum.getText().toString()));
        assertEquals("Which word is a noun?", quiz.txt_quest.getText().toString());
        assertEquals("table", quiz.btans2.getText().toString());
        quiz.btans2.performClick();
        assertEquals(R.drawable.correct_answer, shadowOf(quiz.relayopC.getBackground()).getCreatedFromResId());
        quiz.nextbtn.performClick();
        assertEquals("2/2", quiz.txt_qnum.getText().toString());
        assertEquals("eat", quiz.btans1.getText().toString());
        quiz.btans1.performClick();
        assertEquals(R.drawable.wrong_answer, shadowOf(quiz.relayopB.getBackground()).getCreatedFromResId());
        // The right option after a wrong one does not score.
        quiz.btans0.performClick();
        quiz.bsub.performClick();
        waitFor("the result", () -> quiz.opendialog.isShowing());
        assertEquals("Correct Answers : 1/2", quiz.coorrectans.getText().toString());
        assertEquals("2", quiz.pointsearned.getText().toString());
        assertEquals("2", post("fetch_testdata_rank", "accesstoken", token, "language_id", "1")
                .getJSONObject("results").getString("total_points"));
        // The ten-minute timer stops with the submitted result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertFalse(quiz.timeset.getText().toString().equals("done!"));
        // The opened topic's row view, bound to the other topic as when recycled, shows its panel folded.
        ((RecyclerListGrammer) topics.recyclerView.getAdapter()).onBindViewHolder(nouns, 1);
        assertEquals("Verbs", nouns.txt_practice_title.getText().toString());
        assertEquals(View.GONE, nouns.rt_level.getVisibility());
    }

    /** A level whose questions fail to come, or that has none, closes its progress dialog and draws nothing. */
    @Test
    public void levelWithoutQuestionsClosesItsProgress() throws Exception {
        server.setFailing("list_grammar_questions");
        GrammerModule failed = level("9124000001", "1", "Level 1").get();
        waitFor("the error", () -> !failed.progressDialog.isShowing());
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        server.setFailing();
        GrammerModule empty = level("9124000002", "1", "Level 4").get();
        waitFor("the empty level", () -> !empty.progressDialog.isShowing());
    }

    /** A skipped question scores after a wrong tap on the next one; an answered middle question keeps both arrows. */
    @Test
    public void skippedQuestionScoresAndAnsweredMiddleKeepsArrows() throws Exception {
        GrammerModule quiz = level("9124000003", "2", "Level 3").get();
        waitFor("the questions", () -> "1/3".equals(quiz.txt_qnum.getText().toString()));
        quiz.nextbtn.performClick();
        quiz.btans0.performClick();
        quiz.prevbtn.performClick();
        quiz.btans1.performClick();
        quiz.nextbtn.performClick();
        assertEquals("2/3", quiz.txt_qnum.getText().toString());
        assertEquals(View.VISIBLE, quiz.prevbtn.getVisibility());
        assertEquals(View.VISIBLE, quiz.nextbtn.getVisibility());
        quiz.nextbtn.performClick();
        quiz.bsub.performClick();
        waitFor("the result", () -> quiz.opendialog.isShowing());
        assertEquals("Correct Answers : 1/3", quiz.coorrectans.getText().toString());
    }

    /** A one-question level offers no arrows and submit after the answer; a failed send leaves submit to try again. */
    @Test
    public void oneQuestionLevelSubmitsAgainAfterFailedSend() throws Exception {
        GrammerModule quiz = level("9124000004", "3", "Level 1").get();
        waitFor("the question", () -> "1/1".equals(quiz.txt_qnum.getText().toString()));
        assertEquals(View.GONE, quiz.prevbtn.getVisibility());
        assertEquals(View.GONE, quiz.nextbtn.getVisibility());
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
        quiz.submitresult.performClick();
        assertTrue(quiz.isFinishing());
    }

    /** Back and "yes" close the quiz; once closed, its timer neither ends nor sends. */
    @Test
    public void leavingByBackClosesQuizAndItsTimer() throws Exception {
        ActivityController<GrammerModule> controller = level("9124000005", "1", "Level 1");
        GrammerModule quiz = controller.get();
        waitFor("the questions", () -> "1/2".equals(quiz.txt_qnum.getText().toString()));
        quiz.btans2.performClick();
        quiz.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(GrammerList.class.getName(), startedIntent(quiz).getComponent().getClassName());
        assertTrue(quiz.isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertFalse(quiz.timeset.getText().toString().equals("done!"));
    }

    /** Registers and signs in a user and opens a topic's level quiz, as its level card does. */
    private static ActivityController<GrammerModule> level(String mobile, String topic, String level) throws Exception {
        register(mobile, "secret1");
        signIn(mobile, "secret1");
        SessionPrefs session = new SessionPrefs(RuntimeEnvironment.getApplication());
        session.setLessonid(topic);
        session.setLevelid(level);
        return Robolectric.buildActivity(GrammerModule.class).setup();
    }
}
