/*
 * Shows a list of news headlines. On create it starts a background maintenance check and, when a
 * connection is detected, a second background thread that downloads a JSON headline feed with
 * OkHttp. Each article's fields go into six parallel string lists at the same index. Once the
 * whole array is parsed, the UI thread builds the RecyclerView layout and an adapter over those
 * lists. The maintenance check posts its own request and may put up a blocking alert that ends the
 * process, while back and up navigation both open MainActivity.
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

import app.api.model.ArticleListResponse;
import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;

import app.common.AppUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogStyle;
import ui.dialog.alert.DialogClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_NEWS extends AppCompatActivity {
    public ArticleListResponse resource;
    public APIInterface apiInterface;
    public ProgressDialog progressDialog;
    public SessionPrefs sessionManager;
    public LinearLayoutManager linearLayoutManager;

    public RecyclerListNews recyclerListArticle;
    public RecyclerView recyclerView;
    /**
     * These six lists are parallel, and index k in each holds the matching field of article k.
     * They must grow together and stay equal in size for the adapter.
     */
    public ArrayList<String> article_id=new ArrayList<>();
    public ArrayList<String> title=new ArrayList<>();
    public ArrayList<String> image=new ArrayList<>();
    public ArrayList<String> news_short=new ArrayList<>();
    public ArrayList<String> news_descrip=new ArrayList<>();
    public ArrayList<String> news_link=new ArrayList<>();
    /**
     * Assigned by the news thread; maintencecheck, which runs at the same time, builds its own.
     */
    public Request request ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        apiInterface = APIClient.getClient().create(APIInterface.class);
        sessionManager = new SessionPrefs(this);
        progressDialog = new ProgressDialog(this);
        recyclerView = findViewById(R.id.listView_practice);
        // The maintenance request starts before the news request, and each runs on its own thread,
        // so their replies may arrive in either order.
        maintencecheck();

        // Without a detected connection no news thread starts and only the internet alert is
        // shown, so the list stays empty.
        if (new ConnectionDetector(Activity_NEWS.this).isConnectingToInternet()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Timeouts here are 10 s to connect and write and 30 s to read the body.
                        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                                .writeTimeout(10, TimeUnit.SECONDS)
                                .readTimeout(30, TimeUnit.SECONDS)
                                .build();

                        // The system property easyenglish.news can point the feed elsewhere, such as the
                        // server stand-in's copy of it.
                        String url = System.getProperty("easyenglish.news", "https://newsapi.org/v2/top-headlines?country=in&apiKey=YOUR_NEWS_API_KEY");
                        request = new Request.Builder()
                                .url(url)
                                .build();
                        // execute() blocks the calling thread until the reply arrives, which is
                        // why the request is built and sent inside this worker thread rather than
                        // on the UI thread.
                        Response response  = client.newCall(request).execute();

                        String jsonData  = null;
                        try {
                            // string() reads the whole body into memory; an IOException is logged
                            // and rethrown so the outer catch ends the thread before any list is
                            // touched.
                            jsonData = response.body().string();
                            Log.d("TAG", "run: jsonData "+jsonData);
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // The value is discarded; the call only makes parsing fail with
                        // JSONException when the reply has no status key.
                        jsonObject.getString("status");

                        // getJSONArray throws when articles is missing, sending control to the
                        // catch before any row is added.
                        JSONArray jsonArray = jsonObject.getJSONArray("articles");
                        // Rows are appended in feed order; with an empty array the loop adds
                        // nothing and the adapter is still set over empty lists.
                        for (int k = 0; k < jsonArray.length(); k++) {
                            JSONObject object_result = jsonArray.getJSONObject(k);

                            // publishedAt is stored as the article id. getString throws when a key
                            // is absent, and because all six values are read before any list is
                            // updated, a bad article never leaves the lists unequal in length;
                            // rows added before it are never shown, because the adapter is only
                            // set after the loop. A JSON null comes back as the text "null".
                            String article_id_str = object_result.getString("publishedAt");
                            String title_str = object_result.getString("title");
                            String image_str = object_result.getString("urlToImage");
                            String news_short_str = object_result.getString("description");
                            String news_descrip_str = object_result.getString("content");
                            String news_link_str = object_result.getString("url");

                            article_id.add(article_id_str);
                            title.add(title_str);
                            image.add(image_str);
                            news_short.add(news_short_str);
                            news_descrip.add(news_descrip_str);
                            news_link.add(news_link_str);

                        }
                        Log.d("NEWSAPI_JSON", jsonData);

                        // Views may only be touched on the UI thread, so the layout manager and
                        // adapter are created here, after parsing has finished filling the lists.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                // This tells RecyclerView that its own size does not depend on the
                                // adapter contents, so item changes skip a full relayout.
                                recyclerView.setHasFixedSize(true);
                                linearLayoutManager = new LinearLayoutManager(Activity_NEWS.this, RecyclerView.VERTICAL, false);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                // The lists are passed in the order id, title, image, short text,
                                // full text, link.
                                recyclerListArticle = new RecyclerListNews(Activity_NEWS.this,article_id,title,image,news_short,news_descrip,news_link);
                                recyclerView.setAdapter(recyclerListArticle);
                                recyclerListArticle.notifyDataSetChanged();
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
            AlertHelper.AlertInternet(Activity_NEWS.this);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through the same handler as the back key, and returning true
        // marks the event handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity with a new intent; super.onBackPressed is not called, so this
        // handler does not finish the activity.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

    }


    // Asks the server for the maintenance flag and, if set, shows a blocking alert that exits the app.
    public void maintencecheck() {
        // The request runs off the UI thread because execute() blocks; with no connection only the
        // internet alert is shown.
        if (new ConnectionDetector(Activity_NEWS.this).isConnectingToInternet()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String registerURL = APIClient.BASE_URL + "app_maintenance_status";

                        // Limits here are longer than for the feed: 120 s to connect and write,
                        // 300 s to read.
                        final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();
                        // The session token is posted as the form field accesstoken.
                        FormBody formBuilder = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        Request request = new Request.Builder()
                                .url(registerURL)
                                .post(formBuilder)
                                .build();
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
                        // getBoolean throws when status is absent, which ends in the catch with no
                        // dialog.
                        boolean status = jsonObject.getBoolean("status");
                        // The flag defaults to "0", so a false status means no maintenance dialog.
                        String ismaintenance = "0";
                        if (status == true) {
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            // Only the first entry of results is read; an empty array throws
                            // JSONException and the check ends without a dialog.
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            ismaintenance = jsonObject1.getString("app_maintence");
                        }
                        Log.d("NEWSAPI_JSON", jsonData);
                        // The flag is copied into an effectively final local so the UI-thread
                        // runnable can capture it.
                        String finalData= ismaintenance;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Only the exact string "1" shows the alert; any other value, "0"
                                // included, leaves the screen as it is.
                                if (finalData.equals("1")) {
                                    DialogBuilder dialog = new DialogBuilder(Activity_NEWS.this);
                                    dialog = AppUtils.configureDialog(dialog.setTitle("Alert"), DialogStyle.UP, "Application Under Maintenance", R.color.black_text, "CLOSE");
                                    dialog = AppUtils.showDialog(dialog, R.color.black_text, R.color.button, false);
                                    dialog.OnPositiveClicked(new DialogClickListener() {
                                        @Override
                                        public void OnClick() {
                                            // Closing the alert starts the intent built by
                                            // homeIntent from the session and flag, finishes this
                                            // activity, and then System.exit(0) ends the whole
                                            // process.
                                            Intent intent = AppUtils.homeIntent( sessionManager, finalData, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                            Activity_NEWS.this.startActivity(intent);
                                            Activity_NEWS.this.finish();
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
            AlertHelper.AlertInternet(Activity_NEWS.this);

        }

    }
}
