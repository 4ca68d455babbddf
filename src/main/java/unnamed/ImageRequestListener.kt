/*
 * Told when the carousel's preload of a promo's background image ends. A loaded image marks its
 * position in the adapter's seenPositions, so later binds do not preload it again.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageRequestListener(
    private val adapter: CarouselAdapter,
    private val position: MutableInteger,
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean = false

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        adapter.seenPositions.add(position.value)
        return false
    }
}
