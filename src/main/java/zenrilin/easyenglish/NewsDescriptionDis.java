/*
 * Shows one news item whose image, title, short text and link arrive as Intent extras, hiding each
 * text view whose value is missing or empty. onCreate binds the views, loads the image with
 * Picasso and fills the text fields. maintencecheck posts the session token to the maintenance
 * endpoint on a background thread and switches to the UI thread to show a closing dialog when the
 * server reports maintenance. Back and Up both open the news list activity.
 */
package zenrilin.easyenglish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import app.common.AppUtils;

import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;
import app.api.model.UnspecifiedListResponse;

import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogClickListener;
import ui.dialog.alert.DialogStyle;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDescriptionDis extends AppCompatActivity {
    public UnspecifiedListResponse resource;
    public ProgressDialog progressDialog;
    public ImageView image_news;
    public TextView text_subject_news, text_title_news, text_short_news, text_link_news;
    public String image_path, news_title, news_short, news_descrip, news_link;
    public SessionPrefs sessionManager;
    public APIInterface apiInterface;
    public ArrayList<String> article_id = new ArrayList<String>();
    public String Img_Path = APIClient.Img_Path;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetails);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        sessionManager = new SessionPrefs(this);
        progressDialog = new ProgressDialog(this);
        image_news = findViewById(R.id.image_news);
        text_subject_news = findViewById(R.id.text_subject_news);
        text_title_news = findViewById(R.id.text_title_news);
        text_short_news = findViewById(R.id.text_short_news);
        text_link_news = findViewById(R.id.text_link_news);

        // An extra that was not put on the Intent comes back as null, and each null or empty value
        // hides its view in the checks below.
        image_path = getIntent().getStringExtra("imagepath");
        news_title = getIntent().getStringExtra("newstitle");
        news_short = getIntent().getStringExtra("newsshort");
        news_descrip = getIntent().getStringExtra("newsdescrip");
        news_link = getIntent().getStringExtra("morelink");

        // The no-cache policy skips the memory cache, so the image is fetched again on each open.
        // If the load fails, the article drawable is set as the background instead. An empty path,
        // which Picasso refuses, loads nothing, as a missing one does.
        Picasso.with(this).load("".equals(image_path) ? null : image_path).networkPolicy(NetworkPolicy.NO_CACHE).into(image_news, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                image_news.setBackgroundResource(R.drawable.article);
            }
        });

        // The subject line is hidden in every case, since no extra supplies it.
        text_subject_news.setVisibility(View.GONE);
        if (news_title == null || news_title.isEmpty()) {
            text_title_news.setVisibility(View.GONE);
        } else {
            text_title_news.setVisibility(View.VISIBLE);
            text_title_news.setText(news_descrip);
        }

        // This runs after the block above under the same condition, so when the title is present
        // the view ends up showing news_title.
        if (news_title == null || news_title.isEmpty()) {
            text_title_news.setVisibility(View.GONE);
        } else {
            text_title_news.setVisibility(View.VISIBLE);
            text_title_news.setText(news_title);
        }

        if (news_short == null || news_short.isEmpty()) {
            text_short_news.setVisibility(View.GONE);
        } else {
            text_short_news.setVisibility(View.VISIBLE);
            text_short_news.setText(news_short);
        }

        if (news_link == null || news_link.isEmpty()) {
            text_link_news.setVisibility(View.GONE);
        } else {
            text_link_news.setVisibility(View.VISIBLE);
            text_link_news.setText(news_link);
            // Only the colour changes; no click handling is attached to the link here.
            text_link_news.setTextColor(getResources().getColor(R.color.blue));
        }



    }

    // Asks the server whether the app is under maintenance; if so, shows a dialog that closes the app.
    public void maintencecheck() {
        // When there is no connection no request is made; the internet alert is shown instead.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            new Thread(new Runnable() {
                public void run() {
                    try
                    {
                        // The blocking execute call below cannot run on the main thread, so the
                        // whole request lives on this worker thread.
                        String url = APIClient.BASE_URL + "app_maintenance_status";
                        // Connect and write each time out after 120 seconds and the read after
                        // 300, so a slow server only delays the dialog.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();
                        // The session token is sent as the form field accesstoken in a POST body.
                        RequestBody formBody = new FormBody.Builder().add("accesstoken", sessionManager.getToken()).build();
                        final Request request = new Request.Builder().url(url).post(formBody).build();

                        Response response = client.newCall(request).execute();
                        String jsondata = null;
                        try
                        {
                            jsondata = response.body().string();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                            // Rethrowing sends a failed body read to the outer catch, so parsing
                            // is skipped.
                            throw e;
                        }

                        Log.d("JSONDATA_API",jsondata);

                        JSONObject jobj = new JSONObject(jsondata);
                        // Defaults to "0" so that a false status leaves the screen untouched, as
                        // if no maintenance were set.
                        String ismaintenance ="0";
                        boolean status = jobj.getBoolean("status");
                        if (status)
                        {
                            JSONArray resultmaintenance = jobj.getJSONArray("results");
                            // Only the first entry of results is read; an empty array throws
                            // JSONException, which the outer catch handles.
                            JSONObject jo_maintenance = resultmaintenance.getJSONObject(0);
                            ismaintenance = jo_maintenance.getString("app_maintence");

                        }
                        Log.d("NEWSAPI_JSON", jsondata);
                        final String finalIsmaintenance = ismaintenance;

                        // The dialog touches views, so it is built on the UI thread with the value
                        // copied into a final local.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the exact string "1" counts as maintenance; any other
                                // value, such as "0", shows nothing.
                                if (finalIsmaintenance.equals("1"))
                                {
                                    AppUtils.applyButtonStyle( AppUtils.applyMessage( new DialogBuilder(NewsDescriptionDis.this).setTitle("Alert"), DialogStyle.UP,"Application Under Maintenance", R.color.black_text,"CLOSE"), R.color.black_text, R.color.button,false).OnPositiveClicked(new DialogClickListener() {
                                        @Override
                                        public void OnClick() {
                                            // The home intent carries the maintenance flag; after
                                            // starting it, finish and System.exit(0) end this
                                            // activity and then the whole process.
                                            Intent intent = AppUtils.buildHomeIntent(sessionManager, finalIsmaintenance, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                            startActivity(intent);
                                            finish();
                                            System.exit(0);
                                        }
                                    }).build();
                                }

                            }
                        });

                    } catch (JSONException | IOException e) {
                        // Errors are only logged, and the posted UI runnable is empty, so the user
                        // sees nothing on failure.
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
            AlertHelper.AlertInternet(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The news list is started instead of calling super, so this activity is not finished and
        // stays on the back stack beneath it.
        startActivity(new Intent(NewsDescriptionDis.this, Activity_NEWS.class));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar Up arrow follows the same path as the back button, and returning true
        // marks the event as handled.
        onBackPressed();
        return true;
    }
}
