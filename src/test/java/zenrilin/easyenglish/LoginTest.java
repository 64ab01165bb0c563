/*
 * Checks signing in against the test server: a wrong password for a registered number shows the
 * server's refusal as a toast, and the right password then opens FirstLoginActivity.
 */
package zenrilin.easyenglish;

import static org.junit.Assert.assertEquals;

import android.widget.Toast;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Signing in from the launcher. */
public class LoginTest extends AppTest {

    @Test
    public void goodPasswordReachesHomeAndWrongOneShowsServerMessage() throws Exception {
        register("9000000001", "secret1");
        LoginActivity login = open(LoginActivity.class);
        login.login_mobile.setText("9000000001");
        login.login_password.setText("wrong");
        login.login_btn.performClick();
        // The answer arrives after the click, so the test waits for a toast before reading its
        // text.
        waitFor("the server's message", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());

        login.login_password.setText("secret1");
        login.login_btn.performClick();
        // Success is judged by the screen the login activity starts next.
        assertEquals(FirstLoginActivity.class.getName(), startedIntent(login).getComponent().getClassName());
    }
}
