/*
 * Round-trips each Play Services parcel type through a real Parcel and its CREATOR, then checks
 * the fields that come back. The second test builds a parcel by hand with ParcelWriter: it leaves
 * out most fields and adds one the reader does not know. This shows that defaults survive and that
 * unknown fields are stepped over by their size. The third feeds a wrong object header, a wrongly
 * sized field and a length past the data, and each must end in BadParcelableException.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Rect;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** J24: the Play Services parcels, written and read back through their CREATORs. */
@RunWith(RobolectricTestRunner.class)
public class SafeParcelTest {
    /**
     * Writes value with flags 0, rewinds and reads it back with creator; the caller's variable
     * fixes T, so a mismatched creator shows up as a ClassCastException at that assignment.
     */
    @SuppressWarnings("unchecked")
    static <T> T roundTrip(Parcelable value, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Without the rewind the creator would start reading at the end of what was just
            // written.
            parcel.setDataPosition(0);
            return (T) creator.createFromParcel(parcel);
        } finally {
            // Recycled in finally, so a read that throws still returns the parcel to its pool.
            parcel.recycle();
        }
    }

    static ArrayList<Object> list(Object... items) {
        // An ArrayList copy of the items; List equality goes by element, so it compares equal to
        // whatever list type the reader builds.
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void everyParcelComesBackEqual() {
        ClientIdentity identity = new ClientIdentity("a@b.example", "pkg", "tok", "Ann", true, 3);
        ClientIdentity readIdentity = roundTrip(identity, ClientIdentity.CREATOR);
        assertEquals(identity, readIdentity);
        assertEquals("tok", readIdentity.token);

        Coordinates at = roundTrip(new Coordinates(48.5, -2.25), Coordinates.CREATOR);
        assertEquals(48.5, at.latitude, 0);
        assertEquals(-2.25, at.longitude, 0);

        // 5L << 40 is 5 497 558 138 880, past the int range, so the long must travel as all 64
        // bits.
        IntQuadParcel quad = roundTrip(new IntQuadParcel(1, 2, 3, 4, 5L << 40), IntQuadParcel.CREATOR);
        // Arrays.asList boxes each literal by its own type, so the expected ints must be Integer
        // and the last one a Long to equal the fields.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5L << 40), Arrays.asList(quad.firstInt, quad.secondInt, quad.thirdInt, quad.fourthInt, quad.longValue));

        GeofencingRequest fences = roundTrip(new GeofencingRequest(5, "home", list("f1", "f2")), GeofencingRequest.CREATOR);
        assertEquals(Arrays.asList("f1", "f2"), fences.geofences);
        assertEquals(5, fences.initialTrigger);
        assertEquals("home", fences.tag);

        SyncResult sync = roundTrip(new SyncResult(true, "job", 2, 1, 99L), SyncResult.CREATOR);
        assertEquals(Arrays.asList(true, "job", 2, 1, 99L), Arrays.asList(sync.enabled, sync.name, sync.priority, sync.state, sync.timestamp));

        SyncSession session = roundTrip(new SyncSession(1, 2, 3, 4L, 5L, "t", "m", 640, 480), SyncSession.CREATOR);
        // 4L and 5L box as Long to match the time fields; a plain 4 would box as Integer and not
        // be equal.
        assertEquals(Arrays.asList(1, 2, 3, 4L, 5L, "t", "m", 640, 480), Arrays.asList(session.versionCode, session.flags, session.type,
                session.startTime, session.endTime, session.title, session.message, session.width, session.height));

        // Rect compares by its four coordinates, so a read-back Rect equals a new one with the
        // same values.
        CardParcel card = roundTrip(new CardParcel(0.5f, 0.75f, new Rect(1, 2, 3, 4), "title", "en", list(new Rect(0, 0, 1, 1)), list("x")),
                CardParcel.CREATOR);
        assertEquals(Arrays.asList("title", new Rect(1, 2, 3, 4), list(new Rect(0, 0, 1, 1)), "en", 0.5f, 0.75f, list("x")),
                Arrays.asList(card.title, card.bounds, card.items, card.label, card.primaryValue, card.secondaryValue, card.extras));

        Bundle extras = new Bundle();
        extras.putString("k", "v");
        Binder binder = new Binder();
        // The Binder is written as a strong binder; read back in the same process, it must equal
        // the one written.
        ConnectionParams params = roundTrip(new ConnectionParams(6, 119, 12451000, "pkg", binder, new Scope[]{new Scope("email")}, extras,
                new Account("a@b.example", "com.google"), new Capability[]{new Capability("f", 1)}, new Capability[]{new Capability("g", 2)},
                true, 7, true, "tag"), ConnectionParams.CREATOR);
        // Extras are checked through the one value put in them, since Bundle does not compare
        // contents.
        assertEquals(Arrays.asList(6, 119, 12451000, "pkg", binder, "v", new Account("a@b.example", "com.google"), true, 7, true, "tag"),
                Arrays.asList(params.version, params.serviceId, params.clientVersion, params.callingPackage, params.binder,
                        params.extras.getString("k"), params.account, params.optionEnabled, params.optionValue, params.secondaryOption, params.tag));
        // Arrays compare by identity, so the Scope and Capability arrays are compared element by
        // element.
        assertArrayEquals(new Object[]{new Scope("email")}, params.scopes);
        assertArrayEquals(new Object[]{new Capability("f", 1)}, params.defaultFeatures);
        assertArrayEquals(new Object[]{new Capability("g", 2)}, params.apiFeatures);

        BundleParcel bundle = roundTrip(new BundleParcel(extras), BundleParcel.CREATOR);
        assertEquals("v", bundle.bundle.getString("k"));

        BytesStringsRecord bytes = roundTrip(new BytesStringsRecord("a", "b", "c", new byte[]{1, 2}), BytesStringsRecord.CREATOR);
        assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(bytes.first, bytes.second, bytes.third));
        assertArrayEquals(new byte[]{1, 2}, bytes.bytes);

        ParcelableRecord record = roundTrip(new ParcelableRecord("a", "b", "c", true, 9, "d", true), ParcelableRecord.CREATOR);
        assertEquals(Arrays.asList("a", "b", "c", true, 9, "d", true),
                Arrays.asList(record.first, record.second, record.third, record.flag, record.number, record.fourth, record.secondFlag));

        StringIntRecord pair = roundTrip(new StringIntRecord("n", 42), StringIntRecord.CREATOR);
        assertEquals(Arrays.asList("n", 42), Arrays.asList(pair.text, pair.number));

        // value and flag are set after construction, and the round trip must carry those values.
        ParcelableSettings settings = new ParcelableSettings(0);
        settings.value = 11;
        settings.flag = true;
        ParcelableSettings readSettings = roundTrip(settings, ParcelableSettings.CREATOR);
        assertEquals(Arrays.asList(11, true), Arrays.asList(readSettings.value, readSettings.flag));

        // FLAG_IMMUTABLE is given because Android 12 and later refuse a PendingIntent without a
        // mutability flag.
        PendingIntent intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 1, new Intent("open"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntentResult result = roundTrip(new PendingIntentResult(intent, true), PendingIntentResult.CREATOR);
        assertEquals(intent, result.pendingIntent);
        assertEquals(true, result.flag);
    }

    @Test
    public void absentFieldsKeepTheirDefaultsAndUnknownFieldsAreSkipped() {
        Parcel parcel = Parcel.obtain();
        // Opens an object with the header value 20293, the one the readers accept, and keeps start
        // for closing it.
        int start = ParcelWriter.beginObject(parcel, 20293);
        // Field 9 is not one ConnectionParams reads; its header carries its size, so the reader
        // can step over it.
        ParcelWriter.writeString(parcel, 9, "from a newer writer");
        // A hand-made header for field 2 with a 4-byte body, followed by that int, which the
        // reader takes as serviceId.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(148);
        // Closes the object begun at start, so its length covers both fields.
        ParcelWriter.finishObject(parcel, start);
        parcel.setDataPosition(0);
        ConnectionParams params = (ConnectionParams) ConnectionParams.CREATOR.createFromParcel(parcel);
        assertEquals(148, params.serviceId);
        // Fields that never appeared keep the class defaults; assertEquals on arrays compares
        // identity, so these must be the very DEFAULT arrays.
        assertEquals(ConnectionParams.DEFAULT_SCOPES, params.scopes);
        assertEquals(ConnectionParams.DEFAULT_FEATURES, params.apiFeatures);
        assertEquals(0, params.extras.size());
        assertNull(params.callingPackage);

        // With both fields null, the Integer number must come back null and not 0.
        StringIntRecord noNumber = roundTrip(new StringIntRecord(null, null), StringIntRecord.CREATOR);
        assertNull(noNumber.text);
        assertNull(noNumber.number);
    }

    @Test
    public void malformedParcelsAreRefused() {
        Parcel notAnObject = Parcel.obtain();
        // A header in the same layout as below, but with 7 in the low half instead of 20293,
        // followed by length 0; the reader refuses it.
        notAnObject.writeInt(0xFFFF0000 | 7);
        notAnObject.writeInt(0);
        notAnObject.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> Coordinates.CREATOR.createFromParcel(notAnObject));

        Parcel wrongSize = Parcel.obtain();
        int start = ParcelWriter.beginObject(wrongSize, 20293);
        // Field 1 with a 4-byte body, a size the Coordinates reader does not accept for that
        // field.
        ParcelWriter.writeHeader(wrongSize, 1, 4);
        wrongSize.writeInt(1);
        ParcelWriter.finishObject(wrongSize, start);
        wrongSize.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> Coordinates.CREATOR.createFromParcel(wrongSize));

        Parcel tooLong = Parcel.obtain();
        tooLong.writeInt(0xFFFF0000 | 20293);
        // A declared object length of 400 bytes with no data after it.
        tooLong.writeInt(400);
        tooLong.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> IntQuadParcel.CREATOR.createFromParcel(tooLong));
    }
}
