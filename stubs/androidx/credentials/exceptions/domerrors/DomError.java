// Stand-in for androidx.credentials' DomError: a WebAuthn DOMException kind, by type.
package androidx.credentials.exceptions.domerrors;

public class DomError {
    private final String type;

    public DomError(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
