/*
 * Pairs a State with a message, and its companion offers shared instances for success, running and
 * failure.
 */
package com.seldedor.poptv.network.repository

class ApiNetworkState(val state: State, val string: String) {

    companion object {
        val LOADED = ApiNetworkState(State.SUCCESS, "Sucees")
        val LOADING = ApiNetworkState(State.RUNNING, "Running")
        val FAILED = ApiNetworkState(State.FAILED, "Failed, Somthing went wrong")
    }
}
