/*
 * Lets a signed-in user change the password through two chained server calls. Text watchers show
 * live hints for the new and confirm fields. The button re-checks all three fields and calls
 * loadcheckpass only when the first field is non-empty, the new password is 8 to 12 non-whitespace
 * characters and the confirm field equals it. That Retrofit call sends the first field with the
 * session token and, on a true status, chains into updatenewPassword, which opens MainActivity on
 * success. One ProgressDialog spans both calls, and a background maintenance check runs on its own
 * from onCreate.
 */
package zenrilin.easyenglish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.api.model.PasswordUpdateResponse;
import app.api.model.OldPasswordResponse;
import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;
import app.core.CrashLogger;

import app.common.AppUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogStyle;
import ui.dialog.alert.DialogClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity {
    /**
     * firstname_txtch is the field sent to getoldpass, pass_txtch is checked against the pattern,
     * and repass_txtch must equal it and is the text updatenewPassword sends.
     */
    public EditText firstname_txtch, pass_txtch, repass_txtch;
    /**
     * The hint labels come in pairs: copasserch and copassreqch belong to the new password,
     * repasserch and repassreqch to the confirm field, and oldpassreqch to the first field. The
     * watchers show at most one label of a pair at a time.
     */
    public TextView copasserch, copassreqch, repasserch, repassreqch,firnameerch,changepass,oldpasstxt,oldpassreqch,passwotxt,conpass;
    public Button for_btnch;
    public PasswordUpdateResponse resourcenew;
    public OldPasswordResponse resource;
    public APIInterface apiInterface;
    public SessionPrefs sessionManager;
    public ProgressDialog progressBar;

    /**
     * The click handler sets checkchoopass and checkrepass afresh on every click, and both must be
     * 1 before the request starts.
     */
    public int checkchoopass = 0, checkrepass = 0,oldpass=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepassword);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // init must run first because it creates sessionManager and progressBar, which
        // maintencecheck and the click path use.
        init();
        maintencecheck();
        // apiInterface is created after the maintenance thread starts but before any click can
        // reach loadcheckpass.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        pass_txtch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String choosePassword = pass_txtch.getText().toString();
                // Because \S already covers letters and digits, the pattern accepts any 8 to 12
                // non-whitespace characters: "abcd1234" matches, while "abcd 1234" (it has a
                // space) and any 13-character string do not.
                final Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\S]{8,12}$");
                final Matcher matcher = pattern.matcher(choosePassword);
                // An empty field shows the required hint, a non-matching one shows the format
                // error, and a match hides both; this text is not trimmed, unlike the text in the
                // click handler.
                if (choosePassword.length() == 0) {
                    copasserch.setVisibility(View.GONE);
                    copassreqch.setVisibility(View.VISIBLE);
                } else {
                    if (!matcher.matches()) {
                        copassreqch.setVisibility(View.GONE);
                        copasserch.setVisibility(View.VISIBLE);
                    } else {
                        copasserch.setVisibility(View.GONE);
                        copassreqch.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        repass_txtch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are read, so the hint tracks the confirm text as it is typed; later
                // edits to pass_txtch do not re-run this check.
                String rePassword = repass_txtch.getText().toString();
                String choosePassword = pass_txtch.getText().toString();
                if (rePassword.length() == 0) {
                    repasserch.setVisibility(View.GONE);
                    repassreqch.setVisibility(View.VISIBLE);
                } else {
                    if (rePassword.equals(choosePassword)) {
                        repasserch.setVisibility(View.GONE);
                        repassreqch.setVisibility(View.GONE);
                    } else {
                        repassreqch.setVisibility(View.GONE);
                        repasserch.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        for_btnch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so "  abcd1234 " passes here even though the watcher
                // rejected it for its spaces.
                String choosePassword = pass_txtch.getText().toString().trim();
                String rePassword = repass_txtch.getText().toString().trim();
                final Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\S]{8,12}$");
                // The old-password request, and with it the update, starts only when this field
                // is non-empty and the new-password checks below pass.
                if(!firstname_txtch.getText().toString().equals("")){
                    oldpassreqch.setVisibility(View.GONE);
                }else{
                    oldpassreqch.setVisibility(View.VISIBLE);
                }
                // firnameerch is hidden on every click and is not shown anywhere in this handler.
                firnameerch.setVisibility(View.GONE);

                // A non-empty value sets checkchoopass to 1, and the pattern then keeps or clears
                // it; an empty value leaves it at 0 and shows the required hint.
                if(choosePassword!=null && !choosePassword.equals(""))
                {
                    checkchoopass = 1;
                    if (pattern.matcher(choosePassword).matches()) {
                        checkchoopass = 1;
                    }
                    else{
                        checkchoopass = 0;
                        copasserch.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    checkchoopass = 0;
                    if (choosePassword.length() == 0) {
                        copassreqch.setVisibility(View.VISIBLE);
                    } else if (choosePassword.length() > 0 && !choosePassword.matches("^[a-zA-Z0-9\\S]{8,12}$")) {
                        copasserch.setVisibility(View.VISIBLE);
                    }
                }

                // The confirm field is compared with the trimmed new password by exact equality
                // only; on this path it is not tested against the pattern.
                if(rePassword!=null && !rePassword.equals(""))
                {
                    checkrepass = 1;
                    if(rePassword.equals(choosePassword))
                    {
                        checkrepass = 1;
                        repasserch.setVisibility(View.GONE);
                    }
                    else
                    {
                        checkrepass = 0;
                        repasserch.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    checkrepass = 0;
                    if (rePassword.length() == 0) {
                        repassreqch.setVisibility(View.VISIBLE);
                    } else if (rePassword.length() > 0 && !rePassword.matches("^[a-zA-Z0-9\\S]{8,12}$")) {
                        repasserch.setVisibility(View.VISIBLE);
                    }
                }
                // All three conditions must hold on the same click, and because the flags are
                // recomputed above every time, a 1 left from an earlier click cannot carry over.
                if (!firstname_txtch.getText().toString().equals("") && checkchoopass == 1 && checkrepass == 1) {
                    loadcheckpass();
                }

            }
        });

    }

    /**
     * The server checks the first field before any update is attempted. enqueue runs the call
     * asynchronously, and on Android, Retrofit delivers the callbacks on the main thread, so they
     * may touch views and the dialog.
     */
    public void loadcheckpass() {

        if (new ConnectionDetector(ChangePassword.this).isConnectingToInternet()) {

            // The first field is sent untrimmed, exactly as typed, together with the session
            // token.
            final Call<OldPasswordResponse> call = apiInterface.getoldpass(sessionManager.getToken(), firstname_txtch.getText().toString());

            progressBar.setMessage("Please Wait");
            // The dialog stays visible on success so the update request below reuses it; it is
            // cancelled when a status comes back false or the request fails.
            progressBar.show();

            call.enqueue(new Callback<OldPasswordResponse>() {
                @Override
                public void onResponse(Call<OldPasswordResponse> call, Response<OldPasswordResponse> response) {
                    try {
                        // A non-2xx reply gives a null body, which takes the failure branch with
                        // the reply's status message.
                        resource = response.body();

                        if (resource != null && resource.getStatus()) {
                            Toast.makeText(ChangePassword.this, resource.getMessage(), Toast.LENGTH_SHORT).show();
                            // The success toast shows, and then the update request starts while
                            // the progress dialog stays open.
                            updatenewPassword();
                        } else {
                            Toast.makeText(ChangePassword.this, resource == null ? response.message() : resource.getMessage(), Toast.LENGTH_SHORT).show();
                            progressBar.cancel();
                        }

                    } catch (NullPointerException e) {
                        // A NullPointerException is only logged and reported to CrashLogger, and
                        // the dialog is left as it is.
                        Log.d("ResponseError", e.toString());
                        CrashLogger.logError("ResponseError", e.toString());
                    }

                }

                @Override
                public void onFailure(Call<OldPasswordResponse> call, Throwable t) {
                    // A failed connection closes the progress dialog and shows the internet alert.
                    Log.d("onFailure", String.valueOf(t.getMessage()));
                    progressBar.cancel();
                    AlertHelper.AlertInternet(ChangePassword.this);
                }
            });
        } else {
            AlertHelper.AlertInternet(ChangePassword.this);
        }
    }

    /**
     * This is reached only from loadcheckpass, after the server accepts the first field.
     */
    public void updatenewPassword() {
        if (new ConnectionDetector(ChangePassword.this).isConnectingToInternet()) {

            // The confirm field's text is sent as typed, without the trim used in the click check,
            // along with the session token.
            final Call<PasswordUpdateResponse> call = apiInterface.getUpdatepass( sessionManager.getToken(),repass_txtch.getText().toString());
            progressBar.setMessage("Please Wait");
            // show() is called again on the dialog left open by loadcheckpass, which keeps it
            // visible with the same message.
            progressBar.show();

            call.enqueue(new Callback<PasswordUpdateResponse>() {
                @Override
                public void onResponse(Call<PasswordUpdateResponse> call, Response<PasswordUpdateResponse> response) {
                    try {
                        resourcenew = response.body();

                        // On success MainActivity opens; this path neither cancels the dialog nor
                        // finishes this activity.
                        if (resourcenew != null && resourcenew.getStatus()) {
                            Toast.makeText(ChangePassword.this, resourcenew.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ChangePassword.this, MainActivity.class);
                            startActivity(intent);

                        } else {
                            // A null body, which a non-2xx reply gives, falls back to the HTTP
                            // status message.
                            Toast.makeText(ChangePassword.this, resourcenew == null ? response.message() : resourcenew.getMessage(), Toast.LENGTH_SHORT).show();
                            progressBar.cancel();
                        }

                    } catch (NullPointerException e) {
                        Log.d("ResponseError", e.toString());
                        CrashLogger.logError("ResponseError", e.toString());
                    }

                }

                @Override
                public void onFailure(Call<PasswordUpdateResponse> call, Throwable t) {
                    Log.d("onFailure", String.valueOf(t.getMessage()));
                    progressBar.cancel();
                    AlertHelper.AlertInternet(ChangePassword.this);
                }
            });
        } else {
            AlertHelper.AlertInternet(ChangePassword.this);

        }
    }

    public void init() {
        // Every view id below must exist in the changepassword layout; otherwise findViewById
        // returns null and the later setVisibility or getText calls throw.
        progressBar=new ProgressDialog(this);
        sessionManager = new SessionPrefs(this);
        firstname_txtch = findViewById(R.id.firstname_txtch);
        pass_txtch = findViewById(R.id.pass_txtch);
        repass_txtch = findViewById(R.id.repass_txtch);
        for_btnch = findViewById(R.id.for_btnch);
        copasserch = findViewById(R.id.copasserch);
        copassreqch = findViewById(R.id.copassreqch);
        repasserch = findViewById(R.id.repasserch);
        repassreqch = findViewById(R.id.repassreqch);
        firnameerch = findViewById(R.id.firnameerch);
        oldpassreqch = findViewById(R.id.oldpassreqch);
        changepass = findViewById(R.id.changepass);
        oldpasstxt = findViewById(R.id.oldpass);
        passwotxt = findViewById(R.id.passwotxt);
        conpass = findViewById(R.id.conpass);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through the same handler as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back opens AccountActivity without calling super, so this handler does not finish the
        // activity.
        Intent intent = new Intent(this, AccountActivity.class);
        startActivity(intent);
    }

    // Asks the server for the maintenance flag and, if set, shows a blocking alert that exits the app.
    public void maintencecheck(){
        // The check is a blocking OkHttp POST on a worker thread, and the alert is posted to the
        // UI thread only when the flag is "1"; offline, only the internet alert shows.
        if (new ConnectionDetector(ChangePassword.this).isConnectingToInternet()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String registerURL = APIClient.BASE_URL+"app_maintenance_status";

                        // Timeouts here are 120 s to connect and write and 300 s to read.
                        final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();
                        // The session token is posted as the form field accesstoken, so
                        // sessionManager must already exist, which init guarantees.
                        FormBody formBuilder = new FormBody.Builder()
                                .add("accesstoken",sessionManager.getToken())
                                .build();
                        Request request = new Request.Builder()
                                .url(registerURL)
                                .post(formBuilder)
                                .build();
                        okhttp3.Response response  = client.newCall(request).execute();

                        String jsonData  = null;
                        try {
                            jsonData = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("JSONDATA_API",jsonData);
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // A missing status key throws here, and a false status keeps the flag at
                        // "0".
                        boolean results = jsonObject.getBoolean("status");
                        String ismaintenance = "0";
                        if(results==true){
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            // Only the first result is read; an empty array throws JSONException,
                            // which ends the check without a dialog.
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            ismaintenance = jsonObject1.getString("app_maintence");
                        }

                        Log.d("NEWSAPI_JSON",jsonData);
                        String finalData= ismaintenance;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Only the exact string "1" opens the alert.
                                if(finalData.equals("1")) {

                                    DialogBuilder dialog = new DialogBuilder(ChangePassword.this);
                                    dialog = AppUtils.configureDialog(dialog.setTitle("Alert"), DialogStyle.UP, "Application Under Maintenance", R.color.black_text, "CLOSE");
                                    dialog = AppUtils.showDialog(dialog, R.color.black_text, R.color.button, false);
                                    dialog.OnPositiveClicked(new DialogClickListener() {
                                        @Override
                                        public void OnClick() {
                                            // Closing the alert starts the home intent, finishes
                                            // this activity, and then System.exit(0) ends the
                                            // process.
                                            Intent tent = AppUtils.homeIntent( sessionManager, finalData, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                            ChangePassword.this.startActivity(tent);
                                            ChangePassword.this.finish();
                                            System.exit(0);
                                        }
                                    }).build();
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
        }
        else
        {
            AlertHelper.AlertInternet(ChangePassword.this);

        }

    }
}
