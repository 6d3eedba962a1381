package com.example.melrinex.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the holiday API service with a converter that knows the custom wrapper deserializer.
 */
public final class HolidayApiServiceSupplier implements Function0 {
    @Override
    public final Object invoke() {
        HolidayApiClient.Companion companion = HolidayApiClient.Companion;
        HolidayItemsWrapperDeserializer holidayItemsWrapperDeserializer = new HolidayItemsWrapperDeserializer();
        // Registers the deserializer for HolidayItemsWrapper as a type adapter
        Gson gson = new GsonBuilder().registerTypeAdapter(HolidayItemsWrapper.class, holidayItemsWrapperDeserializer).create();
        Retrofit.Builder t = new Retrofit.Builder();
        t.baseUrl(ServerConfig.url("https://apis.data.go.kr/B090041/openapi/service/SpcdeInfoService/"));
        // The converter wraps this gson, so HolidayItemsWrapper responses go through
        // HolidayItemsWrapperDeserializer.
        t.addConverterFactory(GsonConverterFactory.create(gson));
        return (HolidayApiService) t.build().create(HolidayApiService.class);
    }
}
