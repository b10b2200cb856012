package com.seldedor.poptv.Interface

import java.util.HashMap

interface NetworkInterface {
    /**
     * The request code tells callers which request this server response belongs to; returnParams
     * may be null.
     */
    fun onResponse(
        serverResponse: String,
        requestCode: Int,
        returnParams: HashMap<String, String>?
    )
}
