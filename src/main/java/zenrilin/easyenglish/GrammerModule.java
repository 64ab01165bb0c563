/*
 * Runs a timed multiple-choice grammar test on one screen. It loads a level's questions from the
 * server into parallel lists, shows one question at a time with four option rows, marks each tap
 * as right or wrong, and posts the score when submit is pressed or the ten-minute countdown ends.
 * The index questionnum is the shared cursor: the option handlers, the next and previous arrows
 * and getQuestionView all read it to pick from the lists and to decide which arrows and whether
 * submit show. Tapped options go into attendedans and scored questions into correctans, and the
 * submitted score is built from correctans. A background maintenance check runs at start and can
 * close the app, and a screen wake lock is held from creation until the activity is destroyed.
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

import app.api.model.LevelQuestion;
import app.api.model.LevelQuestionListResponse;
import app.api.model.SubmitAssessmentResponse;
import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;
import app.core.CrashLogger;
import app.common.AppUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ui.dialog.alert.DialogStyle;
import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in public fields so the anonymous listeners and callbacks below can read and
 * change it. Those all run on the main thread, except the worker in maintencecheck, which only
 * reads the session and posts its UI work back with runOnUiThread.
 */
public class GrammerModule extends AppCompatActivity {
    /**
     * Retrofit service created in onCreate from APIClient; it is used for both the question fetch
     * and the score submit.
     */
    public APIInterface apiInterface;
    /**
     * Created in init and shown only while the question list is loading.
     */
    public ProgressDialog progressDialog;
    public TextView btans0, btans1, btans2, btans3;
    public TextView txt_quest, quesnum, txt_qnum, timeset;
    public ImageView nextbtn, prevbtn;
    public RelativeLayout parent_view, relayopA, relayopB, relayopC, relayopD;
    /**
     * Body of the question request, kept after the lists have been filled from it.
     */
    public LevelQuestionListResponse resource;
    public SubmitAssessmentResponse resourceass;
    /**
     * lesson_id through correct_answer are parallel lists filled in one loop from the question
     * response, so one index gives one question's topic id, level id, question id, text, four
     * options and answer key. lesson_id's size is the question count used for the bounds checks
     * and sent as the total with the score.
     */
    public ArrayList<String> lesson_id = new ArrayList<String>();
    public ArrayList<String> round_id = new ArrayList<String>();
    public ArrayList<String> quiz_id = new ArrayList<String>();
    public ArrayList<String> question = new ArrayList<String>();
    public ArrayList<String> option_one = new ArrayList<String>();
    public ArrayList<String> option_two = new ArrayList<String>();
    public ArrayList<String> option_three = new ArrayList<String>();
    public ArrayList<String> option_four = new ArrayList<String>();
    /**
     * Each entry names the right option field, one of option_one to option_four. The handlers
     * compare it after trimming, so stray spaces still match, but any other spelling scores every
     * tap as wrong.
     */
    public ArrayList<String> correct_answer = new ArrayList<String>();
    public Button bsub, submitresult;
    /**
     * Zero-based cursor into the parallel lists; the arrows move it by one and getQuestionView
     * reads it.
     */
    public int questionnum = 0;
    /**
     * Ids of questions scored as correct. An id enters only on a correct tap while check is 0, and
     * leaves on any wrong tap, so the list's size is the correct count. For example, right then
     * wrong leaves the question out, and wrong then right never adds it because check is already
     * 1.
     */
    public ArrayList<String> correctans = new ArrayList<String>();
    public Animation animBlink;
    /**
     * Every tapped option, stored as question id plus a digit 1 to 4, in tap order. Because this
     * is a set, tapping the same option twice stores it once, but tapping two options of one
     * question stores both entries.
     */
    public Set<String> attendedans = new LinkedHashSet<String>();
    /**
     * Result dialog, built once in onCreate and not cancelable, so its own button is the only way
     * out of it.
     */
    public Dialog opendialog;
    /**
     * Ten-minute countdown started in onCreate; submitresult and onDestroy cancel it.
     */
    public CountDownTimer timer = null;
    public TextView pointsearned, coorrectans;
    /**
     * This counts taps on the current question. A correct answer is only scored while it is still
     * 0, and the next and previous arrows reset it.
     */
    public int check = 0;
    public int correct_ans = 0;
    /**
     * Screen wake lock acquired in onCreate so the display stays on during the test.
     */
    public PowerManager.WakeLock mWakeLock;
    /**
     * Session store for the token, the lesson, level and language ids, and the flag that tells
     * whether any option was tapped.
     */
    public SessionPrefs sessionManager;

    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view in it.
        setContentView(R.layout.grammerpage);
        // Shows the action bar's up arrow; its tap is routed to onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        mWakeLock.acquire();
        Log.d("Grammer","Grammer");
        // The result dialog is prepared up front, full height with a transparent background. The
        // timer end and the submit reply can then show it without building it again.
        opendialog = new Dialog(GrammerModule.this);
        opendialog.setContentView(R.layout.assessmentresult);
        opendialog.setCancelable(false);
        opendialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.FILL_PARENT);
        opendialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // init must run before the code below, which uses prevbtn, bsub and progressDialog.
        init();
        // The session is created before maintencecheck, which reads the token from it on its
        // worker thread.
        sessionManager = new SessionPrefs(GrammerModule.this);
        maintencecheck();
        // These three views belong to the result dialog, not the activity layout, so they are
        // looked up on opendialog.
        pointsearned = opendialog.findViewById(R.id.pointsearned);
        submitresult = opendialog.findViewById(R.id.submitresult);
        coorrectans = opendialog.findViewById(R.id.coorrectans);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // questionnum still holds its initial 0 here, so the previous arrow and submit start
        // hidden.
        if (questionnum == 0) {
            prevbtn.setEnabled(false);
            prevbtn.setVisibility(View.GONE);
            bsub.setVisibility(View.GONE);
        } else {
            bsub.setVisibility(View.VISIBLE);
        }
        // The tap flag is stored in the session and read when the timer ends, so it is cleared
        // before the countdown starts. Each option handler sets it again.
        sessionManager.setQuizButtonClick(false);
        // Counts down 600000 ms in one-second ticks and shows the time left as hours, minutes and
        // seconds.
        timer = new CountDownTimer(1000 * 60 * 10, 1000) {
            @Override
            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {
                // Each part is the remainder after the larger unit. At 599000 ms the hours are 0,
                // the minutes 9 and the seconds 599 minus 540, which gives 00:09:59.
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                System.out.println(hms);
                timeset.setText(hms);
            }

            @Override
            public void onFinish() {
                timeset.setText("done!");
                // If any option was tapped, the score is posted as usual; otherwise the result
                // dialog is filled locally and nothing is sent.
                if (sessionManager.getQuizButtonClick()) {
                    submitresult();
                } else {
                    // The dialog is shown first and then filled; Glide loads the animated drawable
                    // into gifimg, caching the data on disk.
                    opendialog.show();
                    ImageView imageView = opendialog.findViewById(R.id.gifimg);
                    Glide.with(GrammerModule.this).load(R.drawable.animated)
                            .diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
                    // Here the points field shows the plain correct count, not the doubled score
                    // that submitresult shows.
                    pointsearned.setText("" + correctans.size());
                    coorrectans.setText("Correct Answers : " + correctans.size() + "/" + quiz_id.size());
                }
            }
        }.start();
        // The question fetch starts only when a connection is reported; otherwise the internet
        // alert shows and the lists stay empty.
        if (new ConnectionDetector(GrammerModule.this).isConnectingToInternet()) {
            // Sends the lesson id, a fixed "7", the token and the level id taken from the session.
            Call<LevelQuestionListResponse> call = apiInterface.getgrammerAssessment(sessionManager.getLessonid(), "7", sessionManager.getToken(), sessionManager.getLevelid());
            // The progress dialog is shown before the enqueue, and every callback path below
            // cancels it.
            progressDialog.show();

            call.enqueue(new Callback<LevelQuestionListResponse>() {
                @Override
                public void onResponse(Call<LevelQuestionListResponse> call, Response<LevelQuestionListResponse> response) {
                    // Retrofit delivers this callback on the main thread, so the lists and views
                    // can be changed directly here.
                    resource = response.body();
                    // A missing body or result list shows the HTTP message or the server message
                    // and stops, leaving the lists empty.
                    if (resource == null || resource.getResults() == null) {
                        Toast.makeText(GrammerModule.this, resource == null ? response.message() : resource.getMessage(), Toast.LENGTH_SHORT).show();
                        progressDialog.cancel();
                        return;
                    }
                    Log.d("Repose", resource.getResults().toString());
                    // Appends each question to all nine lists in the same order, which keeps them
                    // aligned by index.
                    for (LevelQuestion resultlevel : resource.getResults()) {
                        lesson_id.add(resultlevel.getTopic_id());
                        round_id.add(resultlevel.getLevel_id());
                        quiz_id.add(resultlevel.getQuestion_id());
                        question.add(resultlevel.getQuestion());
                        option_one.add(resultlevel.getOption_one());
                        option_two.add(resultlevel.getOption_two());
                        option_three.add(resultlevel.getOption_three());
                        option_four.add(resultlevel.getOption_four());
                        correct_answer.add(resultlevel.getCorrect_answer());
                    }
                    Log.d("wperi", "" + lesson_id.size());
                    // The first question can only be drawn once the lists are filled. That is why
                    // this call sits in the callback and not in onCreate. A level without questions
                    // draws none.
                    if (!lesson_id.isEmpty()) {
                        getQuestionView();
                    }
                    progressDialog.cancel();
                }

                @Override
                public void onFailure(Call<LevelQuestionListResponse> call, Throwable t) {
                    // On a failed request only the log and the progress dialog are touched, and
                    // the screen stays without questions.
                    Log.d("wperi", "" + sessionManager.getToken() + ", " + lesson_id.size() + t.getMessage());
                    progressDialog.cancel();
                }
            });

        } else {
            AlertHelper.AlertInternet(GrammerModule.this);
        }

        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next gives the target question a fresh tap count, enabled options, plain borders
                // and both arrows before the cursor moves.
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

                // After the step, reaching the last index hides next. With 5 questions, going from
                // 3 to 4 hides it, and getQuestionView then shows submit and may lock the options.
                questionnum++;
                if (questionnum == lesson_id.size() - 1) {
                    nextbtn.setEnabled(false);
                    nextbtn.setVisibility(View.GONE);
                } else if (questionnum == lesson_id.size() - 1) {
                    bsub.setVisibility(View.VISIBLE);
                }
                getQuestionView();
            }
        });

        prevbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back re-enables the options and the next arrow, with a fresh tap count as
                // for next. getQuestionView then locks them again if this question was already
                // answered.
                check = 0;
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
                // Back at index 0 the previous arrow is hidden again.
                if (questionnum == 0) {
                    prevbtn.setEnabled(false);
                    prevbtn.setVisibility(View.GONE);
                }
                getQuestionView();
            }
        });

        btans0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is recorded before grading, so the question counts as answered even when
                // the choice is wrong.
                attendedans.add(quiz_id.get(questionnum) + "1");
                // Rows A to D map to option_one to option_four. The other three handlers repeat
                // this logic with their own row, digit and option name.
                if ("option_one".equals(correct_answer.get(questionnum).trim())) {
                    if (check == 0) {
                        correctans.add(quiz_id.get(questionnum));
                        check++;
                    }
                    relayopA.setBackgroundResource(R.drawable.correct_answer);
                    relayopB.setBackgroundResource(R.drawable.blackborder);
                    relayopC.setBackgroundResource(R.drawable.blackborder);
                    relayopD.setBackgroundResource(R.drawable.blackborder);
                    // After a correct tap the controls follow the position. The first question
                    // shows only next, or only submit when the level has one question (size 1
                    // hides next and shows submit; size 10 shows next and hides submit). The last
                    // shows previous and submit, and any other question shows both arrows.
                    if (questionnum == 0) {
                        prevbtn.setEnabled(false);
                        prevbtn.setVisibility(View.GONE);
                        nextbtn.setEnabled(lesson_id.size() > 1);
                        nextbtn.setVisibility(lesson_id.size() > 1 ? View.VISIBLE : View.GONE);
                        bsub.setVisibility(lesson_id.size() > 1 ? View.GONE : View.VISIBLE);
                    } else if (questionnum == lesson_id.size() - 1) {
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
                } else {
                    // A wrong tap raises check so that a later correct tap on this visit is not
                    // scored, and takes the question out of correctans if it was in.
                    check++;
                    correctans.remove(quiz_id.get(questionnum));
                    // The blink animation is loaded on each wrong tap and played only on the
                    // tapped row; the other rows go back to the plain border.
                    animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    relayopA.setBackgroundResource(R.drawable.wrong_answer);
                    relayopB.setBackgroundResource(R.drawable.blackborder);
                    relayopC.setBackgroundResource(R.drawable.blackborder);
                    relayopD.setBackgroundResource(R.drawable.blackborder);
                    relayopA.startAnimation(animBlink);
                }
                // Marks that an answer was given, which makes the end of the timer post the score.
                sessionManager.setQuizButtonClick(true);
            }
        });
        btans1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored with digit 2, which getQuestionView later matches to row B when the
                // question is revisited.
                attendedans.add(quiz_id.get(questionnum) + "2");
                if ("option_two".equals(correct_answer.get(questionnum).trim())) {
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
                    } else if (questionnum == lesson_id.size() - 1) {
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
                } else {
                    check++;
                    correctans.remove(quiz_id.get(questionnum));
                    animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    relayopB.setBackgroundResource(R.drawable.wrong_answer);
                    relayopA.setBackgroundResource(R.drawable.blackborder);
                    relayopC.setBackgroundResource(R.drawable.blackborder);
                    relayopD.setBackgroundResource(R.drawable.blackborder);
                    relayopB.startAnimation(animBlink);
                }
                sessionManager.setQuizButtonClick(true);
            }
        });
        btans2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Digit 3 ties this tap to row C when the question is shown again.
                attendedans.add(quiz_id.get(questionnum) + "3");
                if ("option_three".equals(correct_answer.get(questionnum).trim())) {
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
                    } else if (questionnum == lesson_id.size() - 1) {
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
                } else {
                    check++;
                    correctans.remove(quiz_id.get(questionnum));
                    animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    relayopC.setBackgroundResource(R.drawable.wrong_answer);
                    relayopB.setBackgroundResource(R.drawable.blackborder);
                    relayopA.setBackgroundResource(R.drawable.blackborder);
                    relayopD.setBackgroundResource(R.drawable.blackborder);
                    relayopC.startAnimation(animBlink);
                }

                sessionManager.setQuizButtonClick(true);
            }
        });
        btans3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Digit 4 ties this tap to row D when the question is shown again.
                attendedans.add(quiz_id.get(questionnum) + "4");
                if ("option_four".equals(correct_answer.get(questionnum).trim())) {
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
                    } else if (questionnum == lesson_id.size() - 1) {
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
                } else {
                    check++;
                    correctans.remove(quiz_id.get(questionnum));
                    animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                    relayopD.setBackgroundResource(R.drawable.wrong_answer);
                    relayopB.setBackgroundResource(R.drawable.blackborder);
                    relayopC.setBackgroundResource(R.drawable.blackborder);
                    relayopA.setBackgroundResource(R.drawable.blackborder);
                    relayopD.startAnimation(animBlink);
                }

                sessionManager.setQuizButtonClick(true);
            }
        });

        bsub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled at once so repeated taps cannot send the score twice. It
                // is re-enabled from the result dialog button, or when the score was not taken.
                bsub.setEnabled(false);
                submitresult();
            }
        });
        submitresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result dialog button restores submit, opens the list screen and closes this one.
                bsub.setEnabled(true);
                Intent intent = new Intent(GrammerModule.this, GrammerList.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Sends the score. On success it shows the result dialog. On a false status or an error reply it
     * shows the server message, and on a failed connection the internet alert; both enable submit
     * again.
     */
    public void submitresult() {
        // Once the result is sent, the timer's end sends nothing more.
        timer.cancel();
        // Without a connection nothing is sent: submit is enabled again and the internet alert
        // shows.
        if (new ConnectionDetector(GrammerModule.this).isConnectingToInternet()) {
            // Sends the lesson id, language id and token, then the score as twice the correct
            // count, the question total, the correct count and a fixed "7", all as strings. With 4
            // right out of 10 these are "8", "10" and "4".
            Call<SubmitAssessmentResponse> call = apiInterface.getSubmitass(sessionManager.getLessonid(), sessionManager.getLanguageid(), sessionManager.getToken(), (correctans.size() * 2) + "", lesson_id.size() + "", correctans.size() + "", "7");

            call.enqueue(new Callback<SubmitAssessmentResponse>() {
                @Override
                public void onResponse(Call<SubmitAssessmentResponse> call, Response<SubmitAssessmentResponse> response) {
                    try {
                        resourceass = response.body();
                        // Only a body with a true status counts as accepted and opens the result
                        // dialog.
                        if (resourceass != null && resourceass.getStatus()) {
                            opendialog.show();
                            Log.d("dfljslkd", "" + correctans.size());
                            // With no correct answers the dialog shows the animated drawable and 0
                            // points; otherwise it shows giphy and the doubled score. So 4 right
                            // of 10 shows 8 and "Correct Answers : 4/10". quiz_id and lesson_id
                            // are filled in the same loop, so they have the same size.
                            if (correctans.size() == 0) {
                                ImageView imageView = opendialog.findViewById(R.id.gifimg);
                                Glide.with(GrammerModule.this).load(R.drawable.animated)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
                                pointsearned.setText("" + (correctans.size()));
                                coorrectans.setText("Correct Answers : " + correctans.size() + "/" + quiz_id.size());

                            } else {
                                ImageView imageView = opendialog.findViewById(R.id.gifimg);
                                Glide.with(GrammerModule.this).load(R.drawable.giphy)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
                                pointsearned.setText("" + (correctans.size() * 2));
                                coorrectans.setText("Correct Answers : " + correctans.size() + "/" + quiz_id.size());
                            }
                        } else {
                            bsub.setEnabled(true);
                            Toast.makeText(GrammerModule.this, resourceass == null ? response.message() : resourceass.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (NullPointerException e) {
                        // A null field lands here and is logged to both the log and the crash
                        // logger. No dialog is shown.
                        Log.d("ResponseError", e.toString());
                        CrashLogger.d("ResponseError", e.toString());
                    }
                }

                @Override
                public void onFailure(Call<SubmitAssessmentResponse> call, Throwable t) {
                    Log.d("onFailure", String.valueOf(t.getMessage()));
                    bsub.setEnabled(true);
                    AlertHelper.AlertInternet(GrammerModule.this);
                }
            });
        } else {
            bsub.setEnabled(true);
            AlertHelper.AlertInternet(GrammerModule.this);
        }
    }

    /**
     * Creates the progress dialog and looks up the activity's views; the lookups need the layout
     * that onCreate sets first.
     */
    public void init() {
        progressDialog = new ProgressDialog(GrammerModule.this);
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
     * Draws the question at questionnum and sets the option lock, the arrows and submit. It
     * indexes all the parallel lists, so they must be filled and questionnum must be in range. For
     * an unanswered question that is not the last, the arrows and submit are left as the caller
     * set them.
     */
    public void getQuestionView() {
        Log.d("Position", questionnum + " ");
        parent_view.setVisibility(View.VISIBLE);
        // Shows a one-based position over the total: index 2 of 10 shows 3/10.
        txt_qnum.setText((questionnum + 1) + "/" + lesson_id.size());
        // Borders are reset first so the previous question's marks do not carry over.
        relayopA.setBackgroundResource(R.drawable.blackborder);
        relayopB.setBackgroundResource(R.drawable.blackborder);
        relayopC.setBackgroundResource(R.drawable.blackborder);
        relayopD.setBackgroundResource(R.drawable.blackborder);
        Log.d("Ques", quiz_id.get(questionnum));
        Log.d("Ques", quiz_id.get(questionnum) + "1");
        Log.d("Ques", "" + attendedans.contains(quiz_id.get(questionnum) + "1"));
        Log.d("Attenda", attendedans.toString());
        // An already answered question shows the chosen option and locks all options
        if (attendedans.contains(quiz_id.get(questionnum) + "1")) {
            relayopA.setBackgroundResource(R.drawable.attendedanswer);
            btans0.setEnabled(false);
            btans1.setEnabled(false);
            btans2.setEnabled(false);
            btans3.setEnabled(false);
            // Position decides the controls here. The first question shows only next. The last
            // hides both arrows and shows submit. Any question in between shows both arrows and
            // submit.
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
            } else if (questionnum < lesson_id.size()) {
                prevbtn.setEnabled(true);
                prevbtn.setVisibility(View.VISIBLE);
                nextbtn.setEnabled(true);
                nextbtn.setVisibility(View.VISIBLE);
                bsub.setVisibility(View.VISIBLE);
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
            } else if (questionnum < lesson_id.size()) {
                prevbtn.setEnabled(true);
                prevbtn.setVisibility(View.VISIBLE);
                nextbtn.setEnabled(true);
                nextbtn.setVisibility(View.VISIBLE);
                bsub.setVisibility(View.VISIBLE);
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
            } else if (questionnum < lesson_id.size()) {
                prevbtn.setEnabled(true);
                prevbtn.setVisibility(View.VISIBLE);
                nextbtn.setEnabled(true);
                nextbtn.setVisibility(View.VISIBLE);
                bsub.setVisibility(View.VISIBLE);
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
            } else if (questionnum < lesson_id.size()) {
                prevbtn.setEnabled(true);
                prevbtn.setVisibility(View.VISIBLE);
                nextbtn.setEnabled(true);
                nextbtn.setVisibility(View.VISIBLE);
                bsub.setVisibility(View.VISIBLE);
            }
        } else if (questionnum == lesson_id.size() - 1) {
            // A level of one question has no other question to go to.
            prevbtn.setEnabled(questionnum > 0);
            prevbtn.setVisibility(questionnum > 0 ? View.VISIBLE : View.GONE);
            nextbtn.setEnabled(false);
            nextbtn.setVisibility(View.GONE);
            bsub.setVisibility(View.VISIBLE);
        }
        Log.d("Tageing", questionnum + "   --->   " + lesson_id.size());

        // Question and option text are parsed as HTML, so markup in the server text is rendered
        // rather than shown as tags.
        txt_quest.setText(Html.fromHtml(question.get(questionnum)));

        // A null option hides its row, so a question can offer fewer than four choices.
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
        // Shows the one-based number in front of the question, as "3. " for index 2.
        quesnum.setText((questionnum + 1) + ". ");
    }

    /**
     * Asks the server whether the app is under maintenance and, if so, shows an alert whose button
     * leaves the app. The request runs on its own thread because OkHttp's execute blocks, and
     * Android does not allow network calls on the main thread. Without a connection only the
     * internet alert is shown.
     */
    public void maintencecheck() {
        if (new ConnectionDetector(GrammerModule.this).isConnectingToInternet()) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Long timeouts, all on the worker thread: 120 seconds to connect and to
                        // write, 300 to read.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();
                        String getdata_url = APIClient.BASE_URL + "app_maintenance_status";
                        // The session token is sent as the form field accesstoken in a POST.
                        FormBody body = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        Request request = new Request.Builder()
                                .url(getdata_url)
                                .post(body)
                                .build();
                        okhttp3.Response response = client.newCall(request).execute();
                        String jsonData = null;
                        try {
                            // A failure while reading the body is printed and rethrown to the
                            // outer catch.
                            jsonData = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("JSONDATA_API", jsonData);
                        JSONObject Jobject = new JSONObject(jsonData);
                        // A missing status or malformed JSON throws JSONException, which is caught
                        // below, and then no alert shows.
                        boolean status = Jobject.getBoolean("status");
                        // Defaults to "0". Only a true status whose first result has app_maintence
                        // equal to "1" leads to the alert. An empty results array throws and lands
                        // in the catch.
                        String ismaintenance = "0";
                        if (status) {
                            JSONArray jsonArray = Jobject.getJSONArray("results");
                            JSONObject json = jsonArray.getJSONObject(0);
                            ismaintenance = json.getString("app_maintence");
                        }
                        Log.d("NEWSAPI_JSON", jsonData);
                        // Copied into a final local so the UI-thread runnable can capture it.
                        final String finalismaintenance = ismaintenance;
                        GrammerModule.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalismaintenance.equals("1")) {
                                    // The alert's close button opens a home intent built by
                                    // AppUtils, finishes this screen and ends the process with
                                    // System.exit.
                                    AppUtils.applyButtonColors(AppUtils.applyAlertStyle(new DialogBuilder(GrammerModule.this).setTitle("Alert"), DialogStyle.UP, "Application Under Maintenance", R.color.black_text, "CLOSE"), R.color.black_text, R.color.button, false).OnPositiveClicked(new DialogClickListener() {
                                        @Override
                                        public void OnClick() {
                                            Intent intent = AppUtils.buildHomeIntent(sessionManager, finalismaintenance, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                            startActivity(intent);
                                            finish();
                                            System.exit(0);
                                        }
                                    }).build();
                                }
                            }
                        });
                    } catch (JSONException | IOException e) {
                        // Errors are only printed, and the test screen stays open as if no
                        // maintenance were reported.
                        e.printStackTrace();
                        GrammerModule.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                }
            });

            thread.start();
        } else {
            AlertHelper.AlertInternet(GrammerModule.this);
        }

    }

    /**
     * Back asks for confirmation before leaving the exam. Answering "yes" opens the list screen
     * and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(GrammerModule.this);
        builder.setMessage("Do you want to finish the exam?");
        builder.setCancelable(true);
        builder.setPositiveButton("yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        Intent intent = new Intent(GrammerModule.this, GrammerList.class);
                        startActivity(intent);
                        finish();
                    }
                });
        // "no" only closes the dialog; because the dialog is cancelable, a tap outside it or the
        // back key closes it too.
        builder.setNegativeButton("no",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog,
                                        final int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow goes through the same confirmation; returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onDestroy() {
        // This is the matching release for the wake lock acquired in onCreate, done before the
        // superclass teardown. The timer stops with the screen.
        mWakeLock.release();
        timer.cancel();
        super.onDestroy();
    }
}
