/*
 * Shows a swipeable pile of 19 phase cards with the lesson list for the card currently on display
 * underneath. On creation it starts a background maintenance check, asks the server for the user's
 * profile result so the highest lesson reached is kept in SessionPrefs, and styles the status bar.
 * Each time the pile reports a displayed card, the phase number is saved to the session, the level
 * label is set, a shimmer placeholder is shown, and a Retrofit call fetches that phase's lessons.
 * The response fills six parallel lists that go to RecyclerListLesson together with the completed
 * lesson count. The phase id in the session is the shared state that lets a late response for
 * another phase be ignored.
 */
package zenrilin.easyenglish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikelau.views.shimmer.ShimmerRecyclerViewX;
import com.stone.pile.libs.PileLayout;

import app.common.AppUtils;
import app.core.CrashLogger;
import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.DisplayUtils;
import app.common.SessionPrefs;
import app.api.model.CompletedLesson;
import app.api.model.Lesson;
import app.api.model.LessonListResponse;
import app.api.model.RankResponse;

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

import retrofit2.Callback;
import retrofit2.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are public and shared with the anonymous pile adapter and the network callbacks
 * below. Those callbacks run on the main thread through Retrofit's enqueue, so they can touch
 * views and these lists directly.
 */
public class PileActivity extends AppCompatActivity {

    public TextView textView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * The six lists are parallel: one loop in the lesson callback adds to each of them, so index i
     * of every list describes the same lesson.
     */
    public ArrayList<String> lesson_id = new ArrayList<>();
    public ArrayList<String> lesson_title = new ArrayList<>();
    public ArrayList<String> lesson_status = new ArrayList<>();
    public ArrayList<String> quiz_complete = new ArrayList<>();
    public ArrayList<String> spell_complete = new ArrayList<>();
    public ArrayList<String> spell_available = new ArrayList<>();
    /**
     * completed_lesson holds the last value read from the response's complete_lesson entries.
     * int_completed_lesson is its parsed form, which is handed to every RecyclerListLesson built
     * here.
     */
    public String completed_lesson = "0";
    public int int_completed_lesson = 0;
    public APIInterface apiInterface;
    public LessonListResponse resource;
    public RankResponse resourcepro;

    public ProgressDialog progressDialog;
    private View positionView;
    private PileLayout pileLayout;
    private ShimmerRecyclerViewX shimmerRecycler;
    public RecyclerListLesson recyclerListLesson;
    public LinearLayoutManager linearLayoutManager;
    public RecyclerView recyclerView;
    public SessionPrefs sessionManager;

    /**
     * Reads an int extra from the launching intent and returns 0 when the extra is absent.
     */
    private int getType() {
        return getIntent().getIntExtra("androidx.browser.browseractions.extra.TYPE", 0);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pilelayoutlistlesson);

        // The Up arrow reaches onSupportNavigateUp, which reuses the back handling below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sessionManager = new SessionPrefs(this);

        positionView =  findViewById(R.id.positionView);
        pileLayout =  findViewById(R.id.pileLayout);
        textView = findViewById(R.id.level);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        recyclerView= findViewById(R.id.lesson_list);
        progressDialog = new ProgressDialog(this);
        shimmerRecycler=findViewById(R.id.shimmer_recycler_view);

        // Runs before the profile request, but it starts its own thread, so it does not hold up
        // the rest of onCreate.
        maintencecheck();

        ConnectionDetector cd = new ConnectionDetector(PileActivity.this);
        if (cd.isConnectingToInternet()) {
            // The profile request sends the session token and language id, and its result decides
            // the completed lesson value stored in the session.
            Call<RankResponse> call = apiInterface.getProfileResult(sessionManager.getToken(),sessionManager.getLanguageid());
            call.enqueue(new Callback<RankResponse>() {
                @Override
                public void onResponse(Call<RankResponse> call, retrofit2.Response<RankResponse> response) {
                    try{
                        resourcepro = response.body();
                        // When the status is true and total points are present, the highest lesson
                        // from the results is stored. When total points are null, "0" is stored
                        // instead. A null body or null results raise a NullPointerException, which
                        // the handler below logs without storing anything.
                        if (resourcepro.getStatus()) {
                            if(resourcepro.getResults().getTotal_points()!=null){
                                sessionManager.setCompletedLess(resourcepro.getResults().getHighest_lesson());
                            }else {
                                sessionManager.setCompletedLess("0");
                            }

                        }else{
                            Toast.makeText(PileActivity.this, resourcepro.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }catch (NullPointerException e){
                        Log.d("ResponseError",e.toString());
                        CrashLogger.d("ResponseError",e.toString());
                    }
                }
                @Override
                public void onFailure(Call<RankResponse> call, Throwable t) {
                    // A failed profile call is only logged, and the completed lesson value already
                    // in the session stays as it was.
                    Log.d("onFailurefff", String.valueOf(t.getMessage()));
                }
            });
        }else{

            AlertHelper.AlertInternet(this);}

        View decorView = getWindow().getDecorView();
        int option;
        // These two flags let the content draw under the status bar. On the brands handled below,
        // positionView is then sized to push the visible content back below the bar.
        option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);


        String BRAND = Build.BRAND;
        boolean needAdjust = true;
        // When the brand string contains one of two vendor names, a DisplayUtils helper sets a
        // dark status bar mode, and the fullscreen layout flags stay in force.
        if (BRAND.contains("Xiaomi")) {
            DisplayUtils.setXiaomiDarkMode(this);
        } else if (BRAND.contains("Meizu")) {
            DisplayUtils.setMeizuDarkMode(this);
        } else {
            // Everywhere else the flags are replaced by the light status bar flag alone. That
            // drops the fullscreen layout flags, so the content already starts below the bar and
            // no spacer is needed.
            option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            needAdjust = false;
        }

        if (needAdjust) {
            adjustStatusBarHeight();
        }
        // The adapter serves a fixed set of cards. The pile library calls bindView to draw each
        // card and displaying when a card comes to the front.
        pileLayout.setAdapter(new PileLayout.Adapter() {
            @Override
            public int getItemCount() {
                // 19 cards match the three level ranges in displaying: positions 0 to 6, 7 to 12,
                // and 13 to 18.
                return 19;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_layout;
            }

            @Override
            public void bindView(View view, int position) {

                // The holder is stored in the view's tag, so a recycled card view looks up its
                // child views only on its first bind.
                ViewHolder vh =  (ViewHolder)view.getTag();
                if (vh == null) {
                    vh = new ViewHolder();
                    vh.linearLayout = view.findViewById(R.id.pilelayout);
                    vh.phasename = view.findViewById(R.id.phasename);
                    view.setTag(vh);
                }

                // Each card is labelled "Phase " followed by position + 1
                if (position == 0) {
                    // Backgrounds cycle green, blue, yellow by position modulo 3. For example,
                    // position 7 gives 7 mod 3 = 1, which is blue, and position 18 gives 0, which
                    // is green.
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundgreen);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }

                if (position == 1) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundblue);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }

                if (position == 2) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundyellow);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }


                if (position == 3) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundgreen);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }

                if (position == 4) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundblue);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }

                if (position == 5) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundyellow);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }


                if (position == 6) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundgreen);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }

                if (position == 7) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundblue);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }

                if (position == 8) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundyellow);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }

                if (position == 9) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundgreen);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }

                if (position == 10) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundblue);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }

                if (position == 11) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundyellow);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }

                if (position == 12) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundgreen);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }

                if (position == 13) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundblue);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }

                if (position == 14) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundyellow);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }
                if (position == 15) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundgreen);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }

                if (position == 16) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundblue);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }

                if (position == 17) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundyellow);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }

                if (position == 18) {
                    vh.linearLayout.setBackgroundResource(R.drawable.backgroundgreen);
                    AppUtils.appendSumAndSet(position, 1, AppUtils.startBuilder("Phase "), vh.phasename);
                }
            }
            @Override
            public void onItemClick(View view, int position) {
                // A click only runs the library's default handling; choosing a phase happens in
                // displaying, not here.
                super.onItemClick(view, position);

            }

            @Override
            public void displaying(int position) {
                // The phase id is 1-based, so position 0 gives "1". It is stored in the session
                // before the request, and the response callback compares its own phase against
                // this stored value.
                final String phase = String.valueOf(position + 1);

                sessionManager.setPhaseid(phase);

                // The level label follows the card position. Positions 0 to 6 (phases 1 to 7) show
                // Beginner, 7 to 12 show Intermediate, and 13 to 18 show Expert. For example,
                // position 12 is phase 13 and shows Intermediate.
                if (position < 7){
                    textView.setText("Beginner");
                }

                if (position > 6 && position < 13){
                    textView.setText("Intermediate");
                }

                if (position > 12 && position < 19){
                    textView.setText("Expert");
                }

                // Before the request is sent, an adapter is built from the lists as they stand,
                // set on the lesson list, and also given to the shimmer view. The shimmer view
                // then shows its placeholder rows with a demo duration of 2000.
                layoutManager = new LinearLayoutManager(PileActivity.this, LinearLayoutManager.VERTICAL, false);
                recyclerListLesson = new RecyclerListLesson(PileActivity.this, lesson_id, lesson_title, lesson_status, quiz_complete,spell_complete,spell_available,int_completed_lesson);

                recyclerView.setAdapter(recyclerListLesson);
                recyclerListLesson.notifyDataSetChanged();


                shimmerRecycler.setLayoutManager(layoutManager);
                shimmerRecycler.setAdapter(recyclerListLesson);
                shimmerRecycler.showShimmerAdapter();
                shimmerRecycler.setDemoShimmerDuration(2000);
                // The fields now point at new empty lists, and the response callback below fills
                // these new lists.
                lesson_id = new ArrayList<>();
                lesson_title = new ArrayList<>();
                lesson_status = new ArrayList<>();
                quiz_complete =  new ArrayList<>();
                spell_complete =  new ArrayList<>();
                spell_available =  new ArrayList<>();

                ConnectionDetector cd = new ConnectionDetector(PileActivity.this);
                if (cd.isConnectingToInternet()) {
                    // The lessons are requested by phase id, profile language and token, all taken
                    // from this screen's session.
                    Call<LessonListResponse> call = apiInterface.getLessons(phase,sessionManager.getProfileLanguage(),sessionManager.getToken());
                    call.enqueue(new Callback<LessonListResponse>() {
                        @Override
                        public void onResponse(final Call<LessonListResponse> call, retrofit2.Response<LessonListResponse> response) {

                            // An answer for a phase no longer on display is dropped, so it cannot
                            // fill the lists of the phase shown now.
                            if (!phase.equals(sessionManager.getPhaseid())) {
                                return;
                            }

                            // These lists are emptied before refilling, so a repeated callback
                            // does not append duplicate rows to them.
                            lesson_id.clear();
                            lesson_title.clear();
                            lesson_status.clear();
                            quiz_complete.clear();
                            spell_complete.clear();
                            spell_available.clear();

                            try{
                                resource = response.body();
                                final String status = resource.getMessage();

                                // A message of "accesstoken" makes the app treat the session as
                                // ended. It clears the login flag and the stored session, then
                                // starts LoginActivity in a fresh task, so back navigation cannot
                                // return here.
                                if (status.equals("accesstoken")){

                                    sessionManager.setLogin(false);
                                    sessionManager.sessclear();
                                    Intent i = new Intent(PileActivity.this, LoginActivity.class);
                                    // Closing all the Activities
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    // Starting Login Activity
                                    startActivity(i);

                                }else {

                                    String pstatus = String.valueOf(resource.getStatus());
                                    Log.d("Lessonresult",""+pstatus);
                                    // The lists are filled only when the status is true. With a
                                    // false status they stay empty and the shimmer placeholder
                                    // stays on screen.
                                    if (resource.getStatus()) {

                                        for (Lesson r :
                                                resource.getResults()) {
                                            Log.d("Lessonresult3",r.getLesson_id());

                                            lesson_id.add(r.getLesson_id());
                                            lesson_title.add(r.getLesson_title());
                                            lesson_status.add(r.getLesson_status());
                                            quiz_complete.add(r.getLesson_complete());
                                            spell_complete.add(r.getSpell_complete());
                                            spell_available.add(r.getIsspellathon());

                                        }

                                        // Each complete_lesson entry overwrites the previous one,
                                        // so only the last one counts. For example, entries "3"
                                        // then "5" leave int_completed_lesson at 5. With no
                                        // entries, the earlier value is kept.
                                        for (CompletedLesson rr :
                                                resource.getComplete_lesson()) {

                                            completed_lesson = rr.getCompleted_lesson();
                                            int_completed_lesson = Integer.parseInt(completed_lesson);
                                            Log.d("Completed",""+int_completed_lesson);

                                        }

                                        // An empty result list leaves both recycler views as they
                                        // were, with the shimmer placeholder still showing.
                                        if (resource.getResults().size() > 0) {
                                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                                            recyclerView.setHasFixedSize(true);
                                            linearLayoutManager = new LinearLayoutManager(PileActivity.this, LinearLayoutManager.VERTICAL, false);
                                            recyclerView.setLayoutManager(linearLayoutManager);
                                            // A fresh adapter over the filled lists and the latest
                                            // completed count replaces the one from displaying. It
                                            // is set on both views before the shimmer is hidden,
                                            // so the real rows show where the placeholders were.
                                            recyclerListLesson = new RecyclerListLesson(PileActivity.this, lesson_id, lesson_title, lesson_status, quiz_complete,spell_complete,spell_available,int_completed_lesson);

                                            recyclerView.setAdapter(recyclerListLesson);
                                            recyclerListLesson.notifyDataSetChanged();

                                            shimmerRecycler.setAdapter(recyclerListLesson);
                                            shimmerRecycler.hideShimmerAdapter();

                                        }
                                    }
                                }

                            }catch (NullPointerException e){
                                // A null body, message or results ends processing here. The error
                                // is logged locally and through CrashLogger, and the screen keeps
                                // its current state.
                                Log.d("ResponseError",e.toString());
                                CrashLogger.d("ResponseError",e.toString());
                            }
                        }

                        @Override
                        public void onFailure(Call<LessonListResponse> call, Throwable t) {
                            // A failed lesson request is only logged, so the shimmer placeholder
                            // set up in displaying stays visible.
                            Log.d("jfljsldkfj",String.valueOf(t.getMessage()));
                        }
                    });
                }else{

                    AlertHelper.AlertInternet(PileActivity.this);

                }

            }


        });
    }


    /**
     * Cached per card view through its tag. It holds the layout whose background is coloured and
     * the text view that shows the phase label.
     */
    public class ViewHolder {
        public LinearLayout linearLayout;
        public TextView phasename;
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity instead of running the default back behaviour. This
        // activity is not finished here.
        final Intent intent = new Intent(PileActivity.this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Sets the spacer view's height to the status bar height, so content laid out under the bar
     * starts below it.
     */
    private void adjustStatusBarHeight() {
        int height = DisplayUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = positionView.getLayoutParams();
        params.height = height;
        positionView.setLayoutParams(params);
    }


    /**
     * When a connection is available, a new thread posts the token to the app_maintenance_status
     * endpoint and reads app_maintence from the first entry of the results. A value of "1" shows a
     * maintenance dialog whose button leaves the app. The request blocks with execute, which
     * Android does not allow on the main thread, so it runs on its own thread.
     */
    public void maintencecheck() {

        ConnectionDetector cd = new ConnectionDetector(PileActivity.this);
        if (cd.isConnectingToInternet()) {

            Thread thread = new Thread(new Runnable(){
                @Override
                public void run() {
                    try {

                        String url = APIClient.BASE_URL + "app_maintenance_status";


                        String newData = null;
                        // Stays "0" unless the response status is true, so any other outcome shows
                        // no dialog.
                        String maintenanceStatus = "0";
                        // The timeouts are 120 seconds for connect and write and 300 seconds for
                        // read, so a slow server can delay the dialog by several minutes without
                        // affecting the rest of the screen.
                        OkHttpClient client=new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();
                        FormBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken() ).build();

                        Request request = new Request.Builder()
                                .url(url)
                                .post(formBody)
                                .build();

                        Response response1 = client.newCall(request).execute();

                        try {
                            // Reads the whole body as a string. An IOException is printed and then
                            // rethrown to the outer catch, which ends the check.
                            newData = response1.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("JSONDATA_API", newData);

                        JSONObject jObject = new JSONObject(newData);
                        boolean status = jObject.getBoolean("status");

                        if (status) {
                            JSONArray category = jObject.getJSONArray("results");
                            {

                                // Only index 0 is read. An empty results array makes getJSONObject
                                // throw a JSONException, which is caught below and ends the check.
                                JSONObject contact = category.getJSONObject(0);
                                // Storing each json item in variable

                                maintenanceStatus = contact.getString("app_maintence");
                            }
                        }


                        Log.d("NEWSAPI_JSON", newData);
                        final String ismaintenance = maintenanceStatus;

                        // The dialog touches views, so it is built on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Only the exact string "1" triggers the dialog. Any other value,
                                // including "0", leaves the screen untouched.
                                if(ismaintenance.equals("1")) {
                                    AppUtils.applyButtonStyle(AppUtils.applyMessage(new DialogBuilder(PileActivity.this).setTitle("Alert"),
                                                    DialogStyle.UP, "Application Under Maintenance", R.color.black_text, "CLOSE"),
                                            R.color.black_text, R.color.button, false)
                                            .OnPositiveClicked(new DialogClickListener() {
                                                @Override
                                                public void OnClick() {

                                                    // When the button is pressed, a home intent is built
                                                    // through AppUtils from the session, the status and
                                                    // the main and home actions. It is started, then
                                                    // this activity finishes and System.exit ends the
                                                    // process.
                                                    Intent startMain = AppUtils.buildHomeIntent(sessionManager, ismaintenance, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                                    startActivity(startMain);
                                                    PileActivity.this.finish();
                                                    System.exit(0);
                                                }
                                            })
                                            .build();
                                }


                            }
                        });

                    } catch (JSONException | IOException  e) {
                        e.printStackTrace();
                        // The error path posts an empty runnable, so a failed check shows nothing
                        // and the screen carries on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }

            });

            thread.start();


        }else{
            // Offline, onCreate reaches this alert and then a second one from the profile check
            // that follows.
            AlertHelper.AlertInternet(PileActivity.this);
        }

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button, and returning true marks the event
        // as handled.
        onBackPressed();
        return true;
    }

}
