/*
 * Lets the user pick how episodes are ordered for a channel, a playlist, a file-system playlist or
 * a series, and stores the choice. A factory method packs the target into arguments, and onCreate
 * copies them into fields. onCreateDialog reads the stored order code, turns it into a list row
 * with one of three code-to-row mappings, shows the matching string array, and turns a tapped row
 * back into a code. That code is then handed to saveSortOrder, and the dialog is dismissed.
 * getTitleForMenu repeats the code-to-row lookup statically so a menu can show the current order,
 * so each mapping, its inverse in the click handler and its string array must change together.
 */
package fm.player.ui.fragments.dialog;

import de.greenrobot.event.EventBus;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.App;
import fm.player.R;
import fm.player.data.ChannelsEpisodesSortOrderPreferences;
import fm.player.data.SeriesSortOrderPreferences;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.common.DataUtils;
import fm.player.data.io.models.SeriesSetting;
import fm.player.data.providers.ApiContract;
import fm.player.data.settings.Settings;
import fm.player.eventsbus.Events;
import fm.player.ui.adapters.EpisodesSortOrderAdapter;
import fm.player.ui.interfaces.OnEpisodesSortOrderItemSelectedListener;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.Phrase;
import fm.player.utils.PrefUtils;


public class SortOrderEpisodesDialogFragment extends DialogFragment {

    private static final String TAG = "SortOrderEpisodesDialogFragment";

    /**
     * The channel-URI factories and the series factory fill different keys, so an instance
     * normally has either a channel URI or a series ID, not both.
     */
    private static final String ARG_CHANNEL_URI = "ARG_CHANNEL_URI";
    private static final String ARG_IS_PLAYLIST = "ARG_IS_PLAYLIST";
    private static final String ARG_IS_FILE_SYSTEM_PLAYLIST = "ARG_IS_FILE_SYSTEM_PLAYLIST";
    private static final String ARG_SERIES_ID = "ARG_SERIES_ID";
    private static final String ARG_SERIES_IS_SUBSCRIBED = "ARG_SERIES_IS_SUBSCRIBED";

    /**
     * Defaults to true in onCreate when the key is absent, so channel and playlist instances count
     * as subscribed and never reach the unsubscribed-series branches.
     */
    private boolean mIsSubscribed;
    private boolean mIsPlaylist;
    private boolean mIsFileSystemPlaylist;
    private Uri mChannelUri;
    private String mSeriesId;

    /**
     * isPlaylist selects the playlist mapping and the play-later item array, except on the history
     * channel, which keeps the general list.
     */
    public static SortOrderEpisodesDialogFragment newInstance(Uri channelUri, boolean isPlaylist) {
        SortOrderEpisodesDialogFragment fragment = new SortOrderEpisodesDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CHANNEL_URI, channelUri);
        args.putBoolean(ARG_IS_PLAYLIST, isPlaylist);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A subscribed series stores its order per series and uploads it; an unsubscribed one writes a
     * single temporary preference that is not keyed by series ID.
     */
    public static SortOrderEpisodesDialogFragment newInstance(String seriesId, boolean isSubscribed) {
        SortOrderEpisodesDialogFragment fragment = new SortOrderEpisodesDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SERIES_ID, seriesId);
        args.putBoolean(ARG_SERIES_IS_SUBSCRIBED, isSubscribed);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets only the file-system flag; mIsPlaylist stays false, so the file-system branches are the
     * ones taken.
     */
    public static SortOrderEpisodesDialogFragment newInstanceFileSystemPlaylist(Uri channelUri) {
        SortOrderEpisodesDialogFragment fragment = new SortOrderEpisodesDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CHANNEL_URI, channelUri);
        args.putBoolean(ARG_IS_FILE_SYSTEM_PLAYLIST, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * General list: codes 1–5 map to rows 0–4, code 11 to row 5, and codes 6–8 keep their own
     * number as the row. Any other code, including 0, 9 and 10, lands on row 0. The else branch of
     * onChannelItemSelected is the inverse; for example, code 11 gives row 5, and row 5 saves 11
     * again.
     */
    private static int sortOrderToListPosition(int sortOrder) {
        int idx;
        switch (sortOrder) {
            case 1:
                idx = 0;
                break;
            case 2:
                idx = 1;
                break;
            case 3:
                idx = 2;
                break;
            case 4:
                idx = 3;
                break;
            case 5:
                idx = 4;
                break;
            case 6:
                idx = 6;
                break;
            case 7:
                idx = 7;
                break;
            case 8:
                idx = 8;
                break;
            case 11:
                idx = 5;
                break;
            default:
                idx = 0;
                break;
        }

        return idx;
    }

    /**
     * Playlist list: codes 6 and 7 sit at rows 2 and 3, ahead of codes 3 and 4 at rows 4 and 5.
     * For example, code 6 gives row 2, and the playlist branch of the click handler turns row 2
     * back into 6.
     */
    private static int playListSortOrderToListPosition(int sortOrder) {
        int idx;
        switch (sortOrder) {
            case 1:
                idx = 0;
                break;
            case 2:
                idx = 1;
                break;
            case 3:
                idx = 4;
                break;
            case 4:
                idx = 5;
                break;
            case 5:
                idx = 7;
                break;
            case 6:
                idx = 2;
                break;
            case 7:
                idx = 3;
                break;
            case 8:
                idx = 6;
                break;
            case 11:
                idx = 8;
                break;
            default:
                idx = 0;
                break;
        }

        return idx;
    }

    /**
     * File-system list: the only list with codes 9 and 10, at rows 2 and 3, giving eleven rows
     * (0–10). For example, code 5 gives row 9, and row 9 in the click handler saves 5 and starts a
     * shuffle.
     */
    private static int fileSystemPlayListSortOrderToListPosition(int sortOrder) {
        int idx;
        switch (sortOrder) {
            case 1:
                idx = 0;
                break;
            case 2:
                idx = 1;
                break;
            case 3:
                idx = 6;
                break;
            case 4:
                idx = 7;
                break;
            case 5:
                idx = 9;
                break;
            case 6:
                idx = 4;
                break;
            case 7:
                idx = 5;
                break;
            case 8:
                idx = 8;
                break;
            case 9:
                idx = 2;
                break;
            case 10:
                idx = 3;
                break;
            case 11:
                idx = 10;
                break;
            default:
                idx = 0;
                break;
        }

        return idx;
    }

    /**
     * The store is picked by the first test that matches: play later, downloads, history and
     * downloads playlist come before the channel-ID lookup. Only a URI with none of these falls
     * back to the global setting.
     */
    private void saveSortOrder(final int sortOrder) {
        // Cleared for subscribed series because the worker thread posts the change event itself,
        // after the new order has been written.
        boolean notify = true;

        if (mChannelUri != null) {
            if (DataUtils.isPlayLaterChannel(mChannelUri, getContext())) {
                Settings.getInstance(getActivity()).setSortOrderPlayLater(sortOrder);
            } else if (DataUtils.isDownloadsChannel(mChannelUri)) {
                Settings.getInstance(getActivity()).setSortOrderDownloads(sortOrder);
            } else if (DataUtils.isHistoryChannel(mChannelUri, getContext())) {
                Settings.getInstance(getActivity()).setSortOrderHistory(sortOrder);
            } else if (DataUtils.isDownloadsPlaylistChannel(mChannelUri)) {
                Settings.getInstance(getActivity()).setSortOrderDownloadsPlaylist(sortOrder);
            } else if (ApiContract.Channels.getChannelId(mChannelUri) != null) {
                final String channelId = ApiContract.Channels.getChannelId(mChannelUri);
                ChannelsEpisodesSortOrderPreferences.saveSortOrder(getContext(), channelId, sortOrder);
            } else {
                Settings.getInstance(getActivity()).setSortOrder(sortOrder);
            }
        }

        // For channel instances mSeriesId is null and mIsSubscribed is true, so neither this
        // branch nor the unsubscribed one runs for them.
        if (mSeriesId != null && mIsSubscribed) {
            notify = false;

            // The application context is captured because the thread can outlive the fragment and
            // its activity.
            final Context context = getContext().getApplicationContext();
            Thread thread = new Thread() {
                @Override
                public void run() {
                    SeriesSortOrderPreferences.saveSortOrderOnThread(context, mSeriesId , sortOrder);

                    // The event is posted through the main looper, so listeners receive it on the
                    // UI thread even though it is raised from the worker.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new Events.SortOrderChanged());
                        }
                    });

                    // upload to server
                    SeriesSetting seriesSetting = new SeriesSetting();
                    // The local code is converted with Settings.getSeriesSortOrder before upload.
                    // The upload runs after the event has been posted, so the UI refresh does not
                    // wait on the network call.
                    seriesSetting.order = Settings.getSeriesSortOrder(sortOrder);
                    new PlayerFmApiImpl(context).uploadSeriesSettings(mSeriesId, seriesSetting);
                }
            };
            thread.start();
        } else if(!mIsSubscribed) {
            // save order for not subscribed series
            PrefUtils.setPrefNotSubscribedSeriesSortOrderTemp(getActivity().getApplicationContext(), sortOrder);
        }

        // Runs on every path, even when only a per-channel or per-series store was written.
        Settings.getInstance(getActivity()).save();

        // tell others that sort order has changed
        if (notify) {
            // Posted synchronously on the calling thread for every case except a subscribed
            // series.
            EventBus.getDefault().post(new Events.SortOrderChanged());
        }
        if (mSeriesId != null) {
            // Applies to subscribed and unsubscribed series alike, whenever a series ID is set.
            SeriesUtils.setSeriesSynced(getContext(), mSeriesId, false);
        }
    }

    /**
     * Only play later and history get their own arrays; downloads, downloads playlist, other
     * channels and a null URI all use the default array.
     */
    private static int getSortOrderArrayResource(Uri channelUri, Context context) {
        int sortArrayRes = R.array.sort_order_items;
        if (channelUri != null) {
            if (DataUtils.isPlayLaterChannel(channelUri, context)) {
                sortArrayRes = R.array.sort_order_items_play_later;
            } else if (DataUtils.isDownloadsChannel(channelUri)) {
                sortArrayRes = R.array.sort_order_items;
            } else if (DataUtils.isHistoryChannel(channelUri, context)) {
                sortArrayRes = R.array.sort_order_items_history;
            } else if (DataUtils.isDownloadsPlaylistChannel(channelUri)) {
                sortArrayRes = R.array.sort_order_items;
            } else {
                sortArrayRes = R.array.sort_order_items;
            }
        }

        return sortArrayRes;
    }

    /**
     * Same selection as getSortOrderArrayResource, but for the shorter menu labels.
     */
    private static int getMenuSortOrderArrayResource(Uri channelUri, Context context) {
        int sortArrayRes = R.array.menu_sort_order_items;
        if (channelUri != null) {
            if (DataUtils.isPlayLaterChannel(channelUri, context)) {
                sortArrayRes = R.array.menu_sort_order_items_play_later;
            } else if (DataUtils.isDownloadsChannel(channelUri)) {
                sortArrayRes = R.array.menu_sort_order_items;
            } else if (DataUtils.isHistoryChannel(channelUri, context)) {
                sortArrayRes = R.array.menu_sort_order_items_history;
            } else if (DataUtils.isDownloadsPlaylistChannel(channelUri)) {
                sortArrayRes = R.array.menu_sort_order_items;
            } else {
                sortArrayRes = R.array.menu_sort_order_items;
            }
        }

        return sortArrayRes;
    }

    /**
     * Parameters prefixed with m are plain arguments, not fields. The channel's stored order is
     * read first and replaced by the series order when mChannelId is non-null.
     */
    public static String getTitleForMenu(Context context, Uri mChannelUri, String mChannelId, boolean mIsPlaylist, boolean mIsDevicePlaylist) {

        int sortOrderSelectedIndex = 0;
        int sortOrderSelected = DataUtils.getEpisodesSortOrderForChannel(context, mChannelUri);
        // if series id is available, get sort order from series sort order preferences
        if(mChannelId != null)
            sortOrderSelected = SeriesSortOrderPreferences.getSortOrder(context, mChannelId);

        String[] items;
        // By Java precedence this reads (playlist and not history) or downloads playlist, so a
        // downloads playlist uses the playlist mapping here even when mIsPlaylist is false.
        if (mIsPlaylist && !DataUtils.isHistoryChannel(mChannelUri, context) || DataUtils.isDownloadsPlaylistChannel(mChannelUri)) {
            // These switches have no default, so an unknown code leaves the index at 0 and the
            // first label is shown.
            switch (sortOrderSelected) {
                case 1:
                    sortOrderSelectedIndex = 0;
                    break;
                case 2:
                    sortOrderSelectedIndex = 1;
                    break;
                case 3:
                    sortOrderSelectedIndex = 4;
                    break;
                case 4:
                    sortOrderSelectedIndex = 5;
                    break;
                case 5:
                    sortOrderSelectedIndex = 7;
                    break;
                case 6:
                    sortOrderSelectedIndex = 2;
                    break;
                case 7:
                    sortOrderSelectedIndex = 3;
                    break;
                case 8:
                    sortOrderSelectedIndex = 6;
                    break;
                case 11:
                    sortOrderSelectedIndex = 8;
                    break;
            }
            // Every playlist case uses the play-later menu array, whatever the channel.
            items = context.getResources().getStringArray(R.array.menu_sort_order_items_play_later);
        } else if(mIsDevicePlaylist) {
            switch (sortOrderSelected) {
                case 1:
                    sortOrderSelectedIndex = 0;
                    break;
                case 2:
                    sortOrderSelectedIndex = 1;
                    break;
                case 3:
                    sortOrderSelectedIndex = 6;
                    break;
                case 4:
                    sortOrderSelectedIndex = 7;
                    break;
                case 5:
                    sortOrderSelectedIndex = 9;
                    break;
                case 6:
                    sortOrderSelectedIndex = 4;
                    break;
                case 7:
                    sortOrderSelectedIndex = 5;
                    break;
                case 8:
                    sortOrderSelectedIndex = 8;
                    break;
                case 9:
                    sortOrderSelectedIndex = 2;
                    break;
                case 10:
                    sortOrderSelectedIndex = 3;
                    break;
                case 11:
                    sortOrderSelectedIndex = 10;
                    break;
            }
            items = context.getResources().getStringArray(R.array.menu_sort_order_items_filesystem_playlist);
        } else {
            switch (sortOrderSelected) {
                case 1:
                    sortOrderSelectedIndex = 0;
                    break;
                case 2:
                    sortOrderSelectedIndex = 1;
                    break;
                case 3:
                    sortOrderSelectedIndex = 2;
                    break;
                case 4:
                    sortOrderSelectedIndex = 3;
                    break;
                case 5:
                    sortOrderSelectedIndex = 4;
                    break;
                case 6:
                    sortOrderSelectedIndex = 6;
                    break;
                case 7:
                    sortOrderSelectedIndex = 7;
                    break;
                case 8:
                    sortOrderSelectedIndex = 8;
                    break;
                case 11:
                    sortOrderSelectedIndex = 5;
                    break;
            }
            // Only the general branch picks the array per channel.
            int sortOrderArrayResource = getMenuSortOrderArrayResource(mChannelUri, context);
            items = context.getResources().getStringArray(sortOrderArrayResource);
        }

        // The label of the selected row replaces the order_value placeholder in the
        // menu_sort_order string.
        return Phrase.from(context, R.string.menu_sort_order)
                .put("order_value", items[sortOrderSelectedIndex])
                .format().toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // newInstance always sets arguments; without them every field keeps its Java default, so
        // mIsSubscribed would stay false.
        if (args != null) {
            mChannelUri = args.getParcelable(ARG_CHANNEL_URI);
            mIsPlaylist = args.getBoolean(ARG_IS_PLAYLIST, false);
            mIsFileSystemPlaylist = args.getBoolean(ARG_IS_FILE_SYSTEM_PLAYLIST, false);
            mSeriesId = args.getString(ARG_SERIES_ID);
            mIsSubscribed = args.getBoolean(ARG_SERIES_IS_SUBSCRIBED, true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));

        // Inflated without a parent because the dialog builder supplies the container through
        // customView.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_sort_order_layout , null);
        layout.findViewById(R.id.sort_order_description)
                .setVisibility(getResources().getBoolean(R.bool.sort_order_dialog_show_description) ? View.VISIBLE : View.GONE);

        builder.customView(layout, false);
        builder.title(R.string.sort_order_title);

        int selectedPosition;
        // The global setting is the fallback. A channel URI, then a subscribed series, then an
        // unsubscribed series' temporary value can replace it, and the temporary value is used
        // only when it is above -1.
        int sortOrderSelected = Settings.getInstance(getActivity()).getSortOrder();

        if (mChannelUri != null)
            sortOrderSelected = DataUtils.getEpisodesSortOrderForChannel(getActivity(), mChannelUri);
        else if (mSeriesId != null && mIsSubscribed)
            sortOrderSelected = SeriesSortOrderPreferences.getSortOrder(getActivity(), mSeriesId);
        else if (!mIsSubscribed) {
            int sortOrderTemp = PrefUtils.getPrefNotSubscribedSeriesSortOrderTemp(
                    getActivity().getApplicationContext());
            if (sortOrderTemp > -1)
                sortOrderSelected = sortOrderTemp;
        }

        // The same three-way test selects the row mapping here, the item array below and the
        // reverse mapping in the click handler, so all three must stay identical. A playlist on
        // the history channel uses the general list.
        if (mIsPlaylist && !DataUtils.isHistoryChannel(mChannelUri, getContext())) {
            selectedPosition = playListSortOrderToListPosition(sortOrderSelected);
        } else if (mIsFileSystemPlaylist) {
            selectedPosition = fileSystemPlayListSortOrderToListPosition(sortOrderSelected);
        } else {
            selectedPosition = sortOrderToListPosition(sortOrderSelected);
        }

        ListView listView = (ListView) layout.findViewById(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        int sortOrderArrayResource;
        if (mIsPlaylist && !DataUtils.isHistoryChannel(mChannelUri, getContext())) {
            sortOrderArrayResource = R.array.sort_order_items_play_later;
        } else if (mIsFileSystemPlaylist) {
            sortOrderArrayResource = R.array.sort_order_items_filesystem_playlist;
        } else {
            sortOrderArrayResource= getSortOrderArrayResource(mChannelUri, getContext());
        }

        String[] items = getResources().getStringArray(sortOrderArrayResource);

        // The adapter receives selectedPosition to mark the current row, and clicks reach this
        // fragment through the adapter's own listener rather than the ListView.
        final EpisodesSortOrderAdapter adapter = new EpisodesSortOrderAdapter(getActivity(),
                R.layout.view_sort_order_radio_button, items, selectedPosition);
        listView.setAdapter(adapter);
        adapter.setOnEpisodesSortOrderItemClickListener(new OnEpisodesSortOrderItemSelectedListener() {

            @Override
            public void onChannelItemSelected(int position) {
                int sortOrder;
                if (mIsPlaylist && !DataUtils.isHistoryChannel(mChannelUri, getContext())) {
                    switch (position) {
                        case 0:
                            sortOrder = 1;
                            break;
                        case 1:
                            sortOrder = 2;
                            break;
                        case 2:
                            sortOrder = 6;
                            break;
                        case 3:
                            sortOrder = 7;
                            break;
                        case 4:
                            sortOrder = 3;
                            break;
                        case 5:
                            sortOrder = 4;
                            break;
                        case 6:
                            sortOrder = 8;
                            break;
                        case 7:
                            // Code 5 also shuffles: a content-resolver update on the randomize URI
                            // runs on a new thread, then a toast is shown. Meanwhile the code is
                            // saved on the UI thread without waiting for the update.
                            sortOrder = 5;
                            // randomize episodes in database
                            final Context context = getContext().getApplicationContext();
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    context.getContentResolver().update(ApiContract.Episodes.getUpdateRandomEpisodesUri(), null, null, null);
                                    App.getApp().showToast(context.getResources().getString(R.string.sort_order_shuffeled));
                                }
                            });
                            thread.start();
                            break;
                        case 8:
                            sortOrder = 11;
                            break;
                        default:
                            // No row produces this; an unexpected position saves code 0, which
                            // every row lookup maps back to row 0.
                            sortOrder = 0;
                            break;
                    }
                } else if (mIsFileSystemPlaylist) {
                    switch (position) {
                        case 0:
                            sortOrder = 1;
                            break;
                        case 1:
                            sortOrder = 2;
                            break;
                        case 2:
                            // Rows 2 and 3 map to codes 9 and 10, which exist only in the
                            // file-system list.
                            sortOrder = 9;
                            break;
                        case 3:
                            sortOrder = 10;
                            break;
                        case 4:
                            sortOrder = 6;
                            break;
                        case 5:
                            sortOrder = 7;
                            break;
                        case 6:
                            sortOrder = 3;
                            break;
                        case 7:
                            sortOrder = 4;
                            break;
                        case 8:
                            sortOrder = 8;
                            break;
                        case 9:
                            sortOrder = 5;
                            // randomize episodes in database
                            final Context context = getContext().getApplicationContext();
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    context.getContentResolver().update(ApiContract.Episodes.getUpdateRandomEpisodesUri(), null, null, null);
                                    App.getApp().showToast(context.getResources().getString(R.string.sort_order_shuffeled));
                                }
                            });
                            thread.start();
                            break;
                        case 10:
                            sortOrder = 11;
                            break;
                        default:
                            sortOrder = 0;
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            sortOrder = 1;
                            break;
                        case 1:
                            sortOrder = 2;
                            break;
                        case 2:
                            sortOrder = 3;
                            break;
                        case 3:
                            sortOrder = 4;
                            break;
                        case 4:
                            // The general list's shuffle entry is at row 4; the other lists place
                            // it at row 7 or row 9.
                            sortOrder = 5;
                            // randomize episodes in database
                            final Context context = getContext().getApplicationContext();
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    context.getContentResolver().update(ApiContract.Episodes.getUpdateRandomEpisodesUri(), null, null, null);
                                    App.getApp().showToast(context.getResources().getString(R.string.sort_order_shuffeled));
                                }
                            });
                            thread.start();
                            break;
                        case 5:
                            // Code 11 sits in the middle of the general list, between the shuffle
                            // row and codes 6–8.
                            sortOrder = 11;
                            break;
                        case 6:
                            sortOrder = 6;
                            break;
                        case 7:
                            sortOrder = 7;
                            break;
                        case 8:
                            sortOrder = 8;
                            break;
                        default:
                            sortOrder = 0;
                            break;
                    }
                }

                // The order is saved before dismiss because saveSortOrder relies on getActivity()
                // and getContext() while the fragment is still attached.
                saveSortOrder(sortOrder);
                dismiss();
            }
        });

        return builder.build();
    }
}
