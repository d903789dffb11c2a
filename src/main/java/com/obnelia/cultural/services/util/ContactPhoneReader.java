/*
 * Given a cursor on a picked contact row, looks up that contact's phone entries and returns a
 * number, or an empty string if the contact has none.
 */
package com.obnelia.cultural.services.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

public class ContactPhoneReader {

    public static String getPhoneNumber(Cursor cursor, Context activity) {

        String phoneNumber = "";
        // HAS_PHONE_NUMBER is read as an int. Zero skips the phone query and leaves the empty
        // string as the result.
        int phoneCount = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        if (phoneCount > 0) {

            //获得联系人的ID号
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //获得联系人的电话号码的cursor;
            Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);

            //先移动到开始位置
            try {
            // Walks every phone row for the contact and overwrites the result each time, so a
            // contact with two numbers returns the second row's number.
            if (phones.moveToFirst()) {
                while (!phones.isAfterLast()) {
                    int phoneFieldColumnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    phoneNumber = phones.getString(phoneFieldColumnIndex);
                    phones.moveToNext();
                }
            }
            } finally {
                // The phone cursor is closed in finally, whether or not the walk completes.
                if (!phones.isClosed()) {
                    phones.close();
                }
            }
        }
        return phoneNumber;
    }

}
