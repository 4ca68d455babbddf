/*
 * Routes a long press on a row of SyncSchedulingActivity's TimesAdapter to one of the adapter's
 * static handlers, chosen by mode. Mode 0 goes to onEditItemLongClick and every other value goes
 * to onDeleteItemLongClick. Each handler gets the adapter and the pressed view, and its boolean is
 * returned as the long-click result.
 */
package fm.player.ui.settings.connection;

import android.view.View;

import fm.player.ui.settings.connection.SyncSchedulingActivity.TimesAdapter;

/**
 * On-long-click listener wrapper.
 */
public final class TimesLongClickListener implements View.OnLongClickListener{
    public final int mode;
    public final TimesAdapter adapter;
    public TimesLongClickListener(final TimesAdapter adapter, final int mode){
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        final int mode = this.mode;
        final TimesAdapter timesadapter = this.adapter;
        switch (mode) {
            case 0: return TimesAdapter.onEditItemLongClick(timesadapter, view);
            default: break;
        }
        switch (mode) {
            default: return TimesAdapter.onDeleteItemLongClick(timesadapter, view);
        }
    }
}
