// Part of the stand-in server for the video service's web API (used by tests and the start command).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The data set: channels, videos (regular, live, shorts), public playlists and comment pools. */
final class Data {
    /** Videos per list page; comments and replies have their own sizes. */
    static final int PAGE = 8;
    static final int COMMENT_PAGE = 10;
    static final int REPLY_PAGE = 5;

    static final class Channel {
        final String id;
        final String name;
        final long subscribers;
        final String category;
        final boolean verified;
        final String description;

        Channel(final String key, final String name, final long subscribers, final String category,
                final boolean verified, final String description) {
            this.id = ("UC" + key + "StandIn000000000000000").substring(0, 24);
            this.name = name;
            this.subscribers = subscribers;
            this.category = category;
            this.verified = verified;
            this.description = description;
        }
    }

    static final class Video {
        final String id;
        final Channel channel;
        final String title;
        final int seconds;
        /** Views, or viewers watching now for a live stream. */
        final long views;
        final long ageHours;
        final char kind;
        final String description;

        Video(final String row, final char kind) {
            final String[] f = row.split("\\|");
            this.id = f[0];
            this.channel = CHANNELS.get(Integer.parseInt(f[1]));
            this.title = f[2];
            this.seconds = Integer.parseInt(f[3]);
            this.views = Long.parseLong(f[4]);
            this.ageHours = Long.parseLong(f[5]);
            this.kind = kind;
            this.description = f.length > 6 ? f[6] : title + ". " + channel.description;
            if (!id.matches("[0-9A-Za-z_-]{11}")) {
                throw new IllegalStateException("Bad video id " + id);
            }
        }

        boolean isLive() {
            return kind == 'L';
        }

        boolean isShort() {
            return kind == 'S';
        }

        /** Comments are off for live streams and for one trailer. */
        boolean commentsOn() {
            return !isLive() && !id.equals("cpDocume004");
        }
    }

    static final class Playlist {
        final String id;
        final Channel channel;
        final String title;
        final List<String> videoIds = new ArrayList<>();

        Playlist(final String key, final Channel channel, final String title,
                 final String videoIds) {
            this.id = ("PL" + key + "StandIn0000000000000000000000000").substring(0, 34);
            this.channel = channel;
            this.title = title;
            this.videoIds.addAll(List.of(videoIds.split(",")));
        }
    }

    static final List<Channel> CHANNELS = List.of(
            new Channel("NatureTrails", "Nature Trails", 1_240_000, null, false,
                    "Slow walks and wild places, filmed on foot."),
            new Channel("PixelKitchen", "Pixel Kitchen", 865_000, null, false,
                    "Home cooking with few ingredients and no fuss."),
            new Channel("RetroArcade", "Retro Arcade", 412_000, "gaming", false,
                    "Old games, new records and cabinet repairs."),
            new Channel("SoundStudio", "Sound Studio", 2_310_000, "music", true,
                    "Live sessions, covers and music you can work to."),
            new Channel("CinemaPreview", "Cinema Preview", 5_020_000, "trailers", true,
                    "Trailers and teasers of the films to come."),
            new Channel("DailyScience", "Daily Science", 3_480_000, null, true,
                    "Big questions answered in a few minutes."));

    /** Every video, live stream and short by id, in data-set order. */
    static final Map<String, Video> VIDEOS = new LinkedHashMap<>();

    static {
        final String[] regular = {
            "ntForest001|0|Walking Through an Old Forest|754|1254300|30|A quiet morning walk among ancient trees.",
            "ntRivers002|0|Following a Mountain River to the Sea|1322|845120|200|From the glacier to the coast in one film.",
            "ntBirdss003|0|Morning Birdsong in the Wetlands|541|230450|700",
            "ntDesert004|0|One Day in the Desert|963|3120000|1500|Sunrise to starlight among the dunes.",
            "ntAlpine005|0|Alpine Lakes at Sunrise|488|96540|3000",
            "pkBreads001|1|Crusty Bread With Four Ingredients|612|520300|20|Flour, water, salt and yeast: that is all.",
            "pkPastas002|1|Fresh Pasta Without a Machine|845|1830000|150|Rolling pin, knife and patience.",
            "pkCurrys003|1|Weeknight Vegetable Curry|701|402210|500",
            "pkCookie004|1|The Chewiest Cookies We Have Made|433|2450000|1200|Brown butter makes the difference.",
            "pkSoupss005|1|Five Soups for Cold Evenings|1104|77120|4000",
            "raSpeedr001|2|Speedrunning a Classic Platformer|1835|4120000|10|Every trick of the route, frame by frame.",
            "raPuzzle002|2|Top Ten Puzzle Games of the Nineties|1250|910230|100",
            "raRepair003|2|Repairing a Broken Arcade Cabinet|2210|650400|400|New monitor, old joystick, a lot of solder.",
            "raChipsx004|2|How Eight-Bit Sound Chips Work|980|310980|900",
            "raHiscor005|2|Chasing the High Score|725|128700|2600",
            "ssPiano0001|3|Rainy Day Piano Session|3600|2980000|40|An hour of calm piano for reading or work.",
            "ssGuitar002|3|Acoustic Guitar Covers Live|1980|740500|250",
            "ssSynthw003|3|Building a Song With One Synth|1420|380100|600|One synthesizer, one evening, one song.",
            "ssJazzzz004|3|Late Night Jazz Trio|2705|1520000|1800",
            "cpStarsh001|4|Starship Horizon Official Trailer|148|5230000|5|The crew of the Horizon goes further than anyone.",
            "cpMyster002|4|The Lighthouse Mystery Teaser|95|1340000|80",
            "cpAnimat003|4|Paper Planes Animated Trailer|132|870600|300",
            "cpDocume004|4|Ocean Deep Documentary Trailer|155|420300|1000",
            "dsBlackh001|5|What Happens Inside a Black Hole|1135|6540000|60|Gravity, time and light at the edge.",
            "dsVolcan002|5|Why Volcanoes Erupt|820|1210000|350",
            "dsMagnet003|5|Magnets Explained Simply|640|560700|800",
            "dsClouds004|5|How Clouds Float|515|240100|2000|Why tonnes of water stay up in the sky.",
        };
        final String[] live = {
            "raLiveSt001|2|Retro Arcade Live: Marathon Night|0|1520|2",
            "ssLiveRa002|3|Lo-fi Radio, Always On|0|8230|700",
            "dsLiveSk003|5|Night Sky Live From the Observatory|0|640|1",
        };
        final String[] shorts = {
            "ntShortA001|0|A Fox in the Snow|24|3400000|48",
            "ntShortB002|0|Waterfall in Ten Seconds|15|980000|300",
            "pkShortA001|1|The Egg Trick You Need|31|5600000|90",
            "pkShortB002|1|Knife Skills in 30 Seconds|30|2100000|600",
            "raShortA001|2|Perfect Jump Timing|18|760000|150",
            "ssShortA001|3|One Chord, Five Moods|42|1250000|20",
            "cpShortA001|4|Behind the Scenes: Starship Horizon|55|3100000|8",
            "dsShortA001|5|Static Electricity Trick|27|4400000|250",
        };
        for (final String row : regular) {
            put(new Video(row, 'V'));
        }
        for (final String row : live) {
            put(new Video(row, 'L'));
        }
        for (final String row : shorts) {
            put(new Video(row, 'S'));
        }
    }

    static final List<Playlist> PLAYLISTS = List.of(
            new Playlist("NatureFavourites", CHANNELS.get(0), "Nature Trails Favourites",
                    "ntForest001,ntRivers002,ntDesert004,ntAlpine005,ntBirdss003"),
            new Playlist("KitchenBasics", CHANNELS.get(1), "Kitchen Basics",
                    "pkBreads001,pkPastas002,pkCookie004,pkCurrys003"),
            new Playlist("ScienceAndNature", CHANNELS.get(5), "Science and Nature Mix",
                    "dsBlackh001,ntForest001,dsVolcan002,ntRivers002,dsMagnet003,ntDesert004,"
                            + "dsClouds004,ntAlpine005,ntBirdss003,dsShortA001"));

    static final String[] AUTHORS = {"Ava Green", "Noah Park", "Mia Lopez", "Liam Chen",
        "Zoe Adams", "Ethan Brooks", "Lily Moore", "Omar Haddad"};
    static final String[] COMMENTS = {"This made my day!", "I watched this three times already.",
        "Great explanation, thank you.", "The middle part is my favourite.",
        "More videos like this please!", "Really calming to watch.",
        "I learned something new today.", "Beautiful work as always.",
        "Can you do a follow-up on this?", "The quality keeps getting better.",
        "First time here and already subscribed.", "Saving this for later."};
    static final String[] REPLIES = {"Agreed!", "Same here.", "Thanks for pointing that out.",
        "Totally.", "Exactly what I thought."};

    /** Trending tabs in answer order ("now" is every category); explore picks 1 to 3 by params. */
    static final String[] TRENDING_TABS = {"now", "music", "gaming", "trailers"};
    static final String[] TRENDING_PARAMS = {null, "4gINGgt5dG1hX2NoYXJ0cw",
        "4gIcGhpnYW1pbmdfY29ycHVzX21vc3RfcG9wdWxhcg", "4gIKGgh0cmFpbGVycw"};

    private Data() {
    }

    private static void put(final Video video) {
        if (VIDEOS.put(video.id, video) != null) {
            throw new IllegalStateException("Duplicate video id " + video.id);
        }
    }

    static Channel channel(final String id) {
        for (final Channel channel : CHANNELS) {
            if (channel.id.equals(id)) {
                return channel;
            }
        }
        return null;
    }

    static Playlist playlist(final String id) {
        for (final Playlist playlist : PLAYLISTS) {
            if (playlist.id.equals(id)) {
                return playlist;
            }
        }
        return null;
    }

    /** The channel's videos of the given kinds, newest first. */
    static List<Video> uploads(final Channel channel, final String kinds) {
        final List<Video> list = new ArrayList<>();
        for (final Video video : VIDEOS.values()) {
            if (video.channel == channel && kinds.indexOf(video.kind) >= 0) {
                list.add(video);
            }
        }
        list.sort((x, y) -> Long.compare(x.ageHours, y.ageHours));
        return list;
    }

    /** A stable non-negative number from a text, for colours and computed details. */
    static int hash(final String text) {
        return text.hashCode() & 0x7fffffff;
    }

    /**
     * Likes and dislikes here come from the view count plus a hash of the id, not from counted
     * ratings. For example, 1,254,300 views gives 41,810 likes plus a value from 0 to 96.
     */
    static long likes(final Video video) {
        return video.views / 30 + hash(video.id) % 97;
    }

    static long dislikes(final Video video) {
        return video.views / 700 + hash(video.id) % 13;
    }

    /** "1,234,567". */
    static String full(final long number) {
        return String.format(Locale.US, "%,d", number);
    }

    /** "1.2M", "12K", "999". */
    static String compact(final long number) {
        if (number < 1000) {
            return String.valueOf(number);
        }
        final String[] units = {"K", "M", "B"};
        double value = number;
        int unit = -1;
        while (value >= 1000 && unit < 2) {
            value /= 1000;
            unit++;
        }
        final String text = value < 10 ? String.format(Locale.US, "%.1f", value)
                : String.valueOf((long) value);
        return text.replace(".0", "") + units[unit];
    }

    /** "3 days ago" for an age in hours (minutes below one hour). */
    static String ago(final long hours) {
        final long[] sizes = {24L * 365, 24L * 30, 24L * 7, 24, 1};
        final String[] names = {"year", "month", "week", "day", "hour"};
        for (int i = 0; i < sizes.length; i++) {
            if (hours >= sizes[i]) {
                final long n = hours / sizes[i];
                return n + " " + names[i] + (n == 1 ? "" : "s") + " ago";
            }
        }
        // Every age under one hour shows the fixed "30 minutes ago", whereas the real service
        // states the actual number of minutes.
        return "30 minutes ago";
    }

    /** "4:13" or "1:00:00". */
    static String length(final int seconds) {
        return seconds >= 3600
                ? String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
