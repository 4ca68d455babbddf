/*
 * Lets the user pick how series are ordered inside a channel or the subscriptions list.
 * onCreateDialog reads the stored series order for the channel URI, turns it into a row of a
 * single shared string array, and checks that row. A tap maps the row back to an order code and
 * calls saveSortOrder. That writes the store matching the channel kind and posts
 * SortOrderSeriesChanged. getTitleForMenu uses the same code-to-row mapping to build a menu label,
 * so it must stay in step with sortOrderToListPosition and the click handler.
 */
package fm.player.ui.fragments.dialog;

import de.greenrobot.event.EventBus;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.data.ChannelsSeriesSortOrderPreferences;
import fm.player.data.common.DataUtils;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.Phrase;


public class SortOrderSeriesDialogFragment extends DialogFragment {

    private static final String ARG_CHANNEL_URI = "ARG_CHANNEL_URI";

    private Uri mChannelUri;

    public static SortOrderSeriesDialogFragment newInstance(Uri channelUri) {
        SortOrderSeriesDialogFragment fragment = new SortOrderSeriesDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CHANNEL_URI, channelUri);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No arguments are set, so mChannelUri stays null and the order is read and saved with a null
     * URI.
     */
    public static SortOrderSeriesDialogFragment newInstance() {
        return new SortOrderSeriesDialogFragment();
    }

    /**
     * Codes 0–3 map to rows 1–4, and any other code, including 4, maps to row 0. The click handler
     * inverts this, with row 0 saving 4. For example, code 2 gives row 3, and tapping row 3 saves
     * 2.
     */
    private static int sortOrderToListPosition(int sortOrder) {
        int idx;
        switch (sortOrder) {
            case 0:
                idx = 1;
                break;
            case 1:
                idx = 2;
                break;
            case 2:
                idx = 3;
                break;
            case 3:
                idx = 4;
                break;
            default:
                idx = 0;
                break;
        }
        return idx;
    }

    /**
     * Every channel kind shares this one array, unlike the episode dialog.
     */
    private static int getSortOrderArrayResource() {
        return R.array.sort_order_series_subscriptions;
    }

    public static String getTitleForMenu(Context context, Uri channelUri) {

        int sortOrderSelectedIndex = 0;
        int sortOrderArrayResource;

        // Duplicates sortOrderToListPosition inline; both must change together with the array
        // order.
        switch (DataUtils.getSeriesSortOrderForChannel(context, channelUri)) {
            case 0:
                sortOrderSelectedIndex = 1;
                break;
            case 1:
                sortOrderSelectedIndex = 2;
                break;
            case 2:
                sortOrderSelectedIndex = 3;
                break;
            case 3:
                sortOrderSelectedIndex = 4;
                break;
            default:
                sortOrderSelectedIndex = 0;
                break;
        }

        sortOrderArrayResource = getSortOrderArrayResource();
        String[] items = context.getResources().getStringArray(sortOrderArrayResource);
        return Phrase.from(context, R.string.menu_sort_series)
                .put("order_value", items[sortOrderSelectedIndex])
                .format().toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mChannelUri = getArguments().getParcelable(ARG_CHANNEL_URI);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_sort_order_layout , null);
        layout.findViewById(R.id.sort_order_description)
                .setVisibility(getResources().getBoolean(R.bool.sort_order_dialog_show_description) ? View.VISIBLE : View.GONE);

        builder.customView(layout, false);
        builder.title(R.string.sort_order_title);

        int sortOrderSelected = DataUtils.getSeriesSortOrderForChannel(getActivity(), mChannelUri);

        int selectedPosition = sortOrderToListPosition(sortOrderSelected);

        ListView listView = (ListView) layout.findViewById(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int sortOrderArrayResource = getSortOrderArrayResource();
        String[] items = getResources().getStringArray(sortOrderArrayResource);
        // A plain single-choice ArrayAdapter is used here; setItemChecked below marks the current
        // row, because the adapter itself holds no selection.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item_single_choice, items));
        listView.setItemChecked(selectedPosition, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int sortOrder;
                switch (position) {
                    case 0:
                        sortOrder = 4;
                        break;
                    case 1:
                        sortOrder = 0;
                        break;
                    case 2:
                        sortOrder = 1;
                        break;
                    case 3:
                        sortOrder = 2;
                        break;
                    case 4:
                        sortOrder = 3;
                        break;
                    default:
                        // Rows 0–4 are all covered, so this only runs if the array grows without a
                        // matching case.
                        sortOrder = 0;
                        break;
                }

                // Saved before dismiss so getActivity() and getContext() are still available
                // inside saveSortOrder.
                saveSortOrder(sortOrder);
                dismiss();
            }
        });

        return builder.build();
    }

    private void saveSortOrder(int sortOrder) {

        // Downloads and the downloads playlist share one setting. History has its own, any other
        // channel ID gets a per-channel entry, and everything else, including a null URI that
        // matches none of these tests, writes the subscriptions setting.
        if (DataUtils.isDownloadsChannel(mChannelUri) || DataUtils.isDownloadsPlaylistChannel(mChannelUri)) {
            Settings.getInstance(getActivity()).setSortOrderSeriesDownloads(sortOrder);
        } else if (DataUtils.isHistoryChannel(mChannelUri, getContext())) {
            Settings.getInstance(getActivity()).setSortOrderSeriesHistory(sortOrder);
        } else if (ApiContract.Channels.getChannelId(mChannelUri) != null) {
            final String channelId = ApiContract.Channels.getChannelId(mChannelUri);
            ChannelsSeriesSortOrderPreferences.saveSortOrder(getContext(), channelId, sortOrder);
        } else {
            Settings.getInstance(getActivity()).setSortOrderSeriesSubscriptions(sortOrder);
        }

        // Settings is saved on every path, even when only the per-channel preference was written,
        // and the event below is always posted synchronously afterwards.
        Settings.getInstance(getActivity()).save();

        // tell others that sort order has changed
        EventBus.getDefault().post(new Events.SortOrderSeriesChanged());
    }

}
