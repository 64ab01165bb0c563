/*
 * Runs a spoken dialogue practice screen. A guided tour of the screen runs first, then a
 * microphone permission check, then the conversation's lines are downloaded. Lines whose person id
 * matches the chosen side are voiced with text-to-speech, and the user is asked to speak the
 * others. The shared index j walks the parallel arrays Arrid1, Arrname1 and Arrconv1:
 * TextToSpeechMethod and onSuccess each append a chat bubble, advance j and call showConversation,
 * which picks the next turn or, past the last line, submits Score. The arrays exist only after
 * setUpView's request succeeds, so the turn logic depends on that order.
 */
package zenrilin.easyenglish;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.snackbar.Snackbar;

import app.api.model.DialogueListResponse;
import app.api.model.DialogueLine;
import app.api.model.SubmitAssessmentResponse;
import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;
import speech.recognition.SpeechCallback;
import speech.recognition.SpeechEngineFactory;
import app.core.CrashLogger;
import app.common.AppUtils;

import ui.dialog.alert.DialogStyle;
import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogClickListener;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnInitListener so tts reports readiness to onInit. Implements SpeechCallback so the
 * speech engine started from the mic button reports to onSuccess, onErrorOccured and onCompletion.
 */
public class AudioHome extends AppCompatActivity implements TextToSpeech.OnInitListener,SpeechCallback {
    public APIInterface apiInterface;
    /**
     * Choice holds the person id the app voices itself; showConversation compares it with
     * Arrid1[j], and setUpView sets it to "1" before the first turn.
     */
    public String id, Choice;
    public TextToSpeech tts;
    public String Avname1,Avname2;
    /**
     * Parallel arrays built from Id, Name and Conv, so index j gives the person id, speaker name
     * and English text of the same line.
     */
    public String[] Arrid1,Arrname1, Arrconv1;
    /**
     * Id, Name and Conv grow by one entry per downloaded line, in response order. speak collects
     * distinct recognized texts.
     */
    public ArrayList<String> Name, Id, Conv, Direction,speak;
    public DialogueListResponse resource;
    public SubmitAssessmentResponse resourceass;
    public ProgressDialog progressDialog;
    public SessionPrefs sessionManager;
    public LinearLayout lt_listview_chat;
    public LinearLayout lt_av1, lt_av2;
    public TextView txt_av1, txt_av2, txt_av2Speak;
    public TextView pointsearned,coorrectans;
    /**
     * Text of the last accepted recognition; onSuccess skips scoring when the same text arrives
     * again. It starts as "0" so the first reply is always accepted.
     */
    public String last_spoken = "0";
    /**
     * Matched in onRequestPermissionsResult; results for any other request code go to the
     * superclass.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;


    public ImageView im_speech_mic, im_nologo;
    public Button btn_result;
    public Button submitresult;
    public Dialog opendialog;
    public ScrollView scrollView;
    public TextView mic_hint;

    /**
     * _splashTime is the delay in milliseconds between a voiced line and the next turn. j is the
     * index of the current line and grows by one per completed turn. Score adds 2 for an exact
     * reply and 1 for any other.
     */
    public int _splashTime = 1000,j = 0,Score=0;
    // Runs the next turn after a spoken line; onDestroy drops a turn still waiting.
    public Handler turnHandler = new Handler();
    private static final int REQ_CODE_SPEECH_INPUT = 100;
    private static final int STT = 1;
    /**
     * Static, so it is shared by every instance of this activity. It stays -1 until the mic is
     * tapped, and onSuccess ignores results until it is 1.
     */
    private static int CURRENT_MODE = -1;


    /**
     * Shows a full-height avatar chooser with the two speaker names. The first avatar sets Choice
     * to "1" and resumes the turn logic. The second sets Choice to "2", resets the delay and shows
     * line j as the prompt without advancing j.
     */
    private void ShowPopUp(String voice1, String voice2, final ArrayList<String> i, final ArrayList<String> n, final ArrayList<String> c) {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_chooseavatar, null);
        final Dialog popup = new Dialog(this, R.style.FullHeightDialog);
        popup.setContentView(popupView);
        // A transparent window background lets the popup layout's own shape show instead of the
        // default dialog frame.
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        txt_av1 = popupView.findViewById(R.id.txt_avatar1);
        txt_av2 = popupView.findViewById(R.id.txt_avatar2);

        lt_av1 = popupView.findViewById(R.id.lt_avatar1);
        lt_av2 = popupView.findViewById(R.id.lt_avatar2);

        popup.show();
        txt_av1.setText(voice1);
        txt_av2.setText(voice2);
        lt_av1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With Choice "1", lines whose person id is "1" are voiced by the app and the rest
                // are left for the user.
                Choice = "1";

                popup.cancel();
                showConversation(Choice);

            }
        });

        lt_av2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Choice = "2";
                popup.cancel();
                Toast.makeText(AudioHome.this, Choice, Toast.LENGTH_SHORT).show();

                _splashTime = 1000;
                // Only the prompt is shown here; showConversation is not called, so the turn waits
                // for a recognition from the mic.
                txt_av2Speak.setText(Arrconv1[j]);


            }
        });

    }

    /**
     * Shows the final score. Submit returns to MainActivity and closes this screen; Retry replays
     * the conversation from the start.
     */
    private void ShowPopupSpeech(final int score)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Your Score is "+score);
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Submit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent n=new Intent(AudioHome.this,MainActivity.class);
                        startActivity(n);
                        finish();
                        dialog.cancel();
                    }
                });



        builder.setNegativeButton(
                "Retry",

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Resetting j and Score and clearing the bubbles lets the conversation
                        // replay from the first line using the arrays already downloaded, without
                        // a new request.
                        j = 0;
                        Score=0;
                    lt_listview_chat.removeAllViews();
                       showConversation(Choice);
                        dialog.cancel();
                    }
                });

        builder.create().show();
    }

    /**
     * Walks the user through three views in order: the logo, the prompt text and the mic. The ids
     * 1 to 3 set on the targets are what the listener below tests.
     */
    private void ShowShowcaseView() {

            final Display display = getWindowManager().getDefaultDisplay();
            Drawable image = ContextCompat.getDrawable(AudioHome.this, R.drawable.applogo);
            Rect rect1 = new Rect(0, 0, image.getIntrinsicWidth() * 2, image.getIntrinsicHeight() * 2);
            rect1.offset(display.getWidth() / 2, display.getHeight() / 2);



            String intro = "Andy is a person, who is about to chat with you.";
            SpannableString str = new SpannableString(intro);
            str.setSpan(new StyleSpan(Typeface.ITALIC), 0, str.length(), 0);

            // Each target is marked not cancelable, so tapping outside a target does not end the
            // tour.
            new TapTargetSequence(this)
                    .targets(
                            TapTarget.forView(im_nologo, "Andy", str)
                                    .cancelable(false)
                                    .id(1),

                            TapTarget.forView(txt_av2Speak, "Speakable Word", "The content you need to speak it will show here.")
                                    .dimColor(android.R.color.black)
                                    .outerCircleColor(R.color.colorAccent)
                                    .targetCircleColor(android.R.color.black)
                                    .transparentTarget(true)
                                    .cancelable(false)
                                    .textColor(android.R.color.black)
                                    .id(2),

                            TapTarget.forView(im_speech_mic, "Mic", "Click this icon to continue the conversation")
                                    .cancelable(false)
                                    .id(3)

                    )
                    .listener(new TapTargetSequence.Listener() {
                        @Override
                        public void onSequenceFinish() {
                            // The permission check, and through it the download in setUpView,
                            // starts only after the last target is tapped.
                            requestForPermission();
                        }


                        @Override
                        public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                            Log.d("TapTargetView", "Clicked on " + lastTarget.id());
                            // The mic and its hint were hidden in onCreate. They stay hidden after
                            // the logo step and become visible once the prompt or mic step has
                            // been passed.
                            if (lastTarget.id() == 1) {
                                mic_hint.setVisibility(View.INVISIBLE);

                            }
                            else
                            {
                                mic_hint.setVisibility(View.VISIBLE);
                                im_speech_mic.setVisibility(View.VISIBLE);
                            }
                        }




                        @Override
                        public void onSequenceCanceled(TapTarget lastTarget) {
                            // A cancelled tour shows a dialog whose OK button is highlighted with
                            // the step number. Tapping it only dismisses the dialog;
                            // requestForPermission is not reached from this path.
                            final AlertDialog dialog = new AlertDialog.Builder(AudioHome.this)
                                    .setTitle("Uh oh")
                                    .setMessage("You canceled the sequence")
                                    .setPositiveButton("Oops", null).show();
                            TapTargetView.showFor(dialog,
                                    TapTarget.forView(dialog.getButton(DialogInterface.BUTTON_POSITIVE), "Uh oh!", "You canceled the sequence at step " + lastTarget.id())
                                            .cancelable(false)
                                            .tintTarget(false), new TapTargetView.Listener() {
                                        @Override
                                        public void onTargetClick(TapTargetView view) {
                                            super.onTargetClick(view);
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    }).start();




    }
    /**
     * Launches the platform speech recognizer with line j as its on-screen prompt. The result
     * comes back to onActivityResult under REQ_CODE_SPEECH_INPUT. If no recognizer app is
     * installed, the exception is only logged.
     */
    private void SpeechtoTextMethod() {

        Intent i = new Intent(
                RecognizerIntent.ACTION_RECOGNIZE_SPEECH);


        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        i.putExtra(RecognizerIntent.EXTRA_PROMPT, Arrconv1[j]);


        try {
            startActivityForResult(i, REQ_CODE_SPEECH_INPUT);

        } catch (ActivityNotFoundException a) {
            Log.d("Mic", a.toString());
        }

    }


    /**
     * Plays the app's turn: speaks line j, adds a left-aligned bubble with the speaker name and
     * text, advances j and schedules the next turn.
     */
    private void TextToSpeechMethod() {

        tts.speak(Arrconv1[j], TextToSpeech.QUEUE_ADD, null);
        // QUEUE_FLUSH discards everything still queued, including the copy added just above and
        // any unfinished "Started" from onInit, so the line is heard once.
        tts.speak(Arrconv1[j], TextToSpeech.QUEUE_FLUSH, null);


        // App lines use buttonbackground2 and left gravity. The user's replies in onSuccess and
        // onActivityResult use buttonbackground3 and right gravity, which sets the two speakers
        // apart.
        LinearLayout layout = new LinearLayout(AudioHome.this);

        LinearLayout.LayoutParams paramm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramm.setMargins(5, 15, 35, 15);

        paramm.gravity = Gravity.LEFT;
        layout.setLayoutParams(paramm);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackground((getDrawable(R.drawable.buttonbackground2)));
        layout.setPadding(6, 6, 6, 6);
        LinearLayout.LayoutParams paramm2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        paramm2.gravity = Gravity.LEFT;


        TextView tx = new TextView(AudioHome.this);
        tx.setText(Arrname1[j]);
        tx.setTextSize(18);
        tx.setGravity(Gravity.LEFT);
        tx.setLayoutParams(paramm2);
        tx.setPadding(10, 10, 10, 10);

        TextView tx1 = new TextView(AudioHome.this);
        tx1.setText(Arrconv1[j]);
        tx1.setTextSize(16);
        tx1.setGravity(Gravity.LEFT);
        tx1.setLayoutParams(paramm2);
        tx1.setPadding(10, 10, 10, 10);
        layout.addView(tx);
        layout.addView(tx1);
        lt_listview_chat.addView(layout);

        // Posting defers the scroll until the new bubble has been laid out; scrolling at once
        // would stop short of it.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);

            }
        });
        j++;

        txt_av2Speak.setText("");
        // Continue with the next line once the spoken one has had time to play
        turnHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                showConversation(Choice);
            }
        }, _splashTime);


    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isPermissionGranted(List<String> permissionList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);

            return shouldShowRequestPermissionRationale(permission);
        } else {
            return true;
        }
    }

    /**
     * Reads assets/audio.json into a buffer sized by available() with a single read, and decodes
     * it as UTF-8. It returns null when the asset cannot be opened or read.
     */
    private String loadJsonAssets() {
        String json = null;
        try {
            InputStream is = getAssets().open("audio.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestForPermission() {
        List<String> permissionList = new ArrayList<>();
        ArrayList<String> msgs = new ArrayList<>();
        // A false return from isPermissionGranted, meaning not held and no rationale advised as on
        // a first launch, adds a message, so the explanation dialog appears before the request.
        // When a rationale is advised, msgs stays empty and the request goes out directly.
        if (!isPermissionGranted(permissionList, Manifest.permission.RECORD_AUDIO)) {
            msgs.add("Require for Speech to text");
        }
        if (permissionList.size() > 0) {
            if (msgs.size() > 0) {
                String msg = "We would like to access the microphone to conver the voice to text";
                // The loop starts at index 1, so only messages after the first are appended. With
                // the single message possible here, msg stays the base sentence.
                for (int i = 1; i < msgs.size(); i++) {
                    msg = msg + ", " + msgs.get(i);
                }
                showMessageOKCancel(msg,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                            }
                        });
                return;
            }
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return;
        }
        // Reached only when permissionList is empty, that is when the microphone permission is
        // already held.
        setUpView();
    }

    /**
     * Creates the speech engine and downloads the conversation. On success it fills the line
     * arrays and starts the first turn.
     */
    private void setUpView() {

        // Created here rather than in onCreate, so tts stays null if permission is never granted.
        // onDestroy checks for that.
        tts = new TextToSpeech(this, this);

        if (new ConnectionDetector(AudioHome.this).isConnectingToInternet()) {

            // The lines are selected by the conversation id, profile language and token stored in
            // the session.
            Call<DialogueListResponse> call = apiInterface.getAudio(sessionManager.getConversationid(), sessionManager.getProfileLanguage(), sessionManager.getToken());
            progressDialog.show();
            progressDialog.setMessage("Please Wait");
            call.enqueue(new Callback<DialogueListResponse>() {
                @Override
                public void onResponse(Call<DialogueListResponse> call, Response<DialogueListResponse> response) {
                    try {
                        // A null body, as for an error status, throws on getResults below; the
                        // catch then only closes the progress dialog, so no turn starts.
                        resource = response.body();


                        // The response order fixes the turn order: result i lands at index i of
                        // Id, Name and Conv.
                        for (DialogueLine a : resource.getResults()) {

                            Id.add(a.getPerson_id());
                            Name.add(a.person_name);
                            Conv.add(a.getEng_content());
                        }
                        // Avname1 takes the second speaker name and Avname2 the first, so the
                        // response needs at least two lines.
                        Avname1 = Name.get(1);
                        Avname2 = Name.get(0);
                        Arrid1 = new String[Id.size()];
                        Arrid1 = Id.toArray(Arrid1);
                        Arrname1 = new String[Name.size()];
                        Arrname1 = Name.toArray(Arrname1);
                        Arrconv1 = new String[Conv.size()];
                        Arrconv1 = Conv.toArray(Arrconv1);
                        Choice="1";
                        TextToSpeechMethod();
                        progressDialog.cancel();
                    } catch (NullPointerException ne) {
                        Log.d("ResponseError", ne.toString());
                        CrashLogger.d("ResponseError", ne.toString());
                        progressDialog.cancel();
                    }


                }
                @Override
                public void onFailure(Call<DialogueListResponse> call, Throwable t) {

                    progressDialog.cancel();

                }
            });
        } else {
            AlertHelper.AlertInternet(AudioHome.this);
        }

    }


    /**
     * Cancel has no listener, so it just closes the dialog: no permission request is made and
     * setUpView does not run.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(AudioHome.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }





    /**
     * Asks the server whether the app is under maintenance and, if so, shows a blocking dialog
     * that ends the app.
     */
    public void maintencecheck() {


        if (new ConnectionDetector(AudioHome.this).isConnectingToInternet()) {

            // execute() below blocks until the response arrives, and Android does not allow
            // network calls on the main thread, so the request runs on its own thread.
            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Stays "0" unless the response has status true, so any other reply leaves
                        // the app running.
                        String ismaintenence = "0";

                        String url = APIClient.BASE_URL+"app_maintenance_status";

                        final OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();
                        FormBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        Request request = new Request.Builder()
                                .url(url)
                                .post(formBody)
                                .build();


                        final okhttp3.Response response = client.newCall(request).execute();
                        String jsonData = null;
                        try {
                            jsonData = response.body().string();
                        }catch (IOException e)
                        {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("JSONDATA_API", jsonData);
                        JSONObject Jobject = new JSONObject(jsonData);
                        if (Jobject.getBoolean("status")) {
                            JSONArray jsonArray = Jobject.getJSONArray("results");
                            // Only the first entry of results is read, and only its app_maintence
                            // field.
                            JSONObject first = jsonArray.getJSONObject(0);
                            ismaintenence = first.getString("app_maintence");
                        }
                        Log.d("NEWSAPI_JSON", jsonData);
                        final String ismaintenance = ismaintenence;
                        // The dialog touches views, so it is built on the main thread.
                        AudioHome.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                if (ismaintenance.equals("1")) {
                                    AppUtils.withColors(AppUtils.withMessage(new DialogBuilder(AudioHome.this).setTitle("Alert"), DialogStyle.UP, "Application Under Maintenance", R.color.black_text, "CLOSE"), R.color.black_text, R.color.button, false).OnPositiveClicked(new DialogClickListener() {
                                        @Override
                                        public void OnClick() {
                                            // Closing the dialog opens the home screen, finishes
                                            // this activity and ends the whole process with
                                            // System.exit(0).
                                            Intent intent = AppUtils.homeIntent(sessionManager, ismaintenance, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                            startActivity(intent);
                                            finish();
                                            System.exit(0);
                                        }
                                    }).build();


                                }
                            }
                        });

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        // On a read or parse error the posted runnable is empty, so no dialog
                        // appears and the screen keeps working.
                        AudioHome.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }


                }
            });
            thread.start();
        } else {
            AlertHelper.AlertInternet(AudioHome.this);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiohome);
        lt_listview_chat = findViewById(R.id.list_conver_chat);
        im_speech_mic = findViewById(R.id.im_mic);
        im_nologo = findViewById(R.id.im_no_logo);
        txt_av2Speak = findViewById(R.id.speech_hint);
        mic_hint=findViewById(R.id.mic_hint);
        scrollView=findViewById(R.id.scrl_conversation);
         // This dialog is the one setUpView shows during the download; showConversation replaces
         // it with a new one on every turn.
         progressDialog = new ProgressDialog(AudioHome.this);
         apiInterface = APIClient.getClient().create(APIInterface.class);
         sessionManager = new SessionPrefs(AudioHome.this);

        mic_hint.setVisibility(View.INVISIBLE);
        im_speech_mic.setVisibility(View.INVISIBLE);



        // The result dialog is built once here and shown by submitresult once the score is
        // accepted.
        opendialog = new Dialog(AudioHome.this);
        opendialog.setContentView(R.layout.assessmentresult);
        opendialog.setCancelable(false);
        opendialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        opendialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pointsearned = opendialog.findViewById(R.id.pointsearned);
        submitresult = opendialog.findViewById(R.id.submitresult);
        coorrectans = opendialog.findViewById(R.id.coorrectans);

        //Shocase View


        ShowShowcaseView();

         // These lists are created after the tour starts, but the tour needs user taps and runs on
         // the same thread, so they exist before setUpView can fill them.
         Id = new ArrayList<>();
         Name = new ArrayList<>();
         Conv = new ArrayList<>();
         Direction=new ArrayList<>();
         speak=new ArrayList<>();

        im_speech_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Listening", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                // Starts recognition with this activity as the callback, so results arrive in
                // onSuccess. CURRENT_MODE is set to 1 here, and onSuccess checks it before acting.
                SpeechEngineFactory.getInstance().getTranslator(SpeechEngineFactory.EngineType.SPEECH_TO_TEXT, AudioHome.this).initialize("Hello There", AudioHome.this);
                CURRENT_MODE = 1;
            }
        });

        // The result dialog's button leaves for ConvlistActivity and finishes this screen.
        submitresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AudioHome.this, ConvlistActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        turnHandler.removeCallbacksAndMessages(null);
        // Stopping and shutting down releases the speech engine held by tts. tts is null when
        // setUpView never ran.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            Log.d("TAG", "TTS Destroyed");
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
                tts.speak("Started", TextToSpeech.QUEUE_FLUSH, null);
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS != requestCode)
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        else {
            Map<String, Integer> perms = new HashMap<>();
            // The map starts with RECORD_AUDIO marked granted and the real results overwrite it.
            // If the system returns empty arrays, that default stands and setUpView runs.
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);
            if (perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                setUpView();
            } else {
                Toast.makeText(this, "Some Permissions are Denied Exiting App", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }

    @Override
    public void onErrorOccured(String error) {
        Toast.makeText(this,error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String spokenText) {
        if(CURRENT_MODE ==1){
            try{

                txt_av2Speak.setText("");
                speak.add(spokenText);
                // Drop repeated recognitions of the same text
                Set<String> s= new HashSet<String >();
                // Rebuilding through a HashSet keeps one copy of each text but leaves speak in
                // hash order, not in spoken order.
                s.addAll(speak);
                speak.clear();
                speak.addAll(s);
                for(String h : speak)
                {
                    Log.d("AddedSpeak",h);
                }



                // Example: if "good morning" was accepted last time and the engine reports "good
                // morning" again, the else branch below runs and nothing is scored.
                if(!last_spoken.equals(spokenText)){
                LinearLayout layout = new LinearLayout(AudioHome.this);

                LinearLayout.LayoutParams paramm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                paramm.setMargins(5, 15, 35, 15);

                paramm.gravity = Gravity.RIGHT;
                layout.setLayoutParams(paramm);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setBackground((getDrawable(R.drawable.buttonbackground3)));
                layout.setPadding(6, 6, 6, 6);
                LinearLayout.LayoutParams paramm2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                paramm2.gravity = Gravity.RIGHT;


                TextView tx = new TextView(AudioHome.this);
                // The bubble is labelled with line j's speaker name, the person the user is
                // speaking as.
                tx.setText(Arrname1[j]);
                tx.setTextSize(18);
                tx.setGravity(Gravity.LEFT);
                tx.setLayoutParams(paramm2);
                tx.setPadding(10, 10, 10, 10);
                speak.size();

                TextView tx1 = new TextView(AudioHome.this);
                tx1.setText(spokenText);
                tx1.setTextSize(16);
                tx1.setGravity(Gravity.LEFT);
                tx1.setLayoutParams(paramm2);
                tx1.setPadding(10, 10, 10, 10);
                layout.addView(tx);
                layout.addView(tx1);
                lt_listview_chat.addView(layout);

                Log.d("SpokenTrack2", "Compare Word => " + Arrconv1[j] + ", Spoke Word =>" + spokenText);
                if (j < Arrconv1.length) {
                    // The match ignores case only. Expected "Good morning" against spoken "good
                    // morning" scores 2, while "good morning sir" or a change in punctuation
                    // scores 1.
                    if (Arrconv1[j].compareToIgnoreCase(spokenText) == 0) {

                        AlertHelper.ShowToast(AudioHome.this, "Perfect Score");
                        Score = Score+2;

                    } else {
                        AlertHelper.ShowToast(AudioHome.this, "Need to improve pronunciation skills");
                        Score = Score+1;
                    }
                }

                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                // j advances before showConversation so the next turn looks at the following line.
                // last_spoken is updated afterwards to block a repeat of this text.
                j++;
                showConversation(Choice);
                last_spoken=spokenText;
            }
                else
                {
                    // A repeated text adds no bubble or score and leaves j unchanged, so
                    // showConversation simply shows the same prompt again.
                    showConversation(Choice);
                }
            }catch (ArrayIndexOutOfBoundsException e)
            {
                // An index beyond the arrays, as when a reply arrives after the last line, ends
                // the conversation by submitting the current score.
                CrashLogger.d("AudioHomeException",e.toString());
                submitresult(Score);
            }

        }
    }

    @Override
    public void onCompletion() {
        txt_av2Speak.setText("");
        Toast.makeText(AudioHome.this, "You are completed the conversation", Toast.LENGTH_SHORT).show();
    }

    /**
     * Decides the turn at index j. A line whose person id equals c is voiced by the app; any other
     * line becomes the user's prompt. Past the end, the score is submitted.
     */
    public void showConversation(String c) {
        progressDialog = new ProgressDialog(AudioHome.this);
        progressDialog.show();
        progressDialog.setMessage("Please Wait");




        // Example with ids "1", "2", "1" and c "1": j 0 is voiced, j 1 waits for the user, j 2 is
        // voiced, and j 3 submits Score.
        if (j < Arrid1.length) {

            if (c.equals(Arrid1[j]) ) {
                TextToSpeechMethod();
            }
            else {

                // The user's turn: nothing moves forward until a recognition result arrives in
                // onSuccess or onActivityResult.
                txt_av2Speak.setText(Arrconv1[j]);


            }


            progressDialog.dismiss();
    }
            else
            {
                progressDialog.dismiss();
                // Every line has been handled, so the accumulated Score is sent.
                submitresult(Score);


            }

        }



        /**
         * Posts the score for the session's conversation and language. If the server accepts it,
         * the result dialog opens; otherwise the server's message is shown.
         */
        public void submitresult(int Marks) {

            if (new ConnectionDetector(AudioHome.this).isConnectingToInternet()) {
                // Marks is sent as text, for example 7 becomes "7"; the three remaining arguments
                // are passed as fixed values.
                Call<SubmitAssessmentResponse> call = apiInterface.getSubmitass(sessionManager.getConversationid(), sessionManager.getLanguageid(), sessionManager.getToken(), Marks+"", "0", "0", "6");

                call.enqueue(new Callback<SubmitAssessmentResponse>() {
                    @Override
                    public void onResponse(Call<SubmitAssessmentResponse> call, Response<SubmitAssessmentResponse> response) {

                        resourceass = response.body();
                        // A null body or a false status falls through to the toast in the else
                        // branch, and the result dialog stays closed.
                        if (resourceass != null && resourceass.getStatus()) {
                            opendialog.show();

                            ImageView imggif = opendialog.findViewById(R.id.gifimg);


                            Log.d("ListenResult", sessionManager.getListenid() + ", " + sessionManager.getLanguageid() + ", Mark ->" + Marks + ", 4");

                            // A score of 0 shows one animation and any other score shows the
                            // other. Both branches show the points and hide the correct-answers
                            // line.
                            if (Marks == 0) {
                                Glide.with(AudioHome.this)
                                        .load(R.drawable.animated)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                                        .into(imggif);
                                pointsearned.setText(Marks + "");
                                coorrectans.setVisibility(View.INVISIBLE);


                            }
                            else {
                                Glide.with(AudioHome.this)
                                        .load(R.drawable.giphy)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                                        .into(imggif);
                                pointsearned.setText(Marks + "");
                                coorrectans.setVisibility(View.INVISIBLE);


                            }
                        } else {
                            // Uses the server's message when a body was parsed, otherwise the HTTP
                            // reason phrase.
                            Toast.makeText(AudioHome.this, resourceass != null ? resourceass.getMessage() : response.message(), Toast.LENGTH_SHORT).show();


                        }
                    }

                    @Override
                    public void onFailure(Call<SubmitAssessmentResponse> call, Throwable t) {
                        // A failed upload is only logged; the result dialog never opens, so the
                        // user stays on this screen.
                        Log.d("onFailure", String.valueOf(t.getMessage()));

                    }
                });


            } else {
                AlertHelper.AlertInternet(AudioHome.this);
            }

        }


        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            switch (requestCode) {
                case REQ_CODE_SPEECH_INPUT: {

                    if (resultCode == RESULT_OK && null != data) {

                        txt_av2Speak.setText("");

                        // Only the first entry of the returned candidate list is used for the
                        // toast, the bubble and the scoring.
                        ArrayList<String> result = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);


                        AlertHelper.ShowToast(AudioHome.this,result.get(0));
                        LinearLayout layout = new LinearLayout(AudioHome.this);

                        LinearLayout.LayoutParams paramm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        paramm.setMargins(5, 15, 35, 15);

                        paramm.gravity = Gravity.RIGHT;
                        layout.setLayoutParams(paramm);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.setBackground((getDrawable(R.drawable.buttonbackground3)));
                        layout.setPadding(6, 6, 6, 6);
                        LinearLayout.LayoutParams paramm2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        paramm2.gravity = Gravity.RIGHT;


                        TextView tx = new TextView(AudioHome.this);
                        tx.setText(Arrname1[j]);
                        tx.setTextSize(18);
                        tx.setGravity(Gravity.LEFT);
                        tx.setLayoutParams(paramm2);
                        tx.setPadding(10, 10, 10, 10);

                        TextView tx1 = new TextView(AudioHome.this);
                        tx1.setText(result.get(0));
                        tx1.setTextSize(16);
                        tx1.setGravity(Gravity.LEFT);
                        tx1.setLayoutParams(paramm2);
                        tx1.setPadding(10, 10, 10, 10);
                        layout.addView(tx);
                        layout.addView(tx1);
                        lt_listview_chat.addView(layout);


                        j++;

                        Log.d("SpokenTrack", "Compare Word => " + Arrconv1[j] + ", Spoke Word =>" + result.get(0));
                        if (Arrconv1[j].compareToIgnoreCase(result.get(0)) == 0) {

                            AlertHelper.ShowToast(AudioHome.this, "Perfect Score");
                            Score = Score+2;

                        } else {
                            AlertHelper.ShowToast(AudioHome.this, "Need to improve pronunciation skills");
                            Score = Score+1;
                        }


                        // Continues with whatever turn j now points to, or submits the score if j
                        // has passed the last line.
                        showConversation(Choice);
                    }
                    break;

                }

            }
        }

}
