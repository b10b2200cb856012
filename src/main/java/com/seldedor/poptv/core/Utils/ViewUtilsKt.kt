/*
 * Click listener that drops taps arriving within debounceTime milliseconds of the last accepted
 * one.
 */
package com.seldedor.poptv.core.Utils

import android.os.SystemClock
import android.view.View

fun View.setOnDebounceClickListener( debounceTime: Long = 1000L,action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
            else action()

            // Set after action returns, so the window counts from when the action finished.
            // Ignored taps never extend it.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}
