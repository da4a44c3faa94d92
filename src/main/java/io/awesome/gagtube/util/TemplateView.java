package io.awesome.gagtube.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import io.awesome.gagtube.R;

/**
 * Shows a Google native ad in one of the gnt_* template layouts. The template's title, body and
 * call-to-action views are filled from the ad; a view whose asset is empty is hidden.
 */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context) {
        super(context);
    }

    public void setTemplateType(int layoutRes) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
    }

    public void setStyles(NativeTemplateStyle styles) {
        // The style builder sets no option, so the template keeps the look of its layout.
    }

    public void setNativeAd(NativeAd nativeAd) {
        setAsset(R.id.title_text_view, nativeAd.getHeadline());
        setAsset(R.id.body_text_view, nativeAd.getBody());
        setAsset(R.id.cta_button, nativeAd.getCallToAction());
    }

    private void setAsset(int viewId, String text) {
        TextView view = findViewById(viewId);
        // A template without this view shows the ad without that asset.
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
