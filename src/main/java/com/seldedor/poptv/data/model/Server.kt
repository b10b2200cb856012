/*
 * Holds a streaming server's settings and turns them into PopTvServer rows. Conversion reads the
 * current login and a private key from CredentialUtils. It passes the server address, SSID, SSID
 * password and the whole serialized record through getEncryptedParamsParameter with that key. Both
 * input forms fill the same fields in the same order.
 */
package com.seldedor.poptv.data.model

import android.content.Context

import com.google.gson.Gson
import com.seldedor.poptv.core.Utils.CredentialUtils
import com.seldedor.poptv.database.PopTvServer
import com.seldedor.poptv.network.UserPreferences

import java.io.Serializable

import org.json.JSONObject

data class Server(
    val auto_connect: String,
    val id: Int,
    val is_required_subscription: String,
    val priority: Int,
    val server: String,
    val servertype: String,
    val ssid: String,
    val ssidpassword: String,
    val stream_type: String
):Serializable{
    companion object {
        // Accepts either a raw JSONObject or a Server model and builds an encrypted PopTvServer entry.
        fun toPoptvServer(context: Context, json: Any): PopTvServer {
            // getString throws JSONException on a missing key: servertype is always read, and
            // server, ssid, ssidpassword and id only when a key is present.
            if(json is JSONObject){
              return  PopTvServer().also {  mServer ->
                      mServer.apply{
                          this.setUser_id(UserPreferences.getUserLogin(context))
                          this.setServertype(json.getString("servertype"))
                          val test = CredentialUtils.getXteaResponsePrivateKey(context)
                          // Without a key, only the user id and server type are set, and every
                          // other field keeps PopTvServer's constructor default.
                          if (test != null) {
                              this.setServer(
                                  CredentialUtils.getEncryptedParamsParameter(test, json.getString("server"))
                              )
                              this.setSsid(CredentialUtils.getEncryptedParamsParameter(test, json.getString("ssid")))
                              this.setSsidpassword(CredentialUtils.getEncryptedParamsParameter(test, json.getString("ssidpassword")))
                              this.setServer_id(json.getString("id"))
                              // Every converted row starts with user status "0".
                              this.setUserstatus("0")
                              // The message holds the entire input, re-serialized and passed
                              // through the same keyed call, so fields not copied above are kept
                              // in it.
                              this.setMessage(
                                  CredentialUtils.getEncryptedParamsParameter(test, json.toString())
                              )
                          }
                      }
                  }
            }
            else {
                // Any argument that is neither a JSONObject nor a Server fails here with a
                // ClassCastException.
                val source = json as Server
                return PopTvServer().apply {
                        this.setUser_id(UserPreferences.getUserLogin(context))
                        this.setServertype(source.servertype)
                        val test = CredentialUtils.getXteaResponsePrivateKey(context)
                        if (test != null) {
                            this.setServer(
                                CredentialUtils.getEncryptedParamsParameter(test, source.server)
                            )
                            this.setSsid(CredentialUtils.getEncryptedParamsParameter(test, source.ssid))
                            this.setSsidpassword(CredentialUtils.getEncryptedParamsParameter(test, source.ssidpassword))
                            // The Int id is stored as text, the same type the JSON branch gets
                            // from getString("id").
                            this.setServer_id(source.id.toString())
                            this.setUserstatus("0")
                            // Gson writes the Server's fields as JSON under their property names,
                            // such as auto_connect, server and ssid.
                            this.setMessage(
                                CredentialUtils.getEncryptedParamsParameter(test, Gson().toJson(source,
                                    Server::class.java).toString())
                            )
                        }
                    }
            }

        }
    }
}
