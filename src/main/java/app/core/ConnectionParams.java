/*
 * Carries a fixed set of connection settings across a Parcel. Every field is final and set once by
 * the constructor, which keeps the arrays and Bundle it is given without copying them. Writing
 * goes through writeToParcel and reading through CREATOR, and both are handled by
 * ClientSettingsCreator. Adding, removing or reordering a field therefore means changing that
 * class to match.
 */
package app.core;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/** A request for a Play Services service: the fields ClientSettingsCreator writes and reads. */
public final class ConnectionParams extends Parcelable2 {
    /**
     * Parcel finds a Parcelable's reader through a static field that must be named CREATOR.
     */
    public static final Parcelable.Creator<ConnectionParams> CREATOR = new ClientSettingsCreator();
    /**
     * These are shared empty arrays for requests without scopes or features; being zero-length,
     * they cannot be changed.
     */
    public static final Scope[] DEFAULT_SCOPES = new Scope[0];
    public static final Capability[] DEFAULT_FEATURES = new Capability[0];
    public final int version;
    public final int serviceId;
    public final int clientVersion;
    public final String callingPackage;
    public final IBinder binder;
    public final Scope[] scopes;
    public final Bundle extras;
    public final Account account;
    public final Capability[] defaultFeatures;
    public final Capability[] apiFeatures;
    public final boolean optionEnabled;
    public final int optionValue;
    public final boolean secondaryOption;
    public final String tag;

    public ConnectionParams(int version, int serviceId, int clientVersion, String callingPackage, IBinder binder,
            Scope[] scopes, Bundle extras, Account account, Capability[] defaultFeatures, Capability[] apiFeatures,
            boolean optionEnabled, int optionValue, boolean secondaryOption, String tag) {
        this.version = version;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        this.callingPackage = callingPackage;
        this.binder = binder;
        this.scopes = scopes;
        this.extras = extras;
        this.account = account;
        this.defaultFeatures = defaultFeatures;
        this.apiFeatures = apiFeatures;
        this.optionEnabled = optionEnabled;
        this.optionValue = optionValue;
        this.secondaryOption = secondaryOption;
        this.tag = tag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ClientSettingsCreator.writeToParcel(this, parcel, flags);
    }
}
