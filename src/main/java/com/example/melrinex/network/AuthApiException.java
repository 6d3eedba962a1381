/*
 * Carries a failed auth call's HTTP status, the server's message and an error code, and only the
 * error code has a getter.
 */
package com.example.melrinex.network;

public final class AuthApiException extends Exception {
    private final String errorCode;
    private final int httpCode;
    private final String serverMessage;

    public AuthApiException(int httpCode, String serverMessage, String errorCode) {
        // The exception message is the server message when there is one, else a fallback built
        // from the HTTP code, such as 401.
        super(serverMessage == null ? "Auth API error: HTTP " + httpCode : serverMessage);
        this.httpCode = httpCode;
        this.serverMessage = serverMessage;
        this.errorCode = errorCode;
    }

    public final String getErrorCode() {
        return this.errorCode;
    }
}
