/*
 * Fetches the grammar topic list through Retrofit and copies each topic's id, title and
 * description into parallel lists for RecyclerListGrammer. The request runs only when a connection
 * is found; otherwise the no-internet alert shows and the list stays empty. Back and Up both start
 * MainActivity instead of calling the default back handling.
 */
package zenrilin.easyenglish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.model.Topic;
import app.api.model.TopicListResponse;
import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;
import app.core.CrashLogger;

import okhttp3.Response;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Lists the grammar topics from list_grammar. RecyclerListGrammer stores the chosen topic and
 * level in SessionPrefs and opens GrammerModule, which comes back here.
 */
public class GrammerList extends AppCompatActivity {
    public RecyclerView recyclerView;
    public SessionPrefs sessionManager;
    public APIInterface apiInterface;
    public LinearLayoutManager linearLayoutManager;
    public ProgressDialog progressDialog;
    public RecyclerListGrammer recyclerListGrammer;
    /**
     * Keeps the last parsed reply after onResponse has run.
     */
    public TopicListResponse resource;
    /**
     * topic_id, topic_name and description are appended together for each topic. Topics carry no
     * image, and the adapter never reads topic_img, so it stays empty.
     */
    public ArrayList<String> topic_id = new ArrayList<>();
    public ArrayList<String> topic_name = new ArrayList<>();
    public ArrayList<String> topic_img = new ArrayList<>();
    public ArrayList<String> topic_description = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammer_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        sessionManager = new SessionPrefs(this);
        progressDialog = new ProgressDialog(this);
        recyclerView = findViewById(R.id.grammer_list);
        MainActivity.maintencecheck(this, sessionManager);
        if (new ConnectionDetector(GrammerList.this).isConnectingToInternet()) {
            // "7" is the grammar category, the same one GrammerModule sends with its questions
            // and its score.
            Call<TopicListResponse> call = apiInterface.getGrammer(sessionManager.getToken(), "7");
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
            // Retrofit runs the call off the main thread and delivers onResponse and onFailure on
            // the main thread on Android, so views are touched directly inside them.
            call.enqueue(new Callback<TopicListResponse>() {
                @Override
                public void onResponse(Call<TopicListResponse> call, retrofit2.Response<TopicListResponse> response) {
                    try {
                        // Retrofit gives a null body for a non-success reply, which makes
                        // getResults throw NullPointerException. That exception is caught below
                        // and leaves the list without an adapter.
                        resource = response.body();
                        // One loop appends to all three lists, so they stay index-aligned: the
                        // topic at position i has topic_id.get(i), topic_name.get(i) and
                        // topic_description.get(i).
                        for (Topic result : resource.getResults()) {
                            topic_id.add(result.getArticle_id());
                            topic_name.add(result.getTitle());
                            topic_description.add(result.getDescription());
                        }
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setHasFixedSize(true);
                        // A vertical list that is not reversed, so the first topic is at the top.
                        linearLayoutManager = new LinearLayoutManager(GrammerList.this, LinearLayoutManager.VERTICAL, false);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerListGrammer = new RecyclerListGrammer(GrammerList.this, topic_id, topic_name, topic_img, topic_description);
                        recyclerView.setAdapter(recyclerListGrammer);
                        recyclerListGrammer.notifyDataSetChanged();
                    } catch (NullPointerException e) {
                        Log.d("ResponseError", e.toString());
                        CrashLogger.logError("ResponseError", e.toString());
                    }
                    // The dialog is cancelled both after success and after a caught
                    // NullPointerException.
                    progressDialog.cancel();
                }

                @Override
                public void onFailure(Call<TopicListResponse> call, Throwable t) {
                    // Only a log entry is written and the dialog is closed; no alert is shown, and
                    // the list stays empty.
                    Log.d("onFailure", t.getMessage());
                    progressDialog.cancel();
                }
            });
        } else {
            AlertHelper.AlertInternet(GrammerList.this);
        }
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity and does not call super, so Back does not simply finish this screen.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so it also opens MainActivity.
        onBackPressed();
        return true;
    }
}
