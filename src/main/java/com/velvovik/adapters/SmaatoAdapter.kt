/*
 * Registers Smaato with the mediation framework. prepareSettings copies the app ID from placement
 * settings if none is stored. initMain then initializes SmaatoSdk with debug logging and
 * HTTPS-only traffic. The adapter reports itself initialized immediately, without an SDK callback.
 */
package com.velvovik.adapters

import android.content.Context
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.MediationInfo
import com.cleversolutions.ads.AdNetwork
import com.smaato.sdk.core.Config
import com.smaato.sdk.core.SmaatoSdk
import com.smaato.sdk.core.log.LogLevel

class SmaatoAdapter : MediationAdapter("Smaato") {

    override fun getAdapterVersion() = "22.7.0.0"

    override fun getRequiredVersion() = "22.7.0"

    override fun getVersionAndVerify(): String = SmaatoSdk.getVersion()

    override fun getVerifyError(): String? {
        if (getAppID().isEmpty())
            return "App Id is empty"
        return ""
    }

    override fun initMain() {
        val config = Config.builder()
            .setLogLevel(LogLevel.DEBUG)
            .setHttpsOnly(true)
            .build()
        SmaatoSdk.init(contextService.application, config, getAppID())
        // Called straight after init, so readiness does not wait on any SDK result.
        onInitialized()
    }

    override fun getIntegrationError(context: Context): String? {
        // The integration message appears whenever IronSource is not an active network.
        if (!AdNetwork.isActiveNetwork("IronSource"))
            return "To increase your revenue from the Smaato,\nyou need to " +
                    "integrate the IronSource adapter"
        return null
    }

    override fun supportBidding(): Int {
        return 2049
    }

    override fun prepareSettings(info: MediationInfo) {
        // Only an empty app ID is overwritten, so a value that is already set survives later
        // placements.
        if (getAppID().isEmpty()) {
            setAppID(info.readSettings().optString("appId"))
        }
    }
}
