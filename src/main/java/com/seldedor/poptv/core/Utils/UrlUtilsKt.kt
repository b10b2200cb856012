/*
 * Declares a file-private log tag string for this package.
 */
package com.seldedor.poptv.core.Utils

private var URL_UTILS_TAG = "NetworkMonitor"
