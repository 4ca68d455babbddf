/*
 * Routes a dialog button click to one of three handlers picked by kind, passing along the two
 * objects fixed at construction. Kind 0 hands both objects, the dialog and the button to a static
 * AlertMessage helper, and kind 1 passes a TrackSelectionView's disabled flag and overrides to
 * onTracksSelected through the builder.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;

import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.leanplum.ActionContext;
import com.leanplum.messagetemplates.actions.AlertMessage;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Any value other than 0 or 1 takes the default branch.
     */
    public final int kind;
    /**
     * first and second are cast in onClick, so their runtime types must match what kind expects,
     * or the click throws ClassCastException.
     */
    public final Object first;
    public final Object second;

    public DialogClickListener2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                AlertMessage.a((AlertMessage) first, (ActionContext) second, dialogInterface, which);
                return;
            case 1:
                TrackSelectionDialogBuilder trackSelectionDialogBuilder = (TrackSelectionDialogBuilder) first;
                TrackSelectionView trackSelectionView = (TrackSelectionView) second;
                trackSelectionDialogBuilder.d.onTracksSelected(trackSelectionView.getIsDisabled(), trackSelectionView.getOverrides());
                return;
            default:
                com.applovin.impl.v0.b((com.applovin.impl.v0) first, (Uri) second, dialogInterface, which);
                return;
        }
    }
}
