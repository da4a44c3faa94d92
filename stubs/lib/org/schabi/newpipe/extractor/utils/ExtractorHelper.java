// Stands in for the NewPipe Extractor library's utils.ExtractorHelper (not served by any registry).
package org.schabi.newpipe.extractor.utils;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;

public final class ExtractorHelper {
    private ExtractorHelper() {
    }

    /** The extractor's first page; its errors, or the failure itself, are added to info. */
    public static <T extends InfoItem> InfoItemsPage<T> getItemsPageOrLogError(
            final Info info, final ListExtractor<T> extractor) {
        try {
            final InfoItemsPage<T> page = extractor.getInitialPage();
            page.getErrors().forEach(info::addError);
            return page;
        } catch (final Exception e) {
            info.addError(e);
            return InfoItemsPage.emptyPage();
        }
    }
}
