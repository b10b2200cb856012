/*
 * Defines the app's Room database at schema version 20 over the listed entity tables and hands out
 * one shared instance. getDatabase builds it lazily on the first call and registers every
 * migration from 12 up to 20. A device on any of those versions is therefore upgraded one step at
 * a time, each Migration running in order when the database is first opened. The steps add columns
 * to MarkToDownload, LibraryData, PauseHistory, SeasonData and TitleWatched, empty or deduplicate
 * some tables, and drop tables that are no longer entities.
 */
package com.seldedor.poptv.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.seldedor.poptv.AppPushMessage.FCMMessagingService;
import com.seldedor.poptv.core.Utils.PoptvModeSelection;
import com.seldedor.poptv.service.ServerReponseThread;

@Database(entities = {SeasonData.class, LibraryData.class, MarkToDownload.class,PopPopSpots.class,PopPopSpots.class,PopTvServer.class,TitleWatched.class, PauseHistory.class}, version = 20, exportSchema = true)
public abstract class DataBaseHelper extends RoomDatabase {

    // Room generates the implementation, and all poptvQueryDao queries run against this database.
    public abstract poptvQueryDao poptvQueryDao();

    // Null until the first getDatabase call; after that, every call returns this same object.
    private static DataBaseHelper INSTANCE;

    // Only delegates to Room's helper, so behaviour is unchanged.
    @Override
    public SupportSQLiteOpenHelper getOpenHelper() {
        return super.getOpenHelper();
    }

    // The context and DataBaseName matter only on the first call; later calls return the existing
    // instance even if a different name is passed. The application context is used so the database
    // does not keep an activity alive.
    public static DataBaseHelper getDatabase(final Context context, String DataBaseName) {

        if (INSTANCE == null) {
            synchronized (DataBaseHelper.class) {
                // The second check, made inside the lock, ensures that two threads racing on the
                // first call still build only one database.
                if (INSTANCE == null) {

                    // allowMainThreadQueries lets DAO methods run on the UI thread instead of Room
                    // throwing there. The migrations run when the database is first opened, not
                    // inside build().
                    INSTANCE =
                            Room.databaseBuilder(context.getApplicationContext(),
                                    DataBaseHelper.class, DataBaseName)
                                    .addMigrations(MIGRATION_12_13,MIGRATION_13_14,MIGRATION_14_15,MIGRATION_15_16,MIGRATION_16_17,MIGRATION_17_18,MIGRATION_18_19,MIGRATION_19_20)
                                    .allowMainThreadQueries().build();
                }
            }
        }
        return INSTANCE;
    }

    // There is no schema change from 12 to 13. The empty step is still registered because Room
    // needs an unbroken chain of migrations and otherwise fails to open a version-12 database.
    static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

        }
    };

    static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

        }
    };

    // Empty like 12 to 13: this step only keeps the version chain complete.
    static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Each ALTER adds a nullable TEXT column, and existing rows get NULL in it.
            database.execSQL("ALTER TABLE MarkToDownload ADD COLUMN name_of_fragment TEXT");
            database.execSQL("ALTER TABLE MarkToDownload ADD COLUMN encryption TEXT");
            database.execSQL("ALTER TABLE MarkToDownload ADD COLUMN name_of_key TEXT");



        }
    };

    static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            try {

                // IF NOT EXISTS keeps this statement from failing when the table is already
                // present. The remaining columns are added by the 17 to 18 and 19 to 20 steps.
                database.execSQL("CREATE TABLE IF NOT EXISTS `PauseHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +

                        "`video_url` TEXT," +

                        "`type` TEXT," +

                        "`catalog_id` TEXT," +

                        "`seek_progress` TEXT," +

                        "`player_window` TEXT)");


                // Both tables are emptied, so library and download rows saved before version 16 do
                // not survive the upgrade.
                database.execSQL("DELETE FROM LibraryData");

                database.execSQL("DELETE FROM MarkToDownload");

            } catch (Exception e){
                // A failing statement is only logged; the step still counts as completed and the
                // finally block still runs.
                e.printStackTrace();

            } finally {
                // Runs whether or not the SQL above succeeded, from inside the migration itself.
                FCMMessagingService.clreadLoginData(false);

                // Constructs a ServerReponseThread with the argument 1120 and starts it.
                ServerReponseThread mServerReponseThread = new ServerReponseThread(null, "", null, null,1120 );
                mServerReponseThread.start();
            }
        }
    };

    static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            try {

                // If the first ALTER throws, the second is skipped, the error is logged and the
                // upgrade carries on.
                database.execSQL("ALTER TABLE MarkToDownload ADD COLUMN is_watch_party TEXT");

                database.execSQL("ALTER TABLE LibraryData ADD COLUMN is_watch_party TEXT");

            }catch (Exception e){

                e.printStackTrace();
            }

          }
    };

    static final Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            try {

                // Existing PauseHistory rows are cleared before the two columns are added, so no
                // pre-18 row is kept.
                database.execSQL("DELETE FROM PauseHistory");
                database.execSQL("ALTER TABLE PauseHistory ADD COLUMN updated_time TEXT");

                database.execSQL("ALTER TABLE PauseHistory ADD COLUMN season_id TEXT");

               }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    // No schema change; this step is registered only to keep the chain from 18 to 20 unbroken.
    static final Migration MIGRATION_18_19 = new Migration(18, 19) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {

        }
    };

    static final Migration MIGRATION_19_20 = new Migration(19, 20) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            try {

               // DROP TABLE without IF EXISTS throws when a table is missing. Because one try
               // wraps the whole step, every statement after a failing one is skipped.
               database.execSQL("DROP TABLE geners_selection");
                database.execSQL("DROP TABLE language_selection");
                database.execSQL("DROP TABLE ReminderCatalog");
                database.execSQL("DROP TABLE UserCollectionData");
                database.execSQL("DROP TABLE YouMayLike");

                // Existing rows receive the default PoptvModeSelection.entertainment.name(), so
                // old data falls under that mode for the DAO's mode=:mode filters.
                database.execSQL("ALTER TABLE LibraryData ADD COLUMN mode TEXT default "+ PoptvModeSelection.entertainment.name());

                database.execSQL("ALTER TABLE MarkToDownload ADD COLUMN mode TEXT default "+PoptvModeSelection.entertainment.name());

                database.execSQL("ALTER TABLE SeasonData ADD COLUMN mode TEXT default "+PoptvModeSelection.entertainment.name());

                database.execSQL("ALTER TABLE TitleWatched ADD COLUMN mode TEXT default "+PoptvModeSelection.entertainment.name());

                // Keeps only the highest-id row for each non-null catalog_id so that the unique
                // index below can be built. For example, rows with id 3 and 7 that share
                // catalog_id A leave only row 7. Rows with a NULL catalog_id are untouched,
                // because SQLite's unique index allows many NULLs.
                database.execSQL("DELETE FROM PauseHistory WHERE catalog_id IS NOT NULL AND id NOT IN (SELECT MAX(id) FROM PauseHistory WHERE catalog_id IS NOT NULL GROUP BY catalog_id)");
                // From here on, two rows with the same catalog_id cannot coexist, and the DAO's
                // REPLACE insert for PauseHistory overwrites the older row.
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS index_PauseHistory_catalog_id ON PauseHistory(catalog_id)");

                // Existing rows get a NULL user_id, so DAO lookups with user_id=:user_id never
                // match them.
                database.execSQL("ALTER TABLE PauseHistory ADD COLUMN user_id TEXT default null");

                database.execSQL("ALTER TABLE PauseHistory ADD COLUMN mode TEXT default "+PoptvModeSelection.entertainment.name());
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };
}
