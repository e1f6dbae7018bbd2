package com.quarador.bymodule.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactHelper {

    // 通过ContentResolver读取联系人
    private static final String TAG = PhoneContactHelper.class.getSimpleName();
    /**
     * Order matters: getContactsFast reads the name at index 0 and the number at index 1.
     */
    private static final String[] PHONES_PROJECTION = new String[]{android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
            ,
            android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER};

    /**
     * Builds JSON with one item per contact, grouping all of its numbers. Runs one extra phone
     * query per contact. A null contacts cursor gives an empty contacts list.
     */
    public String getContact(Context context) {
        ContactBean contactBean = new ContactBean();

        // 得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        // 取得电话本中开始一项的光标
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            // 取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(PHONES_PROJECTION[0]);
            // The name column is looked up by Phone.DISPLAY_NAME on the Contacts cursor, so it
            // relies on both sharing that column name.
            String contact = cursor.getString(nameFieldColumnIndex);
            // 取得联系人ID
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId,
                    null,
                    null);

            ContactItem contactItem = new ContactItem();
            contactItem.name = contact;

            while (phone.moveToNext()) {
                // 取得电话号码(可能存在多个号码)
                int phoneFieldColumnIndex = phone.getColumnIndex(PHONES_PROJECTION[1]);
                // Strips dashes, spaces and "+86" anywhere in the string. For example, "+86
                // 138-0000-0000" becomes "13800000000".
                String PhoneNumber = phone.getString(phoneFieldColumnIndex).replace("-", "").replace(" ", "").replace("+86", "");
                contactItem.phoneNum.add(PhoneNumber);

            }
            phone.close();
            // Contacts with no phone rows are dropped from the result.
            if (contactItem.phoneNum.size() == 0) {
                continue;
            }
            contactBean.contacts.add(contactItem);

        }
        if (cursor != null) {
            cursor.close();
        }

        Gson gson = new Gson();
        return gson.toJson(contactBean);
    }

    /**
     * Makes a single query over phone rows instead of one per contact. A contact with two numbers
     * appears as two items with the same name, each holding one number.
     */
    public String getContactsFast(Context context) {
        ContentResolver resolver = context.getContentResolver();

        // 获取手机联系人
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);

        ContactBean contactBean = new ContactBean();
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                //得到姓名和手机号码
                String contactName = phoneCursor.getString(0);
                String phoneNumber = phoneCursor.getString(1).replace("-", "").replace(" ", "").replace("+86", "");
                ContactItem contactItem = new ContactItem();
                contactItem.name = contactName;
                contactItem.phoneNum.add(phoneNumber);
                if (contactItem.phoneNum.size() == 0) {
                    continue;
                }
                contactBean.contacts.add(contactItem);
            }
            phoneCursor.close();
        }
        Gson gson = new Gson();

        return gson.toJson(contactBean);
    }

    //逐个获取， 姓名和对应的手机号码
    public class ContactItem {
        public String name;
        public List<String> phoneNum = new ArrayList<>();
    }

    //使用bean实体，
    public class ContactBean {
        public List<ContactItem> contacts = new ArrayList<>();
    }
}
