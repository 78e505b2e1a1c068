/*
 * Tests the logged-in user's passenger list: adding, importing from contacts, editing, deleting,
 * and the checks the edit dialog makes. Before each test the replacement server is restarted with
 * its seed data and the session is cleared, so the drawer first demands a login. Rows are read
 * from the adapter rather than from the laid-out children, and until drives the main looper while
 * the server thread answers. The public static helpers next, logIn, until, rows, row and save are
 * written to be reused outside this class.
 */
package com.jalmevik.netcar.steamer.common;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmevik.library.boat.activity.HomeBoatActivity;
import com.jalmevik.netcar.steamer.common.session.UserSessionStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/** The passengers of the logged-in user, from the home screen's drawer, against the server. */
@RunWith(RobolectricTestRunner.class)
public class PassengerListActivityTest {

    /**
     * This id marks the name text in each passenger row.
     */
    private static final int NAME = R.id.activity_passenger_list_lv_item_basic_name;
    /**
     * list and lv are set by openFromDrawer, and row(int, int) depends on them.
     */
    private PassengerListActivity list;
    private ListView lv;

    /** A fresh server (seeded user with 张三 and 李四) and no one logged in. */
    @Before
    public void freshServerNoSession() throws Exception {
        // Restarting the server brings back the seed data, the seeded user with 張三 and 李四. The
        // empty mid leaves no one logged in.
        ReplacementServer.stop();
        ReplacementServer.start();
        UserSessionStore.getInstance(RuntimeEnvironment.getApplication()).setUserMid("");
    }

    /** The drawer's passenger entry asks for a login first, then lists the server's passengers. */
    private void openFromDrawer() throws Exception {
        HomeBoatActivity home = Robolectric.buildActivity(HomeBoatActivity.class).setup().get();
        // The first click, while logged out, starts the login. After logIn finishes, the second
        // click starts the list itself.
        home.findViewById(R.id.left_passenger).performClick();
        logIn(home);
        home.findViewById(R.id.left_passenger).performClick();
        list = (PassengerListActivity) next(home);
        lv = list.findViewById(R.id.common_lv_with_divider_5h);
        // The list fills asynchronously, so the test waits for the two seeded rows.
        until(() -> rows(lv, NAME).size() == 2);
    }

    @Test
    public void addEditDeleteAndImportAContactFromTheDrawer() throws Exception {
        openFromDrawer();
        assertEquals(asList("张三", "李四"), rows(lv, NAME));

        save(list.findViewById(R.id.activity_passenger_list_bottom_btn), "王五", "13900139000", "110101200001011234");
        until(() -> rows(lv, NAME).size() == 3);
        assertEquals("添加联系人成功", ShadowToast.getTextOfLatestToast());

        // the second one comes from the phone's contacts, READ_CONTACTS asked for and granted
        list.findViewById(R.id.activity_passenger_list_bottom_btn).performClick();
        // The add dialog's contact entry starts a READ_CONTACTS permission request, which the test
        // then grants on the activity's behalf.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_add_or_modify_contact).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The results array holds two GRANTED entries, one for each permission the list is
        // expected to ask for.
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once permission is granted, the list starts a pick intent for a result.
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The contacts provider is filled before the result is delivered, because the list queries
        // it when the result arrives.
        Uri contact = fillContacts(list, "赵六", "+86 139-0013-9001");
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        assertEquals("赵六", text(dialog, R.id.dialog_add_or_modify_name_edit));
        // The number "+86 139-0013-9001" arrives as 13900139001, with the country prefix and the
        // separators removed.
        assertEquals("13900139001", text(dialog, R.id.dialog_add_or_modify_mobile_edit));
        type(dialog, R.id.dialog_add_or_modify_identity_edit, "11010120000101567x");
        dialog.findViewById(R.id.dialog_add_or_modify_opt_affirm).performClick();
        until(() -> rows(lv, NAME).size() == 4);
        assertEquals(asList("张三", "李四", "王五", "赵六"), rows(lv, NAME));
        // The lowercase x is kept in the masked ID 1101*****567x.
        assertEquals("1101*****567x", rows(lv, R.id.activity_passenger_list_lv_item_basic_identity).get(3));

        // An edit keeps the row count the same, so the test waits for the adapter to be replaced
        // instead of counting rows.
        ListAdapter before = lv.getAdapter();
        // Row 2 is 王五. Emptying its mobile is allowed, and the row then shows an empty mobile.
        save(row(2, R.id.activity_passenger_list_lv_item_opt_redact), "王五五", "", "110101200001011234");
        until(() -> lv.getAdapter() != before);
        assertEquals(asList("张三", "李四", "王五五", "赵六"), rows(lv, NAME));
        assertEquals("", rows(lv, R.id.activity_passenger_list_lv_item_basic_mobile).get(2));

        // Deleting row 1, 李四, only happens after the confirm dialog is submitted.
        row(1, R.id.activity_passenger_list_lv_item_opt_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        until(() -> rows(lv, NAME).size() == 3);
        assertEquals(asList("张三", "王五五", "赵六"), rows(lv, NAME));
        assertEquals("删除联系人成功", ShadowToast.getTextOfLatestToast());
    }

    /** The dialog's checks refuse with a toast and send nothing: the list stays as the server has it. */
    @Test
    public void editChecksRefuseBadOrDuplicateInput() throws Exception {
        openFromDrawer();
        View add = list.findViewById(R.id.activity_passenger_list_bottom_btn);
        // Each entry holds a name, mobile, ID and the expected toast. In order, the cases are: an
        // empty name, a ten-digit mobile, an ID of 17 or 19 digits, and duplicates of a mobile, an
        // ID and a name already in the list. The ID duplicate differs from 李四's only by a
        // lowercase x, so the comparison ignores case.
        String[][] refused = {
                {"", "", "110101200001011234", "联系人名称不能为空！"},
                {"王五", "1390013900", "110101200001011234", "手机号不合法！"},
                {"王五", "", "11010120000101123", "身份证不合法！"},
                {"王五", "", "1101012000010112345", "身份证不合法！"},
                {"王五", "13800138000", "110101200001011234", "联系人手机号重复！"},
                {"王五", "", "44030419851212003x", "联系人证件号码重复！"},
                {"李四", "", "110101200001011234", "联系人姓名重复！"}};
        for (String[] input : refused) {
            Dialog dialog = save(add, input[0], input[1], input[2]);
            assertEquals(input[3], ShadowToast.getTextOfLatestToast());
            // A refused save leaves the dialog open. It is dismissed so that the next case gets a
            // fresh dialog.
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
        // a refused edit, cancelled, leaves the passenger as it was
        save(row(1, R.id.activity_passenger_list_lv_item_opt_redact), "王五", "13800138000", "44030419851212003X")
                .findViewById(R.id.dialog_add_or_modify_opt_cancel).performClick();
        // The refusal toast stays as the latest, and the server's list is unchanged.
        assertEquals("联系人手机号重复！", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("张三", "李四"), rows(lv, NAME));
        // editing a passenger to its own values is not a duplicate of itself
        ListAdapter before = lv.getAdapter();
        // Saving 李四 with his own values is accepted, and the dialog closes.
        assertFalse(save(row(1, R.id.activity_passenger_list_lv_item_opt_redact), "李四", "", "44030419851212003X").isShowing());
        until(() -> lv.getAdapter() != before);
        assertEquals("修改联系人成功", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("张三", "李四"), rows(lv, NAME));
    }

    /** Opens the edit dialog with opener, types the three fields and confirms. */
    public static Dialog save(View opener, String name, String mobile, String certNo) {
        // The latest dialog after the click is taken to be the one the opener showed. The dialog
        // is returned so the caller can check whether it closed.
        opener.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.dialog_add_or_modify_name_edit, name);
        type(dialog, R.id.dialog_add_or_modify_mobile_edit, mobile);
        type(dialog, R.id.dialog_add_or_modify_identity_edit, certNo);
        dialog.findViewById(R.id.dialog_add_or_modify_opt_affirm).performClick();
        return dialog;
    }

    private View row(int position, int id) {
        return row(lv, position, id);
    }

    /** The view id in the row at position, as the list's adapter makes it. */
    public static View row(ListView lv, int position, int id) {
        // getView is called with a null convertView, which builds a fresh row. That works for
        // positions that are not laid out on screen, and clicks reach the adapter's own listeners.
        return lv.getAdapter().getView(position, null, lv).findViewById(id);
    }

    /** The device's contacts provider holding one contact with one number; the picker's answer. */
    private static Uri fillContacts(Activity activity, String name, String number) {
        // A contact with _ID 7 answers queries at Contacts.CONTENT_URI plus 7. Phone queries
        // return the one number and name, whatever their selection.
        RoboCursor contact = new RoboCursor();
        contact.setColumnNames(asList(ContactsContract.Contacts._ID));
        contact.setResults(new Object[][]{{"7"}});
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        shadowOf(activity.getContentResolver()).setCursor(uri, contact);
        RoboCursor phone = new RoboCursor();
        phone.setColumnNames(asList(ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        phone.setResults(new Object[][]{{number, name}});
        shadowOf(activity.getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
        return uri;
    }

    /** Logs the seeded user in on the Login2Activity that from has just started. */
    public static void logIn(Activity from) throws Exception {
        // The mobile and password are fixed to 13800138000 and 123456, whatever user the caller
        // has in mind.
        final Activity login = next(from);
        assertTrue(login instanceof Login2Activity);
        ((TextView) login.findViewById(R.id.activity_login2_mobile_edit)).setText("13800138000");
        ((TextView) login.findViewById(R.id.activity_login_pwd_edit)).setText("123456");
        login.findViewById(R.id.activity_login2_button_btn).performClick();
        // A successful login finishes the screen, so the test waits for that.
        until(login::isFinishing);
    }

    /** Starts the activity that from has just started, as Android would (extras through a Parcel). */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // The intent is written to a parcel and read back, with the position reset to 0 before
        // reading, so extras that cannot be parcelled fail here just as they would on a device.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        try {
            // The activity class comes from the intent's component. A started intent without a
            // component would throw here.
            return (Activity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), copy).setup().visible().get();
        } catch (ClassNotFoundException e) {
            // A missing class is raised as an AssertionError so that the test fails instead of
            // needing to declare the exception.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper while the server answers, until the condition holds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // This allows at most 200 rounds of idling the main looper and sleeping 25 ms, about 5
        // seconds. That gives callbacks posted by the server thread time to run on the main
        // looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A condition that never holds ends in a bare assertion failure.
        assertTrue(condition.getAsBoolean());
    }

    /** The texts of the view id in every row the list's adapter shows. */
    public static List<String> rows(ListView lv, int id) {
        List<String> texts = new ArrayList<String>();
        // A list with no adapter yet gives an empty list rather than failing.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            texts.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Sets the text of a field in the dialog directly, without typing events.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /**
     * Reads the current text of a field in the dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
