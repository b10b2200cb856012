/*
 * Base RecyclerView view holder that is its own LifecycleOwner, so observers can be bound to each
 * item. onAppear moves the lifecycle to STARTED and runs observeData. onDisappear moves it to
 * DESTROYED, clears subscriptions and drops observeData.
 */
package com.seldedor.poptv.core.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewHolder<VB : ViewBinding>(
    viewGroup: ViewGroup,
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB,
    protected val viewBinding: VB = inflate(
        LayoutInflater.from(viewGroup.context),
        viewGroup,
        false
    )
): RecyclerView.ViewHolder(viewBinding.root), LifecycleOwner, ViewHolderLifecycleInterface{

    protected val lifecycleRegistry = LifecycleRegistry(this)
    protected val compositeDisposable = CompositeDisposable()

    /**
     * Has to be set again before each onAppear, since onDisappear nulls it; while null, onAppear
     * only changes the state.
     */
    protected var observeData: (() -> Unit)? = null

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    init {
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    override fun onAppear() {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        observeData?.invoke()
    }

    override fun onDisappear() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        // clear rather than dispose keeps the container usable for the holder's next onAppear.
        compositeDisposable.clear()
        observeData = null
    }
}
