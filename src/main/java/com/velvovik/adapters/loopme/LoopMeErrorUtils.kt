/*
 * Maps a LoopMe load error to an agent failure: a null error gives code 0, errorCode 204 gives
 * code 3, and any other code passes its message with code 0.
 */
package com.velvovik.adapters.loopme

import com.velvovik.mediation.MediationAgent
import com.loopme.common.LoopMeError

internal fun MediationAgent.handleLoadError(error: LoopMeError?) {
    val cause = error ?: return onAdFailedToLoad(0)
    when (cause.errorCode) {
        // LoopMe no fill
        204 -> {
            onAdFailedToLoad(3)
        }
        else -> {
            onAdFailedToLoad(cause.message, 0)
        }
    }
}
