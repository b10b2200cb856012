/*
 * Sealed UI states: content with data, loading, error with a throwable, empty, or network off.
 */
package com.seldedor.poptv.data.util

sealed class ViewState<T> {
    data class Content<T>(val data: T) : ViewState<T>()

    class Loading<T> : ViewState<T>()

    data class Error<T>(val e: Throwable) : ViewState<T>()

    class Empty<T> : ViewState<T>()

    class NetworkOff<T:Boolean> : ViewState<T>()
}
