/*
 * Dialog click listener that only logs an error-level "cancel" entry.
 */
package app.call

import android.content.DialogInterface
import android.util.Log

object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        Log.e("", "cancel")
    }
}
