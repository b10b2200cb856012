/*
 * Lists the states posted through the playback and ads status LiveData fields.
 */
package com.seldedor.poptv.ViewModel

enum class PlayerPlayAdsState {
    defualt,
    onPlay,
    onRePlay,
    onComplete,
    onError,
    onFinish,
    hotspotconnected,
    refreshContinueWatch,
    reFreshHomeScreen,
    kidsreFreshScreen,
    PlayContent
}
