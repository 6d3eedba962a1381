/*
 * Signals a failed account API call, keeping its HTTP status and putting that status in the
 * message.
 */
package com.example.melrinex.network;

public final class AccountApiException extends Exception {
    private final int httpCode;

    public AccountApiException(int httpCode) {
        super("Account API error: HTTP " + httpCode);
        this.httpCode = httpCode;
    }
}
