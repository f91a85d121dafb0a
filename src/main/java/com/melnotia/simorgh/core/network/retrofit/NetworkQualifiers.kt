package com.melnotia.simorgh.core.network.retrofit

import javax.inject.Qualifier

/**
 * Marks the OkHttpClient and Retrofit built without the header interceptor and the
 * authenticator; the token refresh goes through them.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthClient
