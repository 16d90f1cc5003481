/*
 * Turns Contacts provider rows into JSON objects holding an id, a name, phone numbers and e-mail
 * addresses. read pages through all contacts sorted by display name, while readContact resolves
 * the one uri a picker returned. Both hand each id and name to contact, which runs one more query
 * per contact for its details. Every cursor is closed by try-with-resources.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the phone's contacts (needs READ_CONTACTS). */
public final class ContactsQuery {
    private ContactsQuery() {
    }

    /**
     * Up to limit contacts from position offset, by name: [{id, name, phones: [...], emails: [...]}].
     */
    public static JSONArray read(Context context, int limit, int offset) throws JSONException {
        JSONArray contacts = new JSONArray();
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY},
                null, null, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + " ASC")) {
            // A null cursor, or an offset past the last row or below 0, gives an empty array.
            if (cursor == null || !cursor.moveToPosition(offset)) {
                return contacts;
            }
            // The do-while keeps the row that moveToPosition found first: with offset 20 and limit
            // 10 it returns rows 20 to 29, or fewer near the end.
            do {
                contacts.put(contact(resolver, cursor.getString(0), cursor.getString(1)));
            } while (contacts.length() < limit && cursor.moveToNext());
        }
        return contacts;
    }

    /**
     * The contact a picker gave (uri, a contact or one of its data rows such as a phone number):
     * {id, name, phones, emails}; null when uri finds none.
     */
    public static JSONObject readContact(Context context, android.net.Uri uri) throws JSONException {
        ContentResolver resolver = context.getContentResolver();
        // For a data-row uri, such as a picked phone number, the first column read is CONTACT_ID,
        // so the id is the contact's and not the row's. The emptiness check keeps get(0) from
        // failing on a uri without path segments.
        boolean dataRow = "data".equals(uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0));
        try (Cursor cursor = resolver.query(uri, new String[]{dataRow ? ContactsContract.Data.CONTACT_ID : ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME_PRIMARY}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return contact(resolver, cursor.getString(0), cursor.getString(1));
        }
    }

    /** One query for the contact's phone numbers and e-mail addresses (both in DATA1). */
    private static JSONObject contact(ContentResolver resolver, String id, String name) throws JSONException {
        JSONArray phones = new JSONArray();
        JSONArray emails = new JSONArray();
        String phoneType = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
        try (Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1},
                ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + " IN (?,?)",
                new String[]{id, phoneType, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE}, null)) {
            // Every row that is not a phone goes to emails, since the selection admits only phone
            // and e-mail rows. Values keep the provider's order, because no sort is given.
            while (cursor != null && cursor.moveToNext()) {
                (phoneType.equals(cursor.getString(0)) ? phones : emails).put(cursor.getString(1));
            }
        }
        return new JSONObject().put("id", id).put("name", name).put("phones", phones).put("emails", emails);
    }
}
