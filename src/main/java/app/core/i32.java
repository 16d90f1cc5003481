package app.core;

import android.database.sqlite.SQLiteDatabase;

/** An SQLite database helper (AndroidX SupportSQLiteOpenHelper under a short name). */
public interface i32 {
    SQLiteDatabase getWritableDatabase();

    /** Creates and upgrades the database's schema. */
    abstract class a {
        public final int version;

        protected a(int version) {
            this.version = version;
        }

        public abstract void onCreate(SQLiteDatabase db);

        public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    /** What a helper is made for: its database name (b) and schema callback (c). */
    final class b {
        public final String b;
        public final a c;

        public b(String name, a callback) {
            this.b = name;
            this.c = callback;
        }
    }

    /** Makes helpers. */
    interface c {
        i32 b(b configuration);
    }
}
