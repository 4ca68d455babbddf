/*
 * The child views that the Trumpet icon and list views bind after inflating their layouts.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.torverel.trumpet.ui.icon.TrumpetIconView
import com.torverel.trumpet.ui.list.TrumpetListView

class IconBinding(val root: TrumpetIconView, val icon: ImageView, val dot: View)

class ListBinding(val root: TrumpetListView, val list: RecyclerView)
