/*
 * Reads one page of the device's contacts for a web page request and posts the result back to that
 * page. The activity, the limit, the offset and the request id are fixed at construction. Calling
 * invoke bounds the paging values, queries the contacts, builds a JSON reply and sends it through
 * the activity.
 */
package app.core;

import com.dorletec.template.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContactsFetchTask implements ReceiverFunction {
    public final WebViewActivity activity;
    public final int limit;
    public final int offset;
    public final String requestId;

    public ContactsFetchTask(WebViewActivity parent, int limit, int offset, String cbId) {
        this.activity = parent;
        this.limit = limit;
        this.offset = offset;
        this.requestId = cbId;
    }

    // Replies to the page with the requested page of the phone's contacts.
    @Override
    public final Object invoke() {
        try {
            WebViewActivity webViewActivity = this.activity;
            int limit = this.limit;
            int offset = this.offset;
            String requestId = this.requestId;
            limit = IntRanges.clamp(limit, 1, 2000);
            // A negative offset such as -5 becomes 0, while any offset of 0 or more passes through
            // unchanged.
            offset = Math.max(0, offset);
            JSONArray contacts = ContactsQuery.read(webViewActivity, limit, offset);
            // The reply has the form {"requestId": parsed id, "contacts": [...]}.
            String json = new JSONObject().put("requestId", NumericParser.parseNumber(requestId)).put("contacts", contacts).toString();
            NullChecks.checkExpression(json, "toString(...)");
            webViewActivity.sendToPage("appmint:contacts", "onAppMintContacts", json);
            return VoidResult.INSTANCE;
        } catch (Throwable undeclared) {
            // Any Throwable, checked or not, propagates unchanged instead of being wrapped.
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception be thrown from a method that declares
        // none. The declared return value is never produced.
        throw (T) thrown;
    }
}
