/*
 * Runs a timed multiple-choice assessment for one lesson. onCreate fetches the questions with
 * Retrofit and copies each question's fields into parallel lists, and getQuestionView draws the
 * one at index questionnum. The four answer handlers score taps into correctans, record them in
 * attendedans and decide which arrows and whether the submit button show. The arrow handlers move
 * questionnum and redraw. The score is posted through submitresult from the submit button or when
 * the ten-minute CountDownTimer ends, and a background maintenance check can close the app.
 */
package zenrilin.easyenglish;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.api.model.QuizQuestion;
import app.api.model.QuizQuestionListResponse;
import app.api.model.SubmitAssessmentResponse;

import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;
import app.common.AppUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

import ui.dialog.alert.DialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the whole exam state in public fields shared by the lifecycle methods, the Retrofit
 * callbacks, the timer and the click handlers; a wake lock held from onCreate to onDestroy keeps
 * the screen on, possibly dimmed.
 */
public class AssessmentModule extends AppCompatActivity {

    /**
     * Reloaded on each wrong tap and played on the tapped option's row.
     */
    public Animation animBlink;
    public APIInterface apiInterface;
    /**
     * Body of the last submit response, read only inside the submit callback.
     */
    public SubmitAssessmentResponse resourceass;
    /**
     * Body of the last question-list response; null when the server sent no body.
     */
    public QuizQuestionListResponse resource;
    /**
     * Spinner shown while questions load; cancelled on both success and failure.
     */
    public ProgressDialog progressDialog;
    /**
     * Nine parallel lists with one entry per question, all appended together in onResponse, so
     * index i of each describes the same question; lesson_id.size() serves as the question count.
     */
    public ArrayList<String> lesson_id = new ArrayList<>();
    public ArrayList<String> round_id = new ArrayList<>();
    public ArrayList<String> quiz_id = new ArrayList<>();
    public ArrayList<String> question = new ArrayList<>();
    /**
     * Option lists may hold null, which makes getQuestionView hide that option's row.
     */
    public ArrayList<String> option_one = new ArrayList<>();
    public ArrayList<String> option_two = new ArrayList<>();
    public ArrayList<String> option_three = new ArrayList<>();
    public ArrayList<String> option_four = new ArrayList<>();
    /**
     * Holds the field name of the right option, such as "option_two", which the answer handlers
     * compare with literal strings.
     */
    public ArrayList<String> correct_answer = new ArrayList<>();
    /**
     * Zero-based index of the shown question, from 0 to lesson_id.size() - 1; only the arrow
     * handlers change it.
     */
    public int questionnum = 0;
    /**
     * Quiz ids scored as correct; its size is the score that is sent and displayed.
     * ArrayList.remove drops only the first matching id.
     */
    public ArrayList<String> correctans = new ArrayList<>();
    // Entries are the quiz id followed by the chosen option number (1-4)
    public Set<String> attendedans = new LinkedHashSet<>();
    /**
     * Rows A to D whose backgrounds show the neutral, chosen, correct or wrong state; btans0 to
     * btans3 carry the option labels for rows A to D and take the taps.
     */
    public RelativeLayout relayopA, relayopB, relayopC, relayopD;
    /**
     * bsub submits from the last question; submitresult sits in the result dialog and leaves the
     * screen.
     */
    public Button bsub, submitresult;
    public TextView btans0, btans1, btans2, btans3, txt_quest, quesnum, txt_qnum;
    public TextView timeset;
    public RelativeLayout parent_view;
    public ImageView nextbtn, prevbtn;
    /**
     * Ten-minute countdown, cancelled by submitresult and by onDestroy.
     */
    public CountDownTimer timer = null;
    public SessionPrefs sessionManager;
    /**
     * Per-question guard: 0 means no option has been tapped since the last forward move, so only a
     * first correct tap adds to correctans. Only the next arrow resets it to 0.
     */
    public int check = 0;
    public int correct_ans = 0;
    /**
     * Result dialog built once in onCreate and reused by both the timer's end and a successful
     * submit.
     */
    public Dialog opendialog;

    /**
     * These views live inside opendialog, so they are looked up on the dialog rather than on the
     * activity.
     */
    public TextView pointsearned, coorrectans;
    /**
     * Acquired in onCreate with no timeout and released in onDestroy.
     */
    public PowerManager.WakeLock mWakeLock;

    /**
     * Redraws the screen for the question at questionnum. It first resets every row border and
     * hides both arrows and submit. If attendedans records an option for this question, it then
     * highlights that row, locks all four answers and shows the controls for the position.
     * Unanswered questions keep the arrows hidden, so the user must answer before moving on. If
     * several options were tapped, the first recorded digit in order 1 to 4 wins.
     */
    public void getQuestionView() {
        parent_view.setVisibility(View.VISIBLE);
        // The counter is one-based: index 2 of 5 questions shows "3/5".
        txt_qnum.setText((questionnum + 1) + "/" + lesson_id.size());
        relayopA.setBackgroundResource(R.drawable.blackborder);
        relayopB.setBackgroundResource(R.drawable.blackborder);
        relayopC.setBackgroundResource(R.drawable.blackborder);
        relayopD.setBackgroundResource(R.drawable.blackborder);
        prevbtn.setEnabled(false);
        prevbtn.setVisibility(View.GONE);
        nextbtn.setEnabled(false);
        nextbtn.setVisibility(View.GONE);
        bsub.setVisibility(View.GONE);
        // Keys are the quiz id followed by the digit, so id "17" with option 2 is stored as "172".
        if (attendedans.contains(quiz_id.get(questionnum) + "1")) {
            relayopA.setBackgroundResource(R.drawable.attendedanswer);
            btans0.setEnabled(false);
            btans1.setEnabled(false);
            btans2.setEnabled(false);
            btans3.setEnabled(false);
            // For an answered question the controls follow its position: the first shows only
            // next, the last shows only submit, and any other shows both arrows.
            if (questionnum == 0) {
                prevbtn.setEnabled(false);
                prevbtn.setVisibility(View.GONE);
                nextbtn.setEnabled(true);
                nextbtn.setVisibility(View.VISIBLE);
                bsub.setVisibility(View.GONE);
            } else if (questionnum == lesson_id.size() - 1) {
                prevbtn.setEnabled(false);
                prevbtn.setVisibility(View.GONE);
                nextbtn.setEnabled(false);
                nextbtn.setVisibility(View.GONE);
                bsub.setVisibility(View.VISIBLE);
            } else {
                prevbtn.setEnabled(true);
                prevbtn.setVisibility(View.VISIBLE);
                nextbtn.setEnabled(true);
                nextbtn.setVisibility(View.VISIBLE);
                bsub.setVisibility(View.GONE);
            }
        } else if (attendedans.contains(quiz_id.get(questionnum) + "2")) {
            relayopB.setBackgroundResource(R.drawable.attendedanswer);
            btans0.setEnabled(false);
            btans1.setEnabled(false);
            btans2.setEnabled(false);
            btans3.setEnabled(false);
            if (questionnum == 0) {
                prevbtn.setEnabled(false);
                prevbtn.setVisibility(View.GONE);
                nextbtn.setEnabled(true);
                nextbtn.setVisibility(View.VISIBLE);
                bsub.setVisibility(View.GONE);
            } else if (questionnum == lesson_id.size() - 1) {
                prevbtn.setEnabled(false);
                prevbtn.setVisibility(View.GONE);
                nextbtn.setEnabled(false);
                nextbtn.setVisibility(View.GONE);
                bsub.setVisibility(View.VISIBLE);
            } else {
                prevbtn.setEnabled(true);
                prevbtn.setVisibility(View.VISIBLE);
                nextbtn.setEnabled(true);
                nextbtn.setVisibility(View.VISIBLE);
                bsub.setVisibility(View.GONE);
            }
        } else if (attendedans.contains(quiz_id.get(questionnum) + "3")) {
            relayopC.setBackgroundResource(R.drawable.attendedanswer);
            btans0.setEnabled(false);
            btans1.setEnabled(false);
            btans2.setEnabled(false);
            btans3.setEnabled(false);
            if (questionnum == 0) {
                prevbtn.setEnabled(false);
                prevbtn.setVisibility(View.GONE);
                nextbtn.setEnabled(true);
                nextbtn.setVisibility(View.VISIBLE);
                bsub.setVisibility(View.GONE);
            } else if (questionnum == lesson_id.size() - 1) {
                prevbtn.setEnabled(false);
                prevbtn.setVisibility(View.GONE);
                nextbtn.setEnabled(false);
                nextbtn.setVisibility(View.GONE);
                bsub.setVisibility(View.VISIBLE);
            } else {
                prevbtn.setEnabled(true);
                prevbtn.setVisibility(View.VISIBLE);
                nextbtn.setEnabled(true);
                nextbtn.setVisibility(View.VISIBLE);
                bsub.setVisibility(View.GONE);
            }
        } else if (attendedans.contains(quiz_id.get(questionnum) + "4")) {
            relayopD.setBackgroundResource(R.drawable.attendedanswer);
            btans0.setEnabled(false);
            btans1.setEnabled(false);
            btans2.setEnabled(false);
            btans3.setEnabled(false);
            if (questionnum == 0) {
                prevbtn.setEnabled(false);
                prevbtn.setVisibility(View.GONE);
                nextbtn.setEnabled(true);
                nextbtn.setVisibility(View.VISIBLE);
                bsub.setVisibility(View.GONE);
            } else if (questionnum == lesson_id.size() - 1) {
                prevbtn.setEnabled(false);
                prevbtn.setVisibility(View.GONE);
                nextbtn.setEnabled(false);
                nextbtn.setVisibility(View.GONE);
                bsub.setVisibility(View.VISIBLE);
            } else {
                prevbtn.setEnabled(true);
                prevbtn.setVisibility(View.VISIBLE);
                nextbtn.setEnabled(true);
                nextbtn.setVisibility(View.VISIBLE);
                bsub.setVisibility(View.GONE);
            }
        }
        // Html.fromHtml renders any markup in the question and option texts.
        txt_quest.setText(Html.fromHtml(question.get(questionnum)));
        // A null option hides its whole row, so a question with fewer than four answers shows
        // fewer rows.
        if (option_one.get(questionnum) == null) {
            relayopA.setVisibility(View.GONE);
        } else {
            relayopA.setVisibility(View.VISIBLE);
            btans0.setText(Html.fromHtml(option_one.get(questionnum)));
        }
        if (option_two.get(questionnum) == null) {
            relayopB.setVisibility(View.GONE);
        } else {
            relayopB.setVisibility(View.VISIBLE);
            btans1.setText(Html.fromHtml(option_two.get(questionnum)));
        }
        if (option_three.get(questionnum) == null) {
            relayopC.setVisibility(View.GONE);
        } else {
            relayopC.setVisibility(View.VISIBLE);
            btans2.setText(Html.fromHtml(option_three.get(questionnum)));
        }
        if (option_four.get(questionnum) == null) {
            relayopD.setVisibility(View.GONE);
        } else {
            relayopD.setVisibility(View.VISIBLE);
            btans3.setText(Html.fromHtml(option_four.get(questionnum)));
        }
        // Number prefix such as "3. " beside the question text.
        quesnum.setText((questionnum + 1) + ". ");
    }
    /**
     * Binds the activity's views. It must run after setContentView and before any handler is
     * attached, because every handler in onCreate dereferences these fields.
     */
    public void init() {
        progressDialog = new ProgressDialog(this);
        btans0 = findViewById(R.id.btans0);
        btans1 = findViewById(R.id.btans1);
        btans2 = findViewById(R.id.btans2);
        btans3 = findViewById(R.id.btans3);
        txt_quest = findViewById(R.id.txt_quest);
        quesnum = findViewById(R.id.quesnum);
        prevbtn = findViewById(R.id.prevbtn);
        nextbtn = findViewById(R.id.nextbtn);
        relayopA = findViewById(R.id.relayopA);
        relayopB = findViewById(R.id.relayopB);
        relayopC = findViewById(R.id.relayopC);
        relayopD = findViewById(R.id.relayopD);
        bsub = findViewById(R.id.bsub);
        txt_qnum = findViewById(R.id.txt_qnum);
        timeset = findViewById(R.id.timeset);
        parent_view = findViewById(R.id.activityview);
    }

    /**
     * Asks the server whether the app is under maintenance and, if so, shows an alert whose button
     * exits the app. With no connection it only shows the internet alert. It needs sessionManager
     * to be set first, because the request sends its token.
     */
    public void maintencecheck() {
        if (new ConnectionDetector(AssessmentModule.this).isConnectingToInternet()) {
            // OkHttp's execute() blocks, and Android forbids network work on the main thread, so
            // the request runs on a new thread and hands its result back through runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        String apiURL = APIClient.BASE_URL + "app_maintenance_status";
                        // A fresh client per call, with 120 s connect and write timeouts and a 300
                        // s read timeout.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        FormBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        Request request = new Request.Builder()
                                .url(apiURL)
                                .post(formBody)
                                .build();
                        okhttp3.Response response = client.newCall(request).execute();
                        String jsonData = null;
                        try {
                            // A read failure is logged and rethrown into the outer catch, which
                            // only logs it.
                            jsonData = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("JSONDATA_API", jsonData);
                        JSONObject Jobject = new JSONObject(jsonData);
                        // Defaults to "0", so a false status leaves the app usable; only
                        // results[0].app_maintence equal to "1" raises the alert.
                        String ismaintenance = "0";
                        if (Jobject.getBoolean("status")) {
                            ismaintenance = Jobject.getJSONArray("results").getJSONObject(0).getString("app_maintence");
                        }
                        Log.d("NEWSAPI_JSON", jsonData);


                        // Copied into a final local so the UI runnable can capture it.
                        final String finalismaintenance = ismaintenance;
                        AssessmentModule.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (finalismaintenance.equals("1")) {
                                    AppUtils.setupButtons(AppUtils.setupDialog(new DialogBuilder(AssessmentModule.this).setTitle("Alert"),
                                            ui.dialog.alert.DialogStyle.UP, "Application Under Maintenance", R.color.black_text, "CLOSE"),
                                            R.color.black_text, R.color.button, false).OnPositiveClicked(new ui.dialog.alert.DialogClickListener() {
                                        @Override
                                        public void OnClick() {
                                            // Opens the home screen, finishes this activity and
                                            // then ends the whole process with System.exit(0).
                                            Intent i = AppUtils.buildHomeIntent(sessionManager, finalismaintenance, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                            startActivity(i);
                                            finish();
                                            System.exit(0);
                                        }
                                    }).build();
                                }
                            }
                        });

                    } catch (final JSONException | IOException e) {
                        // JSON and IO failures are only logged; the posted runnable is empty, so
                        // the exam carries on.
                        e.printStackTrace();
                        AssessmentModule.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }

                }
            }).start();
        } else {
            AlertHelper.AlertInternet(AssessmentModule.this);
        }

    }

    /**
     * Asks for confirmation before leaving. "yes" opens PileActivity and finishes this screen,
     * which leads to onDestroy freeing the timer and wake lock; "no" just dismisses the dialog.
     * The action bar's up arrow reaches this too, through onSupportNavigateUp.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(this);
        builder.setMessage("Do you want to finish the exam?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(AssessmentModule.this, PileActivity.class);
                        startActivity(i);
                        finish();
                    }
                });

        builder.setNegativeButton("no", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                //  Action for 'NO' Button
                dialog.cancel();
            }
        });
        //Creating dialog box
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sets up in a fixed order: layout, wake lock, result dialog, view binding, session,
     * maintenance check, API client, timer, question download, then all click handlers. The
     * handlers are attached before the download finishes, but questions appear only once
     * onResponse calls getQuestionView.
     */
    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assessmentpage);
        // Shows the up arrow, which onSupportNavigateUp routes to the exit confirmation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final PowerManager pm = (PowerManager) this
                .getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, for the whole exam; the tag
        // string only labels the lock.
        this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                "My Tag");
        this.mWakeLock.acquire();
        opendialog = new Dialog(this);
        opendialog.setContentView(R.layout.assessmentresult);
        opendialog.setCancelable(false);
        // Content-wide, full-height window on a transparent background, so only the layout's own
        // drawing shows; since it is not cancelable, it stays until its button is pressed.
        opendialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        opendialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        init();
        // Must be set before maintencecheck, whose thread reads the token from it.
        sessionManager = new SessionPrefs(this);
        maintencecheck();
        pointsearned = opendialog.findViewById(R.id.pointsearned);
        submitresult = opendialog.findViewById(R.id.submitresult);
        coorrectans = opendialog.findViewById(R.id.coorrectans);
        apiInterface = APIClient.getClient().create(APIInterface.class);

        // Hides back and submit before any question is loaded.
        if (questionnum == 0) {
            prevbtn.setEnabled(false);
            prevbtn.setVisibility(View.GONE);
            bsub.setVisibility(View.GONE);
        }
        // Cleared so the timer's end can tell whether any answer was tapped on this screen; every
        // answer handler sets it back to true.
        sessionManager.setQuizButtonClick(false);
        // 600 000 ms in total, with a tick every 1000 ms.
        timer = new CountDownTimer(600 * 1000, 1000) {
            @Override
            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time by subtracting the larger units. For example, 599 000
                // ms gives 0 h, 9 min and 599 - 540 = 59 s, shown as "00:09:59".
                String hms = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                System.out.println(hms);
                timeset.setText(hms);
            }

            @Override
            public void onFinish() {
                timeset.setText("done!");
                // If anything was answered, the score is posted. Otherwise the dialog shows the
                // local count without sending anything; with no tap since onCreate, that count is
                // 0 out of the question count.
                if (sessionManager.getQuizButtonClick()) {
                    submitresult();
                } else {
                    opendialog.show();
                    ImageView gifImageView = opendialog.findViewById(R.id.gifimg);
                    Glide.with(AssessmentModule.this)
                            .load(R.drawable.animated)
                            .diskCacheStrategy(DiskCacheStrategy.DATA).into(gifImageView);

                    // On this path the points shown are the plain count, not doubled.
                    pointsearned.setText("" + correctans.size());
                    coorrectans.setText("Correct Answers : " + correctans.size() + "/" + quiz_id.size());
                }

            }
        }.start();

        if (new ConnectionDetector(AssessmentModule.this).isConnectingToInternet()) {
            // Loads by lesson id and profile language, while submitresult sends getLanguageid
            // instead.
            Call<QuizQuestionListResponse> call = apiInterface.getAssessment(sessionManager.getLessonid(), sessionManager.getProfileLanguage(), sessionManager.getToken());
            progressDialog.show();
            call
                    .enqueue(new retrofit2.Callback<QuizQuestionListResponse>() {
                        @Override
                        public void onFailure(Call<QuizQuestionListResponse> call, Throwable t) {
                            // On failure the lists stay empty and no question is drawn; only the
                            // spinner is closed.
                            Log.d("wperi", lesson_id.size() + t.getMessage());
                            progressDialog.cancel();
                        }

                        @Override
                        public void onResponse(Call<QuizQuestionListResponse> call, Response<QuizQuestionListResponse> response) {
                            resource = response.body();
                            // A null body toasts the HTTP status message; a body without results
                            // toasts the server's message.
                            if (resource == null || resource.getResults() == null) {
                                Toast.makeText(AssessmentModule.this, resource == null ? response.message() : resource.getMessage(), Toast.LENGTH_SHORT).show();
                                progressDialog.cancel();
                                return;
                            }
                            // Appends rather than replaces, so all nine lists grow in step.
                            for (QuizQuestion model : resource.getResults()) {
                                lesson_id.add(model.getLesson_id());
                                round_id.add(model.getRound_id());
                                quiz_id.add(model.getQuiz_id());
                                question.add(model.getQuestion());
                                option_one.add(model.getOption_one());
                                option_two.add(model.getOption_two());
                                option_three.add(model.getOption_three());
                                option_four.add(model.getOption_four());
                                correct_answer.add(model.getCorrect_answer());
                            }
                            Log.d("wperi", lesson_id.size() + "");
                            // getQuestionView indexes the lists at questionnum, so it is skipped
                            // for an empty result to avoid an out-of-range read.
                            if (!lesson_id.isEmpty()) {
                                getQuestionView();
                            }

                            progressDialog.cancel();
                        }
                    });
        } else {
            AlertHelper.AlertInternet(AssessmentModule.this);
        }

        // Moves one question forward. Resetting check lets the next question score once, and the
        // answers are re-enabled so an unanswered question can be tapped. The arrow settings made
        // here are replaced by getQuestionView, which decides them from attendedans.
        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check = 0;
                prevbtn.setEnabled(true);
                nextbtn.setEnabled(true);
                prevbtn.setVisibility(View.VISIBLE);
                nextbtn.setVisibility(View.VISIBLE);
                btans0.setEnabled(true);
                btans1.setEnabled(true);
                btans2.setEnabled(true);
                btans3.setEnabled(true);
                relayopA.setBackgroundResource(R.drawable.blackborder);
                relayopB.setBackgroundResource(R.drawable.blackborder);
                relayopC.setBackgroundResource(R.drawable.blackborder);
                relayopD.setBackgroundResource(R.drawable.blackborder);
                questionnum++;
                if (questionnum == lesson_id.size() - 1) {
                    nextbtn.setEnabled(false);
                    nextbtn.setVisibility(View.GONE);
                }
                getQuestionView();
            }
        });

        // Moves back one question. check is not reset here, so its value carries over.
        // getQuestionView then restores the earlier question's locked answer and its controls from
        // attendedans.
        prevbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionnum--;
                nextbtn.setEnabled(true);
                nextbtn.setVisibility(View.VISIBLE);
                btans0.setEnabled(true);
                btans1.setEnabled(true);
                btans2.setEnabled(true);
                btans3.setEnabled(true);
                relayopA.setBackgroundResource(R.drawable.blackborder);
                relayopB.setBackgroundResource(R.drawable.blackborder);
                relayopC.setBackgroundResource(R.drawable.blackborder);
                relayopD.setBackgroundResource(R.drawable.blackborder);
                if (questionnum == 0) {
                    prevbtn.setEnabled(false);
                    prevbtn.setVisibility(View.GONE);
                }
                getQuestionView();
            }
        });
        // Handles a tap on option one; the other three handlers follow the same flow with their
        // own digit, field name and row. The tap is always recorded in attendedans. A correct tap
        // counts only when check is 0, marks the row correct and shows controls for the position.
        // A wrong tap removes the question's id from correctans, blinks the row and hides both
        // arrows.
        btans0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendedans.add(quiz_id.get(questionnum) + "1");

                // correct_answer holds a field name, so option one is right when it reads
                // "option_one".
                if ("option_one".equals(correct_answer.get(questionnum))) {
                    // The first correct tap scores and raises check, so repeat taps cannot add the
                    // same id twice.
                    if (check == 0) {
                        correctans.add(quiz_id.get(questionnum));
                        check++;
                    }
                    relayopA.setBackgroundResource(R.drawable.correct_answer);
                    relayopB.setBackgroundResource(R.drawable.blackborder);
                    relayopC.setBackgroundResource(R.drawable.blackborder);
                    relayopD.setBackgroundResource(R.drawable.blackborder);
                    if (questionnum == 0) {
                        prevbtn.setEnabled(false);
                        prevbtn.setVisibility(View.GONE);
                        // With a single question there is nowhere to go: size 1 hides next and
                        // shows submit, while size 2 or more shows next and hides submit.
                        nextbtn.setEnabled(lesson_id.size() > 1);
                        nextbtn.setVisibility(lesson_id.size() > 1 ? View.VISIBLE : View.GONE);
                        bsub.setVisibility(lesson_id.size() > 1 ? View.GONE : View.VISIBLE);
                    } else {
                        if (questionnum == lesson_id.size() - 1) {
                            prevbtn.setEnabled(true);
                            prevbtn.setVisibility(View.VISIBLE);
                            nextbtn.setEnabled(false);
                            nextbtn.setVisibility(View.GONE);
                            bsub.setVisibility(View.VISIBLE);
                        } else {
                            prevbtn.setEnabled(true);
                            prevbtn.setVisibility(View.VISIBLE);
                            nextbtn.setEnabled(true);
                            nextbtn.setVisibility(View.VISIBLE);
                            bsub.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Any wrong tap undoes an earlier correct score: correct then wrong leaves
                    // check at 2 with the id removed. Wrong then correct shows the arrows again
                    // but adds nothing, because check is then 1.
                    check++;
                    correctans.remove(quiz_id.get(questionnum));
                    animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.blink);
                    relayopA.setBackgroundResource(R.drawable.wrong_answer);
                    relayopB.setBackgroundResource(R.drawable.blackborder);
                    relayopC.setBackgroundResource(R.drawable.blackborder);
                    relayopD.setBackgroundResource(R.drawable.blackborder);
                    relayopA.startAnimation(animBlink);
                    // Both arrows stay hidden until a correct option is tapped; the answer buttons
                    // stay enabled so that can happen.
                    prevbtn.setEnabled(false);
                    prevbtn.setVisibility(View.GONE);
                    nextbtn.setEnabled(false);
                    nextbtn.setVisibility(View.GONE);
                }
                // Tells the timer's onFinish that an answer exists, so the score gets posted.
                sessionManager.setQuizButtonClick(true);
            }
        });
        // Same flow as option one, for option two, row B and digit 2.
        btans1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendedans.add(quiz_id.get(questionnum) + "2");
                if ("option_two".equals(correct_answer.get(questionnum))) {
                    if (check == 0) {
                        correctans.add(quiz_id.get(questionnum));
                        check++;
                    }
                    relayopB.setBackgroundResource(R.drawable.correct_answer);
                    relayopA.setBackgroundResource(R.drawable.blackborder);
                    relayopC.setBackgroundResource(R.drawable.blackborder);
                    relayopD.setBackgroundResource(R.drawable.blackborder);
                    if (questionnum == 0) {
                        prevbtn.setEnabled(false);
                        prevbtn.setVisibility(View.GONE);
                        nextbtn.setEnabled(lesson_id.size() > 1);
                        nextbtn.setVisibility(lesson_id.size() > 1 ? View.VISIBLE : View.GONE);
                        bsub.setVisibility(lesson_id.size() > 1 ? View.GONE : View.VISIBLE);
                    } else {
                        if (questionnum == lesson_id.size() - 1) {
                            prevbtn.setEnabled(true);
                            prevbtn.setVisibility(View.VISIBLE);
                            nextbtn.setEnabled(false);
                            nextbtn.setVisibility(View.GONE);
                            bsub.setVisibility(View.VISIBLE);
                        } else {
                            prevbtn.setEnabled(true);
                            prevbtn.setVisibility(View.VISIBLE);
                            nextbtn.setEnabled(true);
                            nextbtn.setVisibility(View.VISIBLE);
                            bsub.setVisibility(View.GONE);
                        }
                    }
                } else {
                    check++;
                    correctans.remove(quiz_id.get(questionnum));
                    animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.blink);
                    relayopB.setBackgroundResource(R.drawable.wrong_answer);
                    relayopA.setBackgroundResource(R.drawable.blackborder);
                    relayopC.setBackgroundResource(R.drawable.blackborder);
                    relayopD.setBackgroundResource(R.drawable.blackborder);
                    relayopB.startAnimation(animBlink);
                    prevbtn.setEnabled(false);
                    prevbtn.setVisibility(View.GONE);
                    nextbtn.setEnabled(false);
                    nextbtn.setVisibility(View.GONE);
                }
                sessionManager.setQuizButtonClick(true);
            }

        });
        // Same flow as option one, for option three, row C and digit 3.
        btans2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendedans.add(quiz_id.get(questionnum) + "3");
                if ("option_three".equals(correct_answer.get(questionnum))) {
                    if (check == 0) {
                        correctans.add(quiz_id.get(questionnum));
                        check++;
                    }
                    relayopC.setBackgroundResource(R.drawable.correct_answer);
                    relayopB.setBackgroundResource(R.drawable.blackborder);
                    relayopA.setBackgroundResource(R.drawable.blackborder);
                    relayopD.setBackgroundResource(R.drawable.blackborder);
                    if (questionnum == 0) {
                        prevbtn.setEnabled(false);
                        prevbtn.setVisibility(View.GONE);
                        nextbtn.setEnabled(lesson_id.size() > 1);
                        nextbtn.setVisibility(lesson_id.size() > 1 ? View.VISIBLE : View.GONE);
                        bsub.setVisibility(lesson_id.size() > 1 ? View.GONE : View.VISIBLE);
                    } else {
                        if (questionnum == lesson_id.size() - 1) {
                            prevbtn.setEnabled(true);
                            prevbtn.setVisibility(View.VISIBLE);
                            nextbtn.setEnabled(false);
                            nextbtn.setVisibility(View.GONE);
                            bsub.setVisibility(View.VISIBLE);
                        } else {
                            prevbtn.setEnabled(true);
                            prevbtn.setVisibility(View.VISIBLE);
                            nextbtn.setEnabled(true);
                            nextbtn.setVisibility(View.VISIBLE);
                            bsub.setVisibility(View.GONE);
                        }
                    }
                } else {
                    check++;
                    correctans.remove(quiz_id.get(questionnum));
                    animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.blink);
                    relayopC.setBackgroundResource(R.drawable.wrong_answer);
                    relayopB.setBackgroundResource(R.drawable.blackborder);
                    relayopA.setBackgroundResource(R.drawable.blackborder);
                    relayopD.setBackgroundResource(R.drawable.blackborder);
                    relayopC.startAnimation(animBlink);
                    prevbtn.setEnabled(false);
                    prevbtn.setVisibility(View.GONE);
                    nextbtn.setEnabled(false);
                    nextbtn.setVisibility(View.GONE);
                }
                sessionManager.setQuizButtonClick(true);
            }
        });
        // Same flow as option one, for option four, row D and digit 4.
        btans3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendedans.add(quiz_id.get(questionnum) + "4");
                if ("option_four".equals(correct_answer.get(questionnum))) {
                    if (check == 0) {
                        correctans.add(quiz_id.get(questionnum));
                        check++;
                    }
                    relayopD.setBackgroundResource(R.drawable.correct_answer);
                    relayopB.setBackgroundResource(R.drawable.blackborder);
                    relayopC.setBackgroundResource(R.drawable.blackborder);
                    relayopA.setBackgroundResource(R.drawable.blackborder);
                    if (questionnum == 0) {
                        prevbtn.setEnabled(false);
                        prevbtn.setVisibility(View.GONE);
                        nextbtn.setEnabled(lesson_id.size() > 1);
                        nextbtn.setVisibility(lesson_id.size() > 1 ? View.VISIBLE : View.GONE);
                        bsub.setVisibility(lesson_id.size() > 1 ? View.GONE : View.VISIBLE);
                    } else {
                        if (questionnum == lesson_id.size() - 1) {
                            prevbtn.setEnabled(true);
                            prevbtn.setVisibility(View.VISIBLE);
                            nextbtn.setEnabled(false);
                            nextbtn.setVisibility(View.GONE);
                            bsub.setVisibility(View.VISIBLE);
                        } else {
                            prevbtn.setEnabled(true);
                            prevbtn.setVisibility(View.VISIBLE);
                            nextbtn.setEnabled(true);
                            nextbtn.setVisibility(View.VISIBLE);
                            bsub.setVisibility(View.GONE);
                        }
                    }
                } else {
                    check++;
                    correctans.remove(quiz_id.get(questionnum));
                    animBlink = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.blink);
                    relayopD.setBackgroundResource(R.drawable.wrong_answer);
                    relayopB.setBackgroundResource(R.drawable.blackborder);
                    relayopC.setBackgroundResource(R.drawable.blackborder);
                    relayopA.setBackgroundResource(R.drawable.blackborder);
                    relayopD.startAnimation(animBlink);
                    prevbtn.setEnabled(false);
                    prevbtn.setVisibility(View.GONE);
                    nextbtn.setEnabled(false);
                    nextbtn.setVisibility(View.GONE);
                }
                sessionManager.setQuizButtonClick(true);
            }
        });
        // Disabled so a second tap cannot send the score twice while the request runs; the
        // failure, non-success and offline paths of submitresult enable it again.
        bsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bsub.setEnabled(false);
                submitresult();
            }
        });

        // Leaves for PileActivity after the result is shown; finish() leads to onDestroy, which
        // cancels the timer and releases the wake lock.
        submitresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bsub.setEnabled(true);
                Intent i = new Intent(AssessmentModule.this, PileActivity.class);
                startActivity(i);
                finish();
            }
        });
    }



    /**
     * Cancelling the timer stops onTick and onFinish from touching views or submitting after the
     * screen is gone, and the release pairs with the acquire in onCreate.
     */
    @Override
    public void onDestroy() {
        timer.cancel();
        this.mWakeLock.release();
        super.onDestroy();
    }

    /**
     * Treats the action bar's up arrow like the back key, so it also asks for confirmation;
     * returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Posts the score for the current lesson and shows the result dialog on success. Points are
     * two per correct answer: 3 correct out of 5 questions sends points "6", total "5" and correct
     * "3". The timer is already stopped once the request starts, so after a failure only bsub can
     * retry.
     */
    public void submitresult() {
        // Once the result is sent, the timer's end sends nothing more.
        timer.cancel();
        // When offline, nothing is sent and submit is re-enabled.
        if (new ConnectionDetector(AssessmentModule.this).isConnectingToInternet()) {
            Call<SubmitAssessmentResponse> call2 = apiInterface.getSubmitass(sessionManager.getLessonid(), sessionManager.getLanguageid(), sessionManager.getToken(), "" + correctans.size() * 2, "" + lesson_id.size(), "" + correctans.size(), "1");
            call2
                    .enqueue(new retrofit2.Callback<SubmitAssessmentResponse>() {
                        @Override
                        public void onFailure(Call<SubmitAssessmentResponse> call, Throwable t) {
                            Log.d("onFailure", String.valueOf(t.getMessage()));
                            // Re-enabling lets the user retry the submit after the internet alert.
                            bsub.setEnabled(true);
                            AlertHelper.AlertInternet(AssessmentModule.this);
                        }

                        @Override
                        public void onResponse(Call<SubmitAssessmentResponse> call, Response<SubmitAssessmentResponse> response) {
                            try {
                                resourceass = response.body();
                                // Only a body with a true status opens the dialog. Otherwise
                                // submit is re-enabled and a toast shows the HTTP or server
                                // message.
                                if (resourceass != null && resourceass.getStatus()) {
                                    opendialog.show();
                                    Log.d("dfljslkd", "" + correctans.size());
                                    // Zero correct shows the animated image and 0 points. Any
                                    // other count shows the giphy image and the doubled score, so
                                    // 4 of 10 shows "8" and "Correct Answers : 4/10".
                                    if (correctans.size() == 0) {
                                        ImageView gifImageView = opendialog.findViewById(R.id.gifimg);
                                        Glide.with(AssessmentModule.this)
                                                .load(R.drawable.animated)
                                                .diskCacheStrategy(DiskCacheStrategy.DATA).into(gifImageView);

                                        pointsearned.setText("" + correctans.size());
                                        coorrectans.setText("Correct Answers : " + correctans.size() + "/" + quiz_id.size());
                                    } else {
                                        ImageView gifImageView = opendialog.findViewById(R.id.gifimg);
                                        Glide.with(AssessmentModule.this)
                                                .load(R.drawable.giphy)
                                                .diskCacheStrategy(DiskCacheStrategy.DATA).into(gifImageView);

                                        pointsearned.setText("" + correctans.size() * 2);
                                        coorrectans.setText("Correct Answers : " + correctans.size() + "/" + quiz_id.size());
                                    }
                                } else {
                                    bsub.setEnabled(true);
                                    Toast.makeText(AssessmentModule.this, resourceass == null ? response.message() : resourceass.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            } catch (NullPointerException e) {
                                // A NullPointerException here is logged locally and to
                                // CrashLogger; bsub stays disabled in that case.
                                Log.d("ResponseError", e.toString());
                                app.core.CrashLogger.d("ResponseError", e.toString());
                            }
                        }
                    });

        } else {
            bsub.setEnabled(true);
            AlertHelper.AlertInternet(AssessmentModule.this);
        }

    }
}
