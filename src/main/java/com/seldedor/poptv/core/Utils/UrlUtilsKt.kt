package com.seldedor.poptv.core.Utils

/**
 * Mutable top-level tag, private to this file.
 */
private var TAG = "NetworkMonitor"
