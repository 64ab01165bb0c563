/*
 * Runs one round of a ten-question spelling quiz, one question per activity instance. The round
 * position and the database question index live in SessionPrefs. Each answer or timeout stores the
 * advanced values and relaunches this same activity. On launch, onCreate reads the stored
 * position. getValue loads that question's clue and answer, lays the answer's letters out as
 * bubbles, and starts a countdown sized to the word. Picking bubbles builds the attempt. A correct
 * first attempt is stored in the local database and moves on. At the end, submitresult counts the
 * stored correct answers, posts a score and shows a result dialog.
 */
package zenrilin.easyenglish;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import app.common.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.kienht.bubblepicker.BubblePickerListener;
import com.kienht.bubblepicker.adapter.BubblePickerAdapter;
import com.kienht.bubblepicker.model.PickerItem;

import com.kienht.bubblepicker.rendering.BubblePicker;
import com.luolc.emojirain.EmojiRainLayout;

import app.api.model.SpellathonResultResponse;
import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;

import io.github.krtkush.lineartimer.LinearTimer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import io.github.krtkush.lineartimer.LinearTimerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the countdown callbacks. animationComplete is the point where time runs out for the
 * current question.
 */
public class SpellathonActivityExper extends AppCompatActivity implements LinearTimer.TimerListener {

    public BubblePicker picker;
    public TextView subtitleTextView, coorrectans;
    public TextView answertext;
    /**
     * Letters the player has picked so far, in pick order. Joined together, they form the attempt
     * shown in answertext.
     */
    public ArrayList<String> arrayList = new ArrayList<>();
    // The bubbles behind arrayList's letters, in the same order.
    public ArrayList<PickerItem> pickedItems = new ArrayList<>();
    public Button nextques, bsubspell, submitresult;
    public ImageView spellathotime,titleTextprev, corrwrong;
    public CountDownTimer timer = null;
    public int startTime = 66000;
    private EmojiRainLayout mContainer;
    /**
     * Starts at 1 for each new instance. It becomes 2 after any wrong full-length attempt, so a
     * later correct spelling on the same screen is no longer recorded as correct.
     */
    public int correctimage = 1;
    public String valuestr;
    /**
     * questionnum is the position in the round read from prefs (1 to 11, where 11 means the round
     * is over); question is the stored start index sent back to prefs when advancing.
     */
    public int questionnum, question;
    public DatabaseHelper databaseHelper;
    public TextView pointsearned, pp_point_label, txtQuestionNo;
    public LinearTimerView linearTimerView;
    private LinearTimer linearTimer;
    public RelativeLayout rt_coins;
    public SessionPrefs sessionManager;
    public APIInterface apiInterface;
    public SpellathonResultResponse resourcespell;
    /**
     * The result dialog is built once in onCreate, and its views are looked up then. submitresult
     * only fills and shows it.
     */
    public Dialog opendialog;
    /**
     * Set in onCreate when the current question is the tenth, so that a timeout ends the round
     * instead of advancing.
     */
    public boolean status = false;

    /**
     * Runs when the countdown for this question expires. On the tenth question (status true) it
     * submits. Otherwise it stores the next position and relaunches this activity.
     */
    @Override
    public void animationComplete() {
        if (status) {
            submitresult();
        } else {
            // Before question 10 the position and the start index both move forward by one, e.g.
            // position 4 is stored as 5.
            if (questionnum < 10) {
                AppUtils.logValue(new StringBuilder(), questionnum, "", "QuestionTrack");
                sessionManager.setNumber(questionnum + 1);
                Log.d("sldjfwuer1", "" + sessionManager.getNum());
                sessionManager.setLimitNumberSpellex(question + 1, sessionManager.getendnumberspellex());
                Intent intent1 = new Intent(SpellathonActivityExper.this, SpellathonActivityExper.class);
                startActivity(intent1);
            } else if (questionnum == 10) {
                AppUtils.logValue(new StringBuilder(), questionnum, "", "sldjfwuer");
                sessionManager.setNumber(questionnum);
                Log.d("sldjfwuer1", "" + sessionManager.getNum());
                sessionManager.setLimitNumberSpellex(question, sessionManager.getendnumberspellex());
                Intent intent = new Intent(SpellathonActivityExper.this, SpellathonActivityExper.class);
                startActivity(intent);
            } else {
                submitresult();
            }
        }
    }

    /**
     * Looks up the clue and answer for the given position, splits the answer into one-letter
     * bubbles, and starts the countdown that calls animationComplete. Each bubble is its own
     * letter, so a word with repeated letters gets repeated bubbles.
     */
    public void getValue(int question_no) {
        Log.d("wpeirpoi", question_no + "");
        try {
            subtitleTextView.setText(databaseHelper.getparSpellque(question_no));
            valuestr = databaseHelper.getparSpellans(question_no);
            // A missing or empty answer falls back to the next position's answer. If that is also
            // null, the string calls below raise NullPointerException, which ends in submitresult.
            // An empty fallback gives no bubbles and a 15-second timer.
            if (valuestr == null || valuestr.isEmpty()) {
                valuestr = databaseHelper.getparSpellans(question_no + 1);
                if (!valuestr.isEmpty() && valuestr == null) {
                    return;
                }
            }
            // Spaces are removed so that multi-word answers become one run of letters. The
            // comparison in onBubbleSelected also strips whitespace, so both sides match.
            valuestr = valuestr.replaceAll("\\s", "");
            // Timer length: letter count plus fifteen, in seconds
            int tottime = valuestr.length() + 15;
            // Appending "000" multiplies by 1000. For "apple", 5 + 15 = 20 becomes 20000 ms.
            int duration1 = Integer.parseInt(tottime + "000");

            final String toInsert[] = new String[valuestr.length()];
            for (int i = 0; i < valuestr.length(); i++) {
                toInsert[i] = String.valueOf(valuestr.charAt(i));
            }
            for (String s : toInsert) {
                Log.d("haiahai", s);
            }
            getResources().obtainTypedArray(R.array.colors);
            picker.setSwipeMoveSpeed(0);
            picker.setAlwaysSelected(false);
            // The adapter serves one bubble per letter of the cleaned answer, each titled with
            // that letter, in answer order.
            picker.setAdapter(new BubblePickerAdapter() {
                @Override
                public int getTotalCount() {
                    return toInsert.length;
                }

                @Override
                public PickerItem getItem(int position) {
                    PickerItem item = new PickerItem();
                    item.setTitle(toInsert[position]);
                    item.setColor(getResources().getColor(R.color.blueStart));
                    item.setTextColor(ContextCompat.getColor(SpellathonActivityExper.this, android.R.color.white));
                    item.setTextSize(50);
                    return item;
                }
            });
            picker.setBubbleSize(3);
            // The timer reports back to this activity. Its expiry drives animationComplete, and
            // its ticks go to timerTick.
            linearTimer = new LinearTimer.Builder()
                    .linearTimerView(linearTimerView)
                    .duration(duration1)
                    .timerListener(SpellathonActivityExper.this)
                    .getCountUpdate(3, 1000)
                    .build();
            linearTimer.startTimer();
        } catch (NullPointerException e) {
            app.core.CrashLogger.d("SpellathonException", e.toString());
            submitresult();
        }
    }

    /**
     * Asks the server, off the main thread, whether the app is in maintenance. If it is, a
     * blocking dialog is shown whose only button leaves the app. Without a connection it shows the
     * internet alert instead.
     */
    public void maintencecheck() {
        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {
            // OkHttp's execute is a blocking call, so the request runs on a new thread. The dialog
            // work is posted back with runOnUiThread.
            new Thread(new Runnable() {
                public void run() {
                    String response1 = null;
                    try {
                        String API_URL = APIClient.BASE_URL + "app_maintenance_status";
                        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        FormBody formBuilder = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        Request request1 = new Request.Builder().url(API_URL).post(formBuilder).build();
                        okhttp3.Response response = client.newCall(request1).execute();

                        try {
                            response1 = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }

                        Log.d("JSONDATA_API", response1);
                        JSONObject jsonObject = new JSONObject(response1);
                        String ismaintenance;
                        // Only a true status carries results. The flag is read from the first
                        // result, and any other status is treated as "0" (not in maintenance).
                        if (jsonObject.getBoolean("status")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            ismaintenance = jsonArray.getJSONObject(0).getString("app_maintence");
                        } else {
                            ismaintenance = "0";
                        }
                        Log.d("NEWSAPI_JSON", response1);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the string "1" triggers the dialog. Any other value lets
                                // the quiz continue.
                                if (ismaintenance.equals("1")) {
                                    final DialogBuilder dialogBuilder = AppUtils.applyButtonStyle(
                                            AppUtils.applyMessage(
                                                    new DialogBuilder(SpellathonActivityExper.this).setTitle("Alert"),
                                                    ui.dialog.alert.DialogStyle.UP, "Application Under Maintenance",
                                                    R.color.black_text, "CLOSE"
                                            ), R.color.black_text, R.color.button, false
                                    );

                                    dialogBuilder.OnPositiveClicked(new DialogClickListener() {
                                        @Override
                                        public void OnClick() {
                                            // Closing sends the user to the home screen, finishes
                                            // this activity and ends the process.
                                            Intent startMain = AppUtils.buildHomeIntent(sessionManager, ismaintenance, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                            startActivity(startMain);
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
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            }).start();
        } else {
            AlertHelper.AlertInternet(SpellathonActivityExper.this);
        }
    }

    /**
     * Asks before leaving the exam. On "yes" it opens MainActivity and resets the countdown so
     * this question's timeout does not relaunch the quiz afterwards.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set dialog message
        alertDialogBuilder
                .setMessage("Do you want to finish the exam?")
                .setCancelable(true)
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent finanswer = new Intent(SpellathonActivityExper.this, MainActivity.class);
                        startActivity(finanswer);
                        if (linearTimer != null) {
                            linearTimer.resetTimer();
                        }
                    }
                })
                .setNegativeButton("no", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();


    }

    /**
     * Wires the views and the result dialog, checks maintenance, then reads the round position
     * from prefs. That position decides whether to submit (11), show the last question (10) or
     * show an ordinary question.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spellathon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        databaseHelper = new DatabaseHelper(this, "englishapp.sqlite", null, 1);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        picker = findViewById(R.id.picker);
        nextques = findViewById(R.id.nextques);
        subtitleTextView = findViewById(R.id.subtitleTextView);
        answertext = findViewById(R.id.answertext);
        sessionManager = new SessionPrefs(SpellathonActivityExper.this);
        spellathotime = findViewById(R.id.spellathotime);
        mContainer = findViewById(R.id.group_emoji_container);
        titleTextprev =  findViewById(R.id.titleTextprevby);
        bsubspell = findViewById(R.id.bsubspell);
        corrwrong = findViewById(R.id.corrwrong);
        linearTimerView = findViewById(R.id.linearTimer);
        txtQuestionNo = findViewById(R.id.questionnumbers);
        // The result dialog cannot be cancelled by tapping outside, so its submit button is the
        // way out.
        opendialog = new Dialog(SpellathonActivityExper.this);
        opendialog.setContentView(R.layout.assessmentresult);
        opendialog.setCancelable(false);
        opendialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT); //Controlling width and height.
        opendialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pointsearned = opendialog.findViewById(R.id.pointsearned);
        pp_point_label = opendialog.findViewById(R.id.points);
        rt_coins = opendialog.findViewById(R.id.relpoints);
        submitresult =  opendialog.findViewById(R.id.submitresult);
        coorrectans =  opendialog.findViewById(R.id.coorrectans);
        mContainer.addEmoji(R.drawable.ic_confetti4);
        mContainer.setPer(10);
        mContainer.setDuration(7200);
        mContainer.setDropDuration(2400);
        mContainer.setDropFrequency(500);
        Glide.with(this).load(R.drawable.alarm).diskCacheStrategy(DiskCacheStrategy.DATA).into(spellathotime);
        maintencecheck();
        // Both values are set by the previous instance before it relaunched this activity.
        questionnum = sessionManager.getNum();
        question = sessionManager.getstartnumberspellex();
        Log.d("weoirustart", questionnum + ", " + sessionManager.getendnumberspellex());

        // When the start index reaches the stored end, it wraps back to 1 with the same end, e.g.
        // start 40 and end 40 becomes start 1.
        if (question >= sessionManager.getendnumberspellex()) {
            AppUtils.logValue(new StringBuilder(), question, "sdf", "weoirufinal");
            sessionManager.setLimitNumberSpellex(1, sessionManager.getendnumberspellex());
            question = sessionManager.getstartnumberspellex();
        }
        AppUtils.logValue(new StringBuilder(), questionnum, "", "QuestionTrackLoad");
        // Position 11 is stored after the tenth question is skipped with nextques, so this launch
        // shows no question and goes directly to submitting.
        if (questionnum == 11) {
            nextques.setEnabled(false);
            nextques.setVisibility(View.GONE);
            submitresult();
        } else {
            getValue(questionnum);
            // The last question shows the submit button and sets status, so a timeout on it
            // submits rather than advancing.
            if (questionnum == 10) {
                bsubspell.setVisibility(View.VISIBLE);
                status = true;
                txtQuestionNo.setText(AppUtils.formatCounter(new StringBuilder(), questionnum, " / 10"));
            } else {
                bsubspell.setVisibility(View.GONE);
                txtQuestionNo.setText(AppUtils.formatCounter(new StringBuilder(), questionnum, " / 10"));
            }
        }

        picker.setCenterImmediately(true);
        // The picker listener is the answer input. Selections append letters, deselections remove
        // them, and a full-length attempt is checked at once.
        picker.setListener(new BubblePickerListener() {
            @Override
            public void onBubbleSelected(PickerItem bubbleItem) {
                // The letter and its bubble are added together, keeping the two lists
                // index-aligned for onBubbleDeselected.
                arrayList.add(bubbleItem.getTitle());
                pickedItems.add(bubbleItem);
                answertext.setText("");
                String to = "";
                for (String letter : arrayList)
                    to = AppUtils.concatText(to, letter);
                answertext.setText(to);
                corrwrong.setVisibility(View.GONE);
                // Only an attempt with as many letters as the answer is judged; shorter attempts
                // just update the text.
                if (answertext.getText().toString().replaceAll("\\s", "").length() == valuestr.length()) {
                    Log.d("sjdf", answertext.getText().toString().replaceAll("\\s", "").length() + "    " + valuestr.length());
                    // A match on a screen with no earlier wrong attempt records the question in
                    // the database and moves on. A match after a wrong attempt only shows the
                    // tick.
                    if (answertext.getText().toString().replaceAll("\\s", "").equals(valuestr)) {
                        corrwrong.setImageResource(R.drawable.ic_check);
                        nextques.setBackgroundResource(R.drawable.backgroundgreen);
                        if (correctimage == 1) {
                            AppUtils.logValue(new StringBuilder(), correctimage, "    ", "sjdfcc");
                            databaseHelper.insertcorrect(questionnum, 1);
                            picker.setEnabled(false);
                            // Before question 10 the next question is launched. On 10 or later,
                            // the result is submitted instead.
                            if (questionnum < 10) {
                                AppUtils.logValue(new StringBuilder(), questionnum, "", "QuestionTrackPicker");
                                sessionManager.setNumber(questionnum + 1);
                                Log.d("QuestionTrack", "" + sessionManager.getNum());
                                sessionManager.setLimitNumberSpellex(question + 1, sessionManager.getendnumberspellex());
                                Intent intent1 = new Intent(SpellathonActivityExper.this, SpellathonActivityExper.class);
                                startActivity(intent1);
                                // The timer is stopped after leaving, so the old countdown does
                                // not fire animationComplete on top of the navigation just
                                // started.
                                linearTimer.resetTimer();
                            } else if (questionnum >= 10) {
                                submitresult();
                                linearTimer.resetTimer();
                            }
                        }
                        corrwrong.setVisibility(View.VISIBLE);
                        titleTextprev.setEnabled(false);
                        titleTextprev.setVisibility(View.GONE);
                    } else {
                        // A wrong full-length attempt disqualifies this question from scoring and
                        // reveals titleTextprev, which restarts the same question.
                        correctimage = 2;
                        corrwrong.setImageResource(R.drawable.ic_remove);
                        corrwrong.setVisibility(View.GONE);
                        nextques.setBackgroundResource(R.drawable.backgroundred);
                        titleTextprev.setEnabled(true);
                        titleTextprev.setVisibility(View.VISIBLE);
                        AppUtils.logValue(new StringBuilder(), correctimage, "    ", "sjdfwww");
                    }
                }
            }

            @Override
            public void onBubbleDeselected(PickerItem bubbleItem) {
                // The letter of the bubble itself is dropped: picking "l","o","l" and
                // deselecting the last "l" leaves "lo".
                arrayList.remove(pickedItems.indexOf(bubbleItem));
                // Removing the bubble after its index was used keeps pickedItems aligned with
                // arrayList.
                pickedItems.remove(bubbleItem);
                String to = "";
                for (String letter : arrayList)
                    to = AppUtils.concatText(to, letter);
                corrwrong.setVisibility(View.GONE);
                titleTextprev.setVisibility(View.GONE);
                answertext.setText(to);

            }
        });
        // Skips the current question without recording it. Skipping question 10 stores position
        // 11, which the next launch treats as the end of the round.
        nextques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppUtils.logValue(new StringBuilder(), questionnum, "", "sldjfwuer");
                sessionManager.setNumber(questionnum + 1);
                sessionManager.setLimitNumberSpellex(question + 1, sessionManager.getendnumberspellex());
                Intent intent = new Intent(SpellathonActivityExper.this, SpellathonActivityExper.class);
                startActivity(intent);
                if (linearTimer != null) {
                    linearTimer.resetTimer();
                }

            }
        });

        // Retries the same question. The prefs are not changed, so the relaunch reads the same
        // position and shows the clue again with a fresh correctimage.
        titleTextprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(SpellathonActivityExper.this, SpellathonActivityExper.class);
                startActivity(intent1);
                linearTimer.resetTimer();
            }
        });
        // Leaves the result dialog for MainActivity.
        submitresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent finanswer = new Intent(SpellathonActivityExper.this, MainActivity.class);
                startActivity(finanswer);
            }
        });
        // Ends the round early from the last question. The timer is reset first so its expiry
        // cannot submit a second time.
        bsubspell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearTimer.resetTimer();
                submitresult();
            }
        });

    }

    /**
     * The picker is paused and resumed with the activity, following the activity lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        picker.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        picker.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;

    }

    /**
     * Counts the rows in the correctans table and sends a score of two points per correct answer,
     * along with the language id, token and the fixed value "7". On a true status it shows the
     * result dialog; otherwise the message is shown in a toast.
     */
    public void submitresult() {
        final ProgressDialog progressDialog = new ProgressDialog(SpellathonActivityExper.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        // Each row in correctans stands for one question answered correctly on its first full
        // attempt.
        String countQuery = "SELECT count(*) FROM correctans";
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        Log.d("wpeoirpiwer", sessionManager.getPhaseid()+"\n\n"+sessionManager.getLessonid()+"\n\n"+sessionManager.getLanguageid()+"\n\n"+10*count+"\n\n"+10+"\n\n"+count);

        ConnectionDetector cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            // The request runs asynchronously, so the progress dialog stays up until one of the
            // callbacks dismisses it.
            Call<SpellathonResultResponse> call = apiInterface.getSpellatuhonresult(
                    sessionManager.getLanguageid(),
                    sessionManager.getToken(),
                    "" + (2 * count),
                    "7"
            );
            call.enqueue(new Callback<SpellathonResultResponse>() {
                @Override
                public void onResponse(Call<SpellathonResultResponse> call, Response<SpellathonResultResponse> response) {
                    resourcespell = response.body();
                    // An error status leaves no body; its status text is the message then.
                    String message = resourcespell != null ? resourcespell.getMessage() : response.message();
                    Log.d("weruioowier", message + "klkjlkj");

                    // The dialog is shown only for a parsed body whose status is true.
                    if (resourcespell != null && resourcespell.getStatus()) {
                        opendialog.show();
                        ImageView finalImg;
                        // Zero correct answers shows a different image and "0" points. Otherwise 7
                        // correct answers would show "14" points and "Correct Answers : 7/10".
                        if (count == 0) {
                            finalImg = opendialog.findViewById(R.id.gifimg);
                            Glide.with(SpellathonActivityExper.this).load(R.drawable.animated).diskCacheStrategy(DiskCacheStrategy.DATA).into(finalImg);
                            pointsearned.setText("" + count);
                            coorrectans.setText("Correct Answers : " + count + "/" + 10 + "");
                        } else {
                            finalImg = opendialog.findViewById(R.id.gifimg);
                            Glide.with(SpellathonActivityExper.this).load(R.drawable.giphy).diskCacheStrategy(DiskCacheStrategy.DATA).into(finalImg);
                            pointsearned.setText("" + 2 * count);
                            coorrectans.setText("Correct Answers : " + count + "/" + 10 + "");
                        }
                        finalImg.setVisibility(View.VISIBLE);
                        pp_point_label.setVisibility(View.INVISIBLE);
                        rt_coins.setVisibility(View.INVISIBLE);
                    } else {
                        Toast.makeText(SpellathonActivityExper.this, message, Toast.LENGTH_SHORT).show();
                    }

                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<SpellathonResultResponse> call, Throwable t) {
                    Log.d("onFailure", String.valueOf(t.getMessage()));
                    progressDialog.dismiss();
                }
            });
        } else {
            AlertHelper.AlertInternet(SpellathonActivityExper.this);
            progressDialog.dismiss();
        }
    }

    @Override
    public void onTimerReset() {

    }

    /**
     * Called on each countdown update with the remaining milliseconds, which are logged.
     */
    @Override
    public void timerTick(long tickUpdateInMillis) {
        Log.i("Time left",String.valueOf(tickUpdateInMillis));
        String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(tickUpdateInMillis),
                TimeUnit.MILLISECONDS.toSeconds(tickUpdateInMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toHours(tickUpdateInMillis)));
    }
}
