/*
 * Checks the rules under the account jobs: local input checks, masking, verification codes, wrong
 * passwords and mobiles that are already taken. Most tests build the screen they need directly
 * with Robolectric instead of going through the drawer. Each then looks at the toast that a click
 * produces, because the order in which the checks fire shows up only through which message appears
 * first. Codes come from the replacement server, and one test stops that server to show that a
 * failed refresh ends instead of hanging.
 */
package com.jalmevik.netcar.steamer.common;

import static com.jalmevik.netcar.steamer.common.Screens.SEEDED;
import static com.jalmevik.netcar.steamer.common.Screens.await;
import static com.jalmevik.netcar.steamer.common.Screens.click;
import static com.jalmevik.netcar.steamer.common.Screens.drawer;
import static com.jalmevik.netcar.steamer.common.Screens.home;
import static com.jalmevik.netcar.steamer.common.Screens.logIn;
import static com.jalmevik.netcar.steamer.common.Screens.next;
import static com.jalmevik.netcar.steamer.common.Screens.server;
import static com.jalmevik.netcar.steamer.common.Screens.text;
import static com.jalmevik.netcar.steamer.common.Screens.toast;
import static com.jalmevik.netcar.steamer.common.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmevik.library.boat.activity.HomeBoatActivity;
import com.jalmevik.netcar.steamer.common.dialog.PasswordDialog;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import replacement.ReplacementServer;

/** The rules under the account jobs: input checks, masks, codes, wrong passwords, taken mobiles. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Password login refuses bad input locally, with no server call. An empty mobile is refused
     * first, then a badly formed one, and the login button only becomes clickable once the
     * password has six characters.
     */
    @Test
    public void passwordLoginChecksItsInputBeforeAsking() throws Exception {
        home();
        Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().visible().get();
        assertEquals("手机号不能为空~", toast(login, R.id.activity_login2_button_btn));
        // This ten-digit number, which starts with 2, fails the format check.
        type(login, R.id.activity_login2_mobile_edit, "2380013800");
        assertEquals("手机号格式不正确~", toast(login, R.id.activity_login2_button_btn));
        type(login, R.id.activity_login2_mobile_edit, SEEDED);
        type(login, R.id.activity_login_pwd_edit, "12345");
        // Five characters leave the button unclickable and six make it clickable, so six is the
        // lower bound.
        assertFalse(login.findViewById(R.id.activity_login2_button_btn).isClickable());
        type(login, R.id.activity_login_pwd_edit, "123456");
        assertTrue(login.findViewById(R.id.activity_login2_button_btn).isClickable());
    }

    /** A code login of a user with a password logs in; one without asks for it: cancelling sends nothing, setting it logs in. */
    @Test
    public void codeLoginWithAndWithoutPassword() throws Exception {
        home();
        // The seeded user already has a password, so a code login signs in straight away.
        assertEquals("登录成功：" + SEEDED, toast(codeLogin(SEEDED), R.id.activity_login_button_btn));
        // The first code login of an unknown mobile registers it without a password and signs it
        // in.
        LoginActivity first = codeLogin("13900000031");
        assertEquals("登录成功：13900000031", toast(first, R.id.activity_login_button_btn));
        // Clearing the session's mid logs the user out, so the next code login starts fresh.
        UserSessionStore.getInstance(first).setUserMid("");

        LoginActivity login = codeLogin("13900000031");
        // The mobile now exists but has no password, so pressing login asks for one in a
        // PasswordDialog titled with the mobile.
        click(login, R.id.activity_login_button_btn);
        await(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("手机号：13900000031 未设置密码~", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Toasts are reset so that the count after cancelling reflects only what the cancel did.
        ShadowToast.reset();
        click(dialog.findViewById(R.id.cancel));
        Screens.pause();
        // Cancelling shows no toast and stores no session, so nothing was sent.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("", UserSessionStore.getInstance(login).getUserMid());

        click(login, R.id.activity_login_button_btn);
        // The test waits for a new PasswordDialog, distinct from the cancelled one, before typing
        // into it.
        await(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog && ShadowDialog.getLatestDialog() != dialog);
        Dialog again = ShadowDialog.getLatestDialog();
        ((TextView) again.findViewById(R.id.content_edit)).setText("abc123");
        click(again.findViewById(R.id.submit));
        await(login::isFinishing);
        assertEquals("登录成功：13900000031", ShadowToast.getTextOfLatestToast());
        // A later password login with abc123 shows that the password set in the dialog was stored.
        logIn("13900000031", "abc123");
    }

    /**
     * Opens the code login screen directly, asks for a code, and types the server's kind "1" code
     * for that mobile. It does not press login, so the caller decides how the login ends.
     */
    private static LoginActivity codeLogin(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        type(login, R.id.activity_login_mobile_edit, mobile);
        assertEquals("获取验证码成功~", toast(login, R.id.activity_login_auth_code_time_down));
        type(login, R.id.activity_login_auth_code_edit, server().smsCode(mobile, "1"));
        return login;
    }

    /** A mistyped code for an unknown mobile registers nothing and logs nobody in. */
    @Test
    public void codeLoginRefusesAWrongCode() throws Exception {
        home();
        LoginActivity login = codeLogin("13900000034");
        // The replacement is always different from the real code: it is 111111 if the code is
        // 000000, and 000000 otherwise.
        type(login, R.id.activity_login_auth_code_edit, "000000".equals(text(login, R.id.activity_login_auth_code_edit)) ? "111111" : "000000");
        // A wrong code is refused and the screen stays open, so nothing was registered.
        assertEquals("验证码错误！", toast(login, R.id.activity_login_button_btn));
        assertFalse(login.isFinishing());
    }

    /** Messages: a pull to refresh that cannot reach the server ends as failed instead of spinning on. */
    @Test
    public void messagesRefreshWithoutServerEndsFailed() throws Exception {
        HomeBoatActivity home = home();
        click(home, R.id.drawer_message);
        MessageActivity messages = next(home, MessageActivity.class);
        // The screen only counts as loaded once its list has its three messages, so the test waits
        // for that before pulling.
        await(() -> ((ListView) messages.findViewById(R.id.content_view)).getAdapter().getCount() == 3);
        ViewGroup refresh = messages.findViewById(R.id.refresh_view);
        TextView head = (TextView) refresh.getChildAt(1);
        await(() -> "下拉刷新".equals(head.getText().toString()));
        // The server is stopped before the pull. The finally block calls server() whether or not
        // the await passes, so the stopped server does not outlast this test.
        ReplacementServer.stop();
        try {
            Screens.pull(refresh, 600);
            await(() -> "刷新失败".equals(head.getText().toString()));
        } finally {
            server();
        }
    }

    /** Register: input checks, a taken mobile, and a code replaced by a later request. */
    @Test
    public void registerChecksInputMobileAndCode() throws Exception {
        home();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().visible().get();
        // A ten-digit mobile is refused before any code is asked for.
        type(register, R.id.activity_register_mobile_edit, "1390000003");
        assertEquals("手机号不规范~", toast(register, R.id.activity_register_auth_code_time_down));
        type(register, R.id.activity_register_mobile_edit, "13900000032");
        assertEquals("获取验证码成功~", toast(register, R.id.activity_register_auth_code_time_down));
        // The first code is kept. Running the main looper for 61 seconds ends the resend
        // countdown, and the second request then replaces the code on the server.
        String expired = server().smsCode("13900000032", "2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码成功~", toast(register, R.id.activity_register_auth_code_time_down));
        assertNotEquals(expired, server().smsCode("13900000032", "2"));

        // The local checks come before the code check. The five-character password is reported
        // even though the expired code is also wrong.
        type(register, R.id.activity_register_new_pwd_edit, "abc12");
        type(register, R.id.activity_register_auth_code_edit, expired);
        assertEquals("新密码不能小于6位~", toast(register, R.id.activity_register_submit_btn));
        type(register, R.id.activity_register_new_pwd_edit, "abc123");
        // Mismatched passwords are refused next, before the server sees the code.
        type(register, R.id.activity_register_new_pwd_re_edit, "abc124");
        assertEquals("两次密码输入不一致，请重新输入~", toast(register, R.id.activity_register_submit_btn));
        type(register, R.id.activity_register_new_pwd_re_edit, "abc123");
        // Only once the local checks pass is the code checked, and the first code no longer counts
        // because the later request replaced it.
        assertEquals("验证码错误！", toast(register, R.id.activity_register_submit_btn));
        type(register, R.id.activity_register_auth_code_edit, server().smsCode("13900000032", "2"));
        assertEquals("注册成功", toast(register, R.id.activity_register_submit_btn));

        // A second register screen for the same mobile is refused when asking for a code, and that
        // screen finishes.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().visible().get();
        type(again, R.id.activity_register_mobile_edit, "13900000032");
        assertEquals("手机号已经注册~", toast(again, R.id.activity_register_auth_code_time_down));
        assertTrue(again.isFinishing());
    }

    /** Settings: a typed ID number stays when the name field takes the focus and after a visit to another screen. */
    @Test
    public void settingsKeepATypedIdNumber() throws Exception {
        home();
        // A fresh user is registered and logged in so that settings open with an empty ID field.
        Screens.register("13900000035", "abc123");
        logIn("13900000035", "abc123");
        // The controller is kept so that the settings lifecycle can be driven later in this test.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup().visible();
        SettingActivity settings = controller.get();
        click(settings, R.id.activity_setting_identity_edit);
        // Each click is paired with an explicit requestFocus, so the focus moves from field to
        // field as the test intends.
        settings.findViewById(R.id.activity_setting_identity_edit).requestFocus();
        type(settings, R.id.activity_setting_identity_edit, "11010119900101123X");
        click(settings, R.id.activity_setting_name_edit);
        settings.findViewById(R.id.activity_setting_name_edit).requestFocus();
        // Moving the focus to the name field leaves the typed ID in full, not masked.
        assertEquals("11010119900101123X", text(settings, R.id.activity_setting_identity_edit));
        type(settings, R.id.activity_setting_name_edit, "王五");
        // Pausing, stopping and then restarting the activity stands for a visit to another screen
        // and back. The ID must survive that round trip so it can still be saved.
        controller.pause().stop().restart().start().resume();
        assertEquals("保存成功~", toast(settings, R.id.common_actionbar_right_tv));
        // Once saved, the ID is masked as its first four characters, five stars and its last four.
        assertEquals("1101*****123X", text(settings, R.id.activity_setting_identity_edit));
    }

    /** Settings of the seeded user: the ID mask, the name and ID checks, a wrong old password, a taken mobile, a wrong login password. */
    @Test
    public void settingsRefuseWrongInput() throws Exception {
        HomeBoatActivity home = home();
        logIn(SEEDED, "123456");
        drawer(home, R.id.left_setting);
        SettingActivity settings = next(home, SettingActivity.class);
        // The seeded user's ID is masked, and clicking the field reveals all 18 digits.
        assertEquals("1101*****4514", text(settings, R.id.activity_setting_identity_edit));
        click(settings, R.id.activity_setting_identity_edit);
        assertEquals("110101199003074514", text(settings, R.id.activity_setting_identity_edit));
        type(settings, R.id.activity_setting_name_edit, "Zhang");
        // Names must be Chinese characters, so a Latin name is refused.
        assertEquals("姓名只能为汉字！", toast(settings, R.id.common_actionbar_right_tv));
        type(settings, R.id.activity_setting_name_edit, "张三");
        type(settings, R.id.activity_setting_identity_edit, "11010119900307451");
        // A 17-digit ID is refused.
        assertEquals("请输入正确的身份证号", toast(settings, R.id.common_actionbar_right_tv));

        click(settings, R.id.activity_setting_repwd_ll);
        ModifyPwdActivity pwd = next(settings, ModifyPwdActivity.class);
        type(pwd, R.id.activity_modify_pwd_old, "654321");
        type(pwd, R.id.activity_modify_pwd_new, "xyz789");
        type(pwd, R.id.activity_modify_pwd_new_re, "xyz788");
        // A mismatched new password is refused before the old password is checked.
        assertEquals("两次密码输入不一致，请重新输入~", toast(pwd, R.id.activity_modify_pwd_button_btn));
        type(pwd, R.id.activity_modify_pwd_new_re, "xyz789");
        // The old password is checked only once the new ones match, and 654321 is wrong for the
        // seeded user.
        assertEquals("原密码错误！", toast(pwd, R.id.activity_modify_pwd_button_btn));

        // The mobile screen is opened from the same settings activity as the password screen.
        click(settings, R.id.activity_setting_phone_ll);
        ModifyMobileActivity mobile = next(settings, ModifyMobileActivity.class);
        type(mobile, R.id.activity_modify_mobile_new_edit, SEEDED);
        // Asking for a code for the seeded user's own mobile is refused as already taken.
        assertEquals("该手机号已注册！", toast(mobile, R.id.activity_modify_mobile_auth_code_time_down));
        type(mobile, R.id.activity_modify_mobile_new_edit, "13900000033");
        type(mobile, R.id.activity_modify_mobile_auth_code_edit, "123456");
        type(mobile, R.id.activity_modify_mobile_pwd_edit, "654321");
        // No code was ever requested for 13900000033, yet the refusal names the password. The
        // wrong password is therefore reported ahead of the code.
        assertEquals("登录密码错误！", toast(mobile, R.id.activity_modify_mobile_submit_btn));
    }
}
