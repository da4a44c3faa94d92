/*
 * Loads the YouTube library browse page, turns the playlist cards in its "Playlists" shelf into
 * playlist items, and pages through continuations. onFetchPage posts a "FElibrary" browse request
 * and stores the reply in browseResponse, which getInitialPage then reads, so fetching must happen
 * first. getInitialPage finds the selected tab's section list, picks the card shelf titled
 * "Playlists" and passes its cards to collectStreamsFrom. getPage posts a stored continuation body
 * and collects the appended items. Both build the following Page through getNextPageFrom, which
 * puts the continuation token into a new POST body.
 */
package io.awesome.gagtube.fragments.library.playlists;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.retrofit.ExtractorUtils;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.Constants;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItemsCollector;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.utils.Utils;

public class LibraryPlaylistExtractor extends ListExtractor<PlaylistInfoItem> {


    /**
     * Set only by onFetchPage; getInitialPage dereferences it directly, so it must not be called
     * before the page has been fetched.
     */
    private JsonObject browseResponse;


    /**
     * No network work happens here; the request is made later, when the base class's fetchPage
     * calls onFetchPage.
     */
    public LibraryPlaylistExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);


    }


    @Override
    public void onFetchPage(final Downloader downloader) throws IOException, ExtractionException {
        final Localization localization = getExtractorLocalization();
        // The request body is the JSON from AppUtils.libraryJsonBuilder for the extractor's
        // localization and content country, with browseId added, encoded as UTF-8 bytes.
        final byte[] body = JsonWriter.string(
                AppUtils.libraryJsonBuilder(localization, getExtractorContentCountry())
                        .value("browseId", "FElibrary")
                        .done()


        ).getBytes(StandardCharsets.UTF_8);
        // The parsed reply is kept for getInitialPage to walk.
        browseResponse = ExtractorUtils.getJsonPostResponse("browse", body, localization);


    }

    @Override
    public String getName() {
        // The title comes from an app string resource, not from the response.
        return App.getAppContext().getString(R.string.playlists);
    }

    @Override
    public InfoItemsPage<PlaylistInfoItem> getInitialPage() throws ExtractionException, IOException {

        // A fresh collector is used on each call, so items from earlier calls never appear in this
        // page.
        final PlaylistInfoItemsCollector collector = new PlaylistInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);

        //   first time take cards from singleColumnBrowseResultsRenderer
        final JsonObject content = browseResponse.getObject("contents")
                .getObject("singleColumnBrowseResultsRenderer")
                .getArray("tabs")
                .stream().filter(JsonObject.class::isInstance).map(JsonObject.class::cast)
                .map(it -> it.getObject("tabRenderer")).filter(it -> it.getBoolean("selected"))
                .filter(it -> it.has("content"))
                .findFirst()
                .orElseThrow(() -> new ParsingException(App.getAppContext().getString(R.string.channel_playlists_empty)))
                .getObject("content");
        // Stays null unless a non-empty playlist shelf is found, and a null next page tells
        // callers there is nothing more to load.
        Page nextPage = null;
        if (null != content) {
            JsonArray contentsArray = content.getObject("sectionListRenderer").getArray("contents");

            JsonArray cardsArray = null;
            // pick the horizontal card list whose header title is "Playlists"
            for (int i = 0; i < contentsArray.size(); i++) {
                // Each section's first item must hold horizontalCardListRenderer, header,
                // richListHeaderRenderer and title, and the first title run must equal "Playlists"
                // exactly, case included. The loop never breaks, so if sections 1 and 3 both
                // match, the cards of section 3 are kept.
                if (contentsArray.getObject(i).getObject("itemSectionRenderer").getArray("contents").getObject(0).has("horizontalCardListRenderer") && contentsArray.getObject(i).getObject("itemSectionRenderer").getArray("contents").getObject(0).getObject("horizontalCardListRenderer").has("header") && contentsArray.getObject(i).getObject("itemSectionRenderer").getArray("contents").getObject(0).getObject("horizontalCardListRenderer").getObject("header").has("richListHeaderRenderer") && contentsArray.getObject(i).getObject("itemSectionRenderer").getArray("contents").getObject(0).getObject("horizontalCardListRenderer").getObject("header").getObject("richListHeaderRenderer").has("title") && contentsArray.getObject(i).getObject("itemSectionRenderer").getArray("contents").getObject(0).getObject("horizontalCardListRenderer").getObject("header").getObject("richListHeaderRenderer").getObject("title").getArray("runs").getObject(0).getString("text").equals("Playlists")) {


                    // The path is read again from content using the matching index i, which points
                    // to the same section that passed the test above.
                    cardsArray = content.getObject("sectionListRenderer").getArray("contents").getObject(i).getObject("itemSectionRenderer").getArray("contents").getObject(0).getObject("horizontalCardListRenderer").getArray("cards");

                }

            }

            // When no shelf matched, or the shelf has no cards, the page is returned empty and has
            // no continuation.
            if (null == cardsArray || cardsArray.isEmpty()) {
                nextPage = null;

            } else {


                collectStreamsFrom(collector, cardsArray);
                // The next page comes from reloadContinuationData in the first entry of the
                // section list's continuations; if that object is empty, getNextPageFrom returns
                // null.
                nextPage = getNextPageFrom(content.getObject("sectionListRenderer").getArray("continuations").getObject(0).getObject("reloadContinuationData"));


            }
        }


        return new InfoItemsPage<>(collector, nextPage);
    }

    @Override
    public InfoItemsPage<PlaylistInfoItem> getPage(final Page page) throws ExtractionException, IOException {
        // Each continuation request gets its own collector, so only the items in this reply are
        // returned.
        final PlaylistInfoItemsCollector collector =
                new PlaylistInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);

        // taking continuation items from the response
        final JsonObject ajaxJson =
                YoutubeParsingHelper.getJsonPostResponse("browse", page.getBody(), getExtractorLocalization());

        // Reads the continuationItems of the first onResponseReceivedActions entry.
        // collectStreamsFrom commits the cards and returns the continuationItemRenderer found
        // among them, or null, which ends paging.
        final JsonObject continuation = collectStreamsFrom(collector, ajaxJson.getArray("onResponseReceivedActions")
                .getObject(0)
                .getObject("appendContinuationItemsAction")
                .getArray("continuationItems"));

        return new InfoItemsPage<>(collector, getNextPageFrom(continuation));
    }

    /**
     * Returns null, meaning no more pages, when the object is null or empty. Otherwise it builds a
     * desktop-context POST body that carries the continuation token: reloadContinuationData's
     * "continuation", or a continuationItemRenderer's command token.
     */
    private Page getNextPageFrom(final JsonObject continuations)
            throws IOException, ExtractionException {
        if (Utils.isNullOrEmpty(continuations)) {
            return null;
        }

        // A reloadContinuationData object holds the token under "continuation". A
        // continuationItemRenderer has no such key, so its token is read from
        // continuationEndpoint.continuationCommand.token.
        final String token = continuations.has("continuation") ? continuations.getString("continuation")
                : continuations.getObject("continuationEndpoint").getObject("continuationCommand").getString("token");
        final byte[] body = JsonWriter.string(
                YoutubeParsingHelper.prepareDesktopJsonBuilder(getExtractorLocalization(),
                        getExtractorContentCountry()).value("continuation", token).done()
        ).getBytes(StandardCharsets.UTF_8);

        // Id, ids and cookies are left null. getPage reads only the body, and posts it to "browse"
        // through YoutubeParsingHelper.
        return new Page("https://www.youtube.com/youtubei/v1/browse?key=" + ExtractorUtils.getKey() + "&prettyPrint=false", null, null, null, body);
    }

    private JsonObject collectStreamsFrom(final PlaylistInfoItemsCollector collector, final JsonArray playlists) {
        // Clears whatever the collector held before, so the returned items match this array only.
        collector.reset();
        JsonObject continuation = null;


        // The double cast lets the for-each loop treat each element of the JsonArray as a
        // JsonObject.
        for (JsonObject jsonObject : (Iterable<JsonObject>) (Iterable) playlists) {
            if (jsonObject.has("playlistCardRenderer")) {
                // A card is committed only if its thumbnailRenderer holds
                // playlistVideoThumbnailRenderer; other cards are skipped without any error.
                if (jsonObject.getObject("playlistCardRenderer").getObject("thumbnailRenderer").has("playlistVideoThumbnailRenderer")) {
                    collector.commit(new LibraryPlaylistInfoItemExtractor(jsonObject.getObject("playlistCardRenderer")));
                }
            } else if (jsonObject.has("continuationItemRenderer")) {
                // If several continuation entries appear, the last one is kept.
                continuation = jsonObject.getObject("continuationItemRenderer");
            }
        }

        // A null result means the array had no continuationItemRenderer.
        return continuation;
    }
}
