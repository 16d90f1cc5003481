/*
 * Binder client stub for a text recognizer service. createTextRecognizer fills a request parcel
 * with the wrapper binder, a null binder, the int 1 and the options. It sends the request as
 * transaction 1 and turns the returned binder into a TextRecognizerHandle, or null.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class TextRecognizerProxy extends BinderProxyBase implements TextRecognizerApi {
    public TextRecognizerProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }

    @Override // app.core.TextRecognizerApi
    public final TextRecognizerHandle createTextRecognizer(RemoteObjectWrapper wrapper, RecognizerOptions options) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeStrongBinder(wrapper);
        parcel.writeStrongBinder(null);
        parcel.writeInt(1);
        // Options are written with flags 0, straight after the 1, in the order the request layout
        // expects.
        options.writeToParcel(parcel, 0);
        Parcel reply = transact(parcel, 1);
        IBinder readStrongBinder = reply.readStrongBinder();
        TextRecognizerHandle handle = null;
        // If the returned interface for the ITextRecognizer descriptor is a local
        // TextRecognizerHandle, it is used directly; otherwise the raw binder is wrapped in a new
        // TextRecognizerHandle.
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.mlkit.vision.text.aidls.ITextRecognizer");
            if (queryLocalInterface instanceof TextRecognizerHandle) {
                handle = (TextRecognizerHandle) queryLocalInterface;
            } else {
                handle = new TextRecognizerHandle(readStrongBinder);
            }
        }
        // The reply is recycled only after its binder has been read; the handle keeps the binder,
        // not the parcel.
        reply.recycle();
        return handle;
    }
}
