package com.seldedor.poptv.database;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation that runs caller-built raw queries. List results are fully copied into
 * entities and their cursors closed here; cursor results are handed to the caller still open.
 */
public final class poptvQueryDao_Impl implements poptvQueryDao {
  private final RoomDatabase __db;

  @Override
  public List<LibraryData> getMyLibraryData(final SimpleSQLiteQuery query) {
    // Fails fast if this blocking query is called from inside a suspending transaction, where it
    // could block the transaction's thread.
    __db.assertNotSuspendingTransaction();
    // The false argument asks Room not to copy the cursor into memory first, and the null means no
    // cancellation signal. Rows are read straight from the database cursor.
    Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // getCount forces the query to run and gives the exact row count, so the list never resizes;
      // an empty result gives an empty list, never null.
      List<LibraryData> _result = new ArrayList<LibraryData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Each row becomes a new entity. Column positions are looked up again for every row.
        _result.add(__entityCursorConverter_comSeldedorPoptvDatabaseLibraryData(_cursor));
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even when a row conversion throws, so no cursor is
      // leaked on failure.
      _cursor.close();
    }
  }

  /**
   * Returns the live cursor without reading it, so the caller owns it and must close it. Unlike
   * the list methods it makes no transaction-thread check before querying.
   */
  @Override
  public Cursor getCommalativePercenatge(final SimpleSQLiteQuery query) {
    return __db.query(query);
  }

  @Override
  public List<PopTvServer> getListPopsSpotsServer(final SimpleSQLiteQuery query) {
    // Same thread guard as the library query.
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Presized to the row count as above; an empty result yields an empty list.
      List<PopTvServer> _result = new ArrayList<PopTvServer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_comSeldedorPoptvDatabasePopTvServer(_cursor));
      }
      return _result;
    } finally {
      // Closed in finally so a failing conversion still releases the cursor.
      _cursor.close();
    }
  }

  /**
   * Same contract as the cursor method above: the caller must close the returned cursor, and no
   * rows are read here.
   */
  @Override
  public Cursor getAllDownloadedEpisodeCatelog(final SimpleSQLiteQuery query) {
    return __db.query(query);
  }

  /**
   * Runs the statement as a query and returns column 0 of the first result row as a long; if the
   * query yields no row the result is 0, so callers cannot tell "no row" from a row holding 0.
   */
  @Override
  public long deleteARecord(final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Same cursor setup as the list queries, but only the first row is examined.
    Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      long _result;
      // moveToFirst returns false on an empty result, which sends control to the 0 branch; any
      // extra rows or columns are ignored.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Released in finally, whether the read succeeds or throws.
      _cursor.close();
    }
  }

  /**
   * This DAO declares no type converters. Every column is read as a plain int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps the current cursor row onto a new MarkToDownload. Because the SQL is supplied by the
   * caller, any column may be absent. An absent column returns index -1 and is skipped, leaving
   * that field at its constructor default.
   */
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
    // A -1 index means the query did not select this column, and reading it would throw, so the
    // setter is not called.
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      // Read with getInt without a null check, so a SQL NULL id becomes 0 instead of null.
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _result.setId(_tmpId);
    }
    if (_cursorIndexOfUserId != -1) {
      final String _tmpUser_id;
      // String columns check isNull first so SQL NULL becomes a Java null rather than a text
      // value.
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
    if (_cursorIndexOfStartfile != -1) {
      final int _tmpStartfile;
      // Like id, a NULL startfile arrives as 0 because primitive int reads do not distinguish
      // NULL.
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

  /**
   * Maps one row onto a LibraryData. Columns the caller's query leaves out are skipped and keep
   * their defaults, so a partial projection gives a partly filled object instead of an error.
   */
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
    final LibraryData _result = new LibraryData();
    // Missing id column leaves the default; a present NULL id reads as 0.
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _result.setId(_tmpId);
    }
    if (_cursorIndexOfUserId != -1) {
      final String _tmpUser_id;
      // NULL stays null here. Every remaining column of this entity follows the same
      // absent-or-NULL rule.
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

  /**
   * Maps one row onto a PopTvServer. It follows the same rules: absent columns are skipped, NULL
   * text becomes null, and a NULL id becomes 0.
   */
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
    final PopTvServer _result = new PopTvServer();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      // getInt turns a NULL id into 0.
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
