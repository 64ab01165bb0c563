/*
 * Runs a two-step sign-up screen. The user enters a ten-digit mobile number; a six-digit code is
 * generated, stored in SessionPrefs and sent through the Retrofit OTP call, and a modal dialog
 * compares what the user types against the stored copy. On a match the mobile panel is swapped for
 * the password panel, where state and language spinners are filled from the server and a form POST
 * registers the account before LoginActivity is opened. The maintenance, state, language and
 * registration requests run on plain threads with OkHttp and hand UI work back through
 * runOnUiThread. Each id list stays index-aligned with its name list and spinner, with a
 * placeholder at position 0.
 */
package zenrilin.easyenglish;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.broooapps.otpedittext2.OtpEditText;

import app.api.model.OtpResponse;
import app.api.model.RegisterResponse;
import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;

import app.common.AppUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;

import ui.dialog.alert.DialogStyle;
import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileNumberActivity extends AppCompatActivity {

    public EditText mobilenum, password, conpassword;
    public ProgressDialog progress;
    /**
     * Written from the registration response's "status" on the worker thread and read inside the
     * Runnable posted back to the UI thread.
     */
    public Boolean login_status;
    public RegisterResponse resourceregister;
    /**
     * Hold the most recently built OkHttp requests; requestsave is reassigned by both the state
     * fetch and the language fetch.
     */
    public Request request, requestsave;

    public RelativeLayout relativesub, relativesubpass, relconpassword, relativelanguage;
    /**
     * Message is the registration response's "message"; mobile is the trimmed input captured on
     * the last submit tap.
     */
    public String Message, mobile;
    public SessionPrefs sessionManager;
    /**
     * check becomes 1 only when the entered number passes validation; checkmail must not be 1 for
     * a number to be accepted.
     */
    public int check = 0, checkmail = 0;
    /**
     * Last generated code; validation compares against the copy saved in SessionPrefs, not this
     * field.
     */
    public int aNumbermobile;
    public OtpResponse resource;
    public ImageView closebtnverifyfr;
    /**
     * OTP dialog built in onCreate; loadotp shows it and the validate or close buttons dismiss it.
     */
    public Dialog openmobile;
    public APIInterface apiInterface;
    public TextView messagefr, vericode;
    public OtpEditText otp_view;
    public Button resend_buttonfr, validate_buttonfr;

    /**
     * Entry i of state_id pairs with entry i of state_name and spinner position i, and likewise
     * for the language lists; entry 0 is always the placeholder with id "0".
     */
    public ArrayList<String> language_name, state_id, state_name, language_id;


    public Spinner spinnerlanguage, spinnerstate;
    public TextView copasser, copassreq, repasser, repassreq;
    public RelativeLayout enpasswordrel;


    /**
     * Reloads the language list for one state id: posts state_id to get_state_language, appends
     * each language_id/language pair from "results", then binds a fresh adapter on the UI thread.
     */
    private void GetLanguageData(final String stateid) {

        progress.setMessage("Please Wait...");
        progress.setCancelable(true);
        progress.setIndeterminate(true);
        progress.show();
        // New list objects on every call, so languages of a previously chosen state do not linger;
        // registercandidate reads language_id by spinner position, so this list must match the one
        // given to the adapter.
        language_id = new ArrayList<>();
        language_name = new ArrayList<String>();
        language_id.add("0");
        language_name.add("Select the language");
        new Thread(new Runnable() {
            public void run() {
                try {
                    String url = APIClient.BASE_URL + "get_state_language";

                    OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
                    // Generous limits: 120 seconds to connect or write, 300 seconds to read.
                    okBuilder.connectTimeout(120, TimeUnit.SECONDS);
                    okBuilder.writeTimeout(120, TimeUnit.SECONDS);
                    okBuilder.readTimeout(300, TimeUnit.SECONDS);
                    OkHttpClient okClient = okBuilder.build();

                    FormBody formBody = new FormBody.Builder()
                            .add("state_id", stateid)
                            .build();


                    requestsave = new Request.Builder()
                            .url(url)
                            .post(formBody)
                            .build();
                    Response responses = okClient.newCall(requestsave).execute();
                    String jsonData = null;
                    try {
                        // The response body can be read only once; rethrowing sends the error to
                        // the outer IOException handler, which dismisses the progress dialog.
                        jsonData = responses.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }
                    Log.d("JSONData", jsonData);
                    JSONObject Jobject = new JSONObject(jsonData);
                    // Expects {"results":[{"language_id":...,"language":...}]}; a missing key
                    // raises JSONException, so no adapter is bound and the spinner keeps its
                    // previous list.
                    JSONArray Jarray = Jobject.getJSONArray("results");
                    for (int i = 0; i < Jarray.length(); i++) {
                        JSONObject object = Jarray.getJSONObject(i);

                        language_id.add(object.getString("language_id"));
                        language_name.add(object.getString("language"));
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(MobileNumberActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, language_name);
                            spinnerlanguage.setAdapter(adapter);
                            // Selection returns to the placeholder after every state change, so
                            // the user must pick a language again before the submit check accepts
                            // it.
                            spinnerlanguage.setSelection(0);
                            progress.dismiss();

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("JSONException", e.toString());
                    progress.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("IOException", e.toString());
                    progress.dismiss();

                }
            }
        }).start();
    }

    /**
     * Loads every state with a GET to master_state, fills the state lists from "id"/"name" in
     * "results", and binds both spinners on the UI thread.
     */
    private void GetStateData() {

        progress.setMessage("Please Wait...");
        progress.setCancelable(true);
        progress.setIndeterminate(true);
        progress.show();
        state_id = new ArrayList<>();
        state_name = new ArrayList<String>();
        state_id.add("0");
        state_name.add("Select the state");


        // Language lists are cut back to the placeholder alone, so the language spinner offers
        // nothing real until a state is chosen.
        language_id = new ArrayList<>();
        language_name = new ArrayList<String>();
        language_id.add("0");
        language_name.add("Select the language");


        new Thread(new Runnable() {
            public void run() {
                try {
                    String url = APIClient.BASE_URL + "master_state";

                    OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
                    okBuilder.connectTimeout(120, TimeUnit.SECONDS);
                    okBuilder.writeTimeout(120, TimeUnit.SECONDS);
                    okBuilder.readTimeout(300, TimeUnit.SECONDS);
                    OkHttpClient okClient = okBuilder.build();

                    requestsave = new Request.Builder()
                            .url(url)
                            .build();
                    Response responses = okClient.newCall(requestsave).execute();
                    String jsonData = null;
                    try {
                        jsonData = responses.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }
                    JSONObject Jobject = new JSONObject(jsonData);
                    Log.d("JSONData", jsonData);
                    JSONArray Jarray = Jobject.getJSONArray("results");
                    for (int i = 0; i < Jarray.length(); i++) {
                        JSONObject object = Jarray.getJSONObject(i);

                        state_id.add(object.getString("id"));
                        state_name.add(object.getString("name"));

                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(MobileNumberActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, state_name);
                            // Binding the state adapter is what lets the state listener later look
                            // up state_id by position.
                            spinnerstate.setAdapter(adapter);


                            ArrayAdapter<String> adapters = new ArrayAdapter<String>(MobileNumberActivity.this,
                                    android.R.layout.simple_spinner_dropdown_item, language_name);
                            spinnerlanguage.setAdapter(adapters);
                            progress.dismiss();

                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("JSONException", e.toString());
                    progress.dismiss();

                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("IOException", e.toString());
                    progress.dismiss();

                }
            }
        }).start();
    }

    /**
     * Binds the layout's views and creates the session store and progress dialog; it must run
     * after setContentView and before any method that uses these fields.
     */
    public void init() {

        sessionManager = new SessionPrefs(this);
        mobilenum = findViewById(R.id.mobilenum);

        relativesub = findViewById(R.id.relativesub);
        relconpassword = findViewById(R.id.relconpassword);
        relativesubpass = findViewById(R.id.relativesubpass);
        enpasswordrel = findViewById(R.id.enpasswordrel);


        conpassword = findViewById(R.id.conpassword);
        password = findViewById(R.id.password);
        relativelanguage = findViewById(R.id.language_selector);
        spinnerlanguage = findViewById(R.id.language_spinner);
        spinnerstate = findViewById(R.id.state_spinner);
        progress = new ProgressDialog(this);
        copasser = findViewById(R.id.copasser);
        copassreq = findViewById(R.id.copassreq);
        repasser = findViewById(R.id.repasser);
        repassreq = findViewById(R.id.repassreq);

    }

    public void loadotp() {
        progress.setMessage("Please Wait...");
        progress.setCancelable(true);
        progress.setIndeterminate(true);
        progress.show();
        // six-digit code in the range 100000..999999
        aNumbermobile = new SecureRandom().nextInt(900000) + 100000;
        // Saved as a string because validation compares it with the typed text. Example: nextInt
        // returning 0 gives 100000, still six digits, which matches the length-6 check in the
        // validate listener. Each resend overwrites the saved value, so earlier codes stop
        // matching.
        sessionManager.setOtpmobile(String.valueOf(aNumbermobile));


        if (new ConnectionDetector(this).isConnectingToInternet()) {

            // Sends the mobile number, the device id and the stored code in one Retrofit call,
            // handled asynchronously.
            apiInterface.getOTPResult(mobilenum.getText().toString(), sessionManager.getDeviceid(), sessionManager.getOtpmobile()).enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, retrofit2.Response<OtpResponse> response) {
                    resource = response.body();
                    // A null body, such as from a non-2xx reply, falls to the else branch, which
                    // toasts the HTTP status message instead of the server message.
                    if (resource != null && resource.getStatus()) {
                        // Clears any earlier entry before the dialog reopens, so a resend starts
                        // from an empty field.
                        otp_view.setText("");
                        openmobile.show();
                        messagefr.setText(AppUtils.buildMessage("Please enter the verification code that was sent to ").append(mobilenum.getText().toString()).toString());
                        progress.dismiss();
                    } else {
                        progress.dismiss();
                        Toast.makeText(MobileNumberActivity.this, resource == null ? response.message() : resource.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    progress.dismiss();
                    // Any transport failure is reported to the user as a connectivity problem.
                    AlertHelper.AlertInternet(MobileNumberActivity.this);
                }
            });

        } else {
            // When offline no request is sent, though the new code has already been written to the
            // session.
            AlertHelper.AlertInternet(this);
            progress.dismiss();

        }

    }


    /**
     * Asks the server whether the app is under maintenance by posting the session access token;
     * when the flag is "1" it shows an alert whose CLOSE button launches the home intent, finishes
     * this activity and exits the process.
     */
    public void maintencecheck() {

        if (new ConnectionDetector(this).isConnectingToInternet()) {
            new Thread(new Runnable() {
                public void run() {
                    try {

                        String url = APIClient.BASE_URL + "app_maintenance_status";

                        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
                        okBuilder.connectTimeout(120, TimeUnit.SECONDS);
                        okBuilder.writeTimeout(120, TimeUnit.SECONDS);
                        okBuilder.readTimeout(300, TimeUnit.SECONDS);
                        OkHttpClient okClient = okBuilder.build();

                        FormBody formBody = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();

                        Response responses = okClient.newCall(new Request.Builder()
                                .url(url)
                                .post(formBody)
                                .build()).execute();
                        String jsonData = null;
                        try {
                            jsonData = responses.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("JSONDATA_API", jsonData);
                        JSONObject Jobject = new JSONObject(jsonData);


                        // Assigned exactly once on each branch, which keeps it effectively final
                        // so the posted Runnable can capture it.
                        String ismaintenance;


                        // A false status is treated as "not in maintenance" by forcing the flag to
                        // "0".
                        if (Jobject.getBoolean("status") == true) {
                            // Only the first result is read; an empty results array raises
                            // JSONException, caught below.
                            JSONObject jresult = Jobject.getJSONArray("results").getJSONObject(0);
                            ismaintenance = jresult.getString("app_maintence");

                        } else {
                            ismaintenance = "0";
                        }

                        Log.d("NEWSAPI_JSON", jsonData);


                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Only the exact string "1" triggers the alert; any other value
                                // leaves the screen usable.
                                if (ismaintenance.equals("1")) {

                                    AppUtils.styleDialog(
                                            AppUtils.configureDialog(
                                                    new DialogBuilder(MobileNumberActivity.this)
                                                            .setTitle("Alert"), DialogStyle.UP, "Application Under Maintenance", R.color.black_text, "CLOSE"
                                            ),
                                            R.color.black_text, R.color.button, false)
                                            .OnPositiveClicked(new DialogClickListener() {
                                                @Override
                                                public void OnClick() {
                                                    Intent intent = AppUtils.createHomeIntent(sessionManager, ismaintenance, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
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
                        // On JSON or network errors the stack trace is printed and no message is
                        // shown, so the screen stays usable.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {


                            }
                        });
                    }
                }
            }).start();
        } else {
            // When offline the check is not retried later.
            AlertHelper.AlertInternet(this);
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobilenumber);
        init();

        // Must be created before loadotp can run, since the OTP request goes through this
        // interface.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // The screen starts on the mobile-number panel; the password panel appears only after a
        // successful code match.
        relativesubpass.setVisibility(View.GONE);
        relativesub.setVisibility(View.VISIBLE);

        // Runs on its own thread, in parallel with the state fetch started below.
        maintencecheck();

        openmobile = new Dialog(this);
        openmobile.setContentView(R.layout.generateotp);
        // Not cancelable, so the dialog closes only through the close button or a successful
        // validation.
        openmobile.setCancelable(false);
        openmobile.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        otp_view = openmobile.findViewById(R.id.otp_viewfr);
        messagefr = openmobile.findViewById(R.id.messagefr);
        resend_buttonfr = openmobile.findViewById(R.id.resend_buttonfr);
        validate_buttonfr = openmobile.findViewById(R.id.validate_buttonfr);
        closebtnverifyfr = openmobile.findViewById(R.id.closebtnverifyfr);
        vericode = openmobile.findViewById(R.id.vericode);
        // Called after init and after the dialog views are bound, since it needs the progress
        // dialog and both spinners.
        GetStateData();


        resend_buttonfr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Generates and sends a fresh code, replacing the stored one.
                loadotp();

            }
        });


        validate_buttonfr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anything other than exactly six characters is rejected before any comparison
                // with the stored code.
                if (otp_view.getText().toString().length() != 6) {
                    Toast.makeText(MobileNumberActivity.this, "Please enter a valid OTP to verify", Toast.LENGTH_LONG).show();
                } else if (otp_view.getText().toString().equals(sessionManager.getOtpmobile())) {
                    // A match closes the dialog and swaps the mobile panel for the password panel.
                    openmobile.dismiss();
                    relativesubpass.setVisibility(View.VISIBLE);
                    relativesub.setVisibility(View.GONE);
                } else if (otp_view.getText().toString().equals(sessionManager.getOtpmobile())) {

                } else {
                    Toast.makeText(MobileNumberActivity.this, "Invalid OTP! Please check your mobile and try again", Toast.LENGTH_LONG).show();
                }
            }
        });

        closebtnverifyfr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openmobile.dismiss();

            }
        });


        relativesub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Trimming removes only outer spaces; "98765 43210" keeps its inner space and
                // fails the digit check below.
                mobile = mobilenum.getText().toString().trim();

                if (mobile == null || mobile.equals("")) {
                    Toast.makeText(MobileNumberActivity.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();

                } else {
                    // Accepts exactly ten ASCII digits, e.g. "9876543210" sets check to 1 and
                    // requests a code. A non-empty invalid number sets check to 0 and shows no
                    // message.
                    if (mobile.length() == 10 && mobile.matches("[0-9]+$") && checkmail != 1) {
                        Log.d("wer", "woipipmobile");
                        check = 1;
                    } else {
                        Log.d("wer", "woipipmobilesdf");
                        check = 0;
                    }

                    if (check == 1) {
                        loadotp();
                        Log.d("checkmobile1", mobile);


                    }
                }
            }
        });


        // Re-evaluates the confirm field on every edit to it; edits to the password field alone do
        // not refresh this state.
        conpassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String conpassedittext, enpasswordedittext;
                conpassedittext = conpassword.getText().toString();
                enpasswordedittext = password.getText().toString();


                // Three outcomes: empty shows a red border and the "required" label, equal to the
                // password shows a black border with both labels hidden, anything else shows a red
                // border and the mismatch label.
                if (conpassedittext.length() == 0) {
                    relconpassword.setBackgroundResource(R.drawable.redborder);
                    repassreq.setVisibility(View.VISIBLE);
                    repasser.setVisibility(View.GONE);
                } else if (conpassedittext.equals(enpasswordedittext)) {
                    relconpassword.setBackgroundResource(R.drawable.blackborder);

                    repassreq.setVisibility(View.GONE);
                    repasser.setVisibility(View.GONE);
                } else {
                    relconpassword.setBackgroundResource(R.drawable.redborder);
                    repasser.setVisibility(View.VISIBLE);
                    repassreq.setVisibility(View.GONE);

                }
            }
        });

        relativesubpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For an ArrayAdapter the item id equals the position, so a value above 0 means a
                // real entry rather than the placeholder.
                long stateid = spinnerstate.getSelectedItemId();
                long languageid = spinnerlanguage.getSelectedItemId();
                if (stateid > 0 && languageid > 0) {

                    registercandidate();
                } else {

                    // When both are unset, the state is asked for first.
                    Toast.makeText(MobileNumberActivity.this, (stateid > 0) ? "Select the language" : "Select the state", Toast.LENGTH_SHORT).show();
                }
            }
        });

        spinnerstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int i, long id) {

                // Position i indexes state_id because both lists were filled in step; choosing the
                // placeholder at 0 requests languages for id "0".
                String stateid = state_id.get(i);
                GetLanguageData(stateid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Registers the account: reads the chosen ids on the UI thread, then posts name, email and
     * picture URL from the session, the mobile and password fields, both ids and reg_type "2" to
     * APIClient.Register.
     */
    public void registercandidate() {
        progress.setMessage("Please Wait...");
        progress.setCancelable(true);
        progress.setIndeterminate(true);
        progress.show();
        // Looked up by spinner position, which relies on the id lists matching the adapters' name
        // lists.
        String languageid = language_id.get(spinnerlanguage.getSelectedItemPosition());
        final String stateid = state_id.get(spinnerstate.getSelectedItemPosition());
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        String url = APIClient.Register;
                        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
                        okBuilder.connectTimeout(120, TimeUnit.SECONDS);
                        okBuilder.writeTimeout(120, TimeUnit.SECONDS);
                        okBuilder.readTimeout(300, TimeUnit.SECONDS);
                        OkHttpClient okClient = okBuilder.build();


                        FormBody.Builder formBuilder = new FormBody.Builder()
                                .add("name", sessionManager.getDispalyname())
                                .add("email", sessionManager.getDisplayEmail())
                                .add("mobile", mobilenum.getText().toString())
                                .add("password", password.getText().toString())
                                .add("language_id", languageid)
                                .add("state_id", stateid)
                                .add("profile_pic_url", sessionManager.getUrl())
                                .add("reg_type", "2");

                        FormBody formBody = formBuilder.build();
                        request = new Request.Builder()
                                .url(url)
                                .post(formBody)
                                .build();
                        Response responses = okClient.newCall(request).execute();
                        Log.d("FormBodyRegister", formBuilder.toString());
                        String jsonData = null;
                        try {
                            jsonData = responses.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }

                        Log.d("JSONData", jsonData);
                        JSONObject Jobject = new JSONObject(jsonData);
                        // A reply missing "status" or "message" raises JSONException, which only
                        // dismisses the progress dialog, so no toast appears.
                        login_status = Jobject.getBoolean("status");
                        Message = Jobject.getString("message");

                        if (login_status == true) {

                        }


                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The server message is toasted either way; success also opens
                                // LoginActivity without finishing this activity.
                                if (login_status) {
                                    Toast.makeText(MobileNumberActivity.this, Message, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(MobileNumberActivity.this, LoginActivity.class);
                                    startActivity(intent);

                                } else {
                                    Toast.makeText(MobileNumberActivity.this, Message, Toast.LENGTH_SHORT).show();
                                }
                                progress.dismiss();

                            }
                        });
                        progress.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("jsonexception", e.toString());
                        progress.dismiss();

                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.d("exception", e.toString());
                        progress.dismiss();

                    }
                }
            }).start();


        } else {
            // When offline nothing is sent and the progress dialog is closed at once.
            AlertHelper.AlertInternet(this);
            progress.dismiss();

        }
    }

}
