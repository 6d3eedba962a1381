/*
 * Holds the app-version reply. Nothing here assigns its fields, so they stay null or false until
 * deserialization fills them, and only forceUpdate and playStoreUrl have getters.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class AppVersionResponse {
    private boolean forceUpdate;
    private String minSupportedVersion;
    private String playStoreUrl;

    public final boolean getForceUpdate() {
        return this.forceUpdate;
    }

    public final String getPlayStoreUrl() {
        return this.playStoreUrl;
    }

    /**
     * Two replies are equal when minSupportedVersion, forceUpdate and playStoreUrl all match, with
     * two nulls counting as equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppVersionResponse)) {
            return false;
        }
        AppVersionResponse appVersionResponse = (AppVersionResponse) obj;
        return Intrinsics.areEqual(this.minSupportedVersion, appVersionResponse.minSupportedVersion) && this.forceUpdate == appVersionResponse.forceUpdate && Intrinsics.areEqual(this.playStoreUrl, appVersionResponse.playStoreUrl);
    }

    public final int hashCode() {
        // Uses a multiplier of 31, with 1231 for true and 1237 for false; e.g. a version hash h,
        // forceUpdate true and no URL gives (h*31+1231)*31.
        int hashCode = this.minSupportedVersion.hashCode() * 31;
        int forceUpdateHash = this.forceUpdate ? 1231 : 1237;
        String playStoreUrl = this.playStoreUrl;
        return ((hashCode + forceUpdateHash) * 31) + (playStoreUrl == null ? 0 : playStoreUrl.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AppVersionResponse(minSupportedVersion=");
        sb.append(this.minSupportedVersion);
        sb.append(", forceUpdate=");
        sb.append(this.forceUpdate);
        sb.append(", playStoreUrl=");
        sb.append(this.playStoreUrl);
        sb.append(')');
        return sb.toString();
    }
}
