/*
 * Applies each ValueAnimator frame to a target chosen by kind. Kind 0 sets a held view's alpha, 1
 * redraws an overlay's parent, and 2 slides a LinearLayout horizontally. Any other kind sets a
 * view to half the animated alpha.
 */
package app.core

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout

class AnimationUpdateListener(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : ValueAnimator.AnimatorUpdateListener {
    constructor(host: AnimationHost, view: View) : this(1, host)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val holder = target as AnimatorHolder
                holder.view.alpha = animation.animatedValue as Float
            }
            // Kind 1 needs a target that is both an AnimationHost and an OverlayView.Helper, or
            // the cast throws ClassCastException.
            1 -> (((target as AnimationHost) as OverlayView.Helper).outer.dView.parent as View).invalidate()
            2 -> {
                val layout = target as LinearLayout
                layout.translationX = (animation.animatedValue as Int).toFloat()
            }
            else -> {
                val view = target as View
                view.alpha = (animation.animatedValue as Float) * 0.5f
            }
        }
    }
}
