/*
 * Converts server catalog JSON into Room entity objects (LibraryData, PauseHistory, PopPopSpots,
 * TitleWatched, MarkToDownload, SeasonData), stores them, and reads them back as JSONObjects or a
 * GSONparseClass for the library screens and the download queue. Every database call goes through
 * the one static dbHelper, which is injected through Koin and reopened by openDatabase whenever it
 * has been closed. Several text columns are stored encrypted. The key for them comes from
 * decrypting the Base64 token held in secure preferences under the POPTV_ALIASE_API alias, so
 * writers and readers only agree while that token stays the same. Downloads flow from
 * createModelClassFormMarkToDownload through insertExecuterBackground into MarkToDownload. They
 * come back out through getDownloadCatalogList or getLastFileStartToDownload, and
 * updateOnSuccesfullDownloads advances their progress. Server lookups by SSID are cached in
 * ValidateConnectionUtils.
 */
package com.seldedor.poptv.database;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.mirarex.poptv.libraryactivity.GSONparseClass;
import com.seldedor.poptv.P2PUserConncetion.Constants;
import com.seldedor.poptv.POPTVApplication;
import com.seldedor.poptv.WorkManagerClass.DeleteFileInBackgroundWorker;
import com.seldedor.poptv.core.Utils.POPTVUtils;
import com.seldedor.poptv.core.Utils.ValidateConnectionUtils;
import com.seldedor.poptv.fragements.HomeFragment;
import com.seldedor.poptv.network.GlobalMethod;
import com.seldedor.poptv.network.UserPreferences;
import com.seldedor.poptv.service.InsertDownloadService;

import java.io.File;
import java.nio.BufferOverflowException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

import poptv.library.custom.drm.DecryptedValue;
import poptv.library.custom.drm.PoptvDecryptor;
import poptv.library.custom.drm.PoptvEncryptor;

/**
 * Most members are static and share dbHelper, so an instance exists mainly to run the
 * constructor's side effects: publishing the helper to POPTVApplication and opening the database.
 */
public class ControlDBHelper {

    /**
     * Whatever the caller passes, this ends up holding the application context, because both the
     * constructor and open() overwrite it.
     */
    private Context context;
    /**
     * Resolved once, when the class loads, and shared by all callers; openDatabase may later swap
     * it for a fresh instance from POPTVApplication.
     */
    private static DataBaseHelper dbHelper = KoinJavaComponent.inject(DataBaseHelper.class).getValue();

    /**
     * The context argument is assigned and then replaced by the application context at once, so an
     * Activity passed here is not kept by this object.
     */
    public ControlDBHelper(Context context) {
        this.context = context;

        this.context = POPTVApplication.getAppContext();
        // Exposes the shared helper on the application class so code elsewhere sees the same
        // instance this class uses.
        POPTVApplication.dbHelper = dbHelper;
        open();

    }


    /**
     * Returns this so callers can write new ControlDBHelper(ctx).open() in one expression, as
     * clearAllTable and getCommalativePercenatge do.
     */
    public ControlDBHelper open() {
        context = POPTVApplication.getAppContext();
        openDatabase();

        return this;
    }

    /**
     * Does nothing when dbHelper is null or already open. Otherwise it takes a new instance from
     * POPTVApplication and calls getWritableDatabase so the file is opened now rather than on the
     * first query.
     */
    public static void openDatabase() {
        if (dbHelper != null && !dbHelper.isOpen()) {
            dbHelper = POPTVApplication.getDatabaseInstace(POPTVApplication.getAppContext());
            dbHelper.getOpenHelper().getWritableDatabase();

        }

    }

    /**
     * Closes the shared helper for every caller; later readers recover only because they call
     * openDatabase, which sees isOpen() as false and reopens.
     */
    public void close() {
        if (dbHelper != null) dbHelper.close();
    }

    /**
     * A JSONException from a missing required key is caught, so the caller still gets the partly
     * filled object rather than null. Only the constructor failing leaves the result null.
     */
    public static LibraryData createModelClassForHome(JSONObject jsonObject) {
        LibraryData mLibraryData = null;

        try {
            mLibraryData = new LibraryData();
            openDatabase();

            String title = "";
            mLibraryData.setType(jsonObject.has("type") ? jsonObject.getString("type") : "");
            // catalog_publish_id and titleID are required keys; if either is absent, getString
            // throws and the remaining setters are skipped.
            mLibraryData.setCatalog_publish_id(jsonObject.getString("catalog_publish_id"));
            // Watch party defaults to "0" both when the key is missing and when it holds an empty
            // string.
            if (jsonObject.has("is_watch_party") && !TextUtils.isEmpty(jsonObject.getString("is_watch_party"))) {
                mLibraryData.setIswatchparty(jsonObject.getString("is_watch_party"));
            } else {
                mLibraryData.setIswatchparty("0");
            }
            mLibraryData.setMode(UserPreferences.getCurrentSelectedMode(POPTVApplication.getAppContext()));
            // Movies without a season reuse their own title id, e.g. {"titleID":"42"} gives
            // season_id "42". This lets season-based lookups work for single titles too.
            mLibraryData.setSeason_id(jsonObject.has("season_id") && !TextUtils.isEmpty(jsonObject.getString("season_id")) ? jsonObject.getString("season_id") : jsonObject.getString("titleID"));
            mLibraryData.setCatalog_order("");
            mLibraryData.setCategoriesID(jsonObject.has("category_id") ? jsonObject.getString("category_id") : "0");
            mLibraryData.setCatalog_id(jsonObject.has("catalog_id") ? jsonObject.getString("catalog_id") : "0");
            mLibraryData.setUser_id(UserPreferences.getUserLogin(POPTVApplication.getAppContext()));
            // The whole server record is kept encrypted so getJSONObject can rebuild it later. The
            // key is recovered by decrypting the stored token, and the same step is repeated for
            // each encrypted field below.
            String json_object = jsonObject.toString();
            if (!TextUtils.isEmpty(json_object)) {
                String keys2 = new PoptvDecryptor().decrypt_data(POPTVApplication.getAppContext(),
                        GlobalMethod.POPTV_ALIASE_API,
                        Base64.decode(
                                POPTVApplication.Companion.getInstance().getRestApiCallsInstance().getSecurePreferences(POPTVApplication.getAppContext()).getString(GlobalMethod.AppPOPTVResponseTokenId, ""), Base64.NO_WRAP));
                mLibraryData.setServer_json(DecryptedValue.encryptString(keys2, json_object));
            }

            mLibraryData.setRating(jsonObject.has("rating") ? jsonObject.getString("rating") : "");
            mLibraryData.setViews("0");
            mLibraryData.setComments("0");
            mLibraryData.setLikes("0");
            mLibraryData.setLastupdateddate(GlobalMethod.getDate());
            // This default stays in place when "type" exists but is not movie, series or episode,
            // because none of the branches below then reassigns the title.
            title = jsonObject.has("title") ? jsonObject.getString("title") : "";
            mLibraryData.setTitleID(jsonObject.getString("titleID"));

            if (jsonObject.has("type")) {
                if (jsonObject.getString("type").equalsIgnoreCase("movie")) {
                    title = jsonObject.has("title") ? jsonObject.getString("title") : "";
                } else if (jsonObject.getString("type").equalsIgnoreCase("series")) {
                    title = jsonObject.has("title") ? jsonObject.getString("title") : "";
                } else if (jsonObject.getString("type").equalsIgnoreCase("episode")) {
                    // Episodes prefer episode_name unless it is empty or the literal text "null".
                    // For example, episode_name "null" with title "Pilot" yields "Pilot"; with no
                    // title key at all the result is "".
                    title = jsonObject.has("episode_name") && !TextUtils.isEmpty(jsonObject.getString("episode_name")) && !jsonObject.getString("episode_name").equalsIgnoreCase("null") ? jsonObject.getString("episode_name") : jsonObject.has("title") ? jsonObject.getString("title") : "";
                }
            } else {
                title = jsonObject.has("title") ? jsonObject.getString("title") : "";

            }


            // An empty title is not encrypted and leaves the title column unset, so getJSONObject
            // will see null and emit "".
            if (!TextUtils.isEmpty(title)) {
                String keyss2 = new PoptvDecryptor().decrypt_data(POPTVApplication.getAppContext(),
                        GlobalMethod.POPTV_ALIASE_API,
                        Base64.decode(
                                POPTVApplication.Companion.getInstance().getRestApiCallsInstance().getSecurePreferences(POPTVApplication.getAppContext()).getString(GlobalMethod.AppPOPTVResponseTokenId, ""), Base64.NO_WRAP));
                mLibraryData.setTitle(DecryptedValue.encryptString(keyss2, title));
            }

            // A missing category_name key falls back to "DRAMA", but a present empty value is
            // skipped and the column stays unset.
            String category_name = jsonObject.has("category_name") ? jsonObject.getString("category_name") : "DRAMA";
            if (!TextUtils.isEmpty(category_name)) {
                String keyss3 = new PoptvDecryptor().decrypt_data(POPTVApplication.getAppContext(),
                        GlobalMethod.POPTV_ALIASE_API,
                        Base64.decode(
                                POPTVApplication.Companion.getInstance().getRestApiCallsInstance().getSecurePreferences(POPTVApplication.getAppContext()).getString(GlobalMethod.AppPOPTVResponseTokenId, ""), Base64.NO_WRAP));
                mLibraryData.setCategoriesName(DecryptedValue.encryptString(keyss3, category_name));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return mLibraryData;
    }

    /**
     * Only the user, mode and update time are added here; every other value is copied from the
     * arguments as given, including nulls.
     */
    public static PauseHistory createModelPauseHistory(String catalog_id, String season_id, String video_url, String seek_progress, String player_window, String type) {
        PauseHistory mPauseHistory = new PauseHistory();
        try {
            mPauseHistory.setCatalog_id(catalog_id);
            mPauseHistory.setVideo_url(video_url);
            mPauseHistory.setUser_id(UserPreferences.getUserLogin(POPTVApplication.getAppContext()));
            mPauseHistory.setSeek_progress(seek_progress);
            mPauseHistory.setPlayer_window(player_window);
            mPauseHistory.setType(type);
            mPauseHistory.setMode(UserPreferences.getCurrentSelectedMode(POPTVApplication.getAppContext()));
            mPauseHistory.setSeason_id(season_id);
            // Stamped with GlobalMethod.getAPIDate, the format also used for TitleWatched, not the
            // getDate used for LibraryData.
            mPauseHistory.setUpdated_time(GlobalMethod.getAPIDate());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mPauseHistory;
    }

    /**
     * Requires popspots_id, popspots_name and popspots_type. A missing key stops the mapping but
     * still returns the object built so far.
     */
    public static PopPopSpots createModelClassForPalsFriends(JSONObject jsonObject) {
        PopPopSpots mPopPopSpots = new PopPopSpots();
        try {
            mPopPopSpots.setPopspots_id(jsonObject.getString("popspots_id"));
            mPopPopSpots.setPopspots_name(jsonObject.getString("popspots_name"));
            mPopPopSpots.setPopspots_type(jsonObject.getString("popspots_type"));
            String json_object = jsonObject.toString();
            if (!TextUtils.isEmpty(json_object)) {
                // Unlike LibraryData, the record here is encrypted directly with PoptvEncryptor
                // under the alias and Base64-encoded without line wraps; the token-derived key is
                // not used.
                mPopPopSpots.setServer_json(Base64.encodeToString(new PoptvEncryptor().encrypt_data(POPTVApplication.getAppContext(), GlobalMethod.POPTV_ALIASE_API, json_object), Base64.NO_WRAP));
            }
            mPopPopSpots.setUser_id(UserPreferences.getUserLogin(POPTVApplication.getAppContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mPopPopSpots;
    }

    /**
     * titleID and catalog_id are required; catalog_publish_id falls back to titleID, and every new
     * row starts with iswatch "0".
     */
    public static TitleWatched createModelClassForTitleWatched(JSONObject jsonObject) {
        TitleWatched mTitleWatched = new TitleWatched();

        try {
            mTitleWatched.setTitleID(jsonObject.getString("titleID"));
            mTitleWatched.setMode(UserPreferences.getCurrentSelectedMode(POPTVApplication.getAppContext()));
            mTitleWatched.setCatalog_id(jsonObject.getString("catalog_id"));
            mTitleWatched.setUser_id(UserPreferences.getUserLogin(POPTVApplication.getAppContext()));
            mTitleWatched.setTime_stamp(GlobalMethod.getAPIDate());
            mTitleWatched.setCatalog_publish_id(jsonObject.has("catalog_publish_id") ? jsonObject.getString("catalog_publish_id") : jsonObject.getString("titleID"));
            mTitleWatched.setIswatch("0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mTitleWatched;
    }

    /**
     * Returns a trimmed string for string values, or the "names" field of the first element when
     * the value is a non-empty array whose first object has one. For example,
     * {"tags":[{"names":"a,b"}]} gives "a,b". A null object, a missing key, an empty string or any
     * other value type all give "".
     */
    public static String getTypedValues(JSONObject jsonObject, String typedkey) throws JSONException {

        if (jsonObject == null) {
            return "";
        } else if (jsonObject != null && jsonObject.has(typedkey)) {
            if (jsonObject.get(typedkey) != null && jsonObject.get(typedkey) instanceof String) {
                return !TextUtils.isEmpty(jsonObject.getString(typedkey)) ? jsonObject.getString(typedkey).trim() : "";
            } else if (jsonObject.get(typedkey) != null && jsonObject.get(typedkey) instanceof JSONArray && jsonObject.getJSONArray(typedkey).length() > 0 && jsonObject.getJSONArray(typedkey).getJSONObject(0).has("names")) {
                return jsonObject.getJSONArray(typedkey).getJSONObject(0).getString("names");
            }
        } else {
            return "";
        }
        return "";
    }

    /**
     * Builds a download queue row. The stream JSON from ValidateConnectionUtils is enriched and
     * saved whole as videotype, and getDownloadCatalogList later reads owner_id, method,
     * catalog_id and no_of_fragments back out of it. Missing titleID, season_id, owner_id or type
     * aborts the mapping, but the partly built object is still returned.
     */
    public static MarkToDownload createModelClassFormMarkToDownload(JSONObject jsonObject) {

        MarkToDownload mMarkToDownload = new MarkToDownload();

        try {

            String titleID = jsonObject.getString("titleID");
            // A missing or empty catalog_id becomes "0", which then names the parent folder in the
            // local path.
            String parent_catalog_id = jsonObject.has("catalog_id") ? (jsonObject.getString("catalog_id").length() > 0 ? jsonObject.getString("catalog_id") : "0") : "0";

            mMarkToDownload.setCatalog_publish_id(jsonObject.has("catalog_publish_id") ? jsonObject.getString("catalog_publish_id") : jsonObject.getString("titleID"));
            mMarkToDownload.setTitleID(titleID);
            mMarkToDownload.setMode(UserPreferences.getCurrentSelectedMode(POPTVApplication.getAppContext()));
            mMarkToDownload.setSeason_id(jsonObject.getString("season_id"));

            ValidateConnectionUtils validateConnectionUtils = ValidateConnectionUtils.INSTANCE;
            // The stream description is requested for the "download" purpose; the later puts
            // modify this object before it is serialised.
            JSONObject streamJSONObject = validateConnectionUtils.getPlabackStreamUrl(jsonObject, "download");

            streamJSONObject.put("owner_id", jsonObject.getString("owner_id"));

            String title = HomeFragment.setSuffix(jsonObject);
            streamJSONObject.put("parent_catalog_id", parent_catalog_id);
            streamJSONObject.put("title", title);

            if (jsonObject.has("is_watch_party") && !TextUtils.isEmpty(jsonObject.getString("is_watch_party"))) {
                mMarkToDownload.setIswatchparty(jsonObject.getString("is_watch_party"));
            } else {
                mMarkToDownload.setIswatchparty("0");
            }

            String filelocalpath = "";

            // Without a "method" key, catalog_id is never set on the row and filefolderpath stays
            // "".
            if (streamJSONObject.has("method")) {

                mMarkToDownload.setCatalog_id(streamJSONObject.getString("catalog_id"));

                String name_of_fragment = streamJSONObject.getString("name_of_fragment").trim();
                String pathPARENTCATALOGID = parent_catalog_id + "/" + streamJSONObject.getString("catalog_id");
                // The folder is created under the storage root saved in preferences as
                // ".poptv/<parent_catalog_id>/<catalog_id>", e.g. ".poptv/0/77" for a title with
                // no parent.
                String LOCALPATH = InsertDownloadService.createDirIfNotExists(UserPreferences.getUserKeyValuePreferences(POPTVApplication.getAppContext(), POPTVApplication.SDCARD_INTERNALPATH_KEY), ".poptv" + "/" + pathPARENTCATALOGID);
                // Any method other than "old" or "new" leaves the local path empty.
                switch (streamJSONObject.getString("method")) {
                    case "old":

                        mMarkToDownload.setTotalfile(streamJSONObject.getString("no_of_fragments"));
                        mMarkToDownload.setName_of_fragment(name_of_fragment);
                        // name_of_fragment may be a "playlist,fragment" pair. The fragment part,
                        // or "frag-1.ts" when there is no comma, goes through getStartingPosition,
                        // whose result must contain "##" followed by an integer. Otherwise the
                        // parse throws and the rest of the row is left unset.
                        mMarkToDownload.setStartfile(Integer.parseInt(GlobalMethod.getStartingPosition(name_of_fragment.contains(",") ? name_of_fragment.split(",")[1] : "frag-1.ts").split("##")[1]));
                        // For a pair such as "video.m3u8,frag-1.ts", the path points at the first
                        // part, i.e. LOCALPATH/video.m3u8.
                        filelocalpath = LOCALPATH + "/" + (name_of_fragment.contains(",") ? name_of_fragment.split(",")[0] : name_of_fragment);
                        mMarkToDownload.setName_of_key(streamJSONObject.getString("name_of_key").trim());

                        break;
                    case "new":
                        // New-method rows keep only the path; total and start counts are taken
                        // from videotype when the queue entry is built.
                        filelocalpath = LOCALPATH + "/" + name_of_fragment;
                        break;
                }
            }


            mMarkToDownload.setTitle(title);
            mMarkToDownload.setVideoserverurl(UserPreferences.getFilePackageLocation(POPTVApplication.getAppContext()));
            mMarkToDownload.setUser_id(UserPreferences.getUserLogin(POPTVApplication.getAppContext()));
            mMarkToDownload.setFilefolderpath(filelocalpath);
            // Every row starts at progress "0" and is flagged as encrypted with "1".
            mMarkToDownload.setPercentage_download("0");
            mMarkToDownload.setEncryption("1");
            mMarkToDownload.setFiletype(jsonObject.getString("type"));

            // Category, actors, director and tags are copied into the stream JSON only when
            // getTypedValues finds a non-empty value, so absent metadata adds no keys.
            String category_id = getTypedValues(jsonObject, "category_name");
            if (!TextUtils.isEmpty(category_id)) {
                streamJSONObject.put("category_name", category_id);
            }


            String actor_name = getTypedValues(jsonObject, "actor_name");
            if (!TextUtils.isEmpty(actor_name)) {
                streamJSONObject.put("actor_name", actor_name);
            }

            String director_name = getTypedValues(jsonObject, "director_name");
            if (!TextUtils.isEmpty(director_name)) {
                streamJSONObject.put("director_name", director_name);
            }

            String tags = getTypedValues(jsonObject, "tags");
            if (!TextUtils.isEmpty(tags)) {
                streamJSONObject.put("tags", tags);
            }

            // Serialised last, so every key added above is included in the stored videotype.
            mMarkToDownload.setVideotype(streamJSONObject.toString());


            // Both an explicit "0" and a missing or empty value fall through to the user's
            // delete_downloaded_files setting, when the stored login details contain it.
            String delete_of_content = jsonObject.has("delete_of_content") && !TextUtils.isEmpty(jsonObject.getString("delete_of_content")) ? jsonObject.getString("delete_of_content") : "0";
            if (delete_of_content.equalsIgnoreCase("0")) {
                String userdetails = UserPreferences.getUserLoginDetails(POPTVApplication.getAppContext());
                if (userdetails.length() > 0) {
                    JSONObject userobject = new JSONObject(userdetails);
                    if (userobject.has("delete_downloaded_files")) {
                        delete_of_content = userobject.getString("delete_downloaded_files");
                    }
                }
            }
            // The retention count is increased by one before GlobalMethod.setAddDate is called;
            // for example "7" gives setAddDate(8). A non-numeric value throws
            // NumberFormatException, which is caught, and the deletion date stays unset.
            mMarkToDownload.setDate_of_deletion(GlobalMethod.setAddDate(Integer.parseInt(delete_of_content) + 1));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mMarkToDownload;
    }

    /**
     * Inserts any of five entity types and treats a result of -1 as "row already exists",
     * replacing that path with a targeted update. Objects of other types are ignored, and
     * exceptions are only printed. The work runs on the calling thread.
     */
    public void insertExecuterBackground(final Object mModelObject) {
        poptvQueryDao mpoptvQueryDao = dbHelper.poptvQueryDao();
        try {

            if (mModelObject instanceof MarkToDownload) {
                MarkToDownload mMarkToDownload = ((MarkToDownload) mModelObject);
                long flag = mpoptvQueryDao.insert(mMarkToDownload);
                if (flag == -1) {
                    // Only these values are handed to the update. Fields such as
                    // percentage_download and filefolderpath are not among them, so re-marking a
                    // title does not pass a new progress value.
                    mpoptvQueryDao.updateMarkedtitle(
                            mMarkToDownload.getCatalog_id(),
                            mMarkToDownload.getTitle(),
                            mMarkToDownload.getStartfile(),
                            mMarkToDownload.getTotalfile(),
                            mMarkToDownload.getName_of_key(),
                            mMarkToDownload.getDate_of_deletion(),
                            mMarkToDownload.getName_of_fragment(),
                            mMarkToDownload.getIswatchparty());
                }
            } else if (mModelObject instanceof SeasonData) {
                // On conflict, the season row gets only a new title, label and episode order,
                // matched through titleID.
                long flag = mpoptvQueryDao.insert(((SeasonData) mModelObject));
                if (flag == -1) {
                    SeasonData mSeasonData = ((SeasonData) mModelObject);
                    mpoptvQueryDao.updateSeasonData(
                            mSeasonData.getSeasonTitle(),
                            mSeasonData.getLabel(),
                            mSeasonData.getEpisode_order(),
                            mSeasonData.getTitleID()
                    );

                }
            } else if (mModelObject instanceof LibraryData) {
                LibraryData mLibraryData = ((LibraryData) mModelObject);
                // Logs type and watch-party flag for each library insert.
                GlobalMethod.write("TYPE: " + mLibraryData.getType() + " , getIswatchparty: " + mLibraryData.getIswatchparty());
                long flag = mpoptvQueryDao.insert(mLibraryData);
                if (flag == -1) {
                    // On conflict the encrypted record, type, season and watch-party flag are
                    // passed along with titleID and catalog_publish_id.
                    mpoptvQueryDao.updateLibraryData(
                            mLibraryData.getServer_json(),
                            mLibraryData.getType(),
                            mLibraryData.getTitleID(),
                            mLibraryData.getSeason_id(),
                            mLibraryData.getIswatchparty(),
                            mLibraryData.getCatalog_publish_id()
                    );
                }
            } else if (mModelObject instanceof PopTvServer) {

                PopTvServer mpopTvServer = ((PopTvServer) mModelObject);
                long flag = mpoptvQueryDao.insert(mpopTvServer);
                if (flag == -1) {
                    // On conflict server, ssid and message are refreshed, passing server_id as the
                    // last value.
                    mpoptvQueryDao.updatePopTvServer(
                            mpopTvServer.getServer(),
                            mpopTvServer.getSsid(),
                            mpopTvServer.getMessage(),
                            mpopTvServer.getServer_id()
                    );
                }
            } else if (mModelObject instanceof PopPopSpots) {
                long flag = mpoptvQueryDao.insert(((PopPopSpots) mModelObject));

                if (flag == -1) {
                    PopPopSpots mPopPopSpots = ((PopPopSpots) mModelObject);
                    // On conflict the encrypted record and name are refreshed for the given
                    // popspots_id.
                    mpoptvQueryDao.updatePopspot(
                            mPopPopSpots.getServer_json(),
                            mPopPopSpots.getPopspots_id(),
                            mPopPopSpots.getPopspots_name()
                    );
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Update db after download is completed
     */
    public static void updateOnSuccesfullDownloads(final String catalog_id, final int current_position, final String current_fragment) {
        // Progress above 99 is clamped to "100", so 105 becomes "100" and 42 stays "42"; values of
        // 99 or below are passed through unchanged, negatives included.
        POPTVUtils.INSTANCE.updatePrecentageInDB(dbHelper.poptvQueryDao(), catalog_id, current_fragment, current_position > 99 ? "100" : String.valueOf(current_position));
    }


    /**
     * Opens the database, re-enables the tutorial, then empties six tables in order; a failure
     * part way leaves the later tables untouched. TitleWatched is not among them and is cleared
     * only through clearSpecificTable.
     */
    public static void clearAllTable(Context pContext) {
        try {

            new ControlDBHelper(pContext).open();

            GlobalMethod.enableTtutorial(pContext);

            dbHelper.poptvQueryDao().deleteTableLibraryData();
            dbHelper.poptvQueryDao().deleteTableMarkToDownload();
            dbHelper.poptvQueryDao().deleteTablePauseHistory();
            dbHelper.poptvQueryDao().deleteTablePopPopSpots();
            dbHelper.poptvQueryDao().deleteTablePopTvServer();
            dbHelper.poptvQueryDao().deleteTableSeasonData();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void clearMarkedTitleSeason(Context mContext, final String season_id) {
        try {

            // The season id is bound as a parameter, not concatenated; the deleted row count is
            // only logged.
            String sql = "DELETE FROM MarkToDownload WHERE season_id=?";
            SimpleSQLiteQuery query = new SimpleSQLiteQuery(sql, new Object[]{season_id});
            long count = dbHelper.poptvQueryDao().deleteARecord(query);


            Log.d("countes", count + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a comma-separated list whose items may be wrapped in quotes, e.g. "'a', 'b'" becomes
     * IN (?,?) bound to a and b. A null or blank input yields zero placeholders.
     */
    public static void clearMarkeddeleteSpecificcatalog_id(final String catalog_pub_id) {
        try {
            Object[] ids = splitIdList(catalog_pub_id);
            String sql = "DELETE FROM MarkToDownload WHERE catalog_publish_id IN (" + placeholders(ids.length) + ")";
            SimpleSQLiteQuery query = new SimpleSQLiteQuery(sql, ids);
            dbHelper.poptvQueryDao().deleteARecord(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes the same list format, but matches PauseHistory on catalog_id, so the caller must pass
     * catalog ids there.
     */
    public static void deleteRecordTablePauseHistory(final String catalog_pub_id) {
        try {
            Object[] ids = splitIdList(catalog_pub_id);
            String sql = "DELETE FROM PauseHistory WHERE catalog_id IN (" + placeholders(ids.length) + ")";
            SimpleSQLiteQuery query = new SimpleSQLiteQuery(sql, ids);
            dbHelper.poptvQueryDao().deleteARecord(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Splits on commas, trims each item, strips one pair of matching single or double quotes, and
     * drops empties. For example, " 'x',,\"y\" " gives [x, y]. An unmatched quote such as 'x is
     * kept as is.
     */
    private static Object[] splitIdList(String ids) {
        List<Object> values = new ArrayList<>();
        if (ids != null) {
            for (String part : ids.split(",")) {
                String value = part.trim();
                if (value.length() >= 2 && ((value.startsWith("'") && value.endsWith("'")) || (value.startsWith("\"") && value.endsWith("\"")))) {
                    value = value.substring(1, value.length() - 1);
                }
                if (!value.isEmpty()) {
                    values.add(value);
                }
            }
        }
        return values.toArray();
    }

    /**
     * Produces count question marks joined by commas, e.g. 3 gives "?,?,?" and 0 gives "",
     * matching the argument array length so bindings line up.
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append("?");
        }
        return builder.toString();
    }


    /**
     * Name matching ignores case, and some names are aliases: "mypoptv" empties LibraryData and
     * "PAUSE_HISTORY" empties pause history. Nothing happens for an unknown name or a closed
     * database, since openDatabase is not called here. table_name must not be null.
     */
    public static void clearSpecificTable(Context context, final String table_name) {

        if (dbHelper.isOpen()) {
            if (table_name.equalsIgnoreCase(
                    "MarkToDownload"))
                dbHelper.poptvQueryDao().deleteTableMarkToDownload();
            else if (table_name.equalsIgnoreCase(
                    "mypoptv"))
                dbHelper.poptvQueryDao().deleteTableLibraryData();
            else if (table_name.equalsIgnoreCase(
                    "PopPopSpots"))
                dbHelper.poptvQueryDao().deleteTablePopPopSpots();
            else if (table_name.equalsIgnoreCase(
                    "TitleWatched"))
                dbHelper.poptvQueryDao().deleteARecord(new SimpleSQLiteQuery("DELETE FROM TitleWatched"));
            else if (table_name.equalsIgnoreCase(
                    "PopTvServer"))
                dbHelper.poptvQueryDao().deleteTablePopTvServer();
            else if (table_name.equalsIgnoreCase(
                    "SeasonData"))
                dbHelper.poptvQueryDao().deleteTableSeasonData();
            else if (table_name.equalsIgnoreCase(
                    "PAUSE_HISTORY"))
                dbHelper.poptvQueryDao().deleteTablePauseHistory();

        }

    }


    /**
     * Deletes children depth-first and returns false at the first child that fails, leaving later
     * siblings in place. A plain file skips the loop and is deleted directly. dir must not be
     * null.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    File file = new File(dir, children[i]);
                    boolean success = true;
                    if (file.exists()) {
                        success = deleteDir(file);
                    }
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }


    /**
     * Returns the servers stored for a Wi-Fi SSID. An empty SSID, one containing "unknown", or a
     * missing token gives an empty list. A hit in the ValidateConnectionUtils cache skips the
     * database.
     */
    public static List<PopTvServer> getList_PopsSpotsServer(Context context, String ssid) {
        List<PopTvServer> mPopTvServer = new ArrayList<>();

        try {
            openDatabase();
            if (TextUtils.isEmpty(ssid)) {
                return new ArrayList<>();
            }
            if (ssid.contains("unknown")) {
                return new ArrayList<>();
            }
            // Quotes are removed before the cache lookup and the query, so "\"Home\"" and "Home"
            // share one cache key.
            ssid = ssid.replace("\"", "");
            if (ValidateConnectionUtils.INSTANCE.getPopspots_server().containsKey(ssid)) {
                mPopTvServer = ValidateConnectionUtils.INSTANCE.getPopspots_server().get(ssid);
                return mPopTvServer;
            }
            if (TextUtils.isEmpty(POPTVApplication.Companion.getInstance().getRestApiCallsInstance().getSecurePreferences(POPTVApplication.getAppContext()).getString(GlobalMethod.AppPOPTVResponseTokenId, ""))) {

            } else {

                PoptvDecryptor poptvDecryptor = new PoptvDecryptor();
                String keys = poptvDecryptor.decrypt_data(POPTVApplication.getAppContext(),
                        GlobalMethod.POPTV_ALIASE_API,
                        Base64.decode(
                                POPTVApplication.Companion.getInstance().getRestApiCallsInstance().getSecurePreferences(POPTVApplication.getAppContext()).getString(GlobalMethod.AppPOPTVResponseTokenId, ""), Base64.NO_WRAP));

                Log.d("SERVER", "key1 loaded: " + !TextUtils.isEmpty(keys));
                if (!TextUtils.isEmpty(keys)) {

                    String str_query = "select * from PopTvServer WHERE ssid =? AND servertype !='hotspot' order by CAST(id AS INTEGER)";
                    // The ssid column is compared against the encrypted SSID, so a row matches
                    // only if it was stored with the same key and the same ciphertext. Hotspot
                    // rows are excluded, and rows are ordered by id as an integer, so "10" sorts
                    // after "9".
                    SimpleSQLiteQuery query = new SimpleSQLiteQuery(str_query, new Object[]{DecryptedValue.encryptString(keys, ssid.replace("\"", ""))});
                    mPopTvServer = dbHelper.poptvQueryDao().getListPopsSpotsServer(query);

                    if (mPopTvServer.size() > 0) {
                        // A fresh one-entry map is handed to the cache, so it holds only the
                        // latest SSID. Empty results are not cached and will be queried again next
                        // time.
                        HashMap<String, List<PopTvServer>> server_storage = new HashMap<String, List<PopTvServer>>();
                        server_storage.put(ssid, mPopTvServer);
                        ValidateConnectionUtils.INSTANCE.setPopspots_server(server_storage);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPopTvServer;
    }


    /**
     * Builds a single descriptor for this device's own hotspot, with a new password on every call.
     * Any exception yields an empty list.
     */
    public static ArrayList<JSONObject> getHotSpotsServer() {
        ArrayList<JSONObject> arrayList = new ArrayList<>();
        try {
            openDatabase();

            JSONObject jsonObject = new JSONObject();

            String deviceUniqueID = GlobalMethod.getDeviceUniqueID(POPTVApplication.getAppContext());
            // The SSID is the hotspot prefix followed by the first half of the device id, using
            // integer division. For example, a 16-character id contributes 8 characters and a
            // 15-character id contributes 7.
            jsonObject.put("ssid", (Constants.HotSpotName + deviceUniqueID).substring(0, (Constants.HotSpotName.length() + deviceUniqueID.length() / 2)));
            jsonObject.put("servertype", "hotspot");

            // A new UUID on each call means two calls never return the same password.
            String hotTspot_password = UUID.randomUUID().toString();
            GlobalMethod.write("HOTSPOT: password generated");
            // The password is the md5 of a random UUID, so no one nearby can work it out; the QR
            // code that SenderPeersConnection shows carries it to the receiver.
            jsonObject.put("ssidpassword", GlobalMethod.md5(hotTspot_password));

            // The list was just created empty, so this check always passes and the descriptor is
            // always added.
            if (!arrayList.contains(jsonObject)) {
                arrayList.add(jsonObject);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;

    }


    /**
     * For each marked download, loads the first LibraryData row with the same catalog_publish_id,
     * decrypts its stored record, and attaches progress under stored_last_information. Rows
     * without a library record, or rejected by GlobalMethod.filteredData, are skipped. Because the
     * try wraps the whole loop, one failure ends processing of the remaining marks.
     */
    public static ArrayList<JSONObject> getMainCategoryMyPopzList(Context context, List<MarkToDownload> jsonObjectArrayList, String typed) {
        ArrayList<JSONObject> arrayList = new ArrayList<>();
        try {
            if (jsonObjectArrayList != null) {
                if (jsonObjectArrayList.size() > 0) {
                    for (int i = 0; i < jsonObjectArrayList.size(); i++) {

                        MarkToDownload mark = jsonObjectArrayList.get(i);
                        String is_watch_party = mark != null && !TextUtils.isEmpty(mark.getIswatchparty()) ? mark.getIswatchparty() : "0";

                        // Parses videotype only to check that it is valid JSON; malformed text
                        // throws and stops the loop.
                        new JSONObject(mark.getVideotype());
                        String query = "SELECT * FROM LibraryData where catalog_publish_id=? order by id ASC LIMIT 1";
                        SimpleSQLiteQuery simpleSQLiteQuery = new SimpleSQLiteQuery(query, new Object[]{mark.getCatalog_publish_id()});
                        List<LibraryData> libraryDataArrayList = dbHelper.poptvQueryDao().getMyLibraryData(simpleSQLiteQuery);
                        String keys = "";
                        JSONObject jsonObject = null;
                        if (libraryDataArrayList.size() > 0) {
                            LibraryData mLibraryData = libraryDataArrayList.get(0);

                            PoptvDecryptor poptvDecryptor = new PoptvDecryptor();
                            keys = poptvDecryptor.decrypt_data(POPTVApplication.getAppContext(),
                                    GlobalMethod.POPTV_ALIASE_API,
                                    Base64.decode(
                                            POPTVApplication.Companion.getInstance().getRestApiCallsInstance().getSecurePreferences(POPTVApplication.getAppContext()).getString(GlobalMethod.AppPOPTVResponseTokenId, ""), Base64.NO_WRAP));

                            // Reuses keys, first as the derived key and then as the decrypted JSON
                            // text; it stays "" when no library row exists, which leaves
                            // jsonObject null.
                            keys = DecryptedValue.decryptString(keys, mLibraryData.getServer_json());
                        }

                        if (!TextUtils.isEmpty(keys)) {
                            jsonObject = new JSONObject(keys);
                        }
                        if (jsonObject != null && GlobalMethod.filteredData(jsonObject) != null) {

                            JSONObject lastJSONObject = new JSONObject();

                            // Series and episodes get season-wide totals from
                            // getCommalativePercenatge; if no MarkToDownload row carries that
                            // season_id, stored_last_information stays an empty object.
                            if (jsonObject.has("type") && (jsonObject.getString("type").equalsIgnoreCase("series") ||
                                    jsonObject.getString("type").equalsIgnoreCase("episode"))) {
                                ArrayList<JSONObject> commPercen = getCommalativePercenatge(POPTVApplication.getAppContext(), jsonObject.getString("season_id"));

                                if (commPercen.size() > 0) {
                                    lastJSONObject = commPercen.get(0);
                                }

                            } else {

                                // Films count as one file, and progress comes from the first
                                // marked row for the publish id, or "0" if none.
                                lastJSONObject.put("totalfile", "1");
                                lastJSONObject.put("percentage_download", "0");
                                List<MarkToDownload> downlaodedFilmPartList = getFilmPartList(context, jsonObject.getString("catalog_publish_id"));
                                if (downlaodedFilmPartList.size() > 0) {
                                    lastJSONObject.put("percentage_download", downlaodedFilmPartList.get(0).getPercentage_download());
                                }
                            }

                            jsonObject.put("stored_last_information", lastJSONObject);

                            if (!arrayList.contains(jsonObject)) {
                                GlobalMethod.write("DEV: " + is_watch_party);
                                // The watch-party flag from the download row overrides whatever
                                // the decrypted library record held.
                                jsonObject.put("is_watch_party", is_watch_party);
                                arrayList.add(jsonObject);
                            }

                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }


    /**
     * Gathers the watch list for the current user and mode as publish id, catalog id and type. The
     * result is a JSONObject with no "collections" key when the list is empty.
     */
    public static JSONObject getMyCollection() {

        JSONObject jsonObject = new JSONObject();

        try {
            openDatabase();
            JSONArray mJSONArray = new JSONArray();

            Cursor csr = dbHelper.poptvQueryDao().getWatchList(UserPreferences.getUserLogin(POPTVApplication.getAppContext()), UserPreferences.getCurrentSelectedMode(POPTVApplication.getAppContext()));
            if (csr.moveToFirst()) {
                do {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("catalog_publish_id", csr.getString(csr.getColumnIndex("catalog_publish_id")));
                    jsonObject1.put("catalog_id", csr.getString(csr.getColumnIndex("catalog_id")));
                    jsonObject1.put("type", csr.getString(csr.getColumnIndex("type")));
                    mJSONArray.put(jsonObject1);

                } while (csr.moveToNext());
            }

            if (mJSONArray.length() > 0) {
                // Stored as a string, not an array, with every backslash removed, so escaped
                // slashes such as "\/" in the serialised text become "/".
                jsonObject.put("collections", mJSONArray.toString().replace("\\", ""));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;

    }


    /**
     * Picks the next unfinished download, with watch-party rows first, skipping catalog ids
     * currently being fetched from peers. It turns that row into a type "3" request for the
     * downloader. Returns null when nothing is pending.
     */
    public static GSONparseClass getDownloadCatalogList() {
        openDatabase();
        GSONparseClass mGSONparseClass = null;
        try {
            String query = "SELECT * FROM MarkToDownload where  CAST (percentage_download as INTEGER) <100 ORDER by is_watch_party DESC LIMIT 1";
            Object[] excludeArgs = new Object[0];

            if (POPTVApplication.currentlydownloadingfrompeers.size() > 0) {
                // The peer set's toString, e.g. "[12, 15]", is reduced to "12,15" and split into
                // bound arguments for the NOT IN clause.
                excludeArgs = splitIdList(POPTVApplication.currentlydownloadingfrompeers.toString().replace("[", "").replace("]", "").replace(" ", ""));
                String exclude = "(" + placeholders(excludeArgs.length) + ")";
                query = "SELECT * FROM MarkToDownload where CAST (percentage_download as INTEGER) <100 AND catalog_id NOT IN " + exclude + " ORDER by is_watch_party DESC LIMIT 1";
            }

            SimpleSQLiteQuery simpleSQLiteQuery = new SimpleSQLiteQuery(query, excludeArgs);
            MarkToDownload mark = dbHelper.poptvQueryDao().getSkipCurrentMarkedTitleData(simpleSQLiteQuery);

            if (mark != null) {
                JSONObject jsonObject = new JSONObject(mark.getVideotype());

                mGSONparseClass = new GSONparseClass();
                mGSONparseClass.setRequestData(jsonObject.toString());
                mGSONparseClass.setOwner_id(jsonObject.getString("owner_id"));
                mGSONparseClass.setType("3");
                mGSONparseClass.setSeason_id(mark.getSeason_id());
                mGSONparseClass.setTitle(mark.getTitle());

                // Only the parent folder of the stored file path is passed on as the target
                // directory.
                File videoFileLocal = new File(mark.getFilefolderpath());

                mGSONparseClass.setDirectory(videoFileLocal.getParent());

                String ts_file = mark.getName_of_fragment();
                mGSONparseClass.setCatalog_publish_id(mark.getCatalog_publish_id());
                mGSONparseClass.setFile_type(mark.getFiletype());
                mGSONparseClass.setCurrent_count(String.valueOf(mark.getStartfile()));

                // Rows whose videotype has no "method" key are treated as the old fragment format.
                String method_value = "old";
                if (jsonObject.has("method")) {
                    method_value = jsonObject.getString("method");
                }
                switch (method_value) {
                    case "new":
                        // For the new format the fragment count comes from videotype, defaulting
                        // to "1", and the name fields are left empty.
                        mGSONparseClass.setTotal_count(jsonObject.has("no_of_fragments") ? jsonObject.getString("no_of_fragments") : "1");
                        mGSONparseClass.setCatalog_id(jsonObject.getString("catalog_id"));
                        mGSONparseClass.setFilename_suffix("");
                        mGSONparseClass.setTs_file_name("");

                        break;
                    default:
                        mGSONparseClass.setCurrent_count(String.valueOf(mark.getStartfile()));
                        mGSONparseClass.setCatalog_id(mark.getCatalog_id());
                        mGSONparseClass.setTotal_count(mark.getTotalfile());
                        // Takes the fragment part before its first dot and drops the last
                        // character. For example, "video.m3u8,frag-1.ts" gives "frag-1" and then
                        // "frag-". A name without a comma throws here; the exception is caught and
                        // the partly filled object is returned.
                        String filename_suffex = ts_file.split(",")[1].split("\\.")[0].trim();
                        mGSONparseClass.setFilename_suffix(filename_suffex.substring(0, filename_suffex.length() - 1).trim());
                        mGSONparseClass.setFile_type(mark.getFiletype());
                        // Produces "<playlist>,<key name>", e.g. "video.m3u8,k1" when name_of_key
                        // is "k1".
                        mGSONparseClass.setTs_file_name((ts_file.contains(",") ? ts_file.split(",")[0] : ts_file) + "," + mark.getName_of_key());

                        break;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mGSONparseClass;
    }

    /**
     * Decrypts the stored server record and overlays the local columns on it, writing "" for null
     * columns and resetting percentage_download to "0". When server_json is empty, parsing ""
     * throws, and the method returns null.
     */
    public static JSONObject getJSONObject(LibraryData mLibraryData) {

        JSONObject jsonObject = null;

        try {
            String gsonbyDecry = "";
            if (!TextUtils.isEmpty(mLibraryData.getServer_json())) {

                PoptvDecryptor poptvDecryptor = new PoptvDecryptor();
                String secret_key = poptvDecryptor.decrypt_data(POPTVApplication.getAppContext(),
                        GlobalMethod.POPTV_ALIASE_API,
                        Base64.decode(
                                POPTVApplication.Companion.getInstance().getRestApiCallsInstance().getSecurePreferences(POPTVApplication.getAppContext()).getString(GlobalMethod.AppPOPTVResponseTokenId, ""), Base64.NO_WRAP));

                gsonbyDecry = DecryptedValue.decryptString(secret_key, mLibraryData.getServer_json());

            }
            jsonObject = new JSONObject(gsonbyDecry);
            jsonObject.put("section", mLibraryData.getSection() == null ? "" : mLibraryData.getSection());
            jsonObject.put("percentage_download", "0");
            jsonObject.put("downloaded", mLibraryData.getDownloaded() == null ? "" : mLibraryData.getDownloaded());
            jsonObject.put("ismylike", mLibraryData.getIsmylike() == null ? "" : mLibraryData.getIsmylike());
            jsonObject.put("commentcount", mLibraryData.getComments() == null ? "" : mLibraryData.getComments());
            jsonObject.put("views", mLibraryData.getViews() == null ? "" : mLibraryData.getViews());
            jsonObject.put("likes", mLibraryData.getLikes() == null ? "" : mLibraryData.getLikes());
            jsonObject.put("rating", mLibraryData.getRating() == null ? "" : mLibraryData.getRating());

            jsonObject.put("type", mLibraryData.getType() == null ? "" : mLibraryData.getType());


            // The title column is encrypted separately from server_json, so it is decrypted with
            // its own freshly derived key before it replaces the record's title.
            jsonObject.put("title", mLibraryData.getTitle() == null ? "" : DecryptedValue.decryptString(new PoptvDecryptor().decrypt_data(POPTVApplication.getAppContext(),
                    GlobalMethod.POPTV_ALIASE_API,
                    Base64.decode(
                            POPTVApplication.Companion.getInstance().getRestApiCallsInstance().getSecurePreferences(POPTVApplication.getAppContext()).getString(GlobalMethod.AppPOPTVResponseTokenId, ""), Base64.NO_WRAP)), mLibraryData.getTitle()));
            jsonObject.put("titleID", mLibraryData.getTitleID() == null ? "" : mLibraryData.getTitleID());
            jsonObject.put("season_id", mLibraryData.getSeason_id() == null ? "" : mLibraryData.getSeason_id());
            jsonObject.put("catalog_id", mLibraryData.getCatalog_id() == null ? "" : mLibraryData.getCatalog_id());
            jsonObject.put("seek_progress", mLibraryData.getSeek_progress() == null ? "" : mLibraryData.getSeek_progress());
            jsonObject.put("addRemoveWatchList", mLibraryData.getAddRemoveWatchList() == null ? "" : mLibraryData.getAddRemoveWatchList());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * A non-empty name filters spots through the DAO's name query; null or empty returns every
     * spot.
     */
    public static List<PopPopSpots> getMapClustors(Context context, final String tittle) {


        List<PopPopSpots> mPopPopSpotsList = new ArrayList<>();
        try {
            openDatabase();

            if (tittle != null && !TextUtils.isEmpty(tittle)) {

                mPopPopSpotsList = dbHelper.poptvQueryDao().getListPopPopSpotsBasedName(tittle);
            } else {
                mPopPopSpotsList = dbHelper.poptvQueryDao().getAllListPopPopSpots();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPopPopSpotsList;


    }


    /**
     * Synchronized on the class, so concurrent seek lookups run one at a time. Returns the first
     * matching row, null when there is none, and null on any exception.
     */
    public static synchronized PauseHistory getSeekProgressPos(final String catalogID, String watchParty) {
        PauseHistory pauseHistory = null;

        try {
            openDatabase();

            List<PauseHistory> pauseHistoryList=dbHelper.poptvQueryDao().getSelectedTitleSeekPosition(catalogID,watchParty);

            if (pauseHistoryList.size() > 0) {
                pauseHistory = pauseHistoryList.get(0);
            }


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return pauseHistory;

    }

    /**
     * File removal and row resets are delegated to DeleteFileInBackgroundWorker; this only makes
     * sure the database is open first.
     */
    public static void clearFileNResetDatabase(List<MarkToDownload> delete_files) {
        try {
            openDatabase();
            DeleteFileInBackgroundWorker.Companion.clearFileNResetDatabase(delete_files);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds rows whose deletion date is on or before currentDate and hands them for deletion.
     * SQLite's date() yields YYYY-MM-DD text and the comparison is textual, so currentDate must
     * use that format. Returns true whether or not an exception occurred.
     */
    public static synchronized boolean getExpiredCollectionNDeletes(final String currentDate) {
        try {
            openDatabase();
            String strquery = "SELECT * FROM MarkToDownload WHERE date(date_of_deletion) <= ?";
            SimpleSQLiteQuery simpleSQLiteQuery = new SimpleSQLiteQuery(strquery, new Object[]{currentDate});
            List<MarkToDownload> delete_files = dbHelper.poptvQueryDao().getTitleExpiryDownload(simpleSQLiteQuery);
            clearFileNResetDatabase(delete_files);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Same pending-download selection as getDownloadCatalogList, but the exclusion list comes from
     * the caller. The LIMIT 1 clause means the list holds at most one row.
     */
    public static List<MarkToDownload> getLastFileStartToDownload(final Context mContext, final String skipeFile) {
        List<MarkToDownload> markToDownloadsList = new ArrayList<>();
        try {
            openDatabase();


            String query = "select * from MarkToDownload where CAST(percentage_download as INTEGER) <100 ORDER by is_watch_party DESC LIMIT 1";
            Object[] skipArgs = new Object[0];
            if (skipeFile != null && skipeFile.length() > 0) {
                skipArgs = splitIdList(skipeFile);
                query = "select * from MarkToDownload where CAST(percentage_download as INTEGER) <100 AND catalog_id NOT IN (" + placeholders(skipArgs.length) + ") ORDER by is_watch_party DESC LIMIT 1";
            }

            SimpleSQLiteQuery simpleSQLiteQuery = new SimpleSQLiteQuery(query, skipArgs);
            markToDownloadsList = dbHelper.poptvQueryDao().getStartWithSkipToDownload(simpleSQLiteQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return markToDownloadsList;
    }

    /**
     * Runs one aggregate over the season: the sum of all percentage_download values and the row
     * count, plus a titleID from one of the rows. For example, episodes at 100, 50 and 0 give a
     * sum of 150.0 with a count of 3.
     */
    public static ArrayList<JSONObject> getCommalativePercenatge(Context mContext, final String season_id) {
        ArrayList<JSONObject> arrayList = new ArrayList<>();
        Cursor csr = null;
        new ControlDBHelper(POPTVApplication.getAppContext()).open();
        try {

            String query = "SELECT MarkToDownload.titleID, CAST (SUM ( MarkToDownload.percentage_download) AS FLOAT), COUNT(*)  FROM MarkToDownload where MarkToDownload.season_id = ? order by MarkToDownload.id";
            SimpleSQLiteQuery simpleSQLiteQuery = new SimpleSQLiteQuery(query, new Object[]{season_id});
            csr = dbHelper.poptvQueryDao().getCommalativePercenatge(simpleSQLiteQuery);
            if (csr != null) {
                csr.moveToFirst();
                // Without GROUP BY the aggregate always returns one row; when no rows match,
                // column 0 is NULL and nothing is added, leaving the list empty.
                if (csr.getString(0) != null && !TextUtils.isEmpty(csr.getString(0))) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("titleID", csr.getString(0));
                    jsonObject.put("totalfile", csr.getString(2));
                    jsonObject.put("percentage_download", csr.getString(1));
                    arrayList.add(jsonObject);
                }
                csr.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (csr != null) {
                csr.close();
            }
        }
        return arrayList;
    }

    /**
     * Collects column 2 of the watched rows for the current user, catalog and mode, skipping null
     * and empty values.
     */
    public static ArrayList<String> getSelectedWatched(String catalog_id) {
        ArrayList<String> listofFileWatched = new ArrayList<>();
        Cursor csr = dbHelper.poptvQueryDao().getTitleWatched(
                UserPreferences.getUserLogin(POPTVApplication.getAppContext()),
                catalog_id, UserPreferences.getCurrentSelectedMode(POPTVApplication.getAppContext()));

        if (csr != null && csr.moveToFirst()) {

            do {
                if (csr.getString(2) != null && !TextUtils.isEmpty(csr.getString(2))) {
                    listofFileWatched.add(csr.getString(2));

                }
            } while (csr.moveToNext());

        }
        if (csr != null) {
            csr.close();
        }

        return listofFileWatched;
    }

    /**
     * Reads the DAO's latest-selected titles, taking columns 0 to 2 as titleID, catalog_id and
     * totalfile; rows with an empty titleID are skipped.
     */
    public static ArrayList<JSONObject> getFilmPartNeedToDownloadList(Context mContext) {

        ArrayList<JSONObject> arrayList = new ArrayList<>();
        Cursor csr = null;
        try {

            openDatabase();
            csr = dbHelper.poptvQueryDao().getMostLastSelectedTitle();


            if (csr != null) {
                if (csr.moveToFirst()) {
                    do {
                        if (csr.getString(0) != null && !TextUtils.isEmpty(csr.getString(0))) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("titleID", csr.getString(0));
                            jsonObject.put("catalog_id", csr.getString(1));
                            jsonObject.put("totalfile", csr.getString(2));
                            if (!arrayList.contains(jsonObject))
                                arrayList.add(jsonObject);
                        }

                    } while (csr.moveToNext());
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (csr != null) {
                csr.close();
            }
        }
        return arrayList;
    }


    /**
     * Maps catalog_id to each marked episode's download details for the season and current mode.
     * The LinkedHashMap keeps cursor order; a repeated catalog_id replaces the earlier value but
     * keeps its original position.
     */
    public static LinkedHashMap<String, JSONObject> getEpisodeCollectionList(Context mContext, final String season_id) {
        LinkedHashMap<String, JSONObject> mList = new LinkedHashMap<>();


        Cursor cursor = null;
        try {

            openDatabase();

            cursor = dbHelper.poptvQueryDao().getMarkedEpisodeCollections(season_id, UserPreferences.getCurrentSelectedMode(mContext));
            if (cursor.moveToFirst()) {
                do {

                    JSONObject mJSONObject = new JSONObject();
                    mJSONObject.put("titleID", cursor.getString(cursor.getColumnIndex("titleID")));
                    mJSONObject.put("is_watch_party", cursor.getString(cursor.getColumnIndex("is_watch_party")));
                    mJSONObject.put("catalog_id", cursor.getString(cursor.getColumnIndex("catalog_id")));
                    mJSONObject.put("season_id", cursor.getString(cursor.getColumnIndex("season_id")));
                    mJSONObject.put("percentage_download", cursor.getString(cursor.getColumnIndex("percentage_download")));
                    mJSONObject.put("totalfile", cursor.getString(cursor.getColumnIndex("totalfile")));
                    mJSONObject.put("title", cursor.getString(cursor.getColumnIndex("title")));
                    mJSONObject.put("startfile", cursor.getString(cursor.getColumnIndex("startfile")));
                    mJSONObject.put("filefolderpath", cursor.getString(cursor.getColumnIndex("filefolderpath")));
                    mJSONObject.put("videoserverurl", cursor.getString(cursor.getColumnIndex("videoserverurl")));
                    mJSONObject.put("filetype", cursor.getString(cursor.getColumnIndex("filetype")));

                    mList.put(cursor.getString(cursor.getColumnIndex("catalog_id")), mJSONObject);

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mList;
    }

    /**
     * Same lookup as getDownloadedFilmPartList; the context only supplies the selected mode.
     */
    public static List<MarkToDownload> getFilmPartList(Context context, final String catalog_published_id) {
        return getDownloadedFilmPartList(context, catalog_published_id);
    }

    /**
     * Filters by logged-in user, publish id and current mode, and returns an empty list rather
     * than null.
     */
    public static List<MarkToDownload> getDownloadedFilmPartList(Context context, final String catalogue_published_id) {

        List<MarkToDownload> markedTitleArrayList = dbHelper.poptvQueryDao().getMarkedTitleArrayList(
                UserPreferences.getUserLogin(POPTVApplication.getAppContext()),
                catalogue_published_id,
                UserPreferences.getCurrentSelectedMode(context)
        );
        if (markedTitleArrayList == null) {
            markedTitleArrayList = new ArrayList<>();
        }
        return markedTitleArrayList;
    }


    /**
     * Decrypts season rows with the caller's key, which must be the same key used by
     * createModelClassForSeasonData. A row that fails is skipped, but because rows are put at
     * index j, a later success leaves a null slot where the failed row would have been.
     */
    public static JSONArray getSeason(final String SEASONS_ID, String secret_key) {
        JSONArray mJSONArray = new JSONArray();

        try {


            openDatabase();

            List<SeasonData> mSeasonDataList = dbHelper.poptvQueryDao().getSelectedSeasons(SEASONS_ID);

            if (mSeasonDataList.size() > 0) {
                for (int j = 0; j < mSeasonDataList.size(); j++) {
                    try {
                        JSONObject mJSONObject = new JSONObject();
                        mJSONObject.put("season_id", mSeasonDataList.get(j).getSeason_id());
                        mJSONObject.put("titleID", mSeasonDataList.get(j).getTitleID());
                        mJSONObject.put("no_of_episode", DecryptedValue.decryptString(secret_key, (mSeasonDataList.get(j).getSeasonNo())));
                        mJSONObject.put("seasonTitle", DecryptedValue.decryptString(secret_key, (mSeasonDataList.get(j).getSeasonTitle())));
                        // When the stored label is empty, the decrypted season title is reused as
                        // the label.
                        if (!TextUtils.isEmpty(mSeasonDataList.get(j).getLabel())) {
                            mJSONObject.put("label", DecryptedValue.decryptString(secret_key, (mSeasonDataList.get(j).getLabel())));
                        } else {
                            mJSONObject.put("label", DecryptedValue.decryptString(secret_key, (mSeasonDataList.get(j).getSeasonTitle())));
                        }

                        mJSONArray.put(j, mJSONObject);

                    } catch (BufferOverflowException e) {
                        e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mJSONArray;
    }

    /**
     * Returns the first library row for the publish id, rebuilt by getJSONObject, or null when
     * there is no row or decryption fails.
     */
    public static JSONObject getVideoDetails(Activity context, final String catalogue_published_id) {

        JSONObject videoDetails = null;
        try {
            openDatabase();
            List<LibraryData> libraryDataList = dbHelper.poptvQueryDao().getTitleDetails(catalogue_published_id);
            if (libraryDataList.size() > 0) {

                videoDetails = getJSONObject(libraryDataList.get(0));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoDetails;
    }


    /**
     * Removes ".0" from the ids so numeric values that arrived as doubles match, e.g. "12.0"
     * becomes "12". Episode count, title and label are encrypted with the caller's key. A missing
     * key in the JSON stops the mapping, leaving later fields unset.
     */
    public static SeasonData createModelClassForSeasonData(final JSONObject jsonObject, final String secretkeys) {
        SeasonData mSeasonData = new SeasonData();

        try {

            mSeasonData.setSeason_id(jsonObject.getString("season_id").replace(".0", ""));
            mSeasonData.setTitleID(jsonObject.getString("titleID").replace(".0", ""));
            mSeasonData.setSeasonNo(DecryptedValue.encryptString(secretkeys, jsonObject.getString("no_of_episode").trim()));
            mSeasonData.setSeasonTitle(DecryptedValue.encryptString(secretkeys, jsonObject.getString("seasonTitle").trim()));
            mSeasonData.setLabel(DecryptedValue.encryptString(secretkeys, jsonObject.getString("label").trim()));

            // Every season row starts with an empty release date and status flags of "0".
            mSeasonData.setReleaseDate("");
            mSeasonData.setDownload_status("0");
            mSeasonData.setUser_id(UserPreferences.getUserLogin(POPTVApplication.getAppContext()));
            mSeasonData.setStatus("0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mSeasonData;
    }


}
