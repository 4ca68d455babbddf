/*
 * Hosts the import menu (search, OPML import, public or private RSS feed, iTunes link and contact
 * support), each entry opening another screen or an ImportFeedDialogFragment. After the view is
 * created, afterViews narrows the scroll view on tablets or in landscape. It then reads the host
 * activity's intent and may jump straight into one flow: auto import-and-subscribe through
 * ImportPresenter, one of the feed dialogs, or the access-choice dialog for a given URL. The feed
 * dialogs open only after ImportUploadGate allows the upload, and the private one also needs login
 * and an email. The inflated listener is notified after afterViews, once any flow started by the
 * intent has begun.
 */
package fm.player.importing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import fm.player.R;
import fm.player.analytics.AnalyticsUtils;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.data.settings.Settings;
import fm.player.databinding.FragmentImportFeedsBinding;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.settings.about.ReportProblemActivity;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;

public class ImportFeedsFragment extends Fragment {

    ScrollView mScrollView;

    private static final String TAG = "ImportFeedsFragment";

    /**
     * Must be set before onViewCreated runs; a listener set later is never called for the current
     * view.
     */
    private ImportActivity.IFragmentInflated mFragmentInflatedListener;

    /**
     * Created on first use in afterViews and kept, so repeated calls reuse one presenter.
     */
    private ImportPresenter mImportPresenter;

    /**
     * Narrows the scroll view, then routes the intent. For example, on a tablet at 2x density the
     * limit is 600dp, which is 1200px. A 1536px display is wider than that, so the scroll view is
     * set to 1200px, while a 1000px display keeps its width.
     */
    private void afterViews() {
        // set width for tablets and land mode, where we need width smaller than whole screen
        if (getResources().getBoolean(R.bool.is_landscape) || getResources().getBoolean(R.bool.is_tablet)) {
            int displayWidth = UiUtils.getDisplayWidthPixels(getActivity());
            int maxRecommendedWidth = UiUtils.dpToPx(getContext(), getResources().getBoolean(R.bool.is_tablet) ? 600 : 400);
            if (displayWidth > maxRecommendedWidth) { // is bigger than max size we want
                mScrollView.getLayoutParams().width = maxRecommendedWidth;
            }
        }

        Intent intent = getActivity() != null ? getActivity().getIntent() : null;
        if (intent != null) {
            // The auto path needs all of these: the auto action, a logged-in user, a non-empty
            // email, and a URL containing "&access=". If any is missing, the code falls through to
            // the routes below. For instance, with the auto action and a URL lacking "&access=",
            // the last branch opens the access-choice dialog with autoSubscribe true.
            if ("ACTION_AUTO_IMPORT_AND_SUBSCRIBE".equals(intent.getAction()) &&
                    Settings.getInstance(getContext()).isLoggedIn() && !TextUtils.isEmpty(Settings.getInstance(getContext()).getUserEmail())) {
                String url = intent.getStringExtra("ARG_IMPORT_FEED_URL");
                if (!TextUtils.isEmpty(url) && url.contains("&access=")) {
                    ImportPresenter importPresenter = mImportPresenter != null ? mImportPresenter : new ImportPresenter(this);
                    mImportPresenter = importPresenter;
                    importPresenter.autoImportFeedAndAutoSubscribe(url);
                    // Returning here skips every manual route below, but onViewCreated still
                    // notifies the inflated listener.
                    return;
                }
            }

            // Only the first true flag acts: the iTunes flag beats public RSS, which beats private
            // RSS, which beats a bare URL.
            if (intent.getBooleanExtra("ARG_IMPORT_ITUNES_FEED", false)) {
                publicItunesLinkClicked();
            } else if (intent.getBooleanExtra("ARG_IMPORT_PUBLIC_RSS_FEED", false)) {
                publicRssFeedClicked();
            } else if (intent.getBooleanExtra("ARG_IMPORT_PRIVATE_RSS_FEED", false)) {
                privateRssFeedClicked();
            } else {
                String feedUrl = intent.getStringExtra("ARG_IMPORT_FEED_URL");
                if (!TextUtils.isEmpty(feedUrl)) {
                    importFeedUrl(feedUrl, "ACTION_AUTO_IMPORT_AND_SUBSCRIBE".equals(intent.getAction()));
                }
            }
        }
    }

    private void bindViews(FragmentImportFeedsBinding binding) {
        mScrollView = binding.scrollView;

        binding.searchButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> searchClicked()));
        binding.opmlImportButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> opmlImportClicked()));
        binding.publicRssFeedButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> publicRssFeedClicked()));
        binding.publicItunesLinkButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> publicItunesLinkClicked()));
        binding.privateRssFeedButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> privateRssFeedClicked()));
        binding.contactSupportButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> contactSupportClicked()));
    }

    public void contactSupportClicked() {
        Intent intent = ReportProblemActivity.newIntent(getContext());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRAS_UP_ACTION_RETURN_TO_CREATOR", true);
        startActivity(intent);
    }

    public void opmlImportClicked() {
        getActivity().startActivity(ImportActivity.newIntentOpml(getActivity(), false));
    }

    /**
     * The login and email checks run only after the gate allows the upload, so a blocked user sees
     * the blocked dialog and no login prompt.
     */
    public void privateRssFeedClicked() {
        checkUploadAllowed(() -> {
                    if (checkLogin() && checkEmail()) {
                        DialogFragmentUtils.showDialog(ImportFeedDialogFragment.newInstancePrivateRssFeed(), "ImportFeedDialogFragment", getActivity());
                        AnalyticsUtils.trackImportRssPrivate();
                    }
                });
    }

    public void publicRssFeedClicked() {
        checkUploadAllowed(() -> {
                    DialogFragmentUtils.showDialog(ImportFeedDialogFragment.newInstancePublicRssFeed(), "ImportFeedDialogFragment", getActivity());
                    AnalyticsUtils.trackImportRssPublisher();
                });
    }

    public void publicItunesLinkClicked() {
        checkUploadAllowed(() -> {
                    DialogFragmentUtils.showDialog(ImportFeedDialogFragment.newInstancePublicItunesFeed(), "ImportFeedDialogFragment", getActivity());
                    AnalyticsUtils.trackImportItunes();
                });
    }

    public void searchClicked() {
        Intent intent = SearchActivity.newInstance(getContext(), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        AnalyticsUtils.trackImportSearch();
    }

    private boolean checkLogin() {
        if (!Settings.getInstance(getContext()).isLoggedIn()) {
            DialogFragmentUtils.showDialog(ImportLoginRequiredDialogFragment.newInstance(), "ImportLoginRequiredDialogFragment", getActivity());
            return false;
        }

        return true;
    }

    private boolean checkEmail() {
        if (TextUtils.isEmpty(Settings.getInstance(getContext()).getUserEmail())) {
            DialogFragmentUtils.showDialog(ImportEmailRequiredDialogFragment.newInstance(), "ImportEmailRequiredDialogFragment", getActivity());
            return false;
        }

        return true;
    }

    /**
     * Both callbacks check isAdded and call getActivity() only when the gate answers, so nothing
     * is shown for a fragment that has already been detached.
     */
    private void checkUploadAllowed(Runnable onAllowed) {
        ImportUploadGate.check(getActivity(), getContext(), new ImportUploadGate.Callback() {
            @Override
            public boolean isActive() {
                return true;
            }

            @Override
            public void onAllowed() {
                if (isAdded()) {
                    onAllowed.run();
                }
            }

            @Override
            public void onBlocked(boolean showClaimProfile) {
                if (isAdded()) {
                    ImportUploadGate.showBlockedDialog(getActivity(), showClaimProfile);
                }
            }
        });
    }

    /**
     * autoSubscribe reaches ImportFeedAccessUnknownDialogFragment through its arguments, and that
     * dialog adds the subscribe extra to its intent only when the flag is true.
     */
    private void importFeedUrl(String url, boolean autoSubscribe) {
        DialogFragmentUtils.showDialog(ImportFeedAccessUnknownDialogFragment
                .newInstance(url, autoSubscribe), "ImportFeedAccessUnknownDialogFragment", getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_import_feeds, container, false);
        FragmentImportFeedsBinding binding = FragmentImportFeedsBinding.bind(rootView);
        bindViews(binding);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();

        // Called after afterViews, so a listener that reacts to inflation sees the final
        // scroll-view width and any intent-driven flow already started.
        if (mFragmentInflatedListener != null) {
            mFragmentInflatedListener.fragmentInflated();
        }
    }

    public void setFragmentInflatedListener(ImportActivity.IFragmentInflated listener) {
        mFragmentInflatedListener = listener;
    }

}
