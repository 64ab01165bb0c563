/*
 * Plays a listening lesson's audio, runs a multiple-choice quiz on it, and submits the score.
 * onCreate starts a maintenance check, then fetches the lesson on a background thread using the
 * session's listening id. It fills index-aligned question lists and resets each question's local
 * answer row before the UI thread starts the audio and hands the lists to the inner
 * RecyclerListQuestion adapter. Each option click in the adapter stores the first answer per
 * question in the database and updates shared activity state (attendedans, correctans, Checklist,
 * onSelect). Submitting reads the correct count back from the database, sends ten points per
 * correct answer, and fills the result dialog built in onCreate.
 */
package zenrilin.easyenglish;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.keenfin.audioview.AudioService;
import com.keenfin.audioview.AudioView;

import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;
import app.api.model.ResourceResponse;
import app.api.model.SubmitAssessmentResponse;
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
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are public and are read or written by the inner adapter. The background threads in
 * onCreate and maintencecheck also assign some of them before posting work to the UI thread.
 */
public class ListeningDescriptionDis extends AppCompatActivity {

    public String lessonname,description;
    public String jsonData;
    public Request request;
    public APIInterface apiInterface;
    public SessionPrefs sessionManager;
    public ResourceResponse resource;
    public RecyclerView recyclerView;
    public RelativeLayout rtQuestion, rtQ1, rtQ2, rtQ3, relayopA, relayopB, relayopC, relayopD;
    public TextView txt_quest,btans0, btans1, btans2, btans3, txt_qnum, quesnum, text_title_news, text_subject_news, coorrectans, pointsearned,timeset;
    public LinearLayout questionView,lt_submit;
    public ProgressDialog progressDialog;
    public LinearLayoutManager linearLayoutManager;
    public RecyclerListQuestion recyclerListQuestion;
    public boolean status;
    public String audio_url,Img_Path;
    public AudioView audioView;
    /**
     * Parallel lists filled in a single loop over "q_set", so index i in every list refers to the
     * same question. The adapter receives these same list objects and indexes them by row
     * position. It reads article_id from the activity directly, because that list is not passed to
     * the adapter.
     */
    public ArrayList<String> qid, article_id ,ques , option_one, option_two, option_three, option_four, correct_answer;
    /**
     * One Integer per question, starting at 0. It becomes 1 once the first answer to that question
     * has been written to the database, and every later click on that question then skips the
     * database write.
     */
    public ArrayList<Integer> Checklist;
    public Dialog opendialog;
    public SubmitAssessmentResponse resourceass;
    public DatabaseHelper databaseHelper;
    public TextView txt_description;
    /**
     * Set true only when "q_set" has at least one entry; it decides between showing the question
     * list and showing only the lt_submit layout.
     */
    public boolean q_available_status = false;
    public int questionLength = 0, questionnum = 0;
    public Button submitresult,btn_result;
    public ImageView image_news;
    /**
     * Holds question ids answered correctly on the first attempt. A later wrong click on the same
     * question removes the id again. A later right click cannot add it back, because the add runs
     * only while that question's Checklist entry is 0.
     */
    public ArrayList<String> correctans = new ArrayList<>();
    /**
     * Each key is a question id followed by the option digit 1 to 4; for example, id "7" answered
     * with the second option gives "72". onBindViewHolder looks these keys up to highlight the
     * chosen option, and the set ignores repeat clicks on the same option.
     */
    public Set<String> attendedans = new LinkedHashSet<>();
    public Animation animBlink;
    public PowerManager.WakeLock mWakeLock;
    public CountDownTimer timer=null;
    public int check = 0;
    /**
     * Filled with one "0" per question in the load loop, and each option click inserts a "1" at
     * that question's index.
     */
    public ArrayList<String> attend_ques = new ArrayList<>();
    /**
     * Any option click sets this to true. Both submit buttons show a toast instead of submitting
     * until it is true.
     */
    public boolean onSelect = false;

    /**
     * Runs at instantiation, before onCreate, and copies the static image path from APIClient.
     */
    public ListeningDescriptionDis() {
        Img_Path = APIClient.Img_Path;
    }

    /**
     * OkHttp's execute() blocks, so the request runs on a new thread and the result is passed back
     * with runOnUiThread. Without a connection only the internet alert is shown and no request is
     * made.
     */
    public void maintencecheck(){
        ConnectionDetector cd = new ConnectionDetector(ListeningDescriptionDis.this);
        if(cd.isConnectingToInternet()){
            Thread MaintenanceThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        String fullUrl = APIClient.BASE_URL + "app_maintenance_status";
                        // Connect and write may each wait up to 120 seconds and read up to 300, so
                        // a slow server can hold this thread for minutes before the exception path
                        // runs.
                        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS).build();
                        FormBody formBody = new FormBody.Builder().add("accesstoken",sessionManager.getToken()).build();
                        Response response = client.newCall(new Request.Builder().url(fullUrl).post(formBody).build()).execute();
                        String jsonData = null;
                        // Rethrowing after printing sends a body-read failure to the outer catch,
                        // which skips the maintenance decision entirely.
                        try {
                            jsonData = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("JSONDATA_API", jsonData);
                        JSONObject Jobject = new JSONObject(jsonData);
                        final boolean status1 = Jobject.getBoolean("status");
                        final String ismaintenance;
                        // A false status counts as not under maintenance. On true, only the first
                        // element of "results" is read, and getJSONObject(0) throws JSONException
                        // if the array is empty.
                        if (status1) {
                            JSONArray Jarray = Jobject.getJSONArray("results");
                            ismaintenance = (Jarray.getJSONObject(0)).getString("app_maintence");
                        }else{
                            ismaintenance = "0";
                        }
                        Log.d("NEWSAPI_JSON", jsonData);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the exact string "1" opens the dialog; any other value
                                // leaves the screen usable.
                                if(ismaintenance.equals("1")){
                                    AppUtils.styleDialog(AppUtils.setDialogMessage(new DialogBuilder(ListeningDescriptionDis.this).setTitle("Alert"), DialogStyle.UP, "Application Under Maintenance",
                                            R.color.black_text, "CLOSE"), R.color.black_text, R.color.button, false).OnPositiveClicked(new DialogClickListener() {
                                        @Override
                                        public void OnClick() {
                                            // On CLOSE, the home intent is built from the session
                                            // and the maintenance flag and started. Then finish()
                                            // closes this screen and System.exit(0) terminates the
                                            // whole process.
                                            Intent homeIntent =  AppUtils.createHomeIntent(sessionManager,ismaintenance,Intent.ACTION_MAIN,Intent.CATEGORY_HOME);
                                            startActivity(homeIntent);
                                            finish();
                                            System.exit(0);
                                        }
                                    }).build();
                                }
                            }
                        });

                    } catch (JSONException | IOException e) {
                        // Network and parse errors are only printed. The posted runnable is empty,
                        // so the user sees no message and the screen carries on as if there were
                        // no maintenance.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }


            });
            MaintenanceThread.start();
        }else{
            AlertHelper.AlertInternet(ListeningDescriptionDis.this);
        }
    }

    /**
     * Replaces the default back handling: it stops playback and starts Activity_Listening. The
     * toolbar up arrow also comes here through onSupportNavigateUp.
     */
    @Override
    public void onBackPressed() {
        audioView.stop();
        startActivity(new Intent(ListeningDescriptionDis.this, Activity_Listening.class));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listeningdetails);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        sessionManager = new SessionPrefs(ListeningDescriptionDis.this);
        databaseHelper = new DatabaseHelper(this, "englishapp.sqlite", null, 1);

        audioView = findViewById(R.id.live);
        txt_description = findViewById(R.id.lesson_title);
        recyclerView = findViewById(R.id.listening_question);
        lt_submit = findViewById(R.id.lt_submit);
        btn_result = findViewById(R.id.btn_submit);

        maintencecheck();

        // The result dialog is built once here and is only shown later by submitresult(). Its text
        // views are looked up now so the response callback can fill them without searching again.
        opendialog = new Dialog(ListeningDescriptionDis.this);
        opendialog.setContentView(R.layout.assessmentresult);
        opendialog.setCancelable(false);
        // The window is wrap-content wide and full height, and the transparent background means
        // only the layout's own drawing is visible.
        opendialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        opendialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pointsearned = opendialog.findViewById(R.id.pointsearned);
        submitresult = opendialog.findViewById(R.id.submitresult);
        coorrectans = opendialog.findViewById(R.id.coorrectans);

        ConnectionDetector cd = new ConnectionDetector(ListeningDescriptionDis.this);
        if (cd.isConnectingToInternet()) {
            // The lists are created fresh on each onCreate with a connection, so a recreated
            // activity starts with no leftover question data before the thread fills them.
            article_id = new ArrayList<String>();
            qid = new ArrayList<String>();
            ques = new ArrayList<>();
            option_one = new ArrayList<>();
            option_two = new ArrayList<>();
            option_three = new ArrayList<>();
            option_four = new ArrayList<>();
            correct_answer = new ArrayList<>();
            Checklist = new ArrayList<>();
            attend_ques = new ArrayList<>();

            Thread DataThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        String fullUrl = APIClient.BASE_URL + "listening_data_byid";
                        Log.d("Position", fullUrl);
                        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS).build();
                        // Both the lesson id and the access token come from the session, so the
                        // lesson id must be stored there before this screen opens.
                        FormBody formBody = new FormBody.Builder().add("lesson_id",sessionManager.getListenid()).add("accesstoken",sessionManager.getToken()).build();
                        request = new Request.Builder().url(fullUrl).post(formBody).build();
                        Response response = client.newCall(request).execute();

                        String jsonData = null;
                        try {
                            jsonData = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        JSONObject Jobject = new JSONObject(jsonData);

                        Log.d("NEWSAPI_JSON", jsonData);
                        status = Jobject.getBoolean("status");
                        // getJSONArray throws JSONException if "listening_details" is missing.
                        // That skips the questions and the whole UI update below, leaving the
                        // screen without audio or description.
                        JSONArray Jarray = Jobject.getJSONArray("listening_details");
                        Log.d("NEWSAPI_JSON", String.valueOf(Jarray.length()));
                        // Each iteration overwrites the three fields, so when several entries come
                        // back, the last entry's audio, name and description are the ones used.
                        for (int i = 0; i < Jarray.length(); i++) {
                            JSONObject Jasonobject = Jarray.getJSONObject(i);
                            audio_url = Jasonobject.getString("audio_url");
                            lessonname = Jasonobject.getString("lesson_name");
                            description = Jasonobject.getString("lesson_description");

                        }

                        JSONArray resultsarray = Jobject.getJSONArray("q_set");
                        // questionLength records the server's question count. An empty "q_set"
                        // leaves q_available_status false, and the UI falls back to the
                        // submit-only layout.
                        questionLength = resultsarray.length();
                        if (resultsarray.length() > 0) {
                            q_available_status = true;

                            for (int i = 0; i < resultsarray.length(); i++) {
                                JSONObject object = resultsarray.getJSONObject(i);
                                // Each question appends exactly one entry to every parallel list,
                                // plus 0 to Checklist and "0" to attend_ques. This keeps them all
                                // the same length as "q_set" at load time.
                                qid.add(object.getString("id"));
                                article_id.add(object.getString("article_id"));
                                ques.add(object.getString("question"));
                                option_one.add(object.getString("option_one"));
                                option_two.add(object.getString("option_two"));
                                option_three.add(object.getString("option_three"));
                                option_four.add(object.getString("option_four"));
                                correct_answer.add(object.getString("correct_answer"));
                                Checklist.add(0);
                                attend_ques.add("0");
                                Log.d("Qid",object.getString("id"));


                                // The local answer row is keyed by token, the literal "4", article
                                // id and question id. An existing row is updated to "0"; otherwise
                                // a new row is inserted. Either way, each load starts every
                                // question from this reset state before any click. This runs on
                                // the background thread for every question.
                                if (databaseHelper.checkQnoansother(sessionManager.getToken(),"4",object.getString("article_id"), object.getString("id"))) {
                                    databaseHelper.updateOtheranstable(sessionManager.getToken(),"4",object.getString("article_id"), object.getString("id"), "0");
                                } else {
                                    databaseHelper.insertOtheranstable(sessionManager.getToken(),"4",object.getString("article_id"), object.getString("id"));
                                }
                            }
                        }

                        // The UI work is posted after all parsing and database writes are done. By
                        // then audio_url, description and the lists have their final values for
                        // this load.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int val=0;
                                for(String val1:attend_ques){
                                    Log.d("AttendQues",val1+",    "+val);
                                    val++;
                                }
                                try {
                                    // The full audio address is the static Audio_Path prefix plus
                                    // the lesson's audio_url. If setDataSource throws, the error
                                    // is only printed and start() is still called.
                                    audioView.setDataSource(APIClient.Audio_Path + audio_url);
                                } catch (
                                        IOException e) {
                                    e.printStackTrace();
                                }
                                audioView.start();

                                txt_description.setText(description);

                                // With no questions, the list is hidden and lt_submit is shown.
                                // Its click still requires onSelect, which only option clicks in
                                // the list can set.
                                if (q_available_status) {
                                    /* RECYCLER VIEW SETTING STARTED*/
                                    recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                                    // Row size never changes the RecyclerView's own size, so fixed
                                    // size lets it skip relayout of the parent when items change.
                                    recyclerView.setHasFixedSize(true);
                                    linearLayoutManager = new LinearLayoutManager(ListeningDescriptionDis.this, LinearLayoutManager.VERTICAL, false);
                                    recyclerView.setLayoutManager(linearLayoutManager);
                                    // The adapter receives the same list objects filled above, and
                                    // Checklist is shared with it. Entries the adapter changes in
                                    // Checklist are therefore visible through the activity's
                                    // field.
                                    recyclerListQuestion = new RecyclerListQuestion(ListeningDescriptionDis.this, qid, ques, option_one, option_two, option_three,
                                            option_four, correct_answer, Checklist);
                                    recyclerView.setAdapter(recyclerListQuestion);
                                    recyclerListQuestion.notifyDataSetChanged();
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    lt_submit.setVisibility(View.VISIBLE);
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


            });
            DataThread.start();
        } else {
            Toast.makeText(ListeningDescriptionDis.this, "Check the internet connection", Toast.LENGTH_SHORT).show();
        }

        // The result dialog's button opens the listening list and stops playback.
        submitresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ListeningDescriptionDis.this, Activity_Listening.class);
                startActivity(intent);
                audioView.stop();
            }
        });

        // Same guard as btn_result: submitting is blocked with a toast until at least one option
        // has been clicked.
        lt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSelect){
                    submitresult();
                }else{
                    Toast.makeText(ListeningDescriptionDis.this, "Select any option for the question before submitting", Toast.LENGTH_SHORT).show();

                }
            }
        });

        btn_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs each attend_ques entry before deciding whether submission is allowed.
                for(String val1:attend_ques){
                    Log.d("AnsSelection"," Value -> "+val1);
                }
                if(onSelect) {
                    submitresult();
                }else{
                    Toast.makeText(ListeningDescriptionDis.this, "Select any option for the question before submitting", Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    /**
     * Binds one row per question from the lists passed to its constructor, and writes answer
     * results back into the enclosing activity's set, lists and database. Unqualified names such
     * as attendedans, attend_ques and article_id resolve to the activity's fields. The adapter's
     * own check and animBlink shadow the activity's fields of the same name.
     */
    public class RecyclerListQuestion extends RecyclerView.Adapter<RecyclerListQuestion.ViewHolder> {
        private ArrayList<String> qid,ques, option_one, option_two, option_three, option_four, correct_answer;
        public ArrayList<Integer> checklist;
        public boolean q_available_status = false;
        public int questionLength = 0, questionnum = 0;
        public Context context;
        public Animation animBlink;
        public int check=0;

        /*
        * RECYCLER VIEW COMPONENTS
        * */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_quest,btans0, btans1, btans2, btans3, txt_qnum, quesnum;
            public LinearLayout questionView,lt_submit;
            public RelativeLayout rtQuestion, rtQ1, rtQ2, rtQ3, relayopA, relayopB, relayopC, relayopD;

            public ViewHolder(View view) {
                super(view);
                btans0 = view.findViewById(R.id.btans0);
                btans1 = view.findViewById(R.id.btans1);
                btans2 = view.findViewById(R.id.btans2);
                btans3 = view.findViewById(R.id.btans3);
                txt_quest = view.findViewById(R.id.txt_quest);
                quesnum=view.findViewById(R.id.quesnum);
                relayopA = view.findViewById(R.id.relayopA);
                relayopB = view.findViewById(R.id.relayopB);
                relayopC = view.findViewById(R.id.relayopC);
                relayopD = view.findViewById(R.id.relayopD);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params and leaves attaching to the RecyclerView.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_questionview, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // Question and option strings are parsed as HTML, so markup from the server is
            // rendered rather than shown as text.
            holder.txt_quest.setText(Html.fromHtml(ques.get(position)));
            holder.btans0.setText(Html.fromHtml(option_one.get(position)));
            holder.btans1.setText(Html.fromHtml(option_two.get(position)));
            holder.btans2.setText(Html.fromHtml(option_three.get(position)));
            holder.btans3.setText(Html.fromHtml(option_four.get(position)));
            // Numbering is 1-based: position 0 shows "1. ".
            holder.quesnum.setText((position + 1) + ". ");

            // Holders are recycled between questions, so all four borders are reset before
            // applying this question's highlight. Otherwise a previous question's colours would
            // remain.
            holder.relayopA.setBackgroundResource(R.drawable.blackborder);
            holder.relayopB.setBackgroundResource(R.drawable.blackborder);
            holder.relayopC.setBackgroundResource(R.drawable.blackborder);
            holder.relayopD.setBackgroundResource(R.drawable.blackborder);

            // The four option keys are checked in order from 1 to 4, and only the first match is
            // highlighted. Any recorded choice disables all four buttons on bind. The click
            // handlers do not disable buttons themselves, so a row stays clickable until it is
            // bound again.
            if (attendedans.contains(qid.get(position) + "1")) {
                holder.relayopA.setBackgroundResource(R.drawable.attendedanswer);
                holder.btans0.setEnabled(false);
                holder.btans1.setEnabled(false);
                holder.btans2.setEnabled(false);
                holder.btans3.setEnabled(false);
            } else if (attendedans.contains(qid.get(position) + "2")) {
                holder.relayopB.setBackgroundResource(R.drawable.attendedanswer);
                holder.btans0.setEnabled(false);
                holder.btans1.setEnabled(false);
                holder.btans2.setEnabled(false);
                holder.btans3.setEnabled(false);
            } else if (attendedans.contains(qid.get(position) + "3")) {
                holder.relayopC.setBackgroundResource(R.drawable.attendedanswer);
                holder.btans0.setEnabled(false);
                holder.btans1.setEnabled(false);
                holder.btans2.setEnabled(false);
                holder.btans3.setEnabled(false);
            } else if (attendedans.contains(qid.get(position) + "4")) {
                holder.relayopD.setBackgroundResource(R.drawable.attendedanswer);
                holder.btans0.setEnabled(false);
                holder.btans1.setEnabled(false);
                holder.btans2.setEnabled(false);
                holder.btans3.setEnabled(false);
            } else {
                // A recycled holder may carry disabled buttons from an answered question, so
                // unanswered rows re-enable all four explicitly.
                holder.btans0.setEnabled(true);
                holder.btans1.setEnabled(true);
                holder.btans2.setEnabled(true);
                holder.btans3.setEnabled(true);
            }

            // Handlers capture position from this bind. Each click records the choice, loads the
            // question's Checklist entry into check, and writes to the database only while that
            // entry is 0. For example, a first wrong click on question 2 writes "0" and sets its
            // entry to 1; a later correct click then only changes colours.
            holder.btans0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attendedans.add(qid.get(position) + "1");
                    ListeningDescriptionDis.this.onSelect = true;
                    check = checklist.get(position);
                    if(position<ques.size()){
                        attend_ques.add(position,"1");
                    }

                    Log.d("Choosed Ans", "option_one");
                    Log.d("Correct ANs", correct_answer.get(position));
                    // correct_answer holds the name of the right option's field, such as
                    // "option_one", and it is compared with the literal for this button.
                    if ("option_one".equals(correct_answer.get(position))) {
                        if (check == 0) {
                            // Stores "1" for this question's row and adds its id to correctans.
                            // After check++ the entry becomes 1, so no later click can change the
                            // stored result.
                            ListeningDescriptionDis.this.databaseHelper.updateOtheranstable(ListeningDescriptionDis.this.sessionManager.getToken(),"4",article_id.get(position), qid.get(position), "1");
                            ListeningDescriptionDis.this.correctans.add(qid.get(position));
                            check++;
                        }
                        holder.relayopA.setBackgroundResource(R.drawable.correct_answer);
                        holder.relayopB.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopC.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopD.setBackgroundResource(R.drawable.blackborder);
                    } else {
                        if (check == 0) {
                            ListeningDescriptionDis.this.databaseHelper.updateOtheranstable(ListeningDescriptionDis.this.sessionManager.getToken(),"4",article_id.get(position), qid.get(position), "0");
                            check++;
                        }
                        // Runs on every wrong click, not only the first. remove(Object) drops only
                        // the first matching id and does nothing if the id is absent.
                        ListeningDescriptionDis.this.correctans.remove(qid.get(position));
                        // The blink animation is loaded from the context given to the constructor
                        // and played on the chosen option's container.
                        animBlink = AnimationUtils.loadAnimation(context, R.anim.blink);
                        holder.relayopA.setBackgroundResource(R.drawable.wrong_answer);
                        holder.relayopB.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopC.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopD.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopA.startAnimation(animBlink);
                    }
                    // Removing and then adding at the same index replaces the entry in place, so
                    // the list length stays equal to the question count.
                    checklist.remove(position);
                    checklist.add(position, check);
                }
            });

            // Same flow as the first option, with key suffix "2" and answer name "option_two". In
            // the wrong branch check is incremented before the database call, which is harmless
            // because the call does not read check.
            holder.btans1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    attendedans.add(qid.get(position) + "2");
                    ListeningDescriptionDis.this.onSelect = true;
                    check = checklist.get(position);
                    if(position<ques.size()){
                        attend_ques.add(position,"1");
                    }

                    Log.d("Choosed Ans", "option_two");
                    Log.d("Correct ANs", correct_answer.get(position));
                    if ("option_two".equals(correct_answer.get(position))) {
                        if (check == 0) {
                            ListeningDescriptionDis.this.databaseHelper.updateOtheranstable(ListeningDescriptionDis.this.sessionManager.getToken(),"4",article_id.get(position), qid.get(position), "1");
                            ListeningDescriptionDis.this.correctans.add(qid.get(position));
                            check++;
                        }
                        holder.relayopB.setBackgroundResource(R.drawable.correct_answer);
                        holder.relayopA.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopC.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopD.setBackgroundResource(R.drawable.blackborder);
                    } else {
                        if (check == 0) {
                            check++;
                            ListeningDescriptionDis.this.databaseHelper.updateOtheranstable(ListeningDescriptionDis.this.sessionManager.getToken(),"4",article_id.get(position), qid.get(position), "0");
                        }
                        ListeningDescriptionDis.this.correctans.remove(qid.get(position));
                        animBlink = AnimationUtils.loadAnimation(context, R.anim.blink);
                        holder.relayopB.setBackgroundResource(R.drawable.wrong_answer);
                        holder.relayopA.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopC.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopD.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopB.startAnimation(animBlink);
                    }
                    checklist.remove(position);
                    checklist.add(position, check);
                }
            });

            // Same flow for the third option, with key suffix "3" and answer name "option_three".
            holder.btans2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attendedans.add(qid.get(position) + "3");
                    ListeningDescriptionDis.this.onSelect = true;
                    check = checklist.get(position);
                    if(position<ques.size()){
                        attend_ques.add(position,"1");
                    }

                    Log.d("Choosed Ans", "option_three");
                    Log.d("Correct ANs", correct_answer.get(position));
                    if ("option_three".equals(correct_answer.get(position))) {
                        if (check == 0) {
                            ListeningDescriptionDis.this.databaseHelper.updateOtheranstable(ListeningDescriptionDis.this.sessionManager.getToken(),"4",article_id.get(position), qid.get(position), "1");
                            ListeningDescriptionDis.this.correctans.add(qid.get(position));
                            check++;
                        }
                        holder.relayopC.setBackgroundResource(R.drawable.correct_answer);
                        holder.relayopB.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopA.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopD.setBackgroundResource(R.drawable.blackborder);
                    } else {
                        if (check == 0) {
                            check++;
                            ListeningDescriptionDis.this.databaseHelper.updateOtheranstable(ListeningDescriptionDis.this.sessionManager.getToken(),"4",article_id.get(position), qid.get(position), "0");
                        }
                        ListeningDescriptionDis.this.correctans.remove(qid.get(position));
                        animBlink = AnimationUtils.loadAnimation(context, R.anim.blink);
                        holder.relayopC.setBackgroundResource(R.drawable.wrong_answer);
                        holder.relayopB.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopA.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopD.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopC.startAnimation(animBlink);
                    }
                    checklist.remove(position);
                    checklist.add(position, check);
                }
            });

            // Same flow for the fourth option, with key suffix "4" and answer name "option_four".
            holder.btans3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    attendedans.add(qid.get(position) + "4");
                    ListeningDescriptionDis.this.onSelect = true;
                    check = checklist.get(position);
                    if(position<ques.size()){
                        attend_ques.add(position,"1");
                    }

                    Log.d("Choosed Ans", "option_four");
                    Log.d("Correct ANs", correct_answer.get(position));
                    if ("option_four".equals(correct_answer.get(position))) {
                        if (check == 0) {
                            ListeningDescriptionDis.this.databaseHelper.updateOtheranstable(ListeningDescriptionDis.this.sessionManager.getToken(),"4",article_id.get(position), qid.get(position), "1");
                            ListeningDescriptionDis.this.correctans.add(qid.get(position));
                            check++;
                        }
                        holder.relayopD.setBackgroundResource(R.drawable.correct_answer);
                        holder.relayopB.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopC.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopA.setBackgroundResource(R.drawable.blackborder);
                    } else {
                        if (check == 0) {
                            check++;
                            ListeningDescriptionDis.this.databaseHelper.updateOtheranstable(ListeningDescriptionDis.this.sessionManager.getToken(),"4",article_id.get(position), qid.get(position), "0");
                        }
                        ListeningDescriptionDis.this.correctans.remove(qid.get(position));
                        animBlink = AnimationUtils.loadAnimation(context, R.anim.blink);
                        holder.relayopD.setBackgroundResource(R.drawable.wrong_answer);
                        holder.relayopB.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopC.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopA.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopD.startAnimation(animBlink);
                    }
                    checklist.remove(position);
                    checklist.add(position, check);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows ques, so every other list must hold at least as many entries
            // or get(position) throws.
            return ques.size();
        }

        /**
         * Stores references, not copies, so the adapter sees the activity's lists exactly as they
         * were filled by the load thread.
         */
        public RecyclerListQuestion(Context context, ArrayList<String> qid, ArrayList<String> ques, ArrayList<String> option_one, ArrayList<String> option_two,
                                    ArrayList<String> option_three, ArrayList<String> option_four, ArrayList<String> correct_answer, ArrayList<Integer> checkList) {
            this.qid = qid;
            this.ques=ques;
            this.option_one = option_one;
            this.option_two = option_two;
            this.option_three = option_three;
            this.option_four = option_four;
            this.correct_answer = correct_answer;
            this.checklist = checkList;
            this.context = context;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent(ListeningDescriptionDis.this, AudioService.class);
        intent.setAction("AudioService.STOP");
        stopService(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * The correct count is read from the local database with the token, the literal "4" and the
     * lesson id, using the values the option clicks stored. It is then sent with Retrofit's
     * enqueue, whose callbacks run on the main thread, so the dialog can be shown directly in
     * them.
     */
    public void  submitresult () {
        final int correct_ans=databaseHelper.Qnoansother(sessionManager.getToken(),"4",sessionManager.getListenid());
        ConnectionDetector cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            // Arguments are lesson id, language id, token, points, total questions, correct count
            // and "4". For example, 3 correct out of 5 sends points "30", total "5" and correct
            // "3".
            Call<SubmitAssessmentResponse> call = apiInterface.getSubmitass(sessionManager.getListenid(), sessionManager.getLanguageid(), sessionManager.getToken(),"" + correct_ans*10,"" + qid.size(),"" + correct_ans,"4");
            call.enqueue(new Callback<SubmitAssessmentResponse>() {
                @Override
                public void onResponse(Call<SubmitAssessmentResponse> call, retrofit2.Response<SubmitAssessmentResponse> response) {
                    resourceass = response.body();
                    // The dialog is shown only for a non-null body with a true status. Otherwise
                    // the toast shows the server's message, or the HTTP message when the body is
                    // null.
                    if (resourceass != null && resourceass.getStatus()) {
                        opendialog.show();
                        Log.d("dfljslkd",""+correct_ans);
                        // The access token is left out of the log line
                        AppUtils.logListenResult(new StringBuilder(sessionManager.getListenid()+", "+sessionManager.getLanguageid()+", "+(correct_ans*10)+", "+qid.size()+", "),correct_ans,", 4","ListenResult");
                        // Zero correct shows the "animated" drawable and "0"; any other count
                        // shows the "giphy" drawable and ten points per answer. For example, 4 of
                        // 5 shows "40" and "Correct Answers : 4/5".
                        if(correct_ans==0){
                            ImageView imageViewgif = opendialog.findViewById(R.id.gifimg);
                            // DiskCacheStrategy.DATA keeps the undecoded source data in Glide's
                            // disk cache, so later loads skip reading the resource again.
                            Glide.with (ListeningDescriptionDis.this).
                                    load (R.drawable.animated).
                                    diskCacheStrategy (DiskCacheStrategy.DATA).
                                    into (imageViewgif);
                            pointsearned.setText(""+correct_ans);
                            coorrectans.setText("Correct Answers : "+correct_ans+"/"+qid.size()+"");
                        }else{
                            ImageView imageViewgif = opendialog.findViewById(R.id.gifimg);
                            Glide.with (ListeningDescriptionDis.this).
                                    load (R.drawable.giphy).
                                    diskCacheStrategy (DiskCacheStrategy.DATA).
                                    into (imageViewgif);
                            pointsearned.setText(""+correct_ans*10);
                            coorrectans.setText("Correct Answers : "+correct_ans+"/"+qid.size()+"");
                        }

                    } else {
                        Toast.makeText(ListeningDescriptionDis.this, resourceass != null ? resourceass.getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SubmitAssessmentResponse> call, Throwable t) {
                    // A failed call is only logged: no toast appears and the result dialog stays
                    // hidden.
                    Log.d("onFailure", String.valueOf(t.getMessage()));
                }
            });

        } else {
            // Without a connection nothing is sent and only the internet alert appears.
            AlertHelper.AlertInternet(this);
        }
    }
}
