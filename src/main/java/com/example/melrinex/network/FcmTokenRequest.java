/*
 * Request body pairing a device UUID with its Firebase push token, and the constructor requires
 * both to be non-null.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class FcmTokenRequest {
    private final String deviceUuid;
    private final String fcmToken;

    public FcmTokenRequest(String deviceUuid, String fcmToken) {
        // These Kotlin checks throw at once when either argument is null, so every built request
        // holds both values.
        Intrinsics.checkNotNullParameter(deviceUuid, "deviceUuid");
        Intrinsics.checkNotNullParameter(fcmToken, "fcmToken");
        this.deviceUuid = deviceUuid;
        this.fcmToken = fcmToken;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FcmTokenRequest)) {
            return false;
        }
        FcmTokenRequest fcmTokenRequest = (FcmTokenRequest) obj;
        return Intrinsics.areEqual(this.deviceUuid, fcmTokenRequest.deviceUuid) && Intrinsics.areEqual(this.fcmToken, fcmTokenRequest.fcmToken);
    }

    public final int hashCode() {
        // Computed as deviceUuid*31 plus fcmToken over their string hashes, with no null guards
        // because the constructor rejects nulls.
        return this.fcmToken.hashCode() + (this.deviceUuid.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("FcmTokenRequest(deviceUuid=");
        sb.append(this.deviceUuid);
        sb.append(", fcmToken=");
        sb.append(this.fcmToken);
        sb.append(')');
        return sb.toString();
    }
}
