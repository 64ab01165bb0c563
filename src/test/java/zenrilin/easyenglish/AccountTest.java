/*
 * Runs the sign-in and account flows through their real screens in Robolectric: registration with
 * a one-time code, code sign-in, the first-login profile form, forgotten and changed passwords,
 * the language choice and the maintenance notice. Each test drives views by clicks and typed text,
 * then waits until the asynchronous answer shows as a toast, a dialog, a filled spinner or a
 * started activity. Where the server side matters, it is checked by posting directly. Codes are
 * read back with server.lastOtp, and server.setFailing makes the named calls fail so the error
 * paths run. The helpers at the end wrap the common steps: a click and its toast, a spinner
 * choice, a date pick and a spinner's item count.
 */
package zenrilin.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;

import app.common.SessionPrefs;

/** The account flows (signing in itself is in LoginTest), each run through its screens as a user runs it. */
public class AccountTest extends AppTest {

    /** Name and email, number, the code that reached the phone, then the account is created with the password typed. */
    @Test
    public void registrationChecksTheCodeSentAndCreatesTheAccount() throws Exception {
        String mobile = "9800000001";
        LoginActivity login = open(LoginActivity.class);
        // With no name typed, the register button is refused before any screen opens.
        assertEquals("Please Enter Name", toastAfter(login.login_register));
        login.login_name.setText("Asha Rao");
        login.login_email.setText("asha@example.com");
        login.login_register.performClick();
        MobileNumberActivity screen = next(login, MobileNumberActivity.class);
        // The state list loads asynchronously, so the screen is used only once its spinner holds
        // three entries.
        waitFor("states", () -> count(screen.spinnerstate) == 3);

        screen.mobilenum.setText(mobile);
        screen.relativesub.performClick();
        waitFor("the code dialog", () -> screen.openmobile.isShowing());
        // The code is read from the server's record for this number, so the test uses whatever was
        // actually sent.
        String sent = server.lastOtp(mobile);
        assertNotNull(sent);

        // A five-digit entry and a wrong six-digit code must get different messages.
        screen.otp_view.setText("12345");
        assertEquals("Please enter a valid OTP to verify", toastAfter(screen.validate_buttonfr));
        // Picks a code certain to differ from the one sent: 222222 when the sent code is 111111,
        // otherwise 111111.
        screen.otp_view.setText(sent.equals("111111") ? "222222" : "111111");
        assertEquals("Invalid OTP! Please check your mobile and try again", toastAfter(screen.validate_buttonfr));
        screen.otp_view.setText(sent);
        screen.validate_buttonfr.performClick();
        // The right code closes the dialog and shows the password section within the click itself,
        // with no wait.
        assertFalse(screen.openmobile.isShowing());
        assertEquals(View.VISIBLE, screen.relativesubpass.getVisibility());

        screen.password.setText("mypass123");
        screen.conpassword.setText("mypass123");
        select(screen.spinnerstate, 1);
        // The language list is awaited after the state is chosen, and picked from once it holds
        // three entries.
        waitFor("languages", () -> count(screen.spinnerlanguage) == 3);
        select(screen.spinnerlanguage, 1);
        assertEquals("Registered successfully", toastAfter(screen.relativesubpass));
        // Success returns to the sign-in screen; it does not sign the user in.
        assertEquals(LoginActivity.class.getName(), startedIntent(screen).getComponent().getClassName());

        // A new account has no profile yet, so signing in leads to FirstLoginActivity; the name
        // and email are then read back from the server.
        assertEquals(FirstLoginActivity.class.getName(), signIn(mobile, "mypass123").getComponent().getClassName());
        String saved = post("get_user_profile", "accesstoken", sessionToken()).toString();
        assertTrue(saved, saved.contains("\"name\":\"Asha Rao\"") && saved.contains("\"email\":\"asha@example.com\""));
    }

    /** A server error on the registration code is told and closes the progress dialog. */
    @Test
    public void registrationCodeServerErrorIsTold() {
        MobileNumberActivity screen = open(MobileNumberActivity.class);
        waitFor("states", () -> count(screen.spinnerstate) == 3);
        screen.mobilenum.setText("9800000010");
        // The named call fails, so the toast carries the error text.
        server.setFailing("send_otp");
        assertEquals("Internal Server Error", toastAfter(screen.relativesub));
        // Checked right after the toast, so the error path must have dismissed the progress dialog
        // already.
        assertFalse(screen.progress.isShowing());
    }

    /** A code sent by generate_send_otp signs in; the profile flag picks the next screen. */
    @Test
    public void otpSignInRefusesWrongCodeAndRoutesByProfile() throws Exception {
        String mobile = "9800000002";
        register(mobile, "secret12");
        MobileActivity screen = openOtpSignIn(mobile);
        // A wrong code, chosen as at registration, is refused with this screen's own message.
        screen.otp_view.setText(server.lastOtp(mobile).equals("111111") ? "222222" : "111111");
        assertEquals("Invalid OTP", toastAfter(screen.validate_buttonfr));
        screen.otp_view.setText(server.lastOtp(mobile));
        screen.validate_buttonfr.performClick();
        // Without a profile, the right code leads to the first-login form.
        assertEquals(FirstLoginActivity.class.getName(), startedIntent(screen).getComponent().getClassName());

        // Posting update_profile sets the profile flag, so the next code sign-in goes straight to
        // MainActivity.
        post("update_profile", "accesstoken", sessionToken());
        MobileActivity again = openOtpSignIn(mobile);
        again.otp_view.setText(server.lastOtp(mobile));
        again.validate_buttonfr.performClick();
        assertEquals(MainActivity.class.getName(), startedIntent(again).getComponent().getClassName());
    }

    /** A resend answered together with a refused code: each answer acts on its own status and message. */
    @Test
    public void otpResendAndValidationAnsweredTogetherKeepTheirOwnAnswers() throws Exception {
        String mobile = "9800000008";
        register(mobile, "secret12");
        MobileActivity screen = openOtpSignIn(mobile);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        screen.otp_view.setText(server.lastOtp(mobile).equals("111111") ? "222222" : "111111");
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        // Each answer posts one message back to the main thread, so two more than this baseline
        // mean both answers have arrived.
        int queued = queue.internalGetSize();
        screen.validate_buttonfr.performClick();
        screen.resend_buttonfr.performClick();
        // Both threads have their answer before the main thread handles either.
        for (long end = System.currentTimeMillis() + 15000; queue.internalGetSize() < queued + 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // Both answers are handled back to back here, so each must act on its own status: the
        // refusal shows its toast and no activity starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("Invalid OTP"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The choices load from the server, each missing one is named, a full form is saved. */
    @Test
    public void firstLoginProfileNamesEachMissingChoiceAndSavesTheForm() throws Exception {
        FirstLoginActivity screen = openFirstLogin("9800000003");

        // Each save attempt names the first missing choice, in a fixed order: category,
        // qualification, date, gender, state, district, body, school.
        assertEquals("Choose Category", toastAfter(screen.btn_update));
        // The staff card with this type is the one that asks for a qualification, a municipal body
        // and a school, as the toasts below show.
        screen.rt_faculty.performClick();
        screen.rbtn_sulb.setChecked(true);
        assertEquals("Select Qualification", toastAfter(screen.btn_update));
        select(screen.spn_quali, 1);
        assertEquals("Select DOB", toastAfter(screen.btn_update));

        // pickDate accepts the picker's default date.
        pickDate(screen);
        assertEquals("Select Gender", toastAfter(screen.btn_update));
        select(screen.spn_gender, 2);
        assertEquals("Select State", toastAfter(screen.btn_update));
        select(screen.spn_state, 1);
        // Each choice loads the next list: state loads districts, district loads bodies, and body
        // loads schools, each awaited before the next pick.
        waitFor("districts", () -> count(screen.spn_district) == 3);
        assertEquals("Select District", toastAfter(screen.btn_update));
        select(screen.spn_district, 1);
        waitFor("bodies", () -> count(screen.spn_ulb) == 3);
        assertEquals("Select Municpal", toastAfter(screen.btn_update));
        select(screen.spn_ulb, 1);
        waitFor("schools", () -> count(screen.spn_school) == 3);
        assertEquals("Select School", toastAfter(screen.btn_update));
        select(screen.spn_school, 2);

        screen.btn_update.performClick();
        assertEquals(MainActivity.class.getName(), startedIntent(screen).getComponent().getClassName());
        String saved = post("get_user_profile", "accesstoken", sessionToken()).toString();
        // The saved ids must match the picks: category 3 for this card and type, district 1, body
        // 1, school 2 and gender 2.
        assertTrue(saved, saved.contains("\"is_profile_added\":\"1\"") && saved.contains("\"category_id\":\"3\"")
                && saved.contains("\"district_id\":\"1\"") && saved.contains("\"ulb_id\":\"1\"")
                && saved.contains("\"school_id\":\"2\"") && saved.contains("\"gender_id\":\"2\""));
    }

    /** Choices made before the date are kept and saved: the date field does not reload loaded lists. */
    @Test
    public void firstLoginKeepsChoicesMadeBeforeTheDate() throws Exception {
        FirstLoginActivity screen = openFirstLogin("9800000006");
        // The citizen card saves with only gender, state, district and date, so the click below
        // goes through.
        screen.rt_citizen.performClick();
        select(screen.spn_gender, 1);
        select(screen.spn_state, 1);
        waitFor("districts", () -> count(screen.spn_district) == 3);
        select(screen.spn_district, 2);
        // The date is picked after the district, so a date field that reloaded the lists would
        // lose these choices and the saved ids would show it.
        pickDate(screen);
        screen.btn_update.performClick();
        assertEquals(MainActivity.class.getName(), startedIntent(screen).getComponent().getClassName());
        String saved = post("get_user_profile", "accesstoken", sessionToken()).toString();
        assertTrue(saved, saved.contains("\"gender_id\":\"1\"") && saved.contains("\"district_id\":\"2\""));
    }

    /** Lists that failed to load are asked for, not read, and the date field fetches them again. */
    @Test
    public void firstLoginWithoutListsAsksForThem() throws Exception {
        register("9800000007", "secret12");
        // Both master data and the gender list fail, so the form opens with empty spinners.
        server.setFailing("master_data", "get_genderlist");
        FirstLoginActivity screen = open(FirstLoginActivity.class, signIn("9800000007", "secret12"));
        screen.rt_citizen.performClick();
        pickDate(screen);
        // With no gender list, the check asks for gender rather than reading an empty spinner.
        assertEquals("Select Gender", toastAfter(screen.btn_update));
        // setFailing replaces the failing set: now only master_data fails, so the gender list
        // fetched by this date pick loads with four entries.
        server.setFailing("master_data");
        pickDate(screen);
        waitFor("genders", () -> count(screen.spn_gender) == 4);
        select(screen.spn_gender, 1);
        // Once a gender is picked, the state is the next missing choice named.
        assertEquals("Select State", toastAfter(screen.btn_update));
    }

    /** Back on the staff card after a school student type, the staff qualifications show again. */
    @Test
    public void staffCardAfterStudentShowsStaffQualifications() throws Exception {
        FirstLoginActivity screen = openFirstLogin("9800000011");
        // The staff card must show the staff list again after the detour through the student card;
        // that list's last entry is PG.
        waitFor("qualifications", () -> count(screen.spn_quali) == 5);
        screen.rt_faculty.performClick();
        screen.rbtn_sstate.setChecked(true);
        screen.rt_student.performClick();
        screen.rbtn_sstudent.setChecked(true);
        screen.rt_faculty.performClick();
        assertEquals("PG", screen.spn_quali.getAdapter().getItem(count(screen.spn_quali) - 1).toString());
    }

    /** A mistyped entry is refused, the next click takes the number; its code opens the reset, and the new password signs in. */
    @Test
    public void forgotPasswordResetsWithTheCodeSent() throws Exception {
        String mobile = "9800000004";
        register(mobile, "secret12");
        LoginActivity login = open(LoginActivity.class);
        login.login_forgot.performClick();
        ForgotPassword screen = next(login, ForgotPassword.class);
        // A five-digit entry shows the forerer error view; the next click with the full number
        // goes on to the code dialog.
        screen.resetemail.setText("98000");
        screen.for_btn.performClick();
        assertEquals(View.VISIBLE, screen.forerer.getVisibility());
        screen.resetemail.setText(mobile);
        screen.for_btn.performClick();
        waitFor("the code dialog", () -> screen.openmobile.isShowing());

        screen.otp_view.setText(server.lastOtp(mobile));
        screen.validate_buttonfr.performClick();
        // The right code opens the reset dialog at once, with no wait.
        assertTrue(screen.openreset.isShowing());
        screen.pass_txt_reset.setText("newpass12");
        screen.repass_txt_reset.setText("newpass12");
        assertEquals("Password updated successfully", toastAfter(screen.for_btn_reset));
        // The reset returns to sign-in; the profile is still unset, so the new password leads to
        // FirstLoginActivity.
        assertEquals(LoginActivity.class.getName(), startedIntent(screen).getComponent().getClassName());

        assertEquals(FirstLoginActivity.class.getName(), signIn(mobile, "newpass12").getComponent().getClassName());
    }

    /** Server errors on the code and on the reset are told, and the progress dialog closes. */
    @Test
    public void forgotPasswordServerErrorsAreTold() throws Exception {
        String mobile = "9800000009";
        register(mobile, "secret12");
        ForgotPassword screen = open(ForgotPassword.class);
        screen.resetemail.setText(mobile);
        // forgot_pass_otp fails first; setting update_new_password replaces it, so the code step
        // then succeeds and only the reset fails.
        server.setFailing("forgot_pass_otp");
        assertEquals("Internal Server Error", toastAfter(screen.for_btn));
        server.setFailing("update_new_password");
        screen.for_btn.performClick();
        waitFor("the code dialog", () -> screen.openmobile.isShowing());
        screen.otp_view.setText(server.lastOtp(mobile));
        screen.validate_buttonfr.performClick();
        screen.pass_txt_reset.setText("newpass12");
        screen.repass_txt_reset.setText("newpass12");
        assertEquals("Internal Server Error", toastAfter(screen.for_btn_reset));
        assertFalse(screen.progressBar.isShowing());
    }

    /** Only a new password that passes the screen's checks is sent, after the old one is checked; sign-in then takes it. */
    @Test
    public void changePasswordChecksTheOldOneAndStoresTheNewOne() throws Exception {
        String mobile = "9800000005";
        register(mobile, "secret12");
        signIn(mobile, "secret12");
        MainActivity home = open(MainActivity.class);
        home.home_changepassword.performClick();
        ChangePassword screen = next(home, ChangePassword.class);

        // The old password is checked by the server first, and a wrong one gets its own message.
        screen.firstname_txtch.setText("wrongpass");
        screen.pass_txtch.setText("newpass12");
        screen.repass_txtch.setText("newpass12");
        assertEquals("Old password is incorrect", toastAfter(screen.for_btnch));
        screen.firstname_txtch.setText("secret12");
        // A confirmation that differs, or a new password the pattern refuses, sends nothing.
        screen.repass_txtch.setText("newpass13");
        screen.for_btnch.performClick();
        // The progress dialog staying hidden is how the test sees that nothing was sent.
        assertFalse(screen.progressBar.isShowing());
        screen.pass_txtch.setText("abc");
        screen.repass_txtch.setText("abc");
        screen.for_btnch.performClick();
        assertFalse(screen.progressBar.isShowing());
        screen.pass_txtch.setText("newpass12");
        screen.repass_txtch.setText("newpass12");
        screen.for_btnch.performClick();
        assertEquals(MainActivity.class.getName(), startedIntent(screen).getComponent().getClassName());
        // The success toast is read after the screen has moved on to MainActivity.
        assertEquals("Password updated successfully", ShadowToast.getTextOfLatestToast());

        // The old password must now be refused, and the new one must sign in.
        assertEquals("Invalid mobile number or password", signInRefused(mobile, "secret12"));
        assertEquals(FirstLoginActivity.class.getName(), signIn(mobile, "newpass12").getComponent().getClassName());
    }

    /** Server errors on the old-password check and on the update are told, and the progress dialog closes. */
    @Test
    public void changePasswordServerErrorsAreTold() throws Exception {
        register("9800000012", "secret12");
        signIn("9800000012", "secret12");
        ChangePassword screen = open(ChangePassword.class);
        screen.firstname_txtch.setText("secret12");
        screen.pass_txtch.setText("newpass12");
        screen.repass_txtch.setText("newpass12");
        // Each pass replaces the failing call: the first fails the old-password check, the second
        // passes it and fails the update.
        for (String failing : new String[]{"user_password_check", "update_new_password"}) {
            server.setFailing(failing);
            screen.for_btnch.performClick();
            // The toast is read only after the dialog closes, so it is the error from this pass.
            waitFor("the dialog to close", () -> !screen.progressBar.isShowing());
            assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The language tapped is stored where the later result and rank calls read it. */
    @Test
    public void languageChoiceIsStored() {
        MainActivity home = open(MainActivity.class);
        home.home_language.performClick();
        Activity_Language screen = next(home, Activity_Language.class);
        // The Hindi button must store language id 3 and go back home.
        screen.ic_hindi.performClick();
        assertEquals("3", new SessionPrefs(screen).getLanguageid());
        assertEquals(MainActivity.class.getName(), startedIntent(screen).getComponent().getClassName());
    }

    /** With the server's maintenance switch on, the launcher shows the notice. */
    @Test
    public void maintenanceSwitchShowsTheNotice() {
        // The switch is turned off in finally, so the notice cannot reach later tests even when an
        // assertion here fails.
        server.setMaintenance(true);
        try {
            open(LoginActivity.class);
            // The notice comes from an asynchronous check, so it is awaited before being read.
            waitFor("the notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(notice.isShowing());
            assertEquals("Application Under Maintenance", shadowOf(notice).getMessage().toString());
        } finally {
            server.setMaintenance(false);
        }
    }

    /**
     * Starts code sign-in for the number and returns the code screen once the "OTP sent" toast
     * confirms the server answered.
     */
    private static MobileActivity openOtpSignIn(String mobile) {
        LoginActivity login = open(LoginActivity.class);
        login.login_mobile.setText(mobile);
        login.login_otp.performClick();
        // The count is taken after the click but before the asynchronous answer, so the wait
        // catches the new toast.
        int shown = ShadowToast.shownToastCount();
        MobileActivity screen = next(login, MobileActivity.class);
        waitFor("the code to be sent", () -> ShadowToast.shownToastCount() > shown);
        assertEquals("OTP sent to " + mobile, ShadowToast.getTextOfLatestToast());
        return screen;
    }

    /** Registers, signs in and opens the first-login form once its state and gender lists are in. */
    private static FirstLoginActivity openFirstLogin(String mobile) throws Exception {
        register(mobile, "secret12");
        // The intent signIn returns opens the form as sign-in itself would start it.
        FirstLoginActivity screen = open(FirstLoginActivity.class, signIn(mobile, "secret12"));
        // The form is used only once both lists have reached their loaded counts, so no pick meets
        // a half-loaded spinner.
        waitFor("states and genders", () -> count(screen.spn_state) == 3 && count(screen.spn_gender) == 4);
        return screen;
    }

    /**
     * Opens the date field, accepts the picker's default date, then idles the looper.
     */
    private static void pickDate(FirstLoginActivity screen) {
        screen.edt_dob.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date callback, and any list it fetches, start before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries a password sign-in and returns the text of the toast it produces.
     */
    private static String signInRefused(String mobile, String password) {
        LoginActivity login = open(LoginActivity.class);
        login.login_mobile.setText(mobile);
        login.login_password.setText(password);
        return toastAfter(login.login_btn);
    }

    /** Clicks and gives the text of the next toast. */
    private static String toastAfter(View view) {
        // The count is taken before the click, so only a toast shown after it counts, even when
        // the text repeats an earlier one.
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Picks an item as a tap does: the spinner tells its listener once, on its next layout (the
     * one-argument setSelection of Robolectric's shadow would tell it a second time at once).
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position, false);
        // Returns only once the position reads back, so later steps see the listener's work
        // already started.
        waitFor("the choice", () -> spinner.getSelectedItemPosition() == position);
    }

    private static int count(Spinner spinner) {
        // A spinner with no adapter yet counts as empty, so waits can poll it before its list
        // arrives.
        return spinner.getAdapter() == null ? 0 : spinner.getAdapter().getCount();
    }
}
