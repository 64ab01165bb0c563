/*
 * Shows the user's conversation list after a maintenance check. onCreate calls maintencecheck and
 * then starts its own background thread, so the two requests run side by side in no fixed order.
 * Both post the session access token. The maintenance thread may show a dialog whose button leaves
 * the app. The list thread fills five parallel lists from the JSON results and then, on the UI
 * thread, hands them to a RecyclerListCoversation adapter. With no connection, maintencecheck and
 * onCreate each call AlertHelper.AlertInternet.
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

import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;
import app.api.model.ArticleListResponse;

import app.common.AppUtils;

import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogClickListener;
import ui.dialog.alert.DialogStyle;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConvlistActivity extends AppCompatActivity {
   /**
    * Parallel lists: index i in conversation_id, conversation_lid, conversation_name,
    * conversation_short and conversation_status all come from results row i. The background thread
    * appends to them, and they reach the adapter only after the loop has finished.
    */
   public ArrayList<String> conversation_lid = new ArrayList<>();
    public ArrayList<String> conversation_name = new ArrayList<>();
    public ArrayList<String> conversation_id = new ArrayList<>();
    public ArrayList<String> conversation_status = new ArrayList<>();
    public ArrayList<String> conversation_short = new ArrayList<>();
    public ArrayList<String> news_link = new ArrayList<>();
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    /**
     * Set only by the list thread; maintencecheck builds its own local Request and never touches
     * this field.
     */
    public Request request;
    public SessionPrefs sessionManager;
    public LinearLayoutManager linearLayoutManager;
    public RecyclerListCoversation recyclerlistConversation;
    public ArticleListResponse resource;
    public APIInterface apiInterface;
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so this activity is not finished by the default
        // handling and stays below MainActivity in the back stack.
        Intent intent = new Intent(ConvlistActivity.this,MainActivity.class);
        startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convlist);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        sessionManager = new SessionPrefs(ConvlistActivity.this);
        progressDialog = new ProgressDialog(this);
        recyclerView = findViewById(R.id.listView_practice);
        // maintencecheck only starts a thread and returns at once, so the list request below does
        // not wait for the maintenance result.
        maintencecheck();
        if (new ConnectionDetector(ConvlistActivity.this).isConnectingToInternet()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String url_cov = APIClient.BASE_URL+"list_allconv_compstatus";
                        Log.d("converstion", url_cov);
                        // Connect and write may each take up to two minutes and a read up to five,
                        // so a slow server can leave the screen empty for several minutes before
                        // the catch runs.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(2, TimeUnit.MINUTES)
                                .writeTimeout(2, TimeUnit.MINUTES)
                                .readTimeout(5, TimeUnit.MINUTES).build();
                        FormBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        request = new Request.Builder().url(url_cov).post(formBody).build();
                        // execute() blocks until the server answers, which is why it runs on this
                        // worker thread; Android rejects network calls on the main thread.
                        Response response = client.newCall(request).execute();
                        Log.d("requestResponse", String.valueOf(request));

                        // A failed read goes on to the catch below, as a failed call does.
                        String jsonData = null;
                        try {
                            jsonData = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("NEWSAPI_JSON", jsonData);
                        JSONObject jsonResults = new JSONObject(jsonData);
                        // The value is discarded, but getString throws JSONException when "status"
                        // is absent, which ends the thread in the catch with no list shown.
                        jsonResults.getString("status");

                        JSONArray results = jsonResults.getJSONArray("results");
                        // If any row lacks one of the five keys, getString throws partway through;
                        // earlier rows stay in the lists but no adapter is ever set.
                        for (int i = 0; i < results.length(); i++)
                        {
                            JSONObject row = results.getJSONObject(i);
                            String conversationid = row.getString("conv_master_id");
                            String Lesson_id = row.getString("lesson_id");
                            String conversationname = row.getString("conv_title");
                            String shortdesc = row.getString("short_desc");
                            String convstatus = row.getString("conv_comp_status");

                            conversation_id.add(conversationid);
                            conversation_lid.add(Lesson_id);
                            conversation_name.add(conversationname);
                            conversation_short.add(shortdesc);
                            conversation_status.add(convstatus);

                        }
                        // RecyclerView may only be changed on the UI thread, so the adapter is
                        // attached here, after all rows are parsed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setHasFixedSize(true);
                                linearLayoutManager = new LinearLayoutManager(ConvlistActivity.this, LinearLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                // The adapter receives the list objects themselves, in this
                                // argument order: ids, lesson ids, titles, short descriptions,
                                // completion statuses.
                                recyclerlistConversation = new RecyclerListCoversation(ConvlistActivity.this, conversation_id,conversation_lid,conversation_name, conversation_short,conversation_status);
                                recyclerView.setAdapter(recyclerlistConversation);
                                recyclerlistConversation.notifyDataSetChanged();

                            }
                        });

                    } catch (JSONException | IOException e) {
                        // On a network or parse failure the posted runnable is empty, so the user
                        // sees no list and no message.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            }).start();
        } else {
            AlertHelper.AlertInternet(ConvlistActivity.this);
        }
    }
    public void maintencecheck() {
        if (new ConnectionDetector(ConvlistActivity.this).isConnectingToInternet()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String maintanceapi = APIClient.BASE_URL + "app_maintenance_status";
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(2, TimeUnit.MINUTES)
                                .writeTimeout(2, TimeUnit.MINUTES)
                                .readTimeout(5, TimeUnit.MINUTES).build();
                        FormBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();//create form body
                        Request request = new Request.Builder()
                                .url(maintanceapi)
                                .post(formBody)
                                .build();//adding URL with form data
                        Response response = client.newCall(request).execute();
                        String jsonData = null;
                        try {
                            jsonData = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("JSONDATA_API", jsonData);
                        JSONObject jsonObject = new JSONObject(jsonData);
                        String ismaintenance;
                        // When "status" is false the flag becomes "0" and no dialog appears. For
                        // example, {"status":false} gives "0", and
                        // {"status":true,"results":[{"app_maintence":"1"}]} gives "1".
                        boolean status = jsonObject.getBoolean("status");
                        if (status) {
                            JSONArray resultsMta = jsonObject.getJSONArray("results");
                            // Only the first element is read; an empty results array makes
                            // getJSONObject(0) throw JSONException, which skips the dialog.
                            JSONObject jsonObjectdata = resultsMta.getJSONObject(0);
                            ismaintenance = jsonObjectdata.getString("app_maintence");
                        } else {
                            ismaintenance = "0";
                        }


                        Log.d("NEWSAPI_JSON", jsonData);
                        // The anonymous Runnable can capture only an effectively final local,
                        // hence this copy of ismaintenance.
                        final String finalIsmaintenance = ismaintenance;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // This is an exact string comparison, so only the text "1"
                                // triggers the dialog; any other value, including "0", leaves the
                                // screen as it is.
                                if (finalIsmaintenance.equals("1")){
                                    AppUtils.applyDialogButtons(AppUtils.applyDialogContent(new DialogBuilder(ConvlistActivity.this).setTitle("Alert"), DialogStyle.UP, "Application Under Maintenance", R.color.black_text, "CLOSE"), R.color.black_text, R.color.button, false).OnPositiveClicked(new DialogClickListener() {
                                        @Override
                                        public void OnClick() {
                                            // The intent is built from the session and the
                                            // maintenance flag with ACTION_MAIN and CATEGORY_HOME.
                                            // After starting it, finish() closes this screen and
                                            // System.exit(0) ends the whole process.
                                            Intent startMain = AppUtils.createHomeIntent(sessionManager, finalIsmaintenance, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                            startActivity(startMain);
                                            finish();
                                            System.exit(0);

                                        }
                                    }).build();
                                }


                            }
                        });

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            }).start();
        } else {
            AlertHelper.AlertInternet(ConvlistActivity.this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
