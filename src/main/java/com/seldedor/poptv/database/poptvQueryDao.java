/*
 * Declares the SQL that Room runs against the app's tables, grouped by SeasonData, LibraryData,
 * MarkToDownload, PopTvServer, PopPopSpots, TitleWatched and PauseHistory. Room generates the
 * implementation and checks each @Query at build time; @RawQuery methods take SQL built by the
 * caller and are checked only when run. Many reads and updates filter on user_id and mode, so a
 * row written under one user or mode is hidden from the others. List and Cursor methods run at
 * once on the calling thread, while LiveData and Flowable ones re-query when a table they read
 * changes. Every insert ignores conflicts except PauseHistory's, which replaces the existing row.
 */
package com.seldedor.poptv.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SimpleSQLiteQuery;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface poptvQueryDao {

    //############################  Season Data ############################

    @Query("SELECT * FROM SeasonData WHERE seasonTitle=:seasonTitle")
    List<SeasonData> getSelectedSeasons(String seasonTitle);

    /**
     * Sets titleID to 0 for one season's rows of a given user and mode; updateSeasonData below
     * writes a real id into the same rows.
     */
    @Query("UPDATE SeasonData SET titleID =  0 WHERE seasonTitle=:seasonTitle AND user_id=:user_id  AND mode=:mode")
    void resetInsertedtitleSeasion(String seasonTitle, String user_id, String mode);

    @Query("UPDATE SeasonData SET titleID = :titleID WHERE seasonTitle=:seasonTitle AND user_id=:user_id AND mode=:mode")
    void updateSeasonData(String titleID, String seasonTitle, String user_id, String mode);

    /**
     * Returns the new rowid, or -1 when a key conflict made SQLite skip the row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(SeasonData season);


    /**
     * Clears the table for every user and mode.
     */
    @Query("DELETE FROM SeasonData")
    void deleteTableSeasonData();

    //############################ Library Data ############################

    @Query("SELECT * FROM LibraryData WHERE user_id=:user_id AND mode=:mode AND lang=:lang ORDER BY name ASC ")
    LiveData<List<LibraryData>>  getAddedInWatchList(String user_id, String mode, String lang);



    /**
     * Same filter as the LiveData query above, but unsorted and read once; it returns an empty
     * list when nothing matches.
     */
    @Query("SELECT * FROM LibraryData WHERE user_id=:user_id AND mode=:mode AND lang=:lang")
    List<LibraryData>  getAddedInWatchArrayList(String user_id, String mode,String lang);

    /**
     * Completed downloads (downloadstatus 1), newest rowid first, in pages: a limit of 10 with an
     * offset of 20 returns the 21st to 30th rows.
     */
    @Query("SELECT * FROM LibraryData WHERE downloadstatus=1 AND user_id=:user_id AND mode=:mode ORDER BY rowid DESC LIMIT :limit OFFSET :offset")
    List<LibraryData>  getWatchSingleList(String user_id, String mode, int limit, int offset);

    /**
     * One row per distinct categoryid and seriestitle pair among completed downloads; the caller
     * must close the Cursor.
     */
    @Query("SELECT categoryid,seriestitle FROM LibraryData WHERE downloadstatus=1 AND user_id=:user_id AND mode=:mode GROUP BY categoryid,seriestitle ")
    Cursor  getWatchList(String user_id, String mode);

    /**
     * Keeps rows with a non-empty seek_progress and isdeleted 0. A NULL seek_progress makes the !=
     * test NULL, so those rows are left out as well.
     */
    @Query("SELECT * FROM LibraryData WHERE user_id=:user_id AND mode=:mode AND seek_progress != '' AND isdeleted=0 LIMIT :limit OFFSET :offset")
    List<LibraryData>  getContinuedWatchList(String user_id, String mode, int limit, int offset);

    /**
     * Has no user or mode filter, so it returns every user's rows for this catalog_id.
     */
    @Query("SELECT * FROM LibraryData WHERE catalog_id=:catalogId")
    List<LibraryData> getTitleDetails(String catalogId);

    /**
     * Matches the catalog_id argument against the categoryid column, in every mode for that user.
     */
    @Query("UPDATE LibraryData SET ismylike = :data WHERE categoryid = :catalog_id AND user_id=:user_id")
    void updateAddWatchList(String catalog_id,String user_id, String data);

    /**
     * The arguments land in different columns: category_name goes to title, filefoldername to
     * filefolderpath, and downloadTime to downloadstatus.
     */
    @Query("UPDATE LibraryData SET  title = :category_name, filefolderpath =  :filefoldername ,downloadstatus = :downloadTime   WHERE categoryid =:catalog_id AND user_id=:user_id AND mode=:mode ")
    void updateLibraryData(String catalog_id, String user_id,String category_name, String filefoldername, String downloadTime, String mode);

    /**
     * Not limited by user or mode, so every row with this categoryid changes.
     */
    @Query("UPDATE LibraryData SET is_watch_party =:is_watch_party WHERE categoryid =:catalog_id")
    void updateWatchPartyLibraryData(String catalog_id, String is_watch_party);


    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(LibraryData libraryData);

    @Query("DELETE FROM LibraryData ")
    void deleteTableLibraryData();

    /**
     * Deletes the rows of all other users but keeps rows whose user_id is empty (LIKE '' matches
     * only the empty string). It also keeps rows whose user_id is NULL, where both tests give
     * NULL.
     */
    @Query("DELETE FROM LibraryData WHERE user_id !=:user_id AND user_id Not Like ''")
    void deleteRecordLibraryDataOtherUser(String user_id);


    /**
     * Removes the rows for every user and mode.
     */
    @Query("DELETE FROM LibraryData WHERE categoryid =:catalog_id")
    void deleteRecordLibraryData(String catalog_id);




    //############################ Markt Download ############################


    @Query("SELECT * FROM MarkToDownload  WHERE downloadstatus=0 AND user_id=:user_id AND mode=:mode AND :source_type LIKE \"%\" || parent_catalog_id || \"%\"")
    LiveData<List<MarkToDownload>>  getMarkedTitle(String user_id, String mode, String source_type);


    /**
     * Uses the same filter as the LiveData query above. A row matches when its parent_catalog_id
     * occurs anywhere in source_type, so '12,34' matches 12 and 34 but also 3 or 2. A NULL
     * parent_catalog_id makes the pattern NULL, and that row is skipped.
     */
    @Query("SELECT * FROM MarkToDownload  WHERE downloadstatus=0 AND user_id=:user_id AND mode=:mode AND :source_type LIKE \"%\" || parent_catalog_id || \"%\"")
    Flowable<List<MarkToDownload>>  getMarkedTitleFlowData(String user_id, String mode, String source_type);

    /**
     * One-shot List form of the same filter, for callers that do not observe changes.
     */
    @Query("SELECT * FROM MarkToDownload  WHERE downloadstatus=0 AND user_id=:user_id AND mode=:mode AND :source_type LIKE \"%\" || parent_catalog_id || \"%\"")
    List<MarkToDownload>  getMarkedTitleArrayList(String user_id, String mode, String source_type);

    /**
     * Emits every pending row (downloadstatus 0) of a user and mode, without the source_type
     * filter.
     */
    @Query("SELECT * FROM MarkToDownload WHERE downloadstatus=0 AND user_id=:user_id AND mode=:mode")
    Flowable<List<MarkToDownload>>  getMarkedTitleSQL(String user_id, String mode);

    /**
     * Returns one row per seasonTitle across all users. With SELECT * and GROUP BY, SQLite fills
     * the other columns from one row of each group before sorting by order_id.
     */
    @Query("SELECT * FROM MarkToDownload WHERE downloadstatus=0 GROUP BY  seasonTitle ORDER BY  order_id   ASC")
    List<MarkToDownload>  getMarkedTitleOderByID();

    /**
     * Returns only name and catalog_id, one pair per seasonTitle, and skips rows flagged
     * isdeleted.
     */
    @Query("SELECT name,catalog_id FROM MarkToDownload WHERE downloadstatus=0 AND isdeleted=0 AND user_id=:user_id AND mode=:mode AND downloadstatus =0 GROUP BY seasonTitle ORDER BY order_id ASC  ")
    Cursor  getMarkedEpisodeCollections(String user_id,  String mode);

    /**
     * Reads the pending row with the highest id plus two counts taken over whole tables:
     * MarkToDownload rows with downloadstatus 2, and TitleWatched rows with a non-NULL
     * filefolderpath. When no row is pending, the Cursor is empty.
     */
    @Query("SELECT ThumbnailUrl, name,catalog_id, (SELECT COUNT(*) FROM MarkToDownload WHERE downloadstatus=2) As totalfile,  (SELECT COUNT(filefolderpath) FROM TitleWatched) As downloaded FROM MarkToDownload WHERE downloadstatus=0 ORDER BY id DESC LIMIT 1")
    Cursor  getMostLastSelectedTitle();

    /**
     * Sets percentage_download back to 0 for every row of the season, user and mode.
     */
    @Query("UPDATE MarkToDownload SET percentage_download =  0 WHERE seasonTitle=:seasonTitle AND user_id=:user_id AND mode=:mode")
    void  resetInsertedCatalogId(String seasonTitle, String user_id, String mode);

    /**
     * Acts on TitleWatched: sets titleID to 0 for one catalog_id of a user and mode.
     */
    @Query("UPDATE TitleWatched SET titleID = 0 WHERE catalog_id=:catalog_id AND user_id=:user_id AND mode=:mode")
    void  resetInsertedtitleID(String catalog_id, String user_id, String mode);

    /**
     * Setting downloadstatus to 0 returns the title to the pending set that the queries above
     * read.
     */
    @Query("UPDATE MarkToDownload SET downloadstatus =  0 WHERE catalog_id=:catalog_id AND user_id=:user_id AND mode=:mode")
    void  updateSepecificMarkedTitle(String catalog_id, String user_id, String mode);


    /**
     * Also resets downloadstatus to 0 and rewrites the source fields. Mode is not in the WHERE
     * clause, so that user's rows change in every mode.
     */
    @Query("UPDATE MarkToDownload SET downloadstatus =0,  filefolderpath =:filefoldername, ssid =:ssid, ssidpassword =:ssid_password, videoserverurl =:download_url, filetype =:filetype, is_watch_party =:is_watch_party  WHERE catalog_id =:catalog_id AND user_id=:user_id ")
    void updateMarkedtitle(String catalog_id, String user_id, int is_watch_party, String filefoldername, String filetype, String ssid, String ssid_password, String download_url);

    @Query("UPDATE MarkToDownload SET is_watch_party =:is_watch_party WHERE catalog_id =:catalog_id")
    void updateWatchPartyMarkToDownload(String catalog_id, String is_watch_party);

    @Query("DELETE FROM MarkToDownload")
    void deleteTableMarkToDownload();

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(MarkToDownload download);

    /**
     * Follows the same keep rule as deleteRecordLibraryDataOtherUser: rows with an empty or NULL
     * user_id stay.
     */
    @Query("DELETE FROM MarkToDownload WHERE user_id !=:user_id AND user_id Not Like ''")
    void deleteRecordMarkTitleOtherUser(String user_id);

    ////////////// PopTV Server

    @Query("UPDATE PopTvServer SET  ssid =:ssid_address, ssidpassword =:ssid_password, servertype =:servertype WHERE id =:poptv_position")
    void  updatePopTvServer(String ssid_address, String ssid_password, String servertype, String poptv_position);

    // Server Reference

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(PopTvServer popTvServer);

    /**
     * Empties the server table. The update above finds rows by id, so it changes nothing until
     * rows are inserted again.
     */
    @Query("DELETE FROM PopTvServer")
    void deleteTablePopTvServer();

    ////////////// Pop Spots Server

    @Query("UPDATE PopPopSpots SET  popspots_name =:popspots_name WHERE popspots_id =:popspots_id AND user_id = :user_id")
    void  updatePopspot(String popspots_id, String user_id, String popspots_name);


    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(PopPopSpots popPopSpots);


    /**
     * Returns every user's spots, highest popspots_id first.
     */
    @Query("SELECT * FROM PopPopSpots ORDER BY popspots_id DESC")
    List<PopPopSpots> getAllListPopPopSpots();


    /**
     * Compares the argument with popspots_name and returns at most one row.
     */
    @Query("SELECT * FROM PopPopSpots WHERE  popspots_name =:catalog_id LIMIT 1")
    List<PopPopSpots> getListPopPopSpotsBasedName(String catalog_id);

    @Query("DELETE FROM PopPopSpots")
    void deleteTablePopPopSpots();

   ////////////// Watched TABLE

    @Query("SELECT ThumbnailUrl FROM TitleWatched WHERE catalog_id=:catalog_id AND user_id=:user_id AND mode=:mode")
    Cursor  getTitleWatched(String catalog_id, String user_id, String mode);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(TitleWatched titleWatched);

    /**
     * The caller supplies the whole SQL, so the Cursor's columns are whatever that query selects.
     */
    @RawQuery
    Cursor getCommalativePercenatge(SimpleSQLiteQuery query);

    ////////////// Pause History
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PauseHistory pauseHistory);

    @Query("DELETE FROM PauseHistory")
    void deleteAllPauseHistory();

    /**
     * Removes only that user's rows; rows with a NULL user_id, such as those kept through version
     * 20, stay.
     */
    @Query("DELETE FROM PauseHistory WHERE user_id=:user_id")
    void deleteTablePauseHistory(String user_id);

    /**
     * Same SQL as deleteAllPauseHistory: both clear every user's rows.
     */
    @Query("DELETE FROM PauseHistory")
    void deleteTablePauseHistory();

    /**
     * Updates in place only; when no row matches, nothing is written, so the first save has to go
     * through the insert.
     */
    @Query("UPDATE PauseHistory SET seek_progress = :seek_progress , player_window = :player_window WHERE catalog_id = :catalog_id AND user_id=:user_id")
    void updateServerSeekProgress(String catalog_id, String user_id, String seek_progress, String player_window);


    /**
     * With the unique catalog_id index, at most one row comes back, and none when that row belongs
     * to another user.
     */
    @Query("SELECT * FROM PauseHistory WHERE catalog_id=:catalog_id AND user_id=:user_id")
    List<PauseHistory> getSelectedTitleSeekPosition(String catalog_id, String user_id);

    /**
     * Returns the rows that share a parent_catalog_id for one user.
     */
    @Query("SELECT * FROM PauseHistory WHERE parent_catalog_id=:parent_catalog_id AND user_id=:user_id")
    List<PauseHistory> isPaushHistorySeries(String parent_catalog_id, String user_id);

    /**
     * Has no user filter, so it finds the row whatever its user_id.
     */
    @Query("SELECT * FROM PauseHistory WHERE catalog_id=:catalog_id")
    List<PauseHistory> isPaushistoryForMovie(String catalog_id);


    /**
     * Runs caller-built SQL and returns a long read from its result.
     */
    @RawQuery
    long deleteARecord(SimpleSQLiteQuery query);

    /**
     * Returns a single MarkToDownload, or null when the query yields no row.
     */
    @RawQuery
    MarkToDownload getSkipCurrentMarkedTitleData(SimpleSQLiteQuery query);

    /**
     * Room maps the caller's result columns onto MarkToDownload fields by name.
     */
    @RawQuery
    List<MarkToDownload> getTitleExpiryDownload(SimpleSQLiteQuery query);


    @RawQuery
    List<MarkToDownload> getStartWithSkipToDownload(SimpleSQLiteQuery query);

    /**
     * Columns of the caller's query are mapped by name onto LibraryData fields.
     */
    @RawQuery
    List<LibraryData> getMyLibraryData(SimpleSQLiteQuery query);

    /**
     * Columns of the caller's query are mapped by name onto PopTvServer fields.
     */
    @RawQuery
    List<PopTvServer> getListPopsSpotsServer(SimpleSQLiteQuery query);

    /**
     * Returns a Cursor over the caller's query, which the caller must close.
     */
    @RawQuery
    Cursor getAllDownloadedEpisodeCatelog(SimpleSQLiteQuery query);


}
