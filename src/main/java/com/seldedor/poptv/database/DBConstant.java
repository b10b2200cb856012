/*
 * Collects the int and string keys shared across the app: table and column names that match those
 * in the poptvQueryDao SQL, page numbers, intent action strings, and values stored in a few
 * columns. Several names share one value, such as ID and PREMIUM_ID, TITLE_ID and SEASON_TITLE_ID,
 * or PERCENTAGE_DOWNLOAD and percentagedownload. Those pairs are interchangeable wherever they are
 * used.
 */
package com.seldedor.poptv.database;

public class DBConstant {
    /**
     * Same text as the LibraryData table the DAO reads, so SQL built from this constant targets
     * that table.
     */
    public static final String DB_TABLE = "LibraryData";


    // Home Features
    public static final int HOME_PAGE = 0;
    /**
     * The four page values run from 0 to 3 without gaps, so they can also serve as positions in a
     * zero-based list.
     */
    public static final int LIBRARY_PAGE = 1;
    public static final int SEARCH_PAGE = 2;
    public static final int MORE_PAGE = 3;

    public static final String TITLE_ID = "titleID";
    public static final String CATEGORY_NAME = "category_name";

    public static final String SEASON_TITLE = "seasonTitle";
    public static final String SEASON_TITLE_ID = "titleID";

    /**
     * Intent actions match only on the identical string, so a sender and a receiver must both use
     * the same constant.
     */
    public static final String INTENT_HOME_RECEVIER ="com.poptv.updateitems";
    public static final String INTENT_HOME_FEATURE_RECEVIER ="com.seldedor.poptv.fragements.home";

    public static final String INTENT_HOME_KIDS_RECEVIER ="com.seldedor.poptv.kidsfragements.home";
    public static final String INTENT_POPSPOT_RECEVIER ="com.seldedor.poptv.fragements.popspotsmap";
    public static final String INTENT_LIBRARY_RECEVIER = "com.seldedor.poptv.fragements.library";
    public static final String INTENT_HOME_SETTING = "com.seldedor.poptv.fragements.moresettting";

    public static final String INTENT_P2P_WIFI_RECEIVER = "com.seldedor.poptv.INTENT_P2P_WIFI_RECEIVER";

    public static final String ISDOWNLOADED = "ISDOWNALODED";
    /**
     * Also the alias of the TitleWatched count in getMostLastSelectedTitle, so the Cursor column
     * can be found by this name. TOTAL_FRAGMENT_DOWNLOAD plays the same role for the other count.
     */
    public static final String DOWNLOADED = "downloaded";
    public static final String PERCENTAGE_DOWNLOAD = "percentage_download";

    //    Table Name
    public static final String SEASON_TABLE = "SeasonData";
    public static final String WATCHED_TABLE = "TitleWatched";


    // Home page Name
    public static final String HOME = "HOME";
    public static final String SEARCH = "SEARCH";
    public static final String MORE_SETTINGS = "MORE_SETTINGS";

    public static final String SAPERATER = "##";

    // Playered data Progress

    public static final String PLAYEDBACK_PROGRESS = "seek_progress";

    //Table library constant
    public static final String ID = "id";

    // PREMIUM CATALOGS keys

    public static final String CATEGORY_ID = "category_id";
    public static final String CATALOG_ID = "catalog_id";
    public static final String CATALOG_PUBLISH_ID = "catalog_publish_id";
    public static final String CATALOG_ORDER = "catalog_order";
    /**
     * Stored as text. The DAO's completed-download queries compare downloadstatus=1 directly
     * rather than using this constant.
     */
    public static final String COMPLETED = "1";  // Download Completed
    public static final String PREMIUM_ID = "id";
    /**
     * SQL = on text is case-sensitive, so stored type values must match these lowercase strings
     * exactly.
     */
    public static final String SPECIALTITLE_TYPE_MOVIE = "movie";
    public static final String SPECIALTITLE_TYPE_SERIES = "series";
    public static final String SPECIALTITLE_TYPE_EPISODES = "episode";


    public static final String TITLE_TYPE = "type";

    public static final String POPZ = "POPZ";

    //PopoSpots
    public static final String POPSPOTS_TABLE = "PopPopSpots";
    public static final String POP_TYPE = "popspots_type";
    /**
     * Matches the PopPopSpots column that updatePopspot filters on.
     */
    public static final String POPTV_ID = "popspots_id";

    public static final String POP_NAME = "popspots_name";

    public static final String TITLE = "title";


    //LibraryData
    public static final String TOTAL_FRAGMENT_DOWNLOAD = "totalfile";

    public static final String LANG  = "lang";




    
    // START : WATCH PARTY
    public static final String SEASONS_ID = "season_id";
    public static final String PARENT_CATALOG_ID = "parent_catalog_id";
    public static final String SECTION = "section";
    public static final String WATCH_PARTY_LIST = "com.seldedor.poptv.WATCH_PARTY_LIST";
    /**
     * Column name given to both MarkToDownload and LibraryData by the 16 to 17 migration.
     */
    public static final String IS_WATCH_PARTY = "is_watch_party";
    public static final String ACCEPT_WATCH_PARTY = "com.seldedor.poptv.ACCEPT_WATCH_PARTY";
    public static final String HOTSPOT_TYPE  = "hotspot";
    // END : WATCH PARTY




    public static final String MYPOPTV  = "mypoptv";

    /**
     * Matches the MarkToDownload table used by the download queries in the DAO.
     */
    public static final String DOWNLOAD_FRAGMENT_TABLE = "MarkToDownload";

    /**
     * The DAO queries test this column for the values 0, 1 and 2.
     */
    public static final String DOWNLOAD_STATUS = "downloadstatus";

    public static final String FILEPATH = "filefolderpath";
    public static final String SERVER = "server";

    public static final String FILETYPE = "filetype";


    // POPTV SERVER
    public static final String SSID = "ssid";
    public static final String SERVER_TYPE  = "servertype";

    // PAUSE HISTORY TABLE

    public static final String PAUSE_HISTORY = "PAUSE_HISTORY";

    public static final String TO_START_FILE = "startfile";


    public static final String VIDEODOWNLOADURL = "videoserverurl";
    /**
     * Table that updatePopTvServer writes into, through the columns named by SSID, SSI_PASS and
     * SERVER_TYPE.
     */
    public static final String SERVER_SSID_TABLE = "PopTvServer";
    public static final String SSI_PASS = "ssidpassword";

    public static final String LAT = "lat";

    /**
     * Column that updateAddWatchList sets in LibraryData.
     */
    public static final String U_LOGGEDIN_LIKE = "ismylike";

    public static final String NUM_VIEW = "views";
    public static final String NUM_COMMENT = "commentcount";
    public static final String NUM_LIKE = "likes";
    public static final String RATING = "rating";

    // Create Watch party
    public static final String CREATE_WAtCH_PARTY  = "com.seldedor.poptv.CREATE_WATCH_PARTY";

    public static final String SELECT_DATE = "com.seldedor.poptv.SELECT_DATE";
    /**
     * Same text as PERCENTAGE_DOWNLOAD. Either constant names the column that
     * resetInsertedCatalogId sets to 0.
     */
    public static final String percentagedownload = "percentage_download";


}
