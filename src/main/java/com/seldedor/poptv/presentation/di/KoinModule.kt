/*
 * Declares the Koin dependency graph for the app in two modules: one supplies view models and one
 * supplies databases, data sources, repositories and use cases. Each definition is built lazily on
 * its first lookup, and its constructor arguments are resolved by type through get(). Because of
 * that lazy lookup, a definition may appear below the definitions that use it. Several entries in
 * viewModelModule depend on use cases that only appModule defines, so both modules must be loaded
 * into the same Koin container.
 */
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
import com.seldedor.poptv.presentation.ApiInfo.ApiInfoViewModelFactory
import com.seldedor.poptv.presentation.ads.AdsViewModel
import com.seldedor.poptv.presentation.notifications.InAppPurchaseViewModel
import com.seldedor.poptv.presentation.notifications.NotificationsViewModel
import com.seldedor.poptv.presentation.notifications.SubscriptionViewModel
import com.seldedor.poptv.presentation.promotion.CampaignPromotionViewModel

import QuaveNo.Repository.SSORepository
import QuaveNo.Repository.SSORepositoryImpl
import QuaveNo.RestApiCalls
import com.seldedor.poptv.data.repository.AdsRepositoryImpl
import com.seldedor.poptv.data.repository.ApiInfoRepositoryImpl
import com.seldedor.poptv.data.repository.CampaignPromotionRepositoryImpl
import com.seldedor.poptv.data.repository.HotspotRepositoryImpl
import com.seldedor.poptv.data.repository.LocalDBListRepositoryImpl
import com.seldedor.poptv.data.repository.PromotionInfoRepositoryImpl
import com.seldedor.poptv.data.repository.TitleInfoRepositoryImpl
import com.seldedor.poptv.data.repository.UserRepositoryImpl
import com.seldedor.poptv.data.repository.datasource.ads.TitleAdsDataSource
import com.seldedor.poptv.data.repository.datasource.apiinfo.ApiInfoDataSource
import com.seldedor.poptv.data.repository.datasource.db.LocalDBDataSource
import com.seldedor.poptv.data.repository.datasource.episode.TitleInfoDataSource
import com.seldedor.poptv.data.repository.datasourceimpl.ads.TitleAdsDataSourceImpl
import com.seldedor.poptv.data.repository.datasourceimpl.apiinfo.ApiInforDataSourceImpl
import com.seldedor.poptv.data.repository.datasourceimpl.db.LocalWatchDBDataSourceImpl
import com.seldedor.poptv.data.repository.datasourceimpl.episode.TitleInfoDataSourceImpl
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.DataBaseHelper
import com.seldedor.poptv.domain.repository.APIInfoRepository
import com.seldedor.poptv.domain.repository.AdsInformationRepository
import com.seldedor.poptv.domain.repository.CampaignPromotionRepository
import com.seldedor.poptv.domain.repository.HotspotRepository
import com.seldedor.poptv.domain.repository.LocalDBListRepository
import com.seldedor.poptv.domain.repository.PromotionInfoRepository
import com.seldedor.poptv.domain.repository.TitleInfoRepository
import com.seldedor.poptv.domain.repository.UserRepository
import com.seldedor.poptv.domain.usecase.GetRemoteApiCallUseCase
import com.seldedor.poptv.domain.usecase.HotspotApiInfoUseCase
import com.seldedor.poptv.domain.usecase.LocalWatchListUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Only the first three entries use viewModel, which ties each instance to the lifecycle of the
 * screen that requests it. The rest use single, so every screen receives the same instance, which
 * lives as long as the Koin container. Each cast to POPTVApplication throws ClassCastException if
 * the running Application is of another type.
 */
val viewModelModule = module {
    viewModel { TitlesViewModel(androidApplication() as POPTVApplication) }
    viewModel { InAppPurchaseViewModel(androidApplication() as POPTVApplication)}
    viewModel { SubscriptionViewModel(androidApplication() as POPTVApplication)}
    // The use case comes from appModule. Resolving it also builds APIInfoRepository and
    // ApiInfoDataSource, each created once.
    single{ ApiInfoViewModel(get<GetApiInfoRemoteUseCase>()) }
    single{ SearchViewModel(androidApplication() as POPTVApplication) }
    // Both use cases are singles. Each one pulls its own AdsInformationRepository, because that
    // repository is declared with factory below.
    single { AdsViewModel(get<GetAdsRemoteUseCase>(),get<DownloadsAdsRemoteUseCase>()) }
    single{ PremiereViewModel(androidApplication() as POPTVApplication) }
    single{ HomeViewModel(androidApplication() as POPTVApplication)}
    single{ UserInfoViewModel(androidApplication() as POPTVApplication)}
    single{ NotificationsViewModel(androidApplication() as POPTVApplication) }
    single{ CampaignPromotionViewModel(androidApplication() as POPTVApplication) }
    single{ PlaybackViewModel(androidApplication() as POPTVApplication) }
}

// App module
val appModule = module {
    single {
        // The result of the static accessor is cached as a single, so every lookup of its type
        // shares the value returned on the first call.
        POPTVApplication.getDatabaseInstace(androidContext())
    }
    single {
        ControlDBHelper(androidContext())
    }
    // Resolving this repository triggers the factory for TitleInfoDataSource once. As a single, it
    // then keeps that one data source.
    single<TitleInfoRepository> {
        TitleInfoRepositoryImpl(titleInfoDataSource = get())
    }
    single {
        GetRemoteApiCallUseCase(titleInfoRepository = get())
    }
    // With factory, every get of TitleInfoDataSource builds a new TitleInfoDataSourceImpl. Only
    // the repository above holds a long-lived instance.
    factory<TitleInfoDataSource> {
        TitleInfoDataSourceImpl(androidContext())
    }
    single<TitleAdsDataSource> {
        TitleAdsDataSourceImpl(androidContext())
    }
    // A new AdsRepositoryImpl is created on each lookup, and every one of them wraps the same
    // single TitleAdsDataSource. For example, resolving the two ad use cases below creates two
    // repositories that share one data source.
    factory<AdsInformationRepository> {
        AdsRepositoryImpl(androidContext(), titleAdsDataSource = get())
    }
    single {
        GetAdsRemoteUseCase(adsInformationRepository = get())
    }
    single {
        DownloadsAdsRemoteUseCase(adsInformationRepository = get())
    }
    single<APIInfoRepository> {
        ApiInfoRepositoryImpl(context = androidContext(), apiInfoDataSource = get())

    }
    single {
        GetApiInfoRemoteUseCase(apiInfoRepository = get())
    }
    single {
        ApiInfoViewModelFactory(getApiInfoRemoteUseCase = get())
    }
    single<ApiInfoDataSource> {
        ApiInforDataSourceImpl(androidContext())
    }
    single<CampaignPromotionRepository> { CampaignPromotionRepositoryImpl(androidContext()) }
    // poptvQueryDao() is called on the looked-up DataBaseHelper only once, when this single is
    // first built. The data source keeps that DAO for the life of the container.
    single<LocalDBDataSource> {
        LocalWatchDBDataSourceImpl(
            context = androidContext(),
            mpoptvQueryDao = get<DataBaseHelper>().poptvQueryDao()
        )
    }
    single<LocalDBListRepository> {
        LocalDBListRepositoryImpl(localDBDataSource = get())
    }
    single {
        LocalWatchListUseCase(mLocalDBListRepository = get())
    }
    single { RestApiCalls(androidContext()) }
    // The second constructor argument has no label and is resolved by its parameter type, so
    // exactly one matching definition must be loaded.
    single<SSORepository> { SSORepositoryImpl(androidContext(), get()) }
    single<UserRepository> { UserRepositoryImpl(androidContext()) }
    single<PromotionInfoRepository> { PromotionInfoRepositoryImpl(androidContext()) }
    single<HotspotRepository> { HotspotRepositoryImpl(androidContext()) }
    // As with SSORepositoryImpl, the argument is resolved purely by the constructor's parameter
    // type.
    single { HotspotApiInfoUseCase(get()) }

}
