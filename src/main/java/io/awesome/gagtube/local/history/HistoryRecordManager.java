/*
 * Wraps a small SQLite database with two tables, stored videos and search queries, behind Rx calls
 * and one blocking call. All instances share one Database helper per application context and one
 * static change processor. Each write to the streams table ticks that processor, and
 * getStreamStatistics turns each tick into a new query. The worker inserts rows with
 * addNewStreams, and screens mark entries as seen or delete them. Search calls touch only
 * search_history and send no tick.
 */
package io.awesome.gagtube.local.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.awesome.gagtube.database.stream.StreamStatisticsEntry;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.ImageUtils;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

/**
 * The app's local database: the videos the new-videos worker found (the notifications screen
 * lists them, MainActivity counts them) and the search history. The Rx calls run on io().
 */
public class HistoryRecordManager {
    /**
     * Table names, also used by the CREATE statements in Database.onCreate.
     */
    private static final String STREAMS = "stream_statistics";
    private static final String SEARCH_HISTORY = "search_history";

    /**
     * Ticks after every change of the streams table, whichever instance made it.
     */
    private static final FlowableProcessor<Object> STREAMS_CHANGED =
            PublishProcessor.create().toSerialized();

    private final Database database;

    public HistoryRecordManager(final Context context) {
        // Using the application context means the shared helper never holds an activity;
        // getInstance also compares contexts by identity.
        database = Database.getInstance(context.getApplicationContext());
    }

    /**
     * The stored videos, newest first, then again after each change. A subscriber that requests
     * one list at a time gets the latest state once it asks again.
     */
    public Flowable<List<StreamStatisticsEntry>> getStreamStatistics() {
        // startWith provides the first query before any change. onBackpressureLatest keeps only
        // the last tick while the subscriber is busy, and observeOn with a prefetch of 1 moves one
        // tick at a time onto io(), where the query runs. For example, three writes during one
        // slow consumer step lead to one more query, not three.
        return STREAMS_CHANGED.startWith(Boolean.TRUE)
                .onBackpressureLatest()
                .observeOn(Schedulers.io(), false, 1)
                .map(change -> queryStreamStatistics());
    }

    /**
     * Adds watchCount openings to the entry, which marks it as seen.
     */
    public Completable viewedStreamHistory(final long streamId, final long watchCount) {
        return Completable.fromAction(() -> {
            // The addition happens inside the SQL statement, so no separate read is needed. An
            // unknown uid updates no row.
            database.getWritableDatabase().execSQL("UPDATE " + STREAMS
                    + " SET watch_count = watch_count + ? WHERE uid = ?",
                    new Object[]{watchCount, streamId});
            // The tick is sent even when no row matched.
            STREAMS_CHANGED.onNext(Boolean.TRUE);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Removes the entry; emits how many rows went.
     */
    public Single<Integer> deleteStreamHistory(final long streamId) {
        return Single.fromCallable(() -> {
            // Returns 0 when no row has that uid; the tick is sent either way.
            final int deleted = database.getWritableDatabase().delete(STREAMS, "uid = ?",
                    new String[]{String.valueOf(streamId)});
            STREAMS_CHANGED.onNext(Boolean.TRUE);
            return deleted;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Keeps a submitted search query.
     */
    public Completable onSearched(final int serviceId, final String search) {
        return Completable.fromAction(() -> {
            final ContentValues values = new ContentValues();
            values.put("service_id", serviceId);
            values.put("search", search);
            // Stored as wall-clock milliseconds since the epoch.
            values.put("creation_date", System.currentTimeMillis());
            database.getWritableDatabase().insert(SEARCH_HISTORY, null, values);
        }).subscribeOn(Schedulers.io());
    }

    public Single<Integer> deleteWholeSearchHistory() {
        // A null where clause deletes every row, and the returned count is the number removed.
        return Single.fromCallable(() ->
                database.getWritableDatabase().delete(SEARCH_HISTORY, null, null))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Stores the new videos of the subscriptions feed, in feed order (newest first). A video
     * stored before keeps its row. Blocking: for the worker thread.
     */
    public void addNewStreams(final List<StreamInfoItem> streams) {
        final SQLiteDatabase db = database.getWritableDatabase();
        // One timestamp covers the whole batch, which the query's tie-break on uid relies on to
        // keep feed order.
        final long now = System.currentTimeMillis();
        // A single transaction makes the batch all or nothing. If an exception escapes the loop,
        // setTransactionSuccessful is never reached, and endTransaction rolls the batch back.
        db.beginTransaction();
        try {
            for (final StreamInfoItem item : streams) {
                final ContentValues values = new ContentValues();
                values.put("service_id", item.getServiceId());
                values.put("url", item.getUrl());
                values.put("title", item.getName());
                values.put("stream_type", item.getStreamType().name());
                values.put("thumbnail_url", ImageUtils.choosePreferredImage(item.getThumbnails()));
                values.put("uploader", item.getUploaderName());
                values.put("uploader_id", AppUtils.getChannelId(item.getUploaderUrl()));
                values.put("uploader_avatar_url",
                        ImageUtils.choosePreferredImage(item.getUploaderAvatars()));
                values.put("textual_upload_date", item.getTextualUploadDate());
                values.put("latest_access_date", now);
                // url is UNIQUE, so CONFLICT_IGNORE skips a video that is already stored and keeps
                // its uid, date and watch count.
                db.insertWithOnConflict(STREAMS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The tick comes after endTransaction, so subscribers query again only once the rows are
        // committed. It is sent for an empty list too, but not when an exception escaped.
        STREAMS_CHANGED.onNext(Boolean.TRUE);
    }

    private List<StreamStatisticsEntry> queryStreamStatistics() {
        final List<StreamStatisticsEntry> entries = new ArrayList<>();
        // Rows stored by one check share their date; uid keeps them in feed order.
        try (Cursor cursor = database.getReadableDatabase().query(STREAMS, null, null, null,
                null, null, "latest_access_date DESC, uid ASC")) {
            // One entry is built per row in the order the query returned, so an empty table gives
            // an empty list.
            while (cursor.moveToNext()) {
                final StreamStatisticsEntry entry = new StreamStatisticsEntry();
                entry.streamId = cursor.getLong(cursor.getColumnIndexOrThrow("uid"));
                entry.serviceId = cursor.getInt(cursor.getColumnIndexOrThrow("service_id"));
                entry.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                entry.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                // valueOf throws for a name that is not in StreamType. Rows written by
                // addNewStreams store name() values, which valueOf accepts.
                entry.streamType = StreamType.valueOf(
                        cursor.getString(cursor.getColumnIndexOrThrow("stream_type")));
                entry.thumbnailUrl = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_url"));
                entry.uploader = cursor.getString(cursor.getColumnIndexOrThrow("uploader"));
                entry.uploaderId = cursor.getString(cursor.getColumnIndexOrThrow("uploader_id"));
                entry.uploaderAvatarUrl =
                        cursor.getString(cursor.getColumnIndexOrThrow("uploader_avatar_url"));
                entry.textualUploadDate =
                        cursor.getString(cursor.getColumnIndexOrThrow("textual_upload_date"));
                // Milliseconds stored as an INTEGER are turned back into a Date.
                entry.latestAccessDate =
                        new Date(cursor.getLong(cursor.getColumnIndexOrThrow("latest_access_date")));
                // addNewStreams never sets this column, so new rows start at the column default of
                // 0 and show the unseen dot.
                entry.watchCount = cursor.getLong(cursor.getColumnIndexOrThrow("watch_count"));
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * The SQLiteOpenHelper that owns history.db and creates both tables.
     */
    private static final class Database extends SQLiteOpenHelper {
        private static Database instance;
        private final Context context;

        private Database(final Context context) {
            // The file name is history.db, at schema version 1; onCreate runs only when the file
            // does not exist yet.
            super(context, "history.db", null, 1);
            this.context = context;
        }

        /**
         * One helper per application (a new one when the application changes, as between tests).
         */
        static synchronized Database getInstance(final Context context) {
            // Contexts are compared by identity, so an equal but different context object also
            // gets a new helper.
            if (instance == null || instance.context != context) {
                instance = new Database(context);
            }
            return instance;
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            // uid gives each row an increasing id that the list query uses for ordering. url is
            // UNIQUE so that duplicate inserts are ignored, and watch_count defaults to 0.
            db.execSQL("CREATE TABLE " + STREAMS + " ("
                    + "uid INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "service_id INTEGER NOT NULL, "
                    + "url TEXT NOT NULL UNIQUE, "
                    + "title TEXT, "
                    + "stream_type TEXT NOT NULL, "
                    + "thumbnail_url TEXT, "
                    + "uploader TEXT, "
                    + "uploader_id TEXT, "
                    + "uploader_avatar_url TEXT, "
                    + "textual_upload_date TEXT, "
                    + "latest_access_date INTEGER NOT NULL, "
                    + "watch_count INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE " + SEARCH_HISTORY + " ("
                    + "uid INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "service_id INTEGER NOT NULL, "
                    + "search TEXT NOT NULL, "
                    + "creation_date INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        }
    }
}
