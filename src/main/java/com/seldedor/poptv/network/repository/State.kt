/*
 * Lists the three outcomes that an ApiNetworkState can report.
 */
package com.seldedor.poptv.network.repository

enum class State
{
    SUCCESS,RUNNING,FAILED
}
