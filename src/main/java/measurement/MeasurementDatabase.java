/*
 * Defines the SQLite database that holds the trigger URIs. onInitialize only builds the helper;
 * prepare() must then run on the worker thread to open the database, which creates the
 * trigger_uris table on first use. Callers check isDatabaseAvailable before using it.
 */
package measurement;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/** The measurement's SQLite database in the app; holds the trigger URIs waiting to be registered. */
public class MeasurementDatabase extends UploadController.Part {
    public static final String NAME = "app_measurement.db";
    /**
     * Null until onInitialize runs, which is why prepare() asserts initialization first.
     */
    public SQLiteOpenHelper helper;
    public boolean opened;

    public MeasurementDatabase(UploadController controller) { super(controller); }

    @Override public void onInitialize() {
        // Schema version 1; the helper opens nothing until a database is requested.
        helper = new SQLiteOpenHelper(((MeasurementHub) owner).context, NAME, null, 1) {
            @Override public void onCreate(SQLiteDatabase db) {
                // Each row is one pending URI, with a timestamp and a source number.
                db.execSQL("CREATE TABLE trigger_uris (trigger_uri TEXT NOT NULL, timestamp_millis INTEGER NOT NULL, source INTEGER NOT NULL)");
            }

            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
        };
    }

    /**
     * The first call on a new file runs onCreate.
     */
    public SQLiteDatabase getWritableDatabase() { assertOnWorkerThread(); return helper.getWritableDatabase(); }

    /** Whether the database opened and its file exists, so there is something to read or clean. */
    public boolean isDatabaseAvailable() { return opened && ((MeasurementHub) owner).context.getDatabasePath(NAME).exists(); }

    /** Opens the database, creating its tables; a failure is logged and leaves it unavailable. */
    public void prepare() {
        assertOnWorkerThread(); assertInitialized();
        // opened stays false on failure, so isDatabaseAvailable reports false.
        try { getWritableDatabase(); opened = true; } catch (SQLiteException e) { controller.getLogger().error.logValue(e, "Failed to open the measurement database"); }
    }
}
