/*
 * The click listener of a settings row whose text carries the sync icon. The index picks the row
 * kind as SettingsUiHelper sets it: 0 for a description, 1 for a title; each forwards the click
 * to SettingsUiHelper's handler for that kind.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import fm.player.ui.settings.SettingsUiHelper;

public final class SyncIconClickListener implements View.OnClickListener {
    private final TextView textView;
    private final int index;

    public SyncIconClickListener(TextView textView, int index) {
        this.textView = textView;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index == 0) {
            SettingsUiHelper.onDescriptionSyncIconClick(textView, view);
        } else {
            SettingsUiHelper.onTitleSyncIconClick(textView, view);
        }
    }
}
