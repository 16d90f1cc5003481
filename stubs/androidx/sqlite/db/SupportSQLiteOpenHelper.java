// Stand-in for AndroidX SQLite's SupportSQLiteOpenHelper (an AAR): an SQLite database helper, on
// the framework's SQLiteDatabase.
package androidx.sqlite.db;

import android.database.sqlite.SQLiteDatabase;

public interface SupportSQLiteOpenHelper {
    /**
     * Gives the framework SQLiteDatabase; AndroidX hands out a SupportSQLiteDatabase wrapper
     * instead.
     */
    SQLiteDatabase getWritableDatabase();

    /** Creates and upgrades the database's schema. */
    abstract class Callback {
        public final int version;

        protected Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SQLiteDatabase db);

        public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    /** What a helper is made for: its database name and schema callback. */
    final class Configuration {
        public final String name;
        public final Callback callback;

        public Configuration(String name, Callback callback) {
            this.name = name;
            this.callback = callback;
        }
    }

    /** Makes helpers. */
    interface Factory {
        SupportSQLiteOpenHelper create(Configuration configuration);
    }
}
