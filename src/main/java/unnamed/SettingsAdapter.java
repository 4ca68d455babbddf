/*
 * RecyclerView adapter for a one-choice list inside a PlayerControlView, with one row per label;
 * the row at selectedIndex is shown as selected with its check view visible. speeds is kept
 * alongside labels, and each row's click listener gets this adapter and the row position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.R$layout;
import androidx.recyclerview.widget.RecyclerView;

public final class SettingsAdapter extends RecyclerView.Adapter {
    public int selectedIndex;
    public final String[] labels;
    public final PlayerControlView playerView;
    public final float[] speeds;

    public SettingsAdapter(PlayerControlView playerControlView, String[] strArr, float[] fArr) {
        this.playerView = playerControlView;
        this.labels = strArr;
        this.speeds = fArr;
    }

    @Override
    public final int getItemCount() {
        return this.labels.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SettingsViewHolder settingsViewHolder = (SettingsViewHolder) holder;
        String[] strArr = this.labels;
        if (i < strArr.length) {
            settingsViewHolder.textView.setText(strArr[i]);
        }
        if (i == this.selectedIndex) {
            settingsViewHolder.itemView.setSelected(true);
            // 0 is View.VISIBLE; 4, View.INVISIBLE, hides the check but keeps its space so labels
            // stay aligned.
            settingsViewHolder.checkView.setVisibility(0);
        } else {
            settingsViewHolder.itemView.setSelected(false);
            settingsViewHolder.checkView.setVisibility(4);
        }
        // A new listener is bound on every bind, so a recycled view always reports its current
        // position.
        settingsViewHolder.itemView.setOnClickListener(new ClickListener(this, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(this.playerView.getContext()).inflate(R$layout.exo_styled_sub_settings_list_item, viewGroup, false);
        return new SettingsViewHolder(view);
    }
}
