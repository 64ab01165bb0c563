/*
 * Runs a timed spelling quiz where each screen shows one clue and one letter bubble for each
 * letter of the stored answer, and the user taps the bubbles in order to spell the word. Progress
 * is kept in SessionPrefs. onCreate reads the place in the round and the database row of the
 * current clue. A right answer or a time-out writes the next values back, and the activity then
 * starts a new copy of itself to show the next question. Right first attempts are stored as rows
 * in a local table, which submitresult counts before it posts the score on a background thread and
 * shows the result dialog. Each launch also runs a maintenance check that can close the app.
 */
package zenrilin.easyenglish;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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

import app.common.AppUtils;

import io.github.krtkush.lineartimer.LinearTimer;
import io.github.krtkush.lineartimer.LinearTimerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ui.dialog.alert.DialogStyle;
import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogClickListener;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own LinearTimer listener, so the timer built in getValue calls back into
 * animationComplete and timerTick here.
 */
public class SpellathonActivityTest extends AppCompatActivity implements LinearTimer.TimerListener {
    public BubblePicker picker;
    public TextView subtitleTextView,answertext,pp_point_label,coorrectans,pointsearned;
    public APIInterface apiInterface;
    public SpellathonResultResponse resourcespell;
    public Button nextques,bsubspell;
    private LinearTimer linearTimer;
    public LinearTimerView linearTimerView;
    /**
     * Letter titles of the picked bubbles in tap order; their joined text is what the selection
     * handler compares against valuestr.
     */
    public ArrayList<String> arrayList=new ArrayList<>();
    // The bubbles picked, in the order of arrayList.
    public ArrayList<PickerItem> pickedItems=new ArrayList<>();
    /**
     * Answer for the current question with all whitespace removed, set by getValue; the bubble
     * count, the timer length and the correctness check all use it.
     */
    public String valuestr ;
    private EmojiRainLayout mContainer;
    public SessionPrefs sessionManager;
    public int startTime = 66000;
    /**
     * Result dialog, built once in onCreate with its views looked up up front, and shown by
     * submitresult only after the server returns a true status.
     */
    public Dialog opendialog;
    /**
     * questionnum is the 1-based place in the ten-question round, with 11 meaning the round is
     * over; question is the database row of the current clue.
     */
    public int questionnum,question,endnumber,startnumber;
    public RelativeLayout rt_coins;
    public ImageView spellathotime;
    public Button submitresult;
    /**
     * Stays 1 until the user completes a wrong spelling and is then set to 2, so a later right
     * spelling on the same screen is not recorded or advanced.
     */
    public int correctimage=1;
    /**
     * Set to true on the tenth question so that a time-out submits instead of moving on;
     * submitresult also overwrites it with the server's status flag.
     */
    public boolean status=false;
    public Request request;
    public DatabaseHelper databaseHelper;
    public ImageView titleTextprev,corrwrong;
    public TextView txtQuestionNo;
    public CountDownTimer timer = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spellathon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The same helper supplies the clue and answer rows read in getValue and the correctans
        // table counted in submitresult.
        databaseHelper = new DatabaseHelper(SpellathonActivityTest.this,"englishapp.sqlite",null,1);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        picker =  findViewById(R.id.picker);
        this.subtitleTextView =  findViewById(R.id.subtitleTextView);
        this.answertext =  findViewById(R.id.answertext);
        this.sessionManager=new SessionPrefs(SpellathonActivityTest.this);
        this.nextques =  findViewById(R.id.nextques);
        spellathotime =  findViewById(R.id.spellathotime);
        mContainer =  findViewById(R.id.group_emoji_container);
        titleTextprev =  findViewById(R.id.titleTextprevby);
        bsubspell =  findViewById(R.id.bsubspell);
        corrwrong =  findViewById(R.id.corrwrong);
        linearTimerView=findViewById(R.id.linearTimer);
        txtQuestionNo=findViewById(R.id.questionnumbers);
        // The result dialog is not cancelable, so the back key does not close it and its
        // submitresult button, which opens MainActivity, is the way out.
        opendialog=new Dialog(SpellathonActivityTest.this);
        opendialog.setContentView(R.layout.assessmentresult);
        opendialog.setCancelable(false);
        opendialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.MATCH_PARENT);
        opendialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pointsearned=opendialog.findViewById(R.id.pointsearned);
        pp_point_label=opendialog.findViewById(R.id.points);
        rt_coins=opendialog.findViewById(R.id.relpoints);
        submitresult=opendialog.findViewById(R.id.submitresult);
        coorrectans=opendialog.findViewById(R.id.coorrectans);
        // The place in the round and the question row come from SessionPrefs; the handlers below
        // write the next values there before they relaunch this activity.
        startnumber=this.sessionManager.getStartNumber();
        endnumber=this.sessionManager.getEndNumber();
        this.questionnum=this.sessionManager.getNum();
        this.question=this.sessionManager.getstartnumberspell();
        // The check runs on its own thread, so the question screen is built below without waiting
        // for the server's reply.
        maintencecheck();
        mContainer.addEmoji(R.drawable.ic_confetti4);
        mContainer.setPer(10);
        mContainer.setDuration(7200);
        mContainer.setDropDuration(2400);
        mContainer.setDropFrequency(500);
        picker.setCenterImmediately(true);
        AppUtils.logValue(new StringBuilder(), question, "", "weoiru");
        // Start over from the first spelling question once the end of the range is reached
        if(question>=sessionManager.getendnumberspell()){
            AppUtils.logValue(new StringBuilder(), question, "sdf", "weoiru");
            // The start row is reset to 1 and the end row is kept, then question is read again so
            // that it picks up the reset start.
            sessionManager.setLimitNumberSpell(1,sessionManager.getendnumberspell());
            question=sessionManager.getstartnumberspell();
        }
        Glide.with(SpellathonActivityTest.this).load(R.drawable.alarm)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(spellathotime);
        AppUtils.logValue(new StringBuilder(), questionnum, "", "QuestionTrack");
        // At position 11 no question is loaded and the result is submitted at once; linearTimer
        // stays null in this case, which is why onBackPressed checks it.
        if(questionnum==11){
            nextques.setEnabled(false);
            nextques.setVisibility(View.GONE);
            submitresult();
        }
        else if(questionnum==10){
            getValue(question);
            bsubspell.setVisibility(View.VISIBLE);
            txtQuestionNo.setText(AppUtils.formatCounter(new StringBuilder(), questionnum, " / 10"));
            status=true;
        }
        else {
            getValue(question);
            bsubspell.setVisibility(View.GONE);
            txtQuestionNo.setText(AppUtils.formatCounter(new StringBuilder(), questionnum, " / 10"));
        }
        // Bubble taps drive the answer: the text is rebuilt from arrayList on every change, and
        // the check runs only once the picked letters reach the answer's length.
        picker.setListener(new BubblePickerListener() {
            @Override
            public void onBubbleSelected(PickerItem item) {
                arrayList.add(item.getTitle());
                pickedItems.add(item);
                answertext.setText("");
                String selectedwords = "";
                for (String s : arrayList) {
                    selectedwords = AppUtils.concatText(selectedwords, s);
                }
                answertext.setText(selectedwords);
                corrwrong.setVisibility(View.GONE);
                // Whitespace is stripped before comparing, so only letters count; for a
                // five-letter answer the check runs on the fifth pick and compares the joined
                // letters with valuestr.
                if(answertext.getText().toString().replaceAll("\\s", "").length()==valuestr.length()){
                    Log.d("sjdf",answertext.getText().toString().replaceAll("\\s", "").length()+"    "+valuestr.length());
                    if(answertext.getText().toString().replaceAll("\\s", "").equals(valuestr)){
                        corrwrong.setImageResource(R.drawable.ic_check);
                        nextques.setBackgroundResource(R.drawable.backgroundgreen);
                        // Only a screen with no earlier wrong spelling records a correct row and
                        // advances; after a mistake a right spelling still shows the check mark,
                        // but only the timer, retry or back moves on.
                        if(correctimage==1){
                            AppUtils.logValue(new StringBuilder(), correctimage, "    ", "sjdfcc");
                            databaseHelper.insertcorrect(questionnum,1);
                            // The next position and the next row are saved before the relaunch so
                            // the new instance loads them; for example, position 3 on row 21 saves
                            // position 4 and start row 22.
                            if(questionnum<10) {
                                AppUtils.logValue(new StringBuilder(), questionnum, "", "QuestionTrackPicker");
                                sessionManager.setNumber(questionnum+1);
                                Log.d("QuestionTrack", "" + sessionManager.getNum());
                                sessionManager.setLimitNumberSpell(question+1, sessionManager.getendnumberspell());
                                Intent intent = new Intent(SpellathonActivityTest.this, SpellathonActivityTest.class);
                                startActivity(intent);
                                linearTimer.resetTimer();
                            }
                            else if(questionnum>=10) {
                                submitresult();
                                linearTimer.resetTimer();
                            }
                        }
                        corrwrong.setVisibility(View.VISIBLE);
                        titleTextprev.setEnabled(false);
                        titleTextprev.setVisibility(View.GONE);
                    }
                    else{
                        // Marks this screen as having had a wrong attempt and shows the retry
                        // button, which reloads the same question because the session values were
                        // not advanced.
                        correctimage=2;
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
            public void onBubbleDeselected(PickerItem item) {
                answertext.setText("");
                // The letter of this bubble goes, so another copy of a repeated letter keeps its place.
                arrayList.remove(pickedItems.indexOf(item));
                // remove(Object) drops the first equal entry, which is the same index just removed
                // from arrayList, so the two lists stay aligned.
                pickedItems.remove(item);
                String selectedwords = "";
                for (String s : arrayList) {
                    selectedwords = AppUtils.concatText(selectedwords, s);
                }
                // The mark and the retry button are hidden on any deselection and come back only
                // at the next full-length check.
                corrwrong.setVisibility(View.GONE);
                titleTextprev.setVisibility(View.GONE);
                answertext.setText(selectedwords);
            }
        });
        // Restarts this activity without touching SessionPrefs, so the same question and position
        // load again with a new timer and correctimage back at 1.
        titleTextprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpellathonActivityTest.this,SpellathonActivityTest.class);
                startActivity(intent);
                linearTimer.resetTimer();
            }
        });
    // The result dialog's button leads to the main screen.
    submitresult.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(SpellathonActivityTest.this,MainActivity.class);
            startActivity(intent);
        }
    });
        // Made visible in onCreate on the tenth question, so the round can be submitted before the
        // timer ends.
        bsubspell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearTimer.resetTimer();
                submitresult();
            }
        });
    }

    /**
     * Loads the clue and answer for row question_no, builds one bubble per answer letter, and
     * starts a timer whose end calls animationComplete. The answer is stripped of whitespace
     * before its length sets both the bubble count and the time.
     */
    public void getValue(int question_no){
        Log.d("wpeirpoi",""+question_no);
        // The clue and the answer are both read from the helper by the row number that onCreate
        // took from the session.
        subtitleTextView.setText(databaseHelper.getparSpellque(question_no));
        valuestr =databaseHelper.getparSpellans(question_no);
        valuestr = valuestr.replaceAll("\\s", "");
        // Timer runs (letters + 8) seconds, given in milliseconds
        int timerduration= Integer.parseInt(valuestr.length()+8+"000");
        getResources().obtainTypedArray(R.array.colors);
        int colorsize=valuestr.length();
        // One title for each character of the stripped answer, in answer order, so a repeated
        // letter gets its own bubble.
        final String titles[] = new String[colorsize];
        for (int i=0;i<valuestr.length();i++) {
            titles[i]= String.valueOf(valuestr.charAt(i));
        }
        for (int i=0;i<colorsize;i++) {
            Log.d("haiahai", titles[i]);
        }for (int i=0;i<colorsize;i++) {
            Log.d("haiahaiewerw", titles[i]);
        }
        picker.setSwipeMoveSpeed(0);
        picker.setAlwaysSelected(false);
        // Every bubble gets the same colour, white text and size, so only their titles tell the
        // letters apart.
        picker.setAdapter(new BubblePickerAdapter() {
            @Override
            public int getTotalCount() {
                return titles.length;
            }

            @Override
            public PickerItem getItem(int position) {
                PickerItem item = new PickerItem();
                item.setTitle(titles[position]);
                item.setColor(getResources().getColor(R.color.blueStart));
                item.setTextColor(ContextCompat.getColor(SpellathonActivityTest.this, android.R.color.white));
                item.setTextSize(80);
                return item;
            }
        });
        picker.setBubbleSize(5);
      // Each call builds a new timer that replaces any earlier one; it reports to this activity,
      // whose animationComplete handles the time-out.
      linearTimer = new LinearTimer.Builder().
                   linearTimerView(linearTimerView).
              duration(timerduration).
              getCountUpdate(3, 1000L).
              timerListener(this).
              build();
      linearTimer.startTimer();
    }
    @Override
    public void onPause() {
        super.onPause();
        // The picker has its own pause and resume handling, so the activity's lifecycle calls are
        // forwarded to it.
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
    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly: the dialog either submits the round or is
        // cancelled, and after a submit the result dialog leads to MainActivity.
        AlertDialog.Builder builder=new AlertDialog.Builder(SpellathonActivityTest.this);
        builder.setMessage("Do you want to finish the exam?");
        builder.setCancelable(true);

        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitresult();
                // linearTimer is null when this screen opened at position 11, because getValue was
                // not called then.
                if (linearTimer != null) {
                    linearTimer.resetTimer();
                }
            }
        });

        builder.setNegativeButton("no", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.cancel();
            }
        });

        AlertDialog alert=builder.create();
        alert.show();
    }


    // Time is up: go on to the next question, or submit after the last one
    @Override
    public void animationComplete() {
        // A false status means the round goes on; status is true on the tenth question or after
        // the server accepted a result, and then a time-out submits.
        if(status==false){
            // A time-out moves to the next position and row without recording a correct answer;
            // for example, position 4 on row 30 becomes position 5 on row 31, saved before the
            // relaunch.
            if(questionnum<10){
                questionnum=questionnum+1;
                question=question+1;
                AppUtils.logValue(new StringBuilder(), questionnum, "", "QuestionTrack");
                sessionManager.setNumber(questionnum);
                Log.d("sldjfwuer1", "" + sessionManager.getNum());
                sessionManager.setLimitNumberSpell(question, sessionManager.getendnumberspell());
                Intent intent = new Intent(SpellathonActivityTest.this, SpellathonActivityTest.class);
                startActivity(intent);
            }
            else if(questionnum==10){
                AppUtils.logValue(new StringBuilder(), questionnum, "", "sldjfwuer");
                sessionManager.setNumber(questionnum);
                Log.d("sldjfwuer1", "" + sessionManager.getNum());
                sessionManager.setLimitNumberSpell(question, sessionManager.getendnumberspell());
                Intent intent = new Intent(SpellathonActivityTest.this, SpellathonActivityTest.class);
                startActivity(intent);
            }
            else {
                submitresult();
            }
        }
        else
        {
            submitresult();
        }
    }

    @Override
    public void timerTick(long l) {
        Log.i("Time left", String.valueOf(l));
        String timerTextString = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(l),
                TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toHours(l)));
      }

    @Override
    public void onTimerReset() {
        }

    /**
     * Asks the server whether the app is under maintenance and, if it is, shows a dialog whose
     * CLOSE button leaves the app.
     */
    public void maintencecheck() {
        if (new ConnectionDetector(SpellathonActivityTest.this).isConnectingToInternet()) {

            // OkHttp's execute() blocks, and Android does not allow network calls on the main
            // thread, so the request runs on a plain thread and UI work is posted back with
            // runOnUiThread.
            Thread t = new Thread(new Runnable() {
                @SuppressLint("StaticFieldLeak")
                @Override
                public void run() {
                    try {
                        String Url = APIClient.BASE_URL  + "app_maintenance_status";
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();
                        // The session access token is the only form field sent.
                        RequestBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        Request request = new Request.Builder().url(Url).post(formBody).build();
                        Response response = client.newCall(request).execute();
                        String json = null;
                        try {
                            json = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("JSONDATA_API", json);
                        JSONObject jsonObject = new JSONObject(json);
                        final String ismaintenance;
                        // A false status counts as not under maintenance; otherwise the flag comes
                        // from the first entry of results, and only the value "1" shows the
                        // dialog.
                        if (jsonObject.getBoolean("status")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            JSONObject jobj = jsonArray.getJSONObject(0);
                            ismaintenance = jobj.getString("app_maintence");
                        } else {
                            ismaintenance = "0";
                        }
                        Log.d("NEWSAPI_JSON",json);
                        // Dialogs must be shown on the UI thread; ismaintenance is final so that
                        // this runnable can capture it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ismaintenance.equals("1")) {
                                    final DialogBuilder dialog = new DialogBuilder(SpellathonActivityTest.this)
                                            .setTitle("Alert");
                                    AppUtils.applyButtonColors(
                                            AppUtils.setupDialog(dialog, DialogStyle.UP, "Application Under Maintenance", R.color.black_text, "CLOSE"),
                                            R.color.black_text,
                                            R.color.button,
                                            false
                                    ).OnPositiveClicked(new DialogClickListener() {
                                        @Override
                                        public void OnClick() {
                                            // Goes to the home screen, finishes this screen and
                                            // then ends the whole process with System.exit.
                                            Intent startmain = AppUtils.createHomeIntent(
                                                    sessionManager,
                                                    ismaintenance,
                                                    Intent.ACTION_MAIN,
                                                    Intent.CATEGORY_HOME
                                            );
                                            startActivity(startmain);
                                            finish();
                                            System.exit(0);
                                        }
                                    }).build();
                                }
                            }
                        });
                    } catch (JSONException | IOException e) {
                        // Network and JSON failures are only logged, so the quiz carries on as if
                        // maintenance were off.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
            t.start();
        } else {
            // Without a connection only the helper's internet alert is shown, and the quiz still
            // loads.
            AlertHelper.AlertInternet(SpellathonActivityTest.this);
        }
    }

    /**
     * Counts the rows of correctans as the number of right answers and posts the score; the
     * progress dialog closes after the reply, after a caught failure, or at once when offline.
     */
    public void submitresult(){
        final ProgressDialog progressDialog=new ProgressDialog(SpellathonActivityTest.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        // The count is read on the calling thread before any request starts, so gencount is fixed
        // for this submit; every row in correctans counts as one right answer here.
        Cursor cursor=databaseHelper.getWritableDatabase().rawQuery("SELECT count(*) FROM correctans",null);
        cursor.moveToFirst();
        int gencount = cursor.getInt(0);
        Log.d("wpeoirpiwer",sessionManager.getPhaseid()+"\n\n"+sessionManager.getLessonid()+"\n\n"+sessionManager.getLanguageid()+"\n\n"+gencount*10+"\n\n10\n\n"+gencount);
        boolean isInternetPresent = new ConnectionDetector(SpellathonActivityTest.this).isConnectingToInternet();
        if(isInternetPresent)
        {
            Thread t = new Thread(new Runnable() {
                @SuppressLint("StaticFieldLeak")
                @Override
                public void run() {
                    try {
                        String Url = APIClient.BASE_URL+"test_result";
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();
                        // Points are ten for each counted answer and the total is fixed at 10; for
                        // example, 7 rows send points_earned 70 and correct_answer 7.
                        RequestBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .add("lesson_id",sessionManager.getLessonid())
                                .add("language_id",sessionManager.getLanguageid())
                                .add("points_earned",""+gencount*10)
                                .add("total_questions","10")
                                .add("correct_answer",""+gencount)
                                .add("category_id","2")
                                .build();
                        request = new Request.Builder().url(Url).post(formBody).build();
                        Response response = client.newCall(request).execute();
                        String json = null;
                        try {
                            json = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("SubmitResult",json);
                        JSONObject jsonObject = new JSONObject(json);
                        // The server's flag goes into the shared status field, which
                        // animationComplete also reads, rather than into a local variable.
                        status=jsonObject.getBoolean("status");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(status){
                                    opendialog.show();
                                    // With no right answers the dialog shows 0 points and the
                                    // other animation; otherwise it shows gencount times 10, for
                                    // example 70 points and 7/10 for seven rows.
                                    if(gencount==0){
                                        Glide.with(SpellathonActivityTest.this).load(R.drawable.animated)
                                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                                .into((ImageView) opendialog.findViewById(R.id.gifimg));
                                        pointsearned.setText(""+gencount);
                                        coorrectans.setText("Correct Answers : "+gencount+"/"+10+"");
                                    }
                                    else {
                                        Glide.with(SpellathonActivityTest.this).load(R.drawable.giphy)
                                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                                .into((ImageView) opendialog.findViewById(R.id.gifimg));
                                        pointsearned.setText(""+gencount*10);
                                        coorrectans.setText("Correct Answers : "+gencount+"/"+10+"");
                                    }

                                }
                                else{
                                    // On a false status the server's message field is shown as a
                                    // toast, and the result dialog stays hidden.
                                    Toast.makeText(SpellathonActivityTest.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                                }
                                progressDialog.dismiss();
                            }
                        });
                    } catch (JSONException | IOException e) {
                        // A caught failure only closes the progress dialog, so the result dialog
                        // is not shown and the user stays on this screen.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });

                    }
                }
            });
            t.start();
        }
        else
        {
            // Offline, the progress dialog that was just shown is closed straight after the
            // internet alert, and nothing is sent.
            AlertHelper.AlertInternet(SpellathonActivityTest.this);
            progressDialog.dismiss();
        }

    }
}
