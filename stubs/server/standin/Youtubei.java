// Part of the stand-in server for the video service's web API (used by tests and the start command).
package standin;

import static standin.Data.PAGE;
import static standin.Json.a;
import static standin.Json.list;
import static standin.Json.o;
import static standin.Json.str;

import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Account.Own;
import standin.Data.Channel;
import standin.Data.Video;

/**
 * The InnerTube JSON endpoints (POST /youtubei/v1/...): answers computed from the data set and
 * the caller's account, shaped the way the app and the extractor replacement read them.
 */
final class Youtubei {
    /** An HTTP error answer. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(final int status, final String message) {
            super(message);
            this.status = status;
        }
    }

    private static final String PLAYER_PARAMS = "8AEB";
    /** Channel tab items per page: small, so the data set's channels have a second page. */
    private static final int CHANNEL_PAGE = 3;
    private static final String[] TABS = {"videos", "shorts", "live", "playlists", "channels"};
    private static final String[] TAB_PARAMS = {"EgZ2aWRlb3PyBgQKAjoA",
        "EgZzaG9ydHPyBgUKA5oBAA==", "EgdzdHJlYW1z8gYECgJ6AA==", "EglwbGF5bGlzdHPyBgQKAkIA",
        "EghjaGFubmVsc_IGBAoCUgA="};
    private static final String[][] CHIPS = {{"All", "all"}, {"Music", "music"},
        {"Gaming", "gaming"}, {"Trailers", "trailers"}, {"Live", "live"}};

    private final String base;
    private final Map<String, Account> accounts;
    private final long start = System.currentTimeMillis();
    private int visitors;

    Youtubei(final String base, final Map<String, Account> accounts) {
        this.base = base;
        this.accounts = accounts;
    }

    /** The answer to POST /youtubei/v1/{endpoint}; account is null when signed out. */
    Object answer(final String endpoint, final Map<?, ?> body, final Account account) {
        switch (endpoint) {
            case "browse":
                return browse(body, account);
            case "next":
                return next(body);
            case "player":
                return player(body, account);
            case "search":
                return search(body);
            case "reel/reel_item_watch":
                return reelItemWatch(body, account);
            case "reel/reel_watch_sequence":
                return reelSequence(body);
            case "account/account_menu":
                return accountMenu(need(account));
            case "guide":
                return guide(need(account));
            case "subscription/subscribe":
            case "subscription/unsubscribe":
                return subscribe(body, need(account), endpoint.endsWith("/subscribe"));
            case "like/like":
            case "like/dislike":
            case "like/removelike":
                return rate(body, need(account), endpoint.substring(5));
            case "playlist/get_add_to_playlist":
                return addToPlaylistOptions(body, need(account));
            case "playlist/create":
                return createPlaylist(body, need(account));
            case "playlist/delete":
                final Own own = own(need(account), str(body, "playlistId"));
                account.playlists.remove(own);
                accounts.values().forEach(other -> other.saved.remove(own.id));
                return o();
            case "browse/edit_playlist":
                return editPlaylist(body, need(account));
            case "feedback":
                return clearHistory(body, need(account));
            default:
                throw new Fail(404, "Unknown endpoint " + endpoint);
        }
    }

    private static Account need(final Account account) {
        if (account == null) {
            throw new Fail(401, "Sign in required");
        }
        return account;
    }

    // ---- Tokens and pages ----

    /** A continuation token: Base64 of "kind\noffset\narg". */
    static String token(final String kind, final int offset, final String arg) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(
                (kind + "\n" + offset + "\n" + arg).getBytes(StandardCharsets.UTF_8));
    }

    /** {kind, offset, arg} of a token, or null when it is not one of ours. */
    private static String[] parseToken(final String token) {
        try {
            final String[] parts = new String(Base64.getUrlDecoder().decode(token),
                    StandardCharsets.UTF_8).split("\n", 3);
            return parts.length == 3 && parts[1].matches("\\d{1,6}") ? parts : null;
        } catch (final IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    private static String[] untoken(final String token) {
        final String[] parts = parseToken(token);
        if (parts == null) {
            throw new Fail(400, "Bad continuation token");
        }
        return parts;
    }

    private static Map<String, Object> cont(final String token) {
        return o("continuationItemRenderer", o("continuationEndpoint",
                o("continuationCommand", o("token", token))));
    }

    private static List<Object> slice(final List<Object> all, final int offset, final int size) {
        return new ArrayList<>(all.subList(Math.min(offset, all.size()),
                Math.min(offset + size, all.size())));
    }

    /** The continuation item after offset + size, or null on the last page. */
    private static Map<String, Object> more(final List<Object> all, final int offset,
                                            final int size, final String kind, final String arg) {
        return offset + size < all.size() ? cont(token(kind, offset + size, arg)) : null;
    }

    private static List<Object> page(final List<Object> all, final int offset, final int size,
                                     final String kind, final String arg) {
        final List<Object> items = slice(all, offset, size);
        final Map<String, Object> next = more(all, offset, size, kind, arg);
        if (next != null) {
            items.add(next);
        }
        return items;
    }

    private static Map<String, Object> append(final List<Object> items) {
        return o("onResponseReceivedActions",
                a(o("appendContinuationItemsAction", o("continuationItems", items))));
    }

    // ---- Small renderers ----

    private static Map<String, Object> text(final String text) {
        return o("simpleText", text);
    }

    private static Map<String, Object> runs(final String... texts) {
        final List<Object> runs = new ArrayList<>();
        for (final String text : texts) {
            runs.add(o("text", text));
        }
        return o("runs", runs);
    }

    private Map<String, Object> img(final String kind, final String id, final int width,
                                   final int height) {
        return o("url", base + "/" + kind + "/" + id + "/" + width + "x" + height + ".png",
                "width", width, "height", height);
    }

    private List<Object> thumbs(final String videoId) {
        return a(img("vi", videoId, 168, 94), img("vi", videoId, 336, 188),
                img("vi", videoId, 480, 270));
    }

    private List<Object> avatars(final String id) {
        return a(img("avatar", id, 48, 48), img("avatar", id, 88, 88),
                img("avatar", id, 176, 176));
    }

    private static Map<String, Object> browseEndpoint(final String id) {
        return o("browseEndpoint", o("browseId", id));
    }

    private static Map<String, Object> byline(final Channel channel) {
        return o("runs", a(o("text", channel.name, "navigationEndpoint",
                browseEndpoint(channel.id))));
    }

    private static Map<String, Object> badge(final String style) {
        return o("metadataBadgeRenderer", o("style", style));
    }

    private static String count(final int n, final String noun) {
        return n + " " + noun + (n == 1 ? "" : "s");
    }

    /** A videoRenderer (full = true) or compactVideoRenderer. */
    private Map<String, Object> video(final Video v, final boolean full) {
        final Map<String, Object> r = o("videoId", v.id, "thumbnail", o("thumbnails", thumbs(v.id)),
                "title", runs(v.title), full ? "ownerText" : "shortBylineText", byline(v.channel));
        if (v.isLive()) {
            r.put("badges", a(badge("BADGE_STYLE_TYPE_LIVE_NOW")));
            r.put("viewCountText", text(Data.full(v.views) + " watching"));
        } else {
            r.put("lengthText", text(Data.length(v.seconds)));
            r.put("viewCountText", text(Data.full(v.views) + " views"));
            r.put("publishedTimeText", text(Data.ago(v.ageHours)));
        }
        if (full) {
            r.put("descriptionSnippet", runs(v.description));
            r.put("channelThumbnailSupportedRenderers", o("channelThumbnailWithLinkRenderer",
                    o("thumbnail", o("thumbnails", avatars(v.channel.id)))));
        } else {
            r.put("channelThumbnail", o("thumbnails", avatars(v.channel.id)));
        }
        if (v.channel.verified) {
            r.put("ownerBadges", a(badge("BADGE_STYLE_TYPE_VERIFIED")));
        }
        if (v.isShort()) {
            r.put("navigationEndpoint", o("reelWatchEndpoint", o("videoId", v.id)));
        }
        return r;
    }

    private Map<String, Object> richVideo(final Video v) {
        return o("richItemRenderer", o("content", o("videoRenderer", video(v, true))));
    }

    private Map<String, Object> reel(final Video v) {
        return o("reelItemRenderer", o("videoId", v.id, "headline", text(v.title),
                "thumbnail", o("thumbnails", a(img("vi", v.id, 405, 720))),
                "viewCountText", text(Data.full(v.views) + " views"),
                "publishedTimeText", text(Data.ago(v.ageHours)),
                "navigationEndpoint", o("clickTrackingParams", "reel-" + v.id,
                        "commandMetadata", o("webCommandMetadata",
                                o("webPageType", "WEB_PAGE_TYPE_SHORTS")),
                        "reelWatchEndpoint", o("videoId", v.id, "playerParams", PLAYER_PARAMS,
                                "sequenceParams", token("reels", 0, v.id)))));
    }

    private Map<String, Object> playlistVideo(final String[] entry) {
        final Video v = Data.VIDEOS.get(entry[1]);
        return o("playlistVideoRenderer", o("videoId", v.id, "thumbnail",
                o("thumbnails", thumbs(v.id)), "title", runs(v.title),
                "shortBylineText", byline(v.channel),
                "lengthSeconds", v.isLive() ? null : String.valueOf(v.seconds),
                "videoInfo", runs(Data.full(v.views) + (v.isLive() ? " watching" : " views"),
                        " • ", Data.ago(v.ageHours)),
                "setVideoId", entry[0]));
    }

    private long subscribers(final Channel channel) {
        return channel.subscribers + accounts.values().stream()
                .filter(a -> a.subscriptions.contains(channel.id)).count();
    }

    private Map<String, Object> channelItem(final Channel c, final String key) {
        return o(key, o("channelId", c.id, "title", text(c.name),
                "thumbnail", o("thumbnails", avatars(c.id)),
                "descriptionSnippet", key.equals("channelRenderer") ? runs(c.description) : null,
                "subscriberCountText", text(Data.full(subscribers(c)) + " subscribers"),
                "videoCountText", runs(count(Data.uploads(c, "V").size(), "video"))));
    }

    private static List<Video> videos(final String kinds) {
        final List<Video> list = new ArrayList<>();
        for (final Video v : Data.VIDEOS.values()) {
            if (kinds.indexOf(v.kind) >= 0) {
                list.add(v);
            }
        }
        return list;
    }

    private static Video videoOf(final String id) {
        if (id == null) {
            throw new Fail(400, "Missing videoId");
        }
        final Video video = Data.VIDEOS.get(id);
        if (video == null) {
            throw new Fail(404, "No video " + id);
        }
        return video;
    }

    private Map<String, Object> responseContext(final Map<?, ?> body) {
        final String visitor = str(body, "context.client.visitorData");
        // A missing visitorData gets a new value built from a running counter, one per call. The
        // real API issues its own opaque visitor id.
        return o("visitorData", visitor != null ? visitor
                : Base64.getUrlEncoder().encodeToString(("visitor-" + ++visitors).getBytes(
                        StandardCharsets.UTF_8)));
    }

    private static Map<String, Object> twoColumn(final Map<String, Object> content) {
        return o("twoColumnBrowseResultsRenderer",
                o("tabs", a(o("tabRenderer", o("selected", true, "content", content)))));
    }

    private static Map<String, Object> section(final Object contents) {
        return o("itemSectionRenderer", o("contents", contents));
    }

    // ---- browse ----

    private Object browse(final Map<?, ?> body, final Account account) {
        final String continuation = str(body, "continuation");
        if (continuation != null) {
            return browseMore(untoken(continuation), body, account);
        }
        final String id = str(body, "browseId");
        if (id == null) {
            throw new Fail(400, "Missing browseId");
        }
        switch (id) {
            case "FEwhat_to_watch":
                return home(body);
            case "FEsubscriptions":
                return o("header", o("feedTabbedHeaderRenderer", o("title", text("Subscriptions"))),
                        "contents", twoColumn(o("richGridRenderer", o("contents",
                                page(feed(need(account)), 0, PAGE, "feed", "")))));
            case "FEchannels":
                return subscribedChannels(need(account));
            case "FEhistory":
                return history(need(account));
            case "FElibrary":
                return library(need(account));
            case "FEtrending":
                return trending(str(body, "params"));
            case "SPaccount_overview":
                return o("contents", twoColumn(o("sectionListRenderer", o("contents", a(section(a(
                        o("pageIntroductionRenderer", o("bodyText", runs("Signed in as ",
                                need(account).email))))))))));
            default:
                break;
        }
        if (id.startsWith("VL")) {
            return playlist(id, account);
        }
        final Channel channel = Data.channel(id);
        if (channel == null) {
            throw new Fail(404, "Nothing to browse at " + id);
        }
        return channel(channel, str(body, "params"), account);
    }

    private Object browseMore(final String[] t, final Map<?, ?> body, final Account account) {
        final int offset = Integer.parseInt(t[1]);
        switch (t[0]) {
            case "home":
                return append(page(home(t[2]), offset, PAGE, "home", t[2]));
            case "chip":
                return o("responseContext", responseContext(body), "header",
                        o("feedTabbedHeaderRenderer", o("title", text("Home"))),
                        "onResponseReceivedActions", a(o("reloadContinuationItemsCommand",
                                o("continuationItems", page(home(t[2]), 0, PAGE, "home", t[2])))));
            case "feed":
                return append(page(feed(need(account)), offset, PAGE, "feed", ""));
            case "history":
                return append(historySections(need(account), offset));
            case "library":
                final List<Object> cards = cards(need(account));
                final List<Object> items = slice(cards, offset, PAGE);
                if (offset + PAGE < cards.size()) {
                    items.add(cont(token("library", offset + PAGE, "")));
                }
                return append(items);
            case "list":
                return append(page(entries(view(t[2], account)), offset, PAGE, "list", t[2]));
            case "trending":
                return append(page(trendingNow(), offset, PAGE, "trending", ""));
            case "channel":
                final String[] arg = t[2].split("\n");
                final Channel channel = Data.channel(arg[0]);
                if (channel == null || arg.length < 2) {
                    throw new Fail(400, "Bad channel continuation");
                }
                final Map<String, Object> answer = append(page(tabItems(channel, arg[1]),
                        offset, CHANNEL_PAGE, "channel", t[2]));
                answer.put("metadata", o("channelMetadataRenderer", o("title", channel.name)));
                return answer;
            default:
                throw new Fail(400, "Not a browse continuation");
        }
    }

    /** Home feed items of a chip filter: a stable mix of every regular video and live stream. */
    private List<Object> home(final String filter) {
        final List<Object> items = new ArrayList<>();
        // The order comes from a hash of each id, so it is the same for every caller and every
        // call. Unlike the real home feed, it is not personalised by account, subscriptions or
        // history.
        videos("VL").stream()
                .filter(v -> filter.equals("all") || (filter.equals("live") ? v.isLive()
                        : filter.equals(v.channel.category)))
                .sorted(Comparator.comparingInt(v -> Data.hash(v.id) % 1009))
                .forEach(v -> items.add(richVideo(v)));
        return items;
    }

    private Map<String, Object> home(final Map<?, ?> body) {
        final List<Object> chips = new ArrayList<>();
        for (final String[] chip : CHIPS) {
            chips.add(o("chipCloudChipRenderer", o("text", runs(chip[0]), "navigationEndpoint",
                    o("clickTrackingParams", "chip-" + chip[1], "continuationCommand",
                            o("token", token("chip", 0, chip[1]))))));
        }
        final List<Object> shorts = new ArrayList<>();
        for (final Video v : videos("S")) {
            shorts.add(o("richItemRenderer", o("content", reel(v))));
        }
        final List<Object> items = page(home("all"), 0, PAGE, "home", "all");
        items.add(Math.min(4, items.size()), o("richSectionRenderer",
                o("content", o("richShelfRenderer", o("contents", shorts)))));
        return o("responseContext", responseContext(body),
                "header", o("feedTabbedHeaderRenderer", o("title", text("Home"))),
                "contents", twoColumn(o("richGridRenderer", o("header",
                        o("feedFilterChipBarRenderer", o("contents", chips)), "contents", items))));
    }

    /** Videos and live streams of the subscribed channels, newest first. */
    private List<Object> feed(final Account account) {
        final List<Object> items = new ArrayList<>();
        videos("VL").stream().filter(v -> account.subscriptions.contains(v.channel.id))
                .sorted(Comparator.comparingLong(v -> v.ageHours))
                .forEach(v -> items.add(richVideo(v)));
        return items;
    }

    private Map<String, Object> subscribedChannels(final Account account) {
        final List<Object> channels = new ArrayList<>();
        for (final String id : account.subscriptions) {
            channels.add(channelItem(Data.channel(id), "channelRenderer"));
        }
        return o("contents", twoColumn(o("sectionListRenderer", o("contents", a(section(a(
                o("shelfRenderer", o("content", o("expandedShelfContentsRenderer",
                        o("items", channels)))))))))));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> history(final Account account) {
        final Map<String, Object> contents = twoColumn(o("sectionListRenderer",
                o("header", o("textHeaderRenderer", o("title", text("Watch history"))),
                        "contents", historySections(account, 0))));
        ((Map<String, Object>) contents.get("twoColumnBrowseResultsRenderer")).put(
                "secondaryContents", o("browseFeedActionsRenderer", o("contents", a(o(
                        "buttonRenderer", o("navigationEndpoint", o("confirmDialogEndpoint", o(
                                "content", o("confirmDialogRenderer", o("confirmEndpoint", o(
                                        "feedbackEndpoint", o("feedbackToken",
                                                account.clearHistoryToken()))))))))))));
        return o("contents", contents);
    }

    /** A section of history videos, and an empty section carrying the continuation. */
    private List<Object> historySections(final Account account, final int offset) {
        // All of the history goes into one section, paged by PAGE. The real history splits it into
        // separate sections by day, each headed with its date.
        final List<Object> videos = new ArrayList<>();
        for (final String id : account.history) {
            videos.add(o("videoRenderer", video(Data.VIDEOS.get(id), true)));
        }
        final List<Object> sections = a(section(slice(videos, offset, PAGE)));
        final Map<String, Object> next = more(videos, offset, PAGE, "history", "");
        if (next != null) {
            next.put("itemSectionRenderer", o("contents", a()));
            sections.add(next);
        }
        return sections;
    }

    // ---- Library and playlists ----

    /** What a playlist screen shows of a list id (WL, LL, a public or an own playlist). */
    private static final class View {
        String id;
        String title;
        Map<String, Object> owner;
        String privacy = "PRIVATE";
        boolean editable;
        Boolean saved;
        final List<String[]> entries = new ArrayList<>();
    }

    /** "VLWL", "…VLWL" and "WL" are WL; the same for LL; else the id without "VL". */
    private static String listId(final String id) {
        if (id == null) {
            throw new Fail(400, "Missing playlistId");
        } else if (id.endsWith("VLWL") || id.equals("WL")) {
            return "WL";
        } else if (id.endsWith("VLLL") || id.equals("LL")) {
            return "LL";
        }
        return id.startsWith("VL") ? id.substring(2) : id;
    }

    private Own findOwn(final String id) {
        for (final Account account : accounts.values()) {
            for (final Own own : account.playlists) {
                if (own.id.equals(id)) {
                    return own;
                }
            }
        }
        return null;
    }

    private Own own(final Account account, final String id) {
        final Own own = findOwn(listId(id));
        if (own == null || own.owner != account) {
            throw new Fail(400, "Not a playlist of this account: " + id);
        }
        return own;
    }

    private View view(final String listId, final Account account) {
        final View view = new View();
        view.id = listId(listId);
        if (view.id.equals("WL") || view.id.equals("LL")) {
            final Account a = need(account);
            view.owner = runs(a.name);
            if (view.id.equals("WL")) {
                view.title = "Watch later";
                view.editable = true;
                view.entries.addAll(a.watchLater);
            } else {
                view.title = "Liked videos";
                a.ratings.forEach((id, rating) -> {
                    if (rating.equals("LIKE")) {
                        view.entries.add(0, new String[]{"LL" + id, id});
                    }
                });
            }
            return view;
        }
        final Data.Playlist playlist = Data.playlist(view.id);
        final Own own = findOwn(view.id);
        if (playlist != null) {
            view.title = playlist.title;
            view.owner = byline(playlist.channel);
            view.privacy = "PUBLIC";
            for (int i = 0; i < playlist.videoIds.size(); i++) {
                view.entries.add(new String[]{playlist.id.substring(2, 10) + i,
                        playlist.videoIds.get(i)});
            }
        } else if (own != null && (own.owner == account || !own.privacy.equals("PRIVATE"))) {
            view.title = own.title;
            view.owner = runs(own.owner.name);
            view.privacy = own.privacy;
            view.editable = own.owner == account;
            view.entries.addAll(own.entries);
        } else {
            throw new Fail(404, "No playlist " + listId);
        }
        view.saved = account != null && account.saved.contains(view.id);
        return view;
    }

    private List<Object> entries(final View view) {
        final List<Object> items = new ArrayList<>();
        for (final String[] entry : view.entries) {
            items.add(playlistVideo(entry));
        }
        return items;
    }

    private Map<String, Object> playlist(final String browseId, final Account account) {
        final View view = view(browseId, account);
        return o("header", o("playlistHeaderRenderer", o("title", text(view.title),
                        "numVideosText", runs(count(view.entries.size(), "video")),
                        "ownerText", view.owner, "privacy", view.privacy,
                        "isEditable", view.editable, "saveButton", view.saved == null ? null
                                : o("toggleButtonRenderer", o("isToggled", view.saved)))),
                "contents", twoColumn(o("sectionListRenderer", o("contents", a(section(a(
                        o("playlistVideoListRenderer", o("contents",
                                page(entries(view), 0, PAGE, "list", view.id))))))))));
    }

    /** Library cards: liked videos, watch later, own playlists, saved playlists. */
    private List<Object> cards(final Account account) {
        final List<String> ids = new ArrayList<>(List.of("LL", "WL"));
        account.playlists.forEach(own -> ids.add(own.id));
        ids.addAll(account.saved);
        final List<Object> cards = new ArrayList<>();
        for (final String id : ids) {
            final View view = view(id, account);
            final String first = view.entries.isEmpty() ? id : view.entries.get(0)[1];
            cards.add(o("playlistCardRenderer", o("playlistId", id, "title",
                    text(id.equals("WL") ? "Watch Later" : view.title),
                    "thumbnailRenderer", o("playlistVideoThumbnailRenderer",
                            o("thumbnail", o("thumbnails", thumbs(first)))),
                    "videoCountText", text(count(view.entries.size(), "video")),
                    "ownerText", view.owner)));
        }
        return cards;
    }

    private Map<String, Object> library(final Account account) {
        final List<Object> cards = cards(account);
        return o("contents", o("singleColumnBrowseResultsRenderer", o("tabs", a(o("tabRenderer",
                o("selected", true, "content", o("sectionListRenderer", o("contents", a(section(a(
                        o("horizontalCardListRenderer", o("header", o("richListHeaderRenderer",
                                o("title", runs("Playlists"))), "cards",
                                slice(cards, 0, PAGE)))))),
                        "continuations", a(cards.size() > PAGE ? o("reloadContinuationData",
                                o("continuation", token("library", PAGE, ""))) : o())))))))));
    }

    // ---- Channels ----

    private Map<String, Object> channel(final Channel c, final String params,
                                        final Account account) {
        final List<Object> rows = a(
                o("metadataParts", a(o("text", o("content", "@" + c.name.replace(" ", ""))))),
                o("metadataParts", a(o("text", o("content",
                        Data.full(subscribers(c)) + " subscribers")))));
        final Map<String, Object> answer = o("header", o(
                "c4TabbedHeaderRenderer", o("title", c.name, "subscribeButton",
                        o("subscribeButtonRenderer", o("subscribed",
                                account != null && account.subscriptions.contains(c.id)))),
                "pageHeaderRenderer", o("pageTitle", c.name, "content", o("pageHeaderViewModel", o(
                        "image", o("decoratedAvatarViewModel", o("avatar", o("avatarViewModel",
                                o("image", o("sources", avatars(c.id)))))),
                        "banner", o("imageBannerViewModel", o("image", o("sources",
                                a(img("banner", c.id, 1060, 175), img("banner", c.id, 2120, 351))))),
                        "metadata", o("contentMetadataViewModel", o("metadataRows", rows)))))),
                "metadata", o("channelMetadataRenderer", o("title", c.name,
                        "avatar", o("thumbnails", avatars(c.id)))));
        // Without params the answer has only the header and metadata, with no tabs at all. The
        // real channel browse opens on a Home tab with content. Only the five tabs in TABS exist
        // here, so any other tab's params get a 400.
        if (params == null) {
            return answer;
        }
        String tab = null;
        for (int i = 0; i < TABS.length; i++) {
            if (TAB_PARAMS[i].equals(params.replace("%3D", "="))) {
                tab = TABS[i];
            }
        }
        if (tab == null) {
            throw new Fail(400, "Unknown channel tab params");
        }
        final List<Object> tabs = new ArrayList<>();
        for (final String name : TABS) {
            final List<Object> items = name.equals(tab)
                    ? page(tabItems(c, tab), 0, CHANNEL_PAGE, "channel", c.id + "\n" + tab) : null;
            tabs.add(o("tabRenderer", o("selected", name.equals(tab), "content", items == null
                    ? null : name.equals("playlists") || name.equals("channels")
                    ? o("sectionListRenderer", o("contents", a(section(a(o("gridRenderer",
                            o("items", items)))))))
                    : o("richGridRenderer", o("contents", items)))));
        }
        answer.put("contents", o("twoColumnBrowseResultsRenderer", o("tabs", tabs)));
        return answer;
    }

    private List<Object> tabItems(final Channel c, final String tab) {
        final List<Object> items = new ArrayList<>();
        switch (tab) {
            case "videos":
            case "live":
                Data.uploads(c, tab.equals("live") ? "L" : "V").forEach(v -> items.add(richVideo(v)));
                break;
            case "shorts":
                Data.uploads(c, "S").forEach(v -> items.add(o("richItemRenderer",
                        o("content", reel(v)))));
                break;
            case "channels":
                Data.CHANNELS.stream().filter(other -> other != c)
                        .forEach(other -> items.add(channelItem(other, "gridChannelRenderer")));
                break;
            default:
                Data.PLAYLISTS.stream().filter(p -> p.channel == c).forEach(p -> items.add(
                        o("gridPlaylistRenderer", o("playlistId", p.id, "title", runs(p.title),
                                "thumbnail", o("thumbnails", thumbs(p.videoIds.get(0))),
                                "videoCountText", runs(count(p.videoIds.size(), "video"))))));
        }
        return items;
    }

    // ---- Trending, search ----

    private List<Object> trendingNow() {
        final List<Object> items = new ArrayList<>();
        // Trending here is every regular video sorted by total views alone. The real chart is not
        // a plain all-time view sort.
        videos("V").stream().sorted(Comparator.comparingLong(v -> -v.views))
                .forEach(v -> items.add(o("videoRenderer", video(v, true))));
        return items;
    }

    /** Tab 0 ("Now", paged) without params; else the params' category in its tab (1 if unknown). */
    private Map<String, Object> trending(final String params) {
        int index = 0;
        if (params != null) {
            index = 1;
            for (int i = 1; i < Data.TRENDING_PARAMS.length; i++) {
                if (Data.TRENDING_PARAMS[i].equals(params)) {
                    index = i;
                }
            }
        }
        final List<Object> sections = new ArrayList<>();
        if (index == 0) {
            final List<Object> all = trendingNow();
            sections.add(shelf(slice(all, 0, PAGE)));
            final Map<String, Object> next = more(all, 0, PAGE, "trending", "");
            if (next != null) {
                sections.add(next);
            }
        } else {
            final String category = Data.TRENDING_TABS[index];
            final List<Object> items = new ArrayList<>();
            videos("VL").stream().filter(v -> category.equals(v.channel.category))
                    .sorted(Comparator.comparingLong(v -> -v.views))
                    .forEach(v -> items.add(o("videoRenderer", video(v, true))));
            sections.add(shelf(items));
        }
        final List<Object> tabs = new ArrayList<>();
        for (int i = 0; i < Data.TRENDING_TABS.length; i++) {
            tabs.add(o("tabRenderer", o("selected", i == index,
                    "content", i == index ? o("sectionListRenderer", o("contents", sections))
                            : null)));
        }
        return o("header", o("pageHeaderRenderer", o("pageTitle", "Trending")),
                "contents", o("twoColumnBrowseResultsRenderer", o("tabs", tabs)));
    }

    private static Map<String, Object> shelf(final List<Object> items) {
        return section(a(o("shelfRenderer", o("content",
                o("expandedShelfContentsRenderer", o("items", items))))));
    }

    private Map<String, Object> search(final Map<?, ?> body) {
        final String continuation = str(body, "continuation");
        final String query;
        final String params;
        final int offset;
        if (continuation != null) {
            final String[] t = untoken(continuation);
            if (!t[0].equals("search")) {
                throw new Fail(400, "Not a search continuation");
            }
            offset = Integer.parseInt(t[1]);
            params = t[2].substring(0, t[2].indexOf('\n'));
            query = t[2].substring(t[2].indexOf('\n') + 1);
        } else {
            query = str(body, "query");
            params = str(body, "params") == null ? "" : str(body, "params").replace("%3D", "=");
            offset = 0;
            if (query == null) {
                throw new Fail(400, "Missing query");
            }
        }
        final List<Object> results = results(query, params);
        final List<Object> items = a(section(slice(results, offset, PAGE)));
        final Map<String, Object> next = more(results, offset, PAGE, "search",
                params + "\n" + query);
        if (next != null) {
            items.add(next);
        }
        return continuation != null
                ? o("onResponseReceivedCommands", a(o("appendContinuationItemsAction",
                        o("continuationItems", items))))
                : o("contents", o("twoColumnSearchResultsRenderer", o("primaryContents",
                        o("sectionListRenderer", o("contents", items)))));
    }

    private static boolean matches(final String query, final String text) {
        final String haystack = text.toLowerCase(Locale.ROOT);
        // Every word must appear as a plain substring of the text. Unlike real search, there is no
        // ranking, stemming or typo tolerance. Results keep data-set order: channels, then videos,
        // then playlists.
        final String[] words = query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+");
        boolean any = false;
        for (final String word : words) {
            if (!word.isEmpty()) {
                any = true;
                if (!haystack.contains(word)) {
                    return false;
                }
            }
        }
        return any;
    }

    /** Channels, then videos, then playlists matching every word; params "EgIQA{Q,g,w}==" filter. */
    private List<Object> results(final String query, final String params) {
        final List<Object> items = new ArrayList<>();
        // Only the three filter values tested below narrow the results. Any other params,
        // including the real service's other search filters, give all three kinds unfiltered.
        final boolean all = !params.matches("EgIQA[Qgw]==");
        if (all || params.equals("EgIQAg==")) {
            Data.CHANNELS.stream().filter(c -> matches(query, c.name + " " + c.description))
                    .forEach(c -> items.add(channelItem(c, "channelRenderer")));
        }
        if (all || params.equals("EgIQAQ==")) {
            Data.VIDEOS.values().stream().filter(v -> matches(query, v.title + " " + v.channel.name))
                    .forEach(v -> items.add(o("videoRenderer", video(v, true))));
        }
        if (all || params.equals("EgIQAw==")) {
            Data.PLAYLISTS.stream().filter(p -> matches(query, p.title + " " + p.channel.name))
                    .forEach(p -> items.add(o("playlistRenderer", o("playlistId", p.id,
                            "title", text(p.title), "thumbnails",
                            a(o("thumbnails", thumbs(p.videoIds.get(0)))),
                            "shortBylineText", byline(p.channel),
                            "videoCount", String.valueOf(p.videoIds.size())))));
        }
        return items;
    }

    /** Completions: titles and channel names that contain the query at a word start. */
    static List<String> suggestions(final String query) {
        // At most ten suggestions come back, lowercased, in data-set order, and only from channel
        // names and video titles. The real service ranks its suggestions and offers searches
        // beyond titles and names.
        final String q = query.trim().toLowerCase(Locale.ROOT);
        final List<String> out = new ArrayList<>();
        if (q.isEmpty()) {
            return out;
        }
        final List<String> names = new ArrayList<>();
        Data.CHANNELS.forEach(c -> names.add(c.name));
        Data.VIDEOS.values().forEach(v -> names.add(v.title));
        for (final String name : names) {
            final String lower = name.toLowerCase(Locale.ROOT);
            if ((lower.startsWith(q) || lower.contains(" " + q)) && out.size() < 10
                    && !out.contains(lower)) {
                out.add(lower);
            }
        }
        return out;
    }

    // ---- Watch page, comments, player ----

    private long likeCount(final Video v) {
        return Data.likes(v) + accounts.values().stream()
                .filter(a -> "LIKE".equals(a.ratings.get(v.id))).count();
    }

    private Map<String, Object> next(final Map<?, ?> body) {
        final String continuation = str(body, "continuation");
        if (continuation != null) {
            return comments(untoken(continuation));
        }
        final Video v = videoOf(str(body, "videoId"));
        // The watch answer holds only the like button's accessibility text, the owner avatar, the
        // comment section and the related list. The real watch answer also carries the title, view
        // count, description and more in these renderers.
        final List<Object> contents = a(
                o("videoPrimaryInfoRenderer", o("videoActions", o("menuRenderer", o(
                        "topLevelButtons", a(o("segmentedLikeDislikeButtonViewModel", o(
                                "likeButtonViewModel", o("likeButtonViewModel", o(
                                        "toggleButtonViewModel", o("toggleButtonViewModel", o(
                                                "defaultButtonViewModel", o("buttonViewModel", o(
                                                        "accessibilityText",
                                                        "like this video along with "
                                                                + Data.full(likeCount(v))
                                                                + " other people"))))))))))))),
                o("videoSecondaryInfoRenderer", o("owner", o("videoOwnerRenderer",
                        o("thumbnail", o("thumbnails", avatars(v.channel.id)))))));
        if (v.commentsOn()) {
            contents.add(o("itemSectionRenderer", o("sectionIdentifier", "comment-item-section",
                    "contents", a(cont(token("comments", 0, v.id + "\ntop"))))));
        }
        final List<Object> related = new ArrayList<>();
        // Related videos are picked by a fixed rule: same channel first, then most views, ten at
        // most. No recommendation logic is involved as on the real service.
        videos("VL").stream().filter(other -> other != v)
                .sorted(Comparator.comparing((Video other) -> other.channel != v.channel)
                        .thenComparingLong(other -> -other.views))
                .limit(10).forEach(other -> related.add(o("compactVideoRenderer",
                        video(other, false))));
        return o("contents", o("twoColumnWatchNextResults", o(
                "results", o("results", o("contents", contents)),
                "secondaryResults", o("secondaryResults", o("results", related)))));
    }

    /**
     * A computed comment: {author, text, likes, age in hours, reply count}; a reply (maxAge > 0)
     * is younger than its comment.
     */
    private static Object[] comment(final String seedText, final long maxAge) {
        final int seed = Data.hash(seedText);
        final boolean reply = maxAge > 0;
        return new Object[]{Data.AUTHORS[seed % Data.AUTHORS.length],
            reply ? Data.REPLIES[seed / 8 % Data.REPLIES.length]
                    : Data.COMMENTS[seed / 8 % Data.COMMENTS.length],
            seed % 7 == 0 ? 0L : (long) (seed % (reply ? 60 : 5000)),
            seed / 7 % (reply ? maxAge : 3000), seed / 96 % 4};
    }

    /** The video's comment threads in posting order; the first always has seven replies. */
    private static List<Object[]> threads(final Video v) {
        // Threads and replies are generated from hashes of the video id, so every caller sees the
        // same ones. No endpoint here posts, edits or rates comments.
        final List<Object[]> threads = new ArrayList<>();
        final int n = v.commentsOn() ? 3 + Data.hash(v.id) % 22 : 0;
        for (int i = 0; i < n; i++) {
            final Object[] c = comment(v.id + "#" + i, 0);
            if (i == 0) {
                c[4] = 7;
            }
            threads.add(c);
        }
        return threads;
    }

    private Map<String, Object> commentRenderer(final Object[] c) {
        final long likes = (Long) c[2];
        return o("authorText", text((String) c[0]),
                "authorThumbnail", o("thumbnails", avatars("u" + Integer.toHexString(
                        Data.hash((String) c[0])))),
                "contentText", runs((String) c[1]),
                "publishedTimeText", runs(Data.ago((Long) c[3])),
                "voteCount", likes > 0 ? text(Data.compact(likes)) : null);
    }

    private Map<String, Object> comments(final String[] t) {
        final int offset = Integer.parseInt(t[1]);
        final String[] arg = t[2].split("\n");
        final Video v = videoOf(arg[0]);
        final List<Object[]> threads = threads(v);
        final List<Object> all = new ArrayList<>();
        final List<Object> items;
        final String kind;
        if (t[0].equals("replies")) {
            final int index = Integer.parseInt(arg[1]);
            final Object[] parent = threads.get(index);
            for (int j = 0; j < (Integer) parent[4]; j++) {
                all.add(o("commentRenderer", commentRenderer(comment(v.id + "#" + index + "#" + j,
                        1 + (Long) parent[3]))));
            }
            items = page(all, offset, Data.REPLY_PAGE, "replies", t[2]);
            kind = "appendContinuationItemsAction";
        } else if (t[0].equals("comments")) {
            final List<Integer> order = new ArrayList<>();
            for (int i = 0; i < threads.size(); i++) {
                order.add(i);
            }
            final Comparator<Integer> newest = Comparator.comparingLong(i -> (Long) threads.get(i)[3]);
            final Comparator<Integer> top = Comparator.comparingLong(i -> -(Long) threads.get(i)[2]);
            order.sort(arg[1].equals("new") ? newest : top);
            int total = threads.size();
            for (final int i : order) {
                final Object[] c = threads.get(i);
                total += (Integer) c[4];
                all.add(o("commentThreadRenderer", o("comment", o("commentRenderer",
                        commentRenderer(c)), "replies", (Integer) c[4] == 0 ? null
                        : o("commentRepliesRenderer", o("contents",
                                a(cont(token("replies", 0, v.id + "\n" + i))))))));
            }
            items = page(all, offset, Data.COMMENT_PAGE, "comments", t[2]);
            if (offset == 0) {
                items.add(0, o("commentsHeaderRenderer", o("countText",
                        runs(Data.full(total), " Comments"), "sortMenu",
                        o("sortFilterSubMenuRenderer", o("subMenuItems", a(
                                sortItem("Top comments", v, "top"),
                                sortItem("Newest first", v, "new")))))));
            }
            kind = offset == 0 ? "reloadContinuationItemsCommand" : "appendContinuationItemsAction";
        } else {
            throw new Fail(400, "Not a next continuation");
        }
        return o("onResponseReceivedEndpoints", a(o(kind, o("continuationItems", items))));
    }

    private static Map<String, Object> sortItem(final String title, final Video v,
                                                final String sort) {
        return o("title", title, "serviceEndpoint", o("clickTrackingParams", "sort-" + sort,
                "continuationCommand", o("token", token("comments", 0, v.id + "\n" + sort))));
    }

    private Map<String, Object> player(final Map<?, ?> body, final Account account) {
        final String id = str(body, "videoId");
        if (id == null) {
            throw new Fail(400, "Missing videoId");
        }
        final Video v = Data.VIDEOS.get(id);
        if (v == null) {
            return o("playabilityStatus", o("status", "ERROR", "reason", "Video unavailable"));
        }
        // The clip URLs name the viewer: fetching the media, not this call, marks a view.
        final String media = base + "/videoplayback?id=" + id + (account == null ? ""
                : "&viewer=" + Account.sapisid(account.email)) + "&itag=";
        final String uploaded = OffsetDateTime.ofInstant(java.time.Instant.ofEpochMilli(start),
                ZoneOffset.UTC).minusHours(v.ageHours).truncatedTo(ChronoUnit.SECONDS)
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        // Only two formats are offered, one muxed and one audio-only, and both URLs fetch the same
        // clip. The answer also lacks the playbackTracking URLs the real player answer uses for
        // watch-time reporting.
        return o("playabilityStatus", o("status", "OK"),
                "videoDetails", o("title", v.title, "lengthSeconds", String.valueOf(v.seconds),
                        "channelId", v.channel.id, "shortDescription", v.description,
                        "thumbnail", o("thumbnails", thumbs(v.id)),
                        "viewCount", String.valueOf(v.views), "author", v.channel.name,
                        "isLive", v.isLive()),
                "microformat", o("playerMicroformatRenderer", o("uploadDate", uploaded)),
                "streamingData", o("formats", a(o("url", media + "18",
                                "mimeType", "video/mp4; codecs=\"avc1.42001E, mp4a.40.2\"",
                                "qualityLabel", "360p")),
                        "adaptiveFormats", a(o("url", media + "140",
                                "mimeType", "audio/mp4; codecs=\"mp4a.40.2\"",
                                "averageBitrate", 128000))));
    }

    // ---- Shorts ----

    private Map<String, Object> reelItemWatch(final Map<?, ?> body, final Account account) {
        if (Json.at(body, "playerRequest") == null) {
            final Video first = videos("S").get(0);
            return o("replacementEndpoint", o("clickTrackingParams", "reel-" + first.id,
                    "reelWatchEndpoint", o("videoId", first.id, "playerParams", PLAYER_PARAMS)),
                    "sequenceContinuation", token("reels", 0, ""));
        }
        final Video v = videoOf(str(body, "playerRequest.videoId"));
        return o("overlay", o("reelPlayerOverlayRenderer", o(
                "likeButton", o("likeButtonRenderer", o("likeStatus", account == null
                                ? "INDIFFERENT" : account.ratings.getOrDefault(v.id, "INDIFFERENT"),
                        "likeCountText", text(Data.compact(likeCount(v))))),
                "reelPlayerHeaderSupportedRenderers", o("reelPlayerHeaderRenderer", o(
                        "channelTitleText", runs(v.channel.name),
                        "reelTitleText", runs(v.title))))));
    }

    /** Endless: the shorts after the seed (or from the first without one), four at a time. */
    private Map<String, Object> reelSequence(final Map<?, ?> body) {
        final String[] t = parseToken(str(body, "sequenceParams"));
        final boolean ours = t != null && t[0].equals("reels");
        final int offset = ours ? Integer.parseInt(t[1]) : 0;
        final String seed = ours ? t[2] : "";
        final List<Video> shorts = videos("S");
        int from = 0;
        for (int i = 0; i < shorts.size(); i++) {
            if (shorts.get(i).id.equals(seed)) {
                from = i + 1;
            }
        }
        final List<Object> entries = new ArrayList<>();
        for (int k = 0; k < 4; k++) {
            entries.add(o("command", o("reelWatchEndpoint", o("videoId",
                    shorts.get((from + offset + k) % shorts.size()).id,
                    "playerParams", PLAYER_PARAMS))));
        }
        return o("responseContext", responseContext(body), "entries", entries,
                "continuationEndpoint", o("clickTrackingParams", "reel-sequence",
                        "continuationCommand", o("token", token("reels", offset + 4, seed))));
    }

    // ---- Account calls ----

    private Map<String, Object> accountMenu(final Account account) {
        return o("actions", a(o("openPopupAction", o("popup", o("multiPageMenuRenderer", o(
                "header", o("activeAccountHeaderRenderer", o(
                        "accountName", text(account.name), "email", text(account.email),
                        "accountPhoto", o("thumbnails", a(img("avatar",
                                "a" + Integer.toHexString(Data.hash(account.email)), 88, 88)))))))))));
    }

    private Map<String, Object> guide(final Account account) {
        final List<Object> entries = new ArrayList<>();
        for (final String id : account.subscriptions) {
            final Channel c = Data.channel(id);
            entries.add(o("guideEntryRenderer", o(
                    "navigationEndpoint", browseEndpoint(c.id),
                    "formattedTitle", text(c.name),
                    "thumbnail", o("thumbnails", a(img("avatar", c.id, 88, 88))),
                    "badges", o("liveBroadcasting", !Data.uploads(c, "L").isEmpty()))));
        }
        // The first guide section is sent empty, so only the subscriptions section has entries.
        // The real guide fills its first section with entries such as Home and Subscriptions.
        return o("items", a(o("guideSectionRenderer", o()),
                o("guideSubscriptionsSectionRenderer", o("items", entries))));
    }

    private Map<String, Object> subscribe(final Map<?, ?> body, final Account account,
                                          final boolean subscribe) {
        final List<?> ids = list(body, "channelIds");
        if (ids.isEmpty()) {
            throw new Fail(400, "Missing channelIds");
        }
        for (final Object id : ids) {
            if (!(id instanceof String) || Data.channel((String) id) == null) {
                throw new Fail(400, "Unknown channel " + id);
            }
        }
        for (final Object id : ids) {
            if (subscribe) {
                account.subscriptions.add((String) id);
            } else {
                account.subscriptions.remove(id);
            }
        }
        return o();
    }

    /** like/like, like/dislike, like/removelike on a video, or save/unsave a playlist. */
    private Map<String, Object> rate(final Map<?, ?> body, final Account account,
                                     final String action) {
        final String videoId = str(body, "target.videoId");
        final String playlistId = str(body, "target.playlistId");
        if (videoId != null) {
            videoOf(videoId);
            account.ratings.remove(videoId);
            if (!action.equals("removelike")) {
                account.ratings.put(videoId, action.equals("like") ? "LIKE" : "DISLIKE");
            }
        } else if (playlistId != null && !action.equals("dislike")) {
            final View view = view(playlistId, account);
            if (view.saved == null || view.editable) {
                throw new Fail(400, "Cannot save " + playlistId);
            } else if (action.equals("like")) {
                account.saved.add(view.id);
            } else {
                account.saved.remove(view.id);
            }
        } else {
            throw new Fail(400, "Missing target");
        }
        return o();
    }

    private Map<String, Object> addToPlaylistOptions(final Map<?, ?> body, final Account account) {
        final List<?> ids = list(body, "videoIds");
        final Video v = videoOf(ids.isEmpty() ? null : String.valueOf(ids.get(0)));
        final List<Object> options = new ArrayList<>();
        final List<String> lists = new ArrayList<>(List.of("WL"));
        account.playlists.forEach(own -> lists.add(own.id));
        for (final String id : lists) {
            final View view = view(id, account);
            final boolean contains = view.entries.stream().anyMatch(e -> e[1].equals(v.id));
            options.add(o("playlistAddToOptionRenderer", o("playlistId", id,
                    "title", text(view.title), "containsSelectedVideos", contains ? "ALL" : "NONE",
                    "addToPlaylistServiceEndpoint", edit(id, "ACTION_ADD_VIDEO", "addedVideoId", v),
                    "removeFromPlaylistServiceEndpoint",
                    edit(id, "ACTION_REMOVE_VIDEO_BY_VIDEO_ID", "removedVideoId", v))));
        }
        return o("contents", a(o("addToPlaylistRenderer", o("playlists", options))));
    }

    private static Map<String, Object> edit(final String playlistId, final String action,
                                            final String key, final Video v) {
        return o("playlistEditEndpoint", o("playlistId", playlistId,
                "actions", a(o("action", action, key, v.id))));
    }

    private Map<String, Object> createPlaylist(final Map<?, ?> body, final Account account) {
        final String title = str(body, "title");
        final String privacy = str(body, "privacyStatus") == null ? "PRIVATE"
                : str(body, "privacyStatus");
        if (title == null || title.isBlank() || !privacy.matches("PRIVATE|PUBLIC|UNLISTED")) {
            throw new Fail(400, "Missing title or bad privacyStatus");
        }
        final Own own = new Own(account.nextPlaylistId(), account, title.trim(), privacy);
        for (final Object id : list(body, "videoIds")) {
            own.entries.add(new String[]{account.nextSetVideoId(), videoOf((String) id).id});
        }
        account.playlists.add(0, own);
        return o("actions", a(o("openPopupAction", o("popup", o("notificationActionRenderer",
                o("responseText", runs("Saved to ", own.title)))))));
    }

    private Map<String, Object> editPlaylist(final Map<?, ?> body, final Account account) {
        final String id = listId(str(body, "playlistId"));
        final List<?> actions = list(body, "actions");
        final Own own = id.equals("WL") || id.equals("LL") ? null : own(account, id);
        final List<String[]> entries = own != null ? own.entries
                : id.equals("WL") ? account.watchLater : null;
        if (actions.isEmpty()) {
            throw new Fail(400, "Missing actions");
        }
        for (final Object action : actions) {
            final String kind = String.valueOf(Json.at(action, "action"));
            final String setVideoId = str(action, "setVideoId");
            if (kind.equals("ACTION_ADD_VIDEO")) {
                final Video v = videoOf(str(action, "addedVideoId"));
                if (entries == null) {
                    account.ratings.remove(v.id);
                    account.ratings.put(v.id, "LIKE");
                } else if (entries.stream().noneMatch(e -> e[1].equals(v.id))) {
                    entries.add(new String[]{account.nextSetVideoId(), v.id});
                }
            } else if (kind.equals("ACTION_REMOVE_VIDEO_BY_VIDEO_ID") && entries != null) {
                final Video v = videoOf(str(action, "removedVideoId"));
                if (!entries.removeIf(e -> e[1].equals(v.id))) {
                    throw new Fail(400, "Not in the playlist: " + v.id);
                }
            } else if (kind.equals("ACTION_REMOVE_VIDEO") && setVideoId != null) {
                final boolean removed = entries == null
                        ? setVideoId.startsWith("LL")
                                && account.ratings.remove(setVideoId.substring(2)) != null
                        : entries.removeIf(e -> e[0].equals(setVideoId));
                if (!removed) {
                    throw new Fail(400, "No entry " + setVideoId);
                }
            } else if (kind.equals("ACTION_SET_PLAYLIST_NAME") && own != null
                    && str(action, "playlistName") != null
                    && !str(action, "playlistName").isBlank()) {
                own.title = str(action, "playlistName").trim();
            } else {
                throw new Fail(400, "Bad action " + kind);
            }
        }
        return o();
    }

    private Map<String, Object> clearHistory(final Map<?, ?> body, final Account account) {
        final List<?> tokens = list(body, "feedbackTokens");
        if (tokens.isEmpty()) {
            throw new Fail(400, "Missing feedbackTokens");
        }
        for (final Object token : tokens) {
            // Any call whose tokens all match (null tokens are skipped) clears the whole history.
            // The real feedback endpoint also takes other feedback, such as removing one entry;
            // such tokens fail here as unknown.
            if (token != null && !token.equals(account.clearHistoryToken())) {
                throw new Fail(400, "Unknown feedback token");
            }
        }
        account.history.clear();
        return o();
    }
}
