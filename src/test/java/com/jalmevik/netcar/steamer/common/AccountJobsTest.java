/*
 * Drives the account screens end to end under Robolectric, starting from the home screen's drawer
 * and running against the replacement server. Every test opens a screen, types into its fields and
 * clicks a button. It then checks the toast text, whether the screen finished, and what the
 * session store and the local user table hold afterwards. Verification codes are read back from
 * the server with smsCode, using a kind argument of "1", "2" or "3" that matches login, register
 * and mobile change in these tests. Helpers such as settings and logIn set up a fresh mobile per
 * test, so tests do not share a user.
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
import static com.jalmevik.netcar.steamer.common.Screens.settings;
import static com.jalmevik.netcar.steamer.common.Screens.text;
import static com.jalmevik.netcar.steamer.common.Screens.toast;
import static com.jalmevik.netcar.steamer.common.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmevik.library.boat.activity.HomeBoatActivity;
import com.jalmevik.netcar.steamer.common.db.manager.LoginUserManager;
import com.jalmevik.netcar.steamer.common.dialog.ConfirmDialog;
import com.jalmevik.netcar.steamer.common.dialog.ProtocolDialog;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The account screens from the home screen's drawer, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Drawer "settings" while logged out opens the password login; a wrong pair shows the server's error. */
    @Test
    public void passwordLogin() throws Exception {
        // While no one is logged in, the drawer's settings entry leads to the password login
        // screen rather than to settings.
        HomeBoatActivity home = home();
        drawer(home, R.id.left_setting);
        Login2Activity login = next(home, Login2Activity.class);
        type(login, R.id.activity_login2_mobile_edit, SEEDED);
        // This is a wrong password for the seeded user; the second attempt below uses 123456.
        type(login, R.id.activity_login_pwd_edit, "654321");
        assertEquals("用户名或密码错误！", toast(login, R.id.activity_login2_button_btn));
        // A refused login keeps the same activity open, so the retry reuses it.
        assertFalse(login.isFinishing());

        type(login, R.id.activity_login_pwd_edit, "123456");
        assertEquals("登录成功：" + SEEDED, toast(login, R.id.activity_login2_button_btn));
        assertTrue(login.isFinishing());
        // A successful login stores the user's mid, 10001, in the session store. It also caches
        // the user under that key, so the name 張三 can be read back locally.
        assertEquals("10001", UserSessionStore.getInstance(login).getUserMid());
        assertEquals("张三", new LoginUserManager(login).queryByKey("10001").getProName());
    }

    /** Code login of an unknown mobile registers it with the code the user typed and logs it in. */
    @Test
    public void codeLoginRegistersAnUnknownMobile() throws Exception {
        HomeBoatActivity home = home();
        // The order entry is guarded the same way and leads to the password login screen first.
        drawer(home, R.id.left_order);
        Login2Activity login2 = next(home, Login2Activity.class);
        click(login2, R.id.activity_login_with_code_tv);
        LoginActivity login = next(login2, LoginActivity.class);
        // Switching to code login finishes the password screen, so the two login screens are never
        // open together.
        assertTrue(login2.isFinishing());
        type(login, R.id.activity_login_mobile_edit, "13900000017");
        assertEquals("获取验证码成功~", toast(login, R.id.activity_login_auth_code_time_down));
        // Once a code has been sent, the send button is disabled, which keeps the user from asking
        // again at once.
        assertFalse(login.findViewById(R.id.activity_login_auth_code_time_down).isEnabled());

        type(login, R.id.activity_login_auth_code_edit, server().smsCode("13900000017", "1"));
        assertEquals("登录成功：13900000017", toast(login, R.id.activity_login_button_btn));
        assertTrue(login.isFinishing());
        // The new user's mid is not known in advance, so the cached user is looked up through the
        // mid the session now holds.
        assertEquals("13900000017", new LoginUserManager(login)
                .queryByKey(UserSessionStore.getInstance(login).getUserMid()).getMobile());
    }

    /** The login screen's right view opens the register screen; a new mobile registers with the server's code. */
    @Test
    public void register() throws Exception {
        HomeBoatActivity home = home();
        drawer(home, R.id.left_setting);
        Login2Activity login = next(home, Login2Activity.class);
        // The login screen's action-bar right view is labelled 注册 and leads to registration.
        assertEquals("注册", text(login, R.id.common_actionbar_right_tv));
        click(login, R.id.common_actionbar_right_tv);
        RegisterActivity register = next(login, RegisterActivity.class);

        click(register, R.id.activity_register_protocol);
        // The protocol dialog does not show at once, so the test polls until it is the latest
        // dialog before reading its content.
        await(() -> ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) protocol.findViewById(R.id.dialog_protocol_tv_content)).getText().toString()
                .contains("一人一票实名登船"));
        click(protocol.findViewById(R.id.dialog_protocol_btn_confirm));
        // Confirming the protocol closes the dialog.
        assertFalse(protocol.isShowing());

        type(register, R.id.activity_register_mobile_edit, "13900000018");
        assertEquals("获取验证码成功~", toast(register, R.id.activity_register_auth_code_time_down));
        assertFalse(register.findViewById(R.id.activity_register_auth_code_time_down).isEnabled());
        type(register, R.id.activity_register_auth_code_edit, server().smsCode("13900000018", "2"));
        type(register, R.id.activity_register_new_pwd_edit, "abc123");
        type(register, R.id.activity_register_new_pwd_re_edit, "abc123");
        // Registering only succeeds with matching passwords and the server's current code, and
        // success finishes the register screen.
        assertEquals("注册成功", toast(register, R.id.activity_register_submit_btn));
        assertTrue(register.isFinishing());

        // The new mobile and password must work for a real login. The settings phone hint then
        // keeps the first three and last four digits, as in 139****0018.
        logIn("13900000018", "abc123");
        drawer(home, R.id.left_setting);
        assertEquals("139****0018", text(next(home, SettingActivity.class), R.id.activity_setting_phone_hint));
    }

    /** Name and ID number are saved and shown again after reopening; log out sends the next guarded entry to login. */
    @Test
    public void profileEditAndLogOut() throws Exception {
        SettingActivity settings = settings("13900000019", "abc123");
        // The identity field is clicked before typing, as it is for the name field. Clicking the
        // identity field is what reveals its full value in place of the mask.
        click(settings, R.id.activity_setting_name_edit);
        type(settings, R.id.activity_setting_name_edit, "王五");
        click(settings, R.id.activity_setting_identity_edit);
        type(settings, R.id.activity_setting_identity_edit, "11010119900101123X");
        // The action bar's right view saves the profile.
        assertEquals("保存成功~", toast(settings, R.id.common_actionbar_right_tv));
        settings.finish();

        // Reopening home and settings shows what was stored rather than what was typed. The
        // 18-character ID appears as its first four characters, five stars and its last four:
        // 1101*****123X.
        HomeBoatActivity home = Screens.open();
        drawer(home, R.id.left_setting);
        settings = next(home, SettingActivity.class);
        assertEquals("王五", text(settings, R.id.activity_setting_name_edit));
        assertEquals("1101*****123X", text(settings, R.id.activity_setting_identity_edit));

        click(settings, R.id.activity_setting_relogin_btn);
        // Logging out first shows a ConfirmDialog, and only its submit button finishes settings.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        click(confirm.findViewById(R.id.submit));
        assertTrue(settings.isFinishing());
        // After logout the passenger entry is guarded again, so the next screen started must be
        // the password login.
        drawer(home, R.id.left_passenger);
        next(home, Login2Activity.class);
    }

    /** The password is changed with the old one and the new one then logs in. */
    @Test
    public void changePassword() throws Exception {
        SettingActivity settings = settings("13900000020", "abc123");
        click(settings, R.id.activity_setting_repwd_ll);
        ModifyPwdActivity modify = next(settings, ModifyPwdActivity.class);
        // The change needs the old password plus the new one typed twice.
        type(modify, R.id.activity_modify_pwd_old, "abc123");
        type(modify, R.id.activity_modify_pwd_new, "xyz789");
        type(modify, R.id.activity_modify_pwd_new_re, "xyz789");
        assertEquals("修改密码成功~", toast(modify, R.id.activity_modify_pwd_button_btn));
        // Logging in with the new password shows that the change reached the server.
        logIn("13900000020", "xyz789");
    }

    /** A code sent to the new mobile changes it on the server and in the stored user. */
    @Test
    public void changeMobile() throws Exception {
        SettingActivity settings = settings("13900000021", "abc123");
        click(settings, R.id.activity_setting_phone_ll);
        ModifyMobileActivity modify = next(settings, ModifyMobileActivity.class);
        // The code is sent to the new mobile, not the current one, and the change also needs the
        // login password.
        type(modify, R.id.activity_modify_mobile_new_edit, "13900000121");
        assertEquals("获取验证码成功~", toast(modify, R.id.activity_modify_mobile_auth_code_time_down));
        type(modify, R.id.activity_modify_mobile_pwd_edit, "abc123");
        type(modify, R.id.activity_modify_mobile_auth_code_edit, server().smsCode("13900000121", "3"));
        assertEquals("修改手机号成功~", toast(modify, R.id.activity_modify_mobile_submit_btn));
        HomeBoatActivity home = Screens.open();
        drawer(home, R.id.left_setting);
        // The settings hint now shows the new mobile, masked, and the new mobile logs in with the
        // unchanged password.
        assertEquals("139****0121", text(next(home, SettingActivity.class), R.id.activity_setting_phone_hint));
        logIn("13900000121", "abc123");
    }

    /** More shows the version; about us and the disclaimer show the data file's texts. */
    @Test
    public void moreAboutAndDisclaimer() throws Exception {
        SettingActivity settings = settings("13900000022", "abc123");
        click(settings, R.id.activity_setting_more_ll);
        MoreActivity more = next(settings, MoreActivity.class);
        // The More screen shows the app's version, 1.0.0, prefixed with V:.
        assertEquals("V:1.0.0", text(more, R.id.activity_more_version_tv));

        click(more, R.id.activity_more_about_ll);
        CommonWebActivity about = next(more, CommonWebActivity.class);
        // The screen's title is set at once, but its text arrives later, so the test awaits the
        // content.
        assertEquals("关于我们", about.getTitle());
        await(() -> text(about, R.id.common_tv).contains("本应用提供沿海客运航线查询、在线购票、改签与退票服务。"));

        click(more, R.id.activity_more_declaration_ll);
        CommonWebActivity disclaimer = next(more, CommonWebActivity.class);
        assertEquals("免责声明", disclaimer.getTitle());
        await(() -> text(disclaimer, R.id.common_tv).contains("班次信息以码头实际公告为准"));
    }

    /** The messages of the data file, newest first, survive a pull to refresh; a row opens its detail. */
    @Test
    public void messages() throws Exception {
        HomeBoatActivity home = home();
        click(home, R.id.drawer_message);
        MessageActivity messages = next(home, MessageActivity.class);
        ListView list = messages.findViewById(R.id.content_view);
        // The data file's three messages load asynchronously, and the newest, the real-name ticket
        // reminder, is in row 0.
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("【客运服务中心】实名制购票提醒",
                ((TextView) list.getChildAt(0).findViewById(R.id.activity_message_item_title)).getText().toString());

        // pull down: the first page again, in place of the list
        TextView head = (TextView) ((ViewGroup) messages.findViewById(R.id.refresh_view)).getChildAt(1);
        // The refresh view's second child is its header label. Pulling only starts once the label
        // shows the idle 下拉刷新 text.
        await(() -> "下拉刷新".equals(head.getText().toString()));
        // A 600-pixel pull moves the label to refreshing and, once the server answers, to success.
        Screens.pull(messages.findViewById(R.id.refresh_view), 600);
        assertEquals("正在刷新...", head.getText().toString());
        await(() -> "刷新成功".equals(head.getText().toString()));
        // Still three rows after the refresh, so it replaced the list rather than appending the
        // same page again.
        assertEquals(3, list.getAdapter().getCount());

        // Clicking position 1 opens the second-newest message, the typhoon suspension notice.
        list.performItemClick(list.getChildAt(1), 1, 1);
        MessageDetailActivity detail = next(messages, MessageDetailActivity.class);
        assertEquals("台风天气停航公告", text(detail, R.id.activity_message_detail_tv_title));
        // The detail body goes into the WebView through loadDataWithBaseURL, so the test polls the
        // last data it was given until the notice text appears.
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.activity_message_detail_web));
        await(() -> web.getLastLoadDataWithBaseURL() != null
                && web.getLastLoadDataWithBaseURL().data.contains("三江码头全部班次停航"));
    }
}
