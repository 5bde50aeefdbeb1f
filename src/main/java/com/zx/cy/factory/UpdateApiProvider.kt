package com.zx.cy.factory

import com.pos.network.DownloadApi
import com.zx.cy.update.ProgressResponseBody

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import java.io.IOException

object UpdateApiProvider {

    // Base for relative download urls; set it to point updates at another server.
    @JvmStatic
    var baseUrl: String = "https://www.app-update.example/"

    /**
     * Each call builds a new client and Retrofit instance, so every UpdateApi gets its own
     * interceptors and connection pool.
     */
    fun createUpdateApi(readProgressListener: ProgressResponseBody.ProgressListener): DownloadApi {
        val progressInterceptor = ProgressInterceptor(readProgressListener)

        //初始化log拦截器
        val interceptor = HttpLoggingInterceptor()
        // HEADERS level leaves the response body unread, so download progress is reported
        // as the caller consumes it.
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS)

        //初始化OKHttpClient
        val client = OkHttpClient.Builder().apply {
            addInterceptor(interceptor)
            // The network interceptor is inside the logging one, so the logger sees the body
            // already wrapped for progress.
            addNetworkInterceptor(progressInterceptor)
        }.build()

        return Retrofit.Builder().apply {
            // Retrofit rejects a base URL that does not end with a slash.
            baseUrl(baseUrl)
            this.client(client)
        }.build().create(DownloadApi::class.java)
    }

    // Wraps each response body so that read progress is reported to the listener
    class ProgressInterceptor(private val progressListener: ProgressResponseBody.ProgressListener) :
        Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            // One listener is shared by every response from this client, including error
            // responses.
            return response.newBuilder().body(ProgressResponseBody(response.body(), progressListener)).build()
        }
    }
}
