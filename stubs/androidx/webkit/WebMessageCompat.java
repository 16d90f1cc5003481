// Stand-in for AndroidX WebKit's WebMessageCompat (an AAR): a web message from the page, its text.
package androidx.webkit;

public class WebMessageCompat {
    private final String data;

    public WebMessageCompat(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
