/*
 * Creates the consent form and a bottom-sheet dialog for the consent layout. The Material bottom
 * sheet is reached only through reflection, so its class is resolved at run time.
 */
package com.velvovik.internal.consent

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.velvovik.sdk.android.R

internal fun createConsentForm(context: Context): ConsentForm {
    return ConsentFormImpl(context)
}

// Builds a non-cancelable, non-draggable, expanded BottomSheetDialog through reflection.
@SuppressLint("PrivateApi", "DiscouragedPrivateApi")
internal fun createBottomSheetDialog(activity: Activity): Dialog {
    // Class.forName throws ClassNotFoundException when the Material library is absent, and each
    // getMethod throws NoSuchMethodException when a signature differs. Neither is caught here.
    val bottomSheetDialogClass =
        Class.forName("com.google.android.material.bottomsheet.BottomSheetDialog")

    val dialog = bottomSheetDialogClass
        .getConstructor(Context::class.java)
        .newInstance(activity) as Dialog

    bottomSheetDialogClass.getMethod("setCancelable", Boolean::class.javaPrimitiveType)
        .invoke(dialog, false)
    bottomSheetDialogClass
        .getMethod("setDismissWithAnimation", Boolean::class.javaPrimitiveType)
        .invoke(dialog, true)

    bottomSheetDialogClass.getMethod("setContentView", Int::class.javaPrimitiveType)
        .invoke(dialog, R.layout.cas_consent_layout)
    val behaviorInstance = bottomSheetDialogClass.getMethod("getBehavior").invoke(dialog)
    // The behavior's class is taken from the instance rather than named, so setDraggable and
    // setState are looked up on whatever runtime type getBehavior returns.
    val behaviorClass = behaviorInstance.javaClass
    behaviorClass.getMethod("setDraggable", Boolean::class.javaPrimitiveType)
        .invoke(behaviorInstance, false)
    behaviorClass.getMethod("setState", Int::class.javaPrimitiveType)
        .invoke(behaviorInstance, 3)
    return dialog
}
