/*
 * Immutable request body for phone verification, carrying an id token and a device UUID, both
 * required, plus an optional preferred language and full name; equality, hash and text use all
 * four.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyPhoneRequest {

    private final String idToken;

    private final String deviceUuid;

    private final String preferredLanguage;

    private final String fullName;

    public VerifyPhoneRequest(String idToken, String deviceUuid, String preferredLanguage, String fullName) {
        // Only idToken and deviceUuid are null-checked; preferredLanguage and fullName may be
        // null, and both equals and hashCode allow for that.
        Intrinsics.checkNotNullParameter(idToken, "idToken");
        Intrinsics.checkNotNullParameter(deviceUuid, "deviceUuid");
        this.idToken = idToken;
        this.deviceUuid = deviceUuid;
        this.preferredLanguage = preferredLanguage;
        this.fullName = fullName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerifyPhoneRequest)) {
            return false;
        }
        VerifyPhoneRequest verifyPhoneRequest = (VerifyPhoneRequest) obj;
        return Intrinsics.areEqual(this.idToken, verifyPhoneRequest.idToken) && Intrinsics.areEqual(this.deviceUuid, verifyPhoneRequest.deviceUuid) && Intrinsics.areEqual(this.preferredLanguage, verifyPhoneRequest.preferredLanguage) && Intrinsics.areEqual(this.fullName, verifyPhoneRequest.fullName);
    }

    @Override
    public final int hashCode() {
        // Starts the fold with the two required fields, which construction guarantees are
        // non-null.
        int idAndDeviceHash = (this.idToken.hashCode() * 31 + this.deviceUuid.hashCode()) * 31;
        String preferredLanguage = this.preferredLanguage;
        int hashCode = (idAndDeviceHash + (preferredLanguage == null ? 0 : preferredLanguage.hashCode())) * 31;
        String fullName = this.fullName;
        // Result is ((idToken * 31 + deviceUuid) * 31 + language) * 31 + fullName, with null
        // optionals counting as 0; with both optionals null it is (idToken * 31 + deviceUuid) *
        // 961.
        return hashCode + (fullName != null ? fullName.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Includes the id token and device UUID verbatim.
        return "VerifyPhoneRequest(idToken=" + this.idToken + ", deviceUuid=" + this.deviceUuid + ", preferredLanguage=" + this.preferredLanguage + ", fullName=" + this.fullName + ')';
    }
}
