/*
 * Adapts one HyprMX placement to the MediationAgent lifecycle and rejects placements whose type is
 * INVALID or differs from the constructor type. requestAd stores the placement and loads it with
 * this object as the listener. A load that is enough to show registers the expiry listener and
 * reports success. Show callbacks map start, impression, reward, close and display errors to the
 * matching agent events. disposeAd clears the expiry listener and the placement, and isAdCached
 * also checks the placement.
 */
package com.velvovik.adapters.hyprmx

import android.app.Activity
import com.velvovik.mediation.MediationAgent
import com.hyprmx.android.sdk.core.HyprMX
import com.hyprmx.android.sdk.core.HyprMXErrors
import com.hyprmx.android.sdk.placement.HyprMXLoadAdListener
import com.hyprmx.android.sdk.placement.HyprMXPlacementExpiryListener
import com.hyprmx.android.sdk.placement.HyprMXRewardedShowListener
import com.hyprmx.android.sdk.placement.HyprMXShowListener
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementType

class HyprMXPlacementAgent(placementId: String, private val placementType: PlacementType)
    : MediationAgent(placementId), HyprMXLoadAdListener, HyprMXShowListener,
    HyprMXRewardedShowListener, HyprMXPlacementExpiryListener {

    private var placement: Placement? = null

    init {
        waitForPayments = true
    }

    override fun disposeAd() {
        super.disposeAd()
        placement?.placementExpiryListener = null
        placement = null
    }

    override fun isAdCached(): Boolean {
        return placement != null && super.isAdCached()
    }

    override fun requestAd() {
        val newPlacement = HyprMX.getPlacement(placementId)
        // An INVALID type fails with code 0, and any other mismatch with the constructor type
        // fails with code 6. In both cases placement keeps its previous value.
        if (newPlacement.type == PlacementType.INVALID) {
            return onAdFailedToLoad("Placement is invalid", 0)
        }
        if (newPlacement.type == placementType) {
            placement = newPlacement
            newPlacement.loadAd(this)
        } else onAdFailedToLoad("Placement type is not match", 6)
    }

    override fun showAd(activity: Activity) {
        val currentPlacement = placement
        if (currentPlacement != null && currentPlacement.isAdAvailable) {
            currentPlacement.showAd(this)
        } else onAdNotReadyToShow()
    }

    override fun onAdLoaded(enoughToShow: Boolean) {
        // A load that is not enough to show fails with code 3, and no expiry listener is
        // registered.
        if (enoughToShow) {
            placement?.placementExpiryListener = this
            onAdLoaded()
        } else onAdFailedToLoad(3)
    }

    /**
     * Expiry turns an already loaded ad into a load failure with code 1001.
     */
    override fun onAdExpired(placement: Placement) {
        onAdFailedToLoad(1001)
    }

    override fun onAdDisplayError(placement: Placement, hyprMXError: HyprMXErrors) {
        onAdFailedToShow(Error(hyprMXError.toString()))
    }

    override fun onAdClosed(placement: Placement, rewarded: Boolean) {
        onAdClosed()
    }

    override fun onAdStarted(placement: Placement) {
        onAdShown()
    }

    override fun onAdImpression(placement: Placement) {
        onAdRevenuePaid()
    }

    override fun onAdRewarded(placement: Placement, rewardName: String, rewardValue: Int) {
        // A reward counts as completion only for REWARDED placements; the reward name and value
        // are ignored.
        if (placement.type == PlacementType.REWARDED) {
            onAdCompleted()
        }
    }
}
