/*
 * Runs one question of a ten-question spelling round as its own screen: the answer for the stored
 * question number is read from the local SQLite helper, split into letter bubbles, and the player
 * taps them in order while a linear timer runs. Moving on never changes the shown question in
 * place. Instead it writes the next numbers to the session prefs and starts a fresh instance of
 * this same activity, which reads them back in onCreate. A correct answer is recorded with
 * insertcorrect, and the end of the round counts those records and posts a score to the server
 * before showing a result dialog. A background maintenance check can close the app while a
 * question is open.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import app.api.model.SpellathonResultResponse;

import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;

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
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the timer listener itself, so the LinearTimer built in getValue calls
 * animationComplete and timerTick on this instance.
 */
public class SpellathonActivityinter extends AppCompatActivity implements LinearTimer.TimerListener {
    private EmojiRainLayout mContainer;

    public TextView subtitleTextView, answertext,pointsearned,coorrectans,pp_point_label;
    public BubblePicker picker;
    /**
     * Letters in the order the player tapped them; joined together they form the attempt shown in
     * answertext.
     */
    public ArrayList<String> arrayList = new ArrayList<>();
    // The bubbles behind arrayList's letters, in the same order.
    public ArrayList<PickerItem> pickedItems = new ArrayList<>();
    public APIInterface apiInterface;
    public CountDownTimer timer = null;
    private LinearTimer linearTimer;
   /**
    * Running position in the session's start/end range, saved with setLimitNumberSpellin each time
    * the round advances; it moves alongside questionnum, but the database lookup in getValue uses
    * questionnum.
    */
   public int question;
   public Button submitresult;
    /**
     * Position within the round, read from getNum in onCreate: 1 to 10 selects a question through
     * getValue, 10 marks the last one, and 11 means the round is over and results are submitted at
     * once.
     */
    public int questionnum;
    /**
     * Expected answer with all whitespace removed, so "ice cream" is compared as "icecream"; the
     * typed attempt is stripped the same way before comparing.
     */
    public String    valuestr;
   public Button bsubspell,nextques;
    public SpellathonResultResponse      resourcespell;
  /**
   * Result dialog built once in onCreate and shown only after the server accepts the submitted
   * score.
   */
  public   Dialog                 opendialog;
    public RelativeLayout                rt_coins;
    public DatabaseHelper databaseHelper;
    public LinearTimerView linearTimerView;
    public int startTime = 66000;
     public ImageView spellathotime,corrwrong;
    public ImageView titleTextprev;
    /**
     * Stays 1 until the player forms a full-length wrong answer in this instance, then becomes 2;
     * only while it is 1 does a correct answer get recorded and advance the round.
     */
    public int correctimage=1;
    public SessionPrefs     sessionManager;
    public TextView txtQuestionNo;
    /**
     * Set in onCreate when this is question 10, so that the end of the timer submits the round
     * instead of moving on.
     */
    public boolean status =false;

    @Override
    public void onTimerReset() {

    }

    /**
     * Called by the LinearTimer when the question's time runs out. Before the last question it
     * advances both counters, saves them and relaunches this activity for the next one. When
     * status is set (question 10), or questionnum is already past 10, it falls through to
     * submitresult. The questionnum == 10 branch saves without incrementing, so the relaunched
     * instance shows question 10 again.
     */
    @Override
    public void animationComplete() {
        if (!status)
        { if (questionnum<10)


            {
                questionnum=questionnum+1;
                question=question+1;
                Log.d("QuestionTrack", questionnum + "");
                sessionManager.setNumber(questionnum);
                Log.d("sldjfwuer1",""+sessionManager.getNum());
                // The current end value is read and passed back in with the new start.
                sessionManager.setLimitNumberSpellin(question, sessionManager.getendnumberspellin());
                Intent intentin = new Intent(SpellathonActivityinter.this, SpellathonActivityinter.class);
                startActivity(intentin);
                return;
            }


             else if(questionnum==10)
            {


                Log.d("sldjfwuer", questionnum + "");
                sessionManager.setNumber(questionnum);
                Log.d("sldjfwuer1",""+sessionManager.getNum());
                sessionManager.setLimitNumberSpellin(question, sessionManager.getendnumberspellin());
                Intent intentin = new Intent(SpellathonActivityinter.this, SpellathonActivityinter.class);
                startActivity(intentin);
                return;
            }
        }
        submitresult();
    }






    /**
     * Loads question num from the database, shows its text, and turns its answer into one bubble
     * per letter with a timer sized to the answer. If the answer for num is null or empty, it
     * loads the answer for num + 1 instead, while the question text stays that of num. If that
     * answer is null too, the NullPointerException is caught and logged, and the round is
     * submitted.
     */
    public void getValue(int num) {

        Log.d("wpeirpoi",""+num);
        subtitleTextView.setText(databaseHelper.getparSpellque(num));
        valuestr = databaseHelper.getparSpellans(num);
        if (valuestr != null && !valuestr.isEmpty())
        {
            valuestr = valuestr.replaceAll("\\s", "");

            // Appending "000" to the letter count plus ten multiplies it by 1000: a 5-letter
            // answer gives "15000", a 15-second timer, so each letter adds one second to a
            // 10-second base.
            int endTime = Integer.parseInt((valuestr.length() + 10) + "000"); //in millis
            // One title per character, duplicates included, so "apple" gives five bubbles with two
            // "p" bubbles.
            final String[] titles =
                    new String[valuestr.length()];
            for (int a = 0; a < valuestr.length(); a++) {
                titles[a] = String.valueOf(valuestr.charAt(a));
            }
            for (int b=0;b<titles.length;b++)
            {
                Log.d("haiahai",titles[b]);
            }
            getResources().obtainTypedArray(R.array.colors);
            picker.setSwipeMoveSpeed(0.0f);
            picker.setAlwaysSelected(false);
            // Every bubble gets the same colour and white text, so letters are told apart only by
            // their titles.
            picker.setAdapter(new BubblePickerAdapter() {
                @Override
                public int  getTotalCount() {
                    return titles.length;
                }

                @Override
                public PickerItem getItem (int position) {
                    PickerItem item = new PickerItem();
                    item.setTitle(titles[position]);
                    item.setColor(getResources().getColor(R.color.blueStart));
                    item.setTextColor(ContextCompat.getColor(SpellathonActivityinter.this, android.R.color.white));
                    item.setTextSize(60.0f);

                    return item;
                }


            });
            picker.setBubbleSize(4);



            // The timer reports to this activity: count updates go to timerTick and the end of the
            // duration goes to animationComplete, which advances or submits.
            linearTimer = new LinearTimer.Builder()
                    .linearTimerView(linearTimerView)

                    .duration(endTime)
                    .timerListener(this)
                    .getCountUpdate(3, 1000L)
                    .build();
            linearTimer.startTimer();

        } else {

            try {
                // Falls back to the next stored answer when the one for num is missing.
                valuestr = databaseHelper.getparSpellans(num+1);
                // a null answer throws here and ends the round through the catch below
                if (valuestr.isEmpty() || valuestr != null)
                {

                    valuestr = valuestr.replaceAll("\\s", "");

                    // Same sizing as above: ten seconds plus one per letter.
                    int endTime = Integer.parseInt((valuestr.length() + 10) + "000"); //in millis
                    final String[] titles =
                            new String[valuestr.length()];
                    for (int a = 0; a < valuestr.length(); a++) {
                        titles[a] = String.valueOf(valuestr.charAt(a));
                    }
                    for (int b=0;b<titles.length;b++)
                    {
                        Log.d("haiahai",titles[b]);
                    }
                    getResources().obtainTypedArray(R.array.colors);
                    picker.setSwipeMoveSpeed(0.0f);picker.setAlwaysSelected(false);
                    picker.setAdapter(new BubblePickerAdapter() {
                        @Override
                        public int  getTotalCount() {
                            return titles.length;
                        }

                        @Override
                        public PickerItem getItem (int position) {
                            PickerItem item = new PickerItem();
                            item.setTitle(titles[position]);
                            item.setColor(getResources().getColor(R.color.blueStart));
                            item.setTextColor(ContextCompat.getColor(SpellathonActivityinter.this, android.R.color.white));
                            item.setTextSize(60.0f);

                            return item;
                        }


                    });
                    picker.setBubbleSize(4);
                    linearTimer = new LinearTimer.Builder()
                            .linearTimerView(linearTimerView)

                            .duration(endTime)
                            .timerListener(this)
                            .getCountUpdate(3, 1000L)
                            .build();
                    linearTimer.startTimer();

                }
            }
            catch (NullPointerException ex)
            {

                app.core.CrashLogger.d("SpellathonException",   ex.toString()
                );
                // With no answer to show, the round ends and the score so far is submitted.
                submitresult();


            }


        }
    }
    /**
     * Asks the server whether the app is under maintenance and, if the reply says so, shows a
     * blocking dialog whose button leaves for the home screen and exits the process. The request
     * runs on a new thread because Android does not allow a blocking OkHttp execute on the main
     * thread; only the dialog is posted back with runOnUiThread. Without a connection it shows
     * only the internet alert, and the question still loads.
     */
    public void maintencecheck() {
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try  {


                        String url = APIClient.BASE_URL + "app_maintenance_status";
                        // A new client is built for each check, with long timeouts: two minutes to
                        // connect and to write, five minutes to read.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();


                        FormBody requestBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        Request request = new Request.Builder()
                                .url(url)
                                .post(requestBody)
                                .build();
                        okhttp3.Response response = client.newCall(request).execute();
                        String JSONDATA_API = null;
                        try {
                            // A response body can be read only once, so it is kept in a string for
                            // both logging and parsing.
                            JSONDATA_API = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("JSONDATA_API", JSONDATA_API);
                        JSONObject jsonObjects = new JSONObject(JSONDATA_API);
                        final String ismaintenance;
                        // A false status counts as not under maintenance. With a true status, the
                        // flag is the app_maintence string of the first results element, and "1"
                        // triggers the dialog below.
                        if (jsonObjects.getBoolean("status")) {
                            JSONArray jsonArray = jsonObjects.getJSONArray("results");
                            JSONObject jobject = jsonArray.getJSONObject(0);
                            ismaintenance = jobject.getString("app_maintence");

                        } else {

                            ismaintenance = "0";


                        }

                        Log.d("NEWSAPI_JSON", JSONDATA_API);


                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (ismaintenance.equals("1")) {

                                    app.common.AppUtils.applyButtonStyle(app.common.AppUtils.applyMessage(new ui.dialog.alert.DialogBuilder(SpellathonActivityinter.this).setTitle("Alert"), ui.dialog.alert.DialogStyle.UP, "Application Under Maintenance", R.color.black_text
                                            , "CLOSE")
                                            , R.color.black_text, R.color.button, false).OnPositiveClicked(new ui.dialog.alert.DialogClickListener() {
                                        @Override
                                        public void OnClick() {

                                            // Closing sends the user to the home screen, finishes
                                            // this screen and ends the process, so the quiz cannot
                                            // be continued from here.
                                            Intent intent = app.common.AppUtils.buildHomeIntent(sessionManager, ismaintenance, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                            startActivity(intent);
                                            finish();
                                            System.exit(0);
                                        }
                                    }).build();


                                }

                            }
                        });
                    } catch (JSONException | IOException e) {
                        // Parse and network errors are only printed; the quiz carries on as if
                        // there were no maintenance.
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

            AlertHelper.AlertInternet(SpellathonActivityinter.this);
        }


    }





    /**
     * Replaces the default back action with a confirmation. "yes" opens MainActivity and resets
     * this question's timer; "no" just closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SpellathonActivityinter.this);
        alertDialogBuilder.setMessage("Do you want to finish the exam?");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                Intent intent = new Intent(SpellathonActivityinter.this, MainActivity.class);
                startActivity(intent);
                if (linearTimer != null) {
                    linearTimer.resetTimer();
                }

            }
        });
        alertDialogBuilder.setNegativeButton("no",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();


    }

    /**
     * Builds one question screen from the numbers saved in the session prefs. It wires the views
     * and the result dialog, starts the maintenance check, and either loads the question or
     * submits if the round is over. Then it attaches the bubble and button listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spellathon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        databaseHelper = new DatabaseHelper(this, "englishapp.sqlite", null, 1);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        picker = findViewById(R.id.picker);
        subtitleTextView = findViewById(R.id.subtitleTextView);
        answertext = findViewById(R.id.answertext);
        sessionManager=new SessionPrefs(SpellathonActivityinter.this);
        nextques = findViewById(R.id.nextques);
        spellathotime=findViewById(R.id.spellathotime);
        mContainer = findViewById(R.id.group_emoji_container);
        titleTextprev=findViewById(R.id.titleTextprevby);
        bsubspell=findViewById(R.id.bsubspell);
        corrwrong=findViewById(R.id.corrwrong);
        linearTimerView = findViewById(R.id.linearTimer);
        txtQuestionNo = findViewById(R.id.questionnumbers);
        // The dialog cannot be cancelled, which leaves its submit button as the way out of a
        // finished round.
        opendialog=new Dialog(SpellathonActivityinter.this);
        opendialog.setContentView(R.layout.assessmentresult);
        opendialog.setCancelable(false);
        opendialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        opendialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pointsearned=opendialog.findViewById(R.id.pointsearned);
        pp_point_label=opendialog.findViewById(R.id.points);
        rt_coins=opendialog.findViewById(R.id.relpoints);
        submitresult=opendialog.findViewById(R.id.submitresult);
        coorrectans=opendialog.findViewById(R.id.coorrectans);
        mContainer.addEmoji(R.drawable.ic_confetti4);
        mContainer.setPer(10);
        mContainer.setDuration(7200);
        mContainer.setDropDuration(2400);
        mContainer.setDropFrequency(500);
        maintencecheck();
        questionnum=sessionManager.getNum();





        question =sessionManager.getstartnumberspellin();
        Log.d("weoiru", question + "");
        // When the saved start has reached the saved end, the start is set to 941 and read back.
        if ( question >=sessionManager.getendnumberspellin()) {
            Log.d("weoiru", question + "sdf");
                      sessionManager.setLimitNumberSpellin(941, sessionManager.getendnumberspellin());
                      question =sessionManager.getstartnumberspellin();

        }
        Glide.with(this)

                .load(R.drawable.alarm)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(spellathotime);
        Log.d("QuestionTrack", questionnum + "");
        // 11 means the previous instance went past the last question, for example through the skip
        // button on question 10, so results are submitted without showing a question.
        if ( questionnum==11)
        {
            nextques.setEnabled(false);
            nextques.setVisibility(View.GONE);
            submitresult();
        } else {
            // Loads the question before the label is set; on question 10 the submit button
            // appears, and status makes the timer's end submit the round.
            getValue(questionnum);
        String    text;
            if (questionnum==10)
            {
                bsubspell.setVisibility(View.VISIBLE);
                text= questionnum + " / 10";
                status=true;
            } else {
                bsubspell.setVisibility(View.GONE);
                text=questionnum + " / 10";

            }

            txtQuestionNo.setText(text);
        }
        mContainer.addEmoji(R.drawable.ic_confetti4);
        mContainer.setPer(10);
        mContainer.setDuration(7200);
        mContainer.setDropDuration(2400);
        mContainer.setDropFrequency(500);
        picker.setCenterImmediately(true);
        picker.setListener(new BubblePickerListener() {
            @Override
            public void onBubbleSelected(PickerItem item) {
                // Rebuilds the attempt from every tapped letter and judges it only once its length
                // matches the answer: for "cat", nothing is judged after "c" or "ca", and "cta" is
                // judged wrong.
                arrayList.add(item.getTitle());
                pickedItems.add(item);
                answertext.setText("");
                String result = "";
                for (Iterator<String> iterator = arrayList.iterator(); iterator.hasNext(); ) {

                    result = result + iterator.next();

                }
                answertext.setText(result);
                corrwrong.setVisibility(View.GONE);

                if (answertext.getText().toString().replaceAll("\\s", "").length() == valuestr.length()) {

                    Log.d("sjdf", answertext.getText().toString().replaceAll("\\s", "").length() + "    " + valuestr.length());
                    if (answertext.getText().toString().replaceAll("\\s", "").equals(valuestr))


                    {

                        corrwrong.setImageResource(R.drawable.ic_check);
                        nextques.setBackgroundResource(R.drawable.backgroundgreen);
                        // Only a correct attempt made with no earlier miss in this instance
                        // records the answer and moves on; the picker is disabled so no more
                        // letters can be added.
                        if (correctimage == 1)
                        {   picker.setEnabled(false);
                            Log.d("sjdfcc", correctimage + "    ");
                            // Marks questionnum as correct; submitresult later counts these rows
                            // for the score.
                            databaseHelper.insertcorrect(questionnum, 1);

                            // Before question 10, the next numbers go to the session and a new
                            // instance loads them; on question 10 the round is submitted instead.
                            // The fields themselves are not incremented here.
                            if (questionnum < 10) {
                                Log.d("QuestionTrackPicker", questionnum + "");
                                sessionManager.setNumber(  questionnum + 1);
                                Log.d("QuestionTrack", "" +sessionManager.getNum());
                                    sessionManager.setLimitNumberSpellin(question + 1, sessionManager.getendnumberspellin());

                                Intent intentin = new Intent(SpellathonActivityinter.this, SpellathonActivityinter.class);
                                startActivity(intentin);
                                linearTimer.resetTimer();

                            } else {
                                if (questionnum>=10) {
                                    submitresult();
                                    linearTimer.resetTimer();
                                }
                            }
                        }
                        corrwrong.setVisibility(View.VISIBLE);
                        titleTextprev.setEnabled(false);
                        titleTextprev.setVisibility(View.GONE);
                    } else {
                        // A full wrong attempt blocks recording for the rest of this instance and
                        // shows the retry button.
                        correctimage = 2;
                        corrwrong.setImageResource(R.drawable.ic_remove);
                        corrwrong.setVisibility(View.GONE);
                        nextques.setBackgroundResource(R.drawable.backgroundred);
                        titleTextprev.setEnabled(true);
                        titleTextprev.setVisibility(View.VISIBLE);
                        Log.d("sjdfwww", correctimage + "    ");

                    }
                }
            }

            @Override
            public void onBubbleDeselected(PickerItem item) {
                // The letter of the bubble itself is dropped, so with repeated letters the
                // others keep their tap order.
                arrayList.remove(pickedItems.indexOf(item));
                // Removed only after its index was used above, so the two lists stay aligned.
                pickedItems.remove(item);
                String result = "";
                for (Iterator<String> iterator = arrayList.iterator(); iterator.hasNext(); ) {
                    result = result + iterator.next();
                }

                corrwrong.setVisibility(View.GONE);
                // Taking a letter back hides both the mark and the retry button until the attempt
                // is full length again.
                titleTextprev.setVisibility(View.GONE);



                answertext.setText(result);
            }



        });


        // Skips to the next question without recording anything. Both counters advance and a fresh
        // instance loads the new number; from question 10 this saves 11, which the new instance
        // treats as the end of the round.
        nextques.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                questionnum=questionnum+1;
                question=question+1;
                Log.d("sldjfwuer", questionnum + "");
                sessionManager.setNumber(questionnum);
                sessionManager.setLimitNumberSpellin(question, sessionManager.getendnumberspellin());
                Intent intentin = new Intent(SpellathonActivityinter.this, SpellathonActivityinter.class);
                startActivity(intentin);
                if (linearTimer != null) {
                    linearTimer.resetTimer();
                }

            }
        });
        // Retries the same question: nothing in the session changes, so the new instance reloads
        // the same number with correctimage back at 1 and an empty attempt.
        titleTextprev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intentin = new Intent(SpellathonActivityinter.this, SpellathonActivityinter.class);
                startActivity(intentin);
                linearTimer.resetTimer();


            }
        });
        // Leaves the finished round for MainActivity.
        submitresult.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intentin = new Intent(SpellathonActivityinter.this, MainActivity.class);
                startActivity(intentin);


            }
        });
 // Ends the round from question 10: the timer is reset first, then the results are submitted.
 bsubspell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                linearTimer.resetTimer();
                submitresult();


            }
        });

    }

    /**
     * The bubble picker receives the activity's pause and resume, so its rendering follows the
     * screen's lifecycle.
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
     * The toolbar's up arrow goes through the same confirmation as back; returning true marks the
     * navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }


    /**
     * Scores the round from the correctans table and posts the score to the server, showing the
     * result dialog only when the server confirms it. The progress dialog is dismissed on every
     * path: success, error reply, failure and no connection.
     */
    public void submitresult()

    {
        ProgressDialog dialog = new ProgressDialog(SpellathonActivityinter.this);

        dialog.setMessage("Please wait...");

        dialog.setCancelable(false);

        dialog.setIndeterminate(true);

        dialog.show();

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        String count = "SELECT count(*) FROM correctans";

        Cursor mcursor = db.rawQuery(count, null);

        mcursor.moveToFirst();

        // Each row counts as one correct answer: with 7 rows, the request sends "14", and the
        // dialog shows 14 points and "Correct Answers : 7/10".
        int icount = mcursor.getInt(0);
        Log.d("wpeoirpiwer",sessionManager.getPhaseid()+"\n\n"+sessionManager.getLessonid()+"\n\n"+sessionManager.getLanguageid()+"\n\n"
       +sessionManager.getToken()+"\n\n"+10*icount+"\n\n"+10+"\n\n"+icount);
        if (new ConnectionDetector(SpellathonActivityinter.this).isConnectingToInternet()) {

            // Sends the language id, the token, two points per correct answer and a fixed "7".
            // Retrofit runs the callback later on the main thread, so it can touch the views
            // directly.
            apiInterface.getSpellatuhonresult(sessionManager.getLanguageid(), sessionManager.getToken(), 2*icount+"", "7").enqueue(new Callback<SpellathonResultResponse>() {

                @Override
                public void onResponse(Call<SpellathonResultResponse> call, Response<SpellathonResultResponse> response) {

                    // Read before the status check, since either branch below needs the message.
                    resourcespell = response.body();
                    // An error status leaves no body; its status text is the message then.
                    String message = resourcespell != null ? resourcespell.getMessage() : response.message();

                    Log.d("weruioowier",message+"klkjlkj");

                    if (resourcespell != null && resourcespell.getStatus()) {
                        opendialog.show();

                        // With no correct answers, a different animation and 0 points are shown;
                        // the points label and the coin row are hidden in both cases.
                        if (icount == 0) {
                            ImageView myimage = opendialog.findViewById(R.id.gifimg);
                            Glide.with(SpellathonActivityinter.this)
                                    .load(R.drawable.animated)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .into(myimage);
                            pointsearned.setText(icount  + "");
                            coorrectans.setText("Correct Answers : " +icount +"/"+10+ "");                            myimage.setVisibility(View.VISIBLE);
                            pp_point_label.setVisibility(View.INVISIBLE);
                            rt_coins.setVisibility(View.INVISIBLE);
                        } else {
                            ImageView myimage = opendialog.findViewById(R.id.gifimg);
                            Glide.with(SpellathonActivityinter.this)
                                    .load(R.drawable.giphy)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .into(myimage);
                            pointsearned.setText(icount *2 + "");
                            coorrectans.setText("Correct Answers : " +icount + "/"+10+ "");
                            myimage.setVisibility(View.VISIBLE);
                            pp_point_label.setVisibility(View.INVISIBLE);
                            rt_coins.setVisibility(View.INVISIBLE);

                        }
                    } else {
                        // When the server declines or the body is missing, only a toast appears
                        // and the result dialog stays closed.
                        Toast.makeText(SpellathonActivityinter.this, message, Toast.LENGTH_SHORT).show();
                    }

                    dialog.dismiss();
                }


                @Override
                public void onFailure(Call<SpellathonResultResponse> call, Throwable t) {

                    // A failed call is only logged; the player stays on the current screen with no
                    // result shown.
                    Log.d("onFailure", String.valueOf(t.getMessage()));
                    dialog.dismiss();
                }
            });

        } else {
            AlertHelper.AlertInternet(SpellathonActivityinter.this);
            dialog.dismiss();
        }
    }

    /**
     * Called with each count update from the LinearTimer; the value is logged.
     */
    @Override
    public void timerTick(long l) {
        Log.i("Time left", String.valueOf(l));
        String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(l),
                TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toHours(l)));


    }

}
