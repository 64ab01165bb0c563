package zenrilin.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import androidx.recyclerview.widget.RecyclerView;

import com.keenfin.audioview.AudioService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Articles, news and listening: from the home screen through the lists to one item. */
public class ReadingListeningTest extends AppTest {

    /** Lays the list out on a phone-sized screen and gives the row at the position. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Binds one row to the answered first question and then, as scrolling reuses rows, to the second. */
    @SuppressWarnings("unchecked")
    private static <T extends RecyclerView.ViewHolder> View reusedRow(RecyclerView list) {
        RecyclerView.Adapter<T> questions = (RecyclerView.Adapter<T>) list.getAdapter();
        T reused = questions.createViewHolder(list, 0);
        questions.bindViewHolder(reused, 0);
        questions.bindViewHolder(reused, 1);
        return reused.itemView;
    }

    @Test
    public void articleListDetailAnswersAndScore() throws Exception {
        // Articles from the home screen, the image from the server, the questions marked and the score sent.
        MainActivity main = signedInHome("9110000001");
        main.home_article.performClick();
        Activity_Article articles = next(main, Activity_Article.class);
        waitFor("the article list", () -> articles.recyclerView.getAdapter() != null);
        View first = row(articles.recyclerView, 0);
        assertTrue(screenText(first), screenText(first).contains("The Morning Walk"));
        ImageView picture = first.findViewById(R.id.id_img_practice);
        waitWithClock("the article image", () -> picture.getDrawable() != null);

        first.findViewById(R.id.card_training).performClick();
        ArticleDescriptionDis article = next(articles, ArticleDescriptionDis.class);
        waitFor("the questions", () -> article.recyclerView.getAdapter() != null);
        assertEquals("The Morning Walk", article.text_title_news.getText().toString());
        waitWithClock("the article image", () -> article.image_news.getDrawable() != null);
        // Question 1 answered right (option two), question 2 wrong (option one).
        row(article.recyclerView, 0).findViewById(R.id.btans1).performClick();
        // A row the list reuses for question 2 offers its options again.
        assertTrue(reusedRow(article.recyclerView).findViewById(R.id.btans0).isEnabled());
        row(article.recyclerView, 1).findViewById(R.id.btans0).performClick();
        article.btn_result.performClick();
        waitFor("the result", () -> article.opendialog.isShowing());
        assertEquals("10", article.pointsearned.getText().toString());
        assertEquals("Correct Answers : 1/2", article.coorrectans.getText().toString());

        Activity_Article again = open(Activity_Article.class);
        waitFor("the article list", () -> again.recyclerView.getAdapter() != null);
        TextView status = row(again.recyclerView, 0).findViewById(R.id.txt_status_lesson);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("Completed", status.getText().toString());
    }

    @Test
    public void newsListAndOneItem() throws Exception {
        // News from the home screen, fed by the server stand-in's copy of the headline feed.
        MainActivity main = signedInHome("9110000002");
        main.home_news.performClick();
        Activity_NEWS news = next(main, Activity_NEWS.class);
        waitFor("the news list", () -> news.recyclerView.getAdapter() != null);
        View first = row(news.recyclerView, 0);
        assertTrue(screenText(first), screenText(first).contains("City Library Opens a Reading Room for Children"));
        ImageView picture = first.findViewById(R.id.id_img_practice);
        waitWithClock("the news image", () -> picture.getDrawable() != null);

        first.findViewById(R.id.card_training).performClick();
        NewsDescriptionDis item = next(news, NewsDescriptionDis.class);
        String shown = screenText(item.getWindow().getDecorView());
        assertTrue(shown, shown.contains("City Library Opens a Reading Room for Children\n"
                + "The new room has story books in English and in local languages.\n"
                + System.getProperty("easyenglish.server") + "news/1"));
        waitWithClock("the news image", () -> item.image_news.getDrawable() != null);

        // An item without a picture: the first row, reused for it, and its own screen show none.
        news.image.set(1, "null");
        news.recyclerListArticle.bindViewHolder((RecyclerListNews.ViewHolder) news.recyclerView.getChildViewHolder(first), 1);
        assertNull(picture.getDrawable());
        NewsDescriptionDis without = open(NewsDescriptionDis.class, new Intent().putExtra("imagepath", "").putExtra("newstitle", "No picture"));
        assertNull(without.image_news.getDrawable());
    }

    @Test
    public void articleListRefusedWithAnErrorStatusEndsTheWait() throws Exception {
        // The server answers the article list with an error status; the spinner goes, no list shows.
        register("9110000004", "secret1");
        signIn("9110000004", "secret1");
        server.setFailing("list_active_articles");
        Activity_Article articles = open(Activity_Article.class);
        waitFor("the answer", () -> !articles.progressDialog.isShowing());
        assertNull(articles.recyclerView.getAdapter());
    }

    @Test
    public void questionsOpenedOfflineAskForAnAnswerOnSubmit() {
        // An article's or a listening lesson's questions opened without a network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        String ask = "Select any option for the question before submitting";
        open(ArticleDescriptionDis.class).btn_result.performClick();
        assertEquals(ask, ShadowToast.getTextOfLatestToast());
        open(ListeningDescriptionDis.class).btn_result.performClick();
        assertEquals(ask, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listeningPlaysAudioAndSendsScore() throws Exception {
        // Listening from the home screen, the audio played from the server, the answers marked and the score sent.
        String audio = APIClient.Audio_Path + "listening.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = shadow);
        MainActivity main = signedInHome("9110000003");
        main.home_listening.performClick();
        Activity_Listening lessons = next(main, Activity_Listening.class);
        waitFor("the listening list", () -> lessons.recyclerView.getAdapter() != null);
        View first = row(lessons.recyclerView, 0);
        assertTrue(screenText(first), screenText(first).contains("Lesson 1"));

        first.findViewById(R.id.cardView_top).performClick();
        ListeningDescriptionDis listening = next(lessons, ListeningDescriptionDis.class);
        waitFor("the questions", () -> listening.recyclerView.getAdapter() != null);
        Intent play = shadowOf(listening).getNextStartedService();
        assertEquals(audio, play.getDataString());
        ServiceController<AudioService> service = Robolectric.buildService(AudioService.class, play).create().startCommand(0, 1);
        waitFor("the audio playing", () -> player[0] != null && player[0].getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(audio), player[0].getDataSource());
        try (okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(audio).build()).execute()) {
            assertEquals("audio/wav", served.header("Content-Type"));
        }

        // Question 1 wrong (option one), question 2 right (option three); both stored under listening, "4".
        row(listening.recyclerView, 0).findViewById(R.id.btans0).performClick();
        assertTrue(reusedRow(listening.recyclerView).findViewById(R.id.btans0).isEnabled());
        row(listening.recyclerView, 1).findViewById(R.id.btans2).performClick();
        assertEquals(Arrays.asList("0", "1"), listening.databaseHelper.getQnoansother(sessionToken(), "4", "1"));
        // A score the server answers with an error status shows that status; the next try is taken.
        server.setFailing("test_result");
        listening.btn_result.performClick();
        waitFor("the refusal", () -> "Internal Server Error".equals(ShadowToast.getTextOfLatestToast()));
        server.setFailing();
        listening.btn_result.performClick();
        waitFor("the result", () -> listening.opendialog.isShowing());
        assertEquals("10", listening.pointsearned.getText().toString());
        assertEquals("Correct Answers : 1/2", listening.coorrectans.getText().toString());
        service.destroy();

        Activity_Listening again = open(Activity_Listening.class);
        waitFor("the listening list", () -> again.recyclerView.getAdapter() != null);
        assertEquals("1", again.listen_status.get(0));
    }
}
