/*
 * Reads and writes the local watch-list, library and pause-history data through poptvQueryDao. The
 * two list reads get a stored Base64 value from preferences, decode it and pass it to
 * PoptvDecryptor to get a key. They then read one page of rows, decrypt each row's server_json
 * with that key and parse it with Gson into TitleInfo. Each write picks between insert and update:
 * pause history does so by looking up an existing seek position, library data by an insert result
 * of -1. Each write returns an already completed Completable once its DAO calls have run.
 */
package com.seldedor.poptv.data.repository.datasourceimpl.db

import android.content.Context
import android.util.Base64

import com.google.gson.Gson
import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.data.model.TitleInfo
import com.seldedor.poptv.data.repository.datasource.db.LocalDBDataSource
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.LibraryData
import com.seldedor.poptv.database.PauseHistory
import com.seldedor.poptv.database.poptvQueryDao
import com.seldedor.poptv.network.GlobalMethod
import com.seldedor.poptv.network.UserPreferences

import io.reactivex.Completable

import poptv.library.custom.drm.DecryptedValue
import poptv.library.custom.drm.PoptvDecryptor

class LocalWatchDBDataSourceImpl(private val context: Context, private val mpoptvQueryDao: poptvQueryDao
                                 ) : LocalDBDataSource {

    /**
     * Page numbers start at 1 and each page holds 10 rows: page 1 gives offset 0 and page 3 gives
     * offset 20.
     */
    override suspend fun getWatchList(page: Int): List<TitleInfo> {

        val arraylist: ArrayList<TitleInfo> = ArrayList()

        try {
            val dec = PoptvDecryptor()
            // The key for the stored server_json is kept encrypted in the secure preferences
            val mKeyBase64 = POPTVApplication.instance?.getRestApiCallsInstance()!!.getSecurePreferences(context).getString(GlobalMethod.AppPOPTVResponseTokenId, "")
            val Key = android.util.Base64.decode(mKeyBase64, Base64.NO_WRAP)
            val secretKey = dec.decrypt_data(context, GlobalMethod.POPTV_ALIASE_API, Key)
            // If the key cannot be recovered, no rows are read and an empty list is returned.
            if (secretKey != null) {
                val datatTypeListNew = mpoptvQueryDao.getWatchSingleList(
                    UserPreferences.getUserLogin(context),
                    UserPreferences.getCurrentSelectedMode(context), 10, (page-1)*10)

                // A null DAO result is handled like an empty one.
                datatTypeListNew?.forEach { value ->
                    val typeList = value
                    val decryptedString: String = DecryptedValue.decryptString(secretKey,typeList.server_json)
                    // If any row fails to decrypt or parse, the exception ends the loop, and the
                    // titles added before that row are still returned.
                    val tempTitleInfo = Gson().fromJson(decryptedString, TitleInfo::class.java)
                    arraylist.add(tempTitleInfo )

                }
            }

        }catch (e: Exception){
            e.printStackTrace()
        }
        return arraylist
    }

    /**
     * Follows the same steps as getWatchList, and only the DAO query differs, so any change to key
     * handling or paging must be made in both methods.
     */
    override suspend fun getContinuedWatchList(page: Int): List<TitleInfo> {

        val arraylist: ArrayList<TitleInfo> = ArrayList()

        try {
            val dec = PoptvDecryptor()
            val mKeyBase64 = POPTVApplication.instance!!.getRestApiCallsInstance()!!.getSecurePreferences(context).getString(GlobalMethod.AppPOPTVResponseTokenId, "")
            val Key = android.util.Base64.decode(mKeyBase64, Base64.NO_WRAP)
            val secretKey = dec.decrypt_data(context, GlobalMethod.POPTV_ALIASE_API, Key)
            if (secretKey != null) {
                val datatTypeListNew =
                    mpoptvQueryDao.getContinuedWatchList(
                        UserPreferences.getUserLogin(context),
                        UserPreferences.getCurrentSelectedMode(context), 10, (page-1)*10)

                datatTypeListNew?.forEach { value ->
                    val typeList = value
                    val decryptedString: String = DecryptedValue.decryptString(secretKey,typeList.server_json)
                    val tempTitleInfo = Gson().fromJson(decryptedString, TitleInfo::class.java)
                    arraylist.add(tempTitleInfo )

                }
            }

        }catch (e: Exception){
            e.printStackTrace()
        }
        return arraylist
    }


    /**
     * updated_time is set before the branch, but the update call passes only seek_progress and
     * player_window, so the new time reaches the database only on the insert path.
     */
    override suspend fun insertPauseHistory(mPauseHistory: PauseHistory): Completable {


        mPauseHistory.updated_time = GlobalMethod.getAPIDate()
        // The existing row is looked up by both catalog_id and video_url, and a null result means
        // nothing is stored for that pair yet.
        val mPauseHistory_list = ControlDBHelper.getSeekProgressPos(mPauseHistory.catalog_id,mPauseHistory.video_url)
        if(mPauseHistory_list == null){

            mpoptvQueryDao.insert(mPauseHistory)

        }else{
            mpoptvQueryDao.updateServerSeekProgress(mPauseHistory.catalog_id,mPauseHistory.video_url,mPauseHistory.seek_progress,mPauseHistory.player_window)

        }


        // The DAO work has already run by this point, so subscribers see completion at once, and a
        // DAO exception comes out of the suspend call rather than through the Completable.
        return Completable.complete()
    }

    override suspend fun deletePauseHistory(catalog_id: String): Completable {
       mpoptvQueryDao.deleteTablePauseHistory(catalog_id)
        return Completable.complete()
    }


    override suspend fun insertLibraryData(mLibraryData: LibraryData):  Completable{

        // mResult is the insert's return value, and -1 is taken to mean the row already exists.
        val mResult = mpoptvQueryDao.insert(mLibraryData)

        GlobalMethod.write("TYPE: "+mResult+" , getIswatchparty: "+mLibraryData.iswatchparty)

        if (mResult == -1L) {
            // Insertion failed, update the row with the conflicting ID
             mpoptvQueryDao.updateLibraryData(mLibraryData.server_json,
                 mLibraryData.type, mLibraryData.titleID,mLibraryData.season_id,mLibraryData.iswatchparty,mLibraryData.catalog_publish_id)

        }

        return Completable.complete()

    }

    /**
     * The new state toggles from the latest matching entry for this user, catalog_publish_id and
     * mode. With no entries the state is "1", a latest "0" gives "1", and a latest "1" gives "0".
     * The changed object is returned so the caller sees the state that was stored.
     */
    override suspend fun insertUpdateWatchListData(mLibraryData: LibraryData): LibraryData{

        mLibraryData.addRemoveWatchList = "1"
        mLibraryData.added_date_time = GlobalMethod.getAPIDate()

        val watch_list_arr =  mpoptvQueryDao.getAddedInWatchArrayList(UserPreferences.getUserLogin(context),mLibraryData.catalog_publish_id,
            UserPreferences.getCurrentSelectedMode(context))

        if(watch_list_arr!=null && watch_list_arr.size>0){
            if(watch_list_arr[watch_list_arr.size-1].addRemoveWatchList != null){
                // Toggle the watch list state of the latest entry
                mLibraryData.addRemoveWatchList = if(watch_list_arr.size>0 && watch_list_arr[watch_list_arr.size-1].addRemoveWatchList.equals("0")) "1" else "0"
                mLibraryData.added_date_time = GlobalMethod.getAPIDate()
            }
        }

        val mResult = mpoptvQueryDao.insert(mLibraryData)
        // On conflict, only added_date_time and addRemoveWatchList are written, matched by
        // catalog_publish_id.
        if(mResult == -1L){
            mpoptvQueryDao.updateAddWatchList(mLibraryData.added_date_time,mLibraryData.addRemoveWatchList,mLibraryData.catalog_publish_id)
        }
       return mLibraryData
    }



}
