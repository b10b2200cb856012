/*
 * Shared singleton state, a title list and a playback value, whose no-op observers make assignment
 * a plain store.
 */
package com.seldedor.poptv.data.model

import kotlin.properties.Delegates

object YMLGlobalData {
    var ymlTitleList: List<TitleInfo> by Delegates.observable(
        arrayListOf()
    ) { _, _, _ -> }

    var percentagePlayback: Long by Delegates.observable(0L) { _, _, _ -> }

}
