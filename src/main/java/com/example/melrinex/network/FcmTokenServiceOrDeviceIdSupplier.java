/*
 * Supplies one of two values from the same FcmTokenApiClient, chosen by the variant number fixed
 * at construction: variant 0 returns the result of createFcmTokenService, and any other value
 * returns the result of getDeviceId.
 */
package com.example.melrinex.network;

import kotlin.jvm.functions.Function0;

public final class FcmTokenServiceOrDeviceIdSupplier implements Function0 {
    public final int variant;
    public final FcmTokenApiClient client;

    public FcmTokenServiceOrDeviceIdSupplier(FcmTokenApiClient fcmTokenApiClient, int variant) {
        this.variant = variant;
        this.client = fcmTokenApiClient;
    }

    @Override
    public final Object invoke() {
        // The switch runs on every invoke, so each call asks the client again; variants such as 1
        // or -3 all reach the default branch.
        switch (this.variant) {
            case 0:
                return FcmTokenApiClient.createFcmTokenService(this.client);
            default:
                return FcmTokenApiClient.getDeviceId(this.client);
        }
    }
}
