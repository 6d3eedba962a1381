/*
 * Retrofit interface for looking up holidays by year, sending the service key, row count and
 * response type as query parameters.
 */
package com.example.melrinex.network;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HolidayApiService {
    public static final String BASE_URL = "https://apis.data.go.kr/B090041/openapi/service/SpcdeInfoService/";

    /**
     * Unlike the other services here, it returns the parsed body directly, not a Response wrapper.
     */
    @GET("getRestDeInfo")
    Object fetchHolidays(@Query("serviceKey") String serviceKey, @Query("solYear") int year, @Query("numOfRows") int numOfRows, @Query("_type") String type, Continuation<? super HolidayApiResponse> continuation);
}
