/*
 * Builds a Retrofit client for the local hotspot with Gson, RxJava2 adapters and the hotspot
 * OkHttp client, using a 5-second timeout. getRetrofit never reuses the stored instance: every
 * call builds a new Retrofit and a new OkHttp client.
 */
package com.seldedor.poptv.network.api

import com.google.gson.GsonBuilder

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitHotspotClientInstance {

    private lateinit var retrofit: Retrofit

    fun getRetrofitInstance(base_url: String?): Retrofit {
        retrofit = Retrofit.Builder()
            .baseUrl(base_url)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(OkhttpClientforLocalHotspot.getOkHttpClient(5))
            .build()
        return retrofit
    }

    fun getRetrofit(base_url: String?): Retrofit {
        retrofit = getRetrofitInstance(base_url)
        return retrofit
    }
}
