package com.mivaro.mobile.travel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.travel.R;
import com.mivaro.mobile.travel.StandInCase;
import com.mivaro.mobile.travel.config.TravelConfig;
import com.mivaro.mobile.travel.dao.LoginHistoryDao;
import com.mivaro.mobile.travel.model.registry.UserBean;
import com.mivaro.mobile.travel.ui.hotelflight.HotelFlightActivity;
import com.mivaro.mobile.travel.ui.hotelflight.flight.FlightOrderListActivity;
import com.mivaro.mobile.travel.ui.hotelflight.order.HotelFlightOrderActivity;
import com.mivaro.mobile.travel.ui.initial.InitialActivty;
import com.mivaro.mobile.travel.ui.logon.ForgetPasswordActivity;
import com.mivaro.mobile.travel.ui.logon.LogonActivity;
import com.mivaro.mobile.travel.ui.logon.ModifyPasswordActivity;
import com.mivaro.mobile.travel.ui.logon.RegisterActivity;
import com.mivaro.mobile.travel.ui.logon.RegisterCheckActivity;
import com.mivaro.mobile.travel.ui.logon.ResetPwdStep1Activity;
import com.mivaro.mobile.travel.ui.logon.ResetPwdStep2Activity;
import com.mivaro.mobile.travel.ui.logon.ResetPwdStep3Activity;
import com.mivaro.mobile.travel.ui.more.MoreActivity;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start and account jobs (issue 5, A1-A8) through the real screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends StandInCase {

    @Before
    public void freshDevice() {
        new TravelConfig(); // a fresh process: empty session, this test's preferences and database
        // Passes null for both arguments of the log-on screen's static target, so a screen set as
        // the target by an earlier test is not carried into this one.
        LogonActivity.setTarget(null, null);
    }

    /** Lets the app's requests still under way (the home screen's update check) end within this test. */
    @After
    public void settle() throws Exception {
        // Threads named TaskExecutor that are blocked or waiting count as settled; only a running
        // one keeps the wait going, up to waitFor's limit.
        waitFor("the app's requests", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> "TaskExecutor".equals(t.getName()) && t.getState() == Thread.State.RUNNABLE));
    }

    /**
     * Builds the screen through setup, so it is created, started and resumed before the test reads
     * its views.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper(); // the sliding screens show their content from a posted runnable
        return activity;
    }

    /** The intent of the next screen the activity starts, which must be of the given type. */
    static Intent nextIntent(Activity from, Class<?> type) throws Exception {
        // Peeking leaves the intent in place while polling; getNextStartedActivity then consumes
        // it, so a second call for the same screen waits for a further start.
        waitFor("a screen started by " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next screen the activity starts, opened with the intent it built. */
    static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        return open(type, nextIntent(from, type));
    }

    /** Message of the app's dialog now showing, or null. */
    static String dialog() {
        // The latest dialog is the latest of the whole run; checking isShowing keeps a dismissed
        // dialog from being read, and a dialog without a message view also gives null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() || d.findViewById(R.id.message) == null ? null
                : ((TextView) d.findViewById(R.id.message)).getText().toString();
    }

    static void awaitToast(String text) throws Exception {
        // toast idles the main looper on each poll; comparing from the expected text also copes
        // with no toast having been shown yet.
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    static UserBean sessionUser() {
        // The tests expect null here on a fresh TravelConfig, after a refused logon and after
        // logging out.
        return (UserBean) TravelConfig.getInstance().getUserSession().getItem("userBean");
    }

    /**
     * Opens a new log-on screen each time and sets the remember box directly, without a click,
     * before typing and pressing the button.
     */
    static LogonActivity logOn(String account, String password, boolean remember) {
        LogonActivity a = open(LogonActivity.class, null);
        ((CheckBox) a.findViewById(R.id.checkbox_remember_account)).setChecked(remember);
        logOn(a, account, password);
        return a;
    }

    static void assertRefused(String account, String password) throws Exception {
        // The remember box is left unchecked so a refusal cannot leave an auto-logon behind.
        LogonActivity a = logOn(account, password, false);
        waitFor("password refused", () -> a.getString(R.string.error_password).equals(dialog()));
    }

    /**
     * Consumes the launcher's intent to the home screen without building the home screen, so no
     * home-screen requests start.
     */
    static InitialActivty startApp() throws Exception {
        InitialActivty start = open(InitialActivty.class, null);
        nextIntent(start, HotelFlightActivity.class);
        return start;
    }

    @Test
    public void rememberedLogonIsRepeatedAtStart() throws Exception {
        String phone = newPhone();
        server.addUser(phone, "abc123");
        // Remembering the account stores the logon, so the launcher can repeat it.
        nextIntent(logOn(phone, "abc123", true), HotelFlightActivity.class);
        // A new TravelConfig empties the session as a restarted process would, while the saved
        // preferences stay.
        new TravelConfig();
        assertNull(sessionUser());
        InitialActivty start = startApp();
        assertEquals(start.getString(R.string.autoLogin_success), toast());
        assertEquals(phone, sessionUser().logonId);
    }

    @Test
    public void withoutNetworkTheStartShowsADialogWhoseButtonExits() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the launcher shows its failure dialog at once, before any
        // request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int sent = server.requestLog().size();
        InitialActivty start = open(InitialActivty.class, null);
        assertEquals(start.getString(R.string.get_intent_fail), dialog());
        SecurityManager before = System.getSecurityManager();
        // The permissive checkPermission lets the test install and later remove this manager;
        // checkExit turns the button's System.exit into an exception instead of ending the test
        // JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
            // Reached only if the click returned normally; an AssertionError is not caught by the
            // SecurityException handler below.
            throw new AssertionError("the button did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(start.isFinishing());
        // The launcher sent nothing to the server during the whole test.
        assertEquals(sent, server.requestLog().size());
    }

    @Test
    public void logonGateOpensTheParkedScreenAfterLogon() throws Exception {
        String phone = newPhone();
        server.addUser(phone, "abc123");
        HotelFlightOrderActivity orders = open(HotelFlightOrderActivity.class, null);
        // Without a logon, the order entry leads to the log-on screen instead of the order list.
        click(orders, R.id.flight_order_layout);
        LogonActivity logon = follow(orders, LogonActivity.class);
        ((CheckBox) logon.findViewById(R.id.checkbox_remember_account)).setChecked(false);
        logOn(logon, phone, "abc123");
        // After logon the app goes on to the screen the gate held back, not to the home screen.
        nextIntent(logon, FlightOrderListActivity.class);
        assertEquals(phone, sessionUser().logonId);
        // The default of true makes this pass only if the unchecked box stored false.
        assertFalse(TravelConfig.getInstance().getBooleanPreference("isAutoLogon", true));
    }

    @Test
    public void logonRefusalsAndInputChecks() throws Exception {
        String phone = newPhone();
        server.addUser(phone, "abc123");
        // A second newPhone gives a number the server has never registered, hence the unknown-user
        // dialog.
        LogonActivity a = logOn(newPhone(), "abc123", true);
        waitFor("unknown user dialog", () -> a.getString(R.string.error_usernane).equals(dialog()));
        assertRefused(phone, "wrong1");
        // the refused attempt is filled in again on the next visit, but is not kept as typed
        assertNotEquals("wrong1", TravelConfig.getInstance().getStringPreference("tempPassword", ""));
        assertEquals("wrong1", text(open(LogonActivity.class, null), R.id.password));
        assertNull(sessionUser());
        assertFalse(TravelConfig.getInstance().getBooleanPreference("isAutoLogon", false));
        // From here every attempt must be rejected on the device; the unchanged request count at
        // the end proves no request left it.
        int sent = server.requestLog().size();
        logOn("", "abc123", true);
        assertEquals(a.getString(R.string.show_account), toast());
        // A number that is too short is refused before the password is checked.
        logOn("13900", "abc123", true);
        assertEquals(a.getString(R.string.error_phone_tip), toast());
        logOn(phone, "", true);
        assertEquals(a.getString(R.string.show_password), toast());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        logOn(phone, "abc123", true);
        assertEquals(a.getString(R.string.network_not_normal), toast());
        assertEquals(sent, server.requestLog().size());
    }

    @Test
    public void registerWithSmsCodeThenLogOn() throws Exception {
        String phone = newPhone();
        LogonActivity logon = open(LogonActivity.class, null);
        click(logon, R.id.btn_register);
        RegisterActivity register = follow(logon, RegisterActivity.class);
        // Swapping the first digit for 2 makes a number the register screen refuses.
        type(register, R.id.account, "2" + phone.substring(1));
        type(register, R.id.password, "abc123");
        type(register, R.id.confirm_password, "abc123");
        click(register, R.id.btn_ok);
        assertEquals("请输入正确的手机号码", toast());
        // Only the account is retyped; both password fields keep their text.
        type(register, R.id.account, phone);
        click(register, R.id.btn_ok);
        RegisterCheckActivity check = follow(register, RegisterCheckActivity.class);
        String first = server.smsCode(phone);
        // Picks whichever of two codes differs from the one the server sent, so this attempt is
        // always wrong.
        type(check, R.id.edit_phone_check_code, first.equals("1234") ? "4321" : "1234");
        click(check, R.id.register_and_logon_btn);
        awaitToast("验证码错误");
        // Moves the looper clock 62 seconds ahead, past the resend countdown, so the resend button
        // works again.
        ShadowLooper.idleMainLooper(62, TimeUnit.SECONDS); // the resend countdown runs out
        click(check, R.id.get_phone_check_code_again);
        // The server holds the latest code per phone; the resend must have replaced the first one.
        waitFor("a second code", () -> !first.equals(server.smsCode(phone)));
        type(check, R.id.edit_phone_check_code, server.smsCode(phone));
        click(check, R.id.register_and_logon_btn);
        waitFor("registration", check::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertEquals(phone, sessionUser().logonId);
        assertEquals(phone, new LoginHistoryDao().findByUsername(phone).getUsername());
        // The server keeps a statistics record whose typedata field ends with the new phone number
        // after a bar.
        waitFor("registration report", () -> server.statsRecords().stream().anyMatch(r -> r.get("typedata").endsWith("|" + phone)));
        // The registration logged the user on; dropping the session checks that the new password
        // also works through a plain logon.
        new TravelConfig();
        nextIntent(logOn(phone, "abc123", false), HotelFlightActivity.class);
        assertEquals(phone, sessionUser().logonId);
        RegisterActivity again = open(RegisterActivity.class, null);
        type(again, R.id.account, phone);
        type(again, R.id.password, "abc123");
        type(again, R.id.confirm_password, "abc123");
        click(again, R.id.btn_ok);
        // Registering the same number again is refused by the server.
        awaitToast("该手机号已注册");
    }

    /**
     * Goes through a new home screen each time, so the settings screen reads the current state
     * anew.
     */
    static MoreActivity settings() throws Exception {
        HotelFlightActivity home = open(HotelFlightActivity.class, null);
        click(home, R.id.my_setting_view);
        return follow(home, MoreActivity.class);
    }

    @Test
    public void logOutFromSettings() throws Exception {
        String phone = newPhone();
        server.addUser(phone, "abc123");
        nextIntent(logOn(phone, "abc123", true), HotelFlightActivity.class);
        MoreActivity more = settings();
        TextView button = (TextView) more.findViewById(R.id.logout);
        assertEquals(more.getString(R.string.logout), button.getText().toString());
        assertEquals(phone, ((TextView) more.findViewById(R.id.user_name)).getText().toString());
        click(more, R.id.logout);
        // The logout button turns into the log-on button once the log-off request has been
        // answered.
        waitFor("log-off", () -> more.getString(R.string.logon).equals(button.getText().toString()));
        assertTrue(server.requestLog().contains("POST SNiPhoneAppLogoff"));
        assertEquals(more.getString(R.string.logon), ((TextView) more.findViewById(R.id.user_name)).getText().toString());
        assertNull(sessionUser());
        // The null default makes this pass only if the password was overwritten with an empty
        // string.
        assertEquals("", TravelConfig.getInstance().getStringPreference("logonPwd", null));
        assertFalse(TravelConfig.getInstance().getBooleanPreference("isAutoLogon", true));
        // While logged out the same button opens the log-on screen instead.
        click(more, R.id.logout); // now the button leads to the log-on screen
        assertEquals(LogonActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void autoLogonSwitchDecidesWhetherTheStartLogsOn() throws Exception {
        String phone = newPhone();
        server.addUser(phone, "abc123");
        nextIntent(logOn(phone, "abc123", true), HotelFlightActivity.class);
        CheckBox auto = (CheckBox) settings().findViewById(R.id.autoLoginset);
        assertTrue(auto.isChecked());
        // The switch starts checked after a remembered logon; one click turns auto-logon off.
        auto.performClick();
        int logons = Collections.frequency(server.requestLog(), "POST SNiPhoneAppLogon");
        startApp();
        assertNull(sessionUser());
        // The launcher did not attempt a logon, so the count of logon requests is unchanged.
        assertEquals(logons, Collections.frequency(server.requestLog(), "POST SNiPhoneAppLogon"));
        // A new settings screen shows the switch off; clicking it again turns auto-logon back on.
        auto = (CheckBox) settings().findViewById(R.id.autoLoginset);
        assertFalse(auto.isChecked());
        auto.performClick();
        InitialActivty start = startApp();
        assertEquals(start.getString(R.string.autoLogin_success), toast());
        assertEquals(phone, sessionUser().logonId);
    }

    @Test
    public void singleScreenPasswordResetWithSmsCode() throws Exception {
        String phone = newPhone();
        server.addUser(phone, "abc123");
        open(LogonActivity.class, null); // the screen this one clears when it is done
        ForgetPasswordActivity f = open(ForgetPasswordActivity.class, null);
        type(f, R.id.account, phone);
        // The first click sends the code; a second click straight after is refused with a wait
        // message.
        click(f, R.id.passwordbt);
        awaitToast(f.getString(R.string.send_success_please_wate));
        click(f, R.id.passwordbt);
        assertEquals(f.getString(R.string.please_click_after_sity), toast());
        type(f, R.id.password, "new456");
        type(f, R.id.passwordVerify, "new456");
        // Chooses a code that differs from the server's, so the first reset attempt is always
        // refused.
        type(f, R.id.activeCode, "000000".equals(server.smsCode(phone)) ? "111111" : "000000");
        click(f, R.id.resetpasswordbt);
        awaitToast(f.getString(R.string.please_input_right_code));
        type(f, R.id.activeCode, server.smsCode(phone));
        click(f, R.id.resetpasswordbt);
        awaitToast(f.getString(R.string.password_reset_success));
        // After the reset the old password is refused and only the new one logs on.
        assertRefused(phone, "abc123");
        nextIntent(logOn(phone, "new456", false), HotelFlightActivity.class);
    }

    @Test
    public void changedPasswordMakesTheRememberedLogonFailAtStart() throws Exception {
        String phone = newPhone();
        server.addUser(phone, "abc123");
        nextIntent(logOn(phone, "abc123", true), HotelFlightActivity.class);
        ModifyPasswordActivity m = open(ModifyPasswordActivity.class, null);
        type(m, R.id.oldPassword, "abc124");
        type(m, R.id.newPassword, "new456");
        type(m, R.id.newPasswordVeryfy, "new456");
        click(m, R.id.btn_modifyPassword);
        // A wrong old password is refused, and the server answers with the toast text fail.
        awaitToast("fail");
        type(m, R.id.oldPassword, "abc123");
        click(m, R.id.btn_modifyPassword);
        // Two change requests mean both attempts reached the server; the closed dialog means the
        // second reply has been handled.
        waitFor("password change", () -> Collections.frequency(server.requestLog(), "POST SNmobileChangeB2CPassword") == 2
                && !ShadowDialog.getLatestDialog().isShowing());
        InitialActivty start = startApp();
        // The launcher repeats the remembered logon with the old password, which now fails and
        // leaves the session empty.
        assertEquals(start.getString(R.string.autoLogin_failure), toast());
        assertNull(sessionUser());
        nextIntent(logOn(phone, "new456", false), HotelFlightActivity.class);
    }

    @Test
    public void resetForgottenPasswordInThreeSteps() throws Exception {
        String phone = newPhone();
        server.addUser(phone, "abc123");
        LogonActivity logon = open(LogonActivity.class, null);
        click(logon, R.id.btn_forgetPassword);
        ResetPwdStep1Activity s1 = follow(logon, ResetPwdStep1Activity.class);
        EditText captcha = (EditText) s1.findViewById(R.id.check_code_input);
        // The captcha image arrives over HTTPS through the TLS tunnel; the step waits until it is
        // drawn.
        waitFor("captcha image", () -> ((ImageView) s1.findViewById(R.id.img_verified)).getDrawable() instanceof BitmapDrawable);
        // With no phone number typed, the step refuses before checking the captcha.
        click(s1, R.id.btn_get_msg_code);
        assertEquals(s1.getString(R.string.hotelbook_info_linker_phone_null_check), toast());
        type(s1, R.id.account, phone);
        // A captcha that differs from the server's last one, so the server refuses it and sends a
        // new image.
        type(s1, R.id.check_code_input, "ZZZZ".equals(server.lastCaptchaCode()) ? "YYYY" : "ZZZZ");
        click(s1, R.id.btn_get_msg_code);
        awaitToast(s1.getString(R.string.imageCodeInvalid));
        waitFor("a new captcha", () -> captcha.getText().length() == 0); // drawing it clears the field
        type(s1, R.id.check_code_input, server.lastCaptchaCode());
        click(s1, R.id.btn_get_msg_code);
        ResetPwdStep2Activity s2 = follow(s1, ResetPwdStep2Activity.class);
        type(s2, R.id.check_code_input, server.smsCode(phone));
        click(s2, R.id.btn_to_next);
        ResetPwdStep3Activity s3 = follow(s2, ResetPwdStep3Activity.class);
        type(s3, R.id.password, "new456");
        // A confirmation that differs from the password is refused on the device.
        type(s3, R.id.password_confirm, "new457");
        click(s3, R.id.btn_submit);
        assertEquals("两次输入的密码不一致，请重新输入！", toast());
        type(s3, R.id.password_confirm, "new456");
        click(s3, R.id.btn_submit);
        awaitToast("重置密码成功");
        assertTrue(s3.isFinishing());
        assertRefused(phone, "abc123");
        nextIntent(logOn(phone, "new456", false), HotelFlightActivity.class);
    }
}
