/*
 * Runs a password-recovery flow: the user enters a ten-digit mobile number or an email address,
 * and a six-digit code is generated on the device, stored in the session and sent to the server
 * with that entry. A dialog then asks for the code, and when the typed code equals the stored one,
 * a second dialog collects and checks a new password. That password is posted with the user id the
 * server returned in the first step, and success opens LoginActivity. On creation a background
 * request reads a maintenance flag and may close the app. The steps share state through
 * SessionPrefs (code and user id) and through fields holding the dialogs, their views and the
 * validation flags.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.broooapps.otpedittext2.OtpEditText;

import app.api.model.PasswordUpdateResponse;
import app.api.model.UserIdResponse;

import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.dialog.alert.DialogStyle;
import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogClickListener;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword extends AppCompatActivity {

    public Button for_btn, validate_buttonfr,resend_buttonfr,for_btn_reset,for_btn_cancel;
    public EditText pass_txt_reset,repass_txt_reset;
    public TextView copasser_reset,copassreq_reset,repasser_reset,repassreq_reset,resetemail,forerer,forreq,forgor,vericode,messagefr,
            resetpass,newpass,conpass,resetpassch;
    public ImageView closebtnverifyfr;
    public APIInterface apiInterface;
    /**
     * Set to 1 by the send click when the entry is exactly ten digits, otherwise 0, and read later
     * in the same click to decide whether the email result matters.
     */
    public int check=0;
    /**
     * Set to 1 when the entry is neither an email nor a mobile number and to 2 when either form
     * was accepted; the send click calls loadotp() on 2 or when check is 1.
     */
    public int checkmail=0;
    public String moboremail,EMAIL_STRING="^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    public Pattern p;
    public Matcher m;
    public boolean validmail;
    public OtpEditText otp_view;
    public UserIdResponse resource;
    public PasswordUpdateResponse resourcennewword;
    public ProgressDialog progressBar;
    public int aNumbermobile;
    /**
     * Both dialogs are built once in onCreate and reused, so their inputs keep text between shows
     * unless cleared.
     */
    public Dialog openmobile,openreset;
    public SessionPrefs sessionManager;
    /**
     * Set by the reset click: checkchoopass is 1 when the new password passes the pattern, and
     * checkrepass is 1 when the confirmation equals it; loadresetpassword() runs only when both
     * are 1.
     */
    public int checkchoopass=0;
    public int checkrepass=0;

    /**
     * Creates the session store and progress dialog and binds the activity's own views; it must
     * run before maintencecheck(), which reads the token from sessionManager.
     */
    public void init() {
        progressBar = new ProgressDialog(this);
        sessionManager = new SessionPrefs(this);
        resetemail = findViewById(R.id.resetemail);
        forerer= findViewById(R.id.forerer);
        for_btn = findViewById(R.id.for_btn);
        forreq = findViewById(R.id.forreq);
        forgor= findViewById(R.id.forgor);
        resetpassch=findViewById(R.id.resetpassch);
    }

    public void loadotp() {

        // nextInt(900000) gives 0 to 899999, so the code always lies from 100000 to 999999 and has
        // six digits, which is what the validate button's length test expects; for example 42
        // gives 100042. The value is saved before the request so the validate button can compare
        // against it.
        aNumbermobile = 100000 + new SecureRandom().nextInt(900000);
        sessionManager.setOtpmobile(String.valueOf(aNumbermobile));
        ConnectionDetector cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            // The trimmed entry and the code go to the server together; calling this again from
            // the resend button overwrites the stored code, so an earlier code stops matching.
            Call<UserIdResponse> call = apiInterface.getForgotpass(
                   resetemail.getText().toString().trim(), sessionManager.getOtpmobile());


            call.enqueue(new Callback<UserIdResponse>() {
                @Override
                public void onResponse(Call<UserIdResponse> call, Response<UserIdResponse> response) {

                    // body() is null for a non-success HTTP status, so the null test routes those
                    // to the else branch, which then shows the HTTP message instead of the
                    // server's.
                    resource = response.body();

                    if (resource != null && resource.getStatus()) {
                        // Clearing the code box before showing the dialog keeps digits typed for
                        // an earlier attempt from remaining.
                        otp_view.setText("");
                        // The returned user id is kept as the session token; loadresetpassword()
                        // later sends it along with the new password.
                        sessionManager.setToken(resource.getUser_id());
                        openmobile.show();

                    } else {
                        Toast.makeText(ForgotPassword.this,resource == null ? response.message() : resource.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                }

                @Override
                public void onFailure(Call<UserIdResponse> call, Throwable t) {

                }
            });

        } else {

            AlertHelper.AlertInternet (this);
        }
    }
    /**
     * Posts the stored user id and the confirmation field's text; it is only called from the reset
     * click after that text was checked to equal the new password. The progress dialog stays up
     * while the call runs and is cancelled on a refused response or a failure so the user can try
     * again.
     */
    public void loadresetpassword() {
        ConnectionDetector cd = new ConnectionDetector(this);
        Call<PasswordUpdateResponse> call;
        if (cd.isConnectingToInternet()) {

            call = apiInterface.getUpdatepass(
                    sessionManager.getToken(),
                    repass_txt_reset.getText().toString());
            progressBar.setMessage("Please Wait");
            progressBar.show();

            call.enqueue(new Callback<PasswordUpdateResponse>() {
                @Override
                public void onResponse(Call<PasswordUpdateResponse> call, Response<PasswordUpdateResponse> response) {
                    resourcennewword = response.body();

                    if(resourcennewword != null && resourcennewword.getStatus()){

                        Toast.makeText(ForgotPassword.this,resourcennewword.getMessage(), Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(ForgotPassword.this, LoginActivity.class);
                        startActivity(i);

                    }else{
                        Toast.makeText(ForgotPassword.this,resourcennewword == null ? response.message() : resourcennewword.getMessage(), Toast.LENGTH_SHORT).show();
                        progressBar.cancel();

                    }
                }

                @Override
                public void onFailure(Call<PasswordUpdateResponse> call, Throwable t) {
                    // String.valueOf turns a null exception message into the text "null" for the
                    // log.
                    Log.d("onFailure", String.valueOf(t.getMessage()));
                    progressBar.cancel();
                    AlertHelper.AlertInternet(ForgotPassword.this);
                }
            });


        } else {
            AlertHelper.AlertInternet(this);

        }
    }

    // Asks the server whether the app is under maintenance and, if so, offers to close it.
    public void maintencecheck() {
        ConnectionDetector cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {


            // OkHttp's execute() blocks, and Android forbids network calls on the main thread, so
            // the request runs on a new thread and only UI work is posted back with runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String Main_login = APIClient.BASE_URL+"app_maintenance_status";
                        // A fresh client is built for each check, with two minutes to connect and
                        // write and five minutes to read.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        // The form sends whatever token the session currently holds under
                        // accesstoken.
                        FormBody formBody_Main_Update = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())

                                .build();

                        okhttp3.Request request = new Request.Builder()
                                .url(Main_login)
                                .post(formBody_Main_Update)
                                .build();

                        okhttp3.Response response = client.newCall(request).execute();
                        String JSONDATA_API = null;
                        try {

                            JSONDATA_API = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("JSONDATA_API", JSONDATA_API);
                        JSONObject jsonObjectA = new JSONObject(JSONDATA_API);
                        String status = "";
                        // Only when status is true is the flag read from the first element of
                        // results; a false status counts as "0". A missing key or an empty array
                        // throws JSONException, which is caught below.
                        if (jsonObjectA.getBoolean("status")) {

                            JSONArray jsonDataArray = jsonObjectA.getJSONArray("results");
                            JSONObject jsonObject = jsonDataArray.getJSONObject(0);
                            status = jsonObject.getString("app_maintence");

                        }else{
                            status = "0";
                        }
                        Log.d("NEWSAPI_JSON", JSONDATA_API);

                        // Copied into a final local so the inner Runnable and the click listener
                        // can capture it.
                        String finalStatus = status;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the value "1" shows the dialog; any other value leaves the
                                // screen as it is.
                                if (finalStatus.equals("1")) {

                                    new DialogBuilder(ForgotPassword.this)
                                            .setTitle("Alert")
                                            .setMessage("Application Under Maintenance")
                                            .setTitleColor(R.color.black_text)
                                            .setDividerColor(R.color.black_text)
                                            .setDialogStyle(DialogStyle.UP)
                                            .setPositiveButtonText("CLOSE")
                                            .setPositiveButtonColor(R.color.button)
                                            .setCancelable(false)
                                            .OnPositiveClicked(new DialogClickListener() {
                                                @Override
                                                public void OnClick() {

                                                    // On CLOSE the flag is saved to the session, the
                                                    // home screen is brought up, this activity finishes
                                                    // and the process exits.
                                                    sessionManager.setMaintenance(finalStatus);
                                                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                                                    startMain.addCategory(Intent.CATEGORY_HOME);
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

                        // A network or parsing error is only logged, so the screen stays usable.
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
            AlertHelper.AlertInternet(this);
        }
    }

    /**
     * Back opens the login screen in place of the default back handling.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(ForgotPassword.this, LoginActivity.class);
        startActivity(i);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpassword);
        // init() must come before maintencecheck(), which reads sessionManager; apiInterface can
        // be created afterwards because the maintenance check uses OkHttp directly, not the
        // Retrofit interface.
        init();
        maintencecheck();
        apiInterface = APIClient.getClient().create(APIInterface.class);

        // The code dialog cannot be cancelled by back or outside taps, and its views are looked up
        // through the dialog because they belong to its layout, not the activity's.
        openmobile=new Dialog(this);
        openmobile.setContentView(R.layout.generateotp);
        openmobile.setCancelable(false);
        // setLayout runs after setContentView and stretches the dialog to full width, with its
        // height fitting the content.
        openmobile.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        otp_view = openmobile.findViewById(R.id.otp_viewfr);
        messagefr = openmobile.findViewById(R.id.messagefr);
        resend_buttonfr = openmobile.findViewById(R.id.resend_buttonfr);
        validate_buttonfr = openmobile.findViewById(R.id.validate_buttonfr);
        closebtnverifyfr = openmobile.findViewById(R.id.closebtnverifyfr);
        vericode = openmobile.findViewById(R.id.vericode);

        // The reset dialog is set up the same way and is only shown after a correct code.
        openreset=new Dialog(this);
        openreset.setContentView(R.layout.resetpassword);
        openreset.setCancelable(false);
        openreset.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        pass_txt_reset=openreset.findViewById(R.id.pass_txt_reset);
        copasser_reset=openreset.findViewById(R.id.copasser_reset);
        copassreq_reset=openreset.findViewById(R.id.copassreq_reset);
        repass_txt_reset=openreset.findViewById(R.id.repass_txt_reset);
        repasser_reset=openreset.findViewById(R.id.repasser_reset);
        repassreq_reset=openreset.findViewById(R.id.repassreq_reset);
        for_btn_reset=openreset.findViewById(R.id.for_btn_reset);
        for_btn_cancel=openreset.findViewById(R.id.for_btn_cancel);
        resetpass=openreset.findViewById(R.id.resetpass);
        newpass=openreset.findViewById(R.id.newpass);
        conpass=openreset.findViewById(R.id.conpass);
        pass_txt_reset.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {
                // Every edit first hides both labels for the new password; onTextChanged then
                // shows the format error again if it still applies.
                copasser_reset.setVisibility(View.GONE);
                copassreq_reset.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {

                String passwordtxt=pass_txt_reset.getText().toString();


                Pattern pattern;
                // Any 8 to 12 characters without whitespace match, since \S already covers letters
                // and digits: abcd1234 passes, abcd 123 fails on the space, and a 13-character
                // entry fails on length.
                String PASSWORD_PATTERN = "^[a-zA-Z0-9\\S]{8,12}$";
                pattern = Pattern.compile(PASSWORD_PATTERN);
                Matcher m = pattern.matcher(passwordtxt);



                // An empty field shows no error while typing; the missing-value label is left to
                // the reset click.
                if(passwordtxt.length() == 0){

                }else{
                    if(m.matches())
                    {

                        copasser_reset.setVisibility(View.GONE);
                    }
                    else
                    {
                        copasser_reset.setVisibility(View.VISIBLE);
                    }

                    copassreq_reset.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        repass_txt_reset.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {
                // Labels for the confirmation are hidden on every edit, and the live check below
                // only keeps them hidden when it equals the new password; a mismatch is reported
                // only by the reset click.
                repasser_reset.setVisibility(View.GONE);
                repassreq_reset.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {

                String repasstxt=repass_txt_reset.getText().toString();
                String passwordtxt=pass_txt_reset.getText().toString();
                if(repasstxt.length() == 0){


                }else{

                    if(repasstxt.equals(passwordtxt))
                    {

                        repasser_reset.setVisibility(View.GONE);
                        repassreq_reset.setVisibility(View.GONE);
                    }
                }



            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        for_btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed before checking. An empty new password shows its
                // required label and otherwise must match the pattern; an empty confirmation shows
                // its required label and otherwise must equal the new password.
                Pattern pattern;

                String PASSWORD_PATTERN = "^[a-zA-Z0-9\\S]{8,12}$";
                pattern = Pattern.compile(PASSWORD_PATTERN);
                String passwordtxt=pass_txt_reset.getText().toString().trim();
                String repasstxt=repass_txt_reset.getText().toString().trim();
                if(passwordtxt==null||passwordtxt.equals("")){
                    checkchoopass = 0;
                    if (passwordtxt.length() == 0) {
                        copassreq_reset.setVisibility(View.VISIBLE);
                    } else {
                        if (passwordtxt.length() > 0) {
                            if (!passwordtxt.matches(PASSWORD_PATTERN)) {
                                copasser_reset.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                }else {
                    checkchoopass = 1;
                    if (pattern.matcher(passwordtxt).matches()) {

                        checkchoopass = 1;
                    } else {
                        checkchoopass = 0;
                        copasser_reset.setVisibility(View.VISIBLE);
                    }
                }

                if(repasstxt==null||repasstxt.equals("")) {
                    checkrepass = 0;
                    if (repasstxt.length() == 0) {
                        repassreq_reset.setVisibility(View.VISIBLE);
                    } else {
                        if (repasstxt.length() > 0) {
                            if (!repasstxt.matches(PASSWORD_PATTERN)) {
                                repasser_reset.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }else{
                    checkrepass = 1;
                    // For example, a new password of abcd1234 with a confirmation of abcd1235
                    // leaves checkchoopass at 1 but sets checkrepass to 0 and shows the mismatch
                    // label, so no request is sent.
                    if (repasstxt.equals(passwordtxt)) {

                        checkrepass = 1;
                    } else {
                        checkrepass = 0;
                        repasser_reset.setVisibility(View.VISIBLE);
                    }
                }

                // Both flags are assigned in this same click, so values left from an earlier click
                // never decide the result.
                if(checkchoopass==1&&checkrepass==1){

                    loadresetpassword();
                }


            }
        });
        for_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing both fields and hiding all four labels means the dialog opens blank the
                // next time a correct code is entered.
                openreset.dismiss();
                pass_txt_reset.getText().clear();
                repass_txt_reset.getText().clear();
                copassreq_reset.setVisibility(View.GONE);
                copasser_reset.setVisibility(View.GONE);
                repasser_reset.setVisibility(View.GONE);
                repassreq_reset.setVisibility(View.GONE);
            }
        });




        closebtnverifyfr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The stored code stays in the session, but reaching this dialog again goes
                // through loadotp(), which replaces it.
                openmobile.dismiss();
            }
        });

        resend_buttonfr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadotp();
            }
        });

        validate_buttonfr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The entered code is compared with the one stored in the session by loadotp().
                if (otp_view.getText().toString().length() != 6) {
                    // The length test comes first, so an entry that is too short or too long gets
                    // this message rather than the mismatch one.
                    Toast.makeText(ForgotPassword.this, "Please enter a valid OTP to verify", Toast.LENGTH_LONG).show();
                } else if (otp_view.getText().toString().equals(sessionManager.getOtpmobile())) {
                    openmobile.dismiss();
                    openreset.show();

                } else if (otp_view.getText().toString().equals(sessionManager.getOtpmobile())) {

                } else {
                    Toast.makeText(ForgotPassword.this, "Invalid OTP! Please check your mobile and try again", Toast.LENGTH_LONG).show();
                }
            }

        });

        for_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The entry counts as a mobile number when it is exactly ten digits (matches()
                // tests the whole string) or as an email when EMAIL_STRING matches; anything else
                // shows forerer, and an empty entry shows forreq.
                moboremail=resetemail.getText().toString().trim();
                Log.d("kjjjjj",moboremail);
                if(moboremail==null||moboremail.equals("")) {
                    Log.d("kjjjjjequal",moboremail+"empty");
                    forerer.setVisibility(View.GONE);
                    forreq.setVisibility(View.VISIBLE);
                }else {
                    Log.d("kjjjjjnotequal",moboremail);
                    if (moboremail.length() == 10 && moboremail.matches("[0-9]+$")) {
                        Log.d("wer","woipipmobile");
                        check = 1;
                        forerer.setVisibility(View.GONE);
                    } else {
                        Log.d("wer","woipipmobilesdf");
                        check = 0;
                        forerer.setVisibility(View.VISIBLE);
                    }
                    forreq.setVisibility(View.GONE);
                    p = Pattern.compile(EMAIL_STRING);
                    m = p.matcher(moboremail);
                    validmail = m.matches();
                    if (!validmail && check != 1) {
                        Log.d("weremail",check+"");
                        checkmail = 1;
                        forerer.setVisibility(View.VISIBLE);
                    } else {
                        checkmail = 2;
                        forerer.setVisibility(View.GONE);
                    }
                    forreq.setVisibility(View.GONE);
                    // Either accepted form starts loadotp(), which generates the code and contacts
                    // the server.
                    if (check == 1 ||checkmail==2) {

                            loadotp();

                    }
                }

            }

        });

    }


}
