/*
 * Shows imagePath as a toast, then cancels the fragment's dialog when it is non-null.
 */
package com.seldedor.poptv.fragements

import com.seldedor.poptv.network.GlobalMethod

fun MoreSettingFragment.showImageToast(imagePath: String) {
    GlobalMethod.showToast(requireActivity(), imagePath)
    if (this.dialog != null) {
        this.dialog!!.cancel()
    }
}
