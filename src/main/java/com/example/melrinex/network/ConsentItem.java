/*
 * One consent entry for a consent request, pairing a type and a version with an agreed flag.
 */
package com.example.melrinex.network;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentItem {
    /**
     * Never false, because the only constructor sets it to true, so every item states agreement.
     */
    private final boolean agreed;
    private final String type;
    private final String version;

    public ConsentItem(String type, String version) {
        // Only version is null-checked, and type is stored as given.
        Intrinsics.checkNotNullParameter(version, "version");
        this.type = type;
        this.agreed = true;
        this.version = version;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConsentItem)) {
            return false;
        }
        ConsentItem consentItem = (ConsentItem) obj;
        return Intrinsics.areEqual(this.type, consentItem.type) && this.agreed == consentItem.agreed && Intrinsics.areEqual(this.version, consentItem.version);
    }

    /**
     * Agreed always adds 1231 because it is always true, so the result is
     * (type*31+1231)*31+version.
     */
    public final int hashCode() {
        int hashCode = this.type.hashCode() * 31;
        int agreedHash = this.agreed ? 1231 : 1237;
        return this.version.hashCode() + ((hashCode + agreedHash) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ConsentItem(type=");
        sb.append(this.type);
        sb.append(", agreed=");
        sb.append(this.agreed);
        sb.append(", version=");
        sb.append(this.version);
        sb.append(')');
        return sb.toString();
    }
}
