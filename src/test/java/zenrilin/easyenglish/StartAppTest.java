package zenrilin.easyenglish;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The README's start command: opens the launcher and prints what it shows. */
public class StartAppTest extends AppTest {

    @Test
    public void launcherShowsSignIn() {
        LoginActivity login = open(LoginActivity.class);
        String shown = screenText(login.getWindow().getDecorView());
        System.out.println(shown);
        assertTrue(shown, shown.contains("Sign In"));
    }
}
