/*
 * Forwards a click to one of three static handlers on the import fragment, chosen by the mode
 * given at construction.
 */
package unnamed;

import android.view.View;

import fm.player.importing.SimpleImportOpmlFragment;

public final class ImportOpmlClickListener implements View.OnClickListener {
    public final int mode;
    public final SimpleImportOpmlFragment fragment;

    public ImportOpmlClickListener(SimpleImportOpmlFragment simpleImportOpmlFragment, int mode) {
        this.mode = mode;
        this.fragment = simpleImportOpmlFragment;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 and 1 select the first two handlers; any other mode, negative ones included,
        // goes to the tertiary handler.
        switch (this.mode) {
            case 0:
                SimpleImportOpmlFragment.onPrimaryClick(this.fragment, view);
                return;
            case 1:
                SimpleImportOpmlFragment.onSecondaryClick(this.fragment, view);
                return;
            default:
                SimpleImportOpmlFragment.onTertiaryClick(this.fragment, view);
                return;
        }
    }
}
