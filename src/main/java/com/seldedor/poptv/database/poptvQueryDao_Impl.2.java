package com.seldedor.poptv.database;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class poptvQueryDao_Impl implements poptvQueryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LibraryData> __insertionAdapterOfLibraryData;

  private final EntityInsertionAdapter<PopPopSpots> __insertionAdapterOfPopPopSpots;

  private final EntityInsertionAdapter<PopTvServer> __insertionAdapterOfPopTvServer;

  private final EntityInsertionAdapter<SeasonData> __insertionAdapterOfSeasonData;

  private final EntityInsertionAdapter<MarkToDownload> __insertionAdapterOfMarkToDownload;

  private final EntityInsertionAdapter<PauseHistory> __insertionAdapterOfPauseHistory;

  private final EntityInsertionAdapter<TitleWatched> __insertionAdapterOfTitleWatched;

  /**
   * Each SharedSQLiteStatement holds a single compiled statement; callers must bind all of its
   * placeholders in SQL order before executing, because values bound in an earlier call can still
   * be attached.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLibraryData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWatchPartyLibraryData;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWatchPartyMarkToDownload;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAddWatchList;

  private final SharedSQLiteStatement __preparedStmtOfUpdateServerSeekProgress;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePopspot;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePopTvServer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSeasonData;

  private final SharedSQLiteStatement __preparedStmtOfResetInsertedtitleID;

  private final SharedSQLiteStatement __preparedStmtOfResetInsertedtitleSeasion;

  private final SharedSQLiteStatement __preparedStmtOfResetInsertedCatalogId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMarkedtitle;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSepecificMarkedTitle;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTableLibraryData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTableMarkToDownload;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTablePopPopSpots;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTablePopTvServer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTableSeasonData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTablePauseHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTablePauseHistory_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordLibraryData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordLibraryDataOtherUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordMarkTitleOtherUser;

  public poptvQueryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // MarkToDownload uses INSERT OR REPLACE, so inserting a row whose primary key already exists
    // deletes the old row and writes the new one, rather than failing or keeping the old values.
    this.__insertionAdapterOfMarkToDownload = new EntityInsertionAdapter<MarkToDownload>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, letting SQLite assign a fresh rowid; any
        // nonzero id is written as given and, with REPLACE, overwrites the row that has that id.
        return "INSERT OR REPLACE INTO `MarkToDownload` (`id`,`user_id`,`catalog_publish_id`,`titleID`,`season_id`,`catalog_id`,`totalfile`,`startfile`,`title`,`is_watch_party`,`videotype`,`filefolderpath`,`videoserverurl`,`percentage_download`,`filetype`,`date_of_deletion`,`name_of_fragment`,`encryption`,`name_of_key`,`mode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MarkToDownload value) {
        // The placeholder numbers must follow the column list in createQuery exactly; adding or
        // reordering a column means renumbering every bind after it.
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
        if (value.getTotalfile() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTotalfile());
        }
        // startfile is bound as a long and never null, unlike the other columns here, which are
        // all optional strings.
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
    // PauseHistory also replaces on a key conflict, so a second insert with the same nonzero id
    // overwrites the stored seek position.
    this.__insertionAdapterOfPauseHistory = new EntityInsertionAdapter<PauseHistory>(__db) {
      @Override
      public String createQuery() {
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
    // LibraryData uses INSERT OR IGNORE: a row that conflicts on a key is skipped silently and the
    // existing row is kept, so refreshing its fields has to go through the UPDATE statements
    // below.
    this.__insertionAdapterOfLibraryData = new EntityInsertionAdapter<LibraryData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `LibraryData` (`id`,`user_id`,`catalog_publish_id`,`titleID`,`season_id`,`catalog_id`,`categoriesID`,`categoriesName`,`title`,`type`,`added_date_time`,`addRemoveWatchList`,`lastupdateddate`,`section`,`catalog_order`,`seek_progress`,`downloaded`,`rating`,`likes`,`ismylike`,`views`,`comments`,`server_json`,`drm_id`,`drm_key`,`drm_iv`,`is_watch_party`,`mode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LibraryData value) {
        // An id of 0 becomes NULL through nullif and gets a new rowid; a nonzero id that already
        // exists is ignored.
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
    // PopPopSpots ignores conflicting inserts; existing rows change only through the popspots_id
    // update.
    this.__insertionAdapterOfPopPopSpots = new EntityInsertionAdapter<PopPopSpots>(__db) {
      @Override
      public String createQuery() {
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
    // PopTvServer ignores conflicting inserts; existing rows change only through the server_id
    // update.
    this.__insertionAdapterOfPopTvServer = new EntityInsertionAdapter<PopTvServer>(__db) {
      @Override
      public String createQuery() {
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
    // SeasonData replaces on conflict, so re-inserting a season with a known nonzero id overwrites
    // it.
    this.__insertionAdapterOfSeasonData = new EntityInsertionAdapter<SeasonData>(__db) {
      @Override
      public String createQuery() {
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
    // TitleWatched ignores conflicting inserts, so the first stored row for a key wins.
    this.__insertionAdapterOfTitleWatched = new EntityInsertionAdapter<TitleWatched>(__db) {
      @Override
      public String createQuery() {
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
    this.__preparedStmtOfUpdateLibraryData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binding order is server_json, type, titleId, season_id, is_watch_party, then
        // catalog_publish_id for the WHERE clause. Every row with that catalog_publish_id is
        // updated, and none if it matches nothing.
        final String _query = "UPDATE LibraryData SET  server_json=?,type=?,titleId =?,season_id=?,is_watch_party=?  WHERE catalog_publish_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWatchPartyLibraryData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LibraryData SET  is_watch_party=? WHERE catalog_publish_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWatchPartyMarkToDownload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE MarkToDownload SET  is_watch_party=? WHERE catalog_publish_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAddWatchList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LibraryData SET  added_date_time=?, addRemoveWatchList=? WHERE catalog_publish_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateServerSeekProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is updated only when both video_url and catalog_id match; a null bound to either
        // never matches, because comparing with NULL in SQL is never true.
        final String _query = "UPDATE PauseHistory SET  seek_progress=?,player_window=?  WHERE video_url =? AND catalog_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePopspot = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PopPopSpots SET  server_json=?,  popspots_name=? WHERE popspots_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePopTvServer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PopTvServer SET  server=?,ssid=?,  message=? WHERE server_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSeasonData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE SeasonData SET  seasonTitle=?,  label=?,  episode_order=? WHERE titleID=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetInsertedtitleID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IN (?) has one placeholder, so it compares titleId with a single bound value. A
        // comma-joined string such as "a,b" is treated as one literal and matches no row whose
        // titleId is just "a".
        final String _query = "UPDATE LibraryData SET  downloaded=?,section =?,is_watch_party=? WHERE titleId IN (?)";
        return _query;
      }
    };
    this.__preparedStmtOfResetInsertedtitleSeasion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same single-placeholder rule applies to season_id: one bound value, compared as a
        // whole.
        final String _query = "UPDATE LibraryData SET  downloaded=?,  section =?,is_watch_party=? WHERE season_id IN (?)";
        return _query;
      }
    };
    this.__preparedStmtOfResetInsertedCatalogId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LibraryData SET  downloaded=?, section =? WHERE catalog_publish_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMarkedtitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on catalog_id, so every MarkToDownload row sharing that catalog_id gets the same
        // title, file counts, key name and fragment name.
        final String _query = "UPDATE MarkToDownload SET title=? ,startfile=?,totalfile=? , name_of_key=?,  date_of_deletion=?,name_of_fragment=?,is_watch_party=? WHERE catalog_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSepecificMarkedTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // percentage_download is stored as text; the CAST makes the comparison numeric. For
        // example "99.5" is below 100 and gets updated, while "100" is left alone, so a finished
        // download's progress is never overwritten. Text that SQLite cannot read as a number casts
        // to 0 and is updated.
        final String _query = "UPDATE MarkToDownload SET startfile=? , percentage_download=? WHERE CAST(percentage_download AS FLOAT) < 100 AND catalog_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTableLibraryData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every LibraryData row for all users; the table itself stays.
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
        // Deletes only the pause entries for the bound catalog_id, while the plain PauseHistory
        // delete above clears them all.
        final String _query = "DELETE FROM PauseHistory where PauseHistory.catalog_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordLibraryData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LibraryData WHERE catalog_publish_id =? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordLibraryDataOtherUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps only rows whose user_id equals the bound value. Rows whose user_id is NULL
        // survive, because NULL != ? is not true; binding NULL deletes nothing.
        final String _query = "DELETE FROM LibraryData WHERE user_id !=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordMarkTitleOtherUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same rule as the LibraryData purge: rows for the bound user and rows with a NULL user_id
        // stay.
        final String _query = "DELETE FROM MarkToDownload WHERE user_id !=?";
        return _query;
      }
    };
  }

}
