/*
 * A long-click listener that passes the view to RichHtmlController.c and returns its result.
 */
package unnamed;

import android.view.View;

import com.leanplum.messagetemplates.controllers.RichHtmlController;

public final class RichHtmlLongClickListener implements View.OnLongClickListener {
    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return RichHtmlController.c(view);
    }
}
