/*
 * Pages of 10 items, and the next page loads within 3 items of the loaded edge.
 */
@file:JvmName("HomeItemListPagingDataAdapterKt")

package com.seldedor.poptv.Adapter

import androidx.paging.PagingConfig

val PAGING_CONFIG = PagingConfig(pageSize = 10, prefetchDistance = 3)
