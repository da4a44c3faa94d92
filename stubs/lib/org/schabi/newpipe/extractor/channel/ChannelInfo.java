// Stands in for the NewPipe Extractor library's ChannelInfo (not served by any registry).
package org.schabi.newpipe.extractor.channel;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getImagesFromThumbnailsArray;

import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Parser;
import org.schabi.newpipe.extractor.utils.Utils;

/** A channel's header (name, avatars, banners, subscriber count) from an InnerTube browse. */
public class ChannelInfo extends Info {
    private List<Image> avatars;
    private List<Image> banners;
    private long subscriberCount = -1;

    private ChannelInfo(final int serviceId, final String id, final String name) {
        super(serviceId, id, "https://www.youtube.com/channel/" + id, name);
    }

    /** url: https://www.youtube.com/channel/{channelId}. */
    public static ChannelInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        // Only /channel/{id} URLs give an id here. The library's YouTube link handler also accepts
        // /c/, /user/ and @handle channel URLs.
        final String channelId = Parser.matchGroup1("/channel/([^/?&#]+)", url);
        final Localization localization = NewPipe.getPreferredLocalization();
        final JsonObject response = YoutubeParsingHelper.getJsonPostResponse("browse",
                JsonWriter.string(YoutubeParsingHelper.prepareDesktopJsonBuilder(localization,
                                NewPipe.getPreferredContentCountry())
                        .value("browseId", channelId)
                        .done()).getBytes(StandardCharsets.UTF_8), localization);

        final JsonObject metadata = JsonUtils.getObject(response,
                "metadata.channelMetadataRenderer");
        if (Utils.isNullOrEmpty(metadata.getString("title"))) {
            throw new ParsingException("Could not get channel " + channelId);
        }
        final ChannelInfo info = new ChannelInfo(service.getServiceId(), channelId,
                metadata.getString("title"));
        info.avatars = getImagesFromThumbnailsArray(
                JsonUtils.getArray(metadata, "avatar.thumbnails"));
        final JsonObject header = JsonUtils.getObject(response,
                "header.pageHeaderRenderer.content.pageHeaderViewModel");
        info.banners = getImagesFromThumbnailsArray(
                JsonUtils.getArray(header, "banner.imageBannerViewModel.image.sources"));
        for (final Object row : JsonUtils.getArray(header,
                "metadata.contentMetadataViewModel.metadataRows")) {
            for (final Object part : JsonUtils.getArray((JsonObject) row, "metadataParts")) {
                final String text = JsonUtils.getString((JsonObject) part, "text.content");
                if (text != null && text.contains("subscriber")) {
                    info.subscriberCount = Utils.mixedNumberWordToLong(text);
                }
            }
        }
        return info;
    }

    public List<Image> getAvatars() {
        return avatars;
    }

    public List<Image> getBanners() {
        return banners;
    }

    /** -1 when unknown. */
    public long getSubscriberCount() {
        return subscriberCount;
    }
}
