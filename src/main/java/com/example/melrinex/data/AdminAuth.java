/*
 * Holds the admin PIN record as an id, a PIN hash and its salt, compared and hashed by all three
 * fields. The DAO reads it back with the query id = 0, the value of SINGLETON_ID.
 */
package com.example.melrinex.data;

import java.util.Objects;

public final class AdminAuth {
    public static final Companion Companion = new Companion();
    public static final int SINGLETON_ID = 0;
    private final int id;
    private final String pinHash;
    private final String salt;

    public AdminAuth(int id, String pinHash, String salt) {
        this.id = id;
        this.pinHash = pinHash;
        this.salt = salt;
    }

    public final int getId() {
        return id;
    }

    public final String getPinHash() {
        return pinHash;
    }

    public final String getSalt() {
        return salt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdminAuth)) {
            return false;
        }
        AdminAuth auth = (AdminAuth) o;
        if (id != auth.id) {
            return false;
        }
        if (!Objects.equals(pinHash, auth.pinHash)) {
            return false;
        }
        if (!Objects.equals(salt, auth.salt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds id, pinHash and salt with multiplier 31. For id 0 the result is pinHash.hashCode()
        // * 31 + salt.hashCode(). Both strings are dereferenced directly, so they must be
        // non-null, as the table's NOT NULL columns require.
        int result = (Integer.hashCode(id) * 31 + pinHash.hashCode()) * 31;
        return salt.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "AdminAuth(id=" + id + ", pinHash=" + pinHash + ", salt=" + salt + ')';
    }

    public static final class Companion {
    }
}
