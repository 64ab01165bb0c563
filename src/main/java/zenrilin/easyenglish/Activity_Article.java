/*
 * Shows the list of articles. onCreate builds the Retrofit API from APIClient and starts a
 * maintenance check on a background thread. If the device is online, it then posts the token to
 * list_active_articles and fills parallel lists of ids, titles, image names and completion flags,
 * which it hands to a RecyclerListArticle. The maintenance check and the article call run at the
 * same time, so either can finish first. If the server reports maintenance, a dialog appears whose
 * button sends the user to the home screen and ends the process. Back and the up arrow both start
 * MainActivity.
 */
package zenrilin.easyenglish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;
import app.api.model.Article;
import app.api.model.ArticleListResponse;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;

import ui.dialog.alert.DialogBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Article extends AppCompatActivity {
    public RecyclerView recyclerView;
    public SessionPrefs sessionManager;
    public APIInterface apiInterface;
    public LinearLayoutManager linearLayoutManager;
    public ProgressDialog progressDialog;
    public RecyclerListArticle recyclerListArticle;
    public ArticleListResponse resource;
    /**
     * Parallel lists: index i of article_id, title, image and news_completed describes the same
     * article, so the four are appended together for each result.
     */
    public ArrayList<String> article_id = new ArrayList<>();
    public ArrayList<String> title = new ArrayList<>();
    public ArrayList<String> image = new ArrayList<>();
    public ArrayList<String> news_completed = new ArrayList<>();
    public ArrayList<String> news_descrip = new ArrayList<>();
    public ArrayList<String> news_link = new ArrayList<>();
    /**
     * Holds the last maintenance request and is written from the worker thread.
     */
    public Request request;



    /**
     * Asks the server whether the app is under maintenance. The network call runs on a new thread
     * because Android forbids blocking network I/O on the main thread, and the result reaches the
     * views through runOnUiThread.
     */
    public void maintencecheck() {

        if (new ConnectionDetector(this).isConnectingToInternet()) {
            Thread thread = new Thread(new Runnable() {
                // Written by the worker and read later by the UI runnable and the dialog button.
                // If the request or parsing throws, it stays null, but in that case the UI
                // runnable that reads it is never posted.
                String ismaintenance;

                @Override
                public void run() {
                    try {
                        String URL = APIClient.BASE_URL + "app_maintenance_status";
                        String jsonData = null;

                        // A fresh client for this one call, with longer timeouts than APIClient's
                        // (120 s to connect and write, 300 s to read) and no logging interceptor.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();
                        FormBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();

                        request = new Request.Builder()
                                .url(URL)
                                .post(formBody)
                                .build();
                        // execute() blocks this worker until the reply arrives or a timeout fires;
                        // an IOException jumps to the outer catch.
                        Response response = client.newCall(request).execute();
                        try {
                            // string() reads the whole body at once. A read failure is printed and
                            // rethrown to the outer catch.
                            jsonData = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("JSONDATA_API", jsonData);
                        JSONObject jobj = new JSONObject(jsonData);
                        // Only a true status is read further, and the flag then comes from the
                        // first result row. For example,
                        // {"status":true,"results":[{"app_maintence":"1"}]} gives "1", while an
                        // empty results array throws JSONException. A false status counts as "0".
                        if (jobj.getBoolean("status")) {
                            JSONArray jsonArray = jobj.getJSONArray("results");
                            JSONObject first = jsonArray.getJSONObject(0);
                            ismaintenance = first.getString("app_maintence");

                        } else {
                            ismaintenance = "0";
                        }
                        Log.d("NEWSAPI_JSON", jsonData);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Only the exact string "1" opens the dialog; any other value
                                // leaves the screen as it is.
                                if (ismaintenance.equals("1")) {

                                    // Builds the alert with the maintenance message and a single
                                    // CLOSE button, using AppUtils helpers to style the text and
                                    // the button.
                                    app.common.AppUtils.applyButtonStyle(app.common.AppUtils.applyMessage(new DialogBuilder(Activity_Article.this).setTitle("Alert"),
                                                    ui.dialog.alert.DialogStyle.UP, "Application Under Maintenance", R.color.black_text, "CLOSE"),
                                                    R.color.black_text, R.color.button, false)
                                            .OnPositiveClicked(new ui.dialog.alert.DialogClickListener() {
                                                @Override
                                                public void OnClick() {
                                                    // Go to the home screen and exit the app
                                                    Intent i = app.common.AppUtils.buildHomeIntent(sessionManager, ismaintenance, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                                    startActivity(i);
                                                    finish();
                                                    // Ends the whole process after the home intent has
                                                    // been sent and this screen finished.
                                                    System.exit(0);
                                                }
                                            })
                                            .build();


                                }
                            }
                        });


                    } catch (JSONException | IOException e) {
                        // Errors are only printed, and the posted runnable is empty, so the screen
                        // carries on as if no maintenance were reported.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {


                            }
                        });
                    }
                }
            });
            thread.start();

        } else {
            // When offline, the shared alert is shown and no thread is started.
            AlertHelper.AlertInternet(this);
        }
    }
    @Override
    public void onBackPressed() {

        // super is not called, so this activity is not finished; MainActivity is started on top of
        // it.
        startActivity(new Intent(this, MainActivity.class));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // apiInterface must exist before the call below, and sessionManager before maintencecheck,
        // whose thread reads the token from it.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        sessionManager = new SessionPrefs(this);
        progressDialog = new ProgressDialog(this);
        recyclerView = findViewById(R.id.listView_practice);

        // Started before the article request and runs alongside it.
        maintencecheck();
        if (new ConnectionDetector(Activity_Article.this).isConnectingToInternet()) {
            Call<ArticleListResponse> call3 = apiInterface.getArticle(
                    sessionManager.getToken());
            // The dialog is cancelled in onResponse, in its NullPointerException handler, and in
            // onFailure.
            progressDialog.show();
            progressDialog.setMessage("Please Wait");
            // enqueue runs the request off the main thread. Retrofit on Android delivers the
            // callbacks on the main thread, so views can be touched directly inside them.
            call3.enqueue(new Callback<ArticleListResponse>() {
                @Override
                public void onResponse(Call<ArticleListResponse> call, retrofit2.Response<ArticleListResponse> response) {
                    try {
                        // A null body or null results list throws NullPointerException, which is
                        // caught below, logged, and ends the wait as a failed call does.
                        resource = response.body();

                        // Appends without clearing the lists, so each response adds its rows after
                        // any rows already present.
                        for (Article result : resource.getResults()) {
                            article_id.add(result.getArticle_id());
                            title.add(result.getTitle());
                            image.add(result.getImage_name());
                            news_completed.add(result.getComplete_status());
                            Log.d("image_url", String.valueOf(result.getImage_name()));
                        }
                        // With zero results no adapter is set and the list stays blank; only the
                        // dialog is closed.
                        if (resource.getResults().size() > 0) {
                            recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                            recyclerView.setHasFixedSize(true);
                            linearLayoutManager = new LinearLayoutManager(Activity_Article.this, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            // The adapter receives the four parallel lists in this order: ids,
                            // titles, image names, completion flags.
                            recyclerListArticle = new RecyclerListArticle(Activity_Article.this, article_id, title, image, news_completed);
                            recyclerView.setAdapter(recyclerListArticle);
                            recyclerListArticle.notifyDataSetChanged();
                        }
                        progressDialog.cancel();
                    } catch (NullPointerException e) {
                        Log.d("ResponseError", e.toString());
                        app.core.CrashLogger.d("ResponseError", e.toString());
                        progressDialog.cancel();
                    }
                }

                @Override
                public void onFailure(Call<ArticleListResponse> call, Throwable t) {
                    // Logs the number of articles held so far together with the error message; the
                    // lists are left untouched.
                    Log.d("wperi", article_id.size() + t.getMessage());
                   progressDialog.cancel();
                }
            });
        } else {
            AlertHelper.AlertInternet(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses the back handling, which opens MainActivity; returning true marks
        // the event as handled.
        onBackPressed();
        return true;
    }
}
