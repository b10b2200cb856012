/*
 * Maps seven local SQLite tables (MarkToDownload, PauseHistory, LibraryData, PopPopSpots,
 * PopTvServer, SeasonData, TitleWatched) to and from entity objects through one RoomDatabase
 * handle. The constructor builds the insert adapters and reusable UPDATE/DELETE statements once.
 * Write methods acquire a statement, bind arguments by placeholder position, execute it inside a
 * transaction and release it in a finally block. Read methods do one of three things: copy cursor
 * rows into entity lists, return a raw Cursor that the caller must close, or wrap the query in a
 * Flowable or LiveData that reruns whenever its table changes. Methods taking a SimpleSQLiteQuery
 * run SQL built by the caller and map whatever columns come back by name.
 */
package com.seldedor.poptv.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the query DAO. Holds the database handle, the insertion adapters for each entity,
 * and the prepared statements used for updates and deletes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class poptvQueryDao_Impl implements poptvQueryDao {
  // Shared handle for every query and transaction in this class. The constructor binds all
  // adapters and statements to it, so none of them can be used before the constructor finishes.
  private final RoomDatabase __db;

  // One insert adapter per entity. Each owns its INSERT text and its column-by-column bind order,
  // and is used only through the insert overloads, which wrap it in a transaction.
  private final EntityInsertionAdapter<LibraryData> __insertionAdapterOfLibraryData;

  private final EntityInsertionAdapter<MarkToDownload> __insertionAdapterOfMarkToDownload;

  private final EntityInsertionAdapter<PauseHistory> __insertionAdapterOfPauseHistory;

  private final EntityInsertionAdapter<PopPopSpots> __insertionAdapterOfPopPopSpots;

  private final EntityInsertionAdapter<PopTvServer> __insertionAdapterOfPopTvServer;

  private final EntityInsertionAdapter<SeasonData> __insertionAdapterOfSeasonData;

  private final EntityInsertionAdapter<TitleWatched> __insertionAdapterOfTitleWatched;

  // Reusable UPDATE and DELETE statements. A method must acquire, bind, execute and release each
  // one. acquire returns the cached compiled statement when it is free and compiles a separate one
  // when it is already in use, so concurrent calls do not share bindings.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTableMarkToDownload;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMarkedtitle;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAddWatchList;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLibraryData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTableLibraryData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordLibraryData;

  private final SharedSQLiteStatement __preparedStmtOfResetInsertedtitleID;

  private final SharedSQLiteStatement __preparedStmtOfResetInsertedtitleSeasion;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWatchPartyLibraryData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWatchPartyMarkToDownload;

  private final SharedSQLiteStatement __preparedStmtOfResetInsertedCatalogId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateServerSeekProgress;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePopspot;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTablePopPopSpots;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePopTvServer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTablePopTvServer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSeasonData;

  // Deletes every PauseHistory row. Both deleteTablePauseHistory() and deleteAllPauseHistory()
  // acquire this same statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTablePauseHistory;

  // Targets the same table but only rows whose catalog_id equals the bound value. The no-argument
  // and one-argument deleteTablePauseHistory overloads therefore use different statements.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTablePauseHistory_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTableSeasonData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSepecificMarkedTitle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordLibraryDataOtherUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordMarkTitleOtherUser;

  // Wires every adapter and statement to the given database. No SQL runs here: each createQuery
  // text is compiled only when its statement is first acquired.
  public poptvQueryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // MarkToDownload adapter. createQuery supplies the SQL, and bind copies one entity's twenty
    // fields into its placeholders on each insert call.
    this.__insertionAdapterOfMarkToDownload = new EntityInsertionAdapter<MarkToDownload>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that collides with an existing one on a unique or primary
        // key deletes the old row and stores the new one, so re-marking the same entity overwrites
        // every column. nullif(?, 0) turns an id of 0 into NULL, so an object whose id was never
        // set is not stored with id 0 and SQLite can assign one when id is the integer primary
        // key.
        return "INSERT OR REPLACE INTO `MarkToDownload` (`id`,`user_id`,`catalog_publish_id`,`titleID`,`season_id`,`catalog_id`,`totalfile`,`startfile`,`title`,`is_watch_party`,`videotype`,`filefolderpath`,`videoserverurl`,`percentage_download`,`filetype`,`date_of_deletion`,`name_of_fragment`,`encryption`,`name_of_key`,`mode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Runs once per insert, after the statement is acquired and before it executes. It binds all
      // twenty placeholders, so no value left over from a previous insert on the reused statement
      // can carry into this row.
      @Override
      public void bind(SupportSQLiteStatement stmt, MarkToDownload value) {
        // Placeholder numbers follow the column list in createQuery exactly, so adding or moving a
        // column means renumbering every bind after it. id is bound as a number with no null
        // branch; a value of 0 then becomes NULL through nullif.
        stmt.bindLong(1, value.getId());
        // Each String column uses the same pattern: a null field binds SQL NULL, because
        // bindString rejects null. The readers below turn that NULL back into null rather than an
        // empty string.
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getCatalog_publish_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCatalog_publish_id());
        }
        if (value.getTitleID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitleID());
        }
        if (value.getSeason_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSeason_id());
        }
        if (value.getCatalog_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCatalog_id());
        }
        if (value.getTotalfile() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTotalfile());
        }
        // startfile is bound with bindLong and no null branch. This row can therefore only store a
        // number in startfile, never NULL.
        stmt.bindLong(8, value.getStartfile());
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getIswatchparty() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getIswatchparty());
        }
        if (value.getVideotype() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVideotype());
        }
        if (value.getFilefolderpath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFilefolderpath());
        }
        if (value.getVideoserverurl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVideoserverurl());
        }
        if (value.getPercentage_download() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPercentage_download());
        }
        if (value.getFiletype() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFiletype());
        }
        if (value.getDate_of_deletion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDate_of_deletion());
        }
        if (value.getName_of_fragment() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getName_of_fragment());
        }
        if (value.getEncryption() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getEncryption());
        }
        if (value.getName_of_key() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getName_of_key());
        }
        if (value.getMode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMode());
        }
      }
    };
    // PauseHistory adapter with ten columns. seek_progress, player_window and updated_time are
    // bound as text, so the caller must turn numeric positions and times into strings before
    // inserting.
    this.__insertionAdapterOfPauseHistory = new EntityInsertionAdapter<PauseHistory>(__db) {
      @Override
      public String createQuery() {
        // Also uses INSERT OR REPLACE, so a PauseHistory row that conflicts on a unique key
        // replaces the earlier one. The ten placeholders map in order to the ten listed columns,
        // and id again goes through nullif.
        return "INSERT OR REPLACE INTO `PauseHistory` (`id`,`video_url`,`type`,`catalog_id`,`season_id`,`seek_progress`,`player_window`,`updated_time`,`user_id`,`mode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PauseHistory value) {
        stmt.bindLong(1, value.getId());
        if (value.getVideo_url() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVideo_url());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getCatalog_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCatalog_id());
        }
        if (value.getSeason_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSeason_id());
        }
        if (value.getSeek_progress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSeek_progress());
        }
        if (value.getPlayer_window() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlayer_window());
        }
        if (value.getUpdated_time() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdated_time());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUser_id());
        }
        if (value.getMode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMode());
        }
      }
    };
    // LibraryData adapter, the widest one. Its column list must stay aligned with the bind method
    // below, the fixed LibraryData readers, and the name-based LibraryData converter at the end of
    // the class.
    this.__insertionAdapterOfLibraryData = new EntityInsertionAdapter<LibraryData>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR IGNORE, a row that would break a unique or primary key constraint is
        // skipped silently and the existing row keeps all its values; insertAndReturnId then
        // yields -1 instead of a row id. To change fields of a row that already exists, use the
        // UPDATE statements below, not insert.
        return "INSERT OR IGNORE INTO `LibraryData` (`id`,`user_id`,`catalog_publish_id`,`titleID`,`season_id`,`catalog_id`,`categoriesID`,`categoriesName`,`title`,`type`,`added_date_time`,`addRemoveWatchList`,`lastupdateddate`,`section`,`catalog_order`,`seek_progress`,`downloaded`,`rating`,`likes`,`ismylike`,`views`,`comments`,`server_json`,`drm_id`,`drm_key`,`drm_iv`,`is_watch_party`,`mode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LibraryData value) {
        // Twenty-eight placeholders, bound 1 to 28 in the same order as the column list. Every
        // column except id is bound as a string or NULL, including server_json and the drm
        // columns.
        stmt.bindLong(1, value.getId());
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getCatalog_publish_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCatalog_publish_id());
        }
        if (value.getTitleID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitleID());
        }
        if (value.getSeason_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSeason_id());
        }
        if (value.getCatalog_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCatalog_id());
        }
        if (value.getCategoriesID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCategoriesID());
        }
        if (value.getCategoriesName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCategoriesName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getType());
        }
        if (value.getAdded_date_time() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAdded_date_time());
        }
        if (value.getAddRemoveWatchList() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAddRemoveWatchList());
        }
        if (value.getLastupdateddate() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLastupdateddate());
        }
        if (value.getSection() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSection());
        }
        if (value.getCatalog_order() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCatalog_order());
        }
        if (value.getSeek_progress() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSeek_progress());
        }
        if (value.getDownloaded() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDownloaded());
        }
        if (value.getRating() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getRating());
        }
        if (value.getLikes() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getLikes());
        }
        if (value.getIsmylike() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getIsmylike());
        }
        if (value.getViews() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getViews());
        }
        if (value.getComments() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getComments());
        }
        if (value.getServer_json() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getServer_json());
        }
        if (value.getDrm_id() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDrm_id());
        }
        if (value.getDrm_key() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDrm_key());
        }
        if (value.getDrm_iv() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getDrm_iv());
        }
        if (value.getIswatchparty() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getIswatchparty());
        }
        if (value.getMode() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getMode());
        }
      }
    };
    // PopPopSpots adapter with six columns. id is a number passed through nullif, and the other
    // five are strings or NULL.
    this.__insertionAdapterOfPopPopSpots = new EntityInsertionAdapter<PopPopSpots>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE again: a duplicate PopPopSpots row is dropped and the stored one is
        // kept. Only server_json and popspots_name can change afterwards, through updatePopspot;
        // popspots_type stays as first inserted.
        return "INSERT OR IGNORE INTO `PopPopSpots` (`id`,`user_id`,`popspots_id`,`popspots_name`,`popspots_type`,`server_json`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PopPopSpots value) {
        stmt.bindLong(1, value.getId());
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getPopspots_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPopspots_id());
        }
        if (value.getPopspots_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPopspots_name());
        }
        if (value.getPopspots_type() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPopspots_type());
        }
        if (value.getServer_json() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getServer_json());
        }
      }
    };
    // PopTvServer adapter with nine columns. ssid and ssidpassword are bound as text like every
    // other column here.
    this.__insertionAdapterOfPopTvServer = new EntityInsertionAdapter<PopTvServer>(__db) {
      @Override
      public String createQuery() {
        // Also INSERT OR IGNORE: a duplicate leaves the stored row untouched and the insert
        // returns -1. updatePopTvServer later changes server, ssid and message on an existing row.
        return "INSERT OR IGNORE INTO `PopTvServer` (`id`,`user_id`,`server`,`servertype`,`ssid`,`ssidpassword`,`userstatus`,`server_id`,`message`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PopTvServer value) {
        stmt.bindLong(1, value.getId());
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getServer() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getServer());
        }
        if (value.getServertype() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getServertype());
        }
        if (value.getSsid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSsid());
        }
        if (value.getSsidpassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSsidpassword());
        }
        if (value.getUserstatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserstatus());
        }
        if (value.getServer_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getServer_id());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMessage());
        }
      }
    };
    // SeasonData adapter with twelve columns. seasonNo and episode_order are stored as text, so
    // any ordering on them in SQL compares strings unless cast.
    this.__insertionAdapterOfSeasonData = new EntityInsertionAdapter<SeasonData>(__db) {
      @Override
      public String createQuery() {
        // SeasonData uses INSERT OR REPLACE. Reinserting a season that collides on a unique key
        // swaps in all new values, including download_status and status.
        return "INSERT OR REPLACE INTO `SeasonData` (`id`,`user_id`,`titleID`,`season_id`,`seasonNo`,`episode_order`,`label`,`seasonTitle`,`releaseDate`,`download_status`,`status`,`mode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SeasonData value) {
        stmt.bindLong(1, value.getId());
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getTitleID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitleID());
        }
        if (value.getSeason_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSeason_id());
        }
        if (value.getSeasonNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSeasonNo());
        }
        if (value.getEpisode_order() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEpisode_order());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLabel());
        }
        if (value.getSeasonTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSeasonTitle());
        }
        if (value.getReleaseDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReleaseDate());
        }
        if (value.getDownload_status() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDownload_status());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStatus());
        }
        if (value.getMode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMode());
        }
      }
    };
    // TitleWatched adapter with eight columns. time_stamp and iswatch are bound as strings or
    // NULL.
    this.__insertionAdapterOfTitleWatched = new EntityInsertionAdapter<TitleWatched>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE: if a second TitleWatched row collides with one already stored, the
        // first row and its time_stamp stay in place and the insert returns -1.
        return "INSERT OR IGNORE INTO `TitleWatched` (`id`,`user_id`,`titleID`,`catalog_publish_id`,`catalog_id`,`time_stamp`,`iswatch`,`mode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TitleWatched value) {
        stmt.bindLong(1, value.getId());
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getTitleID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitleID());
        }
        if (value.getCatalog_publish_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCatalog_publish_id());
        }
        if (value.getCatalog_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCatalog_id());
        }
        if (value.getTime_stamp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTime_stamp());
        }
        if (value.getIswatch() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIswatch());
        }
        if (value.getMode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMode());
        }
      }
    };
    // The statements from here on carry only SQL text. Their arguments are bound by the DAO
    // methods, and each bind must match its placeholder's position in the text.
    this.__preparedStmtOfUpdateLibraryData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rewrites server_json, type, titleId, season_id and is_watch_party on every LibraryData
        // row with the given catalog_publish_id. Placeholders 1–5 are the new values and 6 is the
        // key. SQLite column names are case-insensitive, so titleId here addresses the titleID
        // column.
        final String _query = "UPDATE LibraryData SET  server_json=?,type=?,titleId =?,season_id=?,is_watch_party=?  WHERE catalog_publish_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWatchPartyLibraryData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the watch-party flag on LibraryData rows for one catalog_publish_id. The
        // next statement makes the same change on MarkToDownload, and the two run as separate
        // statements.
        final String _query = "UPDATE LibraryData SET  is_watch_party=? WHERE catalog_publish_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWatchPartyMarkToDownload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Watch-party flag for MarkToDownload rows keyed by catalog_publish_id. The flag is a
        // string column, like the one in LibraryData.
        final String _query = "UPDATE MarkToDownload SET  is_watch_party=? WHERE catalog_publish_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAddWatchList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets added_date_time and addRemoveWatchList for one catalog_publish_id. getWatchList and
        // getWatchSingleList select rows whose addRemoveWatchList equals the text '1', so a row
        // appears there only when that exact string is stored.
        final String _query = "UPDATE LibraryData SET  added_date_time=?, addRemoveWatchList=? WHERE catalog_publish_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateServerSeekProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Updates seek_progress and player_window on PauseHistory rows that match both video_url
        // and catalog_id. This is not an upsert: if no row matches, nothing is written, so the
        // first position must come from insert(PauseHistory).
        final String _query = "UPDATE PauseHistory SET  seek_progress=?,player_window=?  WHERE video_url =? AND catalog_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePopspot = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is server_json, popspots_name, then the popspots_id key. updatePopspot
        // binds its arguments in this order, not in its parameter order.
        final String _query = "UPDATE PopPopSpots SET  server_json=?,  popspots_name=? WHERE popspots_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePopTvServer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes server, ssid and message on every row with the given server_id. servertype,
        // ssidpassword and userstatus keep their stored values.
        final String _query = "UPDATE PopTvServer SET  server=?,ssid=?,  message=? WHERE server_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSeasonData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed on titleID, not season_id. Every SeasonData row of the title therefore receives
        // the same seasonTitle, label and episode_order.
        final String _query = "UPDATE SeasonData SET  seasonTitle=?,  label=?,  episode_order=? WHERE titleID=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetInsertedtitleID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Four placeholders: downloaded, section, is_watch_party, then the titleId value. IN (?)
        // with one placeholder compares against exactly one value, so it behaves like =; a
        // comma-separated string matches only a titleId equal to that whole string.
        final String _query = "UPDATE LibraryData SET  downloaded=?,section =?,is_watch_party=? WHERE titleId IN (?)";
        return _query;
      }
    };
    this.__preparedStmtOfResetInsertedtitleSeasion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same SET clause as the titleId variant, filtered on season_id instead. The single
        // placeholder inside IN again matches one exact season_id.
        final String _query = "UPDATE LibraryData SET  downloaded=?,  section =?,is_watch_party=? WHERE season_id IN (?)";
        return _query;
      }
    };
    this.__preparedStmtOfResetInsertedCatalogId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets downloaded and section for one catalog_publish_id. Unlike the titleId and season_id
        // variants above, it leaves is_watch_party unchanged.
        final String _query = "UPDATE LibraryData SET  downloaded=?, section =? WHERE catalog_publish_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMarkedtitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rewrites title, startfile, totalfile, name_of_key, date_of_deletion, name_of_fragment
        // and is_watch_party on all MarkToDownload rows with the given catalog_id.
        // percentage_download, filefolderpath, videoserverurl and the other columns keep their
        // values.
        final String _query = "UPDATE MarkToDownload SET title=? ,startfile=?,totalfile=? , name_of_key=?,  date_of_deletion=?,name_of_fragment=?,is_watch_party=? WHERE catalog_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSepecificMarkedTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches only rows below 100 percent. percentage_download is text, so it is cast to a
        // number first. Example: '45.5' casts to 45.5 and the row is updated, while '100' casts to
        // 100 and the row is left alone. In SQLite, text with no leading number casts to 0, so
        // such rows count as below 100; a NULL value casts to NULL and is not updated.
        final String _query = "UPDATE MarkToDownload SET startfile=? , percentage_download=? WHERE CAST(percentage_download AS FLOAT) < 100 AND catalog_id=?";
        return _query;
      }
    };
    // The whole-table deletes have no placeholders, so their methods acquire, execute and release
    // without binding anything.
    this.__preparedStmtOfDeleteTableLibraryData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties LibraryData for every user and mode. deleteRecordLibraryDataOtherUser, by
        // contrast, keeps one user's rows.
        final String _query = "DELETE FROM LibraryData";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTableMarkToDownload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MarkToDownload";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTablePopPopSpots = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PopPopSpots";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTablePopTvServer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PopTvServer";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTableSeasonData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SeasonData";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTablePauseHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PauseHistory";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTablePauseHistory_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only the pause entries of one catalog_id. A NULL argument deletes nothing,
        // because catalog_id = NULL is never true in SQL.
        final String _query = "DELETE FROM PauseHistory where PauseHistory.catalog_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordLibraryData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the LibraryData rows of one catalog_publish_id. user_id is not part of the
        // filter, so rows with that id are removed for every user.
        final String _query = "DELETE FROM LibraryData WHERE catalog_publish_id =? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordLibraryDataOtherUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps only the given user's LibraryData by deleting every row whose user_id differs.
        // Rows with a NULL user_id survive, because NULL != x is not true in SQL. Passing null
        // deletes nothing, for the same reason.
        final String _query = "DELETE FROM LibraryData WHERE user_id !=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordMarkTitleOtherUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same rule applied to MarkToDownload: only rows with a non-NULL user_id that differs from
        // the argument are deleted.
        final String _query = "DELETE FROM MarkToDownload WHERE user_id !=?";
        return _query;
      }
    };
  }

  // Runs the REPLACE insert in its own transaction and returns the row id.
  // setTransactionSuccessful is reached only after the insert succeeds. If the adapter throws,
  // endTransaction in finally rolls the write back and the exception reaches the caller.
  @Override
  public long insert(final MarkToDownload entity) {
    // Throws if the caller is inside a suspending transaction, because this blocking begin/end
    // pair cannot take part in one. Every blocking method in this class starts with this check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMarkToDownload.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // PauseHistory insert, under the same transaction pattern. Because the table uses REPLACE, a
  // colliding row is swapped out rather than rejected, and the id of the stored row is returned.
  @Override
  public long insert(final PauseHistory entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPauseHistory.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // LibraryData uses INSERT OR IGNORE, so a colliding row yields -1 here and nothing changes.
  // Callers can test for -1 to learn whether the title was new.
  @Override
  public long insert(final LibraryData LibraryData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfLibraryData.insertAndReturnId(LibraryData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // PopPopSpots insert. A -1 result means the spot was already stored and the call changed
  // nothing.
  @Override
  public long insert(final PopPopSpots PopPopSpots) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPopPopSpots.insertAndReturnId(PopPopSpots);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // PopTvServer insert. As with the other IGNORE tables, a duplicate returns -1 and leaves the
  // existing server row as it was.
  @Override
  public long insert(final PopTvServer PopTvServer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPopTvServer.insertAndReturnId(PopTvServer);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // SeasonData insert under REPLACE semantics. The returned id belongs to the newly stored row,
  // even when it replaced an older one.
  @Override
  public long insert(final SeasonData SeasonData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSeasonData.insertAndReturnId(SeasonData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // TitleWatched insert. A duplicate returns -1, so the first recorded watch for a conflicting key
  // is the one kept.
  @Override
  public long insert(final TitleWatched mTitleWatched) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTitleWatched.insertAndReturnId(mTitleWatched);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Acquire, execute and release, the pattern shared by every write below. The statement is taken
  // before the transaction starts and returned in finally after endTransaction, so it goes back to
  // the cache even when execution throws. Without the release, later acquires would compile a new
  // statement on each call.
  @Override
  public void deleteTableMarkToDownload() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTableMarkToDownload.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTableMarkToDownload.release(_stmt);
    }
  }

  // Binds the eight placeholders of the marked-title update: the seven new values in column order,
  // then catalogue_id last as the WHERE key, even though catalogue_id is the first parameter. A
  // null value writes SQL NULL; it does not keep the old value.
  @Override
  public void updateMarkedtitle(final String catalogue_id, final String title,
      final int startfile, final String totalfile, final String name_of_key,
      final String date_of_deletion, final String name_of_fragment, final String watch_party_selected) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMarkedtitle.acquire();
    // _argIndex holds the placeholder number and is set explicitly before every bind. Moving a
    // block is harmless as long as the number assigned to it stays correct.
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    // startfile is an int parameter bound as a number, so this method cannot write NULL into
    // startfile.
    _stmt.bindLong(_argIndex, startfile);
    _argIndex = 3;
    if (totalfile == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, totalfile);
    }
    _argIndex = 4;
    if (name_of_key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name_of_key);
    }
    _argIndex = 5;
    if (date_of_deletion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date_of_deletion);
    }
    _argIndex = 6;
    if (name_of_fragment == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name_of_fragment);
    }
    _argIndex = 7;
    if (watch_party_selected == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, watch_party_selected);
    }
    // catalogue_id is the eighth placeholder, the WHERE key. A null here matches no row, so the
    // update changes nothing.
    _argIndex = 8;
    if (catalogue_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, catalogue_id);
    }
    // The update runs inside a transaction. Room notifies observers of MarkToDownload, such as
    // getMarkedTitle's LiveData and the Flowables, once the transaction ends.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMarkedtitle.release(_stmt);
    }
  }

  // Binds the date, the watch-list flag, then the catalogue_published_id key. No row is created
  // when the id is absent, so the title must already be in LibraryData for the flag to take
  // effect.
  @Override
  public void updateAddWatchList(final String date,
      final String isSelectedString, final String catalogue_published_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAddWatchList.acquire();
    int _argIndex = 1;
    if (date == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, date);
    }
    _argIndex = 2;
    if (isSelectedString == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isSelectedString);
    }
    _argIndex = 3;
    if (catalogue_published_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, catalogue_published_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAddWatchList.release(_stmt);
    }
  }

  // Parameters are bound in declaration order, which here matches the placeholder order: five new
  // values, then catalogue_published_id as the key. Passing null for any value writes SQL NULL
  // rather than keeping the old content.
  @Override
  public void updateLibraryData(final String serverJSOn, final String type,
      final String titleId, final String season_id, final String watch_party_selected,
      final String catalogue_published_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLibraryData.acquire();
    int _argIndex = 1;
    if (serverJSOn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serverJSOn);
    }
    _argIndex = 2;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex = 3;
    if (titleId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, titleId);
    }
    _argIndex = 4;
    if (season_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, season_id);
    }
    _argIndex = 5;
    if (watch_party_selected == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, watch_party_selected);
    }
    _argIndex = 6;
    if (catalogue_published_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, catalogue_published_id);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the affected row count, which is discarded here. Callers
      // cannot tell from this method whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLibraryData.release(_stmt);
    }
  }

  // Clears LibraryData in one statement and one transaction. Observers of LibraryData, such as
  // getAddedInWatchList, are refreshed afterwards and receive empty lists.
  @Override
  public void deleteTableLibraryData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTableLibraryData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTableLibraryData.release(_stmt);
    }
  }

  // Deletes one title's LibraryData rows. A null argument binds NULL, which matches no row, so
  // nothing is deleted.
  @Override
  public void deleteRecordLibraryData(final String catalog_publish_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordLibraryData.acquire();
    int _argIndex = 1;
    if (catalog_publish_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, catalog_publish_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecordLibraryData.release(_stmt);
    }
  }

  // Resets the download and section state for LibraryData rows of one titleId. The SQL sets
  // downloaded before section, which is why the binds below do not follow the parameter order.
  @Override
  public void resetInsertedtitleID(final String section, final String isDownloaded,
      final String titleId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetInsertedtitleID.acquire();
    // Placeholder 1 is downloaded and 2 is section, so isDownloaded is bound before section even
    // though section is the first parameter.
    int _argIndex = 1;
    if (isDownloaded == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isDownloaded);
    }
    _argIndex = 2;
    if (section == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, section);
    }
    _argIndex = 3;
    if (isDownloaded == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isDownloaded);
    }
    _argIndex = 4;
    // The titleId key is bound last. Because IN holds a single placeholder, it matches one titleId
    // exactly.
    if (titleId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, titleId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetInsertedtitleID.release(_stmt);
    }
  }

  // Same reset as resetInsertedtitleID, but it selects LibraryData rows by season_id. Every title
  // row in that season is affected.
  @Override
  public void resetInsertedtitleSeasion(final String section, final String isDownloaded,
      final String seasionid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetInsertedtitleSeasion.acquire();
    // Placeholder 1 (downloaded) takes isDownloaded and placeholder 2 (section) takes section,
    // matching the SET order rather than the parameter order.
    int _argIndex = 1;
    if (isDownloaded == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isDownloaded);
    }
    _argIndex = 2;
    if (section == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, section);
    }
    _argIndex = 3;
    if (isDownloaded == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isDownloaded);
    }
    _argIndex = 4;
    // The season key goes into placeholder 4 and, as with the titleId variant, matches one exact
    // season_id.
    if (seasionid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, seasionid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetInsertedtitleSeasion.release(_stmt);
    }
  }

  // Two placeholders: the flag, then the key. Matching MarkToDownload rows are not touched;
  // updateWatchPartyMarkToDownload makes that change in its own transaction.
  @Override
  public void updateWatchPartyLibraryData(final String is_watch_party,
      final String catalog_publish_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWatchPartyLibraryData.acquire();
    int _argIndex = 1;
    if (is_watch_party == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, is_watch_party);
    }
    _argIndex = 2;
    if (catalog_publish_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, catalog_publish_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWatchPartyLibraryData.release(_stmt);
    }
  }

  // Mirror of updateWatchPartyLibraryData for MarkToDownload. Each runs in a separate transaction,
  // so if only one of them is called, the two tables can hold different watch-party values for the
  // same title.
  @Override
  public void updateWatchPartyMarkToDownload(final String is_watch_party,
      final String catalog_publish_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWatchPartyMarkToDownload.acquire();
    int _argIndex = 1;
    if (is_watch_party == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, is_watch_party);
    }
    _argIndex = 2;
    if (catalog_publish_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, catalog_publish_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWatchPartyMarkToDownload.release(_stmt);
    }
  }

  // isDownloaded is bound first and section second, matching the SET order downloaded, section.
  // The catalog_publish_id key is third.
  @Override
  public void resetInsertedCatalogId(final String section, final String isDownloaded,
      final String catalog_publish_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetInsertedCatalogId.acquire();
    int _argIndex = 1;
    if (isDownloaded == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isDownloaded);
    }
    _argIndex = 2;
    if (section == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, section);
    }
    _argIndex = 3;
    if (catalog_publish_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, catalog_publish_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetInsertedCatalogId.release(_stmt);
    }
  }

  // The parameter list starts with cataloge_id, but the binds follow the SQL order: seek_progress,
  // player_window, video_url, then catalog_id. A NULL video_url or catalog_id matches no row, and
  // the update then changes nothing.
  @Override
  public void updateServerSeekProgress(final String cataloge_id, final String getVideo_url,
      final String seek_progress, final String player_window) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateServerSeekProgress.acquire();
    int _argIndex = 1;
    if (seek_progress == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, seek_progress);
    }
    _argIndex = 2;
    if (player_window == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, player_window);
    }
    _argIndex = 3;
    if (getVideo_url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, getVideo_url);
    }
    _argIndex = 4;
    if (cataloge_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, cataloge_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateServerSeekProgress.release(_stmt);
    }
  }

  // Parameters arrive as (server_json, popspotid, popspotname) but are bound as server_json,
  // popspotname, popspotid to match SET … WHERE popspots_id=?. Swapping two of these binds would
  // write the id into the name column.
  @Override
  public void updatePopspot(final String server_json, final String popspotid,
      final String popspotname) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePopspot.acquire();
    int _argIndex = 1;
    if (server_json == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, server_json);
    }
    _argIndex = 2;
    if (popspotname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, popspotname);
    }
    _argIndex = 3;
    if (popspotid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, popspotid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePopspot.release(_stmt);
    }
  }

  // Clears PopPopSpots. Afterwards getAllListPopPopSpots and the name search return empty lists
  // until spots are inserted again.
  @Override
  public void deleteTablePopPopSpots() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTablePopPopSpots.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTablePopPopSpots.release(_stmt);
    }
  }

  // Binds in declaration order, which matches the SQL: server, ssid, message, then the server_id
  // key. A server_id with no row makes the update a no-op.
  @Override
  public void updatePopTvServer(final String server, final String ssid, final String message,
      final String server_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePopTvServer.acquire();
    int _argIndex = 1;
    if (server == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, server);
    }
    _argIndex = 2;
    if (ssid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ssid);
    }
    _argIndex = 3;
    if (message == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, message);
    }
    _argIndex = 4;
    if (server_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, server_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePopTvServer.release(_stmt);
    }
  }

  // Clears PopTvServer. A later insert with the same values is no longer blocked by INSERT OR
  // IGNORE.
  @Override
  public void deleteTablePopTvServer() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTablePopTvServer.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTablePopTvServer.release(_stmt);
    }
  }

  // seasiontitle, label and episode_order fill the SET clause and titleid fills the WHERE. Since
  // the key is titleID, one call rewrites every season row of that title.
  @Override
  public void updateSeasonData(final String seasiontitle, final String label,
      final String episode_order, final String titleid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSeasonData.acquire();
    int _argIndex = 1;
    if (seasiontitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, seasiontitle);
    }
    _argIndex = 2;
    if (label == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, label);
    }
    _argIndex = 3;
    if (episode_order == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, episode_order);
    }
    _argIndex = 4;
    if (titleid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, titleid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSeasonData.release(_stmt);
    }
  }

  // Clears PauseHistory for all users and titles. It shares its compiled statement with
  // deleteAllPauseHistory.
  @Override
  public void deleteTablePauseHistory() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTablePauseHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTablePauseHistory.release(_stmt);
    }
  }

  // Overload that deletes only one catalog_id's entries through its own statement. It does not
  // touch PauseHistory rows of other catalogs.
  @Override
  public void deleteTablePauseHistory(final String catalog_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTablePauseHistory_1.acquire();
    int _argIndex = 1;
    if (catalog_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, catalog_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTablePauseHistory_1.release(_stmt);
    }
  }

  // Clears SeasonData for every title, user and mode.
  @Override
  public void deleteTableSeasonData() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTableSeasonData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTableSeasonData.release(_stmt);
    }
  }

  // Here startfile arrives as a String, unlike in updateMarkedtitle, and is bound as text.
  // Example: ('c1', '5', '62') sets startfile to '5' and percentage_download to '62' on c1 rows
  // whose current percentage casts below 100.
  @Override
  public void updateSepecificMarkedTitle(final String catalog_id, final String startfile,
      final String perecentag) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSepecificMarkedTitle.acquire();
    int _argIndex = 1;
    if (startfile == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, startfile);
    }
    _argIndex = 2;
    if (perecentag == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, perecentag);
    }
    _argIndex = 3;
    if (catalog_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, catalog_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSepecificMarkedTitle.release(_stmt);
    }
  }

  // Passes the user to keep; the statement removes everyone else's LibraryData. Rows with a NULL
  // user_id remain.
  @Override
  public void deleteRecordLibraryDataOtherUser(final String user_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordLibraryDataOtherUser.acquire();
    int _argIndex = 1;
    if (user_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, user_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecordLibraryDataOtherUser.release(_stmt);
    }
  }

  // Same keep-one-user deletion for MarkToDownload, in its own transaction, separate from the
  // LibraryData call.
  @Override
  public void deleteRecordMarkTitleOtherUser(final String user_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordMarkTitleOtherUser.acquire();
    int _argIndex = 1;
    if (user_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, user_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecordMarkTitleOtherUser.release(_stmt);
    }
  }

  // Has the same effect as deleteTablePauseHistory() because it acquires the same shared
  // statement, so the two can be used interchangeably.
  @Override
  public void deleteAllPauseHistory() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTablePauseHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTablePauseHistory.release(_stmt);
    }
  }

  // Binds the three arguments once, then returns a Flowable whose callable reruns this same bound
  // query every time MarkToDownload changes and emits a fresh list each time. No SQL runs until
  // the Flowable is subscribed.
  @Override
  public Flowable<List<MarkToDownload>> getMarkedTitleFlowData(final String user_id,
      final String catalog_publish_id, final String mode) {
    final String _sql = "SELECT * FROM MarkToDownload WHERE user_id =? AND catalog_publish_id =? AND mode =?";
    // Pooled query object with three argument slots. It must live as long as the Flowable, so it
    // is released in finalize below rather than after the first read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (catalog_publish_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catalog_publish_id);
    }
    _argIndex = 3;
    if (mode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mode);
    }
    // false means the read is not wrapped in a transaction. The table array is what the
    // invalidation tracker watches, so writes to other tables such as LibraryData do not trigger a
    // new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"MarkToDownload"}, new Callable<List<MarkToDownload>>() {
      @Override
      public List<MarkToDownload> call() throws Exception {
        // The cursor is closed after every run, while the bound statement is kept for the next
        // run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name on each run. getColumnIndexOrThrow throws if the table
          // lacks one of them, which fails this emission with an error.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfCatalogPublishId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_publish_id");
          final int _cursorIndexOfTitleID = CursorUtil.getColumnIndexOrThrow(_cursor, "titleID");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_id");
          final int _cursorIndexOfTotalfile = CursorUtil.getColumnIndexOrThrow(_cursor, "totalfile");
          final int _cursorIndexOfStartfile = CursorUtil.getColumnIndexOrThrow(_cursor, "startfile");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIswatchparty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_watch_party");
          final int _cursorIndexOfVideotype = CursorUtil.getColumnIndexOrThrow(_cursor, "videotype");
          final int _cursorIndexOfFilefolderpath = CursorUtil.getColumnIndexOrThrow(_cursor, "filefolderpath");
          final int _cursorIndexOfVideoserverurl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoserverurl");
          final int _cursorIndexOfPercentageDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage_download");
          final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
          final int _cursorIndexOfDateOfDeletion = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_deletion");
          final int _cursorIndexOfNameOfFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "name_of_fragment");
          final int _cursorIndexOfEncryption = CursorUtil.getColumnIndexOrThrow(_cursor, "encryption");
          final int _cursorIndexOfNameOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "name_of_key");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          // The list is sized to the row count. With no matching rows the Flowable emits an empty
          // list, not null.
          final List<MarkToDownload> _result = new ArrayList<MarkToDownload>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MarkToDownload _item;
            _item = new MarkToDownload();
            final int _tmpId;
            // id is read with getInt and no NULL check, so a NULL stored there comes back as 0.
            // startfile below is read the same way.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUser_id;
            // Each text column keeps NULL as null instead of an empty string, matching how the
            // insert adapter binds null fields.
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUser_id = null;
            } else {
              _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUser_id(_tmpUser_id);
            final String _tmpCatalog_publish_id;
            if (_cursor.isNull(_cursorIndexOfCatalogPublishId)) {
              _tmpCatalog_publish_id = null;
            } else {
              _tmpCatalog_publish_id = _cursor.getString(_cursorIndexOfCatalogPublishId);
            }
            _item.setCatalog_publish_id(_tmpCatalog_publish_id);
            final String _tmpTitleID;
            if (_cursor.isNull(_cursorIndexOfTitleID)) {
              _tmpTitleID = null;
            } else {
              _tmpTitleID = _cursor.getString(_cursorIndexOfTitleID);
            }
            _item.setTitleID(_tmpTitleID);
            final String _tmpSeason_id;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeason_id = null;
            } else {
              _tmpSeason_id = _cursor.getString(_cursorIndexOfSeasonId);
            }
            _item.setSeason_id(_tmpSeason_id);
            final String _tmpCatalog_id;
            if (_cursor.isNull(_cursorIndexOfCatalogId)) {
              _tmpCatalog_id = null;
            } else {
              _tmpCatalog_id = _cursor.getString(_cursorIndexOfCatalogId);
            }
            _item.setCatalog_id(_tmpCatalog_id);
            final String _tmpTotalfile;
            if (_cursor.isNull(_cursorIndexOfTotalfile)) {
              _tmpTotalfile = null;
            } else {
              _tmpTotalfile = _cursor.getString(_cursorIndexOfTotalfile);
            }
            _item.setTotalfile(_tmpTotalfile);
            final int _tmpStartfile;
            _tmpStartfile = _cursor.getInt(_cursorIndexOfStartfile);
            _item.setStartfile(_tmpStartfile);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpIswatchparty;
            if (_cursor.isNull(_cursorIndexOfIswatchparty)) {
              _tmpIswatchparty = null;
            } else {
              _tmpIswatchparty = _cursor.getString(_cursorIndexOfIswatchparty);
            }
            _item.setIswatchparty(_tmpIswatchparty);
            final String _tmpVideotype;
            if (_cursor.isNull(_cursorIndexOfVideotype)) {
              _tmpVideotype = null;
            } else {
              _tmpVideotype = _cursor.getString(_cursorIndexOfVideotype);
            }
            _item.setVideotype(_tmpVideotype);
            final String _tmpFilefolderpath;
            if (_cursor.isNull(_cursorIndexOfFilefolderpath)) {
              _tmpFilefolderpath = null;
            } else {
              _tmpFilefolderpath = _cursor.getString(_cursorIndexOfFilefolderpath);
            }
            _item.setFilefolderpath(_tmpFilefolderpath);
            final String _tmpVideoserverurl;
            if (_cursor.isNull(_cursorIndexOfVideoserverurl)) {
              _tmpVideoserverurl = null;
            } else {
              _tmpVideoserverurl = _cursor.getString(_cursorIndexOfVideoserverurl);
            }
            _item.setVideoserverurl(_tmpVideoserverurl);
            final String _tmpPercentage_download;
            if (_cursor.isNull(_cursorIndexOfPercentageDownload)) {
              _tmpPercentage_download = null;
            } else {
              _tmpPercentage_download = _cursor.getString(_cursorIndexOfPercentageDownload);
            }
            _item.setPercentage_download(_tmpPercentage_download);
            final String _tmpFiletype;
            if (_cursor.isNull(_cursorIndexOfFiletype)) {
              _tmpFiletype = null;
            } else {
              _tmpFiletype = _cursor.getString(_cursorIndexOfFiletype);
            }
            _item.setFiletype(_tmpFiletype);
            final String _tmpDate_of_deletion;
            if (_cursor.isNull(_cursorIndexOfDateOfDeletion)) {
              _tmpDate_of_deletion = null;
            } else {
              _tmpDate_of_deletion = _cursor.getString(_cursorIndexOfDateOfDeletion);
            }
            _item.setDate_of_deletion(_tmpDate_of_deletion);
            final String _tmpName_of_fragment;
            if (_cursor.isNull(_cursorIndexOfNameOfFragment)) {
              _tmpName_of_fragment = null;
            } else {
              _tmpName_of_fragment = _cursor.getString(_cursorIndexOfNameOfFragment);
            }
            _item.setName_of_fragment(_tmpName_of_fragment);
            final String _tmpEncryption;
            if (_cursor.isNull(_cursorIndexOfEncryption)) {
              _tmpEncryption = null;
            } else {
              _tmpEncryption = _cursor.getString(_cursorIndexOfEncryption);
            }
            _item.setEncryption(_tmpEncryption);
            final String _tmpName_of_key;
            if (_cursor.isNull(_cursorIndexOfNameOfKey)) {
              _tmpName_of_key = null;
            } else {
              _tmpName_of_key = _cursor.getString(_cursorIndexOfNameOfKey);
            }
            _item.setName_of_key(_tmpName_of_key);
            final String _tmpMode;
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmpMode = null;
            } else {
              _tmpMode = _cursor.getString(_cursorIndexOfMode);
            }
            _item.setMode(_tmpMode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when the callable itself is garbage-collected, since every
      // rerun needs the bound statement. When that happens depends on the collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same query and mapping as getMarkedTitleFlowData, but as LiveData. The invalidation tracker
  // reruns it on a background executor when MarkToDownload changes while the LiveData has an
  // active observer.
  @Override
  public LiveData<List<MarkToDownload>> getMarkedTitle(final String user_id,
      final String catalog_publish_id, final String mode) {
    final String _sql = "SELECT * FROM MarkToDownload WHERE user_id =? AND catalog_publish_id =? AND mode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (catalog_publish_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catalog_publish_id);
    }
    _argIndex = 3;
    if (mode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mode);
    }
    // Again only MarkToDownload is observed and the read is not put in a transaction. A change to
    // PauseHistory or LibraryData leaves this LiveData's value as it is.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MarkToDownload"}, false, new Callable<List<MarkToDownload>>() {
      @Override
      public List<MarkToDownload> call() throws Exception {
        // Runs again on each invalidation with the same bound arguments. To query a different user
        // or mode, the caller must request a new LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfCatalogPublishId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_publish_id");
          final int _cursorIndexOfTitleID = CursorUtil.getColumnIndexOrThrow(_cursor, "titleID");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_id");
          final int _cursorIndexOfTotalfile = CursorUtil.getColumnIndexOrThrow(_cursor, "totalfile");
          final int _cursorIndexOfStartfile = CursorUtil.getColumnIndexOrThrow(_cursor, "startfile");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIswatchparty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_watch_party");
          final int _cursorIndexOfVideotype = CursorUtil.getColumnIndexOrThrow(_cursor, "videotype");
          final int _cursorIndexOfFilefolderpath = CursorUtil.getColumnIndexOrThrow(_cursor, "filefolderpath");
          final int _cursorIndexOfVideoserverurl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoserverurl");
          final int _cursorIndexOfPercentageDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage_download");
          final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
          final int _cursorIndexOfDateOfDeletion = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_deletion");
          final int _cursorIndexOfNameOfFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "name_of_fragment");
          final int _cursorIndexOfEncryption = CursorUtil.getColumnIndexOrThrow(_cursor, "encryption");
          final int _cursorIndexOfNameOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "name_of_key");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final List<MarkToDownload> _result = new ArrayList<MarkToDownload>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MarkToDownload _item;
            _item = new MarkToDownload();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUser_id;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUser_id = null;
            } else {
              _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUser_id(_tmpUser_id);
            final String _tmpCatalog_publish_id;
            if (_cursor.isNull(_cursorIndexOfCatalogPublishId)) {
              _tmpCatalog_publish_id = null;
            } else {
              _tmpCatalog_publish_id = _cursor.getString(_cursorIndexOfCatalogPublishId);
            }
            _item.setCatalog_publish_id(_tmpCatalog_publish_id);
            final String _tmpTitleID;
            if (_cursor.isNull(_cursorIndexOfTitleID)) {
              _tmpTitleID = null;
            } else {
              _tmpTitleID = _cursor.getString(_cursorIndexOfTitleID);
            }
            _item.setTitleID(_tmpTitleID);
            final String _tmpSeason_id;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeason_id = null;
            } else {
              _tmpSeason_id = _cursor.getString(_cursorIndexOfSeasonId);
            }
            _item.setSeason_id(_tmpSeason_id);
            final String _tmpCatalog_id;
            if (_cursor.isNull(_cursorIndexOfCatalogId)) {
              _tmpCatalog_id = null;
            } else {
              _tmpCatalog_id = _cursor.getString(_cursorIndexOfCatalogId);
            }
            _item.setCatalog_id(_tmpCatalog_id);
            final String _tmpTotalfile;
            if (_cursor.isNull(_cursorIndexOfTotalfile)) {
              _tmpTotalfile = null;
            } else {
              _tmpTotalfile = _cursor.getString(_cursorIndexOfTotalfile);
            }
            _item.setTotalfile(_tmpTotalfile);
            final int _tmpStartfile;
            _tmpStartfile = _cursor.getInt(_cursorIndexOfStartfile);
            _item.setStartfile(_tmpStartfile);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpIswatchparty;
            if (_cursor.isNull(_cursorIndexOfIswatchparty)) {
              _tmpIswatchparty = null;
            } else {
              _tmpIswatchparty = _cursor.getString(_cursorIndexOfIswatchparty);
            }
            _item.setIswatchparty(_tmpIswatchparty);
            final String _tmpVideotype;
            if (_cursor.isNull(_cursorIndexOfVideotype)) {
              _tmpVideotype = null;
            } else {
              _tmpVideotype = _cursor.getString(_cursorIndexOfVideotype);
            }
            _item.setVideotype(_tmpVideotype);
            final String _tmpFilefolderpath;
            if (_cursor.isNull(_cursorIndexOfFilefolderpath)) {
              _tmpFilefolderpath = null;
            } else {
              _tmpFilefolderpath = _cursor.getString(_cursorIndexOfFilefolderpath);
            }
            _item.setFilefolderpath(_tmpFilefolderpath);
            final String _tmpVideoserverurl;
            if (_cursor.isNull(_cursorIndexOfVideoserverurl)) {
              _tmpVideoserverurl = null;
            } else {
              _tmpVideoserverurl = _cursor.getString(_cursorIndexOfVideoserverurl);
            }
            _item.setVideoserverurl(_tmpVideoserverurl);
            final String _tmpPercentage_download;
            if (_cursor.isNull(_cursorIndexOfPercentageDownload)) {
              _tmpPercentage_download = null;
            } else {
              _tmpPercentage_download = _cursor.getString(_cursorIndexOfPercentageDownload);
            }
            _item.setPercentage_download(_tmpPercentage_download);
            final String _tmpFiletype;
            if (_cursor.isNull(_cursorIndexOfFiletype)) {
              _tmpFiletype = null;
            } else {
              _tmpFiletype = _cursor.getString(_cursorIndexOfFiletype);
            }
            _item.setFiletype(_tmpFiletype);
            final String _tmpDate_of_deletion;
            if (_cursor.isNull(_cursorIndexOfDateOfDeletion)) {
              _tmpDate_of_deletion = null;
            } else {
              _tmpDate_of_deletion = _cursor.getString(_cursorIndexOfDateOfDeletion);
            }
            _item.setDate_of_deletion(_tmpDate_of_deletion);
            final String _tmpName_of_fragment;
            if (_cursor.isNull(_cursorIndexOfNameOfFragment)) {
              _tmpName_of_fragment = null;
            } else {
              _tmpName_of_fragment = _cursor.getString(_cursorIndexOfNameOfFragment);
            }
            _item.setName_of_fragment(_tmpName_of_fragment);
            final String _tmpEncryption;
            if (_cursor.isNull(_cursorIndexOfEncryption)) {
              _tmpEncryption = null;
            } else {
              _tmpEncryption = _cursor.getString(_cursorIndexOfEncryption);
            }
            _item.setEncryption(_tmpEncryption);
            final String _tmpName_of_key;
            if (_cursor.isNull(_cursorIndexOfNameOfKey)) {
              _tmpName_of_key = null;
            } else {
              _tmpName_of_key = _cursor.getString(_cursorIndexOfNameOfKey);
            }
            _item.setName_of_key(_tmpName_of_key);
            final String _tmpMode;
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmpMode = null;
            } else {
              _tmpMode = _cursor.getString(_cursorIndexOfMode);
            }
            _item.setMode(_tmpMode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking, one-shot form of the same query. It reads on the calling thread, which Room rejects
  // on the main thread unless main-thread queries were allowed for the database.
  @Override
  public List<MarkToDownload> getMarkedTitleArrayList(final String user_id,
      final String catalog_publish_id, final String mode) {
    final String _sql = "SELECT * FROM MarkToDownload WHERE user_id =? AND catalog_publish_id =? AND mode =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (catalog_publish_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catalog_publish_id);
    }
    _argIndex = 3;
    if (mode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mode);
    }
    // The suspending-transaction check runs after binding and before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCatalogPublishId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_publish_id");
      final int _cursorIndexOfTitleID = CursorUtil.getColumnIndexOrThrow(_cursor, "titleID");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_id");
      final int _cursorIndexOfTotalfile = CursorUtil.getColumnIndexOrThrow(_cursor, "totalfile");
      final int _cursorIndexOfStartfile = CursorUtil.getColumnIndexOrThrow(_cursor, "startfile");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIswatchparty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_watch_party");
      final int _cursorIndexOfVideotype = CursorUtil.getColumnIndexOrThrow(_cursor, "videotype");
      final int _cursorIndexOfFilefolderpath = CursorUtil.getColumnIndexOrThrow(_cursor, "filefolderpath");
      final int _cursorIndexOfVideoserverurl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoserverurl");
      final int _cursorIndexOfPercentageDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage_download");
      final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
      final int _cursorIndexOfDateOfDeletion = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_deletion");
      final int _cursorIndexOfNameOfFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "name_of_fragment");
      final int _cursorIndexOfEncryption = CursorUtil.getColumnIndexOrThrow(_cursor, "encryption");
      final int _cursorIndexOfNameOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "name_of_key");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final List<MarkToDownload> _result = new ArrayList<MarkToDownload>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarkToDownload _item;
        _item = new MarkToDownload();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpCatalog_publish_id;
        if (_cursor.isNull(_cursorIndexOfCatalogPublishId)) {
          _tmpCatalog_publish_id = null;
        } else {
          _tmpCatalog_publish_id = _cursor.getString(_cursorIndexOfCatalogPublishId);
        }
        _item.setCatalog_publish_id(_tmpCatalog_publish_id);
        final String _tmpTitleID;
        if (_cursor.isNull(_cursorIndexOfTitleID)) {
          _tmpTitleID = null;
        } else {
          _tmpTitleID = _cursor.getString(_cursorIndexOfTitleID);
        }
        _item.setTitleID(_tmpTitleID);
        final String _tmpSeason_id;
        if (_cursor.isNull(_cursorIndexOfSeasonId)) {
          _tmpSeason_id = null;
        } else {
          _tmpSeason_id = _cursor.getString(_cursorIndexOfSeasonId);
        }
        _item.setSeason_id(_tmpSeason_id);
        final String _tmpCatalog_id;
        if (_cursor.isNull(_cursorIndexOfCatalogId)) {
          _tmpCatalog_id = null;
        } else {
          _tmpCatalog_id = _cursor.getString(_cursorIndexOfCatalogId);
        }
        _item.setCatalog_id(_tmpCatalog_id);
        final String _tmpTotalfile;
        if (_cursor.isNull(_cursorIndexOfTotalfile)) {
          _tmpTotalfile = null;
        } else {
          _tmpTotalfile = _cursor.getString(_cursorIndexOfTotalfile);
        }
        _item.setTotalfile(_tmpTotalfile);
        final int _tmpStartfile;
        _tmpStartfile = _cursor.getInt(_cursorIndexOfStartfile);
        _item.setStartfile(_tmpStartfile);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpIswatchparty;
        if (_cursor.isNull(_cursorIndexOfIswatchparty)) {
          _tmpIswatchparty = null;
        } else {
          _tmpIswatchparty = _cursor.getString(_cursorIndexOfIswatchparty);
        }
        _item.setIswatchparty(_tmpIswatchparty);
        final String _tmpVideotype;
        if (_cursor.isNull(_cursorIndexOfVideotype)) {
          _tmpVideotype = null;
        } else {
          _tmpVideotype = _cursor.getString(_cursorIndexOfVideotype);
        }
        _item.setVideotype(_tmpVideotype);
        final String _tmpFilefolderpath;
        if (_cursor.isNull(_cursorIndexOfFilefolderpath)) {
          _tmpFilefolderpath = null;
        } else {
          _tmpFilefolderpath = _cursor.getString(_cursorIndexOfFilefolderpath);
        }
        _item.setFilefolderpath(_tmpFilefolderpath);
        final String _tmpVideoserverurl;
        if (_cursor.isNull(_cursorIndexOfVideoserverurl)) {
          _tmpVideoserverurl = null;
        } else {
          _tmpVideoserverurl = _cursor.getString(_cursorIndexOfVideoserverurl);
        }
        _item.setVideoserverurl(_tmpVideoserverurl);
        final String _tmpPercentage_download;
        if (_cursor.isNull(_cursorIndexOfPercentageDownload)) {
          _tmpPercentage_download = null;
        } else {
          _tmpPercentage_download = _cursor.getString(_cursorIndexOfPercentageDownload);
        }
        _item.setPercentage_download(_tmpPercentage_download);
        final String _tmpFiletype;
        if (_cursor.isNull(_cursorIndexOfFiletype)) {
          _tmpFiletype = null;
        } else {
          _tmpFiletype = _cursor.getString(_cursorIndexOfFiletype);
        }
        _item.setFiletype(_tmpFiletype);
        final String _tmpDate_of_deletion;
        if (_cursor.isNull(_cursorIndexOfDateOfDeletion)) {
          _tmpDate_of_deletion = null;
        } else {
          _tmpDate_of_deletion = _cursor.getString(_cursorIndexOfDateOfDeletion);
        }
        _item.setDate_of_deletion(_tmpDate_of_deletion);
        final String _tmpName_of_fragment;
        if (_cursor.isNull(_cursorIndexOfNameOfFragment)) {
          _tmpName_of_fragment = null;
        } else {
          _tmpName_of_fragment = _cursor.getString(_cursorIndexOfNameOfFragment);
        }
        _item.setName_of_fragment(_tmpName_of_fragment);
        final String _tmpEncryption;
        if (_cursor.isNull(_cursorIndexOfEncryption)) {
          _tmpEncryption = null;
        } else {
          _tmpEncryption = _cursor.getString(_cursorIndexOfEncryption);
        }
        _item.setEncryption(_tmpEncryption);
        final String _tmpName_of_key;
        if (_cursor.isNull(_cursorIndexOfNameOfKey)) {
          _tmpName_of_key = null;
        } else {
          _tmpName_of_key = _cursor.getString(_cursorIndexOfNameOfKey);
        }
        _item.setName_of_key(_tmpName_of_key);
        final String _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getString(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released, and both happen in finally,
      // so the statement returns to the pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Emits one MarkToDownload per season_id for the given user and mode, ordered by id, and
  // re-emits on any MarkToDownload change.
  @Override
  public Flowable<List<MarkToDownload>> getMarkedTitleSQL(final String userID, final String mode) {
    // With SELECT * and GROUP BY, SQLite fills the non-grouped columns from one row of each group,
    // and the query does not fix which row. All rows with a NULL season_id form a single group.
    final String _sql = "SELECT * FROM MarkToDownload WHERE user_id=? AND mode=? GROUP BY season_id order by id ASC" ;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    _argIndex = 2;
    if (mode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mode);
    }
    // Only MarkToDownload is watched, as in the other Flowable. The statement stays bound for
    // reruns and is released in finalize.
    return RxRoom.createFlowable(__db, false, new String[]{"MarkToDownload"}, new Callable<List<MarkToDownload>>() {
      @Override
      public List<MarkToDownload> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfCatalogPublishId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_publish_id");
          final int _cursorIndexOfTitleID = CursorUtil.getColumnIndexOrThrow(_cursor, "titleID");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_id");
          final int _cursorIndexOfTotalfile = CursorUtil.getColumnIndexOrThrow(_cursor, "totalfile");
          final int _cursorIndexOfStartfile = CursorUtil.getColumnIndexOrThrow(_cursor, "startfile");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIswatchparty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_watch_party");
          final int _cursorIndexOfVideotype = CursorUtil.getColumnIndexOrThrow(_cursor, "videotype");
          final int _cursorIndexOfFilefolderpath = CursorUtil.getColumnIndexOrThrow(_cursor, "filefolderpath");
          final int _cursorIndexOfVideoserverurl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoserverurl");
          final int _cursorIndexOfPercentageDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage_download");
          final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
          final int _cursorIndexOfDateOfDeletion = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_deletion");
          final int _cursorIndexOfNameOfFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "name_of_fragment");
          final int _cursorIndexOfEncryption = CursorUtil.getColumnIndexOrThrow(_cursor, "encryption");
          final int _cursorIndexOfNameOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "name_of_key");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final List<MarkToDownload> _result = new ArrayList<MarkToDownload>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MarkToDownload _item;
            _item = new MarkToDownload();
            // getInt is passed straight to the setter. A NULL id still reads as 0, the same as in
            // the variants that use temporaries.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            final String _tmpUser_id;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUser_id = null;
            } else {
              _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUser_id(_tmpUser_id);
            final String _tmpCatalog_publish_id;
            if (_cursor.isNull(_cursorIndexOfCatalogPublishId)) {
              _tmpCatalog_publish_id = null;
            } else {
              _tmpCatalog_publish_id = _cursor.getString(_cursorIndexOfCatalogPublishId);
            }
            _item.setCatalog_publish_id(_tmpCatalog_publish_id);
            final String _tmpTitleID;
            if (_cursor.isNull(_cursorIndexOfTitleID)) {
              _tmpTitleID = null;
            } else {
              _tmpTitleID = _cursor.getString(_cursorIndexOfTitleID);
            }
            _item.setTitleID(_tmpTitleID);
            final String _tmpSeason_id;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeason_id = null;
            } else {
              _tmpSeason_id = _cursor.getString(_cursorIndexOfSeasonId);
            }
            _item.setSeason_id(_tmpSeason_id);
            final String _tmpCatalog_id;
            if (_cursor.isNull(_cursorIndexOfCatalogId)) {
              _tmpCatalog_id = null;
            } else {
              _tmpCatalog_id = _cursor.getString(_cursorIndexOfCatalogId);
            }
            _item.setCatalog_id(_tmpCatalog_id);
            final String _tmpTotalfile;
            if (_cursor.isNull(_cursorIndexOfTotalfile)) {
              _tmpTotalfile = null;
            } else {
              _tmpTotalfile = _cursor.getString(_cursorIndexOfTotalfile);
            }
            _item.setTotalfile(_tmpTotalfile);
            _item.setStartfile(_cursor.getInt(_cursorIndexOfStartfile));
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpIswatchparty;
            if (_cursor.isNull(_cursorIndexOfIswatchparty)) {
              _tmpIswatchparty = null;
            } else {
              _tmpIswatchparty = _cursor.getString(_cursorIndexOfIswatchparty);
            }
            _item.setIswatchparty(_tmpIswatchparty);
            final String _tmpVideotype;
            if (_cursor.isNull(_cursorIndexOfVideotype)) {
              _tmpVideotype = null;
            } else {
              _tmpVideotype = _cursor.getString(_cursorIndexOfVideotype);
            }
            _item.setVideotype(_tmpVideotype);
            final String _tmpFilefolderpath;
            if (_cursor.isNull(_cursorIndexOfFilefolderpath)) {
              _tmpFilefolderpath = null;
            } else {
              _tmpFilefolderpath = _cursor.getString(_cursorIndexOfFilefolderpath);
            }
            _item.setFilefolderpath(_tmpFilefolderpath);
            final String _tmpVideoserverurl;
            if (_cursor.isNull(_cursorIndexOfVideoserverurl)) {
              _tmpVideoserverurl = null;
            } else {
              _tmpVideoserverurl = _cursor.getString(_cursorIndexOfVideoserverurl);
            }
            _item.setVideoserverurl(_tmpVideoserverurl);
            final String _tmpPercentage_download;
            if (_cursor.isNull(_cursorIndexOfPercentageDownload)) {
              _tmpPercentage_download = null;
            } else {
              _tmpPercentage_download = _cursor.getString(_cursorIndexOfPercentageDownload);
            }
            _item.setPercentage_download(_tmpPercentage_download);
            final String _tmpFiletype;
            if (_cursor.isNull(_cursorIndexOfFiletype)) {
              _tmpFiletype = null;
            } else {
              _tmpFiletype = _cursor.getString(_cursorIndexOfFiletype);
            }
            _item.setFiletype(_tmpFiletype);
            final String _tmpDate_of_deletion;
            if (_cursor.isNull(_cursorIndexOfDateOfDeletion)) {
              _tmpDate_of_deletion = null;
            } else {
              _tmpDate_of_deletion = _cursor.getString(_cursorIndexOfDateOfDeletion);
            }
            _item.setDate_of_deletion(_tmpDate_of_deletion);
            final String _tmpName_of_fragment;
            if (_cursor.isNull(_cursorIndexOfNameOfFragment)) {
              _tmpName_of_fragment = null;
            } else {
              _tmpName_of_fragment = _cursor.getString(_cursorIndexOfNameOfFragment);
            }
            _item.setName_of_fragment(_tmpName_of_fragment);
            final String _tmpEncryption;
            if (_cursor.isNull(_cursorIndexOfEncryption)) {
              _tmpEncryption = null;
            } else {
              _tmpEncryption = _cursor.getString(_cursorIndexOfEncryption);
            }
            _item.setEncryption(_tmpEncryption);
            final String _tmpName_of_key;
            if (_cursor.isNull(_cursorIndexOfNameOfKey)) {
              _tmpName_of_key = null;
            } else {
              _tmpName_of_key = _cursor.getString(_cursorIndexOfNameOfKey);
            }
            _item.setName_of_key(_tmpName_of_key);
            final String _tmpMode;
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmpMode = null;
            } else {
              _tmpMode = _cursor.getString(_cursorIndexOfMode);
            }
            _item.setMode(_tmpMode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads every MarkToDownload row for all users and modes, lowest id first, as a one-shot
  // blocking list.
  @Override
  public List<MarkToDownload> getMarkedTitleOderByID() {
    // No arguments, so the pooled query is acquired with zero slots and nothing is bound.
    final String _sql = "SELECT * FROM MarkToDownload ORDER by id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCatalogPublishId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_publish_id");
      final int _cursorIndexOfTitleID = CursorUtil.getColumnIndexOrThrow(_cursor, "titleID");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_id");
      final int _cursorIndexOfTotalfile = CursorUtil.getColumnIndexOrThrow(_cursor, "totalfile");
      final int _cursorIndexOfStartfile = CursorUtil.getColumnIndexOrThrow(_cursor, "startfile");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfIswatchparty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_watch_party");
      final int _cursorIndexOfVideotype = CursorUtil.getColumnIndexOrThrow(_cursor, "videotype");
      final int _cursorIndexOfFilefolderpath = CursorUtil.getColumnIndexOrThrow(_cursor, "filefolderpath");
      final int _cursorIndexOfVideoserverurl = CursorUtil.getColumnIndexOrThrow(_cursor, "videoserverurl");
      final int _cursorIndexOfPercentageDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage_download");
      final int _cursorIndexOfFiletype = CursorUtil.getColumnIndexOrThrow(_cursor, "filetype");
      final int _cursorIndexOfDateOfDeletion = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_deletion");
      final int _cursorIndexOfNameOfFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "name_of_fragment");
      final int _cursorIndexOfEncryption = CursorUtil.getColumnIndexOrThrow(_cursor, "encryption");
      final int _cursorIndexOfNameOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "name_of_key");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final List<MarkToDownload> _result = new ArrayList<MarkToDownload>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarkToDownload _item;
        _item = new MarkToDownload();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpCatalog_publish_id;
        if (_cursor.isNull(_cursorIndexOfCatalogPublishId)) {
          _tmpCatalog_publish_id = null;
        } else {
          _tmpCatalog_publish_id = _cursor.getString(_cursorIndexOfCatalogPublishId);
        }
        _item.setCatalog_publish_id(_tmpCatalog_publish_id);
        final String _tmpTitleID;
        if (_cursor.isNull(_cursorIndexOfTitleID)) {
          _tmpTitleID = null;
        } else {
          _tmpTitleID = _cursor.getString(_cursorIndexOfTitleID);
        }
        _item.setTitleID(_tmpTitleID);
        final String _tmpSeason_id;
        if (_cursor.isNull(_cursorIndexOfSeasonId)) {
          _tmpSeason_id = null;
        } else {
          _tmpSeason_id = _cursor.getString(_cursorIndexOfSeasonId);
        }
        _item.setSeason_id(_tmpSeason_id);
        final String _tmpCatalog_id;
        if (_cursor.isNull(_cursorIndexOfCatalogId)) {
          _tmpCatalog_id = null;
        } else {
          _tmpCatalog_id = _cursor.getString(_cursorIndexOfCatalogId);
        }
        _item.setCatalog_id(_tmpCatalog_id);
        final String _tmpTotalfile;
        if (_cursor.isNull(_cursorIndexOfTotalfile)) {
          _tmpTotalfile = null;
        } else {
          _tmpTotalfile = _cursor.getString(_cursorIndexOfTotalfile);
        }
        _item.setTotalfile(_tmpTotalfile);
        _item.setStartfile(_cursor.getInt(_cursorIndexOfStartfile));
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpIswatchparty;
        if (_cursor.isNull(_cursorIndexOfIswatchparty)) {
          _tmpIswatchparty = null;
        } else {
          _tmpIswatchparty = _cursor.getString(_cursorIndexOfIswatchparty);
        }
        _item.setIswatchparty(_tmpIswatchparty);
        final String _tmpVideotype;
        if (_cursor.isNull(_cursorIndexOfVideotype)) {
          _tmpVideotype = null;
        } else {
          _tmpVideotype = _cursor.getString(_cursorIndexOfVideotype);
        }
        _item.setVideotype(_tmpVideotype);
        final String _tmpFilefolderpath;
        if (_cursor.isNull(_cursorIndexOfFilefolderpath)) {
          _tmpFilefolderpath = null;
        } else {
          _tmpFilefolderpath = _cursor.getString(_cursorIndexOfFilefolderpath);
        }
        _item.setFilefolderpath(_tmpFilefolderpath);
        final String _tmpVideoserverurl;
        if (_cursor.isNull(_cursorIndexOfVideoserverurl)) {
          _tmpVideoserverurl = null;
        } else {
          _tmpVideoserverurl = _cursor.getString(_cursorIndexOfVideoserverurl);
        }
        _item.setVideoserverurl(_tmpVideoserverurl);
        final String _tmpPercentage_download;
        if (_cursor.isNull(_cursorIndexOfPercentageDownload)) {
          _tmpPercentage_download = null;
        } else {
          _tmpPercentage_download = _cursor.getString(_cursorIndexOfPercentageDownload);
        }
        _item.setPercentage_download(_tmpPercentage_download);
        final String _tmpFiletype;
        if (_cursor.isNull(_cursorIndexOfFiletype)) {
          _tmpFiletype = null;
        } else {
          _tmpFiletype = _cursor.getString(_cursorIndexOfFiletype);
        }
        _item.setFiletype(_tmpFiletype);
        final String _tmpDate_of_deletion;
        if (_cursor.isNull(_cursorIndexOfDateOfDeletion)) {
          _tmpDate_of_deletion = null;
        } else {
          _tmpDate_of_deletion = _cursor.getString(_cursorIndexOfDateOfDeletion);
        }
        _item.setDate_of_deletion(_tmpDate_of_deletion);
        final String _tmpName_of_fragment;
        if (_cursor.isNull(_cursorIndexOfNameOfFragment)) {
          _tmpName_of_fragment = null;
        } else {
          _tmpName_of_fragment = _cursor.getString(_cursorIndexOfNameOfFragment);
        }
        _item.setName_of_fragment(_tmpName_of_fragment);
        final String _tmpEncryption;
        if (_cursor.isNull(_cursorIndexOfEncryption)) {
          _tmpEncryption = null;
        } else {
          _tmpEncryption = _cursor.getString(_cursorIndexOfEncryption);
        }
        _item.setEncryption(_tmpEncryption);
        final String _tmpName_of_key;
        if (_cursor.isNull(_cursorIndexOfNameOfKey)) {
          _tmpName_of_key = null;
        } else {
          _tmpName_of_key = _cursor.getString(_cursorIndexOfNameOfKey);
        }
        _item.setName_of_key(_tmpName_of_key);
        final String _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getString(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the open cursor directly, so the caller owns it and must close it. Rows come back in
  // id order with every column from SELECT *.
  @Override
  public Cursor getMarkedEpisodeCollections(final String season_id, final String mode) {
    final String _sql = "SELECT * FROM MarkToDownload WHERE season_id =? AND mode=?  ORDER by id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (season_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, season_id);
    }
    _argIndex = 2;
    if (mode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mode);
    }
    // __db.query runs at once on the calling thread. It skips the suspending-transaction check
    // that the list-returning methods make.
    final Cursor _tmpResult = __db.query(_statement);
    return _tmpResult;
  }

  // COUNT(*) without GROUP BY makes this an aggregate that returns exactly one row: the number of
  // MarkToDownload rows whose percentage_download is not the text '100', plus titleID and
  // catalog_id from one of those rows. Example: rows at '40', '100' and '75' give a count of 2.
  // NULL percentages are not counted. With no such rows, the count is 0 and both ids are NULL. The
  // caller closes the cursor.
  @Override
  public Cursor getMostLastSelectedTitle() {
    final String _sql = "SELECT titleID, catalog_id, COUNT(*) FROM MarkToDownload WHERE percentage_download!='100' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _tmpResult = __db.query(_statement);
    return _tmpResult;
  }

  // The parameters are (catalog_id, videourl), but video_url is bound first and catalog_id second,
  // following the SQL. Returns every matching PauseHistory row across users and modes; an empty
  // list means no position was stored.
  @Override
  public List<PauseHistory> getSelectedTitleSeekPosition(final String catalog_id,
      final String videourl) {
    final String _sql = "SELECT * FROM PauseHistory WHERE video_url=? AND catalog_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (videourl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videourl);
    }
    _argIndex = 2;
    if (catalog_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catalog_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_id");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfSeekProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_progress");
      final int _cursorIndexOfPlayerWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "player_window");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      // Sized to the match count. The list is empty, not null, when nothing matches.
      final List<PauseHistory> _result = new ArrayList<PauseHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PauseHistory _item;
        _item = new PauseHistory();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpVideo_url;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideo_url = null;
        } else {
          _tmpVideo_url = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _item.setVideo_url(_tmpVideo_url);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpCatalog_id;
        if (_cursor.isNull(_cursorIndexOfCatalogId)) {
          _tmpCatalog_id = null;
        } else {
          _tmpCatalog_id = _cursor.getString(_cursorIndexOfCatalogId);
        }
        _item.setCatalog_id(_tmpCatalog_id);
        final String _tmpSeason_id;
        if (_cursor.isNull(_cursorIndexOfSeasonId)) {
          _tmpSeason_id = null;
        } else {
          _tmpSeason_id = _cursor.getString(_cursorIndexOfSeasonId);
        }
        _item.setSeason_id(_tmpSeason_id);
        final String _tmpSeek_progress;
        if (_cursor.isNull(_cursorIndexOfSeekProgress)) {
          _tmpSeek_progress = null;
        } else {
          _tmpSeek_progress = _cursor.getString(_cursorIndexOfSeekProgress);
        }
        _item.setSeek_progress(_tmpSeek_progress);
        final String _tmpPlayer_window;
        if (_cursor.isNull(_cursorIndexOfPlayerWindow)) {
          _tmpPlayer_window = null;
        } else {
          _tmpPlayer_window = _cursor.getString(_cursorIndexOfPlayerWindow);
        }
        _item.setPlayer_window(_tmpPlayer_window);
        final String _tmpUpdated_time;
        if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
          _tmpUpdated_time = null;
        } else {
          _tmpUpdated_time = _cursor.getString(_cursorIndexOfUpdatedTime);
        }
        _item.setUpdated_time(_tmpUpdated_time);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getString(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists PauseHistory rows for one season_id and type, with no user or mode filter. Callers can
  // test the list for emptiness to learn whether any entry exists.
  @Override
  public List<PauseHistory> isPaushHistorySeries(final String season_id, final String type) {
    // season_id is bound first and type second, in the same order as the parameters.
    final String _sql = "SELECT * FROM PauseHistory WHERE season_id =? AND type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (season_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, season_id);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_id");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfSeekProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_progress");
      final int _cursorIndexOfPlayerWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "player_window");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final List<PauseHistory> _result = new ArrayList<PauseHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PauseHistory _item;
        _item = new PauseHistory();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpVideo_url;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideo_url = null;
        } else {
          _tmpVideo_url = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _item.setVideo_url(_tmpVideo_url);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpCatalog_id;
        if (_cursor.isNull(_cursorIndexOfCatalogId)) {
          _tmpCatalog_id = null;
        } else {
          _tmpCatalog_id = _cursor.getString(_cursorIndexOfCatalogId);
        }
        _item.setCatalog_id(_tmpCatalog_id);
        final String _tmpSeason_id;
        if (_cursor.isNull(_cursorIndexOfSeasonId)) {
          _tmpSeason_id = null;
        } else {
          _tmpSeason_id = _cursor.getString(_cursorIndexOfSeasonId);
        }
        _item.setSeason_id(_tmpSeason_id);
        final String _tmpSeek_progress;
        if (_cursor.isNull(_cursorIndexOfSeekProgress)) {
          _tmpSeek_progress = null;
        } else {
          _tmpSeek_progress = _cursor.getString(_cursorIndexOfSeekProgress);
        }
        _item.setSeek_progress(_tmpSeek_progress);
        final String _tmpPlayer_window;
        if (_cursor.isNull(_cursorIndexOfPlayerWindow)) {
          _tmpPlayer_window = null;
        } else {
          _tmpPlayer_window = _cursor.getString(_cursorIndexOfPlayerWindow);
        }
        _item.setPlayer_window(_tmpPlayer_window);
        final String _tmpUpdated_time;
        if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
          _tmpUpdated_time = null;
        } else {
          _tmpUpdated_time = _cursor.getString(_cursorIndexOfUpdatedTime);
        }
        _item.setUpdated_time(_tmpUpdated_time);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getString(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Filters only on catalog_id and maps rows the same way as the other two PauseHistory queries.
  @Override
  public List<PauseHistory> isPaushistoryForMovie(String catalog_id) {
    final String _sql = "SELECT * FROM PauseHistory WHERE catalog_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (catalog_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catalog_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_id");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfSeekProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_progress");
      final int _cursorIndexOfPlayerWindow = CursorUtil.getColumnIndexOrThrow(_cursor, "player_window");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final List<PauseHistory> _result = new ArrayList<PauseHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PauseHistory _item;
        _item = new PauseHistory();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpVideo_url;
        if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
          _tmpVideo_url = null;
        } else {
          _tmpVideo_url = _cursor.getString(_cursorIndexOfVideoUrl);
        }
        _item.setVideo_url(_tmpVideo_url);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpCatalog_id;
        if (_cursor.isNull(_cursorIndexOfCatalogId)) {
          _tmpCatalog_id = null;
        } else {
          _tmpCatalog_id = _cursor.getString(_cursorIndexOfCatalogId);
        }
        _item.setCatalog_id(_tmpCatalog_id);
        final String _tmpSeason_id;
        if (_cursor.isNull(_cursorIndexOfSeasonId)) {
          _tmpSeason_id = null;
        } else {
          _tmpSeason_id = _cursor.getString(_cursorIndexOfSeasonId);
        }
        _item.setSeason_id(_tmpSeason_id);
        final String _tmpSeek_progress;
        if (_cursor.isNull(_cursorIndexOfSeekProgress)) {
          _tmpSeek_progress = null;
        } else {
          _tmpSeek_progress = _cursor.getString(_cursorIndexOfSeekProgress);
        }
        _item.setSeek_progress(_tmpSeek_progress);
        final String _tmpPlayer_window;
        if (_cursor.isNull(_cursorIndexOfPlayerWindow)) {
          _tmpPlayer_window = null;
        } else {
          _tmpPlayer_window = _cursor.getString(_cursorIndexOfPlayerWindow);
        }
        _item.setPlayer_window(_tmpPlayer_window);
        final String _tmpUpdated_time;
        if (_cursor.isNull(_cursorIndexOfUpdatedTime)) {
          _tmpUpdated_time = null;
        } else {
          _tmpUpdated_time = _cursor.getString(_cursorIndexOfUpdatedTime);
        }
        _item.setUpdated_time(_tmpUpdated_time);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getString(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every LibraryData row with that catalog_publish_id for any user or mode, with all
  // twenty-eight columns mapped.
  @Override
  public List<LibraryData> getTitleDetails(String catalog_publish_id) {
    final String _sql = "SELECT * FROM LibraryData WHERE catalog_publish_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (catalog_publish_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catalog_publish_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCatalogPublishId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_publish_id");
      final int _cursorIndexOfTitleID = CursorUtil.getColumnIndexOrThrow(_cursor, "titleID");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_id");
      final int _cursorIndexOfCategoriesID = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesID");
      final int _cursorIndexOfCategoriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesName");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAddedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date_time");
      final int _cursorIndexOfAddRemoveWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "addRemoveWatchList");
      final int _cursorIndexOfLastupdateddate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdateddate");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfCatalogOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_order");
      final int _cursorIndexOfSeekProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_progress");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
      final int _cursorIndexOfIsmylike = CursorUtil.getColumnIndexOrThrow(_cursor, "ismylike");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfServerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "server_json");
      final int _cursorIndexOfDrmId = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_id");
      final int _cursorIndexOfDrmKey = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_key");
      final int _cursorIndexOfDrmIv = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_iv");
      final int _cursorIndexOfIswatchparty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_watch_party");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final List<LibraryData> _result = new ArrayList<LibraryData>(_cursor.getCount());
      // id is read without a NULL check. The other twenty-seven columns are each copied with one,
      // and the index lookups above throw first if the table lacks any of them.
      while(_cursor.moveToNext()) {
        final LibraryData _item;
        _item = new LibraryData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpCatalog_publish_id;
        if (_cursor.isNull(_cursorIndexOfCatalogPublishId)) {
          _tmpCatalog_publish_id = null;
        } else {
          _tmpCatalog_publish_id = _cursor.getString(_cursorIndexOfCatalogPublishId);
        }
        _item.setCatalog_publish_id(_tmpCatalog_publish_id);
        final String _tmpTitleID;
        if (_cursor.isNull(_cursorIndexOfTitleID)) {
          _tmpTitleID = null;
        } else {
          _tmpTitleID = _cursor.getString(_cursorIndexOfTitleID);
        }
        _item.setTitleID(_tmpTitleID);
        final String _tmpSeason_id;
        if (_cursor.isNull(_cursorIndexOfSeasonId)) {
          _tmpSeason_id = null;
        } else {
          _tmpSeason_id = _cursor.getString(_cursorIndexOfSeasonId);
        }
        _item.setSeason_id(_tmpSeason_id);
        final String _tmpCatalog_id;
        if (_cursor.isNull(_cursorIndexOfCatalogId)) {
          _tmpCatalog_id = null;
        } else {
          _tmpCatalog_id = _cursor.getString(_cursorIndexOfCatalogId);
        }
        _item.setCatalog_id(_tmpCatalog_id);
        final String _tmpCategoriesID;
        if (_cursor.isNull(_cursorIndexOfCategoriesID)) {
          _tmpCategoriesID = null;
        } else {
          _tmpCategoriesID = _cursor.getString(_cursorIndexOfCategoriesID);
        }
        _item.setCategoriesID(_tmpCategoriesID);
        final String _tmpCategoriesName;
        if (_cursor.isNull(_cursorIndexOfCategoriesName)) {
          _tmpCategoriesName = null;
        } else {
          _tmpCategoriesName = _cursor.getString(_cursorIndexOfCategoriesName);
        }
        _item.setCategoriesName(_tmpCategoriesName);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpAdded_date_time;
        if (_cursor.isNull(_cursorIndexOfAddedDateTime)) {
          _tmpAdded_date_time = null;
        } else {
          _tmpAdded_date_time = _cursor.getString(_cursorIndexOfAddedDateTime);
        }
        _item.setAdded_date_time(_tmpAdded_date_time);
        final String _tmpAddRemoveWatchList;
        if (_cursor.isNull(_cursorIndexOfAddRemoveWatchList)) {
          _tmpAddRemoveWatchList = null;
        } else {
          _tmpAddRemoveWatchList = _cursor.getString(_cursorIndexOfAddRemoveWatchList);
        }
        _item.setAddRemoveWatchList(_tmpAddRemoveWatchList);
        final String _tmpLastupdateddate;
        if (_cursor.isNull(_cursorIndexOfLastupdateddate)) {
          _tmpLastupdateddate = null;
        } else {
          _tmpLastupdateddate = _cursor.getString(_cursorIndexOfLastupdateddate);
        }
        _item.setLastupdateddate(_tmpLastupdateddate);
        final String _tmpSection;
        if (_cursor.isNull(_cursorIndexOfSection)) {
          _tmpSection = null;
        } else {
          _tmpSection = _cursor.getString(_cursorIndexOfSection);
        }
        _item.setSection(_tmpSection);
        final String _tmpCatalog_order;
        if (_cursor.isNull(_cursorIndexOfCatalogOrder)) {
          _tmpCatalog_order = null;
        } else {
          _tmpCatalog_order = _cursor.getString(_cursorIndexOfCatalogOrder);
        }
        _item.setCatalog_order(_tmpCatalog_order);
        final String _tmpSeek_progress;
        if (_cursor.isNull(_cursorIndexOfSeekProgress)) {
          _tmpSeek_progress = null;
        } else {
          _tmpSeek_progress = _cursor.getString(_cursorIndexOfSeekProgress);
        }
        _item.setSeek_progress(_tmpSeek_progress);
        final String _tmpDownloaded;
        if (_cursor.isNull(_cursorIndexOfDownloaded)) {
          _tmpDownloaded = null;
        } else {
          _tmpDownloaded = _cursor.getString(_cursorIndexOfDownloaded);
        }
        _item.setDownloaded(_tmpDownloaded);
        final String _tmpRating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmpRating = null;
        } else {
          _tmpRating = _cursor.getString(_cursorIndexOfRating);
        }
        _item.setRating(_tmpRating);
        final String _tmpLikes;
        if (_cursor.isNull(_cursorIndexOfLikes)) {
          _tmpLikes = null;
        } else {
          _tmpLikes = _cursor.getString(_cursorIndexOfLikes);
        }
        _item.setLikes(_tmpLikes);
        final String _tmpIsmylike;
        if (_cursor.isNull(_cursorIndexOfIsmylike)) {
          _tmpIsmylike = null;
        } else {
          _tmpIsmylike = _cursor.getString(_cursorIndexOfIsmylike);
        }
        _item.setIsmylike(_tmpIsmylike);
        final String _tmpViews;
        if (_cursor.isNull(_cursorIndexOfViews)) {
          _tmpViews = null;
        } else {
          _tmpViews = _cursor.getString(_cursorIndexOfViews);
        }
        _item.setViews(_tmpViews);
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        _item.setComments(_tmpComments);
        final String _tmpServer_json;
        if (_cursor.isNull(_cursorIndexOfServerJson)) {
          _tmpServer_json = null;
        } else {
          _tmpServer_json = _cursor.getString(_cursorIndexOfServerJson);
        }
        _item.setServer_json(_tmpServer_json);
        final String _tmpDrm_id;
        if (_cursor.isNull(_cursorIndexOfDrmId)) {
          _tmpDrm_id = null;
        } else {
          _tmpDrm_id = _cursor.getString(_cursorIndexOfDrmId);
        }
        _item.setDrm_id(_tmpDrm_id);
        final String _tmpDrm_key;
        if (_cursor.isNull(_cursorIndexOfDrmKey)) {
          _tmpDrm_key = null;
        } else {
          _tmpDrm_key = _cursor.getString(_cursorIndexOfDrmKey);
        }
        _item.setDrm_key(_tmpDrm_key);
        final String _tmpDrm_iv;
        if (_cursor.isNull(_cursorIndexOfDrmIv)) {
          _tmpDrm_iv = null;
        } else {
          _tmpDrm_iv = _cursor.getString(_cursorIndexOfDrmIv);
        }
        _item.setDrm_iv(_tmpDrm_iv);
        final String _tmpIswatchparty;
        if (_cursor.isNull(_cursorIndexOfIswatchparty)) {
          _tmpIswatchparty = null;
        } else {
          _tmpIswatchparty = _cursor.getString(_cursorIndexOfIswatchparty);
        }
        _item.setIswatchparty(_tmpIswatchparty);
        final String _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getString(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observes one user's LibraryData rows for one title and mode. It emits again after any
  // LibraryData write, including updateAddWatchList, so observers see watch-list changes without
  // polling.
  @Override
  public LiveData<List<LibraryData>> getAddedInWatchList(String user_id,
      String catalog_publish_id, String mode) {
    final String _sql = "SELECT * FROM LibraryData WHERE user_id=? AND catalog_publish_id =? AND mode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (catalog_publish_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catalog_publish_id);
    }
    _argIndex = 3;
    if (mode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mode);
    }
    // Only LibraryData is observed, so changes to PauseHistory or MarkToDownload do not refresh
    // this LiveData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LibraryData"}, false, new Callable<List<LibraryData>>() {
      @Override
      public List<LibraryData> call() throws Exception {
        // Runs on Room's background executor on each invalidation while the LiveData is active,
        // reusing the same bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfCatalogPublishId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_publish_id");
          final int _cursorIndexOfTitleID = CursorUtil.getColumnIndexOrThrow(_cursor, "titleID");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_id");
          final int _cursorIndexOfCategoriesID = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesID");
          final int _cursorIndexOfCategoriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesName");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAddedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date_time");
          final int _cursorIndexOfAddRemoveWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "addRemoveWatchList");
          final int _cursorIndexOfLastupdateddate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdateddate");
          final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
          final int _cursorIndexOfCatalogOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_order");
          final int _cursorIndexOfSeekProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_progress");
          final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
          final int _cursorIndexOfIsmylike = CursorUtil.getColumnIndexOrThrow(_cursor, "ismylike");
          final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfServerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "server_json");
          final int _cursorIndexOfDrmId = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_id");
          final int _cursorIndexOfDrmKey = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_key");
          final int _cursorIndexOfDrmIv = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_iv");
          final int _cursorIndexOfIswatchparty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_watch_party");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final List<LibraryData> _result = new ArrayList<LibraryData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LibraryData _item;
            _item = new LibraryData();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUser_id;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUser_id = null;
            } else {
              _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUser_id(_tmpUser_id);
            final String _tmpCatalog_publish_id;
            if (_cursor.isNull(_cursorIndexOfCatalogPublishId)) {
              _tmpCatalog_publish_id = null;
            } else {
              _tmpCatalog_publish_id = _cursor.getString(_cursorIndexOfCatalogPublishId);
            }
            _item.setCatalog_publish_id(_tmpCatalog_publish_id);
            final String _tmpTitleID;
            if (_cursor.isNull(_cursorIndexOfTitleID)) {
              _tmpTitleID = null;
            } else {
              _tmpTitleID = _cursor.getString(_cursorIndexOfTitleID);
            }
            _item.setTitleID(_tmpTitleID);
            final String _tmpSeason_id;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeason_id = null;
            } else {
              _tmpSeason_id = _cursor.getString(_cursorIndexOfSeasonId);
            }
            _item.setSeason_id(_tmpSeason_id);
            final String _tmpCatalog_id;
            if (_cursor.isNull(_cursorIndexOfCatalogId)) {
              _tmpCatalog_id = null;
            } else {
              _tmpCatalog_id = _cursor.getString(_cursorIndexOfCatalogId);
            }
            _item.setCatalog_id(_tmpCatalog_id);
            final String _tmpCategoriesID;
            if (_cursor.isNull(_cursorIndexOfCategoriesID)) {
              _tmpCategoriesID = null;
            } else {
              _tmpCategoriesID = _cursor.getString(_cursorIndexOfCategoriesID);
            }
            _item.setCategoriesID(_tmpCategoriesID);
            final String _tmpCategoriesName;
            if (_cursor.isNull(_cursorIndexOfCategoriesName)) {
              _tmpCategoriesName = null;
            } else {
              _tmpCategoriesName = _cursor.getString(_cursorIndexOfCategoriesName);
            }
            _item.setCategoriesName(_tmpCategoriesName);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            final String _tmpAdded_date_time;
            if (_cursor.isNull(_cursorIndexOfAddedDateTime)) {
              _tmpAdded_date_time = null;
            } else {
              _tmpAdded_date_time = _cursor.getString(_cursorIndexOfAddedDateTime);
            }
            _item.setAdded_date_time(_tmpAdded_date_time);
            final String _tmpAddRemoveWatchList;
            if (_cursor.isNull(_cursorIndexOfAddRemoveWatchList)) {
              _tmpAddRemoveWatchList = null;
            } else {
              _tmpAddRemoveWatchList = _cursor.getString(_cursorIndexOfAddRemoveWatchList);
            }
            _item.setAddRemoveWatchList(_tmpAddRemoveWatchList);
            final String _tmpLastupdateddate;
            if (_cursor.isNull(_cursorIndexOfLastupdateddate)) {
              _tmpLastupdateddate = null;
            } else {
              _tmpLastupdateddate = _cursor.getString(_cursorIndexOfLastupdateddate);
            }
            _item.setLastupdateddate(_tmpLastupdateddate);
            final String _tmpSection;
            if (_cursor.isNull(_cursorIndexOfSection)) {
              _tmpSection = null;
            } else {
              _tmpSection = _cursor.getString(_cursorIndexOfSection);
            }
            _item.setSection(_tmpSection);
            final String _tmpCatalog_order;
            if (_cursor.isNull(_cursorIndexOfCatalogOrder)) {
              _tmpCatalog_order = null;
            } else {
              _tmpCatalog_order = _cursor.getString(_cursorIndexOfCatalogOrder);
            }
            _item.setCatalog_order(_tmpCatalog_order);
            final String _tmpSeek_progress;
            if (_cursor.isNull(_cursorIndexOfSeekProgress)) {
              _tmpSeek_progress = null;
            } else {
              _tmpSeek_progress = _cursor.getString(_cursorIndexOfSeekProgress);
            }
            _item.setSeek_progress(_tmpSeek_progress);
            final String _tmpDownloaded;
            if (_cursor.isNull(_cursorIndexOfDownloaded)) {
              _tmpDownloaded = null;
            } else {
              _tmpDownloaded = _cursor.getString(_cursorIndexOfDownloaded);
            }
            _item.setDownloaded(_tmpDownloaded);
            final String _tmpRating;
            if (_cursor.isNull(_cursorIndexOfRating)) {
              _tmpRating = null;
            } else {
              _tmpRating = _cursor.getString(_cursorIndexOfRating);
            }
            _item.setRating(_tmpRating);
            final String _tmpLikes;
            if (_cursor.isNull(_cursorIndexOfLikes)) {
              _tmpLikes = null;
            } else {
              _tmpLikes = _cursor.getString(_cursorIndexOfLikes);
            }
            _item.setLikes(_tmpLikes);
            final String _tmpIsmylike;
            if (_cursor.isNull(_cursorIndexOfIsmylike)) {
              _tmpIsmylike = null;
            } else {
              _tmpIsmylike = _cursor.getString(_cursorIndexOfIsmylike);
            }
            _item.setIsmylike(_tmpIsmylike);
            final String _tmpViews;
            if (_cursor.isNull(_cursorIndexOfViews)) {
              _tmpViews = null;
            } else {
              _tmpViews = _cursor.getString(_cursorIndexOfViews);
            }
            _item.setViews(_tmpViews);
            final String _tmpComments;
            if (_cursor.isNull(_cursorIndexOfComments)) {
              _tmpComments = null;
            } else {
              _tmpComments = _cursor.getString(_cursorIndexOfComments);
            }
            _item.setComments(_tmpComments);
            final String _tmpServer_json;
            if (_cursor.isNull(_cursorIndexOfServerJson)) {
              _tmpServer_json = null;
            } else {
              _tmpServer_json = _cursor.getString(_cursorIndexOfServerJson);
            }
            _item.setServer_json(_tmpServer_json);
            final String _tmpDrm_id;
            if (_cursor.isNull(_cursorIndexOfDrmId)) {
              _tmpDrm_id = null;
            } else {
              _tmpDrm_id = _cursor.getString(_cursorIndexOfDrmId);
            }
            _item.setDrm_id(_tmpDrm_id);
            final String _tmpDrm_key;
            if (_cursor.isNull(_cursorIndexOfDrmKey)) {
              _tmpDrm_key = null;
            } else {
              _tmpDrm_key = _cursor.getString(_cursorIndexOfDrmKey);
            }
            _item.setDrm_key(_tmpDrm_key);
            final String _tmpDrm_iv;
            if (_cursor.isNull(_cursorIndexOfDrmIv)) {
              _tmpDrm_iv = null;
            } else {
              _tmpDrm_iv = _cursor.getString(_cursorIndexOfDrmIv);
            }
            _item.setDrm_iv(_tmpDrm_iv);
            final String _tmpIswatchparty;
            if (_cursor.isNull(_cursorIndexOfIswatchparty)) {
              _tmpIswatchparty = null;
            } else {
              _tmpIswatchparty = _cursor.getString(_cursorIndexOfIswatchparty);
            }
            _item.setIswatchparty(_tmpIswatchparty);
            final String _tmpMode;
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmpMode = null;
            } else {
              _tmpMode = _cursor.getString(_cursorIndexOfMode);
            }
            _item.setMode(_tmpMode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled three-slot query once the callable is collected, because the LiveData
      // may rerun it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot form of getAddedInWatchList. Callers can check for emptiness to learn whether the
  // user has a row for this title in the given mode.
  @Override
  public List<LibraryData> getAddedInWatchArrayList(final String user_id,
      final String catalog_publish_id, final String mode) {
    final String _sql = "SELECT * FROM LibraryData WHERE user_id=? AND catalog_publish_id =? AND mode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (catalog_publish_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catalog_publish_id);
    }
    _argIndex = 3;
    if (mode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mode);
    }
    // Binding is complete by this point, and the blocking read follows on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCatalogPublishId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_publish_id");
      final int _cursorIndexOfTitleID = CursorUtil.getColumnIndexOrThrow(_cursor, "titleID");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfCatalogId = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_id");
      final int _cursorIndexOfCategoriesID = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesID");
      final int _cursorIndexOfCategoriesName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesName");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAddedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date_time");
      final int _cursorIndexOfAddRemoveWatchList = CursorUtil.getColumnIndexOrThrow(_cursor, "addRemoveWatchList");
      final int _cursorIndexOfLastupdateddate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdateddate");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfCatalogOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_order");
      final int _cursorIndexOfSeekProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_progress");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
      final int _cursorIndexOfIsmylike = CursorUtil.getColumnIndexOrThrow(_cursor, "ismylike");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfServerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "server_json");
      final int _cursorIndexOfDrmId = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_id");
      final int _cursorIndexOfDrmKey = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_key");
      final int _cursorIndexOfDrmIv = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_iv");
      final int _cursorIndexOfIswatchparty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_watch_party");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final List<LibraryData> _result = new ArrayList<LibraryData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LibraryData _item;
        _item = new LibraryData();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpCatalog_publish_id;
        if (_cursor.isNull(_cursorIndexOfCatalogPublishId)) {
          _tmpCatalog_publish_id = null;
        } else {
          _tmpCatalog_publish_id = _cursor.getString(_cursorIndexOfCatalogPublishId);
        }
        _item.setCatalog_publish_id(_tmpCatalog_publish_id);
        final String _tmpTitleID;
        if (_cursor.isNull(_cursorIndexOfTitleID)) {
          _tmpTitleID = null;
        } else {
          _tmpTitleID = _cursor.getString(_cursorIndexOfTitleID);
        }
        _item.setTitleID(_tmpTitleID);
        final String _tmpSeason_id;
        if (_cursor.isNull(_cursorIndexOfSeasonId)) {
          _tmpSeason_id = null;
        } else {
          _tmpSeason_id = _cursor.getString(_cursorIndexOfSeasonId);
        }
        _item.setSeason_id(_tmpSeason_id);
        final String _tmpCatalog_id;
        if (_cursor.isNull(_cursorIndexOfCatalogId)) {
          _tmpCatalog_id = null;
        } else {
          _tmpCatalog_id = _cursor.getString(_cursorIndexOfCatalogId);
        }
        _item.setCatalog_id(_tmpCatalog_id);
        final String _tmpCategoriesID;
        if (_cursor.isNull(_cursorIndexOfCategoriesID)) {
          _tmpCategoriesID = null;
        } else {
          _tmpCategoriesID = _cursor.getString(_cursorIndexOfCategoriesID);
        }
        _item.setCategoriesID(_tmpCategoriesID);
        final String _tmpCategoriesName;
        if (_cursor.isNull(_cursorIndexOfCategoriesName)) {
          _tmpCategoriesName = null;
        } else {
          _tmpCategoriesName = _cursor.getString(_cursorIndexOfCategoriesName);
        }
        _item.setCategoriesName(_tmpCategoriesName);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final String _tmpAdded_date_time;
        if (_cursor.isNull(_cursorIndexOfAddedDateTime)) {
          _tmpAdded_date_time = null;
        } else {
          _tmpAdded_date_time = _cursor.getString(_cursorIndexOfAddedDateTime);
        }
        _item.setAdded_date_time(_tmpAdded_date_time);
        final String _tmpAddRemoveWatchList;
        if (_cursor.isNull(_cursorIndexOfAddRemoveWatchList)) {
          _tmpAddRemoveWatchList = null;
        } else {
          _tmpAddRemoveWatchList = _cursor.getString(_cursorIndexOfAddRemoveWatchList);
        }
        _item.setAddRemoveWatchList(_tmpAddRemoveWatchList);
        final String _tmpLastupdateddate;
        if (_cursor.isNull(_cursorIndexOfLastupdateddate)) {
          _tmpLastupdateddate = null;
        } else {
          _tmpLastupdateddate = _cursor.getString(_cursorIndexOfLastupdateddate);
        }
        _item.setLastupdateddate(_tmpLastupdateddate);
        final String _tmpSection;
        if (_cursor.isNull(_cursorIndexOfSection)) {
          _tmpSection = null;
        } else {
          _tmpSection = _cursor.getString(_cursorIndexOfSection);
        }
        _item.setSection(_tmpSection);
        final String _tmpCatalog_order;
        if (_cursor.isNull(_cursorIndexOfCatalogOrder)) {
          _tmpCatalog_order = null;
        } else {
          _tmpCatalog_order = _cursor.getString(_cursorIndexOfCatalogOrder);
        }
        _item.setCatalog_order(_tmpCatalog_order);
        final String _tmpSeek_progress;
        if (_cursor.isNull(_cursorIndexOfSeekProgress)) {
          _tmpSeek_progress = null;
        } else {
          _tmpSeek_progress = _cursor.getString(_cursorIndexOfSeekProgress);
        }
        _item.setSeek_progress(_tmpSeek_progress);
        final String _tmpDownloaded;
        if (_cursor.isNull(_cursorIndexOfDownloaded)) {
          _tmpDownloaded = null;
        } else {
          _tmpDownloaded = _cursor.getString(_cursorIndexOfDownloaded);
        }
        _item.setDownloaded(_tmpDownloaded);
        final String _tmpRating;
        if (_cursor.isNull(_cursorIndexOfRating)) {
          _tmpRating = null;
        } else {
          _tmpRating = _cursor.getString(_cursorIndexOfRating);
        }
        _item.setRating(_tmpRating);
        final String _tmpLikes;
        if (_cursor.isNull(_cursorIndexOfLikes)) {
          _tmpLikes = null;
        } else {
          _tmpLikes = _cursor.getString(_cursorIndexOfLikes);
        }
        _item.setLikes(_tmpLikes);
        final String _tmpIsmylike;
        if (_cursor.isNull(_cursorIndexOfIsmylike)) {
          _tmpIsmylike = null;
        } else {
          _tmpIsmylike = _cursor.getString(_cursorIndexOfIsmylike);
        }
        _item.setIsmylike(_tmpIsmylike);
        final String _tmpViews;
        if (_cursor.isNull(_cursorIndexOfViews)) {
          _tmpViews = null;
        } else {
          _tmpViews = _cursor.getString(_cursorIndexOfViews);
        }
        _item.setViews(_tmpViews);
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        _item.setComments(_tmpComments);
        final String _tmpServer_json;
        if (_cursor.isNull(_cursorIndexOfServerJson)) {
          _tmpServer_json = null;
        } else {
          _tmpServer_json = _cursor.getString(_cursorIndexOfServerJson);
        }
        _item.setServer_json(_tmpServer_json);
        final String _tmpDrm_id;
        if (_cursor.isNull(_cursorIndexOfDrmId)) {
          _tmpDrm_id = null;
        } else {
          _tmpDrm_id = _cursor.getString(_cursorIndexOfDrmId);
        }
        _item.setDrm_id(_tmpDrm_id);
        final String _tmpDrm_key;
        if (_cursor.isNull(_cursorIndexOfDrmKey)) {
          _tmpDrm_key = null;
        } else {
          _tmpDrm_key = _cursor.getString(_cursorIndexOfDrmKey);
        }
        _item.setDrm_key(_tmpDrm_key);
        final String _tmpDrm_iv;
        if (_cursor.isNull(_cursorIndexOfDrmIv)) {
          _tmpDrm_iv = null;
        } else {
          _tmpDrm_iv = _cursor.getString(_cursorIndexOfDrmIv);
        }
        _item.setDrm_iv(_tmpDrm_iv);
        final String _tmpIswatchparty;
        if (_cursor.isNull(_cursorIndexOfIswatchparty)) {
          _tmpIswatchparty = null;
        } else {
          _tmpIswatchparty = _cursor.getString(_cursorIndexOfIswatchparty);
        }
        _item.setIswatchparty(_tmpIswatchparty);
        final String _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getString(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Substring search: the argument is wrapped in % on both sides, so 'cafe' also matches 'Corner
  // Cafe', since SQLite's LIKE ignores ASCII case by default. A % or _ inside the argument acts as
  // a wildcard. A null argument makes the pattern NULL and returns an empty list. Results are
  // ordered by popspots_name.
  @Override
  public List<PopPopSpots> getListPopPopSpotsBasedName(final String popspots_name) {
    final String _sql = "SELECT * FROM PopPopSpots WHERE popspots_name LIKE '%' || (?) || '%' order by popspots_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (popspots_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, popspots_name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfPopspotsId = CursorUtil.getColumnIndexOrThrow(_cursor, "popspots_id");
      final int _cursorIndexOfPopspotsName = CursorUtil.getColumnIndexOrThrow(_cursor, "popspots_name");
      final int _cursorIndexOfPopspotsType = CursorUtil.getColumnIndexOrThrow(_cursor, "popspots_type");
      final int _cursorIndexOfServerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "server_json");
      final List<PopPopSpots> _result = new ArrayList<PopPopSpots>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PopPopSpots _item;
        _item = new PopPopSpots();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpPopspots_id;
        if (_cursor.isNull(_cursorIndexOfPopspotsId)) {
          _tmpPopspots_id = null;
        } else {
          _tmpPopspots_id = _cursor.getString(_cursorIndexOfPopspotsId);
        }
        _item.setPopspots_id(_tmpPopspots_id);
        final String _tmpPopspots_name;
        if (_cursor.isNull(_cursorIndexOfPopspotsName)) {
          _tmpPopspots_name = null;
        } else {
          _tmpPopspots_name = _cursor.getString(_cursorIndexOfPopspotsName);
        }
        _item.setPopspots_name(_tmpPopspots_name);
        final String _tmpPopspots_type;
        if (_cursor.isNull(_cursorIndexOfPopspotsType)) {
          _tmpPopspots_type = null;
        } else {
          _tmpPopspots_type = _cursor.getString(_cursorIndexOfPopspotsType);
        }
        _item.setPopspots_type(_tmpPopspots_type);
        final String _tmpServer_json;
        if (_cursor.isNull(_cursorIndexOfServerJson)) {
          _tmpServer_json = null;
        } else {
          _tmpServer_json = _cursor.getString(_cursorIndexOfServerJson);
        }
        _item.setServer_json(_tmpServer_json);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every stored spot for all users. The query fixes no order.
  @Override
  public List<PopPopSpots> getAllListPopPopSpots() {
    final String _sql = "SELECT * FROM PopPopSpots";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfPopspotsId = CursorUtil.getColumnIndexOrThrow(_cursor, "popspots_id");
      final int _cursorIndexOfPopspotsName = CursorUtil.getColumnIndexOrThrow(_cursor, "popspots_name");
      final int _cursorIndexOfPopspotsType = CursorUtil.getColumnIndexOrThrow(_cursor, "popspots_type");
      final int _cursorIndexOfServerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "server_json");
      final List<PopPopSpots> _result = new ArrayList<PopPopSpots>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PopPopSpots _item;
        _item = new PopPopSpots();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpPopspots_id;
        if (_cursor.isNull(_cursorIndexOfPopspotsId)) {
          _tmpPopspots_id = null;
        } else {
          _tmpPopspots_id = _cursor.getString(_cursorIndexOfPopspotsId);
        }
        _item.setPopspots_id(_tmpPopspots_id);
        final String _tmpPopspots_name;
        if (_cursor.isNull(_cursorIndexOfPopspotsName)) {
          _tmpPopspots_name = null;
        } else {
          _tmpPopspots_name = _cursor.getString(_cursorIndexOfPopspotsName);
        }
        _item.setPopspots_name(_tmpPopspots_name);
        final String _tmpPopspots_type;
        if (_cursor.isNull(_cursorIndexOfPopspotsType)) {
          _tmpPopspots_type = null;
        } else {
          _tmpPopspots_type = _cursor.getString(_cursorIndexOfPopspotsType);
        }
        _item.setPopspots_type(_tmpPopspots_type);
        final String _tmpServer_json;
        if (_cursor.isNull(_cursorIndexOfServerJson)) {
          _tmpServer_json = null;
        } else {
          _tmpServer_json = _cursor.getString(_cursorIndexOfServerJson);
        }
        _item.setServer_json(_tmpServer_json);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the SeasonData rows for one season_id, for all users and modes. A NULL argument
  // matches no row.
  @Override
  public List<SeasonData> getSelectedSeasons(final String season_id) {
    final String _sql = "SELECT * FROM SeasonData WHERE season_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (season_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, season_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTitleID = CursorUtil.getColumnIndexOrThrow(_cursor, "titleID");
      final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
      final int _cursorIndexOfSeasonNo = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNo");
      final int _cursorIndexOfEpisodeOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_order");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfSeasonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonTitle");
      final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "releaseDate");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final List<SeasonData> _result = new ArrayList<SeasonData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SeasonData _item;
        _item = new SeasonData();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpTitleID;
        if (_cursor.isNull(_cursorIndexOfTitleID)) {
          _tmpTitleID = null;
        } else {
          _tmpTitleID = _cursor.getString(_cursorIndexOfTitleID);
        }
        _item.setTitleID(_tmpTitleID);
        final String _tmpSeason_id;
        if (_cursor.isNull(_cursorIndexOfSeasonId)) {
          _tmpSeason_id = null;
        } else {
          _tmpSeason_id = _cursor.getString(_cursorIndexOfSeasonId);
        }
        _item.setSeason_id(_tmpSeason_id);
        final String _tmpSeasonNo;
        if (_cursor.isNull(_cursorIndexOfSeasonNo)) {
          _tmpSeasonNo = null;
        } else {
          _tmpSeasonNo = _cursor.getString(_cursorIndexOfSeasonNo);
        }
        _item.setSeasonNo(_tmpSeasonNo);
        final String _tmpEpisode_order;
        if (_cursor.isNull(_cursorIndexOfEpisodeOrder)) {
          _tmpEpisode_order = null;
        } else {
          _tmpEpisode_order = _cursor.getString(_cursorIndexOfEpisodeOrder);
        }
        _item.setEpisode_order(_tmpEpisode_order);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final String _tmpSeasonTitle;
        if (_cursor.isNull(_cursorIndexOfSeasonTitle)) {
          _tmpSeasonTitle = null;
        } else {
          _tmpSeasonTitle = _cursor.getString(_cursorIndexOfSeasonTitle);
        }
        _item.setSeasonTitle(_tmpSeasonTitle);
        final String _tmpReleaseDate;
        if (_cursor.isNull(_cursorIndexOfReleaseDate)) {
          _tmpReleaseDate = null;
        } else {
          _tmpReleaseDate = _cursor.getString(_cursorIndexOfReleaseDate);
        }
        _item.setReleaseDate(_tmpReleaseDate);
        final String _tmpDownload_status;
        if (_cursor.isNull(_cursorIndexOfDownloadStatus)) {
          _tmpDownload_status = null;
        } else {
          _tmpDownload_status = _cursor.getString(_cursorIndexOfDownloadStatus);
        }
        _item.setDownload_status(_tmpDownload_status);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpMode;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmpMode = null;
        } else {
          _tmpMode = _cursor.getString(_cursorIndexOfMode);
        }
        _item.setMode(_tmpMode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // total_count is a subquery over the whole TitleWatched table and ignores the WHERE clause, so
  // it repeats the same overall count on every returned row. The other two columns come from rows
  // matching user, mode and titleID. With no match the cursor is empty and has no total_count to
  // read. Binding follows the SQL order user_id, mode, titleID. The caller closes the cursor.
  @Override
  public Cursor getTitleWatched(final String user_id, final String titleID, final String mode) {
    final String _sql = "SELECT  (Select count(*) from TitleWatched ) as total_count , titleID, catalog_publish_id FROM TitleWatched WHERE user_id=? AND mode=? AND titleID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (mode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mode);
    }
    _argIndex = 3;
    if (titleID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, titleID);
    }
    return __db.query(_statement);
  }

  // Watch-list entries are LibraryData rows whose addRemoveWatchList is exactly the text '1'. mode
  // is bound first and user_id second, the reverse of the parameter order. The cursor holds
  // catalog_publish_id, catalog_id and type in that order, and the caller must close it.
  @Override
  public Cursor getWatchList(final String user_id, final String mode) {
    final String _sql = "SELECT catalog_publish_id , catalog_id, type FROM LibraryData "
            + " WHERE LibraryData.addRemoveWatchList='1' AND mode=? AND LibraryData.user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (mode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mode);
    }
    _argIndex = 2;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    return __db.query(_statement);
  }

  // Returns a page of watch-list rows ordered by added_date_time, compared as stored. Example:
  // limit 10, offset 20 skips the first 20 matches and returns at most the next 10. Only id and
  // server_json are filled; every other field of the returned LibraryData keeps its default.
  @Override
  public List<LibraryData> getWatchSingleList(final String user_id, final String mode, final int limit,
      final int offset) {
    final String _sql = "SELECT id, server_json FROM LibraryData "
        + " WHERE LibraryData.addRemoveWatchList='1' AND mode=? AND LibraryData.user_id=? ORDER BY added_date_time LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (mode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mode);
    }
    _argIndex = 2;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 3;
    // limit and offset are bound as numbers. In SQLite a negative LIMIT means no upper bound, so
    // -1 returns every row after the offset.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LibraryData> _result = new ArrayList<LibraryData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LibraryData _item;
        _item = new LibraryData();
        // Columns are read by position, following the SELECT list: 0 is id and 1 is server_json.
        // Adding a column before them would shift these indexes.
        _item.setId(_cursor.getInt(0));
        final String _tmpServer_json;
        if (_cursor.isNull(1)) {
          _tmpServer_json = null;
        } else {
          _tmpServer_json = _cursor.getString(1);
        }
        _item.setServer_json(_tmpServer_json);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Joins LibraryData to PauseHistory on season_id, keeps the given user and mode, and reduces
  // each season to one row. Results are sorted newest updated_time first, then paged with LIMIT
  // and OFFSET. Titles with no PauseHistory entry for their season do not appear. Only id,
  // server_json and catalog_id are filled, read by position 0 to 2.
  @Override
  public List<LibraryData> getContinuedWatchList(final String user_id, final String mode,
      final int limit, final int offset) {
    // user_id is bound first and mode second, then the limit and offset numbers, matching the four
    // placeholders from left to right.
    final String _sql = "SELECT id, server_json,catalog_id FROM (Select * from LibraryData JOIN PauseHistory on PauseHistory.season_id =LibraryData.season_id) WHERE user_id=? AND mode=? GROUP BY season_id ORDER BY updated_time DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    _argIndex = 2;
    if (mode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mode);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<LibraryData> _result = new ArrayList<LibraryData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LibraryData _item;
        _item = new LibraryData();
        _item.setId(_cursor.getInt(0));
        final String _tmpServer_json;
        if (_cursor.isNull(1)) {
          _tmpServer_json = null;
        } else {
          _tmpServer_json = _cursor.getString(1);
        }
        _item.setServer_json(_tmpServer_json);
        final String _tmpCatalog_id;
        if (_cursor.isNull(2)) {
          _tmpCatalog_id = null;
        } else {
          _tmpCatalog_id = _cursor.getString(2);
        }
        _item.setCatalog_id(_tmpCatalog_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs SQL built by the caller and maps each row through the name-based converter. The query may
  // select any subset of MarkToDownload columns, and fields it does not select keep their
  // defaults. The result is a one-time snapshot with no change tracking.
  @Override
  public List<MarkToDownload> getStartWithSkipToDownload(final SimpleSQLiteQuery skipFileQuery) {
    __db.assertNotSuspendingTransaction();
    // The caller's query runs as given, not copied, and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, skipFileQuery, false, null);
    try {
      final List<MarkToDownload> _result = new ArrayList<MarkToDownload>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarkToDownload _item;
        _item = __entityCursorConverter_comSeldedorPoptvDatabaseMarkToDownload(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Despite its name, the parameter date is a complete query, and the caller decides what it
  // filters on. Rows are mapped the same way as in getStartWithSkipToDownload.
  @Override
  public List<MarkToDownload> getTitleExpiryDownload(final SimpleSQLiteQuery date) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, date, false, null);
    try {
      final List<MarkToDownload> _result = new ArrayList<MarkToDownload>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarkToDownload _item;
        _item = __entityCursorConverter_comSeldedorPoptvDatabaseMarkToDownload(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps only the first row: extra rows are ignored and an empty result returns null, so callers
  // must null-check.
  @Override
  public MarkToDownload getSkipCurrentMarkedTitleData(final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final MarkToDownload _result;
      // moveToFirst returns false on an empty result, the only path that leads to null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comSeldedorPoptvDatabaseMarkToDownload(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Maps any caller-built LibraryData query by column name, so a query selecting only a few
  // columns still produces objects, with the unselected fields unset.
  @Override
  public List<LibraryData> getMyLibraryData(final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The cursor is closed in finally. The caller keeps the SimpleSQLiteQuery, which holds no
    // pooled resources.
    Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      List<LibraryData> _result = new ArrayList<LibraryData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comSeldedorPoptvDatabaseLibraryData(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns the raw cursor of the caller's query. The caller decides what its columns mean and
  // must close it.
  @Override
  public Cursor getCommalativePercenatge(final SimpleSQLiteQuery query) {
    return __db.query(query);
  }

  // Maps rows to PopTvServer by column name, despite the "PopsSpots" wording in the method name.
  @Override
  public List<PopTvServer> getListPopsSpotsServer(final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      List<PopTvServer> _result = new ArrayList<PopTvServer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comSeldedorPoptvDatabasePopTvServer(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Another pass-through. The caller's query runs immediately, and the caller must close the
  // returned cursor.
  @Override
  public Cursor getAllDownloadedEpisodeCatelog(final SimpleSQLiteQuery query) {
    return __db.query(query);
  }

  // Returns the first column of the first result row as a long, or 0 when the query yields no
  // rows. Whatever the method's name, its effect depends on the SQL passed in; this method only
  // reads a number back. Example: a result row starting with 3 returns 3.
  @Override
  public long deleteARecord(final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      long _result;
      // A NULL in the first column also reads as 0, so a 0 result cannot tell an empty result from
      // a NULL value.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Empty because every column here maps to a String or an int, so no type-converter classes are
  // needed for these queries.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Name-based mapper for cursors of unknown shape. getColumnIndex returns -1 for a missing
  // column, and each field is set only when its column is present. A query that selects just id
  // and title therefore yields an object whose other fields keep the values MarkToDownload's
  // constructor gives them.
  private MarkToDownload __entityCursorConverter_comSeldedorPoptvDatabaseMarkToDownload(
      Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfUserId = cursor.getColumnIndex("user_id");
    final int _cursorIndexOfCatalogPublishId = cursor.getColumnIndex("catalog_publish_id");
    final int _cursorIndexOfTitleId = cursor.getColumnIndex("titleID");
    final int _cursorIndexOfSeasonId = cursor.getColumnIndex("season_id");
    final int _cursorIndexOfCatalogId = cursor.getColumnIndex("catalog_id");
    final int _cursorIndexOfTotalfile = cursor.getColumnIndex("totalfile");
    final int _cursorIndexOfStartfile = cursor.getColumnIndex("startfile");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfIswatchparty = cursor.getColumnIndex("is_watch_party");
    final int _cursorIndexOfVideotype = cursor.getColumnIndex("videotype");
    final int _cursorIndexOfFilefolderpath = cursor.getColumnIndex("filefolderpath");
    final int _cursorIndexOfVideoserverurl = cursor.getColumnIndex("videoserverurl");
    final int _cursorIndexOfPercentageDownload = cursor.getColumnIndex("percentage_download");
    final int _cursorIndexOfFiletype = cursor.getColumnIndex("filetype");
    final int _cursorIndexOfDateOfDeletion = cursor.getColumnIndex("date_of_deletion");
    final int _cursorIndexOfNameOfFragment = cursor.getColumnIndex("name_of_fragment");
    final int _cursorIndexOfEncryption = cursor.getColumnIndex("encryption");
    final int _cursorIndexOfNameOfKey = cursor.getColumnIndex("name_of_key");
    final int _cursorIndexOfMode = cursor.getColumnIndex("mode");
    final MarkToDownload _result = new MarkToDownload();
    // -1 means the query did not select this column, and the field is left as constructed.
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _result.setId(_tmpId);
    }
    if (_cursorIndexOfUserId != -1) {
      final String _tmpUser_id;
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUser_id = null;
      } else {
        _tmpUser_id = cursor.getString(_cursorIndexOfUserId);
      }
      _result.setUser_id(_tmpUser_id);
    }
    if (_cursorIndexOfCatalogPublishId != -1) {
      final String _tmpCatalog_publish_id;
      if (cursor.isNull(_cursorIndexOfCatalogPublishId)) {
        _tmpCatalog_publish_id = null;
      } else {
        _tmpCatalog_publish_id = cursor.getString(_cursorIndexOfCatalogPublishId);
      }
      _result.setCatalog_publish_id(_tmpCatalog_publish_id);
    }
    if (_cursorIndexOfTitleId != -1) {
      final String _tmpTitleID;
      if (cursor.isNull(_cursorIndexOfTitleId)) {
        _tmpTitleID = null;
      } else {
        _tmpTitleID = cursor.getString(_cursorIndexOfTitleId);
      }
      _result.setTitleID(_tmpTitleID);
    }
    if (_cursorIndexOfSeasonId != -1) {
      final String _tmpSeason_id;
      if (cursor.isNull(_cursorIndexOfSeasonId)) {
        _tmpSeason_id = null;
      } else {
        _tmpSeason_id = cursor.getString(_cursorIndexOfSeasonId);
      }
      _result.setSeason_id(_tmpSeason_id);
    }
    if (_cursorIndexOfCatalogId != -1) {
      final String _tmpCatalog_id;
      if (cursor.isNull(_cursorIndexOfCatalogId)) {
        _tmpCatalog_id = null;
      } else {
        _tmpCatalog_id = cursor.getString(_cursorIndexOfCatalogId);
      }
      _result.setCatalog_id(_tmpCatalog_id);
    }
    if (_cursorIndexOfTotalfile != -1) {
      final String _tmpTotalfile;
      if (cursor.isNull(_cursorIndexOfTotalfile)) {
        _tmpTotalfile = null;
      } else {
        _tmpTotalfile = cursor.getString(_cursorIndexOfTotalfile);
      }
      _result.setTotalfile(_tmpTotalfile);
    }
    // startfile is read with getInt and no NULL check, so a NULL stored there becomes 0.
    if (_cursorIndexOfStartfile != -1) {
      final int _tmpStartfile;
      _tmpStartfile = cursor.getInt(_cursorIndexOfStartfile);
      _result.setStartfile(_tmpStartfile);
    }
    if (_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      if (cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      }
      _result.setTitle(_tmpTitle);
    }
    if (_cursorIndexOfIswatchparty != -1) {
      final String _tmpIswatchparty;
      if (cursor.isNull(_cursorIndexOfIswatchparty)) {
        _tmpIswatchparty = null;
      } else {
        _tmpIswatchparty = cursor.getString(_cursorIndexOfIswatchparty);
      }
      _result.setIswatchparty(_tmpIswatchparty);
    }
    if (_cursorIndexOfVideotype != -1) {
      final String _tmpVideotype;
      if (cursor.isNull(_cursorIndexOfVideotype)) {
        _tmpVideotype = null;
      } else {
        _tmpVideotype = cursor.getString(_cursorIndexOfVideotype);
      }
      _result.setVideotype(_tmpVideotype);
    }
    if (_cursorIndexOfFilefolderpath != -1) {
      final String _tmpFilefolderpath;
      if (cursor.isNull(_cursorIndexOfFilefolderpath)) {
        _tmpFilefolderpath = null;
      } else {
        _tmpFilefolderpath = cursor.getString(_cursorIndexOfFilefolderpath);
      }
      _result.setFilefolderpath(_tmpFilefolderpath);
    }
    if (_cursorIndexOfVideoserverurl != -1) {
      final String _tmpVideoserverurl;
      if (cursor.isNull(_cursorIndexOfVideoserverurl)) {
        _tmpVideoserverurl = null;
      } else {
        _tmpVideoserverurl = cursor.getString(_cursorIndexOfVideoserverurl);
      }
      _result.setVideoserverurl(_tmpVideoserverurl);
    }
    if (_cursorIndexOfPercentageDownload != -1) {
      final String _tmpPercentage_download;
      if (cursor.isNull(_cursorIndexOfPercentageDownload)) {
        _tmpPercentage_download = null;
      } else {
        _tmpPercentage_download = cursor.getString(_cursorIndexOfPercentageDownload);
      }
      _result.setPercentage_download(_tmpPercentage_download);
    }
    if (_cursorIndexOfFiletype != -1) {
      final String _tmpFiletype;
      if (cursor.isNull(_cursorIndexOfFiletype)) {
        _tmpFiletype = null;
      } else {
        _tmpFiletype = cursor.getString(_cursorIndexOfFiletype);
      }
      _result.setFiletype(_tmpFiletype);
    }
    if (_cursorIndexOfDateOfDeletion != -1) {
      final String _tmpDate_of_deletion;
      if (cursor.isNull(_cursorIndexOfDateOfDeletion)) {
        _tmpDate_of_deletion = null;
      } else {
        _tmpDate_of_deletion = cursor.getString(_cursorIndexOfDateOfDeletion);
      }
      _result.setDate_of_deletion(_tmpDate_of_deletion);
    }
    if (_cursorIndexOfNameOfFragment != -1) {
      final String _tmpName_of_fragment;
      if (cursor.isNull(_cursorIndexOfNameOfFragment)) {
        _tmpName_of_fragment = null;
      } else {
        _tmpName_of_fragment = cursor.getString(_cursorIndexOfNameOfFragment);
      }
      _result.setName_of_fragment(_tmpName_of_fragment);
    }
    if (_cursorIndexOfEncryption != -1) {
      final String _tmpEncryption;
      if (cursor.isNull(_cursorIndexOfEncryption)) {
        _tmpEncryption = null;
      } else {
        _tmpEncryption = cursor.getString(_cursorIndexOfEncryption);
      }
      _result.setEncryption(_tmpEncryption);
    }
    if (_cursorIndexOfNameOfKey != -1) {
      final String _tmpName_of_key;
      if (cursor.isNull(_cursorIndexOfNameOfKey)) {
        _tmpName_of_key = null;
      } else {
        _tmpName_of_key = cursor.getString(_cursorIndexOfNameOfKey);
      }
      _result.setName_of_key(_tmpName_of_key);
    }
    if (_cursorIndexOfMode != -1) {
      final String _tmpMode;
      if (cursor.isNull(_cursorIndexOfMode)) {
        _tmpMode = null;
      } else {
        _tmpMode = cursor.getString(_cursorIndexOfMode);
      }
      _result.setMode(_tmpMode);
    }
    return _result;
  }

  // Same presence-checked mapping for LibraryData, used by getMyLibraryData. A column missing from
  // the caller's query leaves its field unset instead of throwing.
  private LibraryData __entityCursorConverter_comSeldedorPoptvDatabaseLibraryData(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfUserId = cursor.getColumnIndex("user_id");
    final int _cursorIndexOfCatalogPublishId = cursor.getColumnIndex("catalog_publish_id");
    final int _cursorIndexOfTitleId = cursor.getColumnIndex("titleID");
    final int _cursorIndexOfSeasonId = cursor.getColumnIndex("season_id");
    final int _cursorIndexOfCatalogId = cursor.getColumnIndex("catalog_id");
    final int _cursorIndexOfCategoriesId = cursor.getColumnIndex("categoriesID");
    final int _cursorIndexOfCategoriesName = cursor.getColumnIndex("categoriesName");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfAddedDateTime = cursor.getColumnIndex("added_date_time");
    final int _cursorIndexOfAddRemoveWatchList = cursor.getColumnIndex("addRemoveWatchList");
    final int _cursorIndexOfLastupdateddate = cursor.getColumnIndex("lastupdateddate");
    final int _cursorIndexOfSection = cursor.getColumnIndex("section");
    final int _cursorIndexOfCatalogOrder = cursor.getColumnIndex("catalog_order");
    final int _cursorIndexOfSeekProgress = cursor.getColumnIndex("seek_progress");
    final int _cursorIndexOfDownloaded = cursor.getColumnIndex("downloaded");
    final int _cursorIndexOfRating = cursor.getColumnIndex("rating");
    final int _cursorIndexOfLikes = cursor.getColumnIndex("likes");
    final int _cursorIndexOfIsmylike = cursor.getColumnIndex("ismylike");
    final int _cursorIndexOfViews = cursor.getColumnIndex("views");
    final int _cursorIndexOfComments = cursor.getColumnIndex("comments");
    final int _cursorIndexOfServerJson = cursor.getColumnIndex("server_json");
    final int _cursorIndexOfDrmId = cursor.getColumnIndex("drm_id");
    final int _cursorIndexOfDrmKey = cursor.getColumnIndex("drm_key");
    final int _cursorIndexOfDrmIv = cursor.getColumnIndex("drm_iv");
    final int _cursorIndexOfIswatchparty = cursor.getColumnIndex("is_watch_party");
    final int _cursorIndexOfMode = cursor.getColumnIndex("mode");
    // The object is created before any column is read, so even a cursor with none of these columns
    // produces a LibraryData with default field values.
    final LibraryData _result = new LibraryData();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _result.setId(_tmpId);
    }
    if (_cursorIndexOfUserId != -1) {
      final String _tmpUser_id;
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUser_id = null;
      } else {
        _tmpUser_id = cursor.getString(_cursorIndexOfUserId);
      }
      _result.setUser_id(_tmpUser_id);
    }
    if (_cursorIndexOfCatalogPublishId != -1) {
      final String _tmpCatalog_publish_id;
      if (cursor.isNull(_cursorIndexOfCatalogPublishId)) {
        _tmpCatalog_publish_id = null;
      } else {
        _tmpCatalog_publish_id = cursor.getString(_cursorIndexOfCatalogPublishId);
      }
      _result.setCatalog_publish_id(_tmpCatalog_publish_id);
    }
    if (_cursorIndexOfTitleId != -1) {
      final String _tmpTitleID;
      if (cursor.isNull(_cursorIndexOfTitleId)) {
        _tmpTitleID = null;
      } else {
        _tmpTitleID = cursor.getString(_cursorIndexOfTitleId);
      }
      _result.setTitleID(_tmpTitleID);
    }
    if (_cursorIndexOfSeasonId != -1) {
      final String _tmpSeason_id;
      if (cursor.isNull(_cursorIndexOfSeasonId)) {
        _tmpSeason_id = null;
      } else {
        _tmpSeason_id = cursor.getString(_cursorIndexOfSeasonId);
      }
      _result.setSeason_id(_tmpSeason_id);
    }
    if (_cursorIndexOfCatalogId != -1) {
      final String _tmpCatalog_id;
      if (cursor.isNull(_cursorIndexOfCatalogId)) {
        _tmpCatalog_id = null;
      } else {
        _tmpCatalog_id = cursor.getString(_cursorIndexOfCatalogId);
      }
      _result.setCatalog_id(_tmpCatalog_id);
    }
    if (_cursorIndexOfCategoriesId != -1) {
      final String _tmpCategoriesID;
      if (cursor.isNull(_cursorIndexOfCategoriesId)) {
        _tmpCategoriesID = null;
      } else {
        _tmpCategoriesID = cursor.getString(_cursorIndexOfCategoriesId);
      }
      _result.setCategoriesID(_tmpCategoriesID);
    }
    if (_cursorIndexOfCategoriesName != -1) {
      final String _tmpCategoriesName;
      if (cursor.isNull(_cursorIndexOfCategoriesName)) {
        _tmpCategoriesName = null;
      } else {
        _tmpCategoriesName = cursor.getString(_cursorIndexOfCategoriesName);
      }
      _result.setCategoriesName(_tmpCategoriesName);
    }
    if (_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      if (cursor.isNull(_cursorIndexOfTitle)) {
        _tmpTitle = null;
      } else {
        _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      }
      _result.setTitle(_tmpTitle);
    }
    if (_cursorIndexOfType != -1) {
      final String _tmpType;
      if (cursor.isNull(_cursorIndexOfType)) {
        _tmpType = null;
      } else {
        _tmpType = cursor.getString(_cursorIndexOfType);
      }
      _result.setType(_tmpType);
    }
    if (_cursorIndexOfAddedDateTime != -1) {
      final String _tmpAdded_date_time;
      if (cursor.isNull(_cursorIndexOfAddedDateTime)) {
        _tmpAdded_date_time = null;
      } else {
        _tmpAdded_date_time = cursor.getString(_cursorIndexOfAddedDateTime);
      }
      _result.setAdded_date_time(_tmpAdded_date_time);
    }
    if (_cursorIndexOfAddRemoveWatchList != -1) {
      final String _tmpAddRemoveWatchList;
      if (cursor.isNull(_cursorIndexOfAddRemoveWatchList)) {
        _tmpAddRemoveWatchList = null;
      } else {
        _tmpAddRemoveWatchList = cursor.getString(_cursorIndexOfAddRemoveWatchList);
      }
      _result.setAddRemoveWatchList(_tmpAddRemoveWatchList);
    }
    if (_cursorIndexOfLastupdateddate != -1) {
      final String _tmpLastupdateddate;
      if (cursor.isNull(_cursorIndexOfLastupdateddate)) {
        _tmpLastupdateddate = null;
      } else {
        _tmpLastupdateddate = cursor.getString(_cursorIndexOfLastupdateddate);
      }
      _result.setLastupdateddate(_tmpLastupdateddate);
    }
    if (_cursorIndexOfSection != -1) {
      final String _tmpSection;
      if (cursor.isNull(_cursorIndexOfSection)) {
        _tmpSection = null;
      } else {
        _tmpSection = cursor.getString(_cursorIndexOfSection);
      }
      _result.setSection(_tmpSection);
    }
    if (_cursorIndexOfCatalogOrder != -1) {
      final String _tmpCatalog_order;
      if (cursor.isNull(_cursorIndexOfCatalogOrder)) {
        _tmpCatalog_order = null;
      } else {
        _tmpCatalog_order = cursor.getString(_cursorIndexOfCatalogOrder);
      }
      _result.setCatalog_order(_tmpCatalog_order);
    }
    if (_cursorIndexOfSeekProgress != -1) {
      final String _tmpSeek_progress;
      if (cursor.isNull(_cursorIndexOfSeekProgress)) {
        _tmpSeek_progress = null;
      } else {
        _tmpSeek_progress = cursor.getString(_cursorIndexOfSeekProgress);
      }
      _result.setSeek_progress(_tmpSeek_progress);
    }
    if (_cursorIndexOfDownloaded != -1) {
      final String _tmpDownloaded;
      if (cursor.isNull(_cursorIndexOfDownloaded)) {
        _tmpDownloaded = null;
      } else {
        _tmpDownloaded = cursor.getString(_cursorIndexOfDownloaded);
      }
      _result.setDownloaded(_tmpDownloaded);
    }
    if (_cursorIndexOfRating != -1) {
      final String _tmpRating;
      if (cursor.isNull(_cursorIndexOfRating)) {
        _tmpRating = null;
      } else {
        _tmpRating = cursor.getString(_cursorIndexOfRating);
      }
      _result.setRating(_tmpRating);
    }
    if (_cursorIndexOfLikes != -1) {
      final String _tmpLikes;
      if (cursor.isNull(_cursorIndexOfLikes)) {
        _tmpLikes = null;
      } else {
        _tmpLikes = cursor.getString(_cursorIndexOfLikes);
      }
      _result.setLikes(_tmpLikes);
    }
    if (_cursorIndexOfIsmylike != -1) {
      final String _tmpIsmylike;
      if (cursor.isNull(_cursorIndexOfIsmylike)) {
        _tmpIsmylike = null;
      } else {
        _tmpIsmylike = cursor.getString(_cursorIndexOfIsmylike);
      }
      _result.setIsmylike(_tmpIsmylike);
    }
    if (_cursorIndexOfViews != -1) {
      final String _tmpViews;
      if (cursor.isNull(_cursorIndexOfViews)) {
        _tmpViews = null;
      } else {
        _tmpViews = cursor.getString(_cursorIndexOfViews);
      }
      _result.setViews(_tmpViews);
    }
    if (_cursorIndexOfComments != -1) {
      final String _tmpComments;
      if (cursor.isNull(_cursorIndexOfComments)) {
        _tmpComments = null;
      } else {
        _tmpComments = cursor.getString(_cursorIndexOfComments);
      }
      _result.setComments(_tmpComments);
    }
    if (_cursorIndexOfServerJson != -1) {
      final String _tmpServer_json;
      if (cursor.isNull(_cursorIndexOfServerJson)) {
        _tmpServer_json = null;
      } else {
        _tmpServer_json = cursor.getString(_cursorIndexOfServerJson);
      }
      _result.setServer_json(_tmpServer_json);
    }
    if (_cursorIndexOfDrmId != -1) {
      final String _tmpDrm_id;
      if (cursor.isNull(_cursorIndexOfDrmId)) {
        _tmpDrm_id = null;
      } else {
        _tmpDrm_id = cursor.getString(_cursorIndexOfDrmId);
      }
      _result.setDrm_id(_tmpDrm_id);
    }
    if (_cursorIndexOfDrmKey != -1) {
      final String _tmpDrm_key;
      if (cursor.isNull(_cursorIndexOfDrmKey)) {
        _tmpDrm_key = null;
      } else {
        _tmpDrm_key = cursor.getString(_cursorIndexOfDrmKey);
      }
      _result.setDrm_key(_tmpDrm_key);
    }
    if (_cursorIndexOfDrmIv != -1) {
      final String _tmpDrm_iv;
      if (cursor.isNull(_cursorIndexOfDrmIv)) {
        _tmpDrm_iv = null;
      } else {
        _tmpDrm_iv = cursor.getString(_cursorIndexOfDrmIv);
      }
      _result.setDrm_iv(_tmpDrm_iv);
    }
    if (_cursorIndexOfIswatchparty != -1) {
      final String _tmpIswatchparty;
      if (cursor.isNull(_cursorIndexOfIswatchparty)) {
        _tmpIswatchparty = null;
      } else {
        _tmpIswatchparty = cursor.getString(_cursorIndexOfIswatchparty);
      }
      _result.setIswatchparty(_tmpIswatchparty);
    }
    if (_cursorIndexOfMode != -1) {
      final String _tmpMode;
      if (cursor.isNull(_cursorIndexOfMode)) {
        _tmpMode = null;
      } else {
        _tmpMode = cursor.getString(_cursorIndexOfMode);
      }
      _result.setMode(_tmpMode);
    }
    return _result;
  }

  // Presence-checked mapping for the nine PopTvServer columns, used by getListPopsSpotsServer.
  // ssidpassword is copied like any other text column, with NULL kept as null.
  private PopTvServer __entityCursorConverter_comSeldedorPoptvDatabasePopTvServer(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfUserId = cursor.getColumnIndex("user_id");
    final int _cursorIndexOfServer = cursor.getColumnIndex("server");
    final int _cursorIndexOfServertype = cursor.getColumnIndex("servertype");
    final int _cursorIndexOfSsid = cursor.getColumnIndex("ssid");
    final int _cursorIndexOfSsidpassword = cursor.getColumnIndex("ssidpassword");
    final int _cursorIndexOfUserstatus = cursor.getColumnIndex("userstatus");
    final int _cursorIndexOfServerId = cursor.getColumnIndex("server_id");
    final int _cursorIndexOfMessage = cursor.getColumnIndex("message");
    // Missing columns leave fields at their constructor values. A query selecting only server and
    // ssid gives objects with a default id.
    final PopTvServer _result = new PopTvServer();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _result.setId(_tmpId);
    }
    if (_cursorIndexOfUserId != -1) {
      final String _tmpUser_id;
      if (cursor.isNull(_cursorIndexOfUserId)) {
        _tmpUser_id = null;
      } else {
        _tmpUser_id = cursor.getString(_cursorIndexOfUserId);
      }
      _result.setUser_id(_tmpUser_id);
    }
    if (_cursorIndexOfServer != -1) {
      final String _tmpServer;
      if (cursor.isNull(_cursorIndexOfServer)) {
        _tmpServer = null;
      } else {
        _tmpServer = cursor.getString(_cursorIndexOfServer);
      }
      _result.setServer(_tmpServer);
    }
    if (_cursorIndexOfServertype != -1) {
      final String _tmpServertype;
      if (cursor.isNull(_cursorIndexOfServertype)) {
        _tmpServertype = null;
      } else {
        _tmpServertype = cursor.getString(_cursorIndexOfServertype);
      }
      _result.setServertype(_tmpServertype);
    }
    if (_cursorIndexOfSsid != -1) {
      final String _tmpSsid;
      if (cursor.isNull(_cursorIndexOfSsid)) {
        _tmpSsid = null;
      } else {
        _tmpSsid = cursor.getString(_cursorIndexOfSsid);
      }
      _result.setSsid(_tmpSsid);
    }
    if (_cursorIndexOfSsidpassword != -1) {
      final String _tmpSsidpassword;
      if (cursor.isNull(_cursorIndexOfSsidpassword)) {
        _tmpSsidpassword = null;
      } else {
        _tmpSsidpassword = cursor.getString(_cursorIndexOfSsidpassword);
      }
      _result.setSsidpassword(_tmpSsidpassword);
    }
    if (_cursorIndexOfUserstatus != -1) {
      final String _tmpUserstatus;
      if (cursor.isNull(_cursorIndexOfUserstatus)) {
        _tmpUserstatus = null;
      } else {
        _tmpUserstatus = cursor.getString(_cursorIndexOfUserstatus);
      }
      _result.setUserstatus(_tmpUserstatus);
    }
    if (_cursorIndexOfServerId != -1) {
      final String _tmpServer_id;
      if (cursor.isNull(_cursorIndexOfServerId)) {
        _tmpServer_id = null;
      } else {
        _tmpServer_id = cursor.getString(_cursorIndexOfServerId);
      }
      _result.setServer_id(_tmpServer_id);
    }
    if (_cursorIndexOfMessage != -1) {
      final String _tmpMessage;
      if (cursor.isNull(_cursorIndexOfMessage)) {
        _tmpMessage = null;
      } else {
        _tmpMessage = cursor.getString(_cursorIndexOfMessage);
      }
      _result.setMessage(_tmpMessage);
    }
    return _result;
  }
}
