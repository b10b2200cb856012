/*
 * Declares two callbacks, onAppear and onDisappear, with no default bodies.
 */
package com.seldedor.poptv.core.base

interface ViewHolderLifecycleInterface {
    fun onAppear()
    fun onDisappear()
}
