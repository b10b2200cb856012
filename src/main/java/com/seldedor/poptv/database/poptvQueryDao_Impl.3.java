package com.seldedor.poptv.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room-style DAO. Every write method runs in its own transaction, and statements prepared once are
 * shared across calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class poptvQueryDao_Impl implements poptvQueryDao {
  // The database that owns every adapter and shared statement below. All transaction calls in this
  // class go through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MarkToDownload> __insertionAdapterOfMarkToDownload;

  private final EntityInsertionAdapter<PauseHistory> __insertionAdapterOfPauseHistory;

  private final EntityInsertionAdapter<LibraryData> __insertionAdapterOfLibraryData;

  private final EntityInsertionAdapter<PopPopSpots> __insertionAdapterOfPopPopSpots;

  private final EntityInsertionAdapter<PopTvServer> __insertionAdapterOfPopTvServer;

  private final EntityInsertionAdapter<SeasonData> __insertionAdapterOfSeasonData;

  private final EntityInsertionAdapter<TitleWatched> __insertionAdapterOfTitleWatched;

  // A SharedSQLiteStatement hands out one compiled statement at a time. Every acquire() in this
  // class is paired with a release() in a finally block so the statement can be reused by the next
  // call.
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

  private final SharedSQLiteStatement __preparedStmtOfDeleteTablePauseHistory;

  // A second delete statement on the pause history table, used by the overload that takes a
  // catalog id. The suffix only keeps the field name distinct from the no-argument version.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTablePauseHistory_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTableSeasonData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSepecificMarkedTitle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordLibraryDataOtherUser;

  @Override
  public long insert(final MarkToDownload entity) {
    // Blocking calls like this one must not run while a coroutine-style suspending transaction is
    // open on the same database. This check fails fast instead of risking a deadlock.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMarkToDownload.insertAndReturnId(entity);
      // Without this call, endTransaction() in the finally block rolls back everything done since
      // beginTransaction().
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure, so the transaction is never left open even when the
      // insert throws.
      __db.endTransaction();
    }
  }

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

  @Override
  public void deleteTableMarkToDownload() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens. The finally block then releases it
    // after endTransaction(), whichever way the try block exits.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTableMarkToDownload.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction() keeps the statement checked out until the transaction
      // that used it has finished.
      __preparedStmtOfDeleteTableMarkToDownload.release(_stmt);
    }
  }

  // Eight placeholders, bound in query order rather than parameter order. The title and file
  // fields come first and catalogue_id is bound last at index 8, so it presumably sits in the
  // WHERE part of the statement. A null String is bound as SQL NULL rather than rejected.
  @Override
  public void updateMarkedtitle(final String catalogue_id, final String title,
      final int startfile, final String totalfile, final String name_of_key,
      final String date_of_deletion, final String name_of_fragment, final String watch_party_selected) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMarkedtitle.acquire();
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    // startfile is a primitive int, so it can never be null and is always bound with bindLong.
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
    _argIndex = 8;
    if (catalogue_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, catalogue_id);
    }
    // Binding happens before the transaction starts. Only the execution itself runs inside the
    // transaction.
    __db.beginTransaction();
    try {
      // executeUpdateDelete() returns the number of affected rows, but this method discards it.
      // Callers cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMarkedtitle.release(_stmt);
    }
  }

  // Three placeholders: date, then isSelectedString, then catalogue_published_id. The order must
  // match the statement's placeholders exactly, or values land in the wrong columns.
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

  // Six placeholders in the order serverJSOn, type, titleId, season_id, watch_party_selected,
  // catalogue_published_id. Reordering parameters in the signature alone does not change the
  // binding order.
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLibraryData.release(_stmt);
    }
  }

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

  // The parameter order (section, isDownloaded, titleId) differs from the binding order.
  // isDownloaded goes first, section second, isDownloaded again third, and titleId fourth.
  @Override
  public void resetInsertedtitleID(final String section, final String isDownloaded,
      final String titleId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetInsertedtitleID.acquire();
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
    // isDownloaded is bound a second time here because the statement has four placeholders but
    // only three distinct values. Removing this bind leaves index 3 unbound.
    if (isDownloaded == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isDownloaded);
    }
    _argIndex = 4;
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

  // Same four-placeholder layout as resetInsertedtitleID, with seasionid in place of titleId:
  // isDownloaded, section, isDownloaded, seasionid.
  @Override
  public void resetInsertedtitleSeasion(final String section, final String isDownloaded,
      final String seasionid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetInsertedtitleSeasion.acquire();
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
    // The same value as index 1 is bound again for the third placeholder.
    if (isDownloaded == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, isDownloaded);
    }
    _argIndex = 4;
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

  // Two placeholders: the watch party value first, then the catalog id.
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

  // Same binding layout as updateWatchPartyLibraryData, but it runs the statement prepared for the
  // mark-to-download table.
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

  // Unlike the two reset methods above, this statement has only three placeholders, and
  // isDownloaded is bound once: isDownloaded, section, catalog_publish_id.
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

  // The parameter order (cataloge_id, getVideo_url, seek_progress, player_window) is reversed
  // relative to the binding order. seek_progress and player_window come first, then the video url,
  // and the catalogue id last.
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

  // popspotname is bound before popspotid, even though the signature lists the id first.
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

  // The no-argument overload uses the plain statement. The overload below uses the _1 statement
  // with one placeholder.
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

  // startfile is a String here, unlike the int startfile in updateMarkedtitle, so it is bound with
  // bindString and may be NULL. The binding order is startfile, perecentag, catalog_id.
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
}
