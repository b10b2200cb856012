/*
 * Lists the app's two selectable modes: entertainment and kids.
 */
package com.seldedor.poptv.core.Utils

enum class PoptvModeSelection {
    entertainment,
    kids
}
