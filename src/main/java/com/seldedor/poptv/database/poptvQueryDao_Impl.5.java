package com.seldedor.poptv.database;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data-access implementation for the MarkToDownload and PauseHistory tables. List methods map
 * every column by name, so a renamed or removed column fails at read time rather than silently
 * reading the wrong index. Methods that return a Cursor hand ownership of it to the caller.
 */
public final class poptvQueryDao_Impl implements poptvQueryDao {
  private final RoomDatabase __db;

  @Override
  public Flowable<List<MarkToDownload>> getMarkedTitleSQL(final String userID, final String mode) {
    // With SELECT * and GROUP BY season_id, each season yields one row. SQLite takes the
    // non-grouped columns from one unspecified row of that group, so fields other than season_id
    // may come from any episode of the season.
    final String _sql = "SELECT * FROM MarkToDownload WHERE user_id=? AND mode=? GROUP BY season_id order by id ASC" ;
    // The second argument is the number of "?" placeholders. It must match the SQL, here 2, or
    // binding index 2 fails.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as SQL NULL. "user_id = NULL" is never true in SQL, so a null
    // userID matches no rows rather than all rows.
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
    // The query reruns every time the MarkToDownload table is invalidated. Adding a table the
    // query reads without listing it here would stop updates for changes to that table.
    return RxRoom.createFlowable(__db, false, new String[]{"MarkToDownload"}, new Callable<List<MarkToDownload>>() {
      @Override
      public List<MarkToDownload> call() throws Exception {
        // This runs once per emission, and each run reuses the same bound statement. That is why
        // the statement is not released in the finally block below.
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
          // getCount is used only to presize the list. The list stays empty when no rows match.
          final List<MarkToDownload> _result = new ArrayList<MarkToDownload>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MarkToDownload _item;
            _item = new MarkToDownload();
            // id is read with getInt. A value outside the int range would be truncated.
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
            // startfile is read with getInt and has no null check, so a NULL startfile comes back
            // as 0, unlike the String columns, which keep null.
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

      // The shared statement is released only when this callable is collected. Releasing it after
      // a single run would break later re-queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<MarkToDownload> getMarkedTitleOderByID() {
    // All rows are returned, across every user and mode, in ascending id order.
    final String _sql = "SELECT * FROM MarkToDownload ORDER by id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room guards against running this blocking query inside a suspending transaction on the same
    // thread.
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
      // The cursor is closed before the statement is released. Both run even if column lookup or
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cursor getMarkedEpisodeCollections(final String season_id, final String mode) {
    // Episodes of one season in one mode are returned in ascending id order. A null season_id or
    // mode matches nothing, because "= NULL" is never true.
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
    // The returned cursor must be closed by the caller. Nothing in this method closes it.
    final Cursor _tmpResult = __db.query(_statement);
    return _tmpResult;
  }

  @Override
  public Cursor getMostLastSelectedTitle() {
    // COUNT(*) without GROUP BY makes this an aggregate query, so it always returns exactly one
    // row. When no row matches, the count is 0 and titleID and catalog_id are NULL. Otherwise
    // titleID and catalog_id come from one of the matching rows.
    final String _sql = "SELECT titleID, catalog_id, COUNT(*) FROM MarkToDownload WHERE percentage_download!='100' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The caller must close the returned cursor. It has one row and three columns, in the order
    // titleID, catalog_id, count.
    final Cursor _tmpResult = __db.query(_statement);
    return _tmpResult;
  }

  @Override
  public List<PauseHistory> getSelectedTitleSeekPosition(final String catalog_id,
      final String videourl) {
    // The placeholder order is video_url first, then catalog_id. This is the reverse of the
    // method's parameter order, so the bindings below follow the SQL rather than the signature.
    final String _sql = "SELECT * FROM PauseHistory WHERE video_url=? AND catalog_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // videourl fills placeholder 1. Swapping it with catalog_id would search each column for the
    // other's value.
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
      // More than one PauseHistory row can match a url and catalog pair, and all of them are
      // returned in whatever order SQLite produces.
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
        // seek_progress, player_window and updated_time are kept as strings. Any numeric parsing
        // happens in the caller.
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

  @Override
  public List<PauseHistory> isPaushHistorySeries(final String season_id, final String type) {
    // This returns every pause entry for a season of the given type. An empty list means none, and
    // a null argument always gives an empty list.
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
    // Like the other synchronous reads, this must not run on the main thread.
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
      // Closing the cursor and releasing the statement happen together, even when mapping fails
      // partway through.
      _cursor.close();
      _statement.release();
    }
  }
}
