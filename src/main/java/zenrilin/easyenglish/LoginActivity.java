/*
 * Signs a user in, or skips the form straight to MainActivity when the stored session already has
 * a finished profile. The login button posts mobile and password through the Retrofit
 * APIInterface. A successful answer is copied field by field into SessionPrefs, and
 * is_profile_added then picks MainActivity or FirstLoginActivity. The OTP, register and forgot
 * buttons only check their own fields and hand over to other screens; the register path passes its
 * values through SessionPrefs rather than extras. The shared maintenance check starts once the
 * views are bound.
 */
package zenrilin.easyenglish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.api.model.LoginResponse;
import app.api.model.User;
import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;
import app.core.CrashLogger;

import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The launcher. A signed-in user whose profile is added goes straight to MainActivity; anyone else
 * signs in here by mobile number and password, or goes on to registration, OTP sign-in or the
 * forgotten-password screen.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Bound in onCreate; login_name and login_email feed only the register button, while
     * login_mobile feeds both sign-in and the OTP path.
     */
    public EditText login_mobile, login_password, login_name, login_email;
    public Button login_btn, login_otp, login_register, login_forgot;
    /**
     * Built in onCreate from the shared APIClient; login() makes its call through it.
     */
    public APIInterface apiInterface;
    /**
     * Body of the latest sign-in answer, replaced on each response.
     */
    public LoginResponse resource;
    /**
     * Shown for the length of a sign-in call and cancelled in both callbacks of login().
     */
    public ProgressDialog progressDialog;
    public SessionPrefs sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the layout so that a returning user can be forwarded without inflating
        // it.
        sessionManager = new SessionPrefs(this);
        // Only a session whose profile is added goes on. FirstLoginActivity comes back here on Back
        // and on "Invalid Token", so sending an unfinished profile back to it would loop.
        if (sessionManager.isLoggedIn() && sessionManager.getProfileUpdate().equals("1")) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            // finish() keeps this screen out of the back stack, and return skips the rest of
            // onCreate, which would look up views in a layout that was never set.
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        login_mobile = findViewById(R.id.login_mobile);
        login_password = findViewById(R.id.login_password);
        login_name = findViewById(R.id.login_name);
        login_email = findViewById(R.id.login_email);
        login_btn = findViewById(R.id.login_btn);
        login_otp = findViewById(R.id.login_otp);
        login_register = findViewById(R.id.login_register);
        login_forgot = findViewById(R.id.login_forgot);
        progressDialog = new ProgressDialog(this);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // Runs the same maintenance poll as the home screen; it works on its own thread, so
        // onCreate does not wait for it.
        MainActivity.maintencecheck(this, sessionManager);

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the mobile field is checked before sending. A rejected pair comes back as a
                // false status, and its message is shown.
                if (login_mobile.getText().toString().trim().equals("")) {
                    Toast.makeText(LoginActivity.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                } else {
                    login();
                }
            }
        });
        login_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After trim the text must be exactly 10 characters, all digits. For example,
                // 9876543210 passes, while 98765 43210 (11 characters with the space) and
                // +919876543210 (13) fail.
                String mobile = login_mobile.getText().toString().trim();
                // MobileActivity sends its code to the number in the "mobile" extra.
                if (mobile.length() == 10 && mobile.matches("[0-9]+$")) {
                    Intent intent = new Intent(LoginActivity.this, MobileActivity.class);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                } else {
                    Toast.makeText(LoginActivity.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
                }
            }
        });
        login_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MobileNumberActivity registers the name and email stored here by setName.
                String name = login_name.getText().toString().trim();
                String email = login_email.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(LoginActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
                } else if (email.equals("")) {
                    Toast.makeText(LoginActivity.this, "Please Enter Email", Toast.LENGTH_SHORT).show();
                } else {
                    // getUrl() is passed back in, so the stored picture URL is kept while the name
                    // and email are replaced.
                    sessionManager.setName(name, email, sessionManager.getUrl());
                    startActivity(new Intent(LoginActivity.this, MobileNumberActivity.class));
                }
            }
        });
        login_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgotPassword.class));
            }
        });
    }

    /**
     * Signs in through user_login and stores the session the way MobileActivity does after a valid
     * code. A false status shows the server's message.
     */
    public void login() {
        // Without a connection no call is made, and AlertHelper shows its alert instead.
        if (new ConnectionDetector(LoginActivity.this).isConnectingToInternet()) {
            // The mobile number is trimmed; the password is sent exactly as typed.
            Call<LoginResponse> call = apiInterface.getLogin(login_mobile.getText().toString().trim(), login_password.getText().toString());
            progressDialog.setMessage("Please Wait");
            // The dialog is up before enqueue returns and stays until a callback cancels it.
            progressDialog.show();
            call.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {
                    // Retrofit on Android delivers this callback on the main thread, so the
                    // dialog, toasts and startActivity can be called here directly.
                    progressDialog.cancel();
                    // A missing body (response.body() is null for non-2xx answers) or a missing
                    // results object raises NullPointerException. That exception is only logged;
                    // the dialog is already gone and the form stays as it was.
                    try {
                        resource = response.body();
                        if (resource.getStatus()) {
                            User user = resource.getResultsLogin();
                            // user_login answers with the same keys as validate_otp, except the
                            // state, which it does not send.
                            sessionManager.setToken(user.getUser_id());
                            // The token stored here is the user id, which maintencecheck later
                            // posts as accesstoken. The profile language id fills both
                            // setLanguageid and setProfile_languageid.
                            sessionManager.setLanguageid(user.getProfile_language_id());
                            // setLogin(true), together with setProfileUpdate below, is what
                            // onCreate checks on the next launch to skip this form.
                            sessionManager.setLogin(true);
                            sessionManager.setNamedis(user.getName());
                            sessionManager.setEmail(user.getEmail());
                            sessionManager.setmobile_no(user.getMobile_no());
                            sessionManager.setProfile_pic(user.getProfile_pic_url());
                            sessionManager.setProfile_languageid(user.getProfile_language_id());
                            sessionManager.setProfileUpdate(user.getIs_profile_added());

                            Intent intent;
                            // Only "1" from is_profile_added goes to MainActivity, as in
                            // MobileActivity.
                            if ("1".equals(user.getIs_profile_added())) {
                                intent = new Intent(LoginActivity.this, MainActivity.class);
                            } else {
                                intent = new Intent(LoginActivity.this, FirstLoginActivity.class);
                            }
                            startActivity(intent);
                            // finish() keeps Back on the next screen from returning to this form.
                            finish();
                        } else {
                            // A false status keeps the user here and shows the server's message as
                            // a long toast.
                            Toast.makeText(LoginActivity.this, resource.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (NullPointerException e) {
                        Log.d("ResponseError", e.toString());
                        CrashLogger.logError("ResponseError", e.toString());
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    // A transport failure only logs and closes the dialog; no toast is shown.
                    Log.d("onFailure", t.getMessage());
                    progressDialog.cancel();
                }
            });
        } else {
            AlertHelper.AlertInternet(LoginActivity.this);
        }
    }
}
