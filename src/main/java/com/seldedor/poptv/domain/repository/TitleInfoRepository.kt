/*
 * Declares how title lists are fetched, either by URL path and page or by endpoint and JSON body,
 * and also gives a raw JSON request path.
 */
package com.seldedor.poptv.domain.repository

import android.content.Context
import com.seldedor.poptv.data.model.ItemListDataInfo
import io.reactivex.Single
import org.json.JSONObject
import java.util.HashMap

/*
This is TitleInfo Repository Return ItemListDataInfo module

*/
interface TitleInfoRepository {
    suspend fun getEpisode(urlPath: String, page: Int): ItemListDataInfo
    suspend fun getYml(endPoint: String, jsonParams: JSONObject): ItemListDataInfo
    /**
     * Unlike the two suspend methods, this one is synchronous, needs an Android Context, and
     * returns an RxJava Single of raw JSON.
     */
    fun getAPIResponseInJSON(context: Context, params: HashMap<String, String>, url: String): Single<JSONObject>
}
