package zenrilin.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;

public class GrammarTest extends AppTest {

    /** J14: grammar, from the home screen's card: topics, a level's questions, marks, the score to test_result. */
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
    }
}
