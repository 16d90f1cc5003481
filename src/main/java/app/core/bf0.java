package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * An i32 on the framework's SQLiteOpenHelper (AndroidX FrameworkSQLiteOpenHelper under a short
 * name). With noBackup the database lives in the no-backup folder, out of cloud backups.
 */
public final class bf0 implements i32 {
    public final SQLiteOpenHelper helper;

    public bf0(Context context, String name, i32.a callback, boolean noBackup, boolean allowDataLossOnRecovery) {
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
