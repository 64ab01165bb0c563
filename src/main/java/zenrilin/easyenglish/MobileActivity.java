/*
 * Runs sign-in by one-time code for the mobile number passed in the launching intent. On create,
 * it asks the server to send a code, starts a 30-second countdown that keeps the resend button
 * hidden, and asks the server whether the app is under maintenance. Each server call makes a
 * blocking OkHttp form POST on a new background thread, parses the JSON reply there, and hands the
 * outcome to the main thread with runOnUiThread. A valid code stores the returned token and
 * profile fields in SessionPrefs and opens either the main screen or the first-login screen. A
 * rejected code or request returns to the login screen or shows the server's message.
 */
package zenrilin.easyenglish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.broooapps.otpedittext2.OtpEditText;

import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;

import app.common.AppUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogClickListener;
import ui.dialog.alert.DialogStyle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen entered after the user gives a mobile number; it stays open until a code is accepted,
 * the server rejects the request, or the maintenance dialog closes the app.
 */
public class MobileActivity extends AppCompatActivity {
    public OtpEditText otp_view;
    public TextView messagefr,vericode;
    public Button resend_buttonfr, validate_buttonfr;
    /**
     * Stays "0" unless a successful validate reply carries an access token, so a success reply
     * without one sends the user to FirstLoginActivity.
     */
    public String isProfile = "0";
    /**
     * mobilenumber is the number from the intent and is sent to the server, while mobile is the
     * number the validate reply returns and is stored in the session.
     */
    public String mobilenumber, mobile;
    public String email;
    public String mobile_otp;

    public boolean status;
    public String message;
    public String userid;

    public Request request;

    /**
     * Created in onCreate before any thread starts, because all three worker threads read or write
     * it.
     */
    public SessionPrefs sessionManager;
    public String tokenid;
    /**
     * These are written by the validate worker thread and read later in the runnable it posts to
     * the main thread.
     */
    public String name, profile_pic, language_id, active_status, stateid, statename;
    public PowerManager.WakeLock mWakeLock;
    /**
     * Holds the countdown started by ResentTimer.
     */
    public CountDownTimer timer = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile);
        otp_view = findViewById(R.id.otp_viewfr);
        messagefr = findViewById(R.id.messagefr);
        resend_buttonfr = findViewById(R.id.resend_buttonfr);
        validate_buttonfr = findViewById(R.id.validate_buttonfr);
        vericode = findViewById(R.id.vericode);
        sessionManager = new SessionPrefs(getApplicationContext());

        // If the "mobile" extra is absent, this is null and the message below reads "...sent to
        // null".
        mobilenumber = getIntent().getStringExtra("mobile");

        messagefr.setText("Please type the verification code sent to " + mobilenumber);

        // The three calls start independent threads without waiting, so their replies can arrive
        // in any order.
        login();
        ResentTimer();
        maintencecheck();
        // Resend only repeats the send request; the countdown is not restarted, so the button
        // stays visible after the first 30 seconds.
        resend_buttonfr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        validate_buttonfr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code must be exactly 6 characters; "12345" or "1234567" gets this toast and
                // no request is sent.
                if (otp_view.getText().toString().length() != 6) {
                    Toast.makeText(MobileActivity.this, "Please enter a valid OTP to verify", Toast.LENGTH_LONG).show();
                } else if (new ConnectionDetector(MobileActivity.this).isConnectingToInternet()) {
                    // The call runs off the main thread because execute() blocks until the server
                    // replies or a timeout expires (120 s to connect, 300 s to read).
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                String URL_MOBILE = APIClient.BASE_URL + "validate_otp";
                                Log.d("Position", URL_MOBILE);
                                OkHttpClient httpClient = new OkHttpClient.Builder()
                                        .connectTimeout(120, TimeUnit.SECONDS)
                                        .writeTimeout(120, TimeUnit.SECONDS)
                                        .readTimeout(300, TimeUnit.SECONDS)
                                        .build();
                                // The typed code is read again here on the worker thread, so a
                                // change made after the tap is what gets sent.
                                FormBody postData = new FormBody.Builder()
                                        .add("MobileNo", mobilenumber)
                                        .add("OTP_valid", otp_view.getText().toString())
                                        .add("otp_type", "1")
                                        .add("is_loggedin", "1")
                                        .build();
                                // Its own request, status and message: a resend running at the
                                // same time would overwrite the shared fields.
                                Request request = new Request.Builder()
                                        .url(URL_MOBILE)
                                        .post(postData)
                                        .build();
                                Response response = httpClient.newCall(request).execute();
                                String mMessage = "";
                                try {
                                    // If the body cannot be read, mMessage stays empty and the
                                    // JSONObject constructor below throws a JSONException, which
                                    // the outer catch handles.
                                    mMessage = response.body().string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // A reply without a "status" or "message" key also throws here, so
                                // nothing further happens for that tap.
                                JSONObject json = new JSONObject(mMessage);
                                Log.d("NEWSAPI_JSON", mMessage);
                                boolean status = json.getBoolean("status");
                                String message = json.getString("message");


                                // The token is stored whenever the reply has one, even when status
                                // is false; the profile fields are filled only when status is also
                                // true.
                                if (json.has("accesstoken")) {
                                    sessionManager.setToken(json.getString("accesstoken"));
                                    if (status) {
                                        JSONObject data = json.getJSONObject("results");
                                        name = data.getString("name");
                                        email = data.getString("email");
                                        mobile = data.getString("mobile_no");
                                        profile_pic = data.getString("profile_pic_url");
                                        active_status = data.getString("active_status");
                                        language_id = data.getString("language_id");
                                        stateid = data.getString("state_id");
                                        statename = data.getString("state_name");
                                        isProfile = data.getString("is_profile_added");

                                    }
                                }
                                // status and message are this worker thread's own. Views and
                                // activity changes must happen on the main thread, so the result
                                // is handled there.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // When status is true but no access token came back, the
                                        // fields saved here are still null and isProfile is still
                                        // "0".
                                        if (status) {
                                            sessionManager.setLanguageid(language_id);
                                            sessionManager.setLogin(true);
                                            sessionManager.setNamedis(name);
                                            sessionManager.setEmail(email);
                                            sessionManager.setmobile_no(mobile);
                                            sessionManager.setProfile_pic(profile_pic);
                                            sessionManager.setProfile_languageid(language_id);
                                            sessionManager.setProfile_stateid(stateid);
                                            sessionManager.setProfile_statename(statename);
                                            sessionManager.setProfileUpdate(isProfile);

                                            Intent intent;
                                            // Only "1" counts as a completed profile; any other
                                            // value, including the default "0", leads to
                                            // FirstLoginActivity.
                                            if (isProfile.equals("1")) {
                                                intent = new Intent(MobileActivity.this, MainActivity.class);
                                            } else {
                                                intent = new Intent(MobileActivity.this, FirstLoginActivity.class);
                                            }
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            // Only the exact text "Invalid Token" sends the user
                                            // back to login; any other failure message is shown
                                            // and the user can try again.
                                            if (message.equals("Invalid Token")) {
                                                Intent intent = new Intent(MobileActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                                finish();
                                            } else
                                                Toast.makeText(MobileActivity.this, message, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            } catch (JSONException | IOException e) {
                                // Network and parse failures are only logged; the posted runnable
                                // is empty, so the user sees no feedback and can tap again.
                                e.printStackTrace();
                                Log.d("MASTER_STATE_ERROR", e.toString());
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                    }
                                });
                            }
                        }
                    }).start();
                } else
                    Toast.makeText(MobileActivity.this, "Check the internet connection", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Counts down 30000 ms in ticks of 1000 ms and keeps the resend button hidden until the
     * countdown ends.
     */
    public void ResentTimer() {

        timer = new CountDownTimer( 30000, 1000) {
            @Override
            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {

                // Splits the remaining time into hours, minutes and seconds by subtracting the
                // whole larger units; for example, 25400 ms gives 0 hours, 0 minutes and 25
                // seconds, so the text is "00:00:25".
                String hms = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS
                                .toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS
                                .toMinutes(millisUntilFinished)
                                - TimeUnit.HOURS
                                .toMinutes(TimeUnit.MILLISECONDS
                                        .toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS
                                .toSeconds(millisUntilFinished)
                                - TimeUnit.MINUTES
                                .toSeconds(TimeUnit.MILLISECONDS
                                        .toMinutes(millisUntilFinished)));

                // The formatted time only goes to standard output and is not shown in any view.
                System.out.println(hms);
                // The button is hidden again on every tick, so it stays hidden for the whole
                // countdown.
                resend_buttonfr.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFinish() {
                // Once the countdown ends, resend becomes visible and enabled for the rest of this
                // screen's life.
                resend_buttonfr.setVisibility(View.VISIBLE);
                resend_buttonfr.setEnabled(true);
            }
        }.start();
    }

    /*API Calling*/
    public void login() {
        // Asks the server to send a code to mobilenumber; runs on create and on every resend tap.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String URL_MOBILE = APIClient.BASE_URL + "generate_send_otp";
                        Log.d("Position", URL_MOBILE);
                        OkHttpClient httpClient = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();
                        FormBody postData = new FormBody.Builder()
                                .add("mobile", mobilenumber)
                                .build();
                        // Its own request, status and message, as in the validate thread.
                        Request request = new Request.Builder()
                                .url(URL_MOBILE)
                                .post(postData)
                                .build();
                        Response response = httpClient.newCall(request).execute();
                        String mMessage = "";
                        try {
                            mMessage = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        JSONObject json = new JSONObject(mMessage);

                        Log.d("NEWSAPI_JSON", mMessage);
                        boolean status = json.getBoolean("status");
                        String message = json.getString("message");
                        // Both outcomes show the server's message; only a false status also leaves
                        // for LoginActivity and closes this screen.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (!status) {
                                    Toast.makeText(MobileActivity.this, message, Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(MobileActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else
                                    Toast.makeText(MobileActivity.this, message, Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (JSONException | IOException e) {
                        // As in validation, failures are only logged and the user gets no message.
                        e.printStackTrace();
                        Log.d("MASTER_STATE_ERROR", e.toString());
                        runOnUiThread(new Runnable() {
                            public void run() {
                            }
                        });
                    }
                }
            }).start();
        } else
            Toast.makeText(MobileActivity.this, "Check the internet connection", Toast.LENGTH_SHORT).show();
    }
    /**
     * Asks the server for the maintenance flag; it runs only once, on create.
     */
    public void maintencecheck() {
        if (new ConnectionDetector(MobileActivity.this).isConnectingToInternet()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String URL_MOBILE = APIClient.BASE_URL + "app_maintenance_status";
                        OkHttpClient httpClient = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();
                        FormBody postData = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        Response response = httpClient.newCall(new Request.Builder()
                                .url(URL_MOBILE)
                                .post(postData)
                                .build()).execute();
                        String mMessage = "";
                        try {
                            mMessage = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.d("JSONDATA_API",mMessage);
                        JSONObject json = new JSONObject(mMessage);
                        // Defaults to "0", so a false status leaves the app usable; on success
                        // only the first element of "results" is read.
                        String maintenanceFlag = "0";
                        if (json.getBoolean("status")) {
                            JSONArray result = json.getJSONArray("results");
                            JSONObject jsonResults = result.getJSONObject(0);
                            maintenanceFlag = jsonResults.getString("app_maintence");
                        }


                        Log.d("NEWSAPI_JSON", mMessage);
                        // A final copy, so the runnable below can use the flag after the thread's
                        // locals change scope.
                        final String ismaintenance = maintenanceFlag;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // While under maintenance, show a blocking dialog that closes the app
                                if (ismaintenance.equals("1")) {
                                    // Built through AppUtils helpers with a single CLOSE button as
                                    // the positive action; no other handler is attached here.
                                    AppUtils.styleDialog(AppUtils.createDialog(new DialogBuilder(MobileActivity.this)
                                            .setTitle("Alert"), DialogStyle.UP,
                                            "Application Under Maintenance",R.color.black_text,
                                            "CLOSE"), R.color.black_text, R.color.button, false)
                                            .OnPositiveClicked(new DialogClickListener() {
                                                @Override
                                                public void OnClick() {
                                                    // Starts a home-category main intent built from the
                                                    // session and the flag, then finishes this screen
                                                    // and ends the whole process with System.exit(0).
                                                    Intent homeIntent = AppUtils.createHomeIntent(sessionManager,ismaintenance, Intent.ACTION_MAIN,
                                                            Intent.CATEGORY_HOME);
                                                    startActivity(homeIntent);
                                                    finish();
                                                    System.exit(0);
                                                }
                                            }).build();

                                }

                            }
                        });
                    } catch (JSONException | IOException e) {
                        // A failed maintenance check is only printed, so the screen stays usable
                        // as if the flag were "0".
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                            }
                        });
                    }
                }
            }).start();
        } else
          AlertHelper.AlertInternet(MobileActivity.this);
    }

}
