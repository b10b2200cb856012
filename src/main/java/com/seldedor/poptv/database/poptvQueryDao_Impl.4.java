package com.seldedor.poptv.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of poptvQueryDao over the MarkToDownload table. Every method runs on
 * the calling thread except the bodies of the Flowable and LiveData callables, which the observers
 * schedule.
 */
public final class poptvQueryDao_Impl implements poptvQueryDao {
  private final RoomDatabase __db;

  /**
   * Shared prepared statements are compiled once and handed out by acquire(). Each acquire must be
   * matched by a release in a finally block so the next call can reuse the compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordMarkTitleOtherUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTablePauseHistory;

  @Override
  public void deleteRecordMarkTitleOtherUser(final String user_id) {
    // Throws if the current thread is inside a suspending (coroutine) transaction, where a
    // blocking write on this thread could deadlock the transaction's connection.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordMarkTitleOtherUser.acquire();
    int _argIndex = 1;
    // SQLite binding is 1-based, and this is the only placeholder. A null user_id binds SQL NULL,
    // and any comparison with "=" against NULL is never true, so a null argument matches no rows
    // in an equality filter.
    if (user_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, user_id);
    }
    // The explicit transaction makes the delete atomic. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back. Observers of
    // changed tables are notified only once the transaction ends.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction must run before release so the statement is not handed to another caller
      // while this transaction is still open. Both run even when the delete throws.
      __db.endTransaction();
      __preparedStmtOfDeleteRecordMarkTitleOtherUser.release(_stmt);
    }
  }

  @Override
  public void deleteAllPauseHistory() {
    // This statement has no parameters, so it runs as acquired. The same transaction and release
    // ordering as in deleteRecordMarkTitleOtherUser applies.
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

  /**
   * Emits a new list every time the MarkToDownload table is invalidated, re-running the same bound
   * query each time. An empty table, or a null argument, gives an empty list rather than no
   * emission.
   */
  @Override
  public Flowable<List<MarkToDownload>> getMarkedTitleFlowData(final String user_id,
      final String catalog_publish_id, final String mode) {
    // All three filters are ANDed equality tests. A row whose user_id, catalog_publish_id or mode
    // is NULL can never match, even when the caller passes null for that argument.
    final String _sql = "SELECT * FROM MarkToDownload WHERE user_id =? AND catalog_publish_id =? AND mode =?";
    // The 3 must equal the number of "?" placeholders. Binding index 4 or leaving one unbound
    // makes the query fail or compare against NULL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Argument indexes 1 to 3 follow placeholder order in the SQL string: user_id, then
    // catalog_publish_id, then mode. Reordering either side silently swaps the filters.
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
    // The table list decides when the query re-runs. If the SQL ever reads another table, that
    // table must be added here, or changes to it will not emit. The false flag means each run is
    // not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"MarkToDownload"}, new Callable<List<MarkToDownload>>() {
      @Override
      public List<MarkToDownload> call() throws Exception {
        // A fresh cursor is opened on every emission and closed in the finally block below. The
        // bound _statement itself is reused across runs, so it must not be released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once per run. getColumnIndexOrThrow throws if
          // the entity's table lacks a column, so renaming a column in MarkToDownload without
          // updating these names fails at query time rather than silently reading the wrong
          // column.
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
          // getCount sizes the list up front. Zero rows gives an empty, non-null list.
          final List<MarkToDownload> _result = new ArrayList<MarkToDownload>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MarkToDownload _item;
            _item = new MarkToDownload();
            final int _tmpId;
            // id is read with getInt and no null check. An SQL NULL here reads as 0 through the
            // Android cursor.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUser_id;
            // The isNull test keeps SQL NULL as Java null instead of relying on what getString
            // returns for NULL. Every text column below follows the same rule.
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
            // startfile, like id, has no null check, so a NULL value arrives as 0 and cannot be
            // told apart from a stored 0.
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
              // percentage_download is carried as text, exactly as stored. No numeric parsing
              // happens here, so malformed values pass through unchanged.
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
          // Closing in finally frees the cursor even when a missing column throws above. A leaked
          // cursor per emission would pile up on every table change.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData form of getMarkedTitleFlowData with identical filters and null handling. It
   * re-queries on MarkToDownload invalidation while observed, and delivers values on the main
   * thread.
   */
  @Override
  public LiveData<List<MarkToDownload>> getMarkedTitle(final String user_id,
      final String catalog_publish_id, final String mode) {
    // Must stay textually in step with the Flowable and list variants so that all three return the
    // same rows for the same arguments.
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
    // The invalidation tracker re-runs the callable only for the tables named here. The false flag
    // means the query is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MarkToDownload"}, false, new Callable<List<MarkToDownload>>() {
      @Override
      public List<MarkToDownload> call() throws Exception {
        // Each re-run opens its own cursor over the still-bound statement.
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
          // The row mapping below mirrors the Flowable variant field for field. A column added to
          // MarkToDownload must be mapped in all three readers.
          final List<MarkToDownload> _result = new ArrayList<MarkToDownload>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MarkToDownload _item;
            _item = new MarkToDownload();
            final int _tmpId;
            // Non-null int read: NULL becomes 0.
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
            // startfile NULL reads as 0 here too.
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
          // The cursor is closed per run, while the statement outlives it, for the same reason as
          // in the Flowable variant.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking, one-shot variant. It returns a snapshot list and does not track later changes.
   * Callers must keep it off the main thread, which Room otherwise rejects.
   */
  @Override
  public List<MarkToDownload> getMarkedTitleArrayList(final String user_id,
      final String catalog_publish_id, final String mode) {
    // Same filter as the observable variants. A null argument yields an empty list.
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
    // Checked only after binding but before touching the database, so binding errors surface first
    // and no cursor is opened on a wrong-context thread.
    __db.assertNotSuspendingTransaction();
    // The false flag means the query is not run in a transaction, and no cancellation signal is
    // attached, so the query cannot be cancelled once started.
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
      // An empty result gives an empty list, never null.
      final List<MarkToDownload> _result = new ArrayList<MarkToDownload>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MarkToDownload _item;
        _item = new MarkToDownload();
        final int _tmpId;
        // id reads as 0 when stored as NULL.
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
        // startfile NULL reads as 0.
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
      // Unlike the observable variants, the statement is used only once here, so it is released
      // immediately alongside the cursor, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
