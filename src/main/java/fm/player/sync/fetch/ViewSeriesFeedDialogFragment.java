/*
 * Shows a series feed's text in a full-screen dialog with no title and a close button. newInstance
 * stores the text in the arguments and onCreate reads it back. onCreateView binds the views, and
 * onViewCreated applies the theme colours and sets the text shortly afterwards.
 */
package fm.player.sync.fetch;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import fm.player.R;
import fm.player.databinding.DialogViewSeriesFeedBinding;
import fm.player.ui.customviews.TextViewIconFont;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;

import unnamed.MiscUtils;

public class ViewSeriesFeedDialogFragment extends DialogFragment {

    private static final String TAG = "ViewSeriesFeedDialogFragment";

    private static final String ARG_SERIES_FEED = "ARG_SERIES_FEED";

    /**
     * These view fields are set by bindViews during onCreateView and stay null before it runs.
     */
    View mStatusBarPlaceholder;
    TextViewIconFont mCloseButton;
    TextView mFeed;
    View mRootView;

    /**
     * Feed text from the arguments; it is null when the argument is absent, which leaves the text
     * view empty.
     */
    private String mSeriesFeed;

    private void bindViews(DialogViewSeriesFeedBinding binding) {
        mRootView = binding.rootView;
        mStatusBarPlaceholder = binding.statusBarPlaceholder;
        mCloseButton = binding.closeDialogButton;
        mFeed = binding.feed;

        // Debounced, so rapid repeated taps do not call dismiss several times.
        mCloseButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> closeDialog()));
    }

    public static ViewSeriesFeedDialogFragment newInstance(String seriesFeed) {
        Bundle args = MiscUtils.newStringBundle(ARG_SERIES_FEED, seriesFeed);
        ViewSeriesFeedDialogFragment fragment = new ViewSeriesFeedDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The window background is made transparent so that the root view's themed background
        // colour is what shows.
        if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getAttributes() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the translucent-status theme, which is why onViewCreated sizes a status bar
        // placeholder.
        setStyle(STYLE_NORMAL, R.style.Theme_PlayerFM_TranslucentStatusTrue);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mSeriesFeed = bundle.getString(ARG_SERIES_FEED, null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // requestFeature has to be called before the dialog's content is set, so it is done
            // here on the freshly created dialog.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_view_series_feed, container, false);

        DialogViewSeriesFeedBinding binding = DialogViewSeriesFeedBinding.bind(view);
        bindViews(binding);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sizes the placeholder to the status bar height so the content starts below the
        // translucent status bar.
        UiUtils.getStatusBarHeight(getActivity(), height -> mStatusBarPlaceholder.getLayoutParams().height = height);

        mRootView.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        mCloseButton.setTextColor(ActiveTheme.getBodyText1Color(getContext()));

        // The text is set 100 ms later on the main thread rather than directly, so the dialog
        // first appears without the feed text.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mFeed.setText(mSeriesFeed);
            }
        }, 100);
    }
}
