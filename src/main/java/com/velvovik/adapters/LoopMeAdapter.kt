/*
 * Connects the LoopMe SDK to the mediation framework. It reports version data and builds banner,
 * interstitial and rewarded agents from each placement's settings. For start-up, initMain passes
 * the adapter itself as a Runnable to CASHandler.main. run() then builds an SDK configuration from
 * the shared privacySettings and calls LoopMeSdk.initialize with the adapter as listener. The
 * success and failure callbacks both end in onInitialized.
 */
package com.velvovik.adapters

import com.velvovik.adapters.loopme.LoopMeBannerAgent
import com.velvovik.adapters.loopme.LoopMeInterstitialAgent
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.MediationAgent
import com.velvovik.mediation.MediationBannerAgent
import com.velvovik.mediation.MediationInfo
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdSize
import com.loopme.LoopMeInterstitial
import com.loopme.LoopMeSdk
import com.loopme.gdpr.GdprChecker

class LoopMeAdapter : MediationAdapter("HyprMX"), LoopMeSdk.LoopMeSdkListener, Runnable {

    override fun getAdapterVersion() = "9.0.6.0"

    override fun getNetworkClass() = LoopMeInterstitial::class

    override fun getRequiredVersion() = "9.0.6"

    override fun getVersionAndVerify(): String = LoopMeSdk.getVersion()

    override fun initMain() {
        onDebugModeChanged(getSettings().debugMode)
        CASHandler.main(this)
    }

    override fun onDebugModeChanged(debug: Boolean) {
    }

    override fun initBanner(info: MediationInfo, size: AdSize): MediationBannerAgent {
        // Sizes shorter than 50 fall back to the base implementation. Otherwise MEDIUM_RECTANGLE
        // reads the "IdMREC" key and every other size, such as a 50-high banner, reads "Id".
        if (size.height < 50) return super.initBanner(info, size)
        return LoopMeBannerAgent(info.readSettings().bannerId(
                if (size == AdSize.MEDIUM_RECTANGLE) "IdMREC" else "Id"
        ))
    }

    override fun initInterstitial(info: MediationInfo): MediationAgent {
        return LoopMeInterstitialAgent(info.readSettings().interId("Id"))
    }

    override fun initRewarded(info: MediationInfo): MediationAgent {
        // Rewarded placements reuse the interstitial agent class, with the ID read through
        // rewardId instead of interId.
        return LoopMeInterstitialAgent(info.readSettings().rewardId("Id"))
    }

    override fun run() {
        val configuration = LoopMeSdk.Configuration()

        // A consent string takes priority, and the boolean GDPR consent is used only when no
        // string exists. When both are null, no publisher consent is set.
        val consent = privacySettings.getConsentString("LoopMe")
        if (consent != null) {
            configuration.setPublisherConsent(GdprChecker.PublisherConsent(consent))
        } else {
            privacySettings.hasConsentGDPR("LoopMe")?.let {
                configuration.setPublisherConsent(GdprChecker.PublisherConsent(it))
            }
        }
        // An unknown (null) COPPA state counts as not applying.
        configuration.setCoppa(privacySettings.isAppliesCOPPA("LoopMe") == true)
        if (privacySettings.isAppliesCCPA) {
            configuration.setUsPrivacy(privacySettings.getUSPrivacy("LoopMe"))
        }

        LoopMeSdk.initialize(contextService.activity, configuration, this)
    }

    override fun onSdkInitializationSuccess() {
        onInitialized()
    }

    override fun onSdkInitializationFail(code: Int, message: String) {
        // The failure text joins message and code, so message "timeout" with code 3 gives "timeout
        // Code: 3".
        onInitialized("$message Code: $code")
    }

    override fun isInitialized(): Boolean {
        // State is read from the SDK on each call rather than tracked by the adapter.
        return LoopMeSdk.isInitialized()
    }

    override fun supportBidding(): Int {
        return 0
    }
}
