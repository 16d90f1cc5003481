// Stand-in for the Capacitor community SQLite plugin (not served as a Maven package): the page's
// databases through android.database.sqlite, one file "<database>SQLite.db" each in the app's
// databases folder. Its methods run their bodies (TaskRunnable kind 2 -> executeStatements,
// ActionRunnable kind 1 -> queryRows, ActionRunnable2 kind 1 -> openDatabase) on one database
// thread, in order.
// The page's values are bound as parameters.
package com.getcapacitor.community.database.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.core.ActionRunnable;
import app.core.ActionRunnable2;
import app.core.TaskRunnable;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class CapacitorSQLitePlugin {
    private final Context context;
    /**
     * These are plain unencrypted databases; the community plugin opens its databases through
     * SQLCipher and can encrypt them.
     */
    private final Map<String, SQLiteDatabase> databases = new HashMap<>();
    private final Executor executor = Executors.newSingleThreadExecutor();

    public CapacitorSQLitePlugin(Context context) {
        this.context = context;
    }

    /** {database}: opens the database, creating it when missing. */
    public void open(PluginCall call) {
        // Opening needs no earlier createConnection here, whereas the community plugin rejects
        // open for a database that has no connection yet.
        executor.execute(new ActionRunnable2(this, call.getString("database"), call, 1));
    }

    /** {database, statements} runs each statement; {database, statement, values} runs one with its values: {changes: {changes, lastId}}. */
    public void execute(PluginCall call) {
        executor.execute(new TaskRunnable(this, 2, call));
    }

    public void run(PluginCall call) {
        execute(call);
    }

    /** {database, statement, values}: the rows, each an object by column name: {values: [...]}. */
    public void query(PluginCall call) {
        executor.execute(new ActionRunnable(this, 1, call));
    }

    /** {database}: closes it. */
    public void close(PluginCall call) {
        executor.execute(() -> {
            SQLiteDatabase db = databases.remove(call.getString("database"));
            if (db != null) {
                db.close();
            }
            call.resolve(new JSObject());
        });
    }

    /** Runs the call's statements (or its one statement with values) and answers the changes. */
    public static void executeStatements(CapacitorSQLitePlugin plugin, PluginCall call) {
        SQLiteDatabase db = plugin.database(call);
        if (db == null) {
            return;
        }
        try {
            long changes = 0;
            long lastId = -1;
            String statement = call.getString("statement");
            if (statement != null) {
                try (SQLiteStatement compiled = db.compileStatement(statement)) {
                    bind(compiled, call.data.optJSONArray("values"));
                    String verb = statement.trim().toUpperCase(java.util.Locale.ROOT);
                    if (verb.startsWith("INSERT")) {
                        lastId = compiled.executeInsert();
                        changes = lastId == -1 ? 0 : 1;
                    } else {
                        changes = compiled.executeUpdateDelete();
                    }
                }
            } else {
                // The statements run one by one without a transaction here, so those before a
                // failing one stay applied; the community plugin wraps execute in a transaction
                // unless the call sets transaction to false.
                for (String sql : String.valueOf(call.getString("statements")).split(";")) {
                    if (!sql.trim().isEmpty()) {
                        try (SQLiteStatement compiled = db.compileStatement(sql)) {
                            changes += Math.max(0, compiled.executeUpdateDelete());
                        }
                    }
                }
            }
            call.resolve(new JSObject().put("changes", new JSObject().put("changes", (Object) changes).put("lastId", (Object) lastId)));
        } catch (RuntimeException e) {
            call.reject("Execute failed: " + e.getMessage());
        }
    }

    /** Answers the call's query rows. */
    public static void queryRows(CapacitorSQLitePlugin plugin, PluginCall call) {
        SQLiteDatabase db = plugin.database(call);
        if (db == null) {
            return;
        }
        JSONArray values = call.data.optJSONArray("values");
        String[] args = new String[values == null ? 0 : values.length()];
        for (int i = 0; i < args.length; i++) {
            args[i] = values.isNull(i) ? null : values.opt(i).toString();
        }
        try (Cursor cursor = db.rawQuery(String.valueOf(call.getString("statement")), args)) {
            JSONArray rows = new JSONArray();
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL: row.put(cursor.getColumnName(i), JSONObject.NULL); break;
                        case Cursor.FIELD_TYPE_INTEGER: row.put(cursor.getColumnName(i), cursor.getLong(i)); break;
                        case Cursor.FIELD_TYPE_FLOAT: row.put(cursor.getColumnName(i), cursor.getDouble(i)); break;
                        default: row.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                rows.put(row);
            }
            call.resolve(new JSObject().put("values", rows));
        } catch (RuntimeException | org.json.JSONException e) {
            call.reject("Query failed: " + e.getMessage());
        }
    }

    /** Opens (creating) the database name and answers the call. */
    public static void openDatabase(CapacitorSQLitePlugin plugin, String name, PluginCall call) {
        if (name == null || name.isEmpty()) {
            call.reject("Must provide a database name");
            return;
        }
        if (!plugin.databases.containsKey(name)) {
            java.io.File file = plugin.context.getDatabasePath(name + "SQLite.db");
            file.getParentFile().mkdirs();
            plugin.databases.put(name, SQLiteDatabase.openOrCreateDatabase(file.getPath(), null));
        }
        call.resolve(new JSObject());
    }

    SQLiteDatabase database(PluginCall call) {
        SQLiteDatabase db = databases.get(call.getString("database"));
        if (db == null) {
            call.reject("No open database " + call.getString("database"));
        }
        return db;
    }

    static void bind(SQLiteStatement statement, JSONArray values) {
        for (int i = 0; values != null && i < values.length(); i++) {
            Object value = values.opt(i);
            if (value == null || value == JSONObject.NULL) {
                statement.bindNull(i + 1);
            } else if (value instanceof Integer || value instanceof Long) {
                statement.bindLong(i + 1, ((Number) value).longValue());
            } else if (value instanceof Number) {
                statement.bindDouble(i + 1, ((Number) value).doubleValue());
            } else {
                statement.bindString(i + 1, value.toString());
            }
        }
    }
}
