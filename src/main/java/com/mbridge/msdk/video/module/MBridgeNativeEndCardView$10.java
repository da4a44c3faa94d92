/*
 * Callback for a dynamic view inflation that adds the inflated view to the enclosing end-card
 * view, stores a flag from the result, and takes one of two follow-up paths depending on whether a
 * call-to-action view can be found; failures are only logged.
 */
package com.mbridge.msdk.video.module;

import com.mbridge.msdk.foundation.tools.af;
import com.mbridge.msdk.video.dynview.a_2;
import com.mbridge.msdk.video.dynview.e.h;

final class MBridgeNativeEndCardView$10 implements h {
    final MBridgeNativeEndCardView this$0;

    public MBridgeNativeEndCardView$10(MBridgeNativeEndCardView mBridgeNativeEndCardView) {
        this.this$0 = mBridgeNativeEndCardView;
    }

    @Override
    public final void viewInflaterSuccess(a_2 inflated) {
        // A null result is ignored: nothing is added and nothing is reported.
        if (inflated != null) {
            this.this$0.addView(inflated.a());
            MBridgeNativeEndCardView.b(this.this$0, inflated.c());
            if (this.this$0.ctaViewCanGet(inflated.a(), MBridgeNativeEndCardView.b(this.this$0))) {
                this.this$0.e_3 = MBridgeNativeEndCardView.a(this.this$0, inflated.a());
                MBridgeNativeEndCardView.c(this.this$0);
            } else {
                MBridgeNativeEndCardView.b(this.this$0, false);
                this.this$0.h_3 = false;
                MBridgeNativeEndCardView.d(this.this$0);
            }
            // When b_3 is null, the render result is not reported.
            if (this.this$0.b_3 != null) {
                this.this$0.b_3.setECTemplateRenderSucc(MBridgeNativeEndCardView.b(this.this$0));
            }
        }
    }

    @Override
    public final void viewInflaterFail(com.mbridge.msdk.video.dynview.c.a_2 error) {
        af.b("MBridgeBaseView", "errorMsg:" + error.b());
    }
}
