/*
 * Adapts one captured target object to many callback interfaces; each method casts target to the
 * type it needs and forwards the call. The kind field chooses behavior only in dispatch and
 * onReceiveValue, and every other method relies on the target's runtime type alone. A creator must
 * therefore pair each kind with a target of the matching type, or the cast throws
 * ClassCastException. Beyond plain forwarding, it finishes an image editor session from an
 * activity result. It also turns content committed by an input method into received content and
 * moves a location settings checker on when a settings check fails.
 */
package app.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;

import androidx.drawerlayout.widget.DrawerLayout;

import com.capacitorjs.plugins.geolocation.GeolocationPlugin;
import com.dorletec.template.LocationSettingsChecker;
import com.dorletec.template.plugins.BarcodeScannerPlugin;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.internal.shaded.jctools.queues.MessagePassingQueue;
import io.opentelemetry.sdk.internal.AttributesMap;
import io.opentelemetry.sdk.internal.ExceptionAttributeResolver;

import java.util.ArrayList;
import java.util.function.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ForwardingCallback implements Callback, Listeners.ValueListener, Listeners.ErrorListener, Handler2, DrawerFilter, ResultListener, MessagePassingQueue.Consumer, PermissionResultListener, ExceptionAttributeResolver.AttributeSetter {
    public final int kind;
    /**
     * Receives every forwarded call, so its runtime type must match the interface method that is
     * invoked.
     */
    public final Object target;

    public ForwardingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean perform(View view, DrawerFilter.Arguments arguments) {
        return DrawerLayout.performDismissAction((DrawerLayout) this.target, view, arguments);
    }

    @Override
    public void accept(Object obj) {
        ((Consumer) this.target).accept(obj);
    }

    @Override
    public final void deliverResult(ActivityResultData result) {
        ValueCallback valueCallback = (ValueCallback) this.target;
        // A resultCode of -1 is Activity.RESULT_OK. Only then does the callback get a one-element
        // array holding the returned URI; any other code hands it null.
        valueCallback.onReceiveValue(result.resultCode == -1 ? new Uri[]{result.data.getData()} : null);
    }

    @Override
    public final void dispatch(Object obj) {
        // Kinds 0, 1, 6 and 9 each cast target to a different type. Every other kind, for example
        // 3, falls through to ResultCallback.
        switch (this.kind) {
            case 0:
                BarcodeScannerPlugin.deliverScanResult((BarcodeScanHandler) this.target, obj);
                return;
            case 1:
                BarcodeScannerPlugin.invokeScan((BarcodeScanInvoker) this.target, obj);
                return;
            case 6:
                ((InvokeTarget) this.target).invoke(obj);
                return;
            case 9:
                CredentialCallback credentialCallback = (CredentialCallback) this.target;
                credentialCallback.invoke(obj);
                return;
            default:
                ((ResultCallback) this.target).invoke(obj);
                return;
        }
    }

    /**
     * Ignores the context and returns the captured target unchanged.
     */
    @Override
    public final Object getTarget(CallbackContext context) {
        return this.target;
    }

    @Override
    public final void onPermissionResult(Boolean bool) {
        PermissionRequest permissionRequest = (PermissionRequest) this.target;
        // A true answer grants exactly the resources the request asked for, and false denies the
        // whole request. bool is unboxed, so it must not be null.
        if (bool.booleanValue()) {
            permissionRequest.grant(permissionRequest.getResources());
        } else {
            permissionRequest.deny();
        }
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // Kind 8 passes a location settings result to the geolocation plugin. Every other kind
        // treats target as an image editor session and obj as its activity result.
        switch (this.kind) {
            case 8:
                GeolocationPlugin.onLocationSettingsResult((GeolocationPlugin) this.target, (ActivityResultData) obj);
                return;
            default:
                ImageEditorSession session = (ImageEditorSession) this.target;
                ActivityResultData result = (ActivityResultData) obj;
                Intrinsics.checkNotNullParameter(result, "result");
                ImageEditorSettings config = session.config;
                // Without settings the session cannot finish normally, so it ends with an invalid
                // argument error before the result code is read.
                if (config == null) {
                    session.finishWithError(ImageEditorError.INVALID_ARGUMENT_ERROR);
                    return;
                }
                int resultCode = result.resultCode;
                // There are three outcomes: RESULT_OK continues below, RESULT_CANCELED is handled
                // next, and any other code ends with an edit error.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode != Activity.RESULT_CANCELED) {
                        session.finishWithError(ImageEditorError.EDIT_IMAGE_ERROR);
                        return;
                    }
                    // A cancel still finishes successfully when storage is external and a
                    // non-empty output path was remembered. Otherwise the path is cleared and the
                    // session ends as cancelled.
                    if (config.storage == StorageLocation.EXTERNAL) {
                        String outputPath = session.outputPath;
                        if (outputPath != null && outputPath.length() != 0) {
                            Intent intent = new Intent();
                            intent.putExtra("IMAGE_EDITOR_OUT_URI_EXTRAS", session.outputPath);
                            session.finishWith(intent);
                            return;
                        }
                    }
                    session.outputPath = null;
                    session.finishWithError(ImageEditorError.EDIT_CANCELLED_ERROR);
                    return;
                }
                Intent data = result.data;
                String stringExtra;
                if (data != null) {
                    stringExtra = data.getStringExtra("IMAGE_EDITOR_OUT_URI_EXTRAS");
                } else {
                    stringExtra = null;
                }
                // The returned intent wins when it carries a non-empty output URI extra. An empty
                // extra counts as missing, and then the remembered path is needed or the edit
                // fails.
                if (stringExtra == null || stringExtra.length() == 0) {
                    String outputPath = session.outputPath;
                    if (outputPath == null || outputPath.length() == 0) {
                        session.finishWithError(ImageEditorError.EDIT_IMAGE_ERROR);
                        return;
                    }
                    // Fall back to the output path remembered when the editor was started
                    data = new Intent();
                    data.putExtra("IMAGE_EDITOR_OUT_URI_EXTRAS", session.outputPath);
                }
                // Clearing outputPath after a successful finish stops a later result from falling
                // back to this path.
                session.finishWith(data);
                session.outputPath = null;
                return;
        }
    }

    /**
     * Turns content committed by an input method into ReceivedContent and offers it to the target
     * edit text. It returns true only when performReceiveContent returns null, meaning nothing was
     * left unconsumed.
     */
    public final boolean commitContent(InputContent inputContent, int flags, Bundle bundle) {
        InputContent.Impl impl;
        ReceivedContent.Builder builder;
        // When flag bit 0x1 is set on API 25 or later, permission is requested first and a failure
        // rejects the commit with false. The unwrapped info is then stored in a new Bundle copied
        // from the caller's, so the caller's bundle is not modified.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & 1) != 0) {
            try {
                inputContent.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) inputContent.impl.unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        impl = inputContent.impl;
        ClipData clipData = new ClipData(impl.getDescription(), new ClipData.Item(impl.getContentUri()));
        // The same source value 2 goes to both builders. API 31 and later use the platform
        // builder, and older versions fill the legacy builder's fields directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = new ReceivedContent.PlatformBuilder(clipData, 2);
        } else {
            ReceivedContent.LegacyBuilder legacyBuilder = new ReceivedContent.LegacyBuilder();
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
            builder = legacyBuilder;
        }
        builder.setLinkUri(impl.getLinkUri());
        builder.setExtras(bundle);
        return ViewContentCompat.performReceiveContent((ContentEditText) this.target, builder.build()) == null;
    }

    @Override
    public final void onLocationError(Exception exc) {
        LocationSettingsChecker checker = (LocationSettingsChecker) this.target;
        ArrayList arrayList = checker.activeTasks;
        // A resolvable failure sets state to DIALOG and adds a "dialog" marker to activeTasks
        // before invoking the dialog callback. If that throws, both changes are undone and the
        // request continues. Any other failure is logged, state returns to IDLE and the request
        // continues.
        if (exc instanceof ResolvableException) {
            try {
                checker.state = LocationSettingsChecker.State.DIALOG;
                arrayList.add("dialog");
                checker.dialogCallback.invoke(new ChannelEvent(((ResolvableException) exc).status.resolution.getIntentSender(), null, 0, 0));
                return;
            } catch (Exception e) {
                SharedHelpers.logJoined("location dialog did not open: ", e.getMessage(), "NimbusLocation");
                checker.state = LocationSettingsChecker.State.IDLE;
                arrayList.remove("dialog");
                checker.continueRequest();
                return;
            }
        } else {
            SharedHelpers.logJoined("location settings check: ", exc.getMessage(), "NimbusLocation");
            checker.state = LocationSettingsChecker.State.IDLE;
            checker.continueRequest();
            return;
        }
    }

    /**
     * Stores through putIfCapacity, so whether the attribute is kept depends on the map's
     * remaining capacity.
     */
    @Override
    public final void setAttribute(AttributeKey attributeKey, Object obj) {
        ((AttributesMap) this.target).putIfCapacity(attributeKey, obj);
    }
}
