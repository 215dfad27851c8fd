/*
 * Clears dualClickBusy; dualClick posts it after accepting a click.
 */
package app.core

object ClickResetTask : Runnable {
    override fun run() {
        dualClickBusy = false
    }
}
