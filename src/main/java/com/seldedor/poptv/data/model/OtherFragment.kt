/*
 * Subscribes to EXViewModel.countNumber with observeOn set to the Android main thread, so the
 * handler runs there for each emission.
 */
package com.seldedor.poptv.data.model

import io.reactivex.android.schedulers.AndroidSchedulers

class OtherFragment {
    fun onViewCreated() {
        EXViewModel.countNumber
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

            }


    }
}
