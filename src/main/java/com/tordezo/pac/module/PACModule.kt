/*
 * Builds the Koin module that supplies Retrofit API services and Hilt-provided objects to the app,
 * and holds the mutable scheme and hosts those services call. Each Retrofit single gets its own
 * OkHttp client carrying one host-rewriting interceptor, then the shared ServerUrlSetting
 * interceptor and a logger set to NONE. Because the rewrite reads the companion fields on every
 * call, requests go to whatever host is stored when they are sent, not when the service was built.
 * The remaining singles fetch PACService, PACUserDataManager and the account objects from Hilt
 * through PacEntryPoint, so Koin callers receive what Hilt provides.
 */
package com.tordezo.pac.module

import com.tordezo.pac.PACService
import com.tordezo.pac.classes.PACClassService
import com.tordezo.pac.contracts.PACContractsService
import com.tordezo.pac.data.account.AccountDao
import com.tordezo.pac.data.account.AccountDatabase
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.di.PacEntryPoint
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.gson.ErrorService
import com.tordezo.pac.guests.PACGuestsService
import com.tordezo.pac.locations.PACLocationsService
import com.tordezo.pac.members.PACMembersService
import com.tordezo.pac.secure.PACSecureInsertContractService
import com.tordezo.pac.secure.PACSecureService
import com.tordezo.pac.secure.PACStrengthPortalService
import com.tordezo.pac.users.PACUsersService
import dagger.hilt.android.EntryPointAccessors
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PACModule {
    companion object {

        /**
         * Shared by every base URL and all four interceptors; unlike the hosts it has no setter,
         * so it is stored exactly as assigned.
         */
        var BASE_URL_scheme = "https"

        // Setters take a full URL and keep only its host (empty if the URL can't be parsed)
        var BASE_CONTRACT_URL_host: String = "dss.webfdm.com"
            set(url) {
                field = url.toHttpUrlOrNull()?.host ?: ""
            }

        var BASE_Strength_URL_host: String = "api.strengthportal.com"
            set(url) {
                field = url.toHttpUrlOrNull()?.host ?: ""
            }

        var BASE_URL_host: String = "pacapi.webfdm.com"
            set(url) {
                field = url.toHttpUrlOrNull()?.host ?: ""
            }

        var BASE_SECURE_URL_host: String = "secureapi.webfdm.com"
            set(url) {
                field = url.toHttpUrlOrNull()?.host ?: ""
            }

        /**
         * Koin creates each single on first injection and then reuses it, so the base URLs below
         * use the host values current at that moment, while the interceptors still overwrite the
         * host on every call.
         */
        val pacModules = module {

            single {
                ErrorService()
            }

            // The contracts, guests, locations, members, users and class services all follow this
            // pattern: a client with BaseUrlInterceptor and a base URL on BASE_URL_host.
            single {
                provideRetrofit(
                    provideOkHttpClient(),
                    HttpUrl.Builder().scheme(BASE_URL_scheme).host(BASE_URL_host).build()
                )
                    .build().create(PACContractsService::class.java)
            }

            single {
                provideRetrofit(
                    provideOkHttpClient(),
                    HttpUrl.Builder().scheme(BASE_URL_scheme).host(BASE_URL_host).build()
                )
                    .build().create(PACGuestsService::class.java)
            }

            single {
                provideRetrofit(
                    provideOkHttpClient(),
                    HttpUrl.Builder().scheme(BASE_URL_scheme).host(BASE_URL_host).build()
                )
                    .build().create(PACLocationsService::class.java)
            }

            single {
                provideRetrofit(
                    provideOkHttpClient(),
                    HttpUrl.Builder().scheme(BASE_URL_scheme).host(BASE_URL_host).build()
                )
                    .build().create(PACMembersService::class.java)

            }
            // The secure service uses BASE_SECURE_URL_host as its base, and SecureUrlInterceptor
            // reapplies that host on each request.
            single {
                provideRetrofit(
                    provideOkHttpSecureClient(),
                    HttpUrl.Builder().scheme(BASE_URL_scheme).host(BASE_SECURE_URL_host).build()
                )
                    .build().create(PACSecureService::class.java)
            }
            // The insert-contract service targets BASE_CONTRACT_URL_host, which
            // ContractUrlInterceptor keeps current on every request.
            single {
                provideRetrofit(
                    provideOkHttpClientInsertContract(),
                    HttpUrl.Builder().scheme(BASE_URL_scheme).host(BASE_CONTRACT_URL_host).build()
                )
                    .build().create(PACSecureInsertContractService::class.java)
            }
            // The Strength Portal service targets BASE_Strength_URL_host, which
            // StrengthPortalUrlInterceptor reapplies on each call.
            single {
                provideRetrofit(
                    provideOkHttpClientStrengthPortalLink(),
                    HttpUrl.Builder().scheme(BASE_URL_scheme).host(BASE_Strength_URL_host).build()
                )
                    .build().create(PACStrengthPortalService::class.java)
            }

            single {
                provideRetrofit(
                    provideOkHttpClient(),
                    HttpUrl.Builder().scheme(BASE_URL_scheme).host(BASE_URL_host).build()
                )
                    .build().create(PACUsersService::class.java)
            }

            single {
                provideRetrofit(
                    provideOkHttpClient(),
                    HttpUrl.Builder().scheme(BASE_URL_scheme).host(BASE_URL_host).build()
                )
                    .build().create(PACClassService::class.java)
            }

            // Looks up the Hilt-provided instance through PacEntryPoint using the application
            // context; Koin must have been started with androidContext, or androidContext()
            // throws.
            single {
                val appContext = androidContext().applicationContext
                EntryPointAccessors.fromApplication(appContext, PacEntryPoint::class.java).getPACService()
            }

            single {
                val appContext = androidContext().applicationContext
                EntryPointAccessors.fromApplication(appContext, PacEntryPoint::class.java).getPACUserDataManager()
            }

            // Account dependencies resolved through PacEntryPoint
            single {
                val appContext = androidContext().applicationContext
                EntryPointAccessors.fromApplication(appContext, PacEntryPoint::class.java).getAccountDatabase()
            }
            single {
                val appContext = androidContext().applicationContext
                EntryPointAccessors.fromApplication(appContext, PacEntryPoint::class.java).getAccountDao()
            }
            single {
                val appContext = androidContext().applicationContext
                EntryPointAccessors.fromApplication(appContext, PacEntryPoint::class.java).getAccountRepository()
            }
        }

        /**
         * Each call builds a new client, so every Retrofit service ends up with its own connection
         * pool and dispatcher; the rewrite interceptor is added first, so it runs first.
         */
        private fun provideOkHttpClient(): OkHttpClient {
            return OkHttpClient.Builder().addInterceptor(BaseUrlInterceptor()).build()
        }

        private fun provideOkHttpClientInsertContract(): OkHttpClient {
            return OkHttpClient.Builder().addInterceptor(ContractUrlInterceptor()).build()
        }

        private fun provideOkHttpClientStrengthPortalLink(): OkHttpClient {
            return OkHttpClient.Builder().addInterceptor(StrengthPortalUrlInterceptor()).build()
        }

        private fun provideOkHttpSecureClient(): OkHttpClient {
            return OkHttpClient.Builder().addInterceptor(SecureUrlInterceptor()).build()
        }

        /**
         * newBuilder keeps the URL interceptor, and logging is added after it, so the logged URL
         * is the rewritten one. NONE level writes no request or response data to the log. The
         * builder is returned unbuilt.
         */
        private fun provideRetrofit(okHttpClient: OkHttpClient, baseUrl: HttpUrl): Retrofit.Builder {
            // newBuilder copies the interceptor list, so the interceptors added here do not change
            // the client that was passed in.
            val builder = okHttpClient.newBuilder()
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            // This interceptor runs after the host rewrite, so it receives the already rewritten
            // URL.
            builder.addInterceptor(com.tordezo.pac.ServerUrlSetting.interceptor)
            builder.addInterceptor(loggingInterceptor)
            return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .baseUrl(baseUrl)
        }

        private inline fun <reified T> createPACWebService(retrofitBuilder:Retrofit.Builder): T {
            val retrofit = retrofitBuilder.build()
            return retrofit.create(T::class.java)
        }
    }
}
