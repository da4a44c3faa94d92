/*
 * Loads and shows a LoopMe interstitial through the MediationAgent lifecycle. requestAd gets an
 * instance for the placement, attaches this listener, turns auto loading off, stores the instance
 * and hands the load to onRequestMainThread. showAd goes ahead only when the stored instance
 * reports isReady. In the listener callbacks, expiry becomes load failure 1001, and both hide and
 * leave-app are reported as closed.
 */
package com.velvovik.adapters.loopme

import android.app.Activity
import com.velvovik.mediation.MediationAgent
import com.loopme.IntegrationType
import com.loopme.LoopMeInterstitialGeneral
import com.loopme.common.LoopMeError

class LoopMeInterstitialAgent(adUnit: String) : MediationAgent(adUnit), LoopMeInterstitialGeneral.Listener {
    private var interstitial: LoopMeInterstitialGeneral? = null

    override fun disposeAd() {
        super.disposeAd()
        interstitial?.apply {
            setListener(null)
        }
        interstitial = null
    }

    override fun isAdCached(): Boolean {
        // The ad counts as cached only when an instance is stored and the base class also reports
        // it cached.
        return interstitial != null && super.isAdCached()
    }

    override fun requestAd() {
        val activity = contextService.activity

        val interstitialGeneral = LoopMeInterstitialGeneral.getInstance(placementId, activity)
        interstitialGeneral.setListener(this)
        interstitialGeneral.setAutoLoading(false)

        interstitial = interstitialGeneral

        requestMainThread()
    }

    override fun onRequestMainThread() {
        interstitial?.load(IntegrationType.NORMAL)
    }

    override fun showAd(activity: Activity) {
        val interstitialGeneral = interstitial
        // A missing instance, or one that is not ready, reports not-ready and shows nothing.
        if (interstitialGeneral == null || !interstitialGeneral.isReady) {
            return onAdNotReadyToShow()
        }
        interstitialGeneral.show()
    }

    override fun onLoopMeInterstitialClicked(interstitial: LoopMeInterstitialGeneral) {
        onAdClicked()
    }

    override fun onLoopMeInterstitialExpired(interstitial: LoopMeInterstitialGeneral) {
        onAdFailedToLoad(1001)
    }

    override fun onLoopMeInterstitialHide(interstitial: LoopMeInterstitialGeneral) {
        onAdClosed()
    }

    override fun onLoopMeInterstitialLeaveApp(interstitial: LoopMeInterstitialGeneral) {
        onAdClosed()
    }

    override fun onLoopMeInterstitialLoadFail(interstitial: LoopMeInterstitialGeneral, error: LoopMeError) {
        handleLoadError(error)
    }

    override fun onLoopMeInterstitialLoadSuccess(interstitial: LoopMeInterstitialGeneral) {
        onAdLoaded()
    }

    override fun onLoopMeInterstitialShow(interstitial: LoopMeInterstitialGeneral) {
        onAdShown()
    }

    override fun onLoopMeInterstitialVideoDidReachEnd(interstitial: LoopMeInterstitialGeneral) {
        // Reaching the end of the video is reported as completion.
        onAdCompleted()
    }

}
