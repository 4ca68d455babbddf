/*
 * Deferred work on a ListPopupWindow, with mode choosing the job when run: 0 acts on the
 * ListPopupContent in popup.d, and any other mode may call show again. Both paths do nothing when
 * d is null.
 */
package unnamed;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupRunnable implements Runnable {
    public final int mode;
    public final ListPopupWindow popup;

    public PopupRunnable(ListPopupWindow listPopupWindow, int mode) {
        this.mode = mode;
        this.popup = listPopupWindow;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // Hide the list selection and relayout
                ListPopupContent listPopupContent = this.popup.d;
                if (listPopupContent != null) {
                    listPopupContent.setListSelectionHidden(true);
                    listPopupContent.requestLayout();
                    return;
                }
                return;
            default:
                // Re-show the popup when more items exist than are shown and the limit allows it
                ListPopupWindow listPopupWindow = this.popup;
                // Returns early unless d is attached, holds more items than child views, and has
                // at most n children; for example 20 items, 8 children and n = 10 goes on to show.
                if (listPopupWindow.d == null || !listPopupWindow.d.isAttachedToWindow() || this.popup.d.getCount() <= this.popup.d.getChildCount() || this.popup.d.getChildCount() > this.popup.n) {
                    return;
                }
                this.popup.A.setInputMethodMode(2);
                this.popup.show();
                return;
        }
    }
}
