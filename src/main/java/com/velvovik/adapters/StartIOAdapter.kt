/*
 * Connects the Start.IO SDK to the mediation framework. prepareSettings supplies the app ID from
 * placement settings. initMain copies age and gender targeting into SDK preferences, enables
 * mediation mode and initializes the SDK. It then applies privacy consent and reports success
 * synchronously. Each agent's placement ID comes from its own settings key and falls back to the
 * placement label.
 */
package com.velvovik.adapters

import startio.StartIOBannerAgent
import startio.StartIOFullscreenAgent
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.MediationAgent
import com.velvovik.mediation.MediationBannerAgent
import com.velvovik.mediation.MediationInfo
import com.velvovik.mediation.MediationPrivacy
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.android.CAS
import com.startapp.sdk.ads.interstitials.OverlayActivity
import com.startapp.sdk.adsbase.SDKAdPreferences
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK

class StartIOAdapter : MediationAdapter("StartIO") {

    override fun getAdapterVersion() = "5.1.0.0"

    override fun getNetworkClass() = OverlayActivity::class

    override fun getRequiredVersion() = "5.1.0"

    override fun getVersionAndVerify(): String = StartAppSDK.getVersion()

    override fun getVerifyError(): String? {
        if (getAppID().isEmpty())
            return "App Id is empty"
        return null
    }

    override fun initMain() {
        val context = contextService.context
        val targeting = CAS.targetingOptions
        val preferences = SDKAdPreferences()
        // An age of 0 means unset. For gender, 1 maps to MALE and 2 to FEMALE, and any other value
        // leaves gender unset.
        if (targeting.age != 0) {
            preferences.setAge(targeting.age)
        }
        if (targeting.gender == 1) {
            preferences.setGender(SDKAdPreferences.Gender.MALE)
        } else if (targeting.gender == 2) {
            preferences.setGender(SDKAdPreferences.Gender.FEMALE)
        }
        // Mediation mode is enabled before init and tagged with this adapter's version string.
        StartAppSDK.enableMediationMode(context, "CAS", getAdapterVersion())
        StartAppSDK.init(context, getAppID(), preferences, false)
        // Test ads are turned on only in demo ad mode.
        if (isDemoAdMode())
            StartAppSDK.setTestAdsEnabled(true)
        // A failure while applying privacy is logged as a warning and does not block
        // initialization.
        try {
            onUserPrivacyChanged(privacySettings)
        } catch (t: Throwable) {
            warning(t.toString())
        }

        // Initialization is reported right after init, without any SDK callback.
        onInitialized()
    }

    override fun supportBidding(): Int = 0

    override fun onUserPrivacyChanged(privacy: MediationPrivacy) {
        // Pass the GDPR consent to the SDK
        privacy.hasConsentGDPR("StartIO")?.let {
            // This call is skipped when consent is unknown (null). The timestamp is the time of
            // the call, so each privacy change sends a fresh time.
            StartAppSDK.setUserConsent(
                contextService.context,
                "pas",
                System.currentTimeMillis(),
                it
            )
        }
    }

    override fun prepareSettings(info: MediationInfo) {
        if (getAppID().isEmpty())
            setAppID(info.readSettings().optString("appId"))
    }

    //region Start.IO Banner
    override fun initBanner(info: MediationInfo, size: AdSize): MediationBannerAgent {
        // Sizes shorter than 50 fall back to the base implementation. Larger banners read
        // "banner_Id" and fall back to the placement label.
        if (size.height < 50) return super.initBanner(info, size)
        return StartIOBannerAgent(info.readSettings().optString(
            "banner_Id", info.label))
    }
    //endregion

    //region Start.IO Interstitial
    override fun initInterstitial(info: MediationInfo): MediationAgent {
        // Interstitials use AUTOMATIC mode, while rewarded placements share the same agent class
        // in REWARDED_VIDEO mode.
        return StartIOFullscreenAgent(StartAppAd.AdMode.AUTOMATIC,
            info.readSettings().optString("inter_Id", info.label))
    }

    override fun initRewarded(info: MediationInfo): MediationAgent {
        return StartIOFullscreenAgent(StartAppAd.AdMode.REWARDED_VIDEO, info.readSettings()
            .optString("reward_Id", info.label))
    }
    //endregion
}
