/*
 * Builds two OkHttp and Retrofit stacks as Hilt singletons. The AuthClient pair has only logging
 * and timeouts. The default pair adds the header-token interceptor, the token authenticator and a
 * shared dispatcher capped at eight concurrent requests. Both Retrofits use the same base URL, the
 * same Moshi converter and the ApiResult call adapter, so they differ only in the client they
 * wrap.
 */
package com.melnotia.simorgh.core.network.retrofit

import com.melnotia.simorgh.core.network.retrofit.interceptor.HeaderTokenInterceptor
import com.melnotia.simorgh.core.network.retrofit.interceptor.TokenAuthenticator
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    @AuthClient
    fun provideAuthOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addNetworkInterceptor(HttpLoggingInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    @AuthClient
    fun provideAuthRetrofit(
        @AuthClient okHttpClient: OkHttpClient,
        moshiConverter: MoshiConverterFactory
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://api.backend.example/")
            .client(okHttpClient)
            .addConverterFactory(moshiConverter)
            .addCallAdapterFactory(ApiResultCallAdapterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(
        headerTokenInterceptor: HeaderTokenInterceptor,
        tokenAuthenticator: TokenAuthenticator,
        dispatcher: Dispatcher
    ): OkHttpClient {
        // This is set on the singleton Dispatcher before the client is built, so any other holder
        // of this Dispatcher sees the same limit. Async calls beyond eight wait in the
        // dispatcher's queue until one finishes.
        dispatcher.maxRequests = 8
        // Application interceptors run before network interceptors, so the logging interceptor
        // sees the header added by HeaderTokenInterceptor. OkHttp calls the authenticator when a
        // response comes back 401.
        return OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .addInterceptor(headerTokenInterceptor) // To add Auth-header
            .authenticator(tokenAuthenticator) // for Make Header With Refresh-Access-Header
            .addNetworkInterceptor(HttpLoggingInterceptor())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        moshiConverter: MoshiConverterFactory
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://api.backend.example/")
            .client(okHttpClient)
            .addConverterFactory(moshiConverter)
            .addCallAdapterFactory(ApiResultCallAdapterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideDispatcher(): Dispatcher {
        return Dispatcher()
    }

    @Provides
    @Singleton
    fun provideMoshi(): Moshi {
        // KotlinJsonAdapterFactory lets Moshi build Kotlin classes by reflection, respecting
        // constructor default values and non-null property types.
        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    @Provides
    @Singleton
    fun provideMoshiConverter(moshi: Moshi): MoshiConverterFactory {
        // withNullSerialization writes null properties into request JSON instead of leaving them
        // out. asLenient lets both reading and writing accept non-strict JSON.
        return MoshiConverterFactory.create(moshi)
            .withNullSerialization()
            .asLenient()
    }

}
