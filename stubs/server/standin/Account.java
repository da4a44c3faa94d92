// Part of the stand-in server for the video service's web API (used by tests and the start command).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** One signed-in account and the state its write calls change. */
final class Account {
    /** A playlist the account made; entries are {setVideoId, videoId}. */
    static final class Own {
        final String id;
        final Account owner;
        String title;
        final String privacy;
        final List<String[]> entries = new ArrayList<>();

        Own(final String id, final Account owner, final String title, final String privacy) {
            this.id = id;
            this.owner = owner;
            this.title = title;
            this.privacy = privacy;
        }
    }

    final String email;
    final String name;
    final Set<String> subscriptions = new LinkedHashSet<>();
    /** videoId to "LIKE" or "DISLIKE", in the order rated. */
    final Map<String, String> ratings = new LinkedHashMap<>();
    /** {setVideoId, videoId}, oldest first. */
    final List<String[]> watchLater = new ArrayList<>();
    /** Newest first. */
    final List<Own> playlists = new ArrayList<>();
    /** Public playlists saved to the library. */
    final Set<String> saved = new LinkedHashSet<>();
    /** Video ids, most recent view first. */
    final List<String> history = new ArrayList<>();
    private int serial;

    Account(final String email) {
        this.email = email;
        final StringBuilder words = new StringBuilder();
        for (final String word : email.substring(0, email.indexOf('@')).split("[._+-]+")) {
            if (!word.isEmpty()) {
                words.append(words.length() == 0 ? "" : " ")
                        .append(word.substring(0, 1).toUpperCase(Locale.ROOT))
                        .append(word.substring(1));
            }
        }
        this.name = words.length() == 0 ? email : words.toString();
    }

    /** The SAPISID cookie value issued to an email: its URL-safe Base64. */
    static String sapisid(final String email) {
        return Base64.getUrlEncoder().withoutPadding()
                .encodeToString(email.getBytes(StandardCharsets.UTF_8));
    }

    /** The email a SAPISID was issued to, or null. */
    static String emailOf(final String sapisid) {
        try {
            final String email = new String(Base64.getUrlDecoder().decode(sapisid),
                    StandardCharsets.UTF_8);
            return email.indexOf('@') > 0 ? email : null;
        } catch (final IllegalArgumentException e) {
            return null;
        }
    }

    /** A fresh per-entry id, the value the remove calls send back. */
    String nextSetVideoId() {
        return String.format("%08X%04X", Data.hash(email), ++serial);
    }

    /** A new playlist id, "PL" + 32 characters like the service's. */
    String nextPlaylistId() {
        return String.format("PL%08X%024X", Data.hash(email), ++serial);
    }

    /** The token the history page hands out for clearing it. */
    String clearHistoryToken() {
        return "clear-history-" + sapisid(email);
    }
}
