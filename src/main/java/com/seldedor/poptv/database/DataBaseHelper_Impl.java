/*
 * Defines the concrete Room database behind DataBaseHelper, covering seven tables: LibraryData,
 * MarkToDownload, PopPopSpots, PopTvServer, SeasonData, TitleWatched and PauseHistory. Room calls
 * createOpenHelper and createInvalidationTracker while the database is built. The open helper's
 * delegate creates the tables on a fresh file, drops them on destructive migration, and checks the
 * live schema against the expected one after migrations. When the database opens, onOpen stores
 * the connection in the inherited mDatabase and starts the invalidation tracker, which watches the
 * same seven tables. clearAllTables empties every table in one transaction, and poptvQueryDao
 * lazily builds a single DAO shared by all callers.
 */
package com.seldedor.poptv.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataBaseHelper_Impl extends DataBaseHelper {
  // Cached DAO that stays null until the first poptvQueryDao() call. It is volatile so a thread
  // that reads it outside the lock sees a fully constructed object.
  private volatile poptvQueryDao _poptvQueryDao;

  // Room calls this once per database instance. It wraps the schema logic in a RoomOpenHelper
  // callback and returns a SupportSQLiteOpenHelper that has not opened the file yet. Opening
  // happens on the first getWritableDatabase or getReadableDatabase call.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 20 passed to the Delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the file: a new file goes to createAllTables, and a lower stored version
    // goes through migrations and then onValidateSchema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20) {
      // Runs on a fresh database file. Each table gets an autoincrement integer id and one unique
      // index. IF NOT EXISTS lets this run again after dropAllTables without failing on leftovers.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The unique index below allows at most one LibraryData row per catalog_publish_id. SQLite
        // treats NULLs as distinct in a unique index, so any number of rows with a NULL
        // catalog_publish_id can coexist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LibraryData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `catalog_publish_id` TEXT, `titleID` TEXT, `season_id` TEXT, `catalog_id` TEXT, `categoriesID` TEXT, `categoriesName` TEXT, `title` TEXT, `type` TEXT, `added_date_time` TEXT, `addRemoveWatchList` TEXT, `lastupdateddate` TEXT, `section` TEXT, `catalog_order` TEXT, `seek_progress` TEXT, `downloaded` TEXT, `rating` TEXT, `likes` TEXT, `ismylike` TEXT, `views` TEXT, `comments` TEXT, `server_json` TEXT, `drm_id` TEXT, `drm_key` TEXT, `drm_iv` TEXT, `is_watch_party` TEXT, `mode` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LibraryData_catalog_publish_id` ON `LibraryData` (`catalog_publish_id`)");
        // startfile is the only NOT NULL column here besides id, so every insert must bind a value
        // for it. The unique index below permits one MarkToDownload row per catalog_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MarkToDownload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `catalog_publish_id` TEXT, `titleID` TEXT, `season_id` TEXT, `catalog_id` TEXT, `totalfile` TEXT, `startfile` INTEGER NOT NULL, `title` TEXT, `is_watch_party` TEXT, `videotype` TEXT, `filefolderpath` TEXT, `videoserverurl` TEXT, `percentage_download` TEXT, `filetype` TEXT, `date_of_deletion` TEXT, `name_of_fragment` TEXT, `encryption` TEXT, `name_of_key` TEXT, `mode` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MarkToDownload_catalog_id` ON `MarkToDownload` (`catalog_id`)");
        // PopPopSpots rows are unique by popspots_id. Inserting a second row with the same
        // non-null popspots_id violates the index unless the insert uses a conflict strategy such
        // as REPLACE.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PopPopSpots` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `popspots_id` TEXT, `popspots_name` TEXT, `popspots_type` TEXT, `server_json` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PopPopSpots_popspots_id` ON `PopPopSpots` (`popspots_id`)");
        // PopTvServer rows are unique by server_id, with the same conflict rule as the other
        // unique indices in this method.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PopTvServer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `server` TEXT, `servertype` TEXT, `ssid` TEXT, `ssidpassword` TEXT, `userstatus` TEXT, `server_id` TEXT, `message` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PopTvServer_server_id` ON `PopTvServer` (`server_id`)");
        // The unique index is on titleID, not season_id, so SeasonData can hold only one row for a
        // given non-null titleID.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SeasonData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `titleID` TEXT, `season_id` TEXT, `seasonNo` TEXT, `episode_order` TEXT, `label` TEXT, `seasonTitle` TEXT, `releaseDate` TEXT, `download_status` TEXT, `status` TEXT, `mode` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SeasonData_titleID` ON `SeasonData` (`titleID`)");
        // TitleWatched is keyed uniquely by catalog_publish_id, matching the key LibraryData uses.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TitleWatched` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `titleID` TEXT, `catalog_publish_id` TEXT, `catalog_id` TEXT, `time_stamp` TEXT, `iswatch` TEXT, `mode` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TitleWatched_catalog_publish_id` ON `TitleWatched` (`catalog_publish_id`)");
        // SQLite fills updated_time from DEFAULT CURRENT_TIMESTAMP, as UTC text, only when an
        // INSERT leaves the column out. An INSERT that binds NULL explicitly stores NULL. The
        // unique index allows one PauseHistory row per catalog_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PauseHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_url` TEXT, `type` TEXT, `catalog_id` TEXT, `season_id` TEXT, `seek_progress` TEXT, `player_window` TEXT, `updated_time` TEXT DEFAULT CURRENT_TIMESTAMP, `user_id` TEXT, `mode` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PauseHistory_catalog_id` ON `PauseHistory` (`catalog_id`)");
        // The master table holds a single row, id 42, with the schema identity hash. On later
        // opens RoomOpenHelper compares the stored hash with the first hash passed to its
        // constructor below, and opening fails if they differ without a migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4f8f5e1817167b239c1b8d195141f8c')");
      }

      // Used when Room falls back to destructive migration. All seven tables are dropped first,
      // then each registered callback gets onDestructiveMigration on the now-empty database.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LibraryData`");
        _db.execSQL("DROP TABLE IF EXISTS `MarkToDownload`");
        _db.execSQL("DROP TABLE IF EXISTS `PopPopSpots`");
        _db.execSQL("DROP TABLE IF EXISTS `PopTvServer`");
        _db.execSQL("DROP TABLE IF EXISTS `SeasonData`");
        _db.execSQL("DROP TABLE IF EXISTS `TitleWatched`");
        _db.execSQL("DROP TABLE IF EXISTS `PauseHistory`");
        // mCallbacks is the inherited list of RoomDatabase.Callback objects. It can be null when
        // the builder registered none, so every callback loop guards on it.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a fresh file. Callbacks get the chance to seed rows into the
      // tables just created.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase must be set before internalInitInvalidationTracker, because the tracker sets
      // itself up on this connection. Callbacks run last so they see an open database with
      // tracking already active.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, Room removes any triggers it uses to keep FTS tables in sync, so
      // migration statements are not blocked by stale triggers.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because none of these tables is an FTS table or view, so nothing has to be
      // rebuilt after migrating.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected definition of each table with the one read from the file, in a fixed
      // order. It returns at the first mismatch, so later tables go unchecked and the failure text
      // describes only that table. RoomOpenHelper turns a false result into an
      // IllegalStateException.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity 28 equals the LibraryData column count. Each Column takes a name, a
        // type, a not-null flag, a primary-key position (1 for the first key column, 0 for none),
        // a default value and an origin. For example, id is INTEGER, not null and key position 1,
        // matching the PRIMARY KEY in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsLibraryData = new HashMap<String, TableInfo.Column>(28);
        _columnsLibraryData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("catalog_publish_id", new TableInfo.Column("catalog_publish_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("titleID", new TableInfo.Column("titleID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("season_id", new TableInfo.Column("season_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("catalog_id", new TableInfo.Column("catalog_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("categoriesID", new TableInfo.Column("categoriesID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("categoriesName", new TableInfo.Column("categoriesName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("added_date_time", new TableInfo.Column("added_date_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("addRemoveWatchList", new TableInfo.Column("addRemoveWatchList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("lastupdateddate", new TableInfo.Column("lastupdateddate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("section", new TableInfo.Column("section", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("catalog_order", new TableInfo.Column("catalog_order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("seek_progress", new TableInfo.Column("seek_progress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("downloaded", new TableInfo.Column("downloaded", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("likes", new TableInfo.Column("likes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("ismylike", new TableInfo.Column("ismylike", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("views", new TableInfo.Column("views", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("server_json", new TableInfo.Column("server_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("drm_id", new TableInfo.Column("drm_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("drm_key", new TableInfo.Column("drm_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("drm_iv", new TableInfo.Column("drm_iv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("is_watch_party", new TableInfo.Column("is_watch_party", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryData.put("mode", new TableInfo.Column("mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // LibraryData declares no foreign keys, so the expected set is empty and the live table
        // must also report none.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLibraryData = new HashSet<TableInfo.Index>(1);
        // The index name, the unique flag, the column list and the ASC order must all match the
        // CREATE UNIQUE INDEX statement in createAllTables. Renaming the index in only one place
        // makes validation fail.
        _indicesLibraryData.add(new TableInfo.Index("index_LibraryData_catalog_publish_id", true, Arrays.asList("catalog_publish_id"), Arrays.asList("ASC")));
        final TableInfo _infoLibraryData = new TableInfo("LibraryData", _columnsLibraryData, _foreignKeysLibraryData, _indicesLibraryData);
        // Reads the table's live columns, foreign keys and indices from the opened file. A missing
        // table yields an empty description that never equals the expected one.
        final TableInfo _existingLibraryData = TableInfo.read(_db, "LibraryData");
        // Equality covers columns, foreign keys and indices together, so one changed column type,
        // nullability or default is enough to fail the check.
        if (!_infoLibraryData.equals(_existingLibraryData)) {
          // The message starts with the table name and entity class, then prints both descriptions
          // so the diverging part can be seen side by side.
          return new RoomOpenHelper.ValidationResult(false, "LibraryData(com.seldedor.poptv.database.LibraryData).\n"
                  + " Expected:\n" + _infoLibraryData + "\n"
                  + " Found:\n" + _existingLibraryData);
        }
        // The capacity of 20 matches the MarkToDownload columns that follow.
        final HashMap<String, TableInfo.Column> _columnsMarkToDownload = new HashMap<String, TableInfo.Column>(20);
        _columnsMarkToDownload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("catalog_publish_id", new TableInfo.Column("catalog_publish_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("titleID", new TableInfo.Column("titleID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("season_id", new TableInfo.Column("season_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("catalog_id", new TableInfo.Column("catalog_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("totalfile", new TableInfo.Column("totalfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The not-null flag true here must stay in step with startfile INTEGER NOT NULL in the
        // CREATE statement. The value is still 0 for key position because startfile is not a key.
        _columnsMarkToDownload.put("startfile", new TableInfo.Column("startfile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("is_watch_party", new TableInfo.Column("is_watch_party", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("videotype", new TableInfo.Column("videotype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("filefolderpath", new TableInfo.Column("filefolderpath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("videoserverurl", new TableInfo.Column("videoserverurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("percentage_download", new TableInfo.Column("percentage_download", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("filetype", new TableInfo.Column("filetype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("date_of_deletion", new TableInfo.Column("date_of_deletion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("name_of_fragment", new TableInfo.Column("name_of_fragment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("encryption", new TableInfo.Column("encryption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("name_of_key", new TableInfo.Column("name_of_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMarkToDownload.put("mode", new TableInfo.Column("mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMarkToDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMarkToDownload = new HashSet<TableInfo.Index>(1);
        // MarkToDownload's expected unique index is on catalog_id, unlike LibraryData's, which is
        // on catalog_publish_id.
        _indicesMarkToDownload.add(new TableInfo.Index("index_MarkToDownload_catalog_id", true, Arrays.asList("catalog_id"), Arrays.asList("ASC")));
        final TableInfo _infoMarkToDownload = new TableInfo("MarkToDownload", _columnsMarkToDownload, _foreignKeysMarkToDownload, _indicesMarkToDownload);
        final TableInfo _existingMarkToDownload = TableInfo.read(_db, "MarkToDownload");
        if (!_infoMarkToDownload.equals(_existingMarkToDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "MarkToDownload(com.seldedor.poptv.database.MarkToDownload).\n"
                  + " Expected:\n" + _infoMarkToDownload + "\n"
                  + " Found:\n" + _existingMarkToDownload);
        }
        // PopPopSpots has six columns, and only id is not null.
        final HashMap<String, TableInfo.Column> _columnsPopPopSpots = new HashMap<String, TableInfo.Column>(6);
        _columnsPopPopSpots.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopPopSpots.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopPopSpots.put("popspots_id", new TableInfo.Column("popspots_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopPopSpots.put("popspots_name", new TableInfo.Column("popspots_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopPopSpots.put("popspots_type", new TableInfo.Column("popspots_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopPopSpots.put("server_json", new TableInfo.Column("server_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPopPopSpots = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPopPopSpots = new HashSet<TableInfo.Index>(1);
        // The expected index on popspots_id must match the name and uniqueness used in
        // createAllTables.
        _indicesPopPopSpots.add(new TableInfo.Index("index_PopPopSpots_popspots_id", true, Arrays.asList("popspots_id"), Arrays.asList("ASC")));
        final TableInfo _infoPopPopSpots = new TableInfo("PopPopSpots", _columnsPopPopSpots, _foreignKeysPopPopSpots, _indicesPopPopSpots);
        final TableInfo _existingPopPopSpots = TableInfo.read(_db, "PopPopSpots");
        if (!_infoPopPopSpots.equals(_existingPopPopSpots)) {
          return new RoomOpenHelper.ValidationResult(false, "PopPopSpots(com.seldedor.poptv.database.PopPopSpots).\n"
                  + " Expected:\n" + _infoPopPopSpots + "\n"
                  + " Found:\n" + _existingPopPopSpots);
        }
        // PopTvServer's expected definition has nine nullable TEXT columns besides id.
        final HashMap<String, TableInfo.Column> _columnsPopTvServer = new HashMap<String, TableInfo.Column>(9);
        _columnsPopTvServer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopTvServer.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopTvServer.put("server", new TableInfo.Column("server", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopTvServer.put("servertype", new TableInfo.Column("servertype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopTvServer.put("ssid", new TableInfo.Column("ssid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopTvServer.put("ssidpassword", new TableInfo.Column("ssidpassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopTvServer.put("userstatus", new TableInfo.Column("userstatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopTvServer.put("server_id", new TableInfo.Column("server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPopTvServer.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPopTvServer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPopTvServer = new HashSet<TableInfo.Index>(1);
        // The expected unique index on server_id must match the CREATE UNIQUE INDEX text in
        // createAllTables.
        _indicesPopTvServer.add(new TableInfo.Index("index_PopTvServer_server_id", true, Arrays.asList("server_id"), Arrays.asList("ASC")));
        final TableInfo _infoPopTvServer = new TableInfo("PopTvServer", _columnsPopTvServer, _foreignKeysPopTvServer, _indicesPopTvServer);
        final TableInfo _existingPopTvServer = TableInfo.read(_db, "PopTvServer");
        if (!_infoPopTvServer.equals(_existingPopTvServer)) {
          return new RoomOpenHelper.ValidationResult(false, "PopTvServer(com.seldedor.poptv.database.PopTvServer).\n"
                  + " Expected:\n" + _infoPopTvServer + "\n"
                  + " Found:\n" + _existingPopTvServer);
        }
        // SeasonData's expected definition has twelve columns.
        final HashMap<String, TableInfo.Column> _columnsSeasonData = new HashMap<String, TableInfo.Column>(12);
        _columnsSeasonData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonData.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonData.put("titleID", new TableInfo.Column("titleID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonData.put("season_id", new TableInfo.Column("season_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonData.put("seasonNo", new TableInfo.Column("seasonNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonData.put("episode_order", new TableInfo.Column("episode_order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonData.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonData.put("seasonTitle", new TableInfo.Column("seasonTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonData.put("releaseDate", new TableInfo.Column("releaseDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonData.put("download_status", new TableInfo.Column("download_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonData.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSeasonData.put("mode", new TableInfo.Column("mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeasonData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeasonData = new HashSet<TableInfo.Index>(1);
        // The expected index is on titleID, the same single-row-per-titleID rule that
        // createAllTables builds.
        _indicesSeasonData.add(new TableInfo.Index("index_SeasonData_titleID", true, Arrays.asList("titleID"), Arrays.asList("ASC")));
        final TableInfo _infoSeasonData = new TableInfo("SeasonData", _columnsSeasonData, _foreignKeysSeasonData, _indicesSeasonData);
        final TableInfo _existingSeasonData = TableInfo.read(_db, "SeasonData");
        if (!_infoSeasonData.equals(_existingSeasonData)) {
          return new RoomOpenHelper.ValidationResult(false, "SeasonData(com.seldedor.poptv.database.SeasonData).\n"
                  + " Expected:\n" + _infoSeasonData + "\n"
                  + " Found:\n" + _existingSeasonData);
        }
        // TitleWatched's expected definition has eight columns.
        final HashMap<String, TableInfo.Column> _columnsTitleWatched = new HashMap<String, TableInfo.Column>(8);
        _columnsTitleWatched.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTitleWatched.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTitleWatched.put("titleID", new TableInfo.Column("titleID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTitleWatched.put("catalog_publish_id", new TableInfo.Column("catalog_publish_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTitleWatched.put("catalog_id", new TableInfo.Column("catalog_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTitleWatched.put("time_stamp", new TableInfo.Column("time_stamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTitleWatched.put("iswatch", new TableInfo.Column("iswatch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTitleWatched.put("mode", new TableInfo.Column("mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTitleWatched = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTitleWatched = new HashSet<TableInfo.Index>(1);
        // The index on catalog_publish_id mirrors the one in createAllTables for this table.
        _indicesTitleWatched.add(new TableInfo.Index("index_TitleWatched_catalog_publish_id", true, Arrays.asList("catalog_publish_id"), Arrays.asList("ASC")));
        final TableInfo _infoTitleWatched = new TableInfo("TitleWatched", _columnsTitleWatched, _foreignKeysTitleWatched, _indicesTitleWatched);
        final TableInfo _existingTitleWatched = TableInfo.read(_db, "TitleWatched");
        if (!_infoTitleWatched.equals(_existingTitleWatched)) {
          return new RoomOpenHelper.ValidationResult(false, "TitleWatched(com.seldedor.poptv.database.TitleWatched).\n"
                  + " Expected:\n" + _infoTitleWatched + "\n"
                  + " Found:\n" + _existingTitleWatched);
        }
        // PauseHistory's expected definition has ten columns, and only one of them carries a
        // default.
        final HashMap<String, TableInfo.Column> _columnsPauseHistory = new HashMap<String, TableInfo.Column>(10);
        _columnsPauseHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPauseHistory.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPauseHistory.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPauseHistory.put("catalog_id", new TableInfo.Column("catalog_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPauseHistory.put("season_id", new TableInfo.Column("season_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPauseHistory.put("seek_progress", new TableInfo.Column("seek_progress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPauseHistory.put("player_window", new TableInfo.Column("player_window", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The fifth argument is the expected default text. It must read CURRENT_TIMESTAMP to match
        // DEFAULT CURRENT_TIMESTAMP in the CREATE statement, because the comparison includes
        // defaults.
        _columnsPauseHistory.put("updated_time", new TableInfo.Column("updated_time", "TEXT", false, 0, "CURRENT_TIMESTAMP", TableInfo.CREATED_FROM_ENTITY));
        _columnsPauseHistory.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPauseHistory.put("mode", new TableInfo.Column("mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPauseHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPauseHistory = new HashSet<TableInfo.Index>(1);
        // The expected unique index on catalog_id mirrors the PauseHistory index in
        // createAllTables.
        _indicesPauseHistory.add(new TableInfo.Index("index_PauseHistory_catalog_id", true, Arrays.asList("catalog_id"), Arrays.asList("ASC")));
        final TableInfo _infoPauseHistory = new TableInfo("PauseHistory", _columnsPauseHistory, _foreignKeysPauseHistory, _indicesPauseHistory);
        final TableInfo _existingPauseHistory = TableInfo.read(_db, "PauseHistory");
        if (!_infoPauseHistory.equals(_existingPauseHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "PauseHistory(com.seldedor.poptv.database.PauseHistory).\n"
                  + " Expected:\n" + _infoPauseHistory + "\n"
                  + " Found:\n" + _existingPauseHistory);
        }
        // Reached only when all seven tables matched, in which case opening proceeds normally.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c4f8f5e1817167b239c1b8d195141f8c", "9b946c867a3e2b70b68ee15bedc232a4");
    // Binds the context, the file name and the callback above into the helper configuration. A
    // null name means SQLite keeps the database in memory only.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // Uses the factory carried by the Room configuration, so a builder-supplied SQLite
    // implementation is honoured instead of a fixed one.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Room uses the tracker to notify observers when any of the listed tables changes. There are no
  // FTS shadow tables or views here, so both maps stay empty. The table names must match those
  // created in createAllTables exactly.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LibraryData","MarkToDownload","PopPopSpots","PopTvServer","SeasonData","TitleWatched","PauseHistory");
  }

  // Deletes every row but keeps the tables and indices. DELETE FROM does not reset the
  // AUTOINCREMENT counters, so if the last LibraryData id was 57, the next insert still gets 58.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the RoomDatabase methods rather than the raw connection, so
      // endTransaction lets the invalidation tracker report all seven tables as changed. A failure
      // partway through rolls back every delete.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LibraryData`");
      _db.execSQL("DELETE FROM `MarkToDownload`");
      _db.execSQL("DELETE FROM `PopPopSpots`");
      _db.execSQL("DELETE FROM `PopTvServer`");
      _db.execSQL("DELETE FROM `SeasonData`");
      _db.execSQL("DELETE FROM `TitleWatched`");
      _db.execSQL("DELETE FROM `PauseHistory`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This sits in the finally block, so it runs even when a delete failed. A full WAL
      // checkpoint copies the write-ahead log back into the main file, and the returned cursor is
      // closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called from inside an outer
      // transaction, that transaction is still open here and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO class to the type converter classes it needs, so Room can check that the builder
  // supplied them.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(poptvQueryDao.class, poptvQueryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because this database declares no auto-migration specs.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns no auto migrations. Any upgrade to version 20 has to come from migrations added to the
  // builder, or from destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Uses double-checked locking. The first read skips the lock, the synchronized block re-checks
  // for null so only one poptvQueryDao_Impl is ever built, and every later call returns that same
  // instance.
  @Override
  public poptvQueryDao poptvQueryDao() {
    if (_poptvQueryDao != null) {
      return _poptvQueryDao;
    } else {
      synchronized(this) {
        if(_poptvQueryDao == null) {
          _poptvQueryDao = new poptvQueryDao_Impl(this);
        }
        return _poptvQueryDao;
      }
    }
  }
}
