// Stand-in for androidx.media's MediaSessionCompat (an AAR): its Token, wrapping the platform
// session token.
package android.support.v4.media.session;

import android.media.session.MediaSession;

public class MediaSessionCompat {
    public static final class Token {
        private final MediaSession.Token token;

        public Token(MediaSession.Token token) {
            this.token = token;
        }

        public Object getToken() {
            return token;
        }
    }
}
