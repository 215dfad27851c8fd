package app.session

import app.core.cookieStore

/**
 * Forgets the HTTP session at logout: the cookies the server set for the signed-in user.
 */
object SessionCleaner {
    fun clear() = cookieStore.clear()
}
