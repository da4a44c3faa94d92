// Stands in for the NewPipe Extractor library's YoutubeChannelInfoItemExtractor (not served by any registry).
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextFromObject;

import com.grack.nanojson.JsonObject;

import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.channel.ChannelInfoItemExtractor;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.utils.Utils;

/** Reads a channelRenderer or gridChannelRenderer. */
public class YoutubeChannelInfoItemExtractor implements ChannelInfoItemExtractor {
    private final JsonObject channelInfo;

    public YoutubeChannelInfoItemExtractor(final JsonObject channelInfo) {
        this.channelInfo = channelInfo == null ? new JsonObject() : channelInfo;
    }

    @Override
    public String getUrl() throws ParsingException {
        final String channelId = channelInfo.getString("channelId");
        if (Utils.isNullOrEmpty(channelId)) {
            throw new ParsingException("Could not get channel id");
        }
        return "https://www.youtube.com/channel/" + channelId;
    }

    @Override
    public String getName() throws ParsingException {
        final String name = getTextFromObject(channelInfo.getObject("title"));
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get channel name");
        }
        return name;
    }

    @Override
    public List<Image> getThumbnails() throws ParsingException {
        return YoutubeParsingHelper.getThumbnailsFromInfoItem(channelInfo);
    }

    @Override
    public String getDescription() {
        return getTextFromObject(channelInfo.getObject("descriptionSnippet"));
    }

    @Override
    public long getSubscriberCount() throws ParsingException {
        return countAt("subscriberCountText");
    }

    @Override
    public long getStreamCount() throws ParsingException {
        return countAt("videoCountText");
    }

    /**
     * The library's extractor also handles channel renderers shown with a handle, whose
     * videoCountText carries the subscriber count; this stub always reads each count from its own
     * key.
     */
    private long countAt(final String key) throws ParsingException {
        final String text = getTextFromObject(channelInfo.getObject(key));
        return text == null ? -1 : Utils.mixedNumberWordToLong(text);
    }
}
