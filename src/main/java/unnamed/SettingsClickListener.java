/*
 * Click listener that passes its TextView and the clicked view to SettingsUiHelper: onTextClicked
 * for kind 0, and onAlternateTextClicked for any other kind.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import fm.player.ui.settings.SettingsUiHelper;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final TextView textView;

    public SettingsClickListener(TextView textView, int i) {
        this.kind = i;
        this.textView = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        TextView textView = this.textView;
        switch (i) {
            case 0:
                SettingsUiHelper.onTextClicked(textView, view);
                return;
            default:
                SettingsUiHelper.onAlternateTextClicked(textView, view);
                return;
        }
    }
}
