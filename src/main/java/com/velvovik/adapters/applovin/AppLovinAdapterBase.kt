/*
 * Configures and starts the AppLovin SDK as a mediation adapter, picking one of two setups by
 * whether AppLovinAdUnits holds any IDs. initMain applies privacy flags, stops on a conflicting
 * SDK key, applies logging, user ID and mute settings, and stores the instance in sdk. It then
 * starts initialization with this object as the listener, so onSdkInitialized finishes the process
 * through onInitialized. The later setting-change callbacks read sdk, so they depend on initMain
 * having reached that assignment.
 */
package com.velvovik.adapters.applovin

import android.content.Context
import android.content.pm.PackageManager
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.MediationPrivacy
import kotlin.reflect.KClass

abstract class AppLovinAdapterBase constructor(net: String) : MediationAdapter(net),
    AppLovinSdk.SdkInitializationListener {

    override val networkClass: KClass<*>
        get() = AppLovinFullscreenActivity::class

    override val adapterVersion: String
        get() = "12.6.0.0"

    override val requiredVersion: String
        get() = "12.6.0"

    override val versionAndVerify: String
        get() {
            return AppLovinSdk.VERSION
        }

    override val verifyError: String?
        get() {
            if (appID.isEmpty()) return "AppId is empty"
            // Only an appID of exactly 86 characters passes; an empty one gets its own message
            // first.
            if (appID.length != 86) return "AppId is invalid"
            return null
        }

    override fun getIntegrationError(context: Context): String? {
        try {
            val applicationContext = context.applicationContext
            val applicationInfo = applicationContext.packageManager
                .getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA)
            // The key being present in the manifest counts as an integration error. Any exception
            // while reading package metadata is only logged as a warning, and null is returned.
            if (applicationInfo.metaData.containsKey("applovin.sdk.key")) {
                return "The AppLovin SDK was integrated incorrectly." +
                        "\nPlease remove <meta-data> with 'applovin.sdk.key' name from the AndroidManifest.xml."
            }
        } catch (e: Throwable) {
            warning("$e")
        }
        return null
    }

    /**
     * Assigned only in initMain, and only after the manifest key check passes. Reading it before
     * then, as onDebugModeChanged and onMuteAdSoundsChanged do, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sdk: AppLovinSdk

    override fun initMain() {
        val hasAdUnits = AppLovinAdUnits.ids().isNotEmpty()
        // When ad units exist, the SDK instance and builder get the activity from contextService;
        // otherwise they get the plain context.
        val contextSource = if (hasAdUnits) contextService.activity
        else contextService.context
        onUserPrivacyChanged(privacySettings)

        val appLovinSdk = AppLovinSdk.getInstance(contextSource)
        // If the SDK already holds a key that differs from appID, initialization ends with an
        // error before any setting is touched and sdk stays unassigned. A null or empty key
        // passes.
        if (!appLovinSdk.sdkKey.isNullOrEmpty() && appLovinSdk.sdkKey != appID) {
            onInitialized("Invalid App Id in manifest")
            return
        }
        // This is the SDK's settings object, while this.settings below is the adapter's own
        // configuration.
        val settings = appLovinSdk.settings

        if (this.settings.debugMode) settings.setVerboseLogging(true)
        if (userID.isNotEmpty()) settings.setUserIdentifier(userID)

        settings.termsAndPrivacyPolicyFlowSettings.setEnabled(false)
        settings.isMuted = this.settings.mutedAdSounds
        settings.isCreativeDebuggerEnabled = false

        if (hasAdUnits) {
            try {
                AppLovinAdUnits.attach(appLovinSdk)
            } catch (e: Throwable) {
                warning("$e")
            }
        }

        sdk = appLovinSdk

        val initialBuilder = AppLovinSdkInitializationConfiguration.builder(appID, contextSource)

        // With MAX ad units the SDK is initialized as MAX mediation
        if (hasAdUnits) {
            initialBuilder.setMediationProvider("max")
                .setAdUnitIds(AppLovinAdUnits.ids())
        } else {
            initialBuilder.setMediationProvider("cas")
                .setPluginVersion("12.6.0.0")
        }

        // Completion arrives in onSdkInitialized, which ignores the returned configuration.
        appLovinSdk.initialize(initialBuilder.build(), this)
    }

    override fun onSdkInitialized(sdkConfig: AppLovinSdkConfiguration?) {
        onInitialized()
    }

    override fun onUserPrivacyChanged(privacy: MediationPrivacy) {
        val context = contextService.context
        // Each setter runs only when its lookup for "AppLovin" returns non-null; a null result
        // calls no setter.
        privacySettings.hasConsentGDPR("AppLovin")?.let {
            AppLovinPrivacySettings.setHasUserConsent(it, context)
        }
        privacySettings.isOutSaleCCPA("AppLovin")?.let {
            AppLovinPrivacySettings.setDoNotSell(it, context)
        }
        privacySettings.isAppliesCOPPA("AppLovin")?.let {
            AppLovinPrivacySettings.setIsAgeRestrictedUser(it, context)
        }
    }

    override fun onDebugModeChanged(enabled: Boolean) {
        sdk.settings.setVerboseLogging(enabled)
    }

    override fun onMuteAdSoundsChanged(enabled: Boolean) {
        sdk.settings.isMuted = enabled
    }
}
