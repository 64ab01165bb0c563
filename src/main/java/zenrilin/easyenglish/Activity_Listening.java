/*
 * Shows the listening lessons. onCreate starts the same maintenance check as the article screen
 * and, when online, fetches list_active_listening with plain OkHttp on a second background thread,
 * parsing the JSON by hand. Each result row adds its id, name, description and completion status
 * to parallel lists. Once every row is read, the UI thread builds a RecyclerListListening from the
 * ids, descriptions and statuses. The two threads run concurrently, and a maintenance reply of "1"
 * shows a dialog whose button exits the app. Back and the up arrow open MainActivity.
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
import app.api.model.ArticleListResponse;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ui.dialog.alert.DialogBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Listening extends AppCompatActivity {
    public RecyclerView recyclerView;
    public SessionPrefs sessionManager;
    public APIInterface apiInterface;
    public LinearLayoutManager linearLayoutManager;
    public ProgressDialog progressDialog;
    public RecyclerListListening recyclerListListening;
    public ArticleListResponse resource;
    public Request request;
    /**
     * Parallel lists with one entry per listening row at the same index. The worker thread appends
     * to them before the adapter is built on the UI thread.
     */
    public ArrayList<String> article_id = new ArrayList<>();
    public ArrayList<String> title = new ArrayList<>();
   public ArrayList<String> image = new ArrayList<>();
    public ArrayList<String> listen_status = new ArrayList<>();
    public ArrayList<String> news_descrip = new ArrayList<>();
    public ArrayList<String> news_link = new ArrayList<>();

    /**
     * Same flow as the article screen: a worker posts the token to app_maintenance_status, and if
     * the first result's app_maintence is "1", the UI thread shows the exit dialog.
     */
    public void maintencecheck() {

        if (new ConnectionDetector(this).isConnectingToInternet()) {
            Thread thread = new Thread(new Runnable() {
                // Written by the worker and read by the UI runnable and the dialog button; it is
                // only read after a successful parse has set it.
                String ismaintenance;

                @Override
                public void run() {
                    try {
                        String URL = APIClient.BASE_URL + "app_maintenance_status";
                        String jsonData = null;

                        // A client built for this single call, with 120 s connect and write
                        // timeouts and a 300 s read timeout.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();
                        FormBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();

                        // Its own request: the list fetch runs at the same time and keeps its
                        // request in the field.
                        Request request = new Request.Builder()
                                .url(URL)
                                .post(formBody)
                                .build();
                        // Blocks the worker until a reply arrives or a timeout fires; an
                        // IOException goes to the outer catch.
                        Response response = client.newCall(request).execute();
                        try {
                            // Reads the whole body as one string. A read failure is printed and
                            // rethrown.
                            jsonData = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("JSONDATA_API", jsonData);
                        JSONObject jobj = new JSONObject(jsonData);
                        // A true status reads app_maintence from the first result row, e.g.
                        // [{"app_maintence":"0"}] gives "0". A false status counts as "0". An
                        // empty results array throws JSONException, which the catch below
                        // swallows.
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
                                // Only the exact string "1" opens the dialog.
                                if (ismaintenance.equals("1")) {

                                    app.common.AppUtils.applyButtonStyle(app.common.AppUtils.applyMessage(new DialogBuilder(Activity_Listening.this).setTitle("Alert"),
                                                    ui.dialog.alert.DialogStyle.UP, "Application Under Maintenance", R.color.black_text, "CLOSE"),
                                                    R.color.black_text, R.color.button, false)
                                            .OnPositiveClicked(new ui.dialog.alert.DialogClickListener() {
                                                @Override
                                                public void OnClick() {
                                                    // Go to the home screen and exit the app
                                                    Intent i = app.common.AppUtils.buildHomeIntent(sessionManager, ismaintenance, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                                    startActivity(i);
                                                    finish();
                                                    // Kills the process after the home intent is sent
                                                    // and this screen is finished.
                                                    System.exit(0);
                                                }
                                            })
                                            .build();


                                }
                            }
                        });


                    } catch (JSONException | IOException e) {
                        // Failures are only printed; the posted runnable does nothing, so no
                        // dialog appears.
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
            // When offline, only the shared alert is shown.
            AlertHelper.AlertInternet(this);
        }
    }
    @Override
    public void onBackPressed() {

        // super is not called, so this screen stays in the stack beneath the newly started
        // MainActivity.
        startActivity(new Intent(this, MainActivity.class));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // sessionManager must be set before maintencecheck and the list thread, since both read
        // the token from it on their worker threads.
        sessionManager = new SessionPrefs(this);
        progressDialog = new ProgressDialog(this);

        recyclerView = findViewById(R.id.listView_practice);
        // Started first. Its thread and the list thread below run together, each with its own
        // OkHttpClient.
        maintencecheck();
        if (new ConnectionDetector(Activity_Listening.this).isConnectingToInternet()) {

            // This list is fetched with OkHttp on a raw thread rather than through a Retrofit
            // call, so the JSON is parsed field by field here.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        String URL = APIClient.BASE_URL + "list_active_listening";
                        String jsonData = null;

                        // Uses the same timeouts as the maintenance check: 120 s connect and
                        // write, 300 s read.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        FormBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();

                        // Stored in the request field; the maintenance thread keeps its request in
                        // a local variable.
                        request = new Request.Builder()
                                .url(URL)
                                .post(formBody)
                                .build();
                        // Blocks this worker until the reply arrives; an IOException lands in the
                        // catch at the end.
                        Response response = client.newCall(request).execute();
                        try {
                            jsonData = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("NEWSAPI_JSON", jsonData);
                        JSONObject jobj = new JSONObject(jsonData);
                        // The status value is read, but the results array is parsed whatever
                        // status holds. A reply without a results key throws JSONException, which
                        // is caught below, and no adapter is set.
                        String status = jobj.getString("status");

                        JSONArray jsonArray = jobj.getJSONArray("results");

                        // Every row must contain all four keys, because getString throws
                        // JSONException on a missing one. That ends the loop: earlier rows stay in
                        // the lists, but the UI runnable is never posted, so no adapter is set.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject row = jsonArray.getJSONObject(i);
                            // For example, a row
                            // {"listening_id":"7","lesson_name":"A","lesson_description":"B","listening_completion_status":"1"}
                            // appends "7", "A", "B" and "1" at the same index of the four lists.
                            String listen_id = row.getString("listening_id");
                            String listen_name = row.getString("lesson_name");
                            String listen_desc = row.getString("lesson_description");
                            String listen_status = row.getString("listening_completion_status");
                            article_id.add(listen_id);
                            title.add(listen_name);
                            news_descrip.add(listen_desc);
                            // The qualified name is needed because the local String listen_status
                            // hides the list field of the same name.
                            Activity_Listening.this.listen_status.add(listen_status);
                            Log.d("ListeningID", listen_id+", "+listen_status);
                        }
                        // Views may only be changed on the main thread, so the adapter is built
                        // there after every row has been added.
                        runOnUiThread(new Runnable() {
                            public void run() {

                                // Runs even when there are zero rows, giving an adapter over empty
                                // lists.
                                recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                                recyclerView.setHasFixedSize(true);
                                linearLayoutManager = new LinearLayoutManager(Activity_Listening.this, LinearLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                // The adapter receives ids, descriptions and statuses, in that
                                // order.
                                recyclerListListening = new RecyclerListListening(Activity_Listening.this, article_id, news_descrip,listen_status);
                               recyclerView.setAdapter(recyclerListListening);
                                recyclerListListening.notifyDataSetChanged();
                            }
                        });
                    } catch (JSONException | IOException e) {
                        // Errors are only printed; the posted runnable is empty and the list stays
                        // unset.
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
            // When offline, the shared alert is shown and no thread starts.
            AlertHelper.AlertInternet(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Reuses the back handling to open MainActivity; returning true marks up navigation as
        // handled.
        onBackPressed();
        return true;
    }
}
