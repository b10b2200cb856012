/*
 * Cancels the given fragment's dialog through a safe call, so a null dialog is skipped.
 */
package com.seldedor.poptv.fragements.promotion

internal class OnSelectedCancelDialog2(val promotionDetailsFragment: PromotionDetailsFragment) {
    suspend fun cancelDialog() {
        promotionDetailsFragment.dialog?.cancel()
    }

}
