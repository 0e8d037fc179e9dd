/*
 * Keeps one shared Context, replaced by each setContext call, null included.
 */
package app.body.standard

import android.content.Context

class AppContext {
    companion object {
        private var context: Context? = null

        fun setContext(appContext: Context?) {
            context = appContext
        }
    }
}
