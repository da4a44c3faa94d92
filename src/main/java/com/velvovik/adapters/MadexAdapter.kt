/*
 * Connects the Madex SDK, driven through DortanexCore, to the mediation framework. While no app ID
 * is stored, prepareSettings takes the publisher ID, endpoint and cabinet from placement settings.
 * initMain first stops with the privacy integration error if one applies. Otherwise it fills in a
 * default ID, normalizes the endpoint to a URL and hands both custom params to the core before
 * initializing it. The InitializationListener callbacks then report the result through
 * onInitialized.
 */
package com.velvovik.adapters

import android.content.Context
import com.velvovik.adapters.madex.MadexInterstitialAgent
import com.velvovik.adapters.madex.MadexRewardedAgent
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.MediationAgent
import com.velvovik.mediation.MediationInfo
import com.velvovik.mediation.MediationPrivacy
import dortanex.tech.core.InitializationListener
import dortanex.tech.core.DortanexCore
import dortanex.tech.dsp.presentation.activities.InterstitialAdActivity
import dortanex.tech.unfiled.AdException

class MadexAdapter : MediationAdapter("Madex"), InitializationListener {

    /**
     * A getter rather than a stored value, so each read reflects the latest setAppID call from
     * prepareSettings or initMain.
     */
    private val publisherId get() = getAppID()
    private var publisherURL = "madex.world"
    private var publisherCabinet = "Madex"

    override fun getAdapterVersion() = "1.5.6.0"

    override fun getNetworkClass() = InterstitialAdActivity::class

    override fun getRequiredVersion() = "1.5.6"

    override fun getVersionAndVerify(): String = DortanexCore.getSdkVersion()

    override fun getIntegrationError(context: Context): String? {
        // Only an explicit true from COPPA or from the CCPA opt-out blocks monetization. A null
        // state is treated as unrestricted.
        return if (privacySettings.isAppliesCOPPA("Madex") == true
                || privacySettings.isOutSaleCCPA("Madex") == true
        ) "Madex Ads does not provide monetization under the COPPA or CCPA restrictions."
        else null
    }

    override fun getVerifyError(): String? {
        // An empty ID passes this check. A non-empty ID must have exactly 36 characters, the
        // length of a hyphenated UUID.
        if (publisherId.isNotEmpty() && publisherId.length != 36)
            return "Publisher ID is invalid"
        return null
    }

    override fun initMain() {
        // A privacy restriction is reported as the init failure, and the SDK is never initialized.
        getIntegrationError(contextService.context)?.let {
            onInitialized(it)
            return
        }
        onDebugModeChanged(getSettings().debugMode)
        // An empty ID is replaced by the fixed value below before initialize. That value also has
        // the 36-character length that getVerifyError checks.
        if (publisherId.isEmpty())
            setAppID("00000000-0000-0000-0000-000000000000")
        if (!publisherURL.startsWith("http"))
            publisherURL = "https://$publisherURL"
        // The custom params are set before initialize so the core has them during its start-up.
        DortanexCore.setCustomParams("PUBLISHER_URL", publisherURL)
        DortanexCore.setCustomParams("CABINET", publisherCabinet)
        DortanexCore.initialize(publisherId, this)
    }

    override fun onDebugModeChanged(debug: Boolean) {
        DortanexCore.enableDebug(debug)
    }

    override fun onInitializeSuccess() {
        onInitialized()
    }

    override fun onInitializeFailed(error: AdException?) {
        // A null error passes null as the failure message.
        onInitialized(error?.description)
    }

    override fun isInitialized(): Boolean = DortanexCore.isInitialized()

    override fun initInterstitial(info: MediationInfo): MediationAgent {
        return MadexInterstitialAgent(info.readSettings().interId("Id"))
    }

    override fun initRewarded(info: MediationInfo): MediationAgent {
        return MadexRewardedAgent(info.readSettings().rewardId("Id"))
    }

    override fun onUserPrivacyChanged(privacy: MediationPrivacy) {
    }

    override fun prepareSettings(info: MediationInfo) {
        // Settings are read only while no app ID is stored. A missing "endpoint" or "cabinet" key
        // keeps the current value.
        if (publisherId.isEmpty()) {
            val settings = info.readSettings()
            setAppID(settings.optString("appId", ""))
            publisherURL = settings.optString("endpoint", publisherURL)
            publisherCabinet = settings.optString("cabinet", publisherCabinet)
        }
    }
}
