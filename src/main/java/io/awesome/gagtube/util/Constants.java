/*
 * Holds the app's shared string keys, YouTube and service base URLs, and a lazily created
 * singleton that owns one OkHttpClient. Callers get builders derived from that client, so clients
 * they build share its connection pool and dispatcher while keeping their own settings.
 */
package io.awesome.gagtube.util;

import okhttp3.OkHttpClient;

import org.schabi.newpipe.extractor.ServiceList;

public class Constants {
    public static final String KEY_THUMBNAIL_URL = "key_thumbnail_url";
    public static final String KEY_STREAM_INFO = "key_stream_info";
    public static final String ENABLE_YODO1_ADS = "enable_yodo1_ads";
    public static final String ENABLE_CAS_AI_ADS = "enable_cas_ai_ads";
    public static final String AD_INITIALIZATION_DELAY = "ads_initialization_delay";
    public static final String ADMOB_NATIVE_AD_ID = "admob_native_ad_id";
    public static final String CHANNEL_BASE_URL = "https://www.youtube.com/channel/";
    public static final String VIDEO_BASE_URL = "https://www.youtube.com/watch?v=";
    public static final String BASE_URL = "https://www.youtube.com/";
    public static final String KEY_URL = "key_url";
    public static final String KEY_PLAYLISTINFO_MODEL = "key_playlistinfo_model";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_SERVICE_ID = "key_service_id";
    public static final String KEY_CONTENT_CHANGE = "key_content_change";
    public static final String KEY_THEME_CHANGE = "key_theme_change";
    public static final String KEY_LINK_TYPE = "key_link_type";
    public static final String KEY_SEARCH_STRING = "key_search_string";
    public static final String KEY_OPEN_SEARCH = "key_open_search";
    /**
     * Read from the extractor's service list when this class is first loaded, not hard-coded.
     */
    public static final int YOUTUBE_SERVICE_ID = ServiceList.YouTube.getServiceId();
    public static final String FEEDBACK_EMAIL = "support@app.example";
    public static final String LIBRETUBE_BASE_URL = "https://pipedapi.kavin.rocks/";
    public static final String SPONSORBLOCK_BASE_URL = "https://sponsor.ajay.app/";
    //Like Dislike
    public static final String KEY_LIKE = "LIKE";
    public static final String KEY_DISLIKE = "DISLIKE";
    public static final String KEY_INDIFFERENT = "INDIFFERENT";
    public static final String YOUTUBE_LOGIN_URL = "https://accounts.google.com/ServiceLogin?service=youtube&uilel=3&passive=true&continue=https%3A%2F%2Fwww.youtube.com%2Fsignin%3Faction_handle_signin%3Dtrue%26app%3Ddesktop%26hl%3Den%26next%3Dhttps%253A%252F%252Fwww.youtube.com%252F&hl=en&ec=65620";
    public static final String WEBSITE_URL = "https://www.app.example/";
    public static final String YOUTUBE_LIBRARY_URL = "https://www.youtube.com/feed/library";
    public static final String YOUTUBE_SHORTS_URL = "https://www.youtube.com/shorts/";
    /**
     * Holds the same address as YOUTUBE_SUBSCRIPTIONS_URL.
     */
    public static final String YOUTUBE_FEEDS_URL = "https://www.youtube.com/feed/subscriptions/";
    public static final String YOUTUBE_SUBSCRIPTIONS_URL = "https://www.youtube.com/feed/subscriptions/";
    public static final String YOUTUBE_HISTORY_URL = "https://www.youtube.com/feed/history/";
    public static final String YOUTUBE_PLAYLISTS_URL = "https://www.youtube.com/feed/playlists";
    public static final String YOUTUBE_WATCH_LATER_URL = "https://www.youtube.com/playlist?list=WL";
    public static final String YOUTUBE_SWITCH_ACCOUNT_URL = "https://m.youtube.com";
    public static final String YOUTUBE_HOME_URL = "https://www.youtube.com/";
    /**
     * Like the keys above, this holds the name of a key to look up, not a version number.
     */
    public static final String VERSION_CODE = "vancedapp_site_apk_new_version_code";
    public static final String LATEST_APK_URL = "new_update_apk";
    public static final String ADS_KEY = "YOUR_ADS_KEY";
    public static final String INTERSTITIAL_COUNT = "site_version_count_interstitial_ad";
    public static final String NATIVE_COUNT = "native_interval";
    public static final String COUNTRY_CODE = "country_code";
    public static final String LANGUAGE_CODE = "language_code";
    public static final String THUMBNAIL_URL_DEFAULT = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/no_image.png?alt=media";

    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_ID = "category_id";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static Constants myself;

    private final OkHttpClient okHttpClient;

    private Constants() {
        this.okHttpClient = new OkHttpClient();
    }

    /**
     * Synchronized, so threads calling this at the same time for the first time still create only
     * one instance.
     */
    public static synchronized Constants getInstance() {
        if(myself == null ) {
            myself = new Constants();
        }
        return myself;
    }


    /**
     * Each call returns a new OkHttp builder, so changes made to it do not affect the shared
     * client or other callers.
     */
    public OkHttpClient.Builder getOkHttpBuilder() {
        return okHttpClient.newBuilder();
    }
}
