/*
 * Fetches the system clipboard service from the given context once, at construction, and exposes
 * it.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context

class ClipboardHolder(context: Context) : ClipboardProvider {
    val clipboardManager: ClipboardManager =
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
}
