/*
 * Drives the login screen reached by a launcher start, with consent already stored in MMKV,
 * against the local server. Each test types into fields, clicks, steps the app clock and reads the
 * newest toast or the intent of the next screen. The cases are field checks, a rejected and an
 * accepted online login, a guest login, an offline login from a remembered user, a password reset
 * with the SMS code the server recorded, and the register screen's layout. JUnit makes a new
 * instance for each test, so every test gets its own AppHost.
 */
package com.dorsanix.cloudoffices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;

import com.dorsanix.client.component.bean.QueryDoctorOrganizeBean;
import com.dorsanix.client.component.utils.SpUtils;
import com.dorsanix.cloudoffices.activity.BerthActivity;
import com.dorsanix.cloudoffices.activity.ForgetPwdActivity;
import com.dorsanix.cloudoffices.activity.LoginActivity;
import com.dorsanix.cloudoffices.activity.MainScreenActivity;
import com.dorsanix.cloudoffices.activity.RegisterActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The login screen reached from the launcher: online, guest and offline login, and the password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The one host that loginScreen and toastAfterClick both step.
     */
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Before
    public void consented() {
        MMKV.defaultMMKV().encode("privacy", true);
    }

    /**
     * Launches the app and fails unless the splash routes to LoginActivity within 2 s of app
     * clock; the caller gets the live screen to type into.
     */
    private LoginActivity loginScreen() {
        host.launch();
        assertTrue(host.describe(), host.run(2000) instanceof LoginActivity);
        return (LoginActivity) host.current();
    }

    private String toastAfterClick(Activity screen, int button, long millis) {
        // Toasts are cleared first so that the returned text comes from this click and not from an
        // earlier one.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        // 0 ms is enough for checks the screen makes before any request; answers from the server
        // need a few hundred ms of app clock.
        host.run(millis);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void onlineLoginChecksItsFieldsAndTheServerThenKeepsTheTokenAndRemembersThePassword() {
        LoginActivity login = loginScreen();
        type(login, R.id.mLoginName, "");
        // The checks run in order, empty phone, then a short number of 7 digits, then the unticked
        // agreement box, and each one only shows once the field before it is valid.
        assertEquals(login.getString(R.string.page_login_phone_not_null), toastAfterClick(login, R.id.mLogin, 0));
        type(login, R.id.mLoginName, "1380000");
        type(login, R.id.mPassword, "123456");
        assertEquals(login.getString(R.string.phone_number_error), toastAfterClick(login, R.id.mLogin, 0));
        type(login, R.id.mLoginName, "13800000001");
        assertEquals(login.getString(R.string.login_tips_agree_user_instructions), toastAfterClick(login, R.id.mLogin, 0));
        // Ticking the agreement box lets the click reach the server, which rejects the wrong
        // password with its own message and leaves no token stored.
        login.findViewById(R.id.cb_login_check_btn).performClick();
        type(login, R.id.mPassword, "654321");
        assertEquals("用户名或密码错误", toastAfterClick(login, R.id.mLogin, 500));
        assertEquals("", SpUtils.get("token", ""));

        type(login, R.id.mPassword, "123456");
        // Remember-password is ticked before the accepted login, so the next login screen comes
        // back with both fields filled.
        login.findViewById(R.id.mRememberPwd).performClick();
        login.findViewById(R.id.mLogin).performClick();
        Intent berth = host.runUntil(BerthActivity.class, 2000);
        assertTrue(host.describe(), berth != null && berth.getBooleanExtra("login", false));
        String token = (String) SpUtils.get("token", "");
        // The token the server issues is 32 characters long.
        assertEquals("the server's session token", 32, token.length());

        LoginActivity again = loginScreen();
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.mLoginName)).getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.mPassword)).getText().toString());
    }

    @Test
    public void guestLoginNeedsNoFields() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_guest_login).performClick();
        // The guest button logs in with all fields left empty and still opens BerthActivity,
        // storing "GUEST" as caId.
        assertNotNull(host.describe(), host.runUntil(BerthActivity.class, 2000));
        assertEquals("GUEST", SpUtils.get("caId", ""));
    }

    @Test
    public void offlineLoginTakesTheRememberedUserForFifteenDays() {
        // The remembered user is kept in its own MMKV instance under this id, apart from the
        // default one.
        MMKV remembered = MMKV.mmkvWithID("YunZhenShi");
        remembered.encode("userPhone", "13800000001");
        remembered.encode("userPwd", "123456");
        LoginActivity login = loginScreen();
        ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no network and no earlier login stored, a click only toasts that offline login is
        // not possible.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals(login.getString(R.string.login_can_not_login_at_offline), toastAfterClick(login, R.id.mLogin, 0));

        SpUtils.put("token", "T-earlier");
        SpUtils.put("dataOwnerOrgId", "ORG1");
        SpUtils.put("extra_doctor_organize_list", "[{\"caOrganizeId\":\"ORG1\",\"caOrganizeName\":\"Clinic 1\"}]");
        // A last offline login 16 days ago, now minus 16 × 86 400 000 ms, is past the fifteen
        // days, so the user is told to go online first.
        SpUtils.put("offlineLoginTime", System.currentTimeMillis() - 16 * 24 * 3600_000L);
        assertEquals(login.getString(R.string.login_please_recover_online_to_update), toastAfterClick(login, R.id.mLogin, 0));

        // With the time cleared there is no limit; the typed password is then compared with the
        // remembered one, and a wrong one only toasts.
        SpUtils.put("offlineLoginTime", null);
        type(login, R.id.mPassword, "654321");
        assertEquals(login.getString(R.string.login_password_wrong), toastAfterClick(login, R.id.mLogin, 0));
        type(login, R.id.mPassword, "123456");
        login.findViewById(R.id.mLogin).performClick();
        // The main screen gets the offline flag and the organisation list parsed from the stored
        // JSON.
        Intent main = host.runUntil(MainScreenActivity.class, 1000);
        assertTrue(host.describe(), main != null && main.getBooleanExtra("extra_is_offline_login", false));
        List<?> orgs = (List<?>) main.getSerializableExtra("extra_doctor_organize_list");
        assertEquals("Clinic 1", ((QueryDoctorOrganizeBean.ServiceResultDTO.DataDTO) orgs.get(0)).getCaOrganizeName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeTheServerSent() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.mForgotPwd).performClick();
        assertTrue(host.run(100) instanceof ForgetPwdActivity);
        ForgetPwdActivity reset = (ForgetPwdActivity) host.current();
        // Asking for a code with no phone number toasts the empty-phone message.
        assertEquals(reset.getString(R.string.page_login_phone_not_null), toastAfterClick(reset, R.id.mRequestAuthCode, 0));

        type(reset, R.id.mInputPhoneNumber, "13800000002");
        assertEquals(reset.getString(R.string.page_register_send_verify_success), toastAfterClick(reset, R.id.mRequestAuthCode, 1500));
        Button request = reset.findViewById(R.id.mRequestAuthCode);
        // Once the code is sent, the button shows a countdown ending in the prompt text and stays
        // disabled.
        assertTrue(request.getText().toString(), request.getText().toString().endsWith(reset.getString(R.string.page_register_verify_button_prompt_count)));
        assertFalse(request.isEnabled());
        String code = null;
        // The server lists every code it sent at /__sms; the loop keeps the last entry for this
        // phone, so a code sent again replaces the first.
        try (InputStreamReader in = new InputStreamReader(new URL(AppHost.serverUrl() + "/__sms").openStream(), StandardCharsets.UTF_8)) {
            for (JsonElement sms : JsonParser.parseReader(in).getAsJsonArray()) {
                if ("13800000002".equals(sms.getAsJsonObject().get("phone").getAsString())) code = sms.getAsJsonObject().get("code").getAsString();
            }
        }

        type(reset, R.id.mInputPwd, "abc789");
        assertEquals(reset.getString(R.string.page_login_code_not_null), toastAfterClick(reset, R.id.mReset, 0));
        // A wrong code is any six digits other than the real one: when the real code is 000000 the
        // test types 111111.
        type(reset, R.id.mInputAuthCode, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toastAfterClick(reset, R.id.mReset, 500));
        type(reset, R.id.mInputAuthCode, code);
        assertEquals("密码重置成功", toastAfterClick(reset, R.id.mReset, 500));
        // A successful reset finishes the reset screen.
        assertTrue(reset.isFinishing());

        // The earlier login screen is used again; the new password must be accepted and store caId
        // U2 for this account.
        type(login, R.id.mLoginName, "13800000002");
        type(login, R.id.mPassword, "abc789");
        login.findViewById(R.id.cb_login_check_btn).performClick();
        login.findViewById(R.id.mLogin).performClick();
        assertNotNull(host.runUntil(BerthActivity.class, 1000));
        assertEquals("U2", SpUtils.get("caId", ""));
    }

    @Test
    public void registerScreenShowsItsSteps() {
        // Built with Robolectric outside AppHost, only to check that the step indicator and the
        // register form are in the layout.
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertTrue(register.findViewById(R.id.mStep) != null && register.findViewById(R.id.mRegisterGroup) != null);
    }
}
