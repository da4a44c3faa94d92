package io.awesome.gagtube.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Where the service hosts are reached. The JVM system property "gagtube.host" (for example
 * "http://127.0.0.1:41234") replaces scheme and host of every service URL, keeping path and query.
 * Unset or empty, URLs are left as they are.
 */
public final class ServiceHost {

    private static final Set<String> HOSTS = new HashSet<>(Arrays.asList(
            "www.youtube.com", "m.youtube.com", "youtube.com", "youtubei.googleapis.com",
            "i.ytimg.com", "yt3.ggpht.com", "suggestqueries.google.com",
            "suggestqueries-clients6.youtube.com", "accounts.google.com",
            "pipedapi.kavin.rocks", "sponsor.ajay.app"));

    private ServiceHost() {
    }

    public static String resolve(final String url) {
        final String host = System.getProperty("gagtube.host");
        if (host == null || host.isEmpty() || url == null) {
            return url;
        }
        final int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        int end = start + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        // A port in the URL keeps it from matching, so only the plain service hosts move.
        if (!HOSTS.contains(url.substring(start + 3, end).toLowerCase())) {
            return url;
        }
        return (host.endsWith("/") ? host.substring(0, host.length() - 1) : host)
                + url.substring(end);
    }
}
