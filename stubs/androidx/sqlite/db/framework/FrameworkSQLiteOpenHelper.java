// Stand-in for AndroidX SQLite's FrameworkSQLiteOpenHelper (an AAR): a SupportSQLiteOpenHelper on
// the framework's SQLiteOpenHelper. With noBackup the database lives in the no-backup folder, out
// of cloud backups.
package androidx.sqlite.db.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;

public final class FrameworkSQLiteOpenHelper implements SupportSQLiteOpenHelper {
    public final SQLiteOpenHelper helper;

    public FrameworkSQLiteOpenHelper(Context context, String name, SupportSQLiteOpenHelper.Callback callback, boolean noBackup, boolean allowDataLossOnRecovery) {
        // With noBackup a null name, meaning an in-memory database, throws here; AndroidX leaves
        // it in memory.
        String path = noBackup ? new File(context.getNoBackupFilesDir(), name).getPath() : name;
        this.helper = new SQLiteOpenHelper(context, path, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(db, oldVersion, newVersion);
            }
        };
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }
}
