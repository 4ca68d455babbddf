/*
 * Contract for a host with settable visibility that can remove a view from a group's overlay.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ViewOverlayHost {

	void setVisibility(int i);

	void removeFromOverlay(ViewGroup viewGroup, View view);
}
