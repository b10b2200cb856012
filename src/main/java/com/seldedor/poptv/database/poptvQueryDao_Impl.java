package com.seldedor.poptv.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Implements the query DAO. Holds the database handle, the insertion adapters for each entity,
 * and the prepared statements used for updates and deletes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class poptvQueryDao_Impl implements poptvQueryDao {
  // All adapters and statements below are bound to this one database handle, so they must not be
  // used against another database instance.
  private final RoomDatabase __db;

  // Each insertion adapter compiles its INSERT once and binds an entity's fields into it on every
  // call, so repeated inserts reuse the compiled statement.
  private final EntityInsertionAdapter<LibraryData> __insertionAdapterOfLibraryData;

  private final EntityInsertionAdapter<MarkToDownload> __insertionAdapterOfMarkToDownload;

  private final EntityInsertionAdapter<PauseHistory> __insertionAdapterOfPauseHistory;

  private final EntityInsertionAdapter<PopPopSpots> __insertionAdapterOfPopPopSpots;

  private final EntityInsertionAdapter<PopTvServer> __insertionAdapterOfPopTvServer;

  private final EntityInsertionAdapter<SeasonData> __insertionAdapterOfSeasonData;

  private final EntityInsertionAdapter<TitleWatched> __insertionAdapterOfTitleWatched;

  // A shared statement hands out one compiled statement at a time; each caller must release it
  // after executing, or later callers compile a fresh copy instead of reusing it.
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

  // This is a separate shared statement from the one above, so the two deletes can be acquired and
  // released independently.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTablePauseHistory_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTableSeasonData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSepecificMarkedTitle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordLibraryDataOtherUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordMarkTitleOtherUser;

}
