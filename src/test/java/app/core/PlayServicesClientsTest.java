/*
 * Checks client builders and the binder proxies and stubs against Binder objects in the same
 * process. Each builder makes its client from the options it receives and casts them to its own
 * options type. A fake sign-in service reads the interface token, the callbacks binder and the
 * options from the request parcel. It then answers on the callbacks binder with a status that
 * SignInRequestHandler stores as its result. SignInCallbacks refuses unknown codes and parcels
 * with unread data, and the bundle and text-recognizer proxies are traced through the write,
 * transact and read of a reply.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J24: the API client builders, and calls through the binder proxies and stubs. */
@RunWith(RobolectricTestRunner.class)
public class PlayServicesClientsTest {
    static final Context CONTEXT = RuntimeEnvironment.getApplication();
    static final ClientSettings SETTINGS = new ClientSettings();
    static final GoogleApiClient.ConnectionCallbacks CALLBACKS = new GoogleApiClient.ConnectionCallbacks() { };
    static final GoogleApiClient.OnConnectionFailedListener LISTENER = new GoogleApiClient.OnConnectionFailedListener() { };

    static GmsClient build(Api.AbstractClientBuilder builder, Object options) {
        // Every client is built on the main looper with the same shared settings, callbacks and
        // listener, and only the builder and options differ.
        return (GmsClient) builder.buildClient(CONTEXT, Looper.getMainLooper(), SETTINGS, options, CALLBACKS, LISTENER);
    }

    @Test
    public void aBuilderMakesItsClientFromTheOptionsOfItsOwnTypeOnly() {
        AuthClientOptions auth = new AuthClientOptions();
        // The client keeps the very options object it was given.
        assertSame(auth, ((AuthServiceClient) build(new AuthClientFactory(), auth)).options);
        assertEquals(119, build(new ClientFactory(), new Api.ApiOptions.NoOptions()).serviceId);
        // Options of another type fail the auth builder's cast.
        assertThrows(ClassCastException.class, () -> build(new AuthClientFactory(), new ClientOptions("x")));
    }

    /** A sign-in service that answers a request on code 102 with status 16 on the callbacks binder. */
    static final class SignInService extends Binder {
        boolean sawOptions;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface checks the token before anything else is read, so the proxy must
            // write it first.
            data.enforceInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
            IBinder callbacks = data.readStrongBinder();
            // A leading 1 marks options as present before they are read, and any other value
            // leaves sawOptions false.
            sawOptions = data.readInt() == 1 && GoogleSignInOptions.CREATOR.createFromParcel(data) != null;
            Parcel answer = Parcel.obtain();
            answer.writeInterfaceToken("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
            // The answer parcel holds the callbacks token and a Status of 16 written through
            // ParcelUtils.
            ParcelUtils.writeParcelable(answer, new Status(16));
            try {
                // Because of the short-circuit, the callbacks binder is called only for code 102,
                // and the result is true only if it handles 102 too.
                return code == 102 && callbacks.transact(102, answer, Parcel.obtain(), 0);
            } catch (android.os.RemoteException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void aSignInRequestCompletesWithTheStatusTheServiceReports() {
        SignInService service = new SignInService();
        SignInRequestHandler request = new SignInRequestHandler(null, 0);
        // The proxy wraps a local Binder, so transact runs onTransact directly and the whole chain
        // completes on this thread before the asserts.
        request.sendSignInRequest(new SignInServiceClient(new SignInServiceProxy(service), new GoogleSignInOptions()));
        assertTrue(service.sawOptions);
        // The status the service reported becomes the request's result.
        assertEquals(16, ((Status) request.result).statusCode);
        Status failed = new Status(8);
        // createFailedResult hands back the given status object itself.
        assertSame(failed, request.createFailedResult(failed));
    }

    @Test
    public void callbackStubRefusesUnknownCodesLeftoverDataAndSignInResults() {
        SignInCallbacks callbacks = new SignInCallbacks(new SignInRequestHandler(null, 0));
        // Code 104 is not handled, so the stub returns false.
        assertFalse(callbacks.handleTransaction(104, Parcel.obtain(), Parcel.obtain()));
        Parcel extra = Parcel.obtain();
        ParcelUtils.writeParcelable(extra, new Status(0));
        // The int after the status is left unread, and that leftover data makes the stub throw.
        extra.writeInt(5);
        extra.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> callbacks.handleTransaction(103, extra, Parcel.obtain()));
        Parcel signIn = Parcel.obtain();
        signIn.writeInt(0);
        signIn.writeInt(0);
        signIn.setDataPosition(0);
        // Code 101 is refused with UnsupportedOperationException even when given a readable
        // parcel.
        assertThrows(UnsupportedOperationException.class, () -> callbacks.handleTransaction(101, signIn, Parcel.obtain()));
    }

    @Test
    public void bundleAndRecognizerProxiesMarshalTheirCalls() throws Exception {
        Binder recognizer = new Binder();
        Binder bundles = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("bundles");
                // The fake reads the request Bundle, adds answer, and writes it back after the
                // no-exception marker.
                Bundle in = ParcelUtils.readParcelable(data, Bundle.CREATOR);
                in.putString("answer", "pong");
                reply.writeNoException();
                ParcelUtils.writeBundle(reply, in);
                return code == 1;
            }
        };
        Binder recognizers = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("recognizers");
                IBinder wrapper = data.readStrongBinder();
                reply.writeNoException();
                // The recognizer binder comes back only when the proxy sent a RemoteObjectWrapper,
                // and anything else gets null.
                reply.writeStrongBinder(wrapper instanceof RemoteObjectWrapper ? recognizer : null);
                return code == 1;
            }
        };
        Bundle ping = new Bundle();
        ping.putString("ask", "ping");
        Bundle pong = new BundleProxy(bundles, "bundles", 0).sendBundle(ping);
        // The reply holds the sent key plus the added answer.
        assertEquals("ping", pong.getString("ask"));
        assertEquals("pong", pong.getString("answer"));

        TextRecognizerProxy proxy = new TextRecognizerProxy(recognizers, "recognizers", 0);
        TextRecognizerHandle handle = proxy.createTextRecognizer(new RemoteObjectWrapper(CONTEXT), new RecognizerOptions());
        // The handle wraps the very binder the fake service returned.
        assertSame(recognizer, handle.asBinder());
        // A null wrapper makes the fake return a null binder, and the proxy then returns null
        // rather than a handle.
        assertNull(proxy.createTextRecognizer(null, new RecognizerOptions()));
    }
}
