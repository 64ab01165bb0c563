/*
 * Runs one spelling question per screen in a ten-question round. It loads a prompt and its answer
 * from the local database, turns the answer's letters into bubbles, and checks the word the player
 * taps together against that answer. Progress lives in SessionPrefs rather than in the activity,
 * because each move to the next question, and each retry, starts a fresh SpellathonActivity that
 * reads the position and the database index back in onCreate. A countdown sized to the answer
 * advances or ends the round when it runs out, and a first-try correct spelling records a row and
 * advances at once. submitresult scores the recorded answers, posts them and shows the result
 * dialog, while maintencecheck polls a maintenance flag in the background.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import app.common.AppUtils;

import app.core.CrashLogger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.kienht.bubblepicker.BubblePickerListener;
import com.kienht.bubblepicker.adapter.BubblePickerAdapter;
import com.kienht.bubblepicker.model.PickerItem;

import com.kienht.bubblepicker.rendering.BubblePicker;
import com.luolc.emojirain.EmojiRainLayout;

import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;
import app.api.model.SpellathonResultResponse;

import io.github.krtkush.lineartimer.LinearTimer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import io.github.krtkush.lineartimer.LinearTimerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Callback;

import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpellathonActivity extends AppCompatActivity implements LinearTimer.TimerListener{
    public TextView coorrectans;
    /**
     * The expected answer with all whitespace removed; the bubbles and the comparison both use
     * this form, so a two-word answer is spelled without its space.
     */
    public String valuestr;
    public TextView answertext;
    public DatabaseHelper databaseHelper;
    public BubblePicker picker;
    private LinearTimer linearTimer;
    public ImageView spellathotime,corrwrong;
    /**
     * question is the database index of the current question and questionnum its place in the
     * round; both are restored from SessionPrefs in onCreate.
     */
    public  int question,questionnum,startnumber,endnumber;
    public TextView subtitleTextView;
    public  Button bsubspell;
   /**
    * Letters of the tapped bubbles in tap order; joined, they give the text shown in answertext.
    */
   public  ArrayList<String> arrayList = new ArrayList<String>();
   // The bubbles behind arrayList's letters, in the same order.
   public  ArrayList<PickerItem> pickedItems = new ArrayList<PickerItem>();
   public Button nextques,submitresult;
    public ImageView titleTextprev;
    public CountDownTimer timer = null;
    public APIInterface apiInterface;
    public int startTime = 66000;
    public SpellathonResultResponse resourcespell;
    public RelativeLayout rt_coins;
    public SessionPrefs sessionManager;
    public Dialog opendialog;
    public TextView txtQuestionNo,pp_point_label,pointsearned;
    public LinearTimerView linearTimerView;
    private EmojiRainLayout mContainer;
    /**
     * Stays 1 until a wrong full-length word is built on this screen; after that it is 2, so a
     * later correct spelling here is shown but neither recorded nor advanced.
     */
    public int correctimage=1;
    /**
     * Set in onCreate on the tenth question, so the countdown running out submits the round
     * instead of opening another question.
     */
    public boolean status=false;

    /**
     * Called by LinearTimer when the countdown ends. Before the last question it bumps both
     * counters, stores them and reopens the activity, so a timed-out question simply goes
     * unrecorded; for example questionnum 4 and question 37 become 5 and 38.
     */
    @Override
    public void animationComplete() {

    if(status){
        submitresult();
    }
    else {
        if (questionnum < 10) {
        questionnum = questionnum + 1;
        question++;
        Log.d("QuestionTrack", questionnum+"");
        sessionManager.setNumber(questionnum);

        Log.d("sldjfwuer1", sessionManager.getNum() + "");

        sessionManager.setLimitNumberSpell(question, sessionManager.getendnumberspell());
        Intent intent = new Intent(SpellathonActivity.this, SpellathonActivity.class);
        startActivity(intent);
    } else if (questionnum == 10) {

        // Stores the position and index unchanged and reopens, so onCreate sees questionnum 10 and
        // treats the screen as the last question.
        Log.d("sldjfwuer",questionnum+"");
        sessionManager.setNumber(questionnum);

        Log.d("sldjfwuer1",sessionManager.getNum() + "");

        sessionManager.setLimitNumberSpell(question, sessionManager.getendnumberspell());
        Intent intent = new Intent(SpellathonActivity.this, SpellathonActivity.class);
        startActivity(intent);
    } else {
        // A position above 10 ends the round.
        submitresult();
    }



    }
    }



  /**
   * Shows question question_no: the prompt goes to subtitleTextView, the answer letters become
   * bubbles, and a countdown starts whose length follows the answer length.
   */
  public void getValue(int question_no){

      Log.d("wpeirpoi",question_no+"");
    subtitleTextView.setText(databaseHelper.getparSpellque(question_no));
        try {
            // A null answer makes replaceAll throw NullPointerException, which the catch below
            // handles by submitting the round.
            valuestr=databaseHelper.getparSpellans(question_no).replaceAll("\\s", "");

        // timer duration in ms: (answer length + 8) seconds
        String h=valuestr.length()+8+""+"000";
        // The digits are joined as text and then parsed: a 5-letter answer gives "13" + "000",
        // that is 13000 ms.
        int value= Integer.parseInt(h);
            // One title per character in answer order, so repeated letters get separate bubbles
            // and the bubbles hold exactly the letters of valuestr.
            String[] titles = new String[valuestr.length()];

            for(int i=0;i<valuestr.length();i++) {
                titles[i] = String.valueOf(valuestr.charAt(i));
            }

            for(int i=0;i<titles.length;i++){
                Log.d("haiahai",titles[i]);

            }

            getResources().obtainTypedArray(R.array.colors);
            // Every item gets the same colour, text colour and text size, so only the title tells
            // bubbles apart.
            BubblePickerAdapter adapter = new BubblePickerAdapter() {
                @Override
                public int getTotalCount() {
                    return titles.length;
                }

                @Override
                public PickerItem getItem(int position) {
                    PickerItem item = new PickerItem();
                    item.setTitle(titles[position]);
                    item.setColor(getResources().getColor(R.color.blueStart));
                    item.setTextColor(ContextCompat.getColor(SpellathonActivity.this, android.R.color.white));

                    item.setTextSize(80);
                    return item;
                }
            };


            for (int i = 0; i < titles.length; i++) {
                Log.d("haiahaiewerw", titles[i]);

            }

            picker.setSwipeMoveSpeed(0);

            picker.setAlwaysSelected(false);

            picker.setAdapter(adapter);

            picker.setBubbleSize(5);

            //Start countdown
            linearTimer = new LinearTimer.Builder()
                    .linearTimerView(linearTimerView)
                    .duration(value)
                    .timerListener(this)
                    .getCountUpdate(3, 1000)
                    .build();
            // The timer reports to this activity through TimerListener, calling animationComplete
            // when it ends.
            linearTimer.startTimer();

        }
        catch (NullPointerException e){
            // On this path the timer is never built, so linearTimer can stay null.
            CrashLogger.d("SpellathonException",e.toString());
            submitresult();
        }
}

    @Override
    public void onTimerReset() {

    }

    @Override
    public void timerTick(long milliseconds) {
        Log.i("Time left", String.valueOf(milliseconds));

        String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toHours(milliseconds)));
    }

    /**
     * Binds the views, builds the result dialog, restores the round position, then submits, shows
     * the last question or shows an ordinary one. The listeners are set last and use the valuestr
     * and linearTimer that getValue prepared.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spellathon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        databaseHelper=new DatabaseHelper(SpellathonActivity.this,"englishapp.sqlite",null,1);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        picker = findViewById(R.id.picker);
        subtitleTextView=findViewById(R.id.subtitleTextView);
        answertext=findViewById(R.id.answertext);
        sessionManager=new SessionPrefs(this);
        nextques=findViewById(R.id.nextques);
        spellathotime=findViewById(R.id.spellathotime);
        mContainer=findViewById(R.id.group_emoji_container);
        titleTextprev=findViewById(R.id.titleTextprevby);
        bsubspell=findViewById(R.id.bsubspell);
        corrwrong=findViewById(R.id.corrwrong);
        linearTimerView=findViewById(R.id.linearTimer);
        txtQuestionNo=findViewById(R.id.questionnumbers);
         // Built once here and shown only by submitresult; it cannot be cancelled, so its
         // submitresult button, which opens MainActivity, is the way out.
         opendialog = new Dialog(this);
        opendialog.setContentView(R.layout.assessmentresult);
        opendialog.setCancelable(false);
        int width= LinearLayout.LayoutParams.WRAP_CONTENT;
        int height=LinearLayout.LayoutParams.MATCH_PARENT;

        opendialog.getWindow().setLayout(width,height);
        opendialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pointsearned=opendialog.findViewById(R.id.pointsearned);
        pp_point_label=opendialog.findViewById(R.id.points);
        rt_coins=opendialog.findViewById(R.id.relpoints);
        submitresult=opendialog.findViewById(R.id.submitresult);
        coorrectans=opendialog.findViewById(R.id.coorrectans);
        startnumber=sessionManager.getStartNumber();
        endnumber=sessionManager.getEndNumber();
        // Position and database index stored by the previous screen before it restarted this
        // activity.
        questionnum=sessionManager.getNum();
        question=sessionManager.getstartnumberspell();

        mContainer.addEmoji(R.drawable.ic_confetti4);
        mContainer.setPer(10);
        mContainer.setDuration(7200);
        mContainer.setDropDuration(2400);
        mContainer.setDropFrequency(500);


        picker.setCenterImmediately(true);

        Log.d("weoiru",question+"");
        // Wraps the index: once it reaches the stored end number, the stored start is set to 1 and
        // question is read back from SessionPrefs.
        if(question>=sessionManager.getendnumberspell()){
            Log.d("weoiru",question+"sdf");
            sessionManager.setLimitNumberSpell(1, sessionManager.getendnumberspell());
            question = sessionManager.getstartnumberspell();
        }
        // The check runs on its own thread, so the rest of onCreate goes on without waiting for
        // it.
        maintencecheck();

        Glide.with(SpellathonActivity.this).load(R.drawable.alarm).diskCacheStrategy(DiskCacheStrategy.DATA).into(spellathotime);

        Log.d("QuestionTrack",questionnum+"");
        // A stored position of 11 submits at once without loading any question.
        if(questionnum==11){
            nextques.setEnabled(false);
            nextques.setVisibility(View.GONE);
            submitresult();

        }
        else if(questionnum==10){
           // The tenth question shows the submit button and sets status, so both the button and a
           // timeout end the round.
           getValue(question);
            status=true;
            bsubspell.setVisibility(View.VISIBLE);
            txtQuestionNo.setText(questionnum+" / 10");
        }
else {
            // Other positions hide the submit button; only a correct spelling or the timer moves
            // on.
            getValue(question);
            bsubspell.setVisibility(View.GONE);
            txtQuestionNo.setText(questionnum+" / 10");

        }
        picker.setListener(new BubblePickerListener() {
            @Override
            public void onBubbleSelected(PickerItem item) {
                arrayList.add(item.getTitle());
                pickedItems.add(item);
                answertext.setText("");
                String s="";
                for(String st:arrayList) {
                    s= s + st;
                }
                answertext.setText(s);
                corrwrong.setVisibility(View.GONE);
           // Whitespace is stripped to match valuestr, and the word is judged only at exactly the
           // answer length, for a 3-letter answer on the third tap.
           if(answertext.getText().toString().replaceAll("\\s", "").length()==valuestr.length()){
               Log.d("sjdf",answertext.getText().toString().replaceAll("\\s", "").length()+"    "+ valuestr.length());
               // With answer CAT, taps C, A, T give CAT and take this branch; taps C, T, A give
               // CTA, the same length but unequal, and go to the else branch.
               if(answertext.getText().toString().replaceAll("\\s", "").equals(valuestr)){
                  corrwrong.setImageResource(R.drawable.ic_check);

                  nextques.setBackgroundResource(R.drawable.backgroundgreen);
                   if(correctimage==1){
                       Log.d("sjdfcc",correctimage+"    ");

                            // Records the answer through insertcorrect; submitresult's score is
                            // the row count of the correctans table.
                            databaseHelper.insertcorrect(questionnum,1);
                       if (questionnum < 10) {
                           Log.d("QuestionTrackPicker", questionnum+"");
                           sessionManager.setNumber(questionnum + 1);

                           Log.d("QuestionTrack",sessionManager.getNum() + "");

                           // Stores the next position and index just as animationComplete does on
                           // a timeout; the new instance reads them in onCreate.
                           sessionManager.setLimitNumberSpell(question + 1, sessionManager.getendnumberspell());

                           Intent intent = new Intent(SpellathonActivity.this, SpellathonActivity.class);
                           startActivity(intent);

                           linearTimer.resetTimer();
                       } else if (questionnum >= 10) {

                          // On the tenth question a correct spelling submits the round at once.
                          submitresult();
                           linearTimer.resetTimer();


                       }
                   }

                  corrwrong.setVisibility(View.VISIBLE);
                  titleTextprev.setEnabled(false);
                  titleTextprev.setVisibility(View.GONE);

              }else {
                   // A wrong full word blocks scoring on this screen, turns the next button red
                   // and shows titleTextprev, whose restart loads the same question in a new
                   // instance where correctimage is 1 again.
                   correctimage=2;
                  corrwrong.setImageResource(R.drawable.ic_remove);
                   corrwrong.setVisibility(View.GONE);
                   nextques.setBackgroundResource(R.drawable.backgroundred);
                   titleTextprev.setEnabled(true);
                   titleTextprev.setVisibility(View.VISIBLE);
                   Log.d("sjdfwww",correctimage+"    ");

               }
           }
            }

            @Override
            public void onBubbleDeselected(PickerItem item) {

              answertext.setText("");
              // The letter of the bubble itself is dropped, so with repeated letters the others
              // keep their tap order.
              arrayList.remove(pickedItems.indexOf(item));
              pickedItems.remove(item);
                String s="";
                for(String st:arrayList)
                    s=s+st;
                // Any deselection clears the verdict and hides the retry button until the word is
                // judged again.
                corrwrong.setVisibility(View.GONE);
                titleTextprev.setVisibility(View.GONE);
                answertext.setText(s);
            }
        });
        // SessionPrefs is left unchanged, so the new instance loads the same question; this
        // instance's timer is reset.
        titleTextprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpellathonActivity.this, SpellathonActivity.class);
                startActivity(intent);
                linearTimer.resetTimer();
            }
        });
        submitresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SpellathonActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        bsubspell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting by button stops the timer first and then sends the result.
                linearTimer.resetTimer();
                submitresult();
            }
        });

}

    /**
     * The bubble picker is paused and resumed together with the activity.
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
     * Scores the round: the score is the row count of correctans and the points are twice that.
     * The result dialog opens once the API confirms, and the progress dialog is dismissed on
     * success, error status, network failure and no connection alike.
     */
    public void submitresult() {

        final ProgressDialog progressDialog = new ProgressDialog(SpellathonActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        String dbQueryForCount = "SELECT count(*) FROM correctans";
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery(dbQueryForCount, null);
        cursor.moveToFirst();
        // The count query always returns one row, so reading column 0 after moveToFirst gives the
        // score.
        final int count= cursor.getInt(0);
        Log.d("wpeoirpiwer",sessionManager.getPhaseid()+"\n\n"+sessionManager.getLessonid()+"\n\n"+sessionManager.getLanguageid()+"\n\n"+(count*10)+"\n\n10"+"\n\n"+count+"");


        ConnectionDetector connectionDetector=new ConnectionDetector(SpellathonActivity.this);
        if(connectionDetector.isConnectingToInternet()) {

            // Sends the language id, token, points as text and the constant "7"; with 4 correct
            // answers the points string is "8".
            retrofit2.Call<SpellathonResultResponse> responseCall = apiInterface.getSpellatuhonresult(sessionManager.getLanguageid(),sessionManager.getToken(),""+(count*2),"7");
                    responseCall.enqueue(new Callback<SpellathonResultResponse>() {
                @Override
                public void onResponse(retrofit2.Call<SpellathonResultResponse> call, retrofit2.Response<SpellathonResultResponse> response) {
                    resourcespell = response.body();
                    // An error status leaves no body; its status text is the message then.
                    String message = resourcespell != null ? resourcespell.getMessage() : response.message();
                    Log.d("weruioowier",message+"klkjlkj");
                    // The dialog opens only for a body whose status is true; a missing body or a
                    // false status shows message as a toast instead.
                    if (resourcespell != null && resourcespell.getStatus()) {
                        opendialog.show();
                        // Zero correct answers gets its own animation and 0 points; otherwise
                        // points are count*2, so 6 correct gives 12, and both branches show the
                        // count out of 10.
                        if (count == 0) {
                            ImageView imageView = opendialog.findViewById(R.id.gifimg);
                            Glide.with(SpellathonActivity.this).load(R.drawable.animated).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
                            pointsearned.setText(count + "");
                            coorrectans.setText("Correct Answers : " + count + "" + "/" + 10 + "");
                            imageView.setVisibility(View.VISIBLE);
                            pp_point_label.setVisibility(View.INVISIBLE);
                            rt_coins.setVisibility(View.INVISIBLE);

                        } else {
                            ImageView imageView = opendialog.findViewById(R.id.gifimg);
                            Glide.with(SpellathonActivity.this).load(R.drawable.giphy).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
                            pointsearned.setText(""+(count*2));
                            coorrectans.setText("Correct Answers : " + count + "" + "/" + 10 + "");
                            imageView.setVisibility(View.VISIBLE);
                            pp_point_label.setVisibility(View.INVISIBLE);
                            rt_coins.setVisibility(View.INVISIBLE);

                        }
                    } else {

                        Toast.makeText(SpellathonActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    progressDialog.dismiss();
                }
                @Override
                public void onFailure(retrofit2.Call<SpellathonResultResponse> call, Throwable t) {
                    // A failed call is only logged and the progress dialog closed; the player sees
                    // no message.
                    Log.d("onFailure", String.valueOf(t.getMessage()));
                    progressDialog.dismiss();
                }

            });


    }

        else {
            // Without a connection nothing is sent and an alert is shown instead.
            AlertHelper.AlertInternet(SpellathonActivity.this);
            progressDialog.dismiss();
        }
    }

    /**
     * Asks before leaving; yes opens MainActivity and stops the countdown, no closes the dialog.
     * The null check covers screens where getValue never built the timer, such as the questionnum
     * 11 path.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to finish the exam?");
        builder.setCancelable(true);
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent(SpellathonActivity.this,MainActivity.class);
                startActivity(intent);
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
        AlertDialog alert = builder.create();
        alert.show();

    }
    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();

        return true;
    }
    /**
     * Asks the server whether the app is under maintenance and, if so, shows a dialog whose button
     * sends the user home and ends the process. The blocking OkHttp call runs on a new thread, and
     * the dialog is built back on the UI thread.
     */
    public void maintencecheck(){
        if((new ConnectionDetector(SpellathonActivity.this)).isConnectingToInternet())
        {

            new Thread(new Runnable() {
                public void run() {

                    String response = null;
                    String api = APIClient.BASE_URL + "app_maintenance_status";
                    // Connect and write give up after 120 s and reads after 300 s; a timeout
                    // arrives as an IOException in the catch below.
                    final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS)
                            .writeTimeout(120, TimeUnit.SECONDS)
                            .readTimeout(300, TimeUnit.SECONDS)
                            .build();
                    FormBody formBody = new FormBody.Builder()
                            .add("accesstoken",sessionManager.getToken())
                            .build();

                    final Request request = new Request.Builder()
                            .url(api)
                            .post(formBody)
                            .build();


                    try {
                        Response responsea = client.newCall(request).execute();
                        try {
                            // A failure reading the body is rethrown to the outer catch, so no
                            // JSON is parsed in that case.
                            response = responsea.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("JSONDATA_API", response);
                        JSONObject object = new JSONObject(response);
                        // Stays "0" when status is false; otherwise only the first element of
                        // results is read.
                        String ismaintenance = "0";
                        if (object.getBoolean("status")) {
                            JSONArray jsonArray = object.getJSONArray("results");
                            ismaintenance = jsonArray.getJSONObject(0).getString("app_maintence");
                        }
                        Log.d("NEWSAPI_JSON", response);
                        final String finalIsmaintenance = ismaintenance;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Only the exact string "1" opens the maintenance dialog; any
                                // other value leaves the screen as it is.
                                if (finalIsmaintenance.equals("1")) {
                                    AppUtils.applyButtons(AppUtils.styleDialog(new DialogBuilder(SpellathonActivity.this)
                                            .setTitle("Alert"), ui.dialog.alert.DialogStyle.UP, "Application Under Maintenance", R.color.black_text, "CLOSE"), R.color.black_text, R.color.button, false)
                                            .OnPositiveClicked(new DialogClickListener() {
                                                @Override
                                                public void OnClick() {
                                                    // After the home intent starts, the activity
                                                    // finishes and System.exit(0) ends the whole
                                                    // process.
                                                    Intent intent = AppUtils.buildIntent(sessionManager,finalIsmaintenance, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                                    startActivity(intent);
                                                    finish();
                                                    System.exit(0);

                                                }
                                            })
                                            .build();

                                }
                            }
                        });


                    } catch (JSONException e) {
                        // Parse and network errors are only logged; the posted runnables are
                        // empty, so the quiz goes on as if there were no maintenance.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {

                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {

                            }
                        });

                    }
                }
            }).start();


        }
        else {

            AlertHelper.AlertInternet(SpellathonActivity.this);

        }

    }

}
