/*
 * Builds the home feed's ListInfo from a HomePageExtractor and keeps the chips and reels of the
 * last empty-token load in static fields shared by all callers. getInfo(service, url, token)
 * fetches the page, fills those lists only for an empty token, then getInfo(extractor) copies the
 * first page's items and next page into a new HomeInfo. getMoreItems serves later pages.
 */
package io.awesome.gagtube.fragments.home;

import io.awesome.gagtube.App;
import io.awesome.gagtube.fragments.reels.ReelsStreamInfoItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.utils.ExtractorHelper;

public final class HomeInfo extends ListInfo<StreamInfoItem> {

    /**
     * Null until the first setSuggestionList call, then overwritten by each later one.
     */
    public static ArrayList<SuggestionModel> suggestionList;
    public static List<ReelsStreamInfoItem> reelsList;

    private HomeInfo(final int serviceId, final ListLinkHandler linkHandler, final String name)
    {
        super(serviceId, linkHandler, name);
    }

    @Nonnull
    public static HomeInfo getInfo(@Nonnull final String url,String token)
            throws IOException, ExtractionException {
        return getInfo(NewPipe.getServiceByUrl(url), url,token);
    }
    @Nonnull
    public static HomeInfo getInfo(@Nonnull final StreamingService service,
                                   @Nonnull final String url,String token) throws IOException, ExtractionException {
        final HomePageExtractor extractor =
                new HomePageExtractor(service,
                        YoutubeHomeLinkHandleFactory.getInstance().fromUrl(url),token);
        // Must come before setSuggestionList and getInfo(extractor), which both read the browse
        // response this stores.
        extractor.fetchPage();
        // Only the empty string passes. Token "" loads chips and reels. Null or a continuation
        // token leaves the previous lists in place.
        if (token!=null && token.isEmpty()){
            setSuggestionList(extractor);
        }

        return getInfo(extractor);
    }

    public static ListExtractor.InfoItemsPage<StreamInfoItem> getMoreItems(
            @Nonnull final StreamingService service,
            @Nonnull final String url,
            @Nonnull final Page page) throws IOException, ExtractionException {
        // getPage posts only the Page body and reads the extractor's visitorData, so no fetchPage
        // call is needed and the token passed here is not read.
        return new HomePageExtractor(service, YoutubeHomeLinkHandleFactory.getInstance()
                        .fromUrl(url),App.getInstance().tracking)
                .getPage(page);
    }

    @Nonnull
    public static HomeInfo getInfo(@Nonnull final HomePageExtractor extractor)
            throws ExtractionException {
        final HomeInfo info = new HomeInfo(extractor.getServiceId(), extractor.getLinkHandler(),
                extractor.getName());

        // Failures from getInitialPage are recorded on info instead of thrown, yielding an empty
        // page.
        final ListExtractor.InfoItemsPage<StreamInfoItem> itemsPage = ExtractorHelper.getItemsPageOrLogError(
                info, extractor);

        info.setRelatedItems(itemsPage.getItems());
        info.setNextPage(itemsPage.getNextPage());
        return info;
    }

  /**
   * Assigns suggestionList before calling getReelsList, so if that call throws, suggestionList is
   * already new while reelsList keeps its old value.
   */
  public static ArrayList<SuggestionModel> setSuggestionList(@Nonnull final HomePageExtractor extractor) throws ParsingException {
         suggestionList = extractor.getAllSuggestionList();
         reelsList=extractor.getReelsList();
         return suggestionList;
    }

}
