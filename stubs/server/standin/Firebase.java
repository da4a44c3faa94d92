// Part of the stand-in server: the Firebase services the app's Remote Config SDK calls (used by
// tests and the start command).
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stands in for Firebase Installations (registers the app's installation and hands out its auth
 * token) and the Remote Config fetch (the published parameters, for a token issued here). The
 * published update version decides new_update_apk: a link to that version's file, served here.
 */
final class Firebase {
    static final Pattern INSTALLATIONS = Pattern.compile("/v1/projects/[\\w-]+/installations");
    static final Pattern FETCH = Pattern.compile("/v1/projects/\\d+/namespaces/firebase:fetch");
    static final Pattern UPDATE = Pattern.compile("/update/(\\d{1,9})\\.apk");
    private static final String VERSION = "vancedapp_site_apk_new_version_code";

    private final String base;
    private final Map<String, String> parameters = new TreeMap<>();
    private final Set<String> tokens = new HashSet<>();
    private boolean down;

    Firebase(final String base) {
        this.base = base;
        reset();
    }

    /** The standard parameters: the app's own version (no update), ads as the app's defaults. */
    synchronized void reset() {
        parameters.clear();
        parameters.put("site_version_count_interstitial_ad", "3");
        parameters.put("native_interval", "4");
        parameters.put(VERSION, "230");
        parameters.put("ads_initialization_delay", "2 minutes");
        parameters.put("enable_yodo1_ads", "false");
        parameters.put("enable_cas_ai_ads", "false");
        down = false;
    }

    /** Publishes a parameter; null unpublishes it. */
    synchronized void set(final String key, final String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
    }

    synchronized void setDown(final boolean down) {
        this.down = down;
    }

    /** A new installation with the id the SDK made; its auth token is good for a week. */
    synchronized Map<String, Object> install(final HttpExchange exchange) throws IOException {
        final Object body = body(exchange);
        final String fid = Json.str(body, "fid");
        if (fid == null || Json.str(body, "appId") == null) {
            throw new Youtubei.Fail(400, "Missing fid or appId");
        }
        final String token = "fis-" + fid + "-" + tokens.size();
        tokens.add(token);
        return Json.o("name", exchange.getRequestURI().getPath().substring(4) + "/" + fid,
                "fid", fid, "refreshToken", "refresh-" + token,
                "authToken", Json.o("token", token, "expiresIn", "604800s"));
    }

    /** The published parameters, to an installation registered here. */
    synchronized Map<String, Object> fetch(final HttpExchange exchange) throws IOException {
        if (Json.str(body(exchange), "appInstanceId") == null) {
            throw new Youtubei.Fail(400, "Missing appInstanceId");
        }
        if (!tokens.contains(exchange.getRequestHeaders().getFirst("X-Goog-Firebase-Installations-Auth"))) {
            throw new Youtubei.Fail(401, "Unknown installation token");
        }
        if (down) {
            throw new Youtubei.Fail(500, "Remote Config unavailable");
        }
        final Map<String, Object> entries = new TreeMap<>(parameters);
        final String version = parameters.get(VERSION);
        if (version != null && version.matches("\\d{1,9}")) {
            entries.put("new_update_apk", base + "/update/" + version + ".apk");
        }
        return Json.o("entries", entries, "state", "UPDATE");
    }

    /** The update file of the published version (a small archive naming it), else null. */
    synchronized byte[] update(final String version) throws IOException {
        if (!version.equals(parameters.get(VERSION))) {
            return null;
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** The JSON request body; the installations SDK sends it gzipped. */
    private static Object body(final HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }
}
