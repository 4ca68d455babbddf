/*
 * Item decoration that reserves 18 pixels below every item and leaves the rect's other offsets as
 * they arrive.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BottomSpacingDecoration extends androidx.recyclerview.widget.q
{
	@Override
	public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, jo3 jo3Var)
	{
		rect.bottom = 18;
	}
}
