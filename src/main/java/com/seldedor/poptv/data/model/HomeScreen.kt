/*
 * Subscribes to two shared Boolean streams and publishes to both when clicked, with subscribers
 * handling values on the Android main thread.
 */
package com.seldedor.poptv.data.model

import io.reactivex.android.schedulers.AndroidSchedulers

class HomeScreen {

    fun onCreate() {
        SystemObject.countNumber
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { value ->

                }

        // Being a BehaviorSubject, this stream also hands over a value sent before onCreate
        // subscribed.
        EXViewModel.countNumber
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { value ->

                }
    }

    fun onClickRemember() {

        SystemObject.countNumber.onNext(false)

        EXViewModel.countNumber.onNext(true)

    }

}
