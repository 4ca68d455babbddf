/*
 * Back callback for a preference header fragment. It registers as a slide listener on the
 * fragment's SlidingPaneLayout, and on back it calls that layout's a().
 */
package unnamed;

public final class HeaderBackCallback extends BackCallbackBase implements PanelSlideCallback {
    public final androidx.preference.PreferenceHeaderFragmentCompat fragment;

    public HeaderBackCallback(androidx.preference.PreferenceHeaderFragmentCompat fragment) {
        // The callback starts enabled. requireView throws unless the fragment's view already
        // exists.
        super(true);
        this.fragment = fragment;
        ((androidx.slidingpanelayout.widget.SlidingPaneLayout) fragment.requireView()).o.add(this);
    }

    @Override
    public void handleOnBackPressed() {
        ((androidx.slidingpanelayout.widget.SlidingPaneLayout) this.fragment.requireView()).a();
    }
}
