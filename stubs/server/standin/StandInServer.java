// Part of the stand-in server for the video service's web API (used by tests and the start command).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Data.Video;

/**
 * Stands in for the video service's hosts on a free local port: the InnerTube JSON API, search
 * suggestions, the sign-in page, the dislikes and segments API, placeholder images, a media
 * clip, and Firebase Installations, Remote Config and the update file. The app reaches it
 * through the JVM property gagtube.host set to {@link #url()}.
 */
public final class StandInServer {
    private static final Pattern IMAGE =
            Pattern.compile("/(vi|avatar|banner)/([\\w-]+)/(\\d{1,4})x(\\d{1,4})\\.png");
    private static final Pattern PIPED = Pattern.compile("/(streams|sponsors)/([\\w-]{11})");
    private static final Pattern HASH = Pattern.compile("SAPISIDHASH (\\d+)_(\\p{XDigit}{40})");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d{0,12})-(\\d{0,12})");
    private static final String COOKIE_TAIL = "; Path=/; Expires=Fri, 31 Dec 2100 23:59:59 GMT";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Account> accounts = new HashMap<>();
    /** Path prefix to the number of its next requests that fail (see failNext). */
    private final Map<String, Integer> failures = new HashMap<>();
    /** The path of every request received, in order (see requests). */
    private final List<String> received = new ArrayList<>();
    private final Youtubei youtubei;
    private final Firebase firebase;
    private final String url;

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        youtubei = new Youtubei(url, accounts);
        firebase = new Firebase(url);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            final Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free local port. */
    public static StandInServer start() throws IOException {
        return new StandInServer();
    }

    /** "http://127.0.0.1:PORT", the value for gagtube.host. */
    public String url() {
        return url;
    }

    /** Tests: the next {@code count} requests whose path starts with {@code pathPrefix} get a 500. */
    public synchronized void failNext(final String pathPrefix, final int count) {
        failures.put(pathPrefix, count);
    }

    /** Tests: how many requests whose path starts with {@code pathPrefix} have been received. */
    public synchronized int requests(final String pathPrefix) {
        return (int) received.stream().filter(path -> path.startsWith(pathPrefix)).count();
    }

    private synchronized boolean failing(final String path) {
        received.add(path);
        return failures.entrySet().stream().anyMatch(f -> path.startsWith(f.getKey())
                && f.getValue() > 0 && f.setValue(f.getValue() - 1) > 0);
    }

    /** Publishes a remote config parameter; null unpublishes it (the app's default applies). */
    public void publishRemoteConfig(final String key, final String value) {
        firebase.set(key, value);
    }

    /** With true, remote config fetches fail with a server error. */
    public void setRemoteConfigDown(final boolean down) {
        firebase.setDown(down);
    }

    /** The standard remote config again, fetches working. */
    public void resetRemoteConfig() {
        firebase.reset();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(final HttpExchange exchange) throws IOException {
        try {
            final String path = exchange.getRequestURI().getRawPath();
            final Matcher image = IMAGE.matcher(path);
            final Matcher piped = PIPED.matcher(path);
            final Matcher update = Firebase.UPDATE.matcher(path);
            final byte[] file;
            if (failing(path)) {
                send(exchange, 500, "text/plain", "Failing as a test asked");
            } else if (path.startsWith("/youtubei/v1/")) {
                innerTube(exchange, path.substring("/youtubei/v1/".length()));
            } else if (path.equals("/complete/search")) {
                final String query = param(exchange, "q");
                send(exchange, 200, "application/json", Json.write(a(query, suggestions(query))));
            } else if (piped.matches()) {
                piped(exchange, piped.group(1), piped.group(2));
            } else if (path.equals("/ServiceLogin")) {
                signIn(exchange);
            } else if (path.equals("/")) {
                final Account account = account(exchange);
                page(exchange, 200, "Home", account == null ? "<p>Not signed in.</p>"
                        : "<p>Signed in as " + html(account.email) + ".</p>");
            } else if (Firebase.INSTALLATIONS.matcher(path).matches()) {
                send(exchange, 200, "application/json", Json.write(firebase.install(exchange)));
            } else if (Firebase.FETCH.matcher(path).matches()) {
                send(exchange, 200, "application/json", Json.write(firebase.fetch(exchange)));
            } else if (update.matches() && (file = firebase.update(update.group(1))) != null) {
                send(exchange, 200, "application/vnd.android.package-archive", file);
            } else if (path.equals("/videoplayback")) {
                media(exchange);
            } else if (image.matches() && inRange(image.group(3)) && inRange(image.group(4))) {
                exchange.getResponseHeaders().set("Cache-Control", "max-age=86400");
                send(exchange, 200, "image/png", Media.png(image.group(2),
                        Integer.parseInt(image.group(3)), Integer.parseInt(image.group(4))));
            } else {
                send(exchange, 404, "text/plain", "Not found: " + path);
            }
        } catch (final Youtubei.Fail fail) {
            // Error bodies here are plain text carrying only the message. The real API answers
            // errors with a JSON error object, so client code that parses error bodies gets text
            // from this server.
            send(exchange, fail.status, "text/plain", fail.getMessage());
        } catch (final IllegalArgumentException | ClassCastException | IndexOutOfBoundsException bad) {
            send(exchange, 400, "text/plain", "Malformed request");
        } finally {
            exchange.close();
        }
    }

    private static List<Object> a(final Object... items) {
        return Json.a(items);
    }

    private static List<Object> suggestions(final String query) {
        final List<Object> list = new ArrayList<>();
        for (final String suggestion : Youtubei.suggestions(query == null ? "" : query)) {
            list.add(a(suggestion, 0));
        }
        return list;
    }

    private static boolean inRange(final String size) {
        final int n = Integer.parseInt(size);
        return n > 0 && n <= 2560;
    }

    private void innerTube(final HttpExchange exchange, final String endpoint) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 405, "text/plain", "POST only");
            return;
        }
        final Object body = Json.parse(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8));
        if (!(body instanceof Map) || !(Json.at(body, "context") instanceof Map)) {
            throw new IllegalArgumentException("No context");
        }
        final String answer;
        synchronized (this) {
            answer = Json.write(youtubei.answer(endpoint, (Map<?, ?>) body, account(exchange)));
        }
        send(exchange, 200, "application/json", answer);
    }

    /**
     * The account of the request's SAPISID cookie, null without one; 401 when the SAPISID is not
     * one issued here or the SAPISIDHASH authorization does not match it.
     */
    private synchronized Account account(final HttpExchange exchange) {
        String sapisid = null;
        for (final String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (final String cookie : header.split(";")) {
                final String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("SAPISID") && !pair[1].isEmpty()) {
                    sapisid = pair[1];
                }
            }
        }
        if (sapisid == null) {
            return null;
        }
        final String email = Account.emailOf(sapisid);
        final String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        final Matcher hash = authorization == null ? null : HASH.matcher(authorization);
        if (email == null || hash != null && (!hash.matches() || !hash.group(2).equals(
                sha1(hash.group(1) + " " + sapisid + " https://www.youtube.com")))) {
            throw new Youtubei.Fail(401, "Bad credentials");
        }
        return accounts.computeIfAbsent(email, Account::new);
    }

    private static String sha1(final String text) {
        try {
            final StringBuilder hex = new StringBuilder();
            for (final byte b : MessageDigest.getInstance("SHA-1")
                    .digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (final NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Piped: /streams/ID gives the dislike count, /sponsors/ID the segments to skip. */
    private void piped(final HttpExchange exchange, final String kind, final String id)
            throws IOException {
        final Video v = Data.VIDEOS.get(id);
        if (v == null) {
            send(exchange, 404, "application/json", "{\"error\":\"Video unavailable\"}");
            return;
        }
        if (kind.equals("streams")) {
            final long dislikes;
            synchronized (this) {
                dislikes = Data.dislikes(v) + accounts.values().stream()
                        .filter(account -> "DISLIKE".equals(account.ratings.get(id))).count();
            }
            // Only the dislikes field comes back. The real streams endpoint describes the whole
            // video (title, uploader, stream lists and more) alongside it.
            send(exchange, 200, "application/json", Json.write(Json.o("dislikes", dislikes)));
            return;
        }
        final String wanted = param(exchange, "category");
        final List<Object> segments = new ArrayList<>();
        final int hash = Data.hash(id);
        if (v.seconds >= 120 && hash % 2 == 0) {
            // Each segment carries only a category and its start and end seconds. The real segment
            // API also gives every segment further fields, such as an id and an action type.
            segments.add(Json.o("category", "sponsor",
                    "segment", a(v.seconds / 10.0, v.seconds / 10.0 + 30)));
        }
        if (v.seconds >= 120 && hash % 3 == 0) {
            segments.add(Json.o("category", "selfpromo",
                    "segment", a(v.seconds - 20.0, v.seconds - 5.0)));
        }
        segments.removeIf(s -> wanted != null
                && !wanted.contains("\"" + Json.str(s, "category") + "\""));
        send(exchange, 200, "application/json", Json.write(Json.o("segments", segments)));
    }

    /**
     * GET: a form asking for an email. POST: signs that account in (the SAPISID cookie the app
     * reads) and redirects to https://m.youtube.com/, where the app's sign-in screen finishes.
     */
    private void signIn(final HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            page(exchange, 200, "Sign in", "<form method=\"post\"><p><label>Email "
                    + "<input type=\"email\" name=\"email\" required></label></p>"
                    + "<p><button type=\"submit\">Sign in</button></p></form>");
            return;
        }
        String email = null;
        for (final String field : new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8).split("&")) {
            if (field.startsWith("email=")) {
                email = URLDecoder.decode(field.substring(6), StandardCharsets.UTF_8).trim()
                        .toLowerCase();
            }
        }
        // Any well-formed email signs in, with no password or other check, and an unknown address
        // gets a new account. The real sign-in asks for a password and more.
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) {
            page(exchange, 400, "Sign in", "<p>Enter an email address.</p>");
            return;
        }
        synchronized (this) {
            accounts.computeIfAbsent(email, Account::new);
        }
        // Only a SAPISID cookie is set, and it is computed from the email. The real sign-in sets a
        // whole family of session cookies, but this server reads nothing except SAPISID.
        exchange.getResponseHeaders().add("Set-Cookie",
                "SAPISID=" + Account.sapisid(email) + COOKIE_TAIL);
        exchange.getResponseHeaders().set("Location", "https://m.youtube.com/");
        send(exchange, 302, null, "");
    }

    /** The media clip for every stream URL, with byte ranges; a viewer's fetch is a view. */
    private void media(final HttpExchange exchange) throws IOException {
        final String id = param(exchange, "id");
        if (id == null || !Data.VIDEOS.containsKey(id)) {
            send(exchange, 404, "text/plain", "No media");
            return;
        }
        final String viewer = Account.emailOf(String.valueOf(param(exchange, "viewer")));
        synchronized (this) {
            final Account account = accounts.get(viewer);
            if (account != null) {
                account.history.remove(id);
                account.history.add(0, id);
            }
        }
        // Every stream URL gets this one WAV tone clip, labelled audio/wav. The itag parameter is
        // never read, even though the player answer advertises MP4 formats; the real media hosts
        // serve the encoded stream of each itag.
        final byte[] clip = Media.CLIP;
        final String range = exchange.getRequestHeaders().getFirst("Range");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        if (range == null) {
            send(exchange, 200, null, clip);
            return;
        }
        final Matcher m = RANGE.matcher(range.trim());
        long from = -1;
        long to = clip.length - 1;
        if (m.matches() && !m.group(1).isEmpty()) {
            from = Long.parseLong(m.group(1));
            to = m.group(2).isEmpty() ? to : Math.min(to, Long.parseLong(m.group(2)));
        } else if (m.matches() && !m.group(2).isEmpty()) {
            from = Math.max(0, clip.length - Long.parseLong(m.group(2)));
        }
        if (from < 0 || from > to) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + clip.length);
            send(exchange, 416, null, "");
            return;
        }
        exchange.getResponseHeaders().set("Content-Range",
                "bytes " + from + "-" + to + "/" + clip.length);
        final byte[] part = new byte[(int) (to - from + 1)];
        System.arraycopy(clip, (int) from, part, 0, part.length);
        send(exchange, 206, null, part);
    }

    /** A query parameter, URL-decoded, or null. */
    private static String param(final HttpExchange exchange, final String name) {
        final String query = exchange.getRequestURI().getRawQuery();
        for (final String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String html(final String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    private static void page(final HttpExchange exchange, final int status, final String title,
                             final String body) throws IOException {
        send(exchange, status, "text/html; charset=utf-8", "<!DOCTYPE html><html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    private static void send(final HttpExchange exchange, final int status, final String type,
                             final String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(final HttpExchange exchange, final int status, final String type,
                             final byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        final boolean empty = body.length == 0 || exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            exchange.getResponseBody().write(body);
        }
    }
}
