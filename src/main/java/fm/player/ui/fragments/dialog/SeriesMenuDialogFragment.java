/*
 * Shows a themed popup menu for one podcast series, with rows to subscribe or unsubscribe, share
 * it, or open its detail screen. The series data travels through the arguments bundle built by
 * newInstance. onCreate reads it into fields, and once onCreateDialog has inflated and bound the
 * layout, those fields decide which rows setupViews shows. Each row's click goes through a wrapped
 * listener to a public action method. That method hands the stored id and title to SeriesUtils,
 * ShareUtils or an activity intent, then dismisses the dialog.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.databinding.DialogSeriesMenuBinding;
import fm.player.ui.SeriesDetailActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.SeriesUtils;
import fm.player.utils.ShareUtils;

import unnamed.MiscUtils;

public class SeriesMenuDialogFragment extends DialogFragment {
    private static final String TAG = "SeriesMenuDialogFragment";

    /**
     * Argument keys are shared by newInstance, which writes them, and parseArguments, which reads
     * them back whenever the fragment is created or recreated.
     */
    private static final String KEY_SERIES_ID = "KEY_SERIES_ID";
    private static final String KEY_SERIES_TITLE = "KEY_SERIES_TITLE";
    private static final String KEY_SERIES_SHARE_URL = "KEY_SERIES_SHARE_URL";
    private static final String KEY_SERIES_SUBSCRIBED = "KEY_SERIES_SUBSCRIBED";
    private static final String KEY_SERIES_COLOR = "KEY_SERIES_COLOR";
    private static final String KEY_CHANNEL_URI = "KEY_CHANNEL_URI";

    /**
     * These views are assigned in bindViews, so they are null until onCreateDialog has run.
     */
    TextView mTitle;
    TextView mSubscribe;
    TextView mUnsubscribe;
    TextView mShare;

    private String mSeriesId;
    private String mSeriesTitle;
    private String mShareUrl;
    private boolean mIsSubscribed;
    /**
     * Title strip color. onCreate first sets it to the theme primary color, and the passed
     * argument replaces it whenever an arguments bundle exists.
     */
    private int mSeriesColor;
    private Uri mChannelUri;

    private void bindViews(DialogSeriesMenuBinding binding) {
        mTitle = binding.seriesTitle;
        mSubscribe = binding.actionSubscribe;
        mUnsubscribe = binding.actionUnsubscribe;
        mShare = binding.actionShare;

        // Every action row gets a wrapped listener that calls its handler, including open-series,
        // which has no stored view field.
        mSubscribe.setOnClickListener(DebouncingOnClickListener.wrap(this::handleSubscribeClick));
        binding.actionUnsubscribe.setOnClickListener(DebouncingOnClickListener.wrap(this::handleUnsubscribeClick));
        binding.actionShare.setOnClickListener(DebouncingOnClickListener.wrap(this::handleShareClick));
        binding.actionOpenSeries.setOnClickListener(DebouncingOnClickListener.wrap(this::handleOpenSeriesClick));
    }

    /**
     * Packs every value into the arguments bundle so the fragment can rebuild its state on
     * recreation. channelUri is stored in its string form and turned back into a Uri by
     * parseArguments.
     */
    public static SeriesMenuDialogFragment newInstance(String seriesId, String seriesTitle, String shareUrl, boolean subscribed, int seriesColor, Uri channelUri) {
        Bundle args = MiscUtils.newTwoEntryBundle(KEY_SERIES_ID, seriesId, KEY_SERIES_TITLE, seriesTitle);
        args.putString(KEY_SERIES_SHARE_URL, shareUrl);
        args.putBoolean(KEY_SERIES_SUBSCRIBED, subscribed);
        args.putInt(KEY_SERIES_COLOR, seriesColor);
        args.putString(KEY_CHANNEL_URI, channelUri.toString());

        SeriesMenuDialogFragment fragment = new SeriesMenuDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the fragment without arguments, so onCreate skips parseArguments: the id, title,
     * share URL and channel fields stay null and subscribed stays false.
     */
    public static SeriesMenuDialogFragment newInstance() {
        return new SeriesMenuDialogFragment();
    }

    /**
     * Missing string keys fall back to null, the subscribed flag to false, and a missing color key
     * yields 0.
     */
    private void parseArguments(Bundle args) {
        mSeriesId = args.getString(KEY_SERIES_ID, null);
        mSeriesTitle = args.getString(KEY_SERIES_TITLE, null);
        mShareUrl = args.getString(KEY_SERIES_SHARE_URL, null);
        mIsSubscribed = args.getBoolean(KEY_SERIES_SUBSCRIBED, false);
        mSeriesColor = args.getInt(KEY_SERIES_COLOR);
        mChannelUri = Uri.parse(args.getString(KEY_CHANNEL_URI));
    }

    private void setupViews() {
        // Exactly one of subscribe and unsubscribe is visible; for example, subscribed true hides
        // subscribe and shows unsubscribe.
        mSubscribe.setVisibility(mIsSubscribed ? View.GONE : View.VISIBLE);
        mUnsubscribe.setVisibility(mIsSubscribed ? View.VISIBLE : View.GONE);

        // The share row is hidden only when no share URL was passed; otherwise it keeps the
        // visibility set in the layout.
        if (mShareUrl == null) {
            mShare.setVisibility(View.GONE);
        }

        mTitle.setText(mSeriesTitle);
        mTitle.setBackgroundColor(mSeriesColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before parsing, so a color passed in the arguments takes precedence over the theme
        // color.
        mSeriesColor = ActiveTheme.getPrimaryColor(getContext());

        Bundle args = getArguments();
        if (args != null) {
            parseArguments(args);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        int accentColor = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColor);
        builder.negativeColor(accentColor);
        builder.neutralColor(accentColor);

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_series_menu, null);
        v.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        bindViews(DialogSeriesMenuBinding.bind(v));

        // Must follow bindViews, because setupViews writes into the bound views using the fields
        // parsed in onCreate.
        setupViews();

        builder.customView(v, false);

        return builder.build();
    }

    /**
     * Each public action ends with dismiss, so the menu closes after any single choice.
     */
    public void subscribe() {
        SeriesUtils.subscribe(getContext(), mSeriesId, TAG, mSeriesTitle);
        dismiss();
    }

    public void unsubscribe() {
        SeriesUtils.unsubscribe(getContext(), mSeriesId, mSeriesTitle, TAG, 0);
        dismiss();
    }

    public void share() {
        ShareUtils.shareSeries(getActivity(), TAG, mSeriesId, mSeriesTitle, mShareUrl);
        dismiss();
    }

    private void handleSubscribeClick(View v) {
        subscribe();
    }

    private void handleUnsubscribeClick(View v) {
        unsubscribe();
    }

    private void handleShareClick(View v) {
        share();
    }

    private void handleOpenSeriesClick(View v) {
        openSeries();
    }

    public void openSeries() {
        // The channel title is read from the hosting activity's own intent extras under a fixed
        // key; a host started without extras gives none.
        Intent intent = SeriesDetailActivity.createIntent(getActivity(), mSeriesId, mChannelUri, getActivity().getIntent().getStringExtra("fm.player.EXTRAS_ARG_CHANNEL_TITLE"));
        getActivity().startActivity(intent);
        dismiss();
    }

}
