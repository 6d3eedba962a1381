/*
 * Retrofit interface for listing reports and fetching download details for one report.
 */
package com.example.melrinex.network;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ReportsApiService {

    /**
     * reportId fills the {reportId} path segment, which Retrofit URL-encodes by default.
     */
    @GET("reports/{reportId}/download")
    Object downloadReport(@Path("reportId") String reportId, Continuation<? super Response<ReportDownloadResponse>> continuation);

    @GET("reports")
    Object listReports(Continuation<? super Response<ReportsListResponse>> continuation);
}
