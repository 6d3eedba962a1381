/*
 * Retrofit interface for the subscription endpoints: reading payment info and current status, and
 * posting a payment report.
 */
package com.example.melrinex.network;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;

import retrofit2.http.POST;

public interface SubscriptionApiService {

    @GET("subscription/payment-info")
    Object getPaymentInfo(Continuation<? super Response<PaymentInfoResponse>> continuation);

    @GET("subscription/status")
    Object getSubscriptionStatus(Continuation<? super Response<SubscriptionStatusResponse>> continuation);

    /**
     * The request object becomes the HTTP body through the Retrofit instance's converter; non-2xx
     * replies come back inside Response rather than as exceptions.
     */
    @POST("subscription/payment-report")
    Object postPaymentReport(@Body PaymentReportRequest paymentReportRequest, Continuation<? super Response<PaymentReportResponse>> continuation);
}
