/*
 * Shows a list of sort-order choices, each row with a title and a radio button; the first row also
 * shows a recommended-option note. The radio button is checked on the row whose position was
 * passed to the constructor, and clicking a row reports its position to an optional listener and
 * checks that row.
 */
package fm.player.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import fm.player.R;
import fm.player.ui.interfaces.OnEpisodesSortOrderItemSelectedListener;

public class EpisodesSortOrderAdapter extends ArrayAdapter<String> {

    private static final String TAG = "EpisodesSortOrderAdapter";

    private LayoutInflater mLayoutInflater;
    /**
     * Set only in the constructor; with a value of 2, only the third row is checked when bound.
     */
    private int mCheckedPosition;
    private OnEpisodesSortOrderItemSelectedListener mOnEpisodesSortOrderItemSelectedListener;

    public EpisodesSortOrderAdapter(Context context, int textViewResourceId, String[] items, int checkedPosition) {
        super(context, textViewResourceId, items);

        mLayoutInflater = LayoutInflater.from(context);
        mCheckedPosition = checkedPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.view_sort_order_radio_button, null);
        }
        String item = getItem(position);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView description = (TextView) convertView.findViewById(R.id.description);
        final RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radio_button);

        title.setText(item);
        // The other rows use GONE so that a recycled view cannot keep the note or its space.
        if(position == 0) {
            description.setVisibility(View.VISIBLE);
            description.setText(R.string.sort_order_recommended_option);
        } else {
            description.setVisibility(View.GONE);
        }

        // This is set on every bind because a recycled row may still be checked from an earlier
        // position.
        radioButton.setChecked(position == mCheckedPosition);

        // The listener is replaced on each bind, so a recycled row reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnEpisodesSortOrderItemSelectedListener != null)
                    mOnEpisodesSortOrderItemSelectedListener.onChannelItemSelected(position);
                radioButton.setChecked(true);
            }
        });
        return convertView;
    }

    /**
     * Click handlers read this field when clicked, so rows already shown also use a listener set
     * later.
     */
    public void setOnEpisodesSortOrderItemClickListener(OnEpisodesSortOrderItemSelectedListener listener) {
        mOnEpisodesSortOrderItemSelectedListener = listener;
    }
}
