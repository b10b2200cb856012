package com.seldedor.poptv.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation that maps PauseHistory and LibraryData rows onto entity objects one
 * column at a time. Each column name string must match the table schema exactly.
 */
public final class poptvQueryDao_Impl implements poptvQueryDao {
  /**
   * Every query and invalidation-tracker lookup goes through this database instance.
   */
  private final RoomDatabase __db;

  @Override
  public List<PauseHistory> isPaushistoryForMovie(String catalog_id) {
    // Several PauseHistory rows can share a catalog_id, and all of them are returned.
    final String _sql = "SELECT * FROM PauseHistory WHERE catalog_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL. Because "catalog_id = NULL" is never true in SQL, a null
    // catalog_id returns an empty list rather than the rows whose catalog_id is NULL.
    if (catalog_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catalog_id);
    }
    // This is a blocking query on the calling thread. Room throws here if the call happens inside
    // a suspending (coroutine) transaction, where blocking would deadlock the transaction's
    // connection. The check must come before the query runs.
    __db.assertNotSuspendingTransaction();
    // The false skips copying the cursor into memory, and null means no cancellation signal, so
    // the query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once per cursor, not per row. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks the column, so renaming an entity field
      // without a migration fails here and not silently.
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
      // The list is presized from the row count. With zero rows the list is empty, never null.
      final List<PauseHistory> _result = new ArrayList<PauseHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PauseHistory _item;
        _item = new PauseHistory();
        final int _tmpId;
        // id is read as a primitive int without a null check. A NULL id would come back as 0, so
        // id is expected to be non-null.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpVideo_url;
        // The null check keeps an SQL NULL as a Java null instead of relying on getString's
        // behaviour for NULL columns. Every text column below follows the same pattern.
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
        // seek_progress is stored and returned as text. Any numeric parsing is left to the caller.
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
      // Rows come back in whatever order SQLite yields, since the query has no ORDER BY.
      return _result;
    } finally {
      // The cursor is closed before the statement is released. After release the pooled statement
      // may be reused by another query, so it must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LibraryData> getTitleDetails(String catalog_publish_id) {
    // Several rows can share a catalog_publish_id, for example one per user or mode, so this
    // returns a list rather than a single row.
    final String _sql = "SELECT * FROM LibraryData WHERE catalog_publish_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As above, a null catalog_publish_id matches no rows, because "= NULL" is never true. The
    // result is an empty list.
    if (catalog_publish_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, catalog_publish_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // There are 28 columns, and every one must exist in LibraryData, or this throws before any
      // row is read.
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
      // In LibraryData, seek_progress, rating, likes, views and comments are all read as strings,
      // not numbers.
      final int _cursorIndexOfSeekProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "seek_progress");
      final int _cursorIndexOfDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
      final int _cursorIndexOfIsmylike = CursorUtil.getColumnIndexOrThrow(_cursor, "ismylike");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      // server_json is returned as raw text. It is not parsed here.
      final int _cursorIndexOfServerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "server_json");
      // The DRM id, key and IV are copied verbatim from their text columns, with nulls preserved.
      final int _cursorIndexOfDrmId = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_id");
      final int _cursorIndexOfDrmKey = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_key");
      final int _cursorIndexOfDrmIv = CursorUtil.getColumnIndexOrThrow(_cursor, "drm_iv");
      // The SQL column is is_watch_party, while the field is Iswatchparty. The string here must
      // follow the schema name, not the Java name.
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
      // With no ORDER BY, callers should not rely on row order. The list is empty when nothing
      // matches.
      return _result;
    } finally {
      // This runs even when a column lookup throws, so neither the cursor nor the pooled statement
      // leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<LibraryData>> getAddedInWatchList(String user_id,
      String catalog_publish_id, String mode) {
    // All three columns must match for a row to be included. The LiveData updates whenever any row
    // of LibraryData changes, even rows outside this filter.
    final String _sql = "SELECT * FROM LibraryData WHERE user_id=? AND catalog_publish_id =? AND mode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Any of the three arguments being null makes the whole AND filter match nothing, so the
    // LiveData emits an empty list.
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    // Argument indexes are 1-based and must follow the order of the placeholders in the SQL:
    // user_id is 1, catalog_publish_id is 2 and mode is 3. Reordering the WHERE clause without
    // changing these indexes would silently filter on the wrong columns.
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
    // The statement is built and bound once here, then reused every time the LiveData recomputes.
    // The callable runs again whenever the LibraryData table is invalidated, so the statement
    // cannot be released in the callable's finally block. It is released in finalize() below
    // instead. The boolean false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LibraryData"}, false, new Callable<List<LibraryData>>() {
      @Override
      public List<LibraryData> call() throws Exception {
        // This runs off the caller's thread each time the observed table changes. Each call opens
        // a fresh cursor over the same bound statement, so the result always reflects the table at
        // that moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These are the same 28 column lookups as getTitleDetails, repeated on every recompute
          // because each run gets a new cursor.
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
          // Each recompute builds a new list. Earlier emitted lists are not modified.
          return _result;
        } finally {
          // Only the cursor is closed on each run. The statement must stay bound for the next
          // invalidation-triggered recompute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is returned to the shared pool only when the callable is garbage
        // collected, because every recompute before that reuses the same bound arguments.
        // Releasing it any earlier would hand pooled state to other queries while this LiveData
        // still reads from it.
        _statement.release();
      }
    });
  }
}
