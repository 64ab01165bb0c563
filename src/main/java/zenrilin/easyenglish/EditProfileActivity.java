/*
 * Fills two fields from the stored profile, then on Save sends the trimmed name and email as a
 * form POST on a background thread. The JSON reply's status and message are copied into fields and
 * handled on the UI thread. A true status stores the new values and replaces this screen with
 * AccountActivity; a false status only shows the message. The progress dialog is cancelled once
 * the reply is parsed, or when a JSONException or IOException is caught.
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

import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the name and email that AccountActivity shows and posts them to APIClient.UpdateProfile.
 * AccountActivity passes the session token in the "userid" extra.
 */
public class EditProfileActivity extends AppCompatActivity {
    public EditText edit_name, edit_email;
    public Button edit_save;
    public String userid;
    /**
     * status and message are set by the worker thread before it posts the UI Runnable that reads
     * them.
     */
    public boolean status;
    public String message;
    public ProgressDialog progressDialog;
    public SessionPrefs sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sessionManager = new SessionPrefs(this);
        progressDialog = new ProgressDialog(this);
        // The token is sent unchanged as the "accesstoken" form field; getStringExtra returns null
        // when the extra is absent.
        userid = getIntent().getStringExtra("userid");
        edit_name = findViewById(R.id.edit_name);
        edit_email = findViewById(R.id.edit_email);
        edit_save = findViewById(R.id.edit_save);
        // AccountActivity stored the profile from get_user_profile before opening this screen.
        edit_name.setText(sessionManager.getNamedis());
        edit_email.setText(sessionManager.getEmail());
        MainActivity.maintencecheck(this, sessionManager);

        edit_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed first, so "  abc " is sent as "abc"; empty text is not
                // rejected here.
                UpdateProfile(edit_name.getText().toString().trim(), edit_email.getText().toString().trim());
            }
        });
    }

    /**
     * Posts the name and email with the token. On success they are stored in SessionPrefs and
     * AccountActivity is opened again, so it loads the changed profile.
     */
    public void UpdateProfile(final String name, final String email) {
        // Without a connection nothing is sent, and only the no-internet alert appears.
        if (new ConnectionDetector(EditProfileActivity.this).isConnectingToInternet()) {
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
            // execute blocks and network calls are not allowed on Android's main thread, so the
            // call runs on a new thread and posts view changes back with runOnUiThread.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // A new client is built on each save, with 120-second connect and write
                        // timeouts and a 300-second read timeout.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();
                        FormBody body = new FormBody.Builder()
                                .add("accesstoken", userid)
                                .add("name", name)
                                .add("email", email)
                                .build();
                        Response response = client.newCall(new Request.Builder()
                                .url(APIClient.UpdateProfile)
                                .post(body)
                                .build()).execute();
                        // If reading the body fails, the stack trace is printed and result stays
                        // null.
                        String result = null;
                        try {
                            result = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.d("NEWSAPI_JSON", result);
                        JSONObject jsonObject = new JSONObject(result);
                        // getBoolean and getString throw JSONException when a key is missing; the
                        // catch below then only closes the dialog, with no message shown.
                        status = jsonObject.getBoolean("status");
                        message = jsonObject.getString("message");
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.cancel();
                                Toast.makeText(EditProfileActivity.this, message, Toast.LENGTH_SHORT).show();
                                // On a false status, only the toast appears, and the screen stays
                                // open with the entered text.
                                if (status) {
                                    sessionManager.setNamedis(name);
                                    sessionManager.setEmail(email);
                                    // AccountActivity is started anew rather than returned to, and
                                    // finish removes this screen from the back stack.
                                    startActivity(new Intent(EditProfileActivity.this, AccountActivity.class));
                                    finish();
                                }
                            }
                        });
                    } catch (JSONException | IOException e) {
                        // Only JSON and IO failures reach this block; the dialog is cancelled on
                        // the UI thread, and no message is shown.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.cancel();
                            }
                        });
                    }
                }
            }).start();
        } else
            AlertHelper.AlertInternet(EditProfileActivity.this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar Up arrow behaves like Back and closes this screen.
        onBackPressed();
        return true;
    }
}
