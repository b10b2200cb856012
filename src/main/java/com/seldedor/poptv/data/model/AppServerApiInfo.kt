/*
 * Keeps one shared ApiInfo for the whole process, starting from a default ApiInfo().
 */
package com.seldedor.poptv.data.model

import kotlin.properties.Delegates

object AppServerApiInfo {
    var mApiInfo: ApiInfo by Delegates.observable(ApiInfo()) {
        property, oldValue, newValue ->
    }
}
