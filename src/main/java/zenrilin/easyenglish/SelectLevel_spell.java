/*
 * Lets the user pick one of three spelling levels, then downloads that level's questions, stores
 * them in the local SQLite database and opens the matching quiz screen. onCreate binds the level
 * cards and labels, applies the profile language, starts the maintenance check and sets one click
 * handler per level. Each handler sends the level code "1", "2" or "3" with the language and token
 * through Retrofit. On success it writes every question to DatabaseHelper, collects the spell ids,
 * resets the session counters and starts SpellathonActivity, SpellathonActivityinter or
 * SpellathonActivityExper. spell_id, progressDialog and resource are shared by the three handlers,
 * and each click or response overwrites them.
 */
package zenrilin.easyenglish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.api.model.SpellQuestion;
import app.api.model.SpellQuestionListResponse;

import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;

import app.common.AppUtils;

import okhttp3.Request;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.dialog.alert.DialogStyle;
import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectLevel_spell extends AppCompatActivity {
    public CardView beginninglev, intermediatelev, expertlev;
    public TextView txt_base, txt_base_hint, txt_middle, txt_middle_hint, txt_high, txt_high_hint;
    public Locale myLocale;
    public SessionPrefs sessionManager;
    public APIInterface apiInterface;
    /**
     * Spell ids of the last fetched level, in response order; each click clears the list and its
     * contents decide the limit id.
     */
    public ArrayList<Integer> spell_id = new ArrayList<>();
    public DatabaseHelper databaseHelper;
    /**
     * One dialog serves all three levels; the success, error and failure paths of each call all
     * cancel it.
     */
    public ProgressDialog progressDialog;
    /**
     * The last parsed response, overwritten by whichever level's call answers.
     */
    public SpellQuestionListResponse resource;
    public String lesson_id, round_id, question, correct_answer;

    // Asks the server for the maintenance flag; when it is "1" a blocking alert closes the app.
    public void maintencecheck() {
        ConnectionDetector cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            // OkHttp's execute blocks, so it runs on its own thread to keep the UI thread free,
            // and the result comes back through runOnUiThread because the dialog must be built on
            // the UI thread.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = APIClient.BASE_URL + "app_maintenance_status";
                        // Connect and write may wait up to 120 seconds and the read up to 300, so
                        // a slow server can hold this thread for minutes before the catch runs.
                        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();
                        // The session token goes in the form field accesstoken; sessionManager
                        // must be set before this runs, and onCreate sets it before calling here.
                        FormBody requestBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        Request request = new Request.Builder().url(url).post(requestBody).build();
                        okhttp3.Response response = okHttpClient.newCall(request).execute();

                        String Responsed = "";
                        try {
                            // If the body cannot be read, Responsed stays empty, the JSON parse
                            // below fails and control ends in the catch.
                            Responsed = response.body().string();


                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Log.d("JSONDATA_API", Responsed);
                        JSONObject jsonObject = new JSONObject(Responsed);
                        final String ismaintenance;
                        // Only the first entry of results is read; a false status counts as "0",
                        // which means not under maintenance.
                        if (jsonObject.getBoolean("status")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            ismaintenance = jsonObject1.getString("app_maintence");
                        } else {
                            ismaintenance = "0";

                        }

                        Log.d("NEWSAPI_JSON", Responsed);

                        SelectLevel_spell.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ismaintenance.equals("1")) {
                                    DialogBuilder alert = new DialogBuilder(SelectLevel_spell.this);
                                    alert.setTitle("Alert");
                                    AppUtils.setButtonColors(AppUtils.showMessage(alert,
                                            DialogStyle.UP, "Application Under Maintenance", R.color.black_text, "CLOSE"), R.color.black_text, R.color.button, false)
                                            .OnPositiveClicked(new DialogClickListener() {
                                                @Override
                                                public void OnClick() {
                                                    // Pressing CLOSE starts an intent built with
                                                    // ACTION_MAIN and CATEGORY_HOME, finishes this
                                                    // activity and ends the process with System.exit.
                                                    Intent i = AppUtils.getLaunchIntent(sessionManager, ismaintenance, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                                    startActivity(i);
                                                    finish();
                                                    System.exit(0);

                                                }
                                            }).build();
                                }

                            }
                        });
                    } catch (JSONException | IOException e) {
                        // JSON and network errors are only logged; the posted runnable is empty,
                        // so the user sees no message and the screen stays usable.
                        e.printStackTrace();
                        SelectLevel_spell.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                }
            });
            t.start();

        } else {
            // When offline, no request is made and only the internet alert shows.
            AlertHelper.AlertInternet(SelectLevel_spell.this);
        }
    }
    @Override
    public void onBackPressed() {
        // Back opens MainActivity instead of the default back action, and this activity is not
        // finished here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_state);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow enabled here goes through onSupportNavigateUp to the same path as the back
        // key.
        actionBar.setDisplayHomeAsUpEnabled(true);
        beginninglev = findViewById(R.id.beginninglev);
        intermediatelev = findViewById(R.id.intermediatelev);
        expertlev = findViewById(R.id.expertlev);
        txt_base = findViewById(R.id.base_level);
        txt_base_hint = findViewById(R.id.base_level_hint);
        txt_middle = findViewById(R.id.middle_level);
        txt_middle_hint = findViewById(R.id.middle_level_hint);
        txt_high = findViewById(R.id.high_level);
        txt_high_hint = findViewById(R.id.high_level_hint);
        sessionManager = new SessionPrefs(SelectLevel_spell.this);
        // setLocale writes hints into the text views, so it must come after they are found above;
        // profile language "1" selects English ("en"), and any other value selects Telugu ("te").
        if (sessionManager.getProfileLanguage().equals("1"))
            setLocale("en");
        else
            setLocale("te");

        // Runs after sessionManager is set, because the background thread reads the token from it.
        maintencecheck();
        // Opens the local database file englishapp.sqlite at version 1.
        databaseHelper = new DatabaseHelper(this, "englishapp.sqlite", null, 1);
        progressDialog = new ProgressDialog(this);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        beginninglev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cleared first so that the ids hold only this response's questions.
                spell_id.clear();
                ConnectionDetector cd = new ConnectionDetector(SelectLevel_spell.this);
                if (cd.isConnectingToInternet()) {
                    // Sends level code "1" with the profile language and token; enqueue runs the
                    // request off the UI thread and Retrofit delivers the callbacks back on it.
                    Call<SpellQuestionListResponse> call = apiInterface.getSpellathon("1",sessionManager.getProfileLanguage(),sessionManager.getToken());
                    progressDialog.setMessage("Please Wait");
                    progressDialog.show();
                    call.enqueue(new Callback<SpellQuestionListResponse>() {
                        @Override
                        public void onResponse(Call<SpellQuestionListResponse> call, Response<SpellQuestionListResponse> response) {
                            // number is the 1-based position of each question in the response and
                            // is passed to insertSpellathon as its third value; three results get
                            // 1, 2 and 3.
                            int number = 1;
                            resource = response.body();
                            // Only the exact message "Success" counts. Any other message is shown
                            // to the user as a toast, or the status text when an error status
                            // leaves no body.
                            if (resource != null && resource.getMessage().equals("Success")) {
                                for (SpellQuestion spellQuestion : resource.getResults()) {
                                    databaseHelper.deletespell();
                                    // Lesson and round ids arrive as text and are parsed to int
                                    // here, so each must hold a whole number.
                                    databaseHelper.insertSpellathon(
                                            Integer.parseInt(spellQuestion.getLesson_id()),
                                            Integer.parseInt(spellQuestion.getRound_id()), number,
                                            spellQuestion.getQuestion(), spellQuestion.getCorrect_answer());
                                    Log.d("wperi", "" + spellQuestion.getLesson_id());
                                    spell_id.add(Integer.valueOf(spellQuestion.getSpell_id()));
                                    number++;
                                }
                                // The question counter restarts at 1 for the new quiz.
                                sessionManager.setNumber(1);
                                // The limit pairs the stored start number plus one with the second
                                // last spell id. For ids [11, 12, 13] that id is 12. A single
                                // result gives its own id.
                                sessionManager.setLimitNumberSpell(sessionManager.getstartnumberspell()+1, spell_id.get(Math.max(spell_id.size() - 2, 0)));
                                progressDialog.cancel();
                                // The quiz screen starts only after the insert loop above has
                                // stored every question.
                                Intent in = new Intent(SelectLevel_spell.this, SpellathonActivity.class);
                                startActivity(in);
                            } else {
                                Toast.makeText(SelectLevel_spell.this, resource != null ? resource.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                                progressDialog.cancel();

                            }
                        }

                        @Override
                        public void onFailure(Call<SpellQuestionListResponse> call, Throwable t) {
                            // A failed call only logs the message and closes the dialog; the user
                            // gets no toast.
                            Log.d("wperi", String.valueOf(t.getMessage()));
                            progressDialog.cancel();
                        }
                    });
                }else{
                    AlertHelper.AlertInternet(SelectLevel_spell.this);
                }
            }
        });
        intermediatelev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spell_id.clear();
                // This handler also calls deleteDataClass before the request, which the beginner
                // handler does not.
                databaseHelper.deleteDataClass();
                ConnectionDetector cd = new ConnectionDetector(SelectLevel_spell.this);
                if (cd.isConnectingToInternet()) {
                    // Sends level code "2"; the handling below matches the beginner level except
                    // for the session keys it sets and the screen it opens.
                    Call<SpellQuestionListResponse> call = apiInterface.getSpellathon("2",sessionManager.getProfileLanguage(),sessionManager.getToken());
                    progressDialog.setMessage("Please Wait");
                    progressDialog.show();
                    call.enqueue(new Callback<SpellQuestionListResponse>() {
                        @Override
                        public void onResponse(Call<SpellQuestionListResponse> call, Response<SpellQuestionListResponse> response) {
                            int number = 1;
                            resource = response.body();
                            if (resource != null && resource.getMessage().equals("Success")) {
                                for (SpellQuestion spellQuestion : resource.getResults()) {
                                    databaseHelper.deletespell();
                                    databaseHelper.insertSpellathon(
                                            Integer.parseInt(spellQuestion.getLesson_id()),
                                            Integer.parseInt(spellQuestion.getRound_id()), number,
                                            spellQuestion.getQuestion(), spellQuestion.getCorrect_answer());
                                    Log.d("wperi", "" + spellQuestion.getSpell_id());
                                    spell_id.add(Integer.valueOf(spellQuestion.getSpell_id()));
                                    number++;
                                }
                                sessionManager.setNumber(1);
                                // The intermediate level has its own pair of values: the stored
                                // intermediate start number plus one, and the id picked by the
                                // same second-last rule as the beginner level.
                                sessionManager.setLimitNumberSpellin(sessionManager.getstartnumberspellin()+1, spell_id.get(Math.max(spell_id.size() - 2, 0)));
                                progressDialog.cancel();
                                Intent in = new Intent(SelectLevel_spell.this, SpellathonActivityinter.class);
                                startActivity(in);
                            } else {
                                Toast.makeText(SelectLevel_spell.this, resource != null ? resource.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                                progressDialog.cancel();

                            }
                        }

                        @Override
                        public void onFailure(Call<SpellQuestionListResponse> call, Throwable t) {
                            Log.d("wperi", String.valueOf(t.getMessage()));
                            progressDialog.cancel();
                        }
                    });
                }else{
                    AlertHelper.AlertInternet(SelectLevel_spell.this);
                }
            }
        });
        expertlev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spell_id.clear();
                databaseHelper.deleteDataClass();
                ConnectionDetector cd = new ConnectionDetector(SelectLevel_spell.this);
                if (cd.isConnectingToInternet()) {
                    // Sends level code "3"; apart from the limit values, the flow matches the
                    // intermediate handler.
                    Call<SpellQuestionListResponse> call = apiInterface.getSpellathon("3",sessionManager.getProfileLanguage(),sessionManager.getToken());
                    progressDialog.setMessage("Please Wait");
                    progressDialog.show();
                    call.enqueue(new Callback<SpellQuestionListResponse>() {
                        @Override
                        public void onResponse(Call<SpellQuestionListResponse> call, Response<SpellQuestionListResponse> response) {
                            int number = 1;
                            resource = response.body();
                            if (resource != null && resource.getMessage().equals("Success")) {
                                for (SpellQuestion spellQuestion : resource.getResults()) {
                                    databaseHelper.deletespell();
                                    databaseHelper.insertSpellathon(
                                            Integer.parseInt(spellQuestion.getLesson_id()),
                                            Integer.parseInt(spellQuestion.getRound_id()), number,
                                            spellQuestion.getQuestion(), spellQuestion.getCorrect_answer());
                                    Log.d("wperi", "" + spellQuestion.getLesson_id());
                                    spell_id.add(Integer.valueOf(spellQuestion.getSpell_id()));
                                    number++;
                                }
                                sessionManager.setNumber(1);
                                // The expert limit starts from a fixed 1 rather than a stored
                                // start number plus one; the id is picked the same way as for the
                                // other levels.
                                sessionManager.setLimitNumberSpellex(1, spell_id.get(Math.max(spell_id.size() - 2, 0)));
                                // Logs the last spell id, which is not the id stored as the limit
                                // unless only one result came back.
                                Log.d("wperisiize", "" + spell_id.get(spell_id.size() - 1));
                                progressDialog.cancel();
                                Intent in = new Intent(SelectLevel_spell.this, SpellathonActivityExper.class);
                                startActivity(in);
                            } else {
                                Toast.makeText(SelectLevel_spell.this, resource != null ? resource.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                                progressDialog.cancel();

                            }
                        }

                        @Override
                        public void onFailure(Call<SpellQuestionListResponse> call, Throwable t) {
                            Log.d("wperi", String.valueOf(t.getMessage()));
                            progressDialog.cancel();
                        }
                    });
                }else{
                    AlertHelper.AlertInternet(SelectLevel_spell.this);
                }
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation does the same as the back key, and returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }

    public void setLocale(String lang) {
        // The new locale is applied to this activity's resource configuration, so strings read
        // afterwards come in that language.
        myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        // Each string goes through Html.fromHtml so that any markup in it renders, and is set as
        // the view's hint rather than its text.
        txt_base.setHint(Html.fromHtml(res.getString(R.string.base_level)));
        txt_base_hint.setHint(Html.fromHtml(res.getString(R.string.base_level_hint)));
        txt_middle.setHint(Html.fromHtml(res.getString(R.string.middle_level)));
        txt_middle_hint.setHint(Html.fromHtml(res.getString(R.string.middle_level_hint)));
        txt_high.setHint(Html.fromHtml(res.getString(R.string.high_level)));
        txt_high_hint.setHint(Html.fromHtml(res.getString(R.string.high_level_hint)));
    }
}
