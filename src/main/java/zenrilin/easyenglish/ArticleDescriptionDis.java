/*
 * Shows one article with its multiple-choice questions, records the user's answers locally and
 * posts a score. onCreate starts a maintenance-status check and, when online, a worker thread that
 * posts the article id and token, fills parallel lists from "article_details" and "article_qna",
 * and creates or resets one local database row per question before handing the lists to the
 * question adapter on the UI thread. On the first tap for a question, the inner adapter writes a 1
 * or 0 result to the database, and it colours the choice on every tap. Submitting reads the
 * correct count back from the database, posts it with ten points per correct answer, and shows the
 * result dialog. Index i in qid, article_id, ques, the four option lists, correct_answer and
 * Checklist always refers to the same question.
 */
package zenrilin.easyenglish;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;
import app.api.model.ResourceResponse;
import app.api.model.SubmitAssessmentResponse;

import ui.dialog.alert.DialogStyle;
import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogClickListener;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDescriptionDis extends AppCompatActivity {

    public APIInterface apiInterface;
    public SessionPrefs sessionManager;
    public Button btn_result, submitresult;
    public ProgressDialog progressDialog;
    public ResourceResponse resource;
    public LinearLayoutManager linearLayoutManager;
    public RecyclerListQuestion recyclerListQuestion;
    public DatabaseHelper databaseHelper;
    public Animation animBlink;
    public LinearLayout questionView, lt_submit;
    public ImageView image_news;
    /**
     * Prefix for article images; the image name from the response is appended to it when loading.
     */
    public String Img_Path = APIClient.Img_Path;
    public TextView text_title_news, text_subject_news, txt_quest, txt_qnum, btans0, btans1, btans2, btans3, quesnum, pointsearned, coorrectans, timeset;
    public PowerManager.WakeLock mWakeLock;
    public RecyclerView recyclerView;
    public RelativeLayout rtQuestion, relayopA, relayopB, relayopC, relayopD;
    public RelativeLayout rtQ1, rtQ2, rtQ3;
    public SubmitAssessmentResponse resourceass;
    /**
     * Written from worker threads (article fetch and submit) and read on the UI thread; the submit
     * response overwrites whatever the fetch stored.
     */
    public boolean status, q_available_status = false;
    public Dialog opendialog;
    public int questionLength = 0, questionnum = 0;
    /**
     * These fields hold the last entry of the "article_details" array once the fetch thread has
     * run, and are read back on the UI thread.
     */
    public String jsonData, imagename, articlename, description;
    /**
     * correct_answer holds the option key of the right answer, such as "option_one", which the tap
     * handlers compare against; attend_ques starts with one "0" per question and receives a "1"
     * per tap.
     */
    public ArrayList<String> correct_answer, attend_ques = new ArrayList<>();
    /**
     * Per-question counter, same object as the adapter's checklist: 0 means no result has been
     * written to the database for that question yet, 1 means one has.
     */
    public ArrayList<Integer> Checklist;
    public ArrayList<String> qid, article_id, ques, option_one, option_two, option_three, option_four;

    /**
     * Shared slot reused by the article fetch and by submitresult; each overwrites it with its own
     * request.
     */
    public Request request;
    /**
     * Question ids whose latest tap was correct: a correct tap appends the id, a wrong tap removes
     * one occurrence of it, so a question tapped correctly twice appears twice.
     */
    public ArrayList<String> correctans = new ArrayList<>();
    /**
     * Keys made of question id followed by the chosen option digit 1 to 4, e.g. id "15" and option
     * C give "153"; the set ignores repeats and rebinding reads it to restore highlights.
     */
    public Set<String> attendedans = new LinkedHashSet<>();
    public CountDownTimer timer = null;

    /**
     * Set true by any option tap in the adapter; both submit buttons refuse to submit until it is
     * true.
     */
    public boolean onSelect = false;
    public int check = 0;

    /**
     * Opens the article list instead of the default back action; super is not called, so this
     * activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        Intent mainIntent = new Intent(ArticleDescriptionDis.this, Activity_Article.class);
        startActivity(mainIntent);
    }

    /**
     * Builds the screen, the result dialog and the click handlers, and starts the maintenance
     * check and the article fetch, each on its own thread, so either may finish first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articledetails);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        sessionManager = new SessionPrefs(this);
        progressDialog = new ProgressDialog(this);
        // Local store for per-question results, file "englishapp.sqlite" at version 1; the fetch,
        // the tap handlers and submitresult all use it.
        databaseHelper = new DatabaseHelper(this, "englishapp.sqlite", null, 1);

        image_news = findViewById(R.id.image_news);
        text_subject_news = findViewById(R.id.text_subject_news);
        text_title_news = findViewById(R.id.text_title_news);

        lt_submit = findViewById(R.id.lt_submit);
        btn_result = findViewById(R.id.btn_submit);
        recyclerView = findViewById(R.id.listening_question);
        Log.d("Position", "ArticleDescription");
        // Runs in parallel with the article fetch below; if it reports maintenance, its dialog can
        // close the app whatever the fetch is doing.
        maintencecheck();

        // The result dialog is built once up front and only shown after a successful submit; it
        // cannot be cancelled, so its own button is the way out.
        opendialog = new Dialog(this);
        opendialog.setContentView(R.layout.assessmentresult);
        opendialog.setCancelable(false);
        opendialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        opendialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        pointsearned = opendialog.findViewById(R.id.pointsearned);
        submitresult = opendialog.findViewById(R.id.submitresult);
        coorrectans = opendialog.findViewById(R.id.coorrectans);

        // The lists below are created only when a connection is detected; offline, only a toast
        // appears and the lists stay null.
        if (new ConnectionDetector(ArticleDescriptionDis.this).isConnectingToInternet()) {


            // Fresh lists that the worker thread fills; the adapter later receives these same
            // objects, so its changes to Checklist are seen here too.
            article_id = new ArrayList<>();
            qid = new ArrayList<>();
            ques = new ArrayList<>();
            option_one = new ArrayList<>();
            option_two = new ArrayList<>();
            option_three = new ArrayList<>();
            option_four = new ArrayList<>();
            correct_answer = new ArrayList<>();

            Checklist = new ArrayList<>();
            attend_ques = new ArrayList<>();


            // Network I/O runs on a worker thread because Android does not allow it on the main
            // thread; all view updates are posted back with runOnUiThread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = APIClient.BASE_URL + "article_detail_byarticle_id";
                        Log.d("Position", url);
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        // The article to load comes from the session, stored there before this
                        // screen was opened.
                        FormBody body = new FormBody.Builder()
                                .add("article_id", sessionManager.getArticleid())
                                .add("accesstoken", sessionManager.getToken())
                                .build();

                        request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();

                        // execute blocks this worker thread until the whole response is received
                        // or a timeout above is hit.
                        Response response = client.newCall(request).execute();

                        // Local variable that shadows the jsonData field; the field is left
                        // untouched.
                        String jsonData = null;
                        try {
                            jsonData = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Rethrown so the outer catch handles a failed body read like any
                            // other failure.
                            throw e;
                        }

                        JSONObject Jobject = new JSONObject(jsonData);
                        Log.d("NEWSAPI_JSON", jsonData);

                        // The status flag is stored but not checked here; parsing goes ahead, and
                        // getJSONArray throws JSONException if an array is missing.
                        status = Jobject.getBoolean("status");

                        JSONArray Jarray = Jobject.getJSONArray("article_details");

                        Log.d("NEWSAPI_JSON", "" + Jarray.length());
                        // Each pass overwrites the three fields, so with two entries only the
                        // second one's image, title and text are kept.
                        for (int i = 0; i < Jarray.length(); i++) {
                            JSONObject object = Jarray.getJSONObject(i);
                            imagename = object.getString("image_name");
                            articlename = object.getString("title");
                            description = object.getString("description");
                        }

                        JSONArray qna = Jobject.getJSONArray("article_qna");
                        // A zero count leaves q_available_status false, which hides the question
                        // list later.
                        questionLength = qna.length();
                        if (qna.length() > 0) {
                            q_available_status = true;
                            for (int i = 0; i < qna.length(); i++) {
                                JSONObject object = qna.getJSONObject(i);

                                qid.add(object.getString("id"));
                                article_id.add(object.getString("article_id"));
                                ques.add(object.getString("question"));
                                option_one.add(object.getString("option_one"));
                                option_two.add(object.getString("option_two"));
                                option_three.add(object.getString("option_three"));
                                option_four.add(object.getString("option_four"));
                                correct_answer.add(object.getString("correct_answer"));

                                // attend_ques and Checklist each get one entry per question, in
                                // step with qid, so index i stays aligned across all lists.
                                attend_ques.add("0");
                                Checklist.add(0);

                                //Adding question no & token to OtherAnswer table
                                if (databaseHelper.checkQnoansother(sessionManager.getToken(), "3", object.getString("article_id"), object.getString("id"))) {
                                    //Reset the stored answer to 0 for every new assessment start
                                    databaseHelper.updateOtheranstable(sessionManager.getToken(), "3", object.getString("article_id"), object.getString("id"), "0");
                                } else {
                                    databaseHelper.insertOtheranstable(sessionManager.getToken(), "3", object.getString("article_id"), object.getString("id"));
                                }
                            }
                        }

                        // Views may only be touched on the main thread, so the parsed fields are
                        // applied there once parsing is complete.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Android's JSONObject.getString returns the text "null" for a
                                // JSON null, so both that and an empty name skip the image load.
                                if (!imagename.equals("null") && !imagename.equals("")) {
                                    // NO_CACHE makes Picasso skip its disk cache and fetch the
                                    // image over the network; onError falls back to the bundled
                                    // article drawable.
                                    Picasso.with(ArticleDescriptionDis.this).load(Img_Path + imagename)
                                            .networkPolicy(NetworkPolicy.NO_CACHE).into(image_news,
                                            new Callback() {
                                                @Override
                                                public void onSuccess() {
                                                }

                                                @Override
                                                public void onError() {
                                                    image_news.setBackgroundResource(R.drawable.article);
                                                }
                                            });
                                }

                                // Debug output only: logs each attend_ques entry with its index.
                                int value = 0;
                                for (String string : attend_ques) {
                                    Log.d("AttendQues", string + ",    " + value);
                                    value++;
                                }

                                text_subject_news.setText(description);
                                text_title_news.setText(articlename);


                                // The question list is set up only when the response contained
                                // questions; otherwise the list view is hidden.
                                if (q_available_status) {
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setHasFixedSize(true);
                                    linearLayoutManager = new LinearLayoutManager(ArticleDescriptionDis.this, LinearLayoutManager.VERTICAL, false);
                                    recyclerView.setLayoutManager(linearLayoutManager);
                                    // The adapter keeps references to these lists rather than
                                    // copies, so later edits to Checklist by its tap handlers
                                    // update the activity's list.
                                    recyclerListQuestion = new RecyclerListQuestion(ArticleDescriptionDis.this, qid, ques,
                                            option_one, option_two, option_three, option_four,
                                            correct_answer, Checklist);
                                    recyclerView.setAdapter(recyclerListQuestion);
                                    recyclerListQuestion.notifyDataSetChanged();
                                } else {
                                    recyclerView.setVisibility(View.GONE);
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
            thread.start();

        } else {
            Toast.makeText(ArticleDescriptionDis.this, "Check the internet connection", Toast.LENGTH_SHORT).show();
        }

        // The dialog's button leaves for the article list, the same target as the back button.
        submitresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeintent = new Intent(ArticleDescriptionDis.this, Activity_Article.class);
                startActivity(homeintent);
            }
        });

        // Both submit controls need at least one option tap anywhere in the list; they do not
        // check that every question was answered.
        lt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSelect)
                    submitresult();
                else
                    Toast.makeText(ArticleDescriptionDis.this, "Select any option for the question before submitting", Toast.LENGTH_SHORT).show();
            }
        });

        btn_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (String value : attend_ques)
                    Log.d("AnsSelection", " Value -> " + value);
                if(onSelect)
                    submitresult();
                else
                    Toast.makeText(ArticleDescriptionDis.this, "Select any option for the question before submitting", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The toolbar up arrow reuses the back behaviour, so it also opens the article list.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Inner (non-static) adapter so its tap handlers can reach activity fields such as
     * attendedans, correctans, onSelect, attend_ques, article_id and databaseHelper.
     */
    public class RecyclerListQuestion extends RecyclerView.Adapter<RecyclerListQuestion.ViewHolder> {

        private ArrayList<String> qid, ques, option_one, option_two, option_three, option_four, correct_answer;
        /**
         * Same list object as the activity's Checklist; each tap reads and rewrites the entry at
         * the tapped position.
         */
        public ArrayList<Integer> checklist;
        public Context context;
        public Animation animBlink;
        public ArrayList<Integer> spell_id = new ArrayList<>();
        public boolean q_available_status = false;
        public int questionLength = 0, questionnum = 0;
        /**
         * Working copy of the tapped question's Checklist entry: loaded at the start of each tap,
         * raised to 1 after a database write, then stored back. The tap handlers use this field,
         * not the activity's check.
         */
        public int check =0;

        public RecyclerListQuestion(Context context, ArrayList<String> qid, ArrayList<String> ques, ArrayList<String> option_one, ArrayList<String> option_two, ArrayList<String> option_three, ArrayList<String> option_four, ArrayList<String> correct_answer, ArrayList<Integer> checklist) {
            this.qid = qid;
            this.ques = ques;
            this.option_one = option_one;
            this.option_two = option_two;
            this.option_three = option_three;
            this.option_four = option_four;
            this.correct_answer = correct_answer;
            this.checklist = checklist;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // One row per question; ques is filled in step with the other lists, so their sizes
            // match.
            return ques.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_questionview, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Fills a recycled row for the question at this position, restores any earlier choice from
         * attendedans, and attaches four tap handlers that capture this position.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Html.fromHtml renders any markup in the question and option text rather than showing
            // the tags.
            holder.txt_quest.setText(Html.fromHtml(ques.get(position)));
            holder.btans0.setText(Html.fromHtml(option_one.get(position)));
            holder.btans1.setText(Html.fromHtml(option_two.get(position)));
            holder.btans2.setText(Html.fromHtml(option_three.get(position)));
            holder.btans3.setText(Html.fromHtml(option_four.get(position)));

            // Numbers shown to the user start at 1, so position 0 is shown as "1. ".
            holder.quesnum.setText(position + 1 + ". ");

            // Rows are recycled, so all four frames are reset to the plain border before the saved
            // choice for this question is applied.
            holder.relayopA.setBackgroundResource(R.drawable.blackborder);
            holder.relayopB.setBackgroundResource(R.drawable.blackborder);
            holder.relayopC.setBackgroundResource(R.drawable.blackborder);
            holder.relayopD.setBackgroundResource(R.drawable.blackborder);

            // If a choice for this question is recorded, its frame gets the attended style and all
            // four options are disabled; if several keys exist, the first match in order 1 to 4
            // wins.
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
                holder.btans0.setEnabled(true);
                holder.btans1.setEnabled(true);
                holder.btans2.setEnabled(true);
                holder.btans3.setEnabled(true);
            }

            // Option A handler: records the tap, writes the result to the database only when the
            // question has no result yet, and colours A as correct or wrong. The other three
            // handlers follow the same steps for B, C and D.
            holder.btans0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attendedans.add(qid.get(position) + "1");
                    onSelect = true;
                    // Reads the per-question counter before any write; a value of 1 means an
                    // earlier tap already stored the result.
                    check = checklist.get(position);
                    Log.d("Check in btan0", String.valueOf(checklist.get(position)));

                    // add(index, value) inserts rather than replaces, so attend_ques grows by one
                    // entry per tap and later entries shift; it is read only for logging.
                    if (position<ques.size()){
                        attend_ques.add(position, "1");
                    }

                    Log.d("btn0 result", String.valueOf("option_one".equals(correct_answer.get(position))));
                    // The right answer is stored as an option key, so option A counts as correct
                    // only when that key is "option_one".
                    if ("option_one".equals(correct_answer.get(position))) {

                        Log.d("Check after in btan2", "Right answer check before adding to database " + check + "");
                        // Only the first tap for a question stores a result: with Checklist at 0
                        // this writes "1" and raises check to 1, so later taps leave the database
                        // as it is.
                        if( check ==0) {
                            databaseHelper.updateOtheranstable(sessionManager.getToken(), "3", article_id.get(position), qid.get(position), "1");
                            check++;
                            Log.d("Check after in btan1", check+"");
                        }
                        // The tap is correct, so the question id is added to the in-memory correct
                        // list.
                        correctans.add(qid.get(position));
                        holder.relayopA.setBackgroundResource(R.drawable.correct_answer);
                        holder.relayopB.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopC.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopD.setBackgroundResource(R.drawable.blackborder);

                    } else {
                        Log.d("Check after in btan2", "Wrong answer check before adding to database " + check + "");
                        // For a counter that only goes from 0 to 1, check < 1 is the same test as
                        // check == 0: the first tap stores "0" and later taps do nothing.
                        if (check < 1){
                        databaseHelper.updateOtheranstable(sessionManager.getToken(), "3",article_id.get(position),qid.get(position), "0");
                        check++;
                            Log.d("Check after in btan1", check+"");
                        }
                        // Removes one occurrence of this question id if present; nothing happens
                        // if it was never marked correct.
                        correctans.remove(qid.get(position));
                        animBlink = AnimationUtils.loadAnimation(context,
                                R.anim.blink);
                        holder.relayopA.setBackgroundResource(R.drawable.wrong_answer);
                        holder.relayopB.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopC.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopD.setBackgroundResource(R.drawable.blackborder);
                        // start the animation
                        holder.relayopA.startAnimation(animBlink);
                    }
                    // Replaces the entry at this position, keeping the list size and alignment.
                    // Example: at position 2 with Checklist[2] = 0, the first tap writes to the
                    // database and leaves Checklist[2] = 1; a second tap reads 1 and skips the
                    // write.
                    checklist.remove(position);
                    checklist.add(position, check);

                }
            });

            // Option B handler, the same flow as A with key "option_two" and digit "2".
            holder.btans1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attendedans.add(qid.get(position) + "2");
                    onSelect = true;

                    check = checklist.get(position);
                    Log.d("Check in btan1", String.valueOf(checklist.get(position)));
                    if (position<ques.size()){
                        attend_ques.add(position, "1");
                    }

                    Log.d("btn1 result", String.valueOf("option_two".equals(correct_answer.get(position))));
                    if ("option_two".equals(correct_answer.get(position))) {

                        Log.d("Check after in btan2", "Right answer check before adding to database " + check + "");
                        if( check ==0) {
                            databaseHelper.updateOtheranstable(sessionManager.getToken(), "3", article_id.get(position), qid.get(position), "1");
                            check++;
                            Log.d("Check after in btan1", check+"");
                        }
                        correctans.add(qid.get(position));
                        holder.relayopB.setBackgroundResource(R.drawable.correct_answer);
                        holder.relayopA.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopC.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopD.setBackgroundResource(R.drawable.blackborder);

                    } else {
                        Log.d("Check after in btan2", "Wrong answer check before adding to database " + check + "");
                        // First tap only, as in the other handlers: a wrong first pick stores "0"
                        // and the counter becomes 1.
                        if (check == 0) {
                            databaseHelper.updateOtheranstable(sessionManager.getToken(), "3",article_id.get(position), qid.get(position), "0");
                            check++;
                            Log.d("Check after in btan1", check+"");
                        }
                        correctans.remove(qid.get(position));
                        animBlink = AnimationUtils.loadAnimation(context,
                                R.anim.blink);
                        holder.relayopB.setBackgroundResource(R.drawable.wrong_answer);
                        holder.relayopA.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopC.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopD.setBackgroundResource(R.drawable.blackborder);
                        // start the animation
                        holder.relayopB.startAnimation(animBlink);
                    }
                    // Stores the counter back at this position so the next tap on this question
                    // sees that a result exists.
                    checklist.remove(position);
                    checklist.add(position, check);
                }
            });

            // Option C handler, the same flow as A with key "option_three" and digit "3".
            holder.btans2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attendedans.add(qid.get(position) + "3");
                    onSelect = true;

                    check = checklist.get(position);
                    Log.d("Check in btan2", String.valueOf(checklist.get(position)));

                    if (position<ques.size()){
                        attend_ques.add(position, "1");
                    }

                    Log.d("btn2 result", String.valueOf("option_three".equals(correct_answer.get(position))));
                    if ("option_three".equals(correct_answer.get(position))) {

                        Log.d("Check after in btan2", "Right answer check before adding to database " + check + "");
                        if( check ==0) {
                            databaseHelper.updateOtheranstable(sessionManager.getToken(), "3", article_id.get(position), qid.get(position), "1");
                            check++;
                            Log.d("Check after in btan2", check+"");
                        }

                        correctans.add(qid.get(position));

                        holder.relayopC.setBackgroundResource(R.drawable.correct_answer);
                        holder.relayopB.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopA.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopD.setBackgroundResource(R.drawable.blackborder);
                    } else {
                        Log.d("Check after in btan2", "Wrong answer check before adding to database " + check + "");
                        if (check == 0) {
                            databaseHelper.updateOtheranstable(sessionManager.getToken(), "3",article_id.get(position), qid.get(position), "0");
                            check++;
                            Log.d("Check after in btan2", check+"");
                        }
                        correctans.remove(qid.get(position));
                        animBlink = AnimationUtils.loadAnimation(context,
                                R.anim.blink);
                        holder.relayopC.setBackgroundResource(R.drawable.wrong_answer);
                        holder.relayopB.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopA.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopD.setBackgroundResource(R.drawable.blackborder);
                        // start the animation
                        holder.relayopC.startAnimation(animBlink);
                    }
                    // Writes the counter back in place, keeping Checklist the same size as the
                    // question lists.
                    checklist.remove(position);
                    checklist.add(position, check);
                }
            });

            // Option D handler, the same flow as A with key "option_four" and digit "4".
            holder.btans3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attendedans.add(qid.get(position) + "4");
                    onSelect = true;

                    check = checklist.get(position);
                    Log.d("Check in btan3", String.valueOf(checklist.get(position)));
                    Log.d("btn3 result", String.valueOf("option_four".equals(correct_answer.get(position))));

                    if (position<ques.size()){
                        attend_ques.add(position, "1");
                    }

                    if ("option_four".equals(correct_answer.get(position))) {

                        Log.d("Check after in btan2", "Right answer check before adding to database " + check + "");
                        if( check ==0) {
                            databaseHelper.updateOtheranstable(sessionManager.getToken(), "3", article_id.get(position), qid.get(position), "1");
                            check++;
                            Log.d("Check after in btan3", check+"");
                        }
                        correctans.add(qid.get(position));

                        holder.relayopD.setBackgroundResource(R.drawable.correct_answer);
                        holder.relayopB.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopC.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopA.setBackgroundResource(R.drawable.blackborder);
                    } else {
                        Log.d("Check after in btan2", "Wrong answer check before adding to database " + check + "");
                        // Same first-tap rule: the wrong result is stored only while the counter
                        // is still 0.
                        if (check == 0) {
                            Log.d("Check after in btan3", check+"");
                            databaseHelper.updateOtheranstable(sessionManager.getToken(), "3",article_id.get(position), qid.get(position), "0");
                            check++;
                        }
                        correctans.remove(qid.get(position));
                        animBlink = AnimationUtils.loadAnimation(context,
                                R.anim.blink);
                        holder.relayopD.setBackgroundResource(R.drawable.wrong_answer);
                        holder.relayopB.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopC.setBackgroundResource(R.drawable.blackborder);
                        holder.relayopA.setBackgroundResource(R.drawable.blackborder);
                        // start the animation
                        holder.relayopD.startAnimation(animBlink);
                    }
                    Log.d("btn result", String.valueOf("option_four".equals(correct_answer.get(position))));
                    // Counter written back after either branch, correct or wrong.
                    checklist.remove(position);
                    checklist.add(position, check);
                }
            });
        }

        /**
         * Holds one question row; only the question text, its number, the four option labels and
         * their four frames are looked up in the constructor.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView quesnum, btans0, btans1, btans2, btans3, txt_quest, txt_qnum;
            public RelativeLayout relayopA, relayopB, relayopC, relayopD;
            public RelativeLayout rtQ1, rtQ2, rtQ3;
            public LinearLayout questionView, lt_submit;
            public RelativeLayout rtQuestion;

            public ViewHolder(View itemView) {
                super(itemView);
                btans0 = itemView.findViewById(R.id.btans0);
                btans1 = itemView.findViewById(R.id.btans1);
                btans2 = itemView.findViewById(R.id.btans2);
                btans3 = itemView.findViewById(R.id.btans3);
                txt_quest = itemView.findViewById(R.id.txt_quest);
                quesnum = itemView.findViewById(R.id.quesnum);

                relayopA = itemView.findViewById(R.id.relayopA);
                relayopB = itemView.findViewById(R.id.relayopB);
                relayopC = itemView.findViewById(R.id.relayopC);
                relayopD = itemView.findViewById(R.id.relayopD);

            }
        }
    }

    /**
     * Asks the server whether the app is in maintenance and, if so, shows a blocking alert whose
     * button goes to the home screen and ends the process; offline, it shows the shared internet
     * alert instead.
     */
    public void maintencecheck() {
        if (new ConnectionDetector(ArticleDescriptionDis.this).isConnectingToInternet()) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = APIClient.BASE_URL + "app_maintenance_status";
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        FormBody body = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();

                        // Its own request: the article fetch runs at the same time and keeps its
                        // request in the field.
                        Request request = new Request.Builder()
                                .url(url)
                                .post(body)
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
                        JSONObject Jobject = new JSONObject(jsonData);

                        final String ismaintenance;
                        // When the response status is false, the app is treated as not in
                        // maintenance ("0") and no alert is shown.
                        if (Jobject.getBoolean("status")) {
                            JSONArray Jarray = Jobject.getJSONArray("results");
                            // Only the first entry of "results" is read; getJSONArray or
                            // getJSONObject throws JSONException if the array is missing or empty,
                            // which the catch below absorbs.
                            JSONObject object = Jarray.getJSONObject(0);
                            ismaintenance = object.getString("app_maintence");
                        } else {
                            ismaintenance = "0";
                        }
                        Log.d("NEWSAPI_JSON", jsonData);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the exact value "1" raises the alert; any other value lets
                                // the screen carry on.
                                if (ismaintenance.equals("1")) {
                                    DialogBuilder dialogBuilder = AppUtils.setupAlert(new DialogBuilder(ArticleDescriptionDis.this).setTitle("Alert"), DialogStyle.UP, "Application Under Maintenance", R.color.black_text, "CLOSE");
                                    AppUtils.styleAlert(dialogBuilder, R.color.black_text, R.color.button, false)
                                            .OnPositiveClicked(new DialogClickListener() {
                                                @Override
                                                public void OnClick() {
                                                    // The intent is built from the session and the
                                                    // maintenance value, then finish and System.exit end
                                                    // the activity and the whole process.
                                                    Intent intent = AppUtils.buildHomeIntent(sessionManager, ismaintenance, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                                    startActivity(intent);
                                                    finish();
                                                    System.exit(0);
                                                }
                                            })
                                            .build();
                                }
                            }
                        });
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();

                        // Failures are only printed; with an empty posted runnable, a failed check
                        // shows nothing and the screen stays usable.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                }
            });
            thread.start();
        } else {
            AlertHelper.AlertInternet(ArticleDescriptionDis.this);
        }
    }

    /**
     * Posts the score for this article and, if the server accepts it, shows the result dialog with
     * points and the correct count.
     */
    public void submitresult() {
        // The correct count comes from the local database for this token, category "3" and article
        // id, read on the calling thread before the upload starts.
        int correct_ans = databaseHelper.Qnoansother(sessionManager.getToken(), "3", sessionManager.getArticleid());
        Log.i("Dialog text", "Totol correct answers: " + correct_ans);

        if (new ConnectionDetector(ArticleDescriptionDis.this).isConnectingToInternet()) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = APIClient.BASE_URL + "test_result";
                        Log.d("Position", url);
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        // Points are ten per correct answer: with 3 correct out of 5 questions the
                        // body carries points_earned 30, total_questions 5 and correct_answer 3;
                        // the article id is sent as lesson_id.
                        FormBody body = new FormBody.Builder()
                                .add("lesson_id", sessionManager.getArticleid())
                                .add("language_id", sessionManager.getLanguageid())
                                .add("accesstoken", sessionManager.getToken())
                                .add("points_earned", "" + (correct_ans * 10) )
                                .add("total_questions", "" + qid.size())
                                .add("correct_answer", "" + correct_ans)
                                .add("category_id", "3")
                                .build();

                        request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();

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

                        // Overwrites the shared status field; the dialog below is shown only when
                        // this is true.
                        status = Jobject.getBoolean("status");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (status) {
                                    opendialog.show();
                                    Log.d("dfljslkd", correct_ans+"");
                                    // This branch tests the in-memory correctans list, not the
                                    // database count: with correctans empty and a count of 2 the
                                    // dialog shows "2" points; with it non-empty it shows 2 × 10 =
                                    // "20".
                                    if (correctans.size() == 0) {
                                        ImageView gifImageView2 = opendialog.findViewById(R.id.gifimg);
                                        Glide.with(ArticleDescriptionDis.this)
                                                .load(R.drawable.animated)
                                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                                .into(gifImageView2);
                                        pointsearned.setText(correct_ans + "");
                                        // The total shown is the number of loaded questions, e.g.
                                        // "Correct Answers : 2/5".
                                        coorrectans.setText("Correct Answers : " + correct_ans + "/" + qid.size() + "");
                                    } else {
                                        // Non-empty branch: a different animated drawable is
                                        // loaded into the same image view before the points are
                                        // shown.
                                        ImageView gifImageView = opendialog.findViewById(R.id.gifimg);
                                        Glide.with(ArticleDescriptionDis.this)
                                                .load(R.drawable.giphy)
                                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                                .into(gifImageView);
                                        pointsearned.setText((correct_ans*10) + "");
                                        coorrectans.setText("Correct Answers : " + correct_ans + "/" + qid.size() + "");
                                    }
                                }
                            }
                        });
                    } catch (JSONException | IOException e) {
                        // Failures are only printed; no dialog appears, so the user can tap submit
                        // again.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
            thread.start();
        } else {
            Toast.makeText(ArticleDescriptionDis.this, "Check the internet connection", Toast.LENGTH_SHORT).show();
        }
    }

}
