// Stand-in for the device's Health Connect service (the platform HealthConnectManager), which is
// not rebuilt here: it holds no records, so every read answers an empty last page.
package androidx.health.connect.client.impl.platform;

import android.health.connect.HealthConnectException;
import android.health.connect.ReadRecordsRequest;
import android.health.connect.ReadRecordsResponse;
import android.health.connect.datatypes.Record;
import android.os.OutcomeReceiver;

import java.util.Collections;
import java.util.concurrent.Executor;

public class DeviceHealthConnect {
    public <T extends Record> void readRecords(ReadRecordsRequest<T> request, Executor executor,
            OutcomeReceiver<ReadRecordsResponse<T>, HealthConnectException> callback) {
        // Ignores the request; the platform manager answers the stored records matching it.
        executor.execute(() -> callback.onResult(new ReadRecordsResponse<>(Collections.emptyList(), -1)));
    }
}
