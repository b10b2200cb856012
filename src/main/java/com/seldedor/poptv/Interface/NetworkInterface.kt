package com.seldedor.poptv.Interface

import java.util.HashMap

interface NetworkInterface {
    /**
     * The request code tells callers which request this server response belongs to; the response
     * is null when the request failed.
     */
    fun onResponse(
        serverResponse: String?,
        requestCode: Int,
        returnParams: HashMap<String, String>
    )
}
