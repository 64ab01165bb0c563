/*
 * Shows the signed-in learner's account page: profile details, rank and total points, lesson
 * progress bars for each skill and a radar chart of points per skill, plus logout, account
 * deletion, share, rate, home and edit-profile actions. onCreate binds the views, then starts a
 * maintenance check, a profile fetch and a Retrofit rank request. The rank callback stores the
 * total and starts LoadResults, whose answer fills the progress bars and feeds LoadRadarChart.
 * Each OkHttp request runs on its own new thread, parses JSON there, writes the shared status and
 * message fields, and passes view changes to runOnUiThread. SessionPrefs supplies the access token
 * sent with each request, stores the fetched profile, and is cleared on logout or deletion.
 */
package zenrilin.easyenglish;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.common.AlertHelper;
import app.common.CircleTransform;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;
import app.api.model.RankResponse;

import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.charts.Radar;
import com.anychart.core.radar.series.Line;
import com.anychart.data.Mapping;
import com.anychart.data.Set;
import com.anychart.enums.Align;
import com.anychart.enums.MarkerType;
import app.common.AppUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class AccountActivity extends AppCompatActivity {
    /**
     * Maps radar axis slots 1 to 5 to string resource IDs for the axis labels. LoadRadarChart
     * fills it before its label formatter reads it.
     */
    private final SparseIntArray factors = new SparseIntArray(5);
    /**
     * Points per axis slot, with the same keys 1 to 5 as factors: LoadRadarChart puts quiz in 1,
     * spell in 2, read in 3, listen in 4 and conversation in 5.
     */
    private final SparseIntArray scores = new SparseIntArray(5);
    /**
     * Reused list of radar points. LoadRadarChart clears it and adds one entry per slot in key
     * order, so list index 0 holds slot 1.
     */
    private final ArrayList<RadarEntry> entries = new ArrayList<>();
    /**
     * Data sets passed to RadarData in LoadRadarChart.
     */
    private final ArrayList<IRadarDataSet> dataSets = new ArrayList<>();
    /**
     * Body of the last rank answer received in onCreate. It is null when Retrofit gives no body.
     */
    public RankResponse resource;
    /**
     * Total points text from the rank answer. LoadResults parses it into total_points, which
     * becomes the radar axis maximum, and a null value gives 0.
     */
    public String total;
    public APIInterface apiInterface;
    /**
     * Shown by Logout and dismissed on each of its outcomes. The rank callbacks also cancel it.
     */
    public ProgressDialog progressDialog;

    public SessionPrefs sessionManager;
    // Not written: each request thread builds its own, as the page's requests run at the same time.
    public Request request;
    public String tokenid;
    public AnyChartView anyChartView;
    /**
     * status and message are written by each request thread from its own answer and read by the
     * runnable that thread posts. The _total strings start empty and receive each skill's points
     * text from LoadResults, which can be the text null.
     */
    public String message, quiz_total = "", spell_total = "",
            read_total = "", listen_total = "", conv_total = "";
    /**
     * Lesson counts per skill as text, set by LoadResults. The text null is replaced by 0 before
     * the UI thread parses these values.
     */
    public String quiz_completed, spell_completed, read_completed, listen_completed, conv_completed;
    public DatabaseHelper databaseHelper;
    /**
     * Integer points derived on the UI thread in LoadResults. A null or "null" source value gives
     * 0.
     */
    public int total_points, quiz_points = 0, spell_points = 0, read_points = 0,
            listen_points = 0, conv_points = 0;
    public boolean status;
    /**
     * Card that holds the radar chart. LoadResults and LoadRadarChart switch it between VISIBLE
     * and GONE.
     */
    public CardView profileReport;
    public ImageView candiimg;
    public TextView candidatename, candiemail, completedless, pointstxt, rankstu,
            txt_quiz_mark, txt_spell_mark, txt_read_mark, txt_listen_mark, txt_conv_mark;
    public FloatingActionButton fab_editprofile;
    public RelativeLayout profile_delete, profile_logout, profile_share, profile_rate, profile_home;
    /**
     * One progress bar per skill. Each bar's level comes from the stepped scale in LoadResults.
     */
    public ProgressBar pgb_quiz, pgb_spell, pgb_read, pgb_listen, pgb_conv;
    private Typeface mTfLight;
    /**
     * MPAndroidChart radar chart filled by LoadRadarChart. anyChartView is a separate chart, which
     * LoadChart fills.
     */
    private RadarChart mChart;

    /**
     * Fetches the user's profile on a new thread. On the UI thread it saves each field to
     * SessionPrefs and loads the profile picture into candiimg. With no connection it only shows a
     * toast. Failures to read or parse the answer are logged, and the views keep what they had.
     */
    public void GetProfile() {
        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String url = APIClient.BASE_URL + "get_user_profile";
                        Log.d("Position", url);
                        // Builds a fresh client for each call, with 120 s connect and write
                        // timeouts and a 300 s read timeout. The blocking execute below runs on
                        // this background thread, not on the UI thread.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        FormBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        Request request = new Request.Builder()
                                .url(url)
                                .post(formBody)
                                .build();
                        // Synchronous call. A network failure throws IOException, which the catch
                        // at the end of run handles.
                        Response responses =  client.newCall(request).execute();
                        String jsonData = null;
                        try {
                            // string() reads the whole body at once. The rethrow sends a read
                            // failure to the outer catch, so a null jsonData is never parsed.
                            jsonData = responses.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        JSONObject Jobject = new JSONObject(jsonData);
                        status = Jobject.getBoolean("status");
                        message = Jobject.getString("message");
                        // getJSONObject throws JSONException when results is absent or is not an
                        // object. The catch then logs it and no profile field is saved.
                        JSONObject results = Jobject.getJSONObject("results");


                        // getString turns a JSON null into the text null. That is why the picture
                        // check below compares against "null" as well as the empty string.
                        final String profile_name = results.getString("name");
                        final String profile_email = results.getString("email");
                        final String profile_mobile = results.getString("mobile_no");
                        final String profile_language = results.getString("language_id");
                        final String profile_image_url = results.getString("profile_pic_url");
                        final String profile_registerid = results.getString("reg_type");
                        Log.d("TAG", "profile_image_url: ." + profile_image_url);
                        // The SessionPrefs writes and the view changes run on the UI thread, in
                        // the order shown.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                sessionManager.setNamedis(profile_name);
                                sessionManager.setEmail(profile_email);
                                sessionManager.setmobile_no(profile_mobile);
                                sessionManager.setProfile_pic(profile_image_url);
                                sessionManager.setProfile_languageid(profile_language);
                                // The profile language is also stored as the active language id,
                                // which LoadResults sends as language_id when it builds its
                                // request.
                                sessionManager.setLanguageid(profile_language);
                                // The reg type is stored before the branch below reads it back, so
                                // the picture source is chosen by this answer's value, not by an
                                // older saved one.
                                sessionManager.setRegType(profile_registerid);
                                // With no picture, the default drawable is set as candiimg's
                                // background and no load starts.
                                if (profile_image_url.equals("null") || profile_image_url.equals("")) {
                                    candiimg.setBackgroundResource(R.drawable.ic_man);
                                } else {
                                    Log.d("ProfilePIc", profile_image_url);

                                    // With reg type 1, the stored value is appended to
                                    // APIClient.Prof_Path. Any other reg type loads the value
                                    // unchanged as the full address.
                                    if (sessionManager.getRegType().equals("1")) {
                                        Log.d("picassoSize1", String.valueOf(sessionManager.getRegType().equals("1")));
                                        // Both the memory cache and the network cache are skipped,
                                        // so the picture is fetched again each time and a changed
                                        // image under the same path still shows.
                                        Picasso.with(AccountActivity.this)
                                                .load(APIClient.Prof_Path + profile_image_url)
                                                .transform(new CircleTransform())
                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                .into(candiimg, new com.squareup.picasso.Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        Log.d("TAG", "onSuccess: ");
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        // A failed load falls back to the default drawable
                                                        // as the background.
                                                        candiimg.setBackgroundResource(R.drawable.ic_man);
                                                    }
                                                });
                                    } else {
                                        // Same load as above, but the address is the raw value
                                        // with no Prof_Path prefix.
                                        Picasso.with(AccountActivity.this)
                                                .load(profile_image_url)
                                                .transform(new CircleTransform())
                                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                                .into(candiimg, new com.squareup.picasso.Callback() {
                                                    @Override
                                                    public void onSuccess() {

                                                    }

                                                    @Override
                                                    public void onError() {
                                                        // A failed load falls back to the default drawable,
                                                        // as in the branch for reg type 1.
                                                        candiimg.setBackgroundResource(R.drawable.ic_man);
                                                    }
                                                });
                                    }

                                }


                            }
                        });

                    } catch (JSONException | IOException e) {
                        // Read and parse failures end here. The posted runnable does nothing, so
                        // the views keep their current content.
                        e.printStackTrace();
                        Log.d("MASTER_STATE_ERROR", e.toString());
                        runOnUiThread(new Runnable() {
                            public void run() {


                            }
                        });

                    }

                }
            }).

                    start();
        } else

        {
            // Without a connection nothing is requested and the profile views keep their layout
            // defaults.
            Toast.makeText(this, "Check the internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds an AnyChart radar with three axes for lessons, spellathon and reading, and sets it on
     * anyChartView. Each entry carries its count as the value and totalValue as Limit. The y scale
     * starts at 0 with no extra gap and ticks every 50 points, so a total of 200 gets rings at 50,
     * 100, 150 and 200.
     */
    private void LoadChart(final int totalValue, int quizCount, int spellCount, int readCount) {

        Log.d("ResultAccount", "" + quizCount + spellCount + readCount);
// create a radar chart
        Radar radar = AnyChart.radar();
        radar.title("User Points");
        radar.yScale().minimum(0d);
        radar.yScale().minimumGap(0d);
        radar.yScale().ticks().interval(50d);
        radar.xAxis().labels().padding(5d, 5d, 5d, 5d);
        radar.legend().align(Align.CENTER).enabled(true);
        List<DataEntry> data = new ArrayList<>();
        // Each CustomDataEntry stores the count under value and totalValue under the Limit field.
        data.add(new AccountActivity.CustomDataEntry("Lesson Points", quizCount, totalValue));
        data.add(new AccountActivity.CustomDataEntry("Spellathon Points", spellCount, totalValue));
        data.add(new AccountActivity.CustomDataEntry("Reading Points", readCount, totalValue));

        // The Set wraps the three entries so a mapping can select fields from them.
        Set dataSet = Set.instantiate();
        dataSet.data(data);

// configure data mapping
        Mapping mapping = dataSet.mapAs("{ x: 'x', Limit : 'Limit'}");
        // The single line series draws the fields named by the mapping, with small circle markers
        // at each axis.
        Line series2 = radar.line(mapping);
        series2.name("Earn Points");
        series2.markers()
                .enabled(true)
                .type(MarkerType.CIRCLE)
                .size(3d);

//Display tooltip values
        radar.tooltip().format("Value: {%Value}");

//set the chart to the anyChartView
        anyChartView.setChart(radar);

    }

    /**
     * Fills mChart with five points, one per skill, on axes scaled to totalValue, then redraws it.
     * LoadResults calls it on the UI thread after making the report card visible. With a total of
     * 300 and 120 quiz points, the quiz spoke reaches 40% of the radius.
     */
    private void LoadRadarChart(int totalValue, int quizCount, int spellCount, int readCount, int listenCount, int conversationCount) {

        // SparseIntArray.append acts like put when the key is not above the largest key. Repeated
        // calls therefore overwrite slots 1 to 5 instead of adding more.
        factors.append(1, R.string.Sloth);
        factors.append(2, R.string.Wrath);
        factors.append(3, R.string.Pride);
        factors.append(4, R.string.Envy);
        factors.append(5, R.string.Gluttony);

        // The typeface is read from the app's assets on every call and is shared by the axis
        // labels and the value labels.
        mTfLight = Typeface.createFromAsset(getAssets(), "BerlinSansFBRegular.ttf");

        XAxis xAxis = mChart.getXAxis();
        xAxis.setXOffset(0f);
        xAxis.setYOffset(0f);
        xAxis.setTypeface(mTfLight);
        xAxis.setTextSize(8f);
        // The x axis also takes totalValue as its maximum.
        xAxis.setAxisMaximum(totalValue);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            // The labels are resolved when the formatter is created, which is why factors must be
            // filled first. An absent key would give resource ID 0 to getString.
            private final String[] mFactors = new String[]{
                    getString(factors.get(1)),
                    getString(factors.get(2)),
                    getString(factors.get(3)),
                    getString(factors.get(4)),
                    getString(factors.get(5))
            };

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The radar x value is the entry index, 0 to 4, and the modulo wraps any larger
                // index. Index 0 gets slot 1's label, 5 wraps back to the first label, and 7 gives
                // the third.
                return mFactors[(int) value % mFactors.length];
            }

            // Reports 0 decimal digits for the axis labels.
            public int getDecimalDigits() {
                return 0;
            }
        });

        YAxis yAxis = mChart.getYAxis();
        yAxis.setAxisMinimum(0f);
        // The later setAxisMaximum(totalValue) call replaces this 50, so the spokes run from 0 to
        // the total points.
        yAxis.setAxisMaximum(50f);
        yAxis.setTypeface(mTfLight);
        yAxis.setTextSize(9f);
        yAxis.setAxisMaximum(totalValue);
        // Asks for five rings without forcing even steps. The next line hides their labels.
        yAxis.setLabelCount(5, false);
        yAxis.setDrawLabels(false);

        mChart.getLegend().setEnabled(false);
        mChart.getDescription().setEnabled(false);
        // Animates both axes over 1400 ms with ease-in-out, so the web grows in from the centre.
        mChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        // Cleared first so the map holds only this call's five values.
        scores.clear();
        scores.append(1, quizCount);
        scores.append(2, spellCount);
        scores.append(3, readCount);
        scores.append(4, listenCount);
        scores.append(5, conversationCount);

        entries.clear();
        for (int i = 1; i <= 5; i++) {
            // SparseIntArray.get returns 0 for a missing key, but keys 1 to 5 are all set just
            // above.
            entries.add(new RadarEntry(scores.get(i)));
        }

        // The label is empty because the legend is disabled above.
        RadarDataSet dataSet = new RadarDataSet(entries, "");
        dataSet.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        dataSet.setDrawFilled(true);

        dataSets.add(dataSet);

        RadarData data = new RadarData(dataSets);
        data.setValueTypeface(mTfLight);
        data.setValueTextSize(8f);
        // Point labels show whole numbers by a cast: 37.9 becomes 37.
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf((int) value);
            }
        });

        mChart.setData(data);

        // Each of these checks can hide the report card again even though LoadResults made it
        // visible just before calling this method: when the chart is not on screen or holds no
        // entries.
        if (!mChart.isShown()) {
            profileReport.setVisibility(View.GONE);
        }

        if (mChart.isEmpty()) {
            profileReport.setVisibility(View.GONE);
        }

        // invalidate redraws the chart with the new data and axis settings.
        mChart.invalidate();

    }

    /**
     * Fetches lesson counts and points for each skill in the active language on a new thread. On
     * the UI thread it then sets each skill's count text and progress bar, and shows the report
     * card with the radar chart if any skill has points. The rank callback in onCreate starts it,
     * after setting total when the rank answer had status true.
     */
    private void LoadResults() {
        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {
            new Thread(new Runnable() {
                public void run() {
                    try {

                        String radarURL = APIClient.BASE_URL + "fetch_testdata_rank";
                        Log.d("Position", radarURL);
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        // language_id is read from SessionPrefs at the moment the request is
                        // built, so a language saved by GetProfile before then is the one sent.
                        FormBody formBody = new FormBody.Builder()
                                .add("language_id", sessionManager.getLanguageid())
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        Request request = new Request.Builder()
                                .url(radarURL)
                                .post(formBody)
                                .build();
                        Response responses = client.newCall(request).execute();
                        String jsonData = null;
                        try {
                            jsonData = responses.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }

                        JSONObject Jobject = new JSONObject(jsonData);
                        Log.d("NEWSAPI_JSON", jsonData);
                        status = Jobject.getBoolean("status");
                        message = Jobject.getString("message");
                        // Each getJSONObject throws when its object is missing. One absent skill
                        // block sends the whole answer to the catch, and nothing on screen
                        // changes.
                        quiz_completed = Jobject.getJSONObject("quiz_result").getString("total_lesson_completed");
                        spell_completed = Jobject.getJSONObject("spell_result").getString("total_lesson_completed");
                        read_completed = Jobject.getJSONObject("read_result").getString("total_lesson_completed");
                        listen_completed = Jobject.getJSONObject("listen_result").getString("total_lesson_completed");
                        conv_completed = Jobject.getJSONObject("speaking_result").getString("total_lesson_completed");
                        // Points are kept as text here. The text null is turned into 0 on the UI
                        // thread below.
                        quiz_total = Jobject.getJSONObject("quiz_result").getString("total_points");
                        spell_total = Jobject.getJSONObject("spell_result").getString("total_points");
                        read_total = Jobject.getJSONObject("read_result").getString("total_points");
                        listen_total = Jobject.getJSONObject("listen_result").getString("total_points");
                        conv_total = Jobject.getJSONObject("speaking_result").getString("total_points");
                        // A skill not started yet has a JSON null count, which getString gives as
                        // "null"; it counts as 0 lessons, as a null total counts as 0 points.
                        quiz_completed = quiz_completed.equals("null") ? "0" : quiz_completed;
                        spell_completed = spell_completed.equals("null") ? "0" : spell_completed;
                        read_completed = read_completed.equals("null") ? "0" : read_completed;
                        listen_completed = listen_completed.equals("null") ? "0" : listen_completed;
                        conv_completed = conv_completed.equals("null") ? "0" : conv_completed;

                        // All view updates and the chart call happen inside this runnable on the
                        // UI thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (quiz_completed != null && spell_completed != null && read_completed != null && listen_completed != null && conv_completed != null) {
                                    // Counts are parsed as float so the divisions below are not
                                    // integer divisions.
                                    float quiz_countvalue = Float.parseFloat(quiz_completed);
                                    float spell_countvalue = Float.parseFloat(spell_completed);
                                    float read_countvalue = Float.parseFloat(read_completed);
                                    float listen_countvalue = Float.parseFloat(listen_completed);
                                    float conv_countvalue = Float.parseFloat(conv_completed);

                                    Log.d("CountResult", quiz_countvalue + ", " + spell_countvalue + ", " + read_countvalue
                                            + ", " + listen_countvalue + ", " + conv_completed);


                                    // Each skill's bar picks its scale from its count: up to 10
                                    // lessons counts out of 10, above 10 up to 20 out of 20, above
                                    // 20 up to 50 out of 50, above 50 up to 100 out of 100, and
                                    // above 100 out of 475 for quiz. So 10 lessons fill the bar,
                                    // 11 show 55, 30 give 30/50*100 = 60, and 150 give 31.57, cast
                                    // to 31.
                                    if (quiz_countvalue > 100) {
                                        float progress;
                                        progress = (quiz_countvalue / 475f * 100f);
                                        // The count text keeps the server's string with a leading
                                        // space, not the parsed float.
                                        txt_quiz_mark.setText(new StringBuilder().append(" ").append(quiz_completed));
                                        // The two-argument setProgress animates the change. It
                                        // exists from API level 24.
                                        pgb_quiz.setProgress((int) progress, true);
                                        Log.d("Quiz1", progress + "");
                                        Log.d("Quiz1", (int) progress + "");
                                    } else if (quiz_countvalue > 50) {
                                        float progress;
                                        progress = (quiz_countvalue / 100f * 100f);
                                        txt_quiz_mark.setText(new StringBuilder().append(" ").append(quiz_completed));
                                        pgb_quiz.setProgress((int) progress, true);
                                        Log.d("Quiz2", progress + "");
                                    } else if (quiz_countvalue > 20) {
                                        float progress;
                                        progress = (quiz_countvalue / 50f * 100f);
                                        txt_quiz_mark.setText(new StringBuilder().append(" ").append(quiz_completed));
                                        pgb_quiz.setProgress((int) progress, true);
                                        Log.d("Quiz3", progress + "");
                                    } else if (quiz_countvalue > 10) {
                                        float progress;
                                        progress = (quiz_countvalue / 20f * 100f);
                                        txt_quiz_mark.setText(new StringBuilder().append(" ").append(quiz_completed));
                                        pgb_quiz.setProgress((int) progress, true);
                                        Log.d("Quiz4", progress + "");
                                    } else {
                                        float progress;
                                        progress = (quiz_countvalue / 10f * 100f);
                                        txt_quiz_mark.setText(new StringBuilder().append(" ").append(quiz_completed));
                                        pgb_quiz.setProgress((int) progress, true);
                                        Log.d("Quiz5", progress + "");
                                    }
                                    // Spell uses the same steps, but 449 is the divisor above 100:
                                    // 200 lessons give 200/449*100 = 44.5, shown as 44.
                                    if (spell_countvalue > 100) {
                                        float progress;
                                        progress = (spell_countvalue / 449f * 100f);
                                        txt_spell_mark.setText(new StringBuilder().append(" ").append(spell_completed));
                                        pgb_spell.setProgress((int) progress, true);
                                        Log.d("Spell", progress + "");
                                    } else if (spell_countvalue > 50) {
                                        float progress;
                                        progress = (spell_countvalue / 100f * 100f);
                                        txt_spell_mark.setText(new StringBuilder().append(" ").append(spell_completed));
                                        pgb_spell.setProgress((int) progress, true);
                                        Log.d("Spell", progress + "");
                                    } else if (spell_countvalue > 20) {
                                        txt_spell_mark.setText(new StringBuilder().append(" ").append(spell_completed));
                                        float progress;
                                        progress = (spell_countvalue / 50f * 100f);
                                        pgb_spell.setProgress((int) progress, true);
                                        Log.d("Spell", progress + "");
                                    } else if (spell_countvalue > 10) {
                                        float progress;
                                        progress = (spell_countvalue / 20f * 100f);
                                        txt_spell_mark.setText(new StringBuilder().append(" ").append(spell_completed));
                                        pgb_spell.setProgress((int) progress, true);
                                        Log.d("Spell", progress + "");
                                    } else {
                                        float progress;
                                        progress = (spell_countvalue / 10f * 100f);
                                        txt_spell_mark.setText(new StringBuilder().append(" ").append(spell_completed));
                                        pgb_spell.setProgress((int) progress, true);
                                        Log.d("Spell", progress + "");
                                    }
                                    // Reading uses the same steps as spell: 8 lessons fall in the
                                    // first step and give 80.
                                    if (read_countvalue > 100) {
                                        float progress;
                                        progress = (read_countvalue / 449f * 100f);
                                        txt_read_mark.setText(new StringBuilder().append(" ").append(read_completed));
                                        pgb_read.setProgress((int) progress, true);
                                        Log.d("Read", progress + "");
                                    } else if (read_countvalue > 50) {
                                        float progress;
                                        progress = (read_countvalue / 100f * 100f);
                                        txt_read_mark.setText(new StringBuilder().append(" ").append(read_completed));
                                        pgb_read.setProgress((int) progress, true);
                                        Log.d("Read", progress + "");
                                    } else if (read_countvalue > 20) {
                                        float progress;
                                        progress = (read_countvalue / 50f * 100f);
                                        txt_read_mark.setText(new StringBuilder().append(" ").append(read_completed));
                                        pgb_read.setProgress((int) progress, true);
                                        Log.d("Read", progress + "");
                                    } else if (read_countvalue > 10) {
                                        float progress;
                                        progress = (read_countvalue / 20f * 100f);
                                        txt_read_mark.setText(new StringBuilder().append(" ").append(read_completed));
                                        pgb_read.setProgress((int) progress, true);
                                        Log.d("Read", progress + "");
                                    } else {
                                        float progress;
                                        progress = (read_countvalue / 10f * 100f);
                                        txt_read_mark.setText(new StringBuilder().append(" ").append(read_completed));
                                        pgb_read.setProgress((int) progress, true);
                                        Log.d("Read", progress + "");
                                    }
                                    // Listening uses the same steps: 75 lessons fall in the step
                                    // above 50 up to 100 and give 75.
                                    if (listen_countvalue > 100) {
                                        float progress;
                                        progress = (listen_countvalue / 449f * 100f);
                                        txt_listen_mark.setText(new StringBuilder().append(" ").append(listen_completed));
                                        pgb_listen.setProgress((int) progress, true);
                                        Log.d("Listen", progress + "");
                                    } else if (listen_countvalue > 50) {
                                        float progress;
                                        progress = (listen_countvalue / 100f * 100f);
                                        txt_listen_mark.setText(new StringBuilder().append(" ").append(listen_completed));
                                        pgb_listen.setProgress((int) progress, true);
                                        Log.d("Listen", progress + "");
                                    } else if (listen_countvalue > 20) {
                                        float progress;
                                        progress = (listen_countvalue / 50f * 100f);
                                        txt_listen_mark.setText(new StringBuilder().append(" ").append(listen_completed));
                                        pgb_listen.setProgress((int) progress, true);
                                        Log.d("Listen", progress + "");
                                    } else if (listen_countvalue > 10) {
                                        float progress;
                                        progress = (listen_countvalue / 20f * 100f);
                                        txt_listen_mark.setText(new StringBuilder().append(" ").append(listen_completed));
                                        pgb_listen.setProgress((int) progress, true);
                                        Log.d("Listen", progress + "");
                                    } else {
                                        float progress;
                                        progress = (listen_countvalue / 10f * 100f);
                                        txt_listen_mark.setText(new StringBuilder().append(" ").append(listen_completed));
                                        pgb_listen.setProgress((int) progress, true);
                                        Log.d("Listen", progress + "");
                                    }
                                    Log.d("ListenComp", listen_completed + "");
                                    // Conversation uses the same steps: 15 lessons fall in the
                                    // step above 10 up to 20, so 15/20*100 = 75.
                                    if (conv_countvalue > 100) {
                                        float progress;
                                        progress = (conv_countvalue / 449f * 100f);
                                        txt_conv_mark.setText(new StringBuilder().append(" ").append(conv_completed));
                                        pgb_conv.setProgress((int) progress, true);
                                        Log.d("Spoken", progress + "");
                                    } else if (conv_countvalue > 50) {
                                        float progress;
                                        progress = (conv_countvalue / 100f * 100f);
                                        txt_conv_mark.setText(new StringBuilder().append(" ").append(conv_completed));
                                        pgb_conv.setProgress((int) progress, true);
                                        Log.d("Spoken", progress + "");
                                    } else if (conv_countvalue > 20) {
                                        float progress;
                                        progress = (conv_countvalue / 50f * 100f);
                                        txt_conv_mark.setText(new StringBuilder().append(" ").append(conv_completed));
                                        pgb_conv.setProgress((int) progress, true);
                                        Log.d("Spoken", progress + "");
                                    } else if (conv_countvalue > 10) {
                                        float progress;
                                        progress = (conv_countvalue / 20f * 100f);
                                        txt_conv_mark.setText(new StringBuilder().append(" ").append(conv_completed));
                                        pgb_conv.setProgress((int) progress, true);
                                        Log.d("Spoken", progress + "");
                                    } else {
                                        float progress;
                                        progress = (conv_countvalue / 10f * 100f);
                                        txt_conv_mark.setText(new StringBuilder().append(" ").append(conv_completed));
                                        pgb_conv.setProgress((int) progress, true);
                                        Log.d("Spoken", progress + "");
                                    }
                                    Log.d("Spoken", conv_completed + "");

                                    // total is set by the profile-result callback in onCreate,
                                    // which starts LoadResults; a null total gives 0.
                                    if (total != null) {
                                        // total must be whole-number text, because parseInt
                                        // accepts no decimal point.
                                        total_points = Integer.parseInt(total);
                                    } else {
                                        total_points = 0;
                                    }
                                    // A null value and the text null both give 0 points.
                                    if (quiz_total != null && !quiz_total.equals("null")) {
                                        quiz_points = Integer.parseInt(quiz_total);
                                    } else {
                                        quiz_points = 0;
                                    }
                                    if (spell_total != null && !spell_total.equals("null")) {
                                        spell_points = Integer.parseInt(spell_total);
                                    } else {
                                        spell_points = 0;
                                    }
                                    if (read_total != null && !read_total.equals("null")) {
                                        read_points = Integer.parseInt(read_total);
                                    } else {
                                        read_points = 0;
                                    }
                                    if (listen_total != null && !listen_total.equals("null")) {
                                        listen_points = Integer.parseInt(listen_total);
                                    } else {
                                        listen_points = 0;
                                    }
                                    if (conv_total != null && !conv_total.equals("null")) {
                                        conv_points = Integer.parseInt(conv_total);
                                    } else {
                                        conv_points = 0;
                                    }
                                    Log.d("ResultAccount", quiz_points + ", " + spell_points + ", "
                                            + read_points + ", " + listen_points + ", " + conv_points);
                                    // The card shows only when at least one skill has points. Five
                                    // zeros hide it and skip the chart, while 0, 5, 0, 0, 0 draws
                                    // the radar.
                                    if (quiz_points != 0 || spell_points != 0 || read_points != 0 || listen_points != 0 || conv_points != 0) {
                                        profileReport.setVisibility(View.VISIBLE);
                                        LoadRadarChart(total_points, quiz_points, spell_points, read_points, listen_points, conv_points);
                                    } else {
                                        profileReport.setVisibility(View.GONE);
                                    }
                                } else {

                                    // A null count string also hides the card.
                                    profileReport.setVisibility(View.GONE);

                                }


                            }
                        });

                    } catch (JSONException | IOException e) {
                        // Network and JSON errors are only logged. The progress bars and the card
                        // keep their previous state.
                        e.printStackTrace();
                        Log.d("MASTER_STATE_ERROR", e.toString());
                        runOnUiThread(new Runnable() {
                            public void run() {

                            }
                        });

                    }

                }
            }).

                    start();
        } else

        {
            // Without a connection the bars and the card stay as the layout set them.
            Toast.makeText(this, "Check the internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows a spinner and asks the server to end the session on a new thread. On success or an
     * expired-session answer, it wipes the local session and data and opens LoginActivity as the
     * only activity of a new task. Any other refusal shows a toast, and the spinner is dismissed
     * on each path.
     */
    private void Logout() {
        // The dialog is shown before the connection check, so the no-connection branch below
        // dismisses it too.
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String url = APIClient.BASE_URL + "logout_app";
                        Log.d("Position", url);
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        FormBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        Request request = new Request.Builder()
                                .url(url)
                                .post(formBody)
                                .build();
                        Response responses = client.newCall(request).execute();
                        String jsonData = null;
                        try {
                            jsonData = responses.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("NEWSAPI_JSON", jsonData);


                        JSONObject Jobject = new JSONObject(jsonData);
                        status = Jobject.getBoolean("status");
                        message = Jobject.getString("message");

                        runOnUiThread(new Runnable() {
                            public void run() {
                                // On status true, the login flag and session prefs are cleared and
                                // databaseHelper.deleteDataClass runs before the login page opens.
                                if (status) {
                                    sessionManager.setLogin(false);
                                    sessionManager.sessclear();
                                    databaseHelper.deleteDataClass();
                                    Intent i;
                                    i = new Intent(AccountActivity.this, LoginActivity.class);
                                    // NEW_TASK with CLEAR_TASK removes every activity of the old
                                    // task, so pressing back on the login page cannot return here.
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                } else {
                                    // An expired session, matched on the exact message text, is
                                    // handled like a successful logout. Any other text leads to
                                    // the toast.
                                    if (message.equals("Login Session Expired")) {
                                        sessionManager.setLogin(false);
                                        sessionManager.sessclear();
                                        databaseHelper.deleteDataClass();
                                        startActivity(new Intent(AccountActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    } else {
                                        Toast.makeText(AccountActivity.this, "Mobile number not registered, Kindly sign up.",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // The dismiss comes after whichever branch ran, so the spinner
                                // closes even when the login page is starting.
                                progressDialog.dismiss();
                            }
                        });

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        Log.d("MASTER_STATE_ERROR", e.toString());
                        progressDialog.dismiss();
                    }

                }
            }).

                    start();
        } else

        {
            Toast.makeText(this, "Check the internet connection", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    /**
     * Asks the server to delete the account on a new thread. If the answer has status true and the
     * session is still logged in, it clears the session and local data and opens LoginActivity in
     * a fresh task. On status false it dismisses the confirmation dialog passed in. Network and
     * parse failures are only logged.
     */
    private void deleteRequest(DialogInterface alert) {
        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {
            new Thread(new Runnable() {
                public void run() {
                    try {


                        String url = APIClient.BASE_URL + "delete_user_account";
                        Log.d("Position", url);
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        FormBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        Request request = new Request.Builder()
                                .url(url)
                                .post(formBody)
                                .build();
                        Response responses = client.newCall(request).execute();
                        String jsonData = null;
                        try {
                            jsonData = responses.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }

                        JSONObject Jobject = new JSONObject(jsonData);
                        Log.d("NEWSAPI_JSON", jsonData);
                        status = Jobject.getBoolean("status");
                        message = Jobject.getString("message");

                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (status) {
                                    // If the session is no longer logged in, a true status leaves
                                    // the page as it is.
                                    if (sessionManager.isLoggedIn()) {
                                        sessionManager.setLogin(false);
                                        sessionManager.sessclear();
                                        databaseHelper.deleteDataClass();
                                        Intent i;
                                        i = new Intent(AccountActivity.this, LoginActivity.class);
                                        // The same task-clearing flags as in Logout, so the
                                        // deleted account's pages cannot be reached with back.
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                        progressDialog.dismiss();
                                    }
                                } else {
                                    alert.dismiss();
                                }


                            }
                        });

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        Log.d("MASTER_STATE_ERROR", e.toString());
                        runOnUiThread(new Runnable() {
                            public void run() {

                            }
                        });

                    }

                }
            }).

                    start();
        } else

        {
            // Without a connection no delete request is sent, and the toast is the only result.
            Toast.makeText(this, "Check the internet connection", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Asks the server whether the app is under maintenance. When the flag is 1 it shows an alert
     * whose CLOSE button starts the intent from AppUtils.buildHomeIntent, finishes this activity
     * and ends the process. Any other flag, a status false answer or a failure leaves the page as
     * it is.
     */
    public void maintencecheck() {

        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {
            new Thread(new Runnable() {
                public void run() {
                    String jsonData;
                    try {

                        String url = APIClient.BASE_URL + "app_maintenance_status";
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS) // read timeout
                                .build();

                        FormBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        Request request = new Request.Builder()
                                .url(url)
                                .post(formBody)
                                .build();
                        Response responses = client.newCall(request).execute();
                        jsonData = null;
                        try {
                            jsonData = responses.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("JSONDATA_API", jsonData);
                        JSONObject Jobject = new JSONObject(jsonData);


                        // With status false the flag is treated as 0, so no alert appears and the
                        // results array is never read.
                        status = Jobject.getBoolean("status");
                        // Only the first result row carries the maintenance flag
                        final String ismaintenance = status
                                ? Jobject.getJSONArray("results").getJSONObject(0).getString("app_maintence")
                                : "0";
                        Log.d("NEWSAPI_JSON", jsonData);


                        runOnUiThread(new Runnable() {
                            public void run() {

                                // Only the exact text 1 opens the alert. The comparison is on the
                                // string, so a numeric 1.0 would not match.
                                if (ismaintenance.equals("1")) {
                                    AppUtils.setButtons(AppUtils.createDialog(new ui.dialog.alert.DialogBuilder(AccountActivity.this)
                                                    .setTitle("Alert"), ui.dialog.alert.DialogStyle.UP,
                                            "Application Under Maintenance", R.color.black_text, "CLOSE"),
                                            R.color.black_text, R.color.button, false)
                                            .OnPositiveClicked(new ui.dialog.alert.DialogClickListener() {
                                                @Override
                                                public void OnClick() {
                                                    Intent intent = AppUtils.buildHomeIntent(sessionManager, ismaintenance,
                                                            Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                                    startActivity(intent);
                                                    finish();
                                                    // System.exit(0) stops the app's process after
                                                    // finish, so no other screen of the app keeps
                                                    // running.
                                                    System.exit(0);
                                                }
                                            }).build();
                                }
                            }
                        });
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();

                        runOnUiThread(new Runnable() {
                            public void run() {

                            }
                        });
                    }
                }
            }).start();
        } else {
            // Without a connection AlertHelper.AlertInternet is shown instead of a toast.
            AlertHelper.AlertInternet(this);
        }
    }


    /**
     * Back opens MainActivity. super is not called, so this activity is not finished and stays
     * beneath it in the task.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(AccountActivity.this, MainActivity.class));
    }

    /**
     * Binds the views and services, starts the three requests, and attaches the click handlers.
     * The handlers are attached even when there is no connection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_page);

        // Turns on the up arrow, which onSupportNavigateUp routes to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Opens the local database file englishapp.sqlite at schema version 1. Logout and
        // deleteRequest clear data through it.
        databaseHelper = new DatabaseHelper(this, "englishapp.sqlite", null, 1);
        // The Retrofit client is used only by the rank request below. The other requests build
        // their own OkHttp clients.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        sessionManager = new SessionPrefs(AccountActivity.this);
        progressDialog = new ProgressDialog(AccountActivity.this);

        pointstxt = findViewById(R.id.pointstxt);
        completedless = findViewById(R.id.completedless);
        rankstu = findViewById(R.id.rankstu);
        candidatename = findViewById(R.id.candidatename);
        candiemail = findViewById(R.id.candiemail);
        candiimg = findViewById(R.id.candiimg);
        profile_delete = findViewById(R.id.profileview4);
        profile_logout = findViewById(R.id.profileview3);
        profile_share = findViewById(R.id.profileview1);
        profile_rate = findViewById(R.id.profileview2);
        profile_home = findViewById(R.id.profileview);
        profileReport = findViewById(R.id.profilereport);
        txt_quiz_mark = findViewById(R.id.quiz_count);
        txt_spell_mark = findViewById(R.id.spell_count);
        txt_read_mark = findViewById(R.id.read_count);
        txt_listen_mark = findViewById(R.id.listen_count);
        txt_conv_mark = findViewById(R.id.conversation_count);
        fab_editprofile = findViewById(R.id.profileedit);
        pgb_quiz = findViewById(R.id.quiz_pb);
        pgb_spell = findViewById(R.id.spell_pb);
        pgb_read = findViewById(R.id.read_pb);
        pgb_listen = findViewById(R.id.listen_pb);
        pgb_conv = findViewById(R.id.conversation_pb);
        anyChartView = findViewById(R.id.any_chart_view);
        mChart = findViewById(R.id.chart);

        // These three requests start one after another without waiting, and they finish in any
        // order; the results request starts from the profile-result answer. Each one writes only
        // to the views bound just above.
        maintencecheck();
        GetProfile();

        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {
            // Retrofit delivers these callbacks on the main thread, so the views are set directly
            // without runOnUiThread.
            apiInterface.getProfileResult(sessionManager.getToken(), sessionManager.getLanguageid())
                    .enqueue(new Callback<RankResponse>() {
                        @Override
                        public void onResponse(Call<RankResponse> call, retrofit2.Response<RankResponse> response) {

                            try {
                                // body() is null for an unsuccessful HTTP answer. The
                                // NullPointerException that follows is caught below, and
                                // LoadResults still runs with total left unset.
                                resource = response.body();
                                if (resource.getStatus()) {
                                    // The name comes from SessionPrefs, where GetProfile's answer
                                    // stores it, so whatever is saved when this callback runs is
                                    // shown.
                                    candidatename.setText(sessionManager.getNamedis());
                                    // total keeps the raw text, possibly null, for LoadResults to
                                    // parse.
                                    total = resource.getResults().getTotal_points();
                                    if(resource.getResults().getTotal_points() != null){
                                        pointstxt.setText(resource.getResults().getTotal_points());
                                    }else{
                                        pointstxt.setText("0");
                                    }
                                    if(resource.getResults().getRank() != null){
                                        // Shows the rank over the number ranked, so rank 12 of 340
                                        // reads 12/340. A null rank shows 0.
                                        rankstu.setText(resource.getResults().getRank() + "/" + resource.getResults().getTotal_rank());
                                    }else{
                                        rankstu.setText("0");
                                    }

                                    progressDialog.cancel();
                                } else {
                                    // With status false the server's message is shown, and total
                                    // stays as it was.
                                    Toast.makeText(AccountActivity.this, resource.getMessage(), Toast.LENGTH_SHORT).show();
                                    progressDialog.cancel();
                                }
                            } catch (NullPointerException ne) {
                                Log.d("ResponseError", ne.toString());
                                app.core.CrashLogger.d("ResponseError", ne.toString());
                            }
                            // Started once the rank answer has set total, the chart's maximum.
                            LoadResults();
                        }

                        @Override
                        public void onFailure(Call<RankResponse> call, Throwable t) {
                            Log.d("onFailure", String.valueOf(t.getMessage()));
                            progressDialog.cancel();
                        }
                    });
        } else {
            AlertHelper.AlertInternet(this);
        }
        // Confirms before logging out. Yes calls Logout only while SessionPrefs reports a login,
        // and no just closes the dialog.
        profile_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(
                        AccountActivity.this);
                alert.setMessage("Do you want to logout?");
                alert.setCancelable(true);
                alert.setPositiveButton("yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int id) {
                                if (sessionManager.isLoggedIn()) {
                                    Logout();

                                }
                            }
                        });
                alert.setNegativeButton("no",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialogObject = alert.create();
                // Showing Alert Dialog
                alertDialogObject.show();

            }
        });
        // Confirms before deleting. Yes starts deleteRequest with this dialog and then dismisses
        // the dialog at once, while the request continues on its own thread.
        profile_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(
                        AccountActivity.this);
                alert.setMessage("are you sure want to delete the account? This action cannot be undone");
                alert.setCancelable(true);
                alert.setPositiveButton("yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int id) {
                                if (sessionManager.isLoggedIn()) {
                                    deleteRequest(dialog);
                                }
                                dialog.dismiss();
                            }
                        });
                alert.setNegativeButton("no",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialogObject = alert.create();
                // Showing Alert Dialog
                alertDialogObject.show();

            }
        });
        // Shares the app's store page address, built from the package name, as plain text through
        // a chooser.
        profile_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Really Amazing Application");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share Via"));
            }
        });
        // Tries the store app's market scheme first. When no app handles it, startActivity throws
        // ActivityNotFoundException and the web store page opens instead.
        profile_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        // Opens MainActivity on top of this page without finishing it.
        profile_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent home_intent = new Intent(AccountActivity.this, MainActivity.class);
                startActivity(home_intent);
            }
        });
        // Opens the edit page and passes the access token under the extra key userid.
        fab_editprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent profileEdit = new Intent(AccountActivity.this, EditProfileActivity.class);
                profileEdit.putExtra("userid", sessionManager.getToken());
                startActivity(profileEdit);
            }
        });

    }

    /**
     * Routes the up arrow through onBackPressed and returns true to mark the press as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    // Graph //
    public class CustomDataEntry extends ValueDataEntry {
        /**
         * Radar data point with an x label and a value, plus a Limit field that LoadChart's
         * mapping names. LoadChart passes totalValue as the limit for each of its three points.
         */
        public CustomDataEntry(String x, Number value, Number limit) {
            super(x, value);
            setValue("Limit", limit);
        }

    }

}
