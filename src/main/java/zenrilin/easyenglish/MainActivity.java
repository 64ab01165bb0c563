/*
 * Home screen whose ten buttons each open one module activity, and which starts the shared
 * maintenance poll when it is created. maintencecheck is static so that LoginActivity and other
 * screens can run it with their own Activity and SessionPrefs. It checks connectivity, posts the
 * stored token from a new thread, and parses the JSON reply. It then switches back to the UI
 * thread to show a dialog whose button sends the user home and ends the process. onCreate itself
 * reads no sign-in state; LoginActivity forwards here only for a finished profile.
 */
package zenrilin.easyenglish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;

import app.common.AppUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogClickListener;
import ui.dialog.alert.DialogStyle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen: one button for each module. The screens it opens read what they need from
 * SessionPrefs, so no extras are passed, and they come back here with a plain intent.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * None of these handlers finishes this activity, so it stays below each module in the back
     * stack.
     */
    public Button home_lessons, home_conversation, home_spellathon, home_grammar, home_article,
            home_news, home_listening, home_account, home_changepassword, home_language;
    /**
     * Passed to maintencecheck, which reads the token from it.
     */
    public SessionPrefs sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sessionManager = new SessionPrefs(this);
        home_lessons = findViewById(R.id.home_lessons);
        home_conversation = findViewById(R.id.home_conversation);
        home_spellathon = findViewById(R.id.home_spellathon);
        home_grammar = findViewById(R.id.home_grammar);
        home_article = findViewById(R.id.home_article);
        home_news = findViewById(R.id.home_news);
        home_listening = findViewById(R.id.home_listening);
        home_account = findViewById(R.id.home_account);
        home_changepassword = findViewById(R.id.home_changepassword);
        home_language = findViewById(R.id.home_language);
        // Called after every view is bound. The check returns at once, and any dialog appears
        // later from the UI thread.
        maintencecheck(this, sessionManager);

        home_lessons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PileActivity.class));
            }
        });
        home_conversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ConvlistActivity.class));
            }
        });
        home_spellathon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SelectLevel_spell.class));
            }
        });
        home_grammar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, GrammerList.class));
            }
        });
        home_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Activity_Article.class));
            }
        });
        home_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Activity_NEWS.class));
            }
        });
        home_listening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Activity_Listening.class));
            }
        });
        home_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AccountActivity.class));
            }
        });
        home_changepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ChangePassword.class));
            }
        });
        home_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Activity_Language.class));
            }
        });
    }

    /**
     * Sends the stored session token and reads "app_maintence" from the first entry of "results".
     * Only the value "1" shows the blocking dialog. The home and the other new screens call it.
     */
    public static void maintencecheck(final Activity screen, final SessionPrefs sessionManager) {
        // Offline, no thread starts, and AlertHelper's internet alert is shown on the calling
        // screen instead.
        if (new ConnectionDetector(screen).isConnectingToInternet()) {
            // OkHttp's execute() blocks, and Android does not allow network I/O on the main
            // thread, so the request runs on a plain thread.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // Built from APIClient.BASE_URL, so it follows whatever base the client is
                        // set to.
                        String URL_MOBILE = APIClient.BASE_URL + "app_maintenance_status";
                        // A new client is made for each check, with 120 s connect and write
                        // timeouts and a 300 s read timeout. The thread can wait that long before
                        // any dialog appears.
                        OkHttpClient httpClient = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();
                        // The token stored at sign-in, which LoginActivity sets to the user id,
                        // goes as the form field accesstoken.
                        FormBody postData = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        Response response = httpClient.newCall(new Request.Builder()
                                .url(URL_MOBILE)
                                .post(postData)
                                .build()).execute();
                        // If reading the body fails, mMessage stays empty. The JSON parse below
                        // then throws, and the final catch ends the check with no dialog.
                        String mMessage = "";
                        try {
                            mMessage = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.d("JSONDATA_API", mMessage);
                        JSONObject json = new JSONObject(mMessage);
                        // Defaults to "0", so a false status skips the lookup. For example,
                        // {"status":true,"results":[{"app_maintence":"1"}]} yields "1", while
                        // {"status":false} keeps "0".
                        String maintenanceFlag = "0";
                        // getBoolean, getJSONArray, getJSONObject(0) and getString throw
                        // JSONException on a missing key or an empty results array, and the outer
                        // catch absorbs it.
                        if (json.getBoolean("status")) {
                            JSONArray result = json.getJSONArray("results");
                            JSONObject jsonResults = result.getJSONObject(0);
                            maintenanceFlag = jsonResults.getString("app_maintence");
                        }
                        // Copied into a final local so that the UI-thread Runnable can capture it.
                        final String ismaintenance = maintenanceFlag;
                        // The dialog has to be built on the UI thread, so the result is posted
                        // back to the screen that asked for the check.
                        screen.runOnUiThread(new Runnable() {
                            public void run() {
                                if (ismaintenance.equals("1")) {
                                    // The dialog is assembled with AppUtils helpers from a
                                    // DialogBuilder on that screen, titled Alert, with the
                                    // maintenance message and a single CLOSE button.
                                    AppUtils.styleDialog(AppUtils.createDialog(new DialogBuilder(screen)
                                            .setTitle("Alert"), DialogStyle.UP,
                                            "Application Under Maintenance", R.color.black_text,
                                            "CLOSE"), R.color.black_text, R.color.button, false)
                                            .OnPositiveClicked(new DialogClickListener() {
                                                @Override
                                                public void OnClick() {
                                                    // CLOSE starts the intent AppUtils builds from
                                                    // ACTION_MAIN and CATEGORY_HOME, finishes this
                                                    // screen and calls System.exit(0). That call ends
                                                    // the whole process, including every other activity.
                                                    Intent homeIntent = AppUtils.createHomeIntent(sessionManager, ismaintenance, Intent.ACTION_MAIN,
                                                            Intent.CATEGORY_HOME);
                                                    screen.startActivity(homeIntent);
                                                    screen.finish();
                                                    System.exit(0);
                                                }
                                            }).build();
                                }
                            }
                        });
                    } catch (JSONException | IOException e) {
                        // JSON and network errors are only printed; the user sees nothing, and the
                        // screen carries on as if there were no maintenance.
                        e.printStackTrace();
                    }
                }
            }).start();
        } else
            AlertHelper.AlertInternet(screen);
    }
}
