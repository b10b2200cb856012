package com.seldedor.poptv.presentation.di

import com.seldedor.poptv.POPTVApplication
import com.seldedor.poptv.data.api.AdsServcice
import com.seldedor.poptv.data.api.MainService
import com.seldedor.poptv.data.repository.AdsInformationRepositoryImpl
import com.seldedor.poptv.data.repository.ApiInfoRepositoryImpl
import com.seldedor.poptv.data.repository.CampaignPromotionRepositoryImpl
import com.seldedor.poptv.data.repository.LocalDBListRepositoryImpl
import com.seldedor.poptv.data.repository.TitleInfoRepositoryImpl
import com.seldedor.poptv.data.repository.datasource.apiinfo.ApiInfoDataSource
import com.seldedor.poptv.data.repository.datasource.db.LocalDBDataSource
import com.seldedor.poptv.data.repository.datasource.episode.TitleInfoDataSource
import com.seldedor.poptv.data.repository.datasourceimpl.ads.AdsDataSourceImpl
import com.seldedor.poptv.data.repository.datasourceimpl.apiinfo.ApiInforDataSourceImpl
import com.seldedor.poptv.data.repository.datasourceimpl.db.LocalWatchDBDataSourceImpl
import com.seldedor.poptv.data.repository.datasourceimpl.episode.TitleInfoDataSourceImpl
import com.seldedor.poptv.database.ControlDBHelper
import com.seldedor.poptv.database.DataBaseHelper
import com.seldedor.poptv.domain.repository.APIInfoRepository
import com.seldedor.poptv.domain.repository.AdsInformationRepository
import com.seldedor.poptv.domain.repository.CampaignPromotionRepository
import com.seldedor.poptv.domain.repository.LocalDBListRepository
import com.seldedor.poptv.domain.repository.TitleInfoRepository
import com.seldedor.poptv.domain.usecase.DownloadsAdsRemoteUseCase
import com.seldedor.poptv.domain.usecase.GetAdsRemoteUseCase
import com.seldedor.poptv.domain.usecase.GetApiInfoRemoteUseCase
import com.seldedor.poptv.domain.usecase.GetRemoteApiCallUseCase
import com.seldedor.poptv.domain.usecase.LocalWatchListUseCase
import com.seldedor.poptv.presentation.ApiInfo.ApiInfoViewModelFactory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// App module
val appModule = module {
    single {
        POPTVApplication.getDatabaseInstace(androidContext())
    }
    single {
        ControlDBHelper(androidContext())
    }
    single<TitleInfoRepository> {
        TitleInfoRepositoryImpl(titlInfoDataSource = get())
    }
    single {
        GetRemoteApiCallUseCase(titleInfoRepository = get())
    }
    factory<TitleInfoDataSource> {
        TitleInfoDataSourceImpl(mainService = MainService.create())
    }
    factory<AdsInformationRepository> {
        AdsInformationRepositoryImpl(AdsDataSource = AdsDataSourceImpl(agsService = AdsServcice.create()))
    }
    single {
        GetAdsRemoteUseCase(adsRepository = get())
    }
    single {
        DownloadsAdsRemoteUseCase(adsRepository = get())
    }
    single<APIInfoRepository> {
        ApiInfoRepositoryImpl(context = androidContext(), dataSource = get())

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
    single<LocalDBDataSource> {
        LocalWatchDBDataSourceImpl(
            context = androidContext(),
            dao = get<DataBaseHelper>().poptvQueryDao()
        )
    }
    single<LocalDBListRepository> {
        LocalDBListRepositoryImpl(dataSource = get())
    }
    single {
        LocalWatchListUseCase(localDBListRepository = get())
    }

}

val viewModelModule = module {
    viewModel {
        GetApiInfoRemoteUseCase(apiInfoRepository = get())
    }
    viewModel {
        LocalWatchListUseCase(localDBListRepository = get())
    }
}
