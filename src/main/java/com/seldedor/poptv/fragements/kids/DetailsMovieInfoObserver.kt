/*
 * Reacts to the paging adapter's load states for DetailsFragment, showing a no-record message in
 * place of the series selector when a finished refresh leaves the adapter empty.
 */
package com.seldedor.poptv.fragements.kids

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import com.seldedor.poptv.Adapter.HomeItemListPagingDataAdapter
import com.seldedor.poptv.R

internal class DetailsMovieInfoObserver(
	private val adapter: HomeItemListPagingDataAdapter,
	private val fragment: DetailsFragment
	) : (CombinedLoadStates) -> Unit
	{
	override fun invoke(loadStates: CombinedLoadStates)
	{
		// Only a completed source refresh is handled; loading and error states leave the views
		// unchanged.
		if (loadStates.source.refresh is LoadState.NotLoading)
		{
			if (adapter.itemCount < 1)
			{
				// binding must still be set when this runs, or the !! throws.
				fragment.binding!!.errorMessage.visibility = View.VISIBLE
				fragment.binding!!.seriesSelect.visibility = View.GONE
				fragment.binding!!.errorMessage.text = fragment.requireContext().getString(R.string.no_record)
			} else
			{
				fragment.binding!!.errorMessage.visibility = View.GONE
				fragment.binding!!.seriesSelect.visibility = View.VISIBLE
			}
		}
	}
}
