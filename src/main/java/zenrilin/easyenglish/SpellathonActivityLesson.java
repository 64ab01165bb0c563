/*
 * Runs one question of a timed spelling quiz on each screen and reports the score when the quiz
 * ends. Each question is a fresh launch of this same activity. onCreate reads the question number
 * and database index from SessionPrefs. getValue loads the prompt and answer from the local
 * database and turns each letter of the answer into a bubble, and the picker listener rebuilds the
 * typed word as bubbles are picked or dropped. A correct first attempt, or the timer's
 * animationComplete, writes the next number and index back to SessionPrefs before relaunching.
 * Correct answers go into the correctans table, and submitresult counts them and posts the score
 * to the server.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.api.model.SpellathonResultResponse;
import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;
import app.core.CrashLogger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kienht.bubblepicker.BubblePickerListener;
import com.kienht.bubblepicker.adapter.BubblePickerAdapter;
import com.kienht.bubblepicker.model.PickerItem;
import com.kienht.bubblepicker.rendering.BubblePicker;
import com.luolc.emojirain.EmojiRainLayout;

import io.github.krtkush.lineartimer.LinearTimer;
import io.github.krtkush.lineartimer.LinearTimerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ui.dialog.alert.DialogBuilder;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpellathonActivityLesson extends AppCompatActivity implements LinearTimer.TimerListener {
    /**
     * Letters of the picked bubbles in the order they were picked. Joined, they give the typed
     * word, and index i always belongs to pickedItems entry i.
     */
    public ArrayList<String> arrayList = new ArrayList<>();
    // The bubbles picked, in the order of arrayList.
    public ArrayList<PickerItem> pickedItems = new ArrayList<>();
    public Button bsubspell;
    public TextView answertext;
    public CountDownTimer timer = null;
    public BubblePicker picker;
    public TextView subtitleTextView;
    public Button nextques;
    /**
     * Position shown as the first part of the "n / total" label, read from SessionPrefs. Comparing
     * it with total_question decides between a normal question, the last question and the finished
     * quiz.
     */
    public int questionnum;
    /**
     * Database index passed to getValue. It starts from the session start number and is stored
     * back as index + 1 when the quiz moves on.
     */
    public int question;
    /**
     * Stays 1 until a wrong full-length word is spelled on this screen, then becomes 2. Only a
     * value of 1 lets a correct word be recorded and move the quiz on, so a later correct spelling
     * on the same screen only shows the check mark.
     */
    public int correctimage = 1;
    public TextView pointsearned;
    public TextView coorrectans;
    public ImageView spellathotime;
    private EmojiRainLayout mContainer;
    /**
     * Row count from Spellathonsize. It is the upper bound for questionnum and is also sent to the
     * server as total_questions.
     */
    public int total_question;
    public Dialog opendialog;
    public DatabaseHelper databaseHelper;
    /**
     * Answer for the current question with all whitespace removed. The typed word is compared
     * against this value.
     */
    public String valuestr;
    public LinearTimerView linearTimerView;
    private LinearTimer linearTimer;
    public int endnumber;
    public int startnumber;
    public TextView txtQuestionNo;
    public Button submitresult;
    public Request request;
    public int startTime = 66000;
    public APIInterface apiInterface;
    public SessionPrefs sessionManager;
    public SpellathonResultResponse resourcespell;
    public ImageView titleTextprev;
    /**
     * Set true in onCreate when the screen shows the last question, and overwritten by the
     * server's "status" in submitresult. While it is true, the end of the timer submits results
     * instead of moving on.
     */
    public boolean status = false;
    public ImageView corrwrong;



    @Override
    public void timerTick(long tickUpdateInMillis) {
        String time = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(tickUpdateInMillis),
                TimeUnit.MILLISECONDS.toSeconds(tickUpdateInMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toHours(tickUpdateInMillis))

        );

    }

    @Override
    public void onTimerReset() {
    }



    /**
     * Called when the timer bar runs out. On the last question (status true) the score is
     * submitted; otherwise the quiz moves on by storing the next position in SessionPrefs and
     * launching a new copy of this activity, whose onCreate reads those values. A number past
     * total_question submits.
     */
    @Override
    public void animationComplete() {
        if (SpellathonActivityLesson.this.status) {
            submitresult();
        } else {
            if (questionnum < total_question) {
                questionnum = questionnum + 1;
                // The number and the question index both advance. For example, entering at 3 of
                // 10 stores 4 and loads question index + 1.
                sessionManager.setNumber(questionnum);
                sessionManager.setLimitNumber(question + 1, sessionManager.getEndNumber());
                Intent intent = new Intent(SpellathonActivityLesson.this, SpellathonActivityLesson.class);
                startActivity(intent);
            } else if (questionnum == total_question) {
                // Stores the same number and index, so the relaunched screen shows this question
                // again as the last one.
                sessionManager.setNumber(questionnum);
                sessionManager.setLimitNumber(question, sessionManager.getEndNumber());
                Intent intent = new Intent(SpellathonActivityLesson.this, SpellathonActivityLesson.class);
                startActivity(intent);

            } else {
                submitresult();
            }
        }

    }

    /**
     * Fills the screen for the question at database index value: the prompt goes in
     * subtitleTextView, the answer becomes one bubble per letter, and a timer is started. If the
     * answer is null or empty, no bubbles or timer are set up and linearTimer stays null. A
     * NullPointerException while loading is logged and ends the quiz through submitresult.
     */
    public void getValue(int value) {
        Log.d("questionnumber", value + "");
        try {
            subtitleTextView.setText(databaseHelper.getparSpellque(value));
            valuestr = databaseHelper.getparSpellans(value);
            if (valuestr != null && !valuestr.isEmpty()) {

                Log.d("VALUE", valuestr + "");
                // Spaces are removed so that a multi-word answer has only letters. For example,
                // "ice cream" becomes "icecream", which has 8 bubbles.
                valuestr = (valuestr.replaceAll("\\s", ""));
                // Appending "000" to the digit string multiplies by 1000. For example, with 8
                // letters the string is "20" + "000", which gives 20000.
                int time = Integer.parseInt((valuestr.length() + 12) + "000");
                // One title per character, in answer order. Repeated letters get their own
                // bubbles, so "apple" gives five bubbles, two of them titled "p".
                final String[] titles = new String[valuestr.length()];
                for (int i = 0; i < valuestr.length(); i++) {
                    titles[i] = (String.valueOf(valuestr.charAt(i)));
                }
                getResources().obtainTypedArray(R.array.colors);


                picker.setSwipeMoveSpeed(0);
                picker.setAlwaysSelected(false);
                // The adapter hands the picker one item per title. All bubbles share the blueStart
                // color with large white text, so only the letter tells them apart.
                picker.setAdapter(new BubblePickerAdapter() {
                    @Override
                    public PickerItem getItem(final int position) {
                        final PickerItem item = new PickerItem();
                        item.setTitle(titles[position]);
                        item.setColor(getResources().getColor(R.color.blueStart));
                        item.setTextColor(ContextCompat.getColor(SpellathonActivityLesson.this, android.R.color.white));
                        item.setTextSize(80);
                        return item;
                    }

                    @Override
                    public int getTotalCount() {
                        return titles.length;
                    }
                });
                picker.setBubbleSize(5);
                // This activity is the listener, so when the bar finishes the LinearTimer calls
                // animationComplete, which moves the quiz on.
                linearTimer = new LinearTimer.Builder()
                        .linearTimerView(linearTimerView)
                        // Duration in milliseconds: the answer length plus 12 seconds.
                        .duration(time)
                        .timerListener(this)
                        .getCountUpdate(3, 1000L)
                        .build();


                linearTimer.startTimer();

            }
        } catch (
                NullPointerException e) {

            CrashLogger.d("SpellathonException", e.toString());

            submitresult();
        }

    }

    /**
     * Builds the screen from the state in SessionPrefs, starts the maintenance check, loads the
     * question and wires the bubble, retry, submit and result-dialog handlers. Every change of
     * question comes back through here in a new instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spellathon_lesson);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Local question bank, also holding the correctans table that submitresult counts.
        databaseHelper = new DatabaseHelper(this, "englishapp.sqlite", null, 1);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        picker = findViewById(R.id.picker);
        subtitleTextView = findViewById(R.id.subtitleTextView);
        answertext = findViewById(R.id.answertext);
        sessionManager = new SessionPrefs(SpellathonActivityLesson.this);
        nextques = findViewById(R.id.nextques);
        spellathotime = findViewById(R.id.spellathotime);
        mContainer = findViewById(R.id.group_emoji_container);
        titleTextprev = findViewById(R.id.titleTextprevby);
        bsubspell = findViewById(R.id.bsubspell);
        corrwrong = findViewById(R.id.corrwrong);

        linearTimerView = findViewById(R.id.linearTimer);
        txtQuestionNo = findViewById(R.id.questionnumbers);

        // The result dialog is built now but shown only after a successful submit. It cannot be
        // dismissed, so its button is the way out.
        opendialog = new Dialog(this);
        opendialog.setContentView(R.layout.assessmentresult);
        opendialog.setCancelable(false);
        opendialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        opendialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pointsearned = opendialog.findViewById(R.id.pointsearned);
        submitresult = opendialog.findViewById(R.id.submitresult);
        coorrectans = opendialog.findViewById(R.id.coorrectans);

        startnumber = sessionManager.getStartNumber();
        endnumber = sessionManager.getEndNumber();
        questionnum = sessionManager.getNum();
        // The database index starts at the session start number. The stored number (getNum) tracks
        // the displayed position separately.
        question = sessionManager.getStartNumber();

        // Runs in the background, so a maintenance dialog can appear after the question has
        // already loaded.
        maintencecheck();
        mContainer.addEmoji(R.drawable.ic_confetti4);
        // Here is the amount of emoji falling each frame.
        mContainer.setPer(10);

        // Here is the duration of the emoji.
        mContainer.setDuration(7200);

        // Here is the drop duration of the emoji. Which also is the duration to fade in the emoji.
        mContainer.setDropDuration(2400);

        // Here is the drop frequency which represents how fast the emoji show.
        mContainer.setDropFrequency(500);

        picker.setCenterImmediately(true);


        // When the index has reached the session end number, a spell limit starting at 1 is stored
        // and the start number is read again before any question loads.
        if (question >= sessionManager.getEndNumber()) {
            sessionManager.setLimitNumberSpell(1, sessionManager.getendnumberspell());
            question = sessionManager.getStartNumber();
        }
        Glide
                .with(this)
                .load(R.drawable.alarm)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(spellathotime);
        Log.d("QuestionTrack", questionnum + "");

        total_question = databaseHelper.Spellathonsize();
        Log.d("QuestionCount", total_question + "");
        // Past the last question there is nothing to show, so the label is pinned at total / total
        // and results are submitted right away.
        if (questionnum > total_question) {
            txtQuestionNo.setText(total_question + " / " + total_question);
            nextques.setEnabled(false);
            nextques.setVisibility(View.GONE);
            submitresult();
        } else if (questionnum == total_question) {
            getValue(question);
            bsubspell.setVisibility(View.VISIBLE);

            txtQuestionNo.setText(questionnum + " / " + total_question);
            status = true;


        } else {
            getValue(question);
            bsubspell.setVisibility(View.GONE);

            txtQuestionNo.setText(questionnum + " / " + total_question);

        }


        // Each pick or un-pick rebuilds the whole word from arrayList. The word is checked only
        // once its length equals the answer length, so a partial word never counts as wrong.
        picker.setListener(new BubblePickerListener() {
            @Override
            public void onBubbleSelected(PickerItem item) {

                arrayList.add(item.getTitle());
                pickedItems.add(item);


                answertext.setText("");

                String sampleLetterString = "";
                for (String StringItem : arrayList) {
                    sampleLetterString += StringItem;

                }
                answertext.setText(sampleLetterString);
                corrwrong.setVisibility(View.GONE);
                // Length check first. For the answer "cat", picking "c" and "a" does nothing; the
                // third pick triggers the comparison.
                if (answertext.getText().toString().replaceAll("\\s", "").length() == valuestr.length())

                {

                    if (answertext.getText().toString().replaceAll("\\s", "").equals(valuestr)) {
                        corrwrong.setImageResource(R.drawable.ic_check);
                        nextques.setBackgroundResource(R.drawable.backgroundgreen);

                        // Only a first attempt on this screen is recorded. The retry button starts
                        // a new instance, which begins again with correctimage at 1.
                        if (correctimage == 1) {

                            databaseHelper.insertcorrect(questionnum, 1);

                            // The fixed limit of 10 decides here, not total_question. For example,
                            // at questionnum 4 with index 12, this stores 5 and 13 and relaunches;
                            // at 10 the score is submitted.
                            if (questionnum < 10) {
                                sessionManager.setNumber(questionnum + 1);
                                sessionManager.setLimitNumber(question + 1, sessionManager.getEndNumber());
                                Intent intent = new Intent(SpellathonActivityLesson.this, SpellathonActivityLesson.class);
                                startActivity(intent);
                                linearTimer.resetTimer();
                            }

                            else if (questionnum >= 10) {
                                submitresult();
                                linearTimer.resetTimer();

                            }


                        }

                        corrwrong.setVisibility(View.VISIBLE);

                        titleTextprev.setEnabled(false);
                        titleTextprev.setVisibility(View.GONE);


                    } else {
                        // Marks this screen as failed, so spelling the word correctly later no
                        // longer records or advances. The retry button is shown instead.
                        correctimage = 2;
                        corrwrong.setImageResource(R.drawable.ic_remove);
                        corrwrong.setVisibility(View.GONE);
                        nextques.setBackgroundResource(R.drawable.backgroundred);

                        titleTextprev.setEnabled(true);
                        titleTextprev.setVisibility(View.VISIBLE);
                    }

                }


            }

            @Override
            public void onBubbleDeselected(PickerItem item) {


                answertext.setText("");
                // The letter of this bubble goes, so another copy of a repeated letter keeps its
                // place.
                arrayList.remove(pickedItems.indexOf(item));
                pickedItems.remove(item);
                String sampleLetterString = "";
                for (String StringItem : arrayList) {
                    sampleLetterString += StringItem;

                }

                // Any change to the word clears the correct or wrong mark and hides retry until
                // the word is full length again.
                corrwrong.setVisibility(View.GONE);
                titleTextprev.setVisibility(View.GONE);

                answertext.setText(sampleLetterString);

            }


        });


        // SessionPrefs is left unchanged, so the new instance loads the same question with fresh
        // bubbles and correctimage back at 1.
        titleTextprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(SpellathonActivityLesson.this,
                        SpellathonActivityLesson.class);
                startActivity(intent);
                linearTimer.resetTimer();

            }
        });
        // Result dialog button; leaves the quiz for PileActivity.
        submitresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpellathonActivityLesson.this, PileActivity.class);
                startActivity(intent);

            }
        });
        // Early submit from the last question. The timer is reset inside a catch because
        // linearTimer is null when getValue found no answer.
        bsubspell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    linearTimer.resetTimer();
                }
                catch (NullPointerException e){
                    Log.d("TimerIssue",e.toString());
                }

                submitresult();

            }
        });


    }

    /**
     * The action-bar up arrow goes through the same quit confirmation as the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    /**
     * The picker is told about the activity lifecycle so its rendering pauses and resumes with the
     * screen.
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

    /**
     * Asks the server whether the app is in maintenance. The request runs on its own thread
     * because Android does not allow network calls on the main thread, and any dialog is posted
     * back to the UI thread. Without a connection, only the internet alert is shown.
     */
    public void maintencecheck() {
        ConnectionDetector cd = new ConnectionDetector(this);
        boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            final Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        String json = "";
                        String ismaintenance = "";
                        String url = APIClient.BASE_URL + "app_maintenance_status";
                        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).writeTimeout
                                (120, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS).build();

                        FormBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())

                                .build();
                        Request request = new Request.Builder().url(url).post(formBody).build();
                        Response response = client.newCall(request).execute();


                        try {
                            json = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Log.d("JSONDATA_API", json);
                        JSONObject obj = new JSONObject(json);
                        // The flag is taken from the first entry of "results". A false status
                        // counts as "0", so no dialog is shown.
                        if (obj.getBoolean("status")) {
                            JSONArray jsonArray = obj.getJSONArray("results");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            ismaintenance = jsonObject1.getString("app_maintence");

                        } else {
                            ismaintenance = "0";
                        }

                        Log.d("NEWSAPI_JSON", json);
                        final String finalIsmaintenance = ismaintenance;
                        SpellathonActivityLesson.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Only the exact string "1" blocks the app. The dialog's CLOSE
                                // button launches the home intent, finishes the activity and exits
                                // the process.
                                if (finalIsmaintenance.equals("1")) {
                                    app.common.AppUtils.applyButtonStyle(app.common.AppUtils.applyMessage(new DialogBuilder(SpellathonActivityLesson.this)
                                            .setTitle("Alert"), ui.dialog.alert.DialogStyle.UP, "Application Under Maintenance", R.color.black_text, "CLOSE"), R.color.black_text, R.color.button, false)
                                            .OnPositiveClicked(new ui.dialog.alert.DialogClickListener() {

                                                @Override
                                                public void OnClick() {
                                                    Intent intent = app.common.AppUtils.buildHomeIntent(sessionManager, finalIsmaintenance, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                                    startActivity(intent);
                                                    finish();
                                                    System.exit(0);
                                                }
                                            }).build();

                                }
                            }
                        });
                    } catch (JSONException | IOException e) {
                        // Network or JSON errors are only printed, so the quiz carries on as if
                        // maintenance were off.
                        e.printStackTrace();
                        SpellathonActivityLesson.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                }
            });

            thread.start();
        } else {
            AlertHelper.AlertInternet(SpellathonActivityLesson.this);
        }
    }

    /**
     * Ends the quiz: shows a blocking progress dialog, counts the rows in correctans, posts the
     * score to "test_result" on a background thread and then shows the result dialog or the server
     * message. Every path, including failure and no connection, dismisses the progress dialog.
     */
    public void submitresult() {

        final ProgressDialog progressDialog = new ProgressDialog(SpellathonActivityLesson.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT count(*) FROM correctans", null);
        cursor.moveToFirst();
        // Each correct first attempt inserts one row, so this count is the number of correct
        // answers.
        final int gencount = cursor.getInt(0);

        ConnectionDetector cd = new ConnectionDetector(this);
        boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {

            final Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        String json = "";
                        String url = APIClient.BASE_URL + "test_result";
                        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).writeTimeout
                                (120, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS).build();

                        // Points are twice the correct count. For example, 7 correct out of 10
                        // sends points_earned 14, total_questions 10 and correct_answer 7.
                        FormBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .add("lesson_id", sessionManager.getLessonid())
                                .add("language_id", sessionManager.getLanguageid())
                                .add("points_earned", gencount * 2 + "")
                                .add("total_questions", total_question + "")
                                .add("correct_answer", gencount + "")
                                .add("category_id", "2")
                                .build();
                        request = new Request.Builder()
                                .url(url)
                                .post(formBody)
                                .build();
                        Response response = client.newCall(request).execute();


                        try {
                            json = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Log.d("SubmitResult", json);
                        JSONObject obj = new JSONObject(json);
                        // Stored in the shared field, so once a submit succeeds animationComplete
                        // also treats the quiz as finished.
                        status = obj.getBoolean("status");


                        SpellathonActivityLesson.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                if (status) {

                                    opendialog.show();
                                    ImageView imageView = opendialog.findViewById(R.id.gifimg);
                                    // With zero correct answers a different animation is shown and
                                    // the points label shows 0. Otherwise it shows twice the
                                    // count, the same value that was sent.
                                    if (gencount == 0) {
                                        Glide
                                                .with(SpellathonActivityLesson.this)
                                                .load(R.drawable.animated)
                                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                                .into(imageView);
                                        pointsearned.setText(gencount + "");
                                        coorrectans.setText("Correct Answers : " + gencount + "/" + total_question + "");
                                    } else {
                                        Glide
                                                .with(SpellathonActivityLesson.this)
                                                .load(R.drawable.giphy)
                                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                                .into(imageView);
                                        pointsearned.setText(gencount * 2 + "");
                                        coorrectans.setText("Correct Answers : " + gencount + "/" + total_question + "");
                                    }


                                } else {

                                    // When the server declines, its "message" text is shown and
                                    // the result dialog stays hidden.
                                    Toast.makeText(SpellathonActivityLesson.this, obj.optString("message"), Toast.LENGTH_SHORT).show();

                                }

                                progressDialog.dismiss();
                            }
                        });
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        SpellathonActivityLesson.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }
                }
            });

            thread.start();
        } else {
            AlertHelper.AlertInternet(SpellathonActivityLesson.this);
            progressDialog.dismiss();
        }
    }

    /**
     * Confirms before leaving. Choosing "yes" opens MainActivity and resets the timer only if
     * getValue created one; "no" just closes the prompt.
     */
    @Override
    public void onBackPressed() {
        //Ask the user if they want to quit
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to finish the exam?");
        builder.setCancelable(true);
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User should be redirected to another Activity.
                Intent intent = new Intent(SpellathonActivityLesson.this, MainActivity.class);
                startActivity(intent);
                if (linearTimer != null) {
                    linearTimer.resetTimer();
                }

            }
        });
        builder.setNegativeButton("no", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
