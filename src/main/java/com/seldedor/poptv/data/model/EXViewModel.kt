/*
 * Exposes one shared BehaviorSubject that replays its latest Boolean to each new subscriber.
 */
package com.seldedor.poptv.data.model

import io.reactivex.subjects.BehaviorSubject

class EXViewModel {

    companion object {
        val countNumber: BehaviorSubject<Boolean> = BehaviorSubject.create()
    }

}
