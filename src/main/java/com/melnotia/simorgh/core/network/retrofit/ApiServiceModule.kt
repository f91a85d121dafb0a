/*
 * Tells Hilt how to supply each network API and its helper in the singleton component. Every API
 * interface is a Retrofit proxy made by retrofit.create. All of them except the refresh-token API
 * come from the unqualified Retrofit, whose client adds the token header and the authenticator.
 * Each helper interface is bound to its Impl class, which Hilt builds and passes in, so callers
 * depend only on the interface. None of these providers is scoped, so each injection runs its
 * provider again.
 */
package com.melnotia.simorgh.core.network.retrofit

import com.melnotia.simorgh.core.network.retrofit.api.general.NetworkGlobalAPI
import com.melnotia.simorgh.core.network.retrofit.api.general.NetworkGlobalHelper
import com.melnotia.simorgh.core.network.retrofit.api.general.NetworkGlobalHelperImpl
import com.melnotia.simorgh.core.network.retrofit.api.login.NetworkLoginAPI
import com.melnotia.simorgh.core.network.retrofit.api.login.NetworkLoginHelper
import com.melnotia.simorgh.core.network.retrofit.api.login.NetworkLoginHelperImpl
import com.melnotia.simorgh.core.network.retrofit.api.profile.NetworkProfileAPI
import com.melnotia.simorgh.core.network.retrofit.api.profile.NetworkProfileHelper
import com.melnotia.simorgh.core.network.retrofit.api.profile.NetworkProfileHelperImpl
import com.melnotia.simorgh.core.network.retrofit.api.refreshToken.NetworkRefreshTokenAPI
import com.melnotia.simorgh.core.network.retrofit.api.refreshToken.NetworkRefreshTokenHelper
import com.melnotia.simorgh.core.network.retrofit.api.refreshToken.NetworkRefreshTokenHelperImpl
import com.melnotia.simorgh.core.network.retrofit.api.technicalInspection.NetworkTechnicalInspectionAPI
import com.melnotia.simorgh.core.network.retrofit.api.technicalInspection.NetworkTechnicalInspectionHelper
import com.melnotia.simorgh.core.network.retrofit.api.technicalInspection.NetworkTechnicalInspectionHelperImpl
import com.melnotia.simorgh.core.network.retrofit.api.myVehicles.NetworkMyVehiclesAPI
import com.melnotia.simorgh.core.network.retrofit.api.myVehicles.NetworkMyVehiclesHelper
import com.melnotia.simorgh.core.network.retrofit.api.myVehicles.NetworkMyVehiclesHelperImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ApiServiceModule {

    /**
     * Uses the default Retrofit. The same one-create-per-interface pattern repeats below for the
     * profile, general, technical-inspection and vehicle APIs.
     */
    @Provides
    fun provideNetworkLoginApi(retrofit: Retrofit): NetworkLoginAPI =
        retrofit.create(NetworkLoginAPI::class.java)

    /**
     * Returns the injected Impl unchanged. Other classes ask for the interface type, so swapping
     * the implementation only means changing this parameter type.
     */
    @Provides
    fun provideLoginHelper(networkLoginHelperImpl: NetworkLoginHelperImpl): NetworkLoginHelper {
        return networkLoginHelperImpl
    }

    /**
     * Built from the auth Retrofit: the refresh call must not pass through the authenticator that
     * makes it.
     */
    @Provides
    fun provideNetworkRefreshTokenApi(@AuthClient retrofit: Retrofit): NetworkRefreshTokenAPI =
        retrofit.create(NetworkRefreshTokenAPI::class.java)

    @Provides
    fun provideRefreshTokenHelper(networkRefreshTokenHelperImpl: NetworkRefreshTokenHelperImpl): NetworkRefreshTokenHelper {
        return networkRefreshTokenHelperImpl
    }

    @Provides
    fun provideNetworkProfileApi(retrofit: Retrofit): NetworkProfileAPI =
        retrofit.create(NetworkProfileAPI::class.java)

    @Provides
    fun provideProfileHelper(networkProfileHelperImpl: NetworkProfileHelperImpl): NetworkProfileHelper {
        return networkProfileHelperImpl
    }

    /**
     * The method names say General while the types say NetworkGlobal. Hilt matches providers on
     * return type, so the names have no effect on injection.
     */
    @Provides
    fun provideNetworkGeneralAPI(retrofit: Retrofit): NetworkGlobalAPI =
        retrofit.create(NetworkGlobalAPI::class.java)

    @Provides
    fun provideNetworkGeneralHelper(networkGeneralAPIHelperImpl: NetworkGlobalHelperImpl): NetworkGlobalHelper {
        return networkGeneralAPIHelperImpl
    }

    @Provides
    fun provideNetworkTechnicalInspectionAPI(retrofit: Retrofit): NetworkTechnicalInspectionAPI =
        retrofit.create(NetworkTechnicalInspectionAPI::class.java)

    @Provides
    fun provideNetworkTechnicalInspectionHelper(networkTechnicalInspectionAPIHelperImpl: NetworkTechnicalInspectionHelperImpl): NetworkTechnicalInspectionHelper {
        return networkTechnicalInspectionAPIHelperImpl
    }

    /**
     * Because this provider is unscoped, each class that injects NetworkMyVehiclesAPI gets a proxy
     * from its own create call. All of these proxies share the singleton Retrofit and its client.
     */
    @Provides
    fun provideNetworkMyVehiclesAPI(retrofit: Retrofit): NetworkMyVehiclesAPI =
        retrofit.create(NetworkMyVehiclesAPI::class.java)

    @Provides
    fun provideNetworkMyVehiclesHelper(networkMyVehiclesHelperImpl: NetworkMyVehiclesHelperImpl): NetworkMyVehiclesHelper {
        return networkMyVehiclesHelperImpl
    }
}
