/*
 * Reads each phone number row of the device address book into PhoneContact objects, normalising
 * numbers and names, and returns the accumulated list.
 */
package cn.dorlerio.icarbox.emchat.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import cn.dorlerio.icarbox.emchat.domain.PhoneContact;

import java.util.ArrayList;

/**
 * The class that could read the contacts in the address book.
 */
public class PhoneContactReader {
    private Context context = null;
    /**
     * Kept across calls, so a second readContacts appends the same rows again to the list it
     * returns.
     */
    private ArrayList<PhoneContact> contacts = new ArrayList<PhoneContact>();

    /**
     * Column 0 is the display name and column 1 the number, matching the getString indexes below.
     */
    private final static String[] projection = {Phone.DISPLAY_NAME, Phone.NUMBER};

    public PhoneContactReader(Context context) {
        this.context = context;
    }

    public ArrayList<PhoneContact> readContacts() {
        ContentResolver cr = context.getContentResolver();
        Cursor contactCursors = cr.query(Phone.CONTENT_URI, projection, null, null, null);
        if (contactCursors != null) {
            while (contactCursors.moveToNext()) {

                PhoneContact contact = new PhoneContact();
                // Removes all spaces and each '+86', e.g. '+86 138 0000 0000' becomes
                // '13800000000'. Rows whose result is empty are skipped.
                String phoneNum = contactCursors.getString(1).replace(" ", "").replace("+86", "");
                contact.setPhone(phoneNum);
                if (!TextUtils.isEmpty(contact.getPhone())) {
                    contact.setName(contactCursors.getString(0).replace(" ", ""));
                    contacts.add(contact);
                }
            }
            contactCursors.close();
        }
        return contacts;
    }
}
