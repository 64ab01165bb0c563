/*
 * Lets the user pick a language: each of the three icons stores its own id in SessionPrefs and
 * then opens MainActivity.
 */
package zenrilin.easyenglish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.common.SessionPrefs;

import androidx.appcompat.app.AppCompatActivity;

public class Activity_Language extends AppCompatActivity {
    public ImageView ic_telugu, ic_english, ic_hindi;
    public SessionPrefs sessionManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        ic_english = findViewById(R.id.ic_english);
        ic_hindi = findViewById(R.id.ic_hindi);
        ic_telugu = findViewById(R.id.ic_telugu);
        sessionManager = new SessionPrefs(this);
        // ic_telugu stores "1", ic_english "2" and ic_hindi "3". The id is saved before the intent
        // is sent, and this activity is not finished, so Back returns here.
        ic_telugu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionManager.setLanguageid("1");
                Intent i = new Intent(Activity_Language.this, MainActivity.class);
                startActivity(i);
            }
        });
        ic_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionManager.setLanguageid("2");
                Intent i = new Intent(Activity_Language.this, MainActivity.class);
                startActivity(i);
            }
        });
        ic_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionManager.setLanguageid("3");
                Intent i = new Intent(Activity_Language.this, MainActivity.class);
                startActivity(i);
            }
        });
    }
}
