package app.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A small red marker laid over a target view (the unread mark on the message-center entry). The
 * target is wrapped in a FrameLayout that takes its place, id and layout params.
 */
class BadgeView(context: Context?) : TextView(context) {
    init {
        background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.RED) }
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END)
    }

    fun setTargetView(target: View?) {
        val parent = target?.parent as? ViewGroup ?: return
        val box = FrameLayout(context).apply { id = target.id }
        val index = parent.indexOfChild(target)
        val params = target.layoutParams
        parent.removeView(target)
        box.addView(target, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        box.addView(this)
        parent.addView(box, index, params)
    }

    fun setBadgeGravity(gravity: Int) {
        (layoutParams as FrameLayout.LayoutParams).gravity = gravity
    }

    /** A count above zero shows the badge, zero hides it; the text stays what setText gave. */
    fun setBadgeCount(count: Int) {
        visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
