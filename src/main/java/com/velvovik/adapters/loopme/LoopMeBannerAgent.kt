/*
 * Loads and shows a LoopMe banner through the mediation banner lifecycle. requestAd builds a
 * FrameLayout host with the adaptive layout and configures the banner with size, view binding,
 * manual loading, a listener and targeting taken from CAS.targetingOptions. It stores the banner
 * and hands the actual load to onRequestMainThread through requestMainThread. create shows the
 * stored banner. disposeAd removes the listener, destroys the banner and drops the reference.
 */
package com.velvovik.adapters.loopme

import android.view.View
import android.widget.FrameLayout
import com.velvovik.mediation.MediationBannerAgent
import com.cleversolutions.ads.android.CAS
import com.loopme.LoopMeBannerGeneral
import com.loopme.common.LoopMeError

class LoopMeBannerAgent(adUnit: String) : MediationBannerAgent(adUnit), LoopMeBannerGeneral.Listener {

    private var banner: LoopMeBannerGeneral? = null

    override val view: View?
        get() = banner?.bannerView

    override fun requestAd() {
        val activity = contextService.activity

        val bannerRoot = FrameLayout(activity)
        bannerRoot.layoutParams = createAdaptiveLayout()

        val bannerGeneral = LoopMeBannerGeneral.getInstance(placementId, activity)
        bannerGeneral.setSize(size.width, size.height)
        bannerGeneral.bindView(bannerRoot)
        // With auto loading off, the load is started explicitly in onRequestMainThread.
        bannerGeneral.setAutoLoading(false)
        bannerGeneral.setListener(this)

        with(CAS.targetingOptions) {
            // Keywords are joined with joinToString's default comma-and-space separator, so ["a",
            // "b"] becomes "a, b". A gender value other than 1 or 2 sets no gender.
            keywords?.let { bannerGeneral.setKeywords(it.joinToString()) }
            // 1 is male, 2 is female
            if (gender == 1) bannerGeneral.setGender("m")
            else if (gender == 2) bannerGeneral.setGender("f")
        }

        banner = bannerGeneral

        requestMainThread()
    }

    override fun onRequestMainThread() {
        banner?.load()
    }

    override fun create() {
        banner?.show()
    }

    override fun disposeAd() {
        super.disposeAd()
        banner?.apply {
            removeListener()
            destroy()
        }
        banner = null
    }

    override fun onLoopMeBannerLoadSuccess(adGeneral: LoopMeBannerGeneral?) {
        onAdLoaded()
    }

    override fun onLoopMeBannerLoadFail(adGeneral: LoopMeBannerGeneral?, error: LoopMeError?) {
        handleLoadError(error)
    }

    override fun onLoopMeBannerShow(adGeneral: LoopMeBannerGeneral?) {
    }

    override fun onLoopMeBannerHide(adGeneral: LoopMeBannerGeneral?) {
    }

    override fun onLoopMeBannerClicked(adGeneral: LoopMeBannerGeneral?) {
        onAdClicked()
    }

    override fun onLoopMeBannerExpired(adGeneral: LoopMeBannerGeneral?) {
        // Expiry is reported as load failure 1001.
        onAdFailedToLoad(1001)
    }

    override fun onLoopMeBannerLeaveApp(adGeneral: LoopMeBannerGeneral?) {
    }

    override fun onLoopMeBannerVideoDidReachEnd(adGeneral: LoopMeBannerGeneral?) {
    }
}
