// Stand-in for Firebase Messaging's registration store (renamed a in the files): the shared
// store that FirebaseMessaging.n names.
package com.google.firebase.messaging;

public final class a {
}
