/*
 * Declares a request subclass that passes its owner and string unchanged to BaseRequest.
 */
package app.core;

public final class NamedRequest extends BaseRequest {
    public NamedRequest(Owner owner, String str) {
        super(owner, str);
    }
}
