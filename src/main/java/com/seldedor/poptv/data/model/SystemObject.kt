/*
 * Process-wide BehaviorSubject that starts empty and replays its latest Boolean to each new
 * subscriber.
 */
package com.seldedor.poptv.data.model

import io.reactivex.subjects.BehaviorSubject

object SystemObject {
    val countNumber: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
}
