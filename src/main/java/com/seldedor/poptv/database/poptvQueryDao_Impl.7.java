package com.seldedor.poptv.database;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method binds its arguments, runs the query on the calling thread, and maps rows to
 * entities. List-returning methods own and close their cursor. Methods that return a raw Cursor
 * pass ownership to the caller.
 */
public final class poptvQueryDao_Impl implements poptvQueryDao {
  private final RoomDatabase __db;

  @Override
  public List<LibraryData> getAddedInWatchArrayList(final String user_id,
      final String catalog_publish_id, final String mode) {
    final String _sql = "SELECT * FROM LibraryData WHERE user_id=? AND catalog_publish_id =? AND mode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL. Since "column = NULL" is never true, any null argument
    // yields an empty list, not a match on null columns.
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
    // This throws if called while a suspending transaction is held on this thread. Blocking reads
    // must not run inside one.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query runs to completion once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name. If the table lacks one of them, this throws before any row
      // is read, so the column names here must track the LibraryData schema.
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
      // The cursor's count sizes the list up front. An empty result gives an empty list, never
      // null.
      final List<LibraryData> _result = new ArrayList<LibraryData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LibraryData _item;
        _item = new LibraryData();
        // getInt returns 0 for a NULL id, so id is the one field that is never mapped to null.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpUser_id;
        // Each text column is checked for NULL first, so a NULL in the table becomes a null field,
        // not the string "null".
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

  @Override
  public List<PopPopSpots> getListPopPopSpotsBasedName(final String popspots_name) {
    // The pattern is '%' + name + '%', so any substring matches. An empty name matches every
    // non-null popspots_name. Any % or _ inside the name acts as a wildcard, not as a literal
    // character. A null name makes the whole pattern NULL, so no rows match. SQLite's default LIKE
    // ignores case only for ASCII letters.
    final String _sql = "SELECT * FROM PopPopSpots WHERE popspots_name LIKE '%' || (?) || '%' order by popspots_name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (popspots_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, popspots_name);
    }
    // Same rule as the other blocking reads: this must not run inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfPopspotsId = CursorUtil.getColumnIndexOrThrow(_cursor, "popspots_id");
      final int _cursorIndexOfPopspotsName = CursorUtil.getColumnIndexOrThrow(_cursor, "popspots_name");
      final int _cursorIndexOfPopspotsType = CursorUtil.getColumnIndexOrThrow(_cursor, "popspots_type");
      final int _cursorIndexOfServerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "server_json");
      // An empty table or no name match gives an empty list.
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

  @Override
  public List<PopPopSpots> getAllListPopPopSpots() {
    // No ORDER BY here, so row order is whatever SQLite returns. Unlike the name search, this one
    // is not sorted.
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

  @Override
  public List<SeasonData> getSelectedSeasons(final String season_id) {
    // A null season_id matches nothing, for the same reason as the other equality filters.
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
      // seasonNo, episode_order and the other fields are read as strings. Any sorting or
      // comparison by number has to convert them first.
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

  @Override
  public Cursor getTitleWatched(final String user_id, final String titleID, final String mode) {
    // The inner count(*) has no WHERE clause, so total_count is the size of the whole TitleWatched
    // table, not the number of matches. It is repeated on every returned row. If nothing matches,
    // no row comes back and total_count cannot be read at all.
    final String _sql = "SELECT  (Select count(*) from TitleWatched ) as total_count , titleID, catalog_publish_id FROM TitleWatched WHERE user_id=? AND mode=? AND titleID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // The placeholders run in the order user_id, mode, titleID. That differs from the parameter
    // order, so the indexes here follow the SQL text, not the method signature.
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
    // The statement is never released, and the returned Cursor is never closed here. The caller
    // must close the Cursor, or the database resources behind it stay held.
    return __db.query(_statement);
  }

  @Override
  public Cursor getWatchList(final String user_id, final String mode) {
    // addRemoveWatchList is compared to the text '1'. A row holding the integer 1 would still
    // match through SQLite's column affinity only if the column is declared as text. Rows with any
    // other value are left out.
    final String _sql = "SELECT catalog_publish_id , catalog_id, type FROM LibraryData "
            + " WHERE LibraryData.addRemoveWatchList='1' AND mode=? AND LibraryData.user_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // mode binds to the first placeholder and user_id to the second, matching the SQL text rather
    // than the argument order.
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
    // As with getTitleWatched, the caller owns and must close this Cursor.
    return __db.query(_statement);
  }

  @Override
  public List<LibraryData> getWatchSingleList(final String user_id, final String mode, final int limit,
      final int offset) {
    // Rows come back oldest-added first. Only id and server_json are selected, so every other
    // field of each returned LibraryData keeps its default value.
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
    // limit and offset are bound as integers after the two string arguments. Their indexes 3 and 4
    // must follow the placeholder order.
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
        // Positional reads again: index 0 is id and index 1 is server_json, as in the SELECT list.
        _item.setId(_cursor.getInt(0));
        final String _tmpServer_json;
        if (_cursor.isNull(1)) {
          _tmpServer_json = null;
        } else {
          _tmpServer_json = _cursor.getString(1);
        }
        // A NULL server_json stays null here. Callers parsing it must handle that case.
        _item.setServer_json(_tmpServer_json);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LibraryData> getContinuedWatchList(final String user_id, final String mode,
      final int limit, final int offset) {
    // The inner join repeats a LibraryData row once per matching PauseHistory row. GROUP BY
    // season_id folds these back to one row per season, and SQLite picks which row's bare columns
    // survive. ORDER BY updated_time DESC then sorts those survivors, so the newest paused seasons
    // come first.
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
    // SQLite treats a negative LIMIT as no limit. For example, limit 20 with offset 40 returns the
    // third page of 20.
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
        // Columns are read by position, so indexes 0, 1 and 2 must stay in step with the order
        // "id, server_json, catalog_id" in the SELECT above. Reordering that list silently swaps
        // fields.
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

  /**
   * The caller builds and owns this query, so only the cursor is closed here. There is no pooled
   * statement to release. Each row must carry the columns the MarkToDownload converter reads.
   */
  @Override
  public List<MarkToDownload> getStartWithSkipToDownload(final SimpleSQLiteQuery skipFileQuery) {
    __db.assertNotSuspendingTransaction();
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

  /**
   * The parameter is a complete caller-built query despite its name. Its filtering and ordering
   * decide the result, and this method only maps the rows.
   */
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

  @Override
  public MarkToDownload getSkipCurrentMarkedTitleData(final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final MarkToDownload _result;
      // Only the first row is mapped and any further rows are ignored. The caller must order or
      // limit the query if more than one row can match. No row gives null.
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
}
