/*
 * Fills a Koin module with twenty-three bean definitions, covering DataBaseHelper and
 * ControlDBHelper, data sources, repositories, use cases, RestApiCalls, SSORepository and
 * ApiInfoViewModelFactory. AppModule is a function object: invoke receives the target Module and,
 * inside apply, builds one BeanDefinition per type and inserts it into the module's definition set
 * with addDefinition. Every entry uses the root scope, no qualifier, no secondary types and the
 * same options, and Koin calls the matching factory object to produce each instance. The Suppress
 * annotation lets this file reach Koin members that normal Kotlin visibility would reject.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.seldedor.poptv.presentation.di

import QuaveNo.Repository.SSORepository
import QuaveNo.RestApiCalls
import com.seldedor.poptv.data.repository.datasource.ads.TitleAdsDataSource
import com.seldedor.poptv.data.repository.datasource.apiinfo.ApiInfoDataSource
import com.seldedor.poptv.data.repository.datasource.db.LocalDBDataSource
import com.seldedor.poptv.data.repository.datasource.episode.TitleInfoDataSource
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
import com.seldedor.poptv.domain.usecase.DownloadsAdsRemoteUseCase
import com.seldedor.poptv.domain.usecase.GetAdsRemoteUseCase
import com.seldedor.poptv.domain.usecase.GetApiInfoRemoteUseCase
import com.seldedor.poptv.domain.usecase.GetRemoteApiCallUseCase
import com.seldedor.poptv.domain.usecase.HotspotApiInfoUseCase
import com.seldedor.poptv.domain.usecase.LocalWatchListUseCase
import com.seldedor.poptv.presentation.ApiInfo.ApiInfoViewModelFactory
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.module.addDefinition

// Registers every application-wide dependency as a root-scope singleton.
internal object AppModule : Function1<Module, Unit> {
  /**
   * Only records definitions and creates no instances, since each factory runs later when Koin
   * resolves that type. Running it twice on one module repeats every type with the same qualifier
   * and scope, which Koin does not accept as a replacement while override is false.
   */
  override fun invoke(module: Module) {
    // apply makes the module the receiver, so rootScope, definitions and makeOptions below belong
    // to the module passed in, not to AppModule.
    module.apply {
      // Each registration sits in its own run block so the local name definition can be reused
      // without clashing. Nothing is constructed here, so the order of the blocks does not decide
      // the order in which instances are built.
      run {
        // rootScope puts the bean in the root scope. A null qualifier means it is found by type
        // alone. Kind.Single makes Koin call the factory once and cache the result. With empty
        // secondaryTypes, a lookup by a supertype will not find it. makeOptions(false, false)
        // turns off both override and createdAtStart, so the instance is built on the first
        // request rather than when Koin starts.
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = DataBaseHelper::class,
                  qualifier = null,
                  definition = DataBaseHelperFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        // The module's set treats primary type, qualifier and scope as the identity of a bean, so
        // a second DataBaseHelper entry here would collide with this one instead of adding another
        // bean.
        definitions.addDefinition(definition)
      }

      // ControlDBHelper is a singleton separate from DataBaseHelper, so a caller asking for each
      // type gets two distinct objects, one of each per Koin container.
      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = ControlDBHelper::class,
                  qualifier = null,
                  definition = ControlDBHelperFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      // Both data sources below are bound only under the imported class types. A caller must ask
      // for TitleAdsDataSource or TitleInfoDataSource exactly, because no secondary type is
      // listed.
      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = TitleAdsDataSource::class,
                  qualifier = null,
                  definition = TitleAdsDataSourceFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = TitleInfoDataSource::class,
                  qualifier = null,
                  definition = TitleInfoDataSourceFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      // Requesting AdsInformationRepository runs AdsRepositoryFactory once, and later requests
      // return that same cached object.
      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = AdsInformationRepository::class,
                  qualifier = null,
                  definition = AdsRepositoryFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      // RestApiCalls and SSORepository come from the QuaveNo package rather than this app's
      // packages. They are registered the same way, so one shared instance of each serves every
      // consumer in this container.
      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = RestApiCalls::class,
                  qualifier = null,
                  definition = RestApiCallsFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = SSORepository::class,
                  qualifier = null,
                  definition = SSORepositoryFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      // Worked case: two callers resolving UserRepository receive the same object, and only the
      // first call triggers UserRepositoryFactory. If that factory throws, nothing is cached, and
      // the next request tries to build it again.
      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = UserRepository::class,
                  qualifier = null,
                  definition = UserRepositoryFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = PromotionInfoRepository::class,
                  qualifier = null,
                  definition = PromotionInfoRepositoryFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = CampaignPromotionRepository::class,
                  qualifier = null,
                  definition = CampaignPromotionRepositoryFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      // The use cases are singletons too, so any state an instance keeps is shared by all callers
      // and lives until the Koin container is closed.
      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = GetAdsRemoteUseCase::class,
                  qualifier = null,
                  definition = GetAdsRemoteUseCaseFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = DownloadsAdsRemoteUseCase::class,
                  qualifier = null,
                  definition = DownloadsAdsRemoteUseCaseFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      // TitleInfoRepository is declared after the use cases. This causes no problem, because
      // definitions only record factories and nothing is resolved while this method runs.
      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = TitleInfoRepository::class,
                  qualifier = null,
                  definition = TitleInfoRepositoryFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = GetRemoteApiCallUseCase::class,
                  qualifier = null,
                  definition = GetRemoteApiCallUseCaseFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      // The API-info entries and the ApiInfoViewModelFactory after them are all singletons, so the
      // view-model factory object is shared rather than rebuilt on each request.
      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = ApiInfoDataSource::class,
                  qualifier = null,
                  definition = ApiInfoDataSourceFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = APIInfoRepository::class,
                  qualifier = null,
                  definition = APIInfoRepositoryFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = GetApiInfoRemoteUseCase::class,
                  qualifier = null,
                  definition = GetApiInfoRemoteUseCaseFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = ApiInfoViewModelFactory::class,
                  qualifier = null,
                  definition = ApiInfoViewModelFactoryFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      // LocalDBDataSource, LocalDBListRepository and LocalWatchListUseCase follow the same
      // pattern. A request for the use case builds it once through LocalWatchListUseCaseFactory
      // and caches it.
      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = LocalDBDataSource::class,
                  qualifier = null,
                  definition = LocalDBDataSourceFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = LocalDBListRepository::class,
                  qualifier = null,
                  definition = LocalDBListRepositoryFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = LocalWatchListUseCase::class,
                  qualifier = null,
                  definition = LocalWatchListUseCaseFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = HotspotRepository::class,
                  qualifier = null,
                  definition = HotspotRepositoryFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }

      // This is the last registration. To add a dependency, copy one run block and change only
      // primaryType and definition. Keep the other arguments unless a different scope, qualifier
      // or lifetime is wanted.
      run {
        val definition =
            BeanDefinition(
                  scopeQualifier = rootScope,
                  primaryType = HotspotApiInfoUseCase::class,
                  qualifier = null,
                  definition = HotspotApiInfoUseCaseFactory,
                  kind = Kind.Single,
                  secondaryTypes = emptyList(),
                  options = makeOptions(false, false)
                )
        definitions.addDefinition(definition)
      }
    }
  }
}
