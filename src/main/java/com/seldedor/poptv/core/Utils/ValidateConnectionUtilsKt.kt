/*
 * Shared log tag and ConnectivityManager, taken from the application instance when these top-level
 * properties first initialize, so POPTVApplication.instance must exist.
 */
package com.seldedor.poptv.core.Utils

import android.content.Context
import android.net.ConnectivityManager
import com.seldedor.poptv.POPTVApplication

internal var TAG = "NetworkMonitor"
var connectionManager: ConnectivityManager = POPTVApplication.instance!!.getSystemService(
    Context.CONNECTIVITY_SERVICE
) as ConnectivityManager
