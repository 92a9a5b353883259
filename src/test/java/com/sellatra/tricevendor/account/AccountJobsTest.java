/*
 * Drives the vendor's account flows end to end under Robolectric, checking both the screens a user
 * reaches and what the Backend recorded: vendors, tokens, texts and calls. Each test gets its own
 * Backend, started before it and released after it. Helpers build on one another: loginScreen
 * returns the LoginActivity, pinSheet types a mobile and returns the PIN bottom sheet, otpTextedTo
 * waits for the Backend's last text and takes its final word as the OTP, and setPinThroughOtp
 * walks an OTP screen through to the confirmation dialog. State carried between steps lives in
 * SharedPreferences: the session file read through TestSession, and triceOTP, which phoneVerified
 * must seed before any login that should skip OTP verification.
 */
package com.sellatra.tricevendor.account;

import static android.os.Looper.getMainLooper;
import static com.sellatra.tricevendor.backend.Screens.dialog;
import static com.sellatra.tricevendor.backend.Screens.idleUntil;
import static com.sellatra.tricevendor.backend.Screens.started;
import static com.sellatra.tricevendor.backend.Screens.tap;
import static com.sellatra.tricevendor.backend.Screens.texts;
import static com.sellatra.tricevendor.backend.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.sellatra.tricevendor.R;
import com.sellatra.tricevendor.TestSession;
import com.sellatra.tricevendor.activities.ForgotPwdOtp;
import com.sellatra.tricevendor.activities.LoginActivity;
import com.sellatra.tricevendor.activities.OtpActivity;
import com.sellatra.tricevendor.activities.SetPinActivity;
import com.sellatra.tricevendor.alaram.AuthService;
import com.sellatra.tricevendor.backend.Backend;
import com.sellatra.tricevendor.backend.Data;
import com.sellatra.tricevendor.backend.Json;
import com.sellatra.tricevendor.backend.Screens;
import com.sellatra.tricevendor.dashboard.NewVendorDashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import me.philio.pinentry.PinEntryView;

/**
 * The account jobs as a user runs them, from the launcher through the screens, against the
 * stand-in backend: what the user sees, and what the backend stored.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The tests match these numbers to Backend user ids: the first to "101", the second to "102"
     * and the third to "103".
     */
    private static final String RAVI = "9876543210", MEENA = "9123456780", ARJUN = "9988776655";

    /**
     * Replaced in every setUp; the helpers read its data() for texts, tokens, vendor records and
     * the call log.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // Started before the screens launch, so that Screens.launch and the app's requests have
        // something to reach.
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        // Runs even after a failed assertion, so every test's Backend is released.
        backend.release();
    }

    /** This phone passed the one-time OTP check before (OtpActivity leaves otpStatus "yes" in triceOTP). */
    private static void phoneVerified() {
        // commit writes synchronously, so the flag is stored before the next screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("triceOTP", Context.MODE_PRIVATE)
                .edit().putString("otpStatus", "yes").commit();
    }

    private LoginActivity loginScreen() {
        Activity screen = Screens.launch(backend);
        // A leftover session would open another screen; the class name goes into the failure
        // message so that case is easy to spot.
        assertTrue(screen.getClass().getName(), screen instanceof LoginActivity);
        return (LoginActivity) screen;
    }

    /** Types the mobile number, taps Login; returns the PIN sheet. */
    private Dialog pinSheet(LoginActivity login, String mobile) {
        type(login, R.id.login_mobile, mobile);
        tap(login.findViewById(R.id.login_btn));
        // Fetches the bottom sheet the Login tap opened. Callers use this only for numbers
        // expected to get the sheet; other numbers start a different screen.
        return dialog(BottomSheetDialog.class);
    }

    /**
     * Setting the text alone submits the PIN: callers read a started activity or a toast right
     * afterwards, with no tap in between.
     */
    private static void enterPin(Dialog sheet, String pin) {
        ((PinEntryView) sheet.findViewById(R.id.enter_pin)).setText(pin);
    }

    private String otpTextedTo(String mobile) {
        // The text is sent only after asynchronous work in the app, so this idles for up to 10 s;
        // if nothing arrives, the failure message names the mobile.
        assertTrue("an OTP was texted to " + mobile, idleUntil(() -> backend.data().lastSms(mobile) != null, 10_000));
        String body = backend.data().lastSms(mobile).body;
        // The OTP is everything after the last space: a body ending "code is 4821" gives "4821". A
        // body with no space is returned whole, because lastIndexOf gives -1.
        return body.substring(body.lastIndexOf(' ') + 1);
    }

    private JsonObject vendor(String userId) {
        return backend.data().vendor(userId);
    }

    private static String field(JsonObject o, String key) {
        return Json.str(o, key);
    }

    private static boolean shown(Activity screen, int id) {
        // isShown is true only if the view and every ancestor are visible, so a pane hidden
        // through its parent counts as not shown.
        return screen.findViewById(id).isShown();
    }

    /** OTP pane -> PIN pane -> "Thank you" -> Ok: back on the login screen. */
    private void setPinThroughOtp(Activity screen, String mobile, String pin) {
        type(screen, R.id.otp_txt, otpTextedTo(mobile));
        tap(screen.findViewById(R.id.verify_otp_btn));
        // The PIN pane appears only after the Backend accepts the OTP, so the test waits instead
        // of checking at once.
        assertTrue("the PIN pane opens", idleUntil(() -> shown(screen, R.id.pwd_layout), 10_000));
        ((PinEntryView) screen.findViewById(R.id.set_pwd_edtTxt)).setText(pin);
        ((PinEntryView) screen.findViewById(R.id.confirm_pwd_edtTxt)).setText(pin);
        // Both PIN fields hold the same value, so the app's confirm check passes.
        tap(screen.findViewById(R.id.submit_pwd));
        Dialog thanks = dialog("You have been successfully Set password...");
        // The dialog's Ok button sends the app back to LoginActivity, which the next line reads
        // from the started-activity queue.
        tap(thanks.getWindow().getDecorView(), "Ok");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Mobile, then the PIN in the sheet: the dashboard opens with the session the backend issued. */
    @Test
    public void logInWithMobileAndPin() {
        // With the phone already verified, a correct PIN leads straight to the dashboard and not
        // to OtpActivity.
        phoneVerified();
        enterPin(pinSheet(loginScreen(), RAVI), "1234");
        Intent next = started();
        assertEquals(NewVendorDashboardActivity.class.getName(), next.getComponent().getClassName());

        // The first token the Backend issued to user 101 is the one the app should store: the
        // access token with a "Bearer " prefix, the refresh token without it.
        Data.Token token = backend.data().tokens("101").get(0);
        assertEquals("Bearer " + token.access, TestSession.prefs().getString("access_token_vendor", null));
        assertEquals(token.refresh, TestSession.prefs().getString("refresh_token_vendor", null));
        assertEquals("101", TestSession.prefs().getString("userId", null));
        assertEquals("Yes", TestSession.prefs().getString("loginStatus", null));
        // Checks every stored value, so a PIN kept under any key fails the test.
        assertFalse("the PIN is not kept readable", TestSession.prefs().getAll().containsValue("1234"));

        Activity dashboard = Screens.open(next);
        // Lets the dashboard's requests to the Backend finish before its texts are read.
        Screens.settle(backend);
        // The middle word of the greeting changes with the time of day, so a regex accepts any
        // single word there.
        assertTrue(texts(dashboard).toString(), texts(dashboard).stream().anyMatch(t -> t.matches("Good \\w+ Ravi")));
        assertEquals("Bearer " + token.access, backend.data().calls("chefStatisticsData").get(0).authorization);
        // Every request the flow made, the login included, must have succeeded.
        for (Data.Call call : backend.data().calls()) {
            assertEquals(call.toString(), 200, call.status);
        }
    }

    /**
     * The errors, as a user meets them: an unknown number, a wrong PIN, an unregistered number on the
     * forgot-PIN screen, and a session whose token the backend doesn't know.
     */
    @Test
    public void errors() {
        LoginActivity login = loginScreen();
        type(login, R.id.login_mobile, "9000000001");
        tap(login.findViewById(R.id.login_btn));
        // An unknown number produces a toast and no PIN sheet.
        assertTrue(idleUntil(() -> "Invalid mobile number".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        Dialog sheet = pinSheet(login, RAVI);
        enterPin(sheet, "9999");
        // enterPin alone starts the check. After a wrong PIN, no token is issued or stored, no
        // activity starts and the field is cleared.
        assertTrue(idleUntil(() -> "Please enter valid Pin".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals("the PIN is cleared", "", ((PinEntryView) sheet.findViewById(R.id.enter_pin)).getText().toString());
        // getNextStartedActivity removes entries from the queue as it reads them; null here means
        // the wrong PIN started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue("no token issued", backend.data().tokens("101").isEmpty());
        assertNull(TestSession.prefs().getString("access_token_vendor", null));
        // Closes the sheet before moving on to the forgot-PIN link on the same login screen.
        sheet.dismiss();

        tap(login.findViewById(R.id.login_forgot));
        Activity setPin = Screens.open(started());
        type(setPin, R.id.mobile_txt, "9000000001");
        tap(setPin.findViewById(R.id.mobile_continue_btn));
        // After Ok the mobile pane stays on screen, and no text was sent for the unregistered
        // number.
        tap(dialog("Please enter registered mobile").getWindow().getDecorView(), "Ok");
        assertTrue(shown(setPin, R.id.mobile_layout));
        assertTrue(backend.data().sms().isEmpty());

        phoneVerified();
        // Stores a session whose access token the Backend never issued. The launcher goes by the
        // stored session and opens the dashboard, but both of the dashboard's requests return 401
        // and no greeting appears.
        TestSession.login("101", "not-a-token-the-backend-issued");
        Activity dashboard = Screens.launch(backend);
        assertTrue(dashboard instanceof NewVendorDashboardActivity);
        assertFalse("no greeting without the vendor's details",
                texts(dashboard).stream().anyMatch(t -> t.startsWith("Good ")));
        assertEquals(401, backend.data().calls("getVendorDetails").get(0).status);
        assertEquals(401, backend.data().calls("chefStatisticsData").get(0).status);
    }

    /** A vendor whose OTP isn't verified sets a first PIN through the OTP screen, then logs in with it. */
    @Test
    public void firstPinThroughOtp() {
        phoneVerified();
        LoginActivity login = loginScreen();
        type(login, R.id.login_mobile, ARJUN);
        tap(login.findViewById(R.id.login_btn));
        // For this vendor, the Login tap starts ForgotPwdOtp instead of opening the PIN sheet; the
        // vendor record still reads OtpNotVerified below.
        Intent setPin = started();
        assertEquals(ForgotPwdOtp.class.getName(), setPin.getComponent().getClassName());
        Activity otpScreen = Screens.open(setPin);
        assertTrue(texts(otpScreen).contains("Set Pin"));

        String otp = otpTextedTo(ARJUN);
        // Chooses an OTP that cannot be the real one: "0000", or "1111" when the real OTP is
        // "0000".
        type(otpScreen, R.id.otp_txt, otp.equals("0000") ? "1111" : "0000");
        tap(otpScreen.findViewById(R.id.verify_otp_btn));
        // Waits for the Backend's rejection before the panes are checked.
        Screens.settle(backend);
        assertTrue("a wrong OTP leaves the OTP pane", shown(otpScreen, R.id.otp_layout));
        assertFalse(shown(otpScreen, R.id.pwd_layout));
        // A wrong OTP leaves the signup status as it was.
        assertEquals("OtpNotVerified", field(vendor("103"), "_signupStatus"));

        // Setting the PIN stores it in the vendor's _pin field and moves _signupStatus to
        // PinUpdated.
        setPinThroughOtp(otpScreen, ARJUN, "2580");
        assertEquals("2580", field(vendor("103"), "_pin"));
        assertEquals("PinUpdated", field(vendor("103"), "_signupStatus"));

        enterPin(pinSheet(loginScreen(), ARJUN), "2580");
        assertEquals(NewVendorDashboardActivity.class.getName(), started().getComponent().getClassName());
        // Exactly one token: the one issued by this login; setting the PIN issued none.
        assertEquals(1, backend.data().tokens("103").size());
    }

    /** "forgot code" in the PIN sheet resets the PIN through the OTP screen; the old PIN stops working. */
    @Test
    public void resetForgottenPinFromThePinSheet() {
        phoneVerified();
        Dialog sheet = pinSheet(loginScreen(), RAVI);
        // The sheet's link opens ForgotPwdOtp with the title "Forgot Password", where the
        // first-PIN flow shows "Set Pin".
        tap(sheet.findViewById(R.id.forgot_code));
        Intent forgot = started();
        assertEquals(ForgotPwdOtp.class.getName(), forgot.getComponent().getClassName());
        Activity otpScreen = Screens.open(forgot);
        assertTrue(texts(otpScreen).contains("Forgot Password"));
        setPinThroughOtp(otpScreen, RAVI, "4321");
        assertEquals("4321", field(vendor("101"), "_pin"));
        assertFalse(TestSession.prefs().getAll().containsValue("4321"));

        LoginActivity login = loginScreen();
        // The old PIN is refused with a toast. The same sheet stays open and is fetched again so
        // the new PIN can be entered.
        enterPin(pinSheet(login, RAVI), "1234");
        assertTrue(idleUntil(() -> "Please enter valid Pin".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        enterPin(dialog(BottomSheetDialog.class), "4321");
        assertEquals(NewVendorDashboardActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * The login page's "forgot" link opens the PIN screen on its mobile pane (SetPinActivity,
     * mended: it got none of the extras it reads): mobile, OTP, new PIN.
     */
    @Test
    public void resetForgottenPinFromTheLoginPage() {
        LoginActivity login = loginScreen();
        // Reaches SetPinActivity without phoneVerified, because the link is on the login screen
        // itself, before any PIN check.
        tap(login.findViewById(R.id.login_forgot));
        Intent forgot = started();
        assertEquals(SetPinActivity.class.getName(), forgot.getComponent().getClassName());
        Activity setPin = Screens.open(forgot);
        assertTrue(shown(setPin, R.id.mobile_layout));

        type(setPin, R.id.mobile_txt, MEENA);
        tap(setPin.findViewById(R.id.mobile_continue_btn));
        // The OTP pane replaces the mobile pane once the Backend accepts the registered number.
        assertTrue(idleUntil(() -> shown(setPin, R.id.otp_layout), 10_000));
        setPinThroughOtp(setPin, MEENA, "1357");
        assertEquals("1357", field(vendor("102"), "_pin"));
        // The new PIN is held only in the Backend's record; the session prefs hold no copy of it.
        assertFalse(TestSession.prefs().getAll().containsValue("1357"));
        assertEquals("PinUpdated", field(vendor("102"), "_signupStatus"));
    }

    /** The same link while the backend can't be reached: the busy dialog goes and a message shows. */
    @Test
    public void forgottenPinWithoutAConnection() {
        LoginActivity login = loginScreen();
        tap(login.findViewById(R.id.login_forgot));
        Activity setPin = Screens.open(started());
        // The Backend is released and api.url is pointed at a port where nothing listens, so the
        // request made by the Continue tap cannot connect.
        backend.release();
        System.setProperty("api.url", "http://127.0.0.1:1/");   // nothing listens there

        type(setPin, R.id.mobile_txt, MEENA);
        tap(setPin.findViewById(R.id.mobile_continue_btn));
        // A failed connection shows a generic toast, closes the busy dialog and leaves the mobile
        // pane up for another try.
        assertTrue(idleUntil(() -> "Something went wrong, please try again".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertFalse("the busy dialog is gone", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(setPin, R.id.mobile_layout));
    }

    /**
     * The first login on a phone verifies it by OTP (OtpActivity, joined after the login: the login
     * keeps the one-time "otpStatus" in triceOTP, which a logout leaves): resend, a wrong OTP, the right one,
     * then the dashboard.
     */
    @Test
    public void verifyThePhoneOnTheFirstLogin() {
        // No phoneVerified here: without otpStatus in triceOTP, a correct PIN starts OtpActivity
        // instead of the dashboard.
        enterPin(pinSheet(loginScreen(), RAVI), "1234");
        Intent verify = started();
        assertEquals(OtpActivity.class.getName(), verify.getComponent().getClassName());
        Activity otpScreen = Screens.open(verify);
        assertTrue(texts(otpScreen).contains(RAVI));
        View resend = otpScreen.findViewById(R.id.otp_resend);
        // Resend starts out unclickable; idling the main looper for 31 s runs the screen's timer
        // past its 30 s wait.
        assertFalse("resend waits 30 s", resend.isClickable());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        // The resend tap makes the Backend send the OTP text that otpTextedTo reads.
        tap(resend);
        String otp = otpTextedTo(RAVI);

        type(otpScreen, R.id.otp_edit, otp.equals("0000") ? "1111" : "0000");
        tap(otpScreen.findViewById(R.id.otp_button));
        // A wrong OTP gives only a toast, and the screen stays open for the right one.
        assertTrue(idleUntil(() -> "Please enter correct OTP for verification..".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        type(otpScreen, R.id.otp_edit, otp);
        tap(otpScreen.findViewById(R.id.otp_button));
        tap(dialog("Thank you.").getWindow().getDecorView(), "Ok");
        assertEquals(NewVendorDashboardActivity.class.getName(), started().getComponent().getClassName());
        // A successful verification stores otpStatus "yes" in triceOTP, the key phoneVerified
        // seeds for the other tests.
        assertEquals("yes", RuntimeEnvironment.getApplication().getSharedPreferences("triceOTP", Context.MODE_PRIVATE)
                .getString("otpStatus", null));
    }

    /**
     * Skips the login screens: Backend.signIn gives user 101 a session, and phoneVerified keeps
     * the launch away from OtpActivity, so the launch lands on the dashboard.
     */
    private Activity dashboard() {
        phoneVerified();
        backend.signIn("101");
        Activity screen = Screens.launch(backend);
        assertTrue(screen.getClass().getName(), screen instanceof NewVendorDashboardActivity);
        return screen;
    }

    /** "Logout" in the drawer, confirmed: the login screen, the session gone. */
    @Test
    public void logOutFromTheDrawer() {
        Activity dashboard = dashboard();
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        // performIdentifierAction runs the drawer item's handler without opening the drawer.
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        Dialog confirm = dialog("LOGOUT?");
        // The confirm button's id comes from the SweetAlert library's resources, because the
        // LOGOUT? dialog is built from that library's layout.
        tap(confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // Logout empties the whole session file, not only the token keys.
        assertTrue(TestSession.prefs().getAll().isEmpty());
    }

    /**
     * The platform signed the vendor out: the dashboard checks on resume, acknowledges
     * (updateForcedLogoutStatus), clears the session and opens the login screen; the old token is dead.
     */
    @Test
    public void forcedLogout() {
        phoneVerified();
        // signIn returns the bare access token. The "Bearer " prefix is added because tokenOwner
        // is asked with the value in the form the app sends it.
        String token = "Bearer " + backend.signIn("101");
        assertEquals("101", backend.data().tokenOwner(token));
        // Setting _forcedLogout on the vendor record makes the dashboard's check on resume see a
        // forced logout.
        vendor("101").addProperty("_forcedLogout", true);
        Activity screen = Screens.launch(backend);   // the dashboard opens, finishes, the login screen shows
        assertTrue(screen.getClass().getName(), screen instanceof LoginActivity);
        // The app acknowledges once. The Backend then clears the flag and drops the vendor's
        // tokens, and the app removes its stored token.
        assertEquals(1, backend.data().calls("updateForcedLogoutStatus").size());
        assertFalse(Json.flag(vendor("101"), "_forcedLogout"));
        assertTrue(backend.data().tokens("101").isEmpty());
        assertNull(TestSession.prefs().getString("access_token_vendor", null));
        assertNull("the old token is dead", backend.data().tokenOwner(token));
    }

    /**
     * After a login AuthService sets an alarm for a minute before the token expires; the alarm has it
     * trade the refresh token for a new pair (renewAccessToken), and the dashboard's calls then carry the new one.
     */
    @Test
    public void renewTheToken() {
        phoneVerified();
        enterPin(pinSheet(loginScreen(), RAVI), "1234");
        Intent dashboardIntent = started();
        // The token stored by this login, with its prefix, kept to compare against after the
        // renewal.
        String first = TestSession.prefs().getString("access_token_vendor", null);

        // The login started AuthService. Its intent is replayed through buildService so that the
        // alarm the service sets can be read.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AuthService.class.getName(), service.getComponent().getClassName());
        ShadowAlarmManager.setAutoSchedule(true);   // alarms go off when their time comes
        Robolectric.buildService(AuthService.class, service).create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // Whole seconds from now to the alarm. For a lifetime setting of 3600 s, the alarm is due
        // 3540 s after the service ran.
        long inSeconds = (alarm.getTriggerAtMs() - SystemClock.elapsedRealtime()) / 1000;
        assertEquals(backend.data().settings().get("tokenLifetimeSeconds").getAsInt() - 60, inSeconds);

        // Idling that long fires the alarm, which starts AuthService again with ACTION_RENEW.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(inSeconds));   // the alarm goes off
        Intent renew = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AuthService.ACTION_RENEW, renew.getAction());
        Robolectric.buildService(AuthService.class, renew).create().startCommand(0, 2);
        // The renewal request runs off the main thread, so the test polls until the stored token
        // changes instead of reading it at once.
        assertTrue(idleUntil(() -> !first.equals(TestSession.prefs().getString("access_token_vendor", null)), 10_000));
        String renewed = TestSession.prefs().getString("access_token_vendor", null);
        // After the renewal, the first entry in the vendor's token list is the new pair, and the
        // stored value is its access token with the prefix.
        assertEquals("Bearer " + backend.data().tokens("101").get(0).access, renewed);

        // Only calls made after this point are checked, which leaves out the login and the
        // renewal.
        int before = backend.data().calls().size();
        Screens.open(dashboardIntent);
        Screens.settle(backend);
        List<Data.Call> after = backend.data().calls().subList(before, backend.data().calls().size());
        assertFalse(after.isEmpty());
        for (Data.Call call : after) {
            // Requests without an Authorization header pass; any request that has one must carry
            // the renewed token.
            assertTrue(call.toString(), call.authorization == null || call.authorization.equals(renewed));
            assertEquals(call.toString(), 200, call.status);
        }
        assertNull("the old token no longer works", backend.data().tokenOwner(first));
    }

    /** The OTP arrives by SMS from a sender holding TRICE: IncomingSms fills the OTP field. */
    @Test
    public void otpFromAnSms() {
        phoneVerified();
        // The sheet's link opens the OTP screen, and opening it gets the Backend to text an OTP.
        tap(pinSheet(loginScreen(), RAVI).findViewById(R.id.forgot_code));
        Activity otpScreen = Screens.open(started());
        String otp = otpTextedTo(RAVI);
        Data.Sms sms = backend.data().lastSms(RAVI);
        // The Backend's sender contains TRICE, the sender the receiver accepts.
        assertTrue(sms.from, sms.from.contains("TRICE"));

        deliver("VM-OTHERS", "Your code is 9999");
        // A text from another sender leaves the OTP field empty.
        assertEquals("", ((TextView) otpScreen.findViewById(R.id.otp_txt)).getText().toString());
        deliver(sms.from, sms.body);
        // Replaying the Backend's own sender and body fills the field with the same OTP that
        // otpTextedTo parsed.
        assertEquals(otp, ((TextView) otpScreen.findViewById(R.id.otp_txt)).getText().toString());
        tap(otpScreen.findViewById(R.id.verify_otp_btn));
        assertTrue("the PIN pane opens", idleUntil(() -> shown(otpScreen, R.id.pwd_layout), 10_000));
    }

    /** The phone receives a text: SMS_RECEIVED with the PDUs, as the radio hands it over. */
    private static void deliver(String from, String body) {
        // Builds the extras of a platform SMS_RECEIVED intent: one PDU made by Screens.smsPdu, in
        // the 3GPP format.
        Intent received = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {Screens.smsPdu(from, body)}).putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(received);
        // Delivers the broadcast to the receiver on the main looper before the caller reads the
        // field.
        shadowOf(getMainLooper()).idle();
    }
}
