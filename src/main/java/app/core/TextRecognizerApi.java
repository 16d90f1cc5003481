/*
 * One call asks the remote service for a recognizer; a binder failure comes back as
 * RemoteException.
 */
package app.core;

import android.os.RemoteException;

/** The ML Kit text recognizer creator service. */
public interface TextRecognizerApi {
    TextRecognizerHandle createTextRecognizer(RemoteObjectWrapper wrapper, RecognizerOptions options) throws RemoteException;
}
