/*
 * Kept by TrumpetCarouselView for the view it lays out.
 */
package unnamed

import android.view.View

class LayoutHelper(val view: View)
