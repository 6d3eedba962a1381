package com.example.melrinex.network;

/**
 * Base-URL setting: each literal service URL is read through url(). With the system property
 * melrinex.server set (e.g. http://127.0.0.1:8080/), the literal's scheme and host are replaced by
 * it and the path is kept; otherwise the literal is returned as is.
 */
public final class ServerConfig {

    private ServerConfig() {
    }

    public static String url(String literal) {
        String server = System.getProperty("melrinex.server");
        if (server == null || server.isEmpty()) {
            return literal;
        }
        int slash = literal.indexOf('/', literal.indexOf("://") + 3);
        String path = slash < 0 ? "" : literal.substring(slash + 1);
        return (server.endsWith("/") ? server : server + "/") + path;
    }
}
