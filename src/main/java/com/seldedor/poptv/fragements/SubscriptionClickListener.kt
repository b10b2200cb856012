/*
 * Wraps SubscriptionFragment's click handler as a three-argument function value so it can be
 * passed where a lambda is expected.
 */
package com.seldedor.poptv.fragements

import androidx.recyclerview.widget.RecyclerView

import com.seldedor.poptv.data.model.subscriptions.MainItem
import com.seldedor.poptv.data.model.subscriptions.PlansItem

internal class SubscriptionClickListener(val fragment: SubscriptionFragment) : (PlansItem?, MainItem, RecyclerView) -> Unit {
    override fun invoke(item: PlansItem?, planItem: MainItem, recyclerView: RecyclerView) {
        // Forwards all three arguments unchanged, including a null plan item.
        fragment.OnSubscriptionClickListener(item, planItem, recyclerView);
    }
}
