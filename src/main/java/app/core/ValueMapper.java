package app.core;

import java.net.InetAddress;

import kotlin.jvm.functions.Function1;

/** Value transforms for joined lists; kind 2 gives an address's text form. */
public final class ValueMapper implements Function1<Object, CharSequence> {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(Object value) {
        if (kind == 2 && value instanceof InetAddress) {
            return ((InetAddress) value).getHostAddress();
        }
        return String.valueOf(value);
    }
}
