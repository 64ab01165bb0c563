/*
 * Runs the account page through its real screens, using AppTest's helpers: post sets up accounts
 * and results directly, signIn starts a session, and the page is opened from the home screen. Each
 * test waits until the asynchronous loads have reached the views before asserting. The tests cover
 * the profile, scores and radar chart, editing, sharing, rating, logout, deletion, logout after
 * the session has already ended, and the chart maximum when the rank answer comes late. The
 * helpers at the end open the page, confirm the latest dialog and check the return to sign-in with
 * a cleared session.
 */
package zenrilin.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.github.mikephil.charting.charts.RadarChart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Handler;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.SessionPrefs;

public class AccountPageTest extends AppTest {

    /** The account page shows profile, scores and avatar; edit, share, rate and logout work from it. */
    @Test
    public void accountPageShowsProfileAndScoresAndItsActionsWork() throws Exception {
        // The avatar URL points at an image under APIClient.Img_Path, so the page has a picture to
        // load into candiimg.
        post("login_data", "name", "Asha", "email", "asha@example.com", "mobile", "912000001", "password", "pw1",
                "language_id", "1", "state_id", "1", "reg_type", "2",
                "profile_pic_url", APIClient.Img_Path + "article.png");
        signIn("912000001", "pw1");
        String token = sessionToken();
        // Two results, 8 points in category 1 and 5 in category 3, give the total of 13 awaited
        // below.
        post("test_result", "accesstoken", token, "category_id", "1", "lesson_id", "1", "points_earned", "8");
        post("test_result", "accesstoken", token, "category_id", "3", "lesson_id", "2", "points_earned", "5");

        AccountActivity account = openAccount();
        // The total, the reading mark and the avatar load separately, so all three are awaited
        // before anything is read.
        waitWithClock("profile, scores and avatar", () -> account.pointstxt.getText().toString().equals("13")
                && account.txt_read_mark.getText().length() > 0 && account.candiimg.getDrawable() != null);
        assertEquals("Asha", account.candidatename.getText().toString());
        assertTrue(account.rankstu.getText().toString().matches("\\d+/\\d+"));
        assertEquals(" 1", account.txt_quiz_mark.getText().toString());
        assertEquals(" 0", account.txt_spell_mark.getText().toString());
        assertEquals(10, account.pgb_quiz.getProgress());
        assertEquals(View.VISIBLE, account.profileReport.getVisibility());
        RadarChart chart = account.findViewById(R.id.chart);
        List<String> texts = new ArrayList<>();
        List<Integer> colours = new ArrayList<>();
        // This Canvas records labels and path colours instead of drawing, so the chart's content
        // can be compared as data.
        chart.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawPath(Path path, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        // The five axis labels come first, then one value per axis: category 1's 8 points sit on
        // Lessons and category 3's 5 on Reading.
        assertEquals(Arrays.asList("Lessons", "Spellathon", "Reading", "Listening", "Conversation", "8", "0", "5", "0", "0"), texts);
        assertEquals(0xFF3F51B5, (int) colours.get(colours.size() - 1));

        account.fab_editprofile.performClick();
        EditProfileActivity editor = next(account, EditProfileActivity.class);
        assertEquals("Asha", editor.edit_name.getText().toString());
        editor.edit_name.setText("Asha K");
        editor.edit_email.setText("ak@example.com");
        editor.edit_save.performClick();
        // Saving returns to the account page, and the profile is then read back from the server to
        // check that both edits were stored.
        assertEquals(AccountActivity.class.getName(), startedIntent(editor).getComponent().getClassName());
        JSONObject profile = post("get_user_profile", "accesstoken", token).getJSONObject("results");
        assertEquals("Asha K", profile.getString("name"));
        assertEquals("ak@example.com", profile.getString("email"));

        account.profile_share.performClick();
        // The share button starts a chooser, so the send intent itself is the one wrapped in
        // EXTRA_INTENT.
        Intent share = startedIntent(account).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=zenrilin.easyenglish"));
        account.profile_rate.performClick();
        assertEquals("market://details?id=zenrilin.easyenglish", startedIntent(account).getDataString());

        account.profile_logout.performClick();
        confirm();
        assertReturnsToSignIn(account);
        // After logout the server must refuse the old token as well, not only the local session
        // forget it.
        assertEquals("Invalid Token", post("get_user_profile", "accesstoken", token).getString("message"));
    }

    /** The chart's maximum is the rank answer's total even when that answer comes after the results would. */
    @Test
    public void chartMaximumWaitsForTheRankAnswer() throws Exception {
        register("912000004", "pw4");
        signIn("912000004", "pw4");
        post("test_result", "accesstoken", sessionToken(), "category_id", "1", "lesson_id", "1", "points_earned", "8");
        // Retrofit logs each call it sends; the rank call is held there for a second.
        Handler holdRank = holdCall("fetch_testdata_rank", new CountDownLatch(1), 1);
        try {
            AccountActivity account = openAccount();
            waitFor("total and chart", () -> account.pointstxt.getText().toString().equals("8")
                    && account.txt_quiz_mark.getText().length() > 0);
            // With one result of 8 points the rank total is 8, so the Y axis must top out at 8
            // even though the results arrived first.
            assertEquals(8f, ((RadarChart) account.findViewById(R.id.chart)).getYAxis().getAxisMaximum(), 0f);
        } finally {
            // The hold is a handler on the OkHttpClient logger, and removing it in finally keeps
            // it from slowing later tests even when an assertion fails.
            Logger.getLogger(OkHttpClient.class.getName()).removeHandler(holdRank);
        }
    }

    /** Deleting the account clears the session, and the number can no longer sign in. */
    @Test
    public void deletedAccountCannotSignInAgain() throws Exception {
        register("912000002", "pw2");
        signIn("912000002", "pw2");
        AccountActivity account = openAccount();
        // Waiting for the scores makes sure the page has finished loading before delete is
        // clicked.
        waitFor("scores", () -> account.txt_quiz_mark.getText().length() > 0);

        account.profile_delete.performClick();
        confirm();
        assertReturnsToSignIn(account);

        LoginActivity login = open(LoginActivity.class);
        login.login_mobile.setText("912000002");
        login.login_password.setText("pw2");
        login.login_btn.performClick();
        // The deleted number is unknown to the server, so sign-in gets the generic refusal.
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
    }

    /** Logout when the server has already ended the session still clears it and returns to sign-in. */
    @Test
    public void logoutWithExpiredSessionStillSignsOut() throws Exception {
        register("912000003", "pw3");
        signIn("912000003", "pw3");
        String token = sessionToken();
        AccountActivity account = openAccount();
        waitFor("scores", () -> account.txt_quiz_mark.getText().length() > 0);
        // Ending the session on the server first makes the page's own logout call meet a token
        // that is already invalid.
        post("logout_app", "accesstoken", token);

        account.profile_logout.performClick();
        confirm();
        assertReturnsToSignIn(account);
    }

    /** Opens the account page the way the home screen does. */
    private static AccountActivity openAccount() {
        // Going through the home button checks the intent that MainActivity actually sends.
        MainActivity home = open(MainActivity.class);
        home.home_account.performClick();
        return next(home, AccountActivity.class);
    }

    /**
     * Presses the positive button of whichever dialog was shown last, as the logout and delete
     * prompts require.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void assertReturnsToSignIn(Activity account) {
        // Both the next screen and the stored session are checked: the logged-in flag must be off
        // and the token emptied.
        assertEquals(LoginActivity.class.getName(), startedIntent(account).getComponent().getClassName());
        SessionPrefs session = new SessionPrefs(account);
        assertFalse(session.isLoggedIn());
        assertEquals("", session.getToken());
    }
}
