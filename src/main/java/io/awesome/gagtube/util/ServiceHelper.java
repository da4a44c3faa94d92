package io.awesome.gagtube.util;

import android.content.Context;

/**
 * The app serves one streaming service, so the selection is always YouTube.
 */
public final class ServiceHelper {

    private ServiceHelper() {
    }

    public static int getSelectedServiceId(final Context context) {
        return Constants.YOUTUBE_SERVICE_ID;
    }
}
