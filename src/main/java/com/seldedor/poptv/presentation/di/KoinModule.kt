package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.domain.usecase.DownloadsAdsRemoteUseCase
import com.seldedor.poptv.domain.usecase.GetAdsRemoteUseCase
import com.seldedor.poptv.domain.usecase.GetApiInfoRemoteUseCase
import com.seldedor.poptv.ViewModel.HomeViewModel
import com.seldedor.poptv.ViewModel.PlaybackViewModel
import com.seldedor.poptv.ViewModel.PremiereViewModel
import com.seldedor.poptv.ViewModel.SearchViewModel
import com.seldedor.poptv.ViewModel.TitlesViewModel
import com.seldedor.poptv.ViewModel.UserInfoViewModel
import com.seldedor.poptv.presentation.ApiInfo.ApiInfoViewModel
import com.seldedor.poptv.presentation.ads.AdsViewModel
import com.seldedor.poptv.presentation.notifications.InAppPurchaseViewModel
import com.seldedor.poptv.presentation.notifications.NotificationsViewModel
import com.seldedor.poptv.presentation.notifications.SubscriptionViewModel
import com.seldedor.poptv.presentation.promotion.CampaignPromotionViewModel

import org.koin.android.ext.koin.androidApplication
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module for the view models: the first three use the viewModel DSL, so each owner (activity
 * or fragment) gets its own instance, while the others use single and are shared process-wide,
 * keeping their state across screens.
 */
val viewModelModule = module {
    // The cast to POPTVApplication throws ClassCastException at resolution time if the manifest
    // declares a different Application class.
    viewModel { TitlesViewModel(androidApplication() as POPTVApplication,get(),get()) }
    viewModel { InAppPurchaseViewModel(androidApplication())}
    viewModel { SubscriptionViewModel(androidApplication() as POPTVApplication)}
    // Declared with explicit type arguments so Koin resolves these use cases by type, and startup
    // fails at first injection if none is registered.
    single{ ApiInfoViewModel(get<GetApiInfoRemoteUseCase>()) }
    single{ SearchViewModel(androidApplication() as POPTVApplication) }
    single { AdsViewModel(get<GetAdsRemoteUseCase>(),get<DownloadsAdsRemoteUseCase>()) }
    single{ PremiereViewModel(androidApplication() as POPTVApplication) }
    single{ HomeViewModel(androidApplication() as POPTVApplication)}
    single{ UserInfoViewModel(androidApplication() as POPTVApplication)}
    // Plain get() infers the constructor's parameter type, so a matching definition must exist in
    // another loaded module.
    single{ NotificationsViewModel(get()) }
    single{ CampaignPromotionViewModel(get()) }
    single{ PlaybackViewModel(get()) }
}
