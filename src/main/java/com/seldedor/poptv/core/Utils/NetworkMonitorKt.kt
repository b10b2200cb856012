/*
 * Keeps one shared network reference, or null, behind a top-level getter and setter.
 */
package com.seldedor.poptv.core.Utils

import android.net.Network

private var networConnected: Network? = null

fun getNetworConnected() = networConnected

fun setNetworConnected(mNetworConnected: Network?) { networConnected = mNetworConnected }
