/*
 * Reads phone numbers from the device contacts provider into Contacts objects, stripping spaces
 * and hyphens from each number. getContacts makes two levels of queries, over raw contacts and
 * then their data rows. queryContactPhoneNumber reads the phone table in a single query with a
 * two-column projection.
 */
package cn.ralrovo.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import cn.ralrovo.data.Contacts;

import java.util.ArrayList;
import java.util.List;

public class ContactsHelper {

    /**
     * Two-level query: the raw contacts first, then each contact's data rows. A contact with
     * several phone numbers yields one entry per number, all sharing the same id and name. Both
     * cursors are closed here once read.
     */
    public static ArrayList<Contacts> getContacts(Context context) {
        ArrayList<Contacts> contactsArrayList = new ArrayList<>();
        //1.获得联系人id
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // display_name is read from the raw contact row, so every number found below for this id
        // carries that same name.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String disPlayName = cursor.getString(cursor.getColumnIndex("display_name"));
            //2.根据id，查询数据
            Uri dataUri = Uri.parse("content://com.android.contacts/raw_contacts/" + id + "/data");
            Cursor dataCursor = resolver.query(dataUri, null, null, null, null);
            while (dataCursor.moveToNext()) {
                //3.查询电话号码
                String mimeType = dataCursor.getString(dataCursor.getColumnIndex("mimetype"));
                // Only rows with the phone mimetype are kept; emails, postal addresses and other
                // data kinds are skipped.
                if ("vnd.android.cursor.item/phone_v2".equals(mimeType)) {
                    // For phone rows, data1 holds the number. The two replace calls turn "555
                    // 01-23" into "5550123".
                    String phoneNumber = dataCursor.getString(dataCursor.getColumnIndex("data1")).replace(" ", "").replace("-", "");
                    //保存联系人的姓名和电话
                    contactsArrayList.add(new Contacts(id, disPlayName, phoneNumber));
                }
            }
            dataCursor.close();
        }
        cursor.close();
        return contactsArrayList;
    }

    public static List<Contacts> queryContactPhoneNumber(Context context) {
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        List<Contacts> list = new ArrayList<>();
        // Walks the cursor by position over its full row count. The id given to each Contacts is
        // this row index, not a provider id, so it only identifies a row within this one result.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            String name = cursor.getString(nameIndex);
            // Applies the same cleanup as getContacts, removing spaces and hyphens.
            String sdt = cursor.getString(numIndex).replace(" ", "").replace("-", "");
            list.add(new Contacts(i, name, sdt));
        }
        cursor.close();
        return list;
    }
}
