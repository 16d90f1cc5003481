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
            if (cursor == null || !cursor.moveToPosition(offset)) {
                return contacts;
            }
            do {
                contacts.put(contact(resolver, cursor.getString(0), cursor.getString(1)));
            } while (contacts.length() < limit && cursor.moveToNext());
        }
        return contacts;
    }

    private static JSONArray values(ContentResolver resolver, String contactId, String mimeType, String column) {
        JSONArray values = new JSONArray();
        try (Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, new String[]{column},
                ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                new String[]{contactId, mimeType}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                values.put(cursor.getString(0));
            }
        }
        return values;
    }

    /**
     * The contact a picker gave (uri, a contact or one of its data rows such as a phone number):
     * {id, name, phones, emails}; null when uri finds none.
     */
    public static JSONObject readContact(Context context, android.net.Uri uri) throws JSONException {
        ContentResolver resolver = context.getContentResolver();
        boolean dataRow = "data".equals(uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0));
        try (Cursor cursor = resolver.query(uri, new String[]{dataRow ? ContactsContract.Data.CONTACT_ID : ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME_PRIMARY}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return contact(resolver, cursor.getString(0), cursor.getString(1));
        }
    }

    private static JSONObject contact(ContentResolver resolver, String id, String name) throws JSONException {
        return new JSONObject().put("id", id).put("name", name)
                .put("phones", values(resolver, id, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Phone.NUMBER))
                .put("emails", values(resolver, id, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Email.ADDRESS));
    }
}
