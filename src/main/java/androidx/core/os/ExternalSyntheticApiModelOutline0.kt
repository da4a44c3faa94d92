/*
 * Wraps single platform calls and casts in static methods so each is reached through one entry
 * point; they share no state and work in any call order.
 */
package androidx.core.os

import android.content.Context
import android.content.res.TypedArray
import android.graphics.ImageDecoder
import android.graphics.RenderNode
import android.os.OutcomeReceiver
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout

/** Outlined calls and casts to platform APIs that are not available on every API level. */
object ExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun saveAttributeData(
        layout: CoordinatorLayout,
        context: Context,
        attributeIds: IntArray,
        attributeSet: AttributeSet?,
        typedArray: TypedArray,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // All six arguments go unchanged, in the same order, to the layout's own method.
        layout.saveAttributeDataForStyleable(
            context,
            attributeIds,
            attributeSet,
            typedArray,
            defStyleAttr,
            defStyleRes
        )
    }

    @JvmStatic
    fun createRenderNode(name: String?): RenderNode {
        return RenderNode(name)
    }

    @JvmStatic
    fun toOutcomeReceiver(obj: Any?): OutcomeReceiver<*, *>? {
        // Null returns null; a non-null object that is not an OutcomeReceiver throws
        // ClassCastException, while type arguments go unchecked.
        return obj as OutcomeReceiver<*, *>?
    }

    @JvmStatic
    fun toOnHeaderDecodedListener(obj: Any?): ImageDecoder.OnHeaderDecodedListener? {
        // Same rule: null passes through, and any non-listener object throws ClassCastException.
        return obj as ImageDecoder.OnHeaderDecodedListener?
    }
}
