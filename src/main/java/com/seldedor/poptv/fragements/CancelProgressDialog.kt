/*
 * Cancels the fragment's dialog if it is set; a null dialog is ignored.
 */
package com.seldedor.poptv.fragements

fun MoreSettingFragment.cancelProgressDialog() {
    if (this.dialog != null) {
        this.dialog!!.cancel()
    }
}
