package io.awesome.gagtube.util;

import android.util.LruCache;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;

/**
 * In-memory cache of loaded Info objects, keyed by service id, URL and info type. Entries expire
 * after one hour; the least recently used go first when the cache is full.
 */
public final class InfoCache {

    private static final InfoCache INSTANCE = new InfoCache();
    private static final long EXPIRE_MILLIS = 60 * 60 * 1000L;

    private final LruCache<String, Entry> cache = new LruCache<>(60);

    private InfoCache() {
    }

    public static InfoCache getInstance() {
        return INSTANCE;
    }

    private static String key(final int serviceId, final String url, final InfoItem.InfoType type) {
        return serviceId + ":" + type + ":" + url;
    }

    public void putInfo(final int serviceId, final String url, final Info info,
                        final InfoItem.InfoType type) {
        cache.put(key(serviceId, url, type),
                new Entry(info, System.currentTimeMillis() + EXPIRE_MILLIS));
    }

    public void removeInfo(final int serviceId, final String url, final InfoItem.InfoType type) {
        cache.remove(key(serviceId, url, type));
    }

    /**
     * Null when nothing is cached or the entry has expired (an expired entry is dropped).
     */
    public Info getFromKey(final int serviceId, final String url, final InfoItem.InfoType type) {
        final String key = key(serviceId, url, type);
        final Entry entry = cache.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.expireTime < System.currentTimeMillis()) {
            cache.remove(key);
            return null;
        }
        return entry.info;
    }

    private static final class Entry {
        final Info info;
        final long expireTime;

        Entry(final Info info, final long expireTime) {
            this.info = info;
            this.expireTime = expireTime;
        }
    }
}
