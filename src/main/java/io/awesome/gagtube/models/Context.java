/*
 * Gson turns the one nested Client into the client object. hl and gl are read from AppUtils each
 * time a Context is built, clientName stays WEB, and clientVersion comes from the extractor
 * helper.
 */
package io.awesome.gagtube.models;

import com.google.gson.annotations.SerializedName;

import io.awesome.gagtube.util.AppUtils;

import java.io.IOException;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;

/**
 * The InnerTube request context: the web client with the stored language and country.
 */
public class Context {
    @SerializedName("client")
    private final Client client = new Client();

    private static class Client {
        @SerializedName("hl")
        private final String hl = AppUtils.getLanguageCode();
        @SerializedName("gl")
        private final String gl = AppUtils.getCountryCode();
        @SerializedName("clientName")
        private final String clientName = "WEB";
        @SerializedName("clientVersion")
        private final String clientVersion;

        Client() {
            try {
                // Fetched in the constructor, so every new Context asks the helper again. An
                // IOException or ExtractionException is rethrown unchecked, which makes
                // construction fail.
                clientVersion = YoutubeParsingHelper.getClientVersion();
            } catch (IOException | ExtractionException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
