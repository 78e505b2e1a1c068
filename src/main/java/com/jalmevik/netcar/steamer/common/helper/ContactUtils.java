/*
 * Reads the contact chosen in an Intent result. It looks up the contact's ID from the returned
 * URI, queries the phone data rows for that ID, and returns a two-element array of display name
 * and cleaned phone number. Either entry may be null, but the array itself is returned on every
 * path shown.
 */
package com.jalmevik.netcar.steamer.common.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;

public class ContactUtils {

    //声明结果数组，这个result[0]是姓名，result[1]是手机号码
    public static String[] getContactFromIntent(Activity activity, Intent data) {

        String mName = null;
        String[] result = new String[2];

        //得到ContentResolver对象
        ContentResolver cr = activity.getContentResolver();

        //取得电话本中开始一项的光标
        Cursor cursor = activity.managedQuery(data.getData(), null, null, null, null);

        // The result of moveToFirst is not checked. On an empty cursor, the getString below
        // throws, and the catch turns that into an all-null result.
        cursor.moveToFirst();
        //取得联系人ID
        LogUtils.d(ContactUtils.class, "" + cursor.getColumnIndex(ContactsContract.Contacts._ID));
        String contractID;
        try {
            contractID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        } catch (Exception e) {
            LogUtils.d(ContactUtils.class, "读取联系人失败,请检查是否禁用了查看联系人权限");
            return result;
        }
        //获取联系人号码
        Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contractID}, null);

        // The name is read from the phone rows too, so a contact with no numbers gets null for
        // both entries.
        String mPhoneNumber = null;
        //遍历所有号码，保留最后一条
        while (phone.moveToNext()) {
            //取得电话号码
            mPhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            //联系人姓名
            mName = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        }
        phone.close();

        if (!StringUtils.isEmpty(mPhoneNumber)) {
            // Spaces and dashes are removed, then a leading +86 is dropped: "+86 123-4567" becomes
            // "1234567".
            mPhoneNumber = mPhoneNumber.replace(" ", "").replace("-", "");
            if (mPhoneNumber.startsWith("+86")) {
                mPhoneNumber = mPhoneNumber.substring(3, mPhoneNumber.length());
            }
        }

        result[0] = mName;
        result[1] = mPhoneNumber;
        return result;
    }
}
