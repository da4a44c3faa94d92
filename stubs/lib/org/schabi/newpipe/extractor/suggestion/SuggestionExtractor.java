// Stands in for the NewPipe Extractor library's SuggestionExtractor (not served by any registry).
package org.schabi.newpipe.extractor.suggestion;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;

/** Search suggestions from YouTube's completion service. */
public class SuggestionExtractor {

    /** GETs complete/search; the answer is ["query", [["suggestion", ...], ...], ...]. */
    public List<String> suggestionList(final String query) throws IOException, ExtractionException {
        // This stub's SuggestionExtractor is a concrete class that always asks YouTube, whereas
        // the library's SuggestionExtractor is abstract and each streaming service supplies its
        // own.
        final Localization localization = NewPipe.getPreferredLocalization();
        final String url = "https://suggestqueries-clients6.youtube.com/complete/search"
                + "?client=youtube&ds=yt&xhr=t"
                + "&hl=" + encode(localization.getLocalizationCode())
                + "&gl=" + encode(NewPipe.getPreferredContentCountry().getCountryCode())
                + "&q=" + encode(query);
        final String body = YoutubeParsingHelper.getValidJsonResponseBody(
                NewPipe.getDownloader().get(url, localization));
        final List<String> suggestions = new ArrayList<>();
        try {
            for (final Object entry : JsonParser.array().from(body)
                    .getArray(1, new JsonArray())) {
                if (entry instanceof JsonArray && ((JsonArray) entry).isString(0)) {
                    suggestions.add(((JsonArray) entry).getString(0));
                }
            }
        } catch (final JsonParserException e) {
            throw new ParsingException("Could not parse suggestions", e);
        }
        return suggestions;
    }

    private static String encode(final String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
