/*
 * Shows a dialog listing the web links tied to one episode or one series (a share link, the raw
 * media file, a local download, a backup copy, homepages, the RSS feed and images), each with
 * buttons to open, copy, share or download it. One of two static factories packs the values into
 * arguments, onCreate unpacks them into fields through parseArguments, and onCreateDialog then
 * inflates the layout, binds views and listeners, and hides every section whose value is missing
 * or repeats another. In episode mode it also starts a background backup URL lookup whose result
 * is posted back to reveal the backup section, and onPause cancels that lookup. The click handlers
 * all read the same fields, and openLink switches to the plain browser for the rest of the
 * fragment's life once a custom tab launch has thrown.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.bitmaputils.AsyncTask;
import fm.player.chromecustomtabs.CustomTabsHelper;
import fm.player.data.api.PlayerFmApiImpl;
import fm.player.data.io.models.Episode;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogLinksBinding;
import fm.player.permissions.PermissionUtil;
import fm.player.premium.PremiumFeatures;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.SeriesDetailActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.DeviceAndNetworkUtils;
import fm.player.utils.FileUtils;
import fm.player.utils.ParallelAsyncTask;
import fm.player.utils.ShareUtils;
import fm.player.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.MiscUtils;

/**
 * Field setup depends on call order: onCreate fills the value fields from the arguments before
 * onCreateDialog builds the views, and setupViews reads those values once to decide which sections
 * to show.
 */
public class LinksDialogFragment extends DialogFragment {
	
	private static final String TAG = "LinksDialogFragment";
	
	/**
	 * Argument keys that the two factories write and parseArguments reads back; a key that a
	 * factory never writes reads back as null, false or -1.
	 */
	private static final String EPISODE_ID_KEY = "EPISODE_ID_KEY";
	private static final String EPISODE_URL_KEY = "EPISODE_URL_KEY";
	private static final String EPISODE_PLAYER_FM_LINK_KEY = "EPISODE_PLAYER_FM_LINK_KEY";
	private static final String EPISODE_RAW_FILE_LINK_KEY = "EPISODE_RAW_FILE_LINK_KEY";
	private static final String EPISODE_HOME_KEY = "EPISODE_HOME_KEY";
	private static final String EPISODE_TITLE_KEY = "EPISODE_TITLE_KEY";
	private static final String EPISODE_IS_DOWNLOADED_KEY = "EPISODE_IS_DOWNLOADED_KEY";
	private static final String EPISODE_LOCAL_URL_KEY = "EPISODE_LOCAL_URL_KEY";
	private static final String EPISODE_IMAGE_URL_KEY = "EPISODE_IMAGE_URL_KEY";
	
	private static final String SERIES_ID_KEY = "SERIES_ID_KEY";
	private static final String SERIES_SHARE_URL_KEY = "SERIES_SHARE_URL_KEY";
	private static final String SERIES_TITLE_KEY = "SERIES_TITLE_KEY";
	private static final String SERIES_COLOR_KEY = "SERIES_COLOR_KEY";
	private static final String SERIES_HOME_KEY = "SERIES_HOME_KEY";
	private static final String SERIES_RSS_FEED_URL_KEY = "SERIES_RSS_FEED_URL_KEY";
	private static final String SERIES_IMAGE_URL_KEY = "SERIES_IMAGE_URL_KEY";
	
	/**
	 * Picks between the episode layout and the series layout in setupViews; the episode factory
	 * stores true, the series factory stores false, and a missing key reads as false.
	 */
	private static final String IS_LAUNCHED_FROM_EPISODE_DETAIL_SCREEN_KEY = "IS_LAUNCHED_FROM_EPISODE_DETAIL_SCREEN_KEY";
	
	/**
	 * View fields are assigned only in bindViews during onCreateDialog, so they are null before
	 * the dialog is built and must not be used from onCreate or parseArguments.
	 */
	LinearLayout dialogContent;
	
	RelativeLayout dialogTitleContainer;
	TextView dialogSubtitle;
	TextView dialogTitle;
	TextView closeDialogButton;

	ScrollView mScrollView;

	TextView playerFMSectionTitle;
	TextView playerFMSectionLink;
	LinearLayout playerFMSectionButtons;
	
	TextView rawEpisodeFileSectionTitle;
	TextView rawEpisodeFileSectionLink;
	LinearLayout rawEpisodeFileSectionButtons;

	TextView downloadedEpisodeSectionTitle;
	TextView downloadedEpisodeSectionLink;
	LinearLayout downloadedEpisodeSectionButtons;
	
	TextView episodeBackupSectionTitle;
	TextView episodeBackupSectionLink;
	LinearLayout episodeBackupSectionButtons;
	TextView mEpisodeBackupLearnMore;

	TextView episodeHomepageSectionTitle;
	TextView episodeHomepageSectionLink;
	LinearLayout episodeHomepageSectionButtons;
	
	TextView seriesHomepageSectionTitle;
	TextView seriesHomepageSectionLink;
	LinearLayout seriesHomepageSectionButtons;
	
	TextView seriesRSSFeedSectionTitle;
	TextView seriesRSSFeedSectionLink;
	LinearLayout seriesRSSFeedSectionButtons;
	
	TextView episodeImageSectionTitle;
	TextView episodeImageSectionLink;
	LinearLayout episodeImageSectionButtons;
	
	TextView seriesImageSectionTitle;
	TextView seriesImageSectionLink;
	LinearLayout seriesImageSectionButtons;
	
	LinearLayout mShareEpisode;
	View mShareEpisodeDivider;

	/**
	 * Values copied from the arguments by parseArguments; any of them may be null, and each click
	 * handler checks the field it uses before acting on it.
	 */
	private String mEpisodeUrl;
	private String mEpisodeRawFileLink;
	private String mEpisodePlayerFMShareLink;
	private String mEpisodeHomeURL;
	private String mEpisodeTitle;
	private String mEpisodeId;
	private String mEpisodeImageUrl;
	/**
	 * Together with a non-empty mLocalUrl this makes the episode download buttons copy the
	 * existing local file instead of fetching the URL again.
	 */
	private boolean mIsDownloaded; 
	private String mLocalUrl;
	private String mSeriesHomnepageURL;
	private String mSeriesRSSFeedURL;
	private String mSeriesId;
	private String mSeriesShareURL;
	private String mSeriesTitle;
	/**
	 * After parseArguments this holds the theme's detail screen color rather than the raw
	 * argument; it colours the header and is passed to every custom tab launch.
	 */
	private int mSeriesColor;
	private String mSeriesImageUrl;

    private boolean isLaunchedFromEpisodeDetailScreen;

    /**
     * Set only through setEpisode and passed on unchanged to the share-at-time call; it stays null
     * if the caller never sets it.
     */
    private Episode mEpisode;
    /**
     * Kept so that onPause and the lookup's own callback can cancel it; it stays null when
     * loadBackupLink returns early.
     */
    private GetBackupUrlAsyncTask mGetBackupUrlAsyncTask;
	/**
	 * Null until showBackupUrlSection runs and still null when no backup exists, so the backup
	 * open, copy and download handlers do nothing in that state.
	 */
	private String mEpisodeBackupUrl;
	View mLinksContainer;
	View mNoBackupInfoContainer;
	TextView mNoBackupInfoDescription;
	Button mNoBackupButtonOk;

    /**
     * Reset to true in every onCreate; openLink sets it to false after a custom tab launch throws,
     * and from then on every link opens straight in the browser.
     */
    private boolean isChromeCustomTabsSupported;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null only when the fragment was created without a factory; the fields then
		// keep their Java defaults (null, false and 0 for the colour).
		Bundle args = getArguments();
		if(args != null) {
			parseArguments(args);
		}
		isChromeCustomTabsSupported = true;
	}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Every builder colour comes from the active theme, so title, message and all three button
		// kinds follow the current theme.
		MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
		builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        int colorAccent = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(colorAccent);
        builder.negativeColor(colorAccent);
        builder.neutralColor(colorAccent);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with no parent because the builder receives the view through setView below and
		// places it in the dialog itself.
		final View dialogView = inflater.inflate(R.layout.dialog_links, null);
        dialogView.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        // bindViews must come before setupViews, because setupViews writes text and visibility
        // into the fields that bindViews assigns.
        bindViews(DialogLinksBinding.bind(dialogView));
		setupViews();
		
		builder.customView(dialogView, false);
		
		MaterialDialog d = builder.build();
        // Both listeners below are installed only when the dialog has a window; with no window the
        // dialog closes only through the close button.
        if(d.getWindow() != null) {
            // Dismiss the dialog when user touches outside the dialog content
            d.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Child views see a touch first, and dialogContent is made clickable in
                    // bindViews, so only touches that land outside the content reach this listener
                    // and dismiss the dialog.
                    LinksDialogFragment.this.dismiss();
                    // Returning true consumes the touch, so nothing behind the dialog receives it.
                    return true;
                }
            });

            // Consume clicks on the dialog button view
            View.OnClickListener emptyClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
            d.getView().setOnClickListener(emptyClickListener);
        }
		return d;
    }

	/**
	 * Copies the binding's views into fields and wires every link, button and container to its
	 * handler; each click goes through DebouncingOnClickListener.wrap, and long presses show a
	 * toast naming the button's action.
	 */
	private void bindViews(DialogLinksBinding binding) {
		dialogTitleContainer = binding.dialogTitleContainer;
		dialogSubtitle = binding.dialogSubtitle;
		dialogTitle = binding.dialogTitle;
		closeDialogButton = binding.closeDialogButton;
		mScrollView = binding.scrollView;
		playerFMSectionTitle = binding.playerFMLinkSectionTitle;
		playerFMSectionLink = binding.playerFMLinkSectionLink;
		playerFMSectionButtons = binding.playerFMLinkSectionButtons;
		rawEpisodeFileSectionTitle = binding.rawEpisodeFileLinkSectionTitle;
		rawEpisodeFileSectionLink = binding.rawEpisodeFileLinkSectionLink;
		rawEpisodeFileSectionButtons = binding.rawEpisodeFileLinkSectionButtons;
		downloadedEpisodeSectionTitle = binding.downloadedEpisodeLinkSectionTitle;
		downloadedEpisodeSectionLink = binding.downloadedEpisodeLinkSectionLink;
		downloadedEpisodeSectionButtons = binding.downloadedEpisodeLinkSectionButtons;
		episodeBackupSectionTitle = binding.episodeBackupLinkSectionTitle;
		episodeBackupSectionLink = binding.episodeBackupLinkSectionLink;
		episodeBackupSectionButtons = binding.episodeBackupLinkSectionButtons;
		mEpisodeBackupLearnMore = binding.episodeBackupLearnMore;
		episodeHomepageSectionTitle = binding.episodeHomepageSectionTitle;
		episodeHomepageSectionLink = binding.episodeHomepageSectionLink;
		episodeHomepageSectionButtons = binding.episodeHomepageSectionButtons;
		seriesHomepageSectionTitle = binding.seriesHomepageSectionTitle;
		seriesHomepageSectionLink = binding.seriesHomepageSectionLink;
		seriesHomepageSectionButtons = binding.seriesHomepageSectionButtons;
		seriesRSSFeedSectionTitle = binding.seriesRSSFeedSectionTitle;
		seriesRSSFeedSectionLink = binding.seriesRSSFeedSectionLink;
		seriesRSSFeedSectionButtons = binding.seriesRSSFeedSectionButtons;
		episodeImageSectionTitle = binding.episodeImageSectionTitle;
		episodeImageSectionLink = binding.episodeImageSectionLink;
		episodeImageSectionButtons = binding.episodeImageSectionButtons;
		seriesImageSectionTitle = binding.seriesImageSectionTitle;
		seriesImageSectionLink = binding.seriesImageSectionLink;
		seriesImageSectionButtons = binding.seriesImageSectionButtons;
		dialogContent = binding.dialogLayout;
		mShareEpisode = binding.shareEpisode;
		mShareEpisodeDivider = binding.shareEpisodeDivider;
		mLinksContainer = binding.linksContainer;
		mNoBackupInfoContainer = binding.noBackupInfoContainer;
		mNoBackupInfoDescription = binding.noBackupInfoDescription;
		mNoBackupButtonOk = binding.noBackupInfoButtonOk;

		// Click listeners
		dialogContent.setOnClickListener(DebouncingOnClickListener.wrap(v -> doNothing()));
		binding.closeDialogButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> closeDialog()));
		// Long-click handlers return true, so the long press counts as handled and Android does
		// not also fire the normal click that would close the dialog.
		binding.closeDialogButton.setOnLongClickListener(v -> closeDialogDesctiption());
		binding.playerFMLinkSectionLink.setOnClickListener(DebouncingOnClickListener.wrap(v -> playerFMLinkClicked()));
		binding.viewButtonPlayerFMLinkSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> openPlayerFMLinkInCustomTabs()));
		binding.copyButtonPlayerFMLinkSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> copyPlayerFMLinkToClipboard()));
		binding.shareButtonPlayerFMLinkSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> sharePlayerFMLink()));
		binding.downloadButtonPlayerFMLinkSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> downloadPlayerFMLinkEpisode()));
		binding.rawEpisodeFileLinkSectionLink.setOnClickListener(DebouncingOnClickListener.wrap(v -> rawEpisodeFileLinkClicked()));
		binding.viewButtonRawEpisodeFileLinkSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> openRawEpisodeFileLinkInCustomTabs()));
		binding.copyButtonRawEpisodeFileLinkSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> copyRawEpisodeFileLinkToClipboard()));
		binding.shareButtonRawEpisodeFileLinkSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> shareRawEpisodeFileLink()));
		binding.downloadButtonRawEpisodeFileLinkSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> downloadRawEpisodeFileLinkEpisode()));
		binding.downloadedEpisodeLinkSectionLink.setOnClickListener(DebouncingOnClickListener.wrap(v -> downloadedEpisodeLinkClicked()));
		binding.copyButtonDownloadedEpisodeLinkSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> copyDownloadedEpisodeLinkToClipboard()));
		binding.episodeBackupLinkSectionLink.setOnClickListener(DebouncingOnClickListener.wrap(v -> episodeBackupLinkClicked()));
		binding.viewButtonEpisodeBackupLinkSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> openEpisodeBackupLinkInCustomTabs()));
		binding.copyButtonEpisodeBackupLinkSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> copyEpisodeBackupLinkToClipboard()));
		binding.downloadButtonEpisodeBackupLinkSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> downloadEpisodeBackupLinkEpisode()));
		binding.episodeBackupLearnMore.setOnClickListener(DebouncingOnClickListener.wrap(v -> episodeBackupLearnMoreClicked()));
		binding.noBackupInfoButtonOk.setOnClickListener(DebouncingOnClickListener.wrap(v -> closeNoBackupInfo()));
		binding.episodeHomepageSectionLink.setOnClickListener(DebouncingOnClickListener.wrap(v -> episodeHomepageLinkClicked()));
		binding.viewButtonEpisodeHomepageSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> openEpisodeHomepageLinkInCustomTabs()));
		binding.copyButtonEpisodeHomepageSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> copyEpisodeHomepageLinkToClipboard()));
		binding.shareButtonEpisodeHomepageSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> shareEpisodeHomepageLink()));
		binding.seriesHomepageSectionLink.setOnClickListener(DebouncingOnClickListener.wrap(v -> seriesHomepageLinkClicked()));
		binding.viewButtonSeriesHomepageSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> openSeriesHomepageLinkInCustomTabs()));
		binding.copyButtonSeriesHomepageSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> copySeriesHomepageLinkToClipboard()));
		binding.shareButtonSeriesHomepageSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> shareSeriesHomepageLink()));
		binding.seriesRSSFeedSectionLink.setOnClickListener(DebouncingOnClickListener.wrap(v -> seriesRSSFeedLinkClicked()));
		binding.viewButtonSeriesRSSFeedSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> openSeriesRSSFeedLinkInCustomTabs()));
		binding.copyButtonSeriesRSSFeedSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> copySeriesRSSFeedLinkToClipboard()));
		binding.shareButtonSeriesRSSFeedSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> shareSeriesRSSFeedLink()));
		binding.downloadButtonSeriesRSSFeedSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> downloadSeriesRSSFeedLinkEpisode()));
		binding.episodeImageSectionLink.setOnClickListener(DebouncingOnClickListener.wrap(v -> episodeImageLinkClicked()));
		binding.viewButtonEpisodeImageSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> openEpisodeImageLinkInCustomTabs()));
		binding.copyButtonEpisodeImageSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> copyEpisodeImageLinkToClipboard()));
		binding.shareButtonEpisodeImageSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> shareEpisodeImageLink()));
		binding.seriesImageSectionLink.setOnClickListener(DebouncingOnClickListener.wrap(v -> seriesImageLinkClicked()));
		binding.viewButtonSeriesImageSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> openSeriesImageLinkInCustomTabs()));
		binding.copyButtonSeriesImageSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> copySeriesImageLinkToClipboard()));
		binding.shareButtonSeriesImageSection.setOnClickListener(DebouncingOnClickListener.wrap(v -> shareSeriesImageLink()));
		binding.shareEpisode.setOnClickListener(DebouncingOnClickListener.wrap(v -> shareEpisodeAtTime()));

		// Long click listeners showing the button descriptions
		binding.viewButtonPlayerFMLinkSection.setOnLongClickListener(v -> viewButtonContentDesctiption());
		binding.copyButtonPlayerFMLinkSection.setOnLongClickListener(v -> copyButtonContentDesctiption());
		binding.shareButtonPlayerFMLinkSection.setOnLongClickListener(v -> shareButtonContentDesctiption());
		binding.downloadButtonPlayerFMLinkSection.setOnLongClickListener(v -> downloadButtonContentDesctiption());
		binding.viewButtonRawEpisodeFileLinkSection.setOnLongClickListener(v -> viewButtonContentDesctiptionRawEpisodeFile());
		binding.copyButtonRawEpisodeFileLinkSection.setOnLongClickListener(v -> copyButtonContentDesctiptionRawEpisodeFile());
		binding.shareButtonRawEpisodeFileLinkSection.setOnLongClickListener(v -> shareButtonContentDesctiptionRawEpisodeFile());
		binding.downloadButtonRawEpisodeFileLinkSection.setOnLongClickListener(v -> downloadButtonContentDesctiptionRawEpisodeFile());
		binding.viewButtonEpisodeBackupLinkSection.setOnLongClickListener(v -> viewButtonContentDesctiptionEpisodeBackup());
		binding.copyButtonEpisodeBackupLinkSection.setOnLongClickListener(v -> copyButtonContentDesctiptionEpisodeBackup());
		binding.downloadButtonEpisodeBackupLinkSection.setOnLongClickListener(v -> downloadButtonContentDesctiptionEpisodeBackup());
		binding.viewButtonEpisodeHomepageSection.setOnLongClickListener(v -> viewButtonContentDesctiptionEpisodeHomepage());
		binding.copyButtonEpisodeHomepageSection.setOnLongClickListener(v -> copyButtonContentDesctiptionEpisodeHomepage());
		binding.shareButtonEpisodeHomepageSection.setOnLongClickListener(v -> shareButtonContentDesctiptionEpisodeHomepage());
		binding.downloadButtonEpisodeHomepageSection.setOnLongClickListener(v -> downloadButtonContentDesctiptionEpisodeHomepage());
		binding.viewButtonSeriesHomepageSection.setOnLongClickListener(v -> viewButtonContentDesctiptionSeriesHomepage());
		binding.copyButtonSeriesHomepageSection.setOnLongClickListener(v -> copyButtonContentDesctiptionSeriesHomepage());
		binding.shareButtonSeriesHomepageSection.setOnLongClickListener(v -> shareButtonContentDesctiptionSeriesHomepage());
		binding.downloadButtonSeriesHomepageSection.setOnLongClickListener(v -> downloadButtonContentDesctiptionSeriesHomepage());
		binding.viewButtonSeriesRSSFeedSection.setOnLongClickListener(v -> viewButtonContentDesctiptionSeriesRSSFeed());
		binding.copyButtonSeriesRSSFeedSection.setOnLongClickListener(v -> copyButtonContentDesctiptionSeriesRSSFeed());
		binding.shareButtonSeriesRSSFeedSection.setOnLongClickListener(v -> shareButtonContentDesctiptionSeriesRSSFeed());
		binding.downloadButtonSeriesRSSFeedSection.setOnLongClickListener(v -> downloadButtonContentDesctiptionSeriesRSSFeed());
		binding.viewButtonEpisodeImageSection.setOnLongClickListener(v -> viewButtonContentDesctiptionEpisodeImage());
		binding.copyButtonEpisodeImageSection.setOnLongClickListener(v -> copyButtonContentDesctiptionEpisodeImage());
		binding.shareButtonEpisodeImageSection.setOnLongClickListener(v -> shareButtonContentDesctiptionEpisodeImage());
		binding.downloadButtonEpisodeImageSection.setOnLongClickListener(v -> downloadButtonContentDesctiptionEpisodeImage());
		binding.viewButtonSeriesImageSection.setOnLongClickListener(v -> viewButtonContentDesctiptionSeriesImage());
		binding.copyButtonSeriesImageSection.setOnLongClickListener(v -> copyButtonContentDesctiptionSeriesImage());
		binding.shareButtonSeriesImageSection.setOnLongClickListener(v -> shareButtonContentDesctiptionSeriesImage());
		binding.downloadButtonSeriesImageSection.setOnLongClickListener(v -> downloadButtonContentDesctiptionSeriesImage());
	}
	
	/**
	 * Sets titles, header colour and the visibility of each section from the fields filled by
	 * parseArguments; hiding a section always means setting its title, link and buttons all to
	 * GONE.
	 */
	private void setupViews() {

		mNoBackupInfoDescription.setText(StringUtils.replaceNewLinePlaceholder(getResources().getString(R.string.no_backup_info_description)));

		String episodeSubtitle = getResources().getString(R.string.links_dialog_title_episode);
		String seriesSubtitle = getResources().getString(R.string.links_dialog_title_series);
		// The header title names the mode, while the subtitle set below carries the episode or
		// series name.
		dialogTitle.setText(isLaunchedFromEpisodeDetailScreen ? episodeSubtitle : seriesSubtitle);
		closeDialogButton.setTextColor(getResources().getColor(R.color.white));

		// Show "Share at time" button if launched from episode detail otherwise don't
		mShareEpisode.setVisibility(isLaunchedFromEpisodeDetailScreen ? View.VISIBLE : View.GONE);
		mShareEpisodeDivider.setVisibility(isLaunchedFromEpisodeDetailScreen ? View.VISIBLE : View.GONE);

		// Launched from episode detail screen
		if (isLaunchedFromEpisodeDetailScreen) {

            // We need to fill subtitle title on top
            if (mEpisodeTitle != null) {
                dialogSubtitle.setText(mEpisodeTitle);
            }
            else {
                // With no title to show the subtitle view is removed, and equal 20dp padding above
                // and below the main title keeps the header from collapsing.
                dialogSubtitle.setVisibility(View.GONE);
                int verticalPaddingInDp = 20;
                int verticalPaddingInPixels = UiUtils.dpToPx(getContext(), verticalPaddingInDp);
                dialogTitle.setPadding(0, verticalPaddingInPixels, 0, verticalPaddingInPixels);
            }

            // If we have local episode show its section
            if (mLocalUrl != null && !mLocalUrl.isEmpty()) {
                downloadedEpisodeSectionTitle.setVisibility(View.VISIBLE);
                downloadedEpisodeSectionButtons.setVisibility(View.VISIBLE);
                downloadedEpisodeSectionLink.setVisibility(View.VISIBLE);
                downloadedEpisodeSectionLink.setText(mLocalUrl);
            }

			// Started last in episode mode; the backup section changes later, when the lookup's
			// result is posted back.
			loadBackupLink();
		}
		else {
            // We need to fill subtitle title on top
            if (mSeriesTitle != null) {
                dialogSubtitle.setText(mSeriesTitle);
            }
            else {
                dialogSubtitle.setVisibility(View.GONE);
                int verticalPaddingInDp = 20;
                int verticalPaddingInPixels = UiUtils.dpToPx(getContext(), verticalPaddingInDp);
                dialogTitle.setPadding(0, verticalPaddingInPixels, 0, verticalPaddingInPixels);
            }
        }

        // Tests the colour after the theme lookup in parseArguments, not the raw argument; only
        // when that lookup yields -1 does the header keep its layout background.
        if (mSeriesColor != -1) {
            dialogTitleContainer.setBackgroundColor(mSeriesColor);
        }

		// PLAYER FM SECTION
		
		// If we don't have episode share link (not available), use series share link instead
		if (mEpisodePlayerFMShareLink == null && mSeriesShareURL == null) {
        	playerFMSectionTitle.setVisibility(View.GONE);
			playerFMSectionLink.setVisibility(View.GONE);
			playerFMSectionButtons.setVisibility(View.GONE);
		}
		else {
			if (mEpisodePlayerFMShareLink != null) {
				playerFMSectionLink.setText(mEpisodePlayerFMShareLink);
			}
			else {
				playerFMSectionLink.setText(mSeriesShareURL);
			}
		}

		// RAW FILE SECTION
		
		// If this episode has mp3 files.
		if (mEpisodeRawFileLink != null) {
			rawEpisodeFileSectionLink.setText(mEpisodeRawFileLink);
		}
		else {
			rawEpisodeFileSectionTitle.setVisibility(View.GONE);
			rawEpisodeFileSectionLink.setVisibility(View.GONE);
			rawEpisodeFileSectionButtons.setVisibility(View.GONE);
		}

		// EPISODE HOMEPAGE SECTION
		
		// If episode homepage link doesn't exist, or it is the same as raw file link, series homepage link or series RSS feed link
		if (mEpisodeHomeURL == null || mEpisodeHomeURL.isEmpty() || (mEpisodeRawFileLink != null && mEpisodeRawFileLink.equals(mEpisodeHomeURL))
																 || (mSeriesHomnepageURL != null && mSeriesHomnepageURL.equals(mEpisodeHomeURL))
																 || (mSeriesRSSFeedURL != null && mSeriesRSSFeedURL.equals(mEpisodeHomeURL))) {
			episodeHomepageSectionTitle.setVisibility(View.GONE);
			episodeHomepageSectionLink.setVisibility(View.GONE);
			episodeHomepageSectionButtons.setVisibility(View.GONE);
		}
		else {
			episodeHomepageSectionLink.setText(mEpisodeHomeURL);
		}
		
		// SERIES HOMEPAGE SECTION
		
		// If series has homepage link
		if (mSeriesHomnepageURL != null) {
			
			seriesHomepageSectionLink.setText(mSeriesHomnepageURL);
			
			String seriesHomepageTitle = getResources().getString(R.string.series_homepage_section_title);
			String seriesDialogHomepageTitle = getResources().getString(R.string.series_homepage_section_title_series_dialog);
			
			// If the episode homepage link is the same as another link, use the series dialog title
			if (mEpisodeRawFileLink != null && mEpisodeRawFileLink.equals(mEpisodeHomeURL)) {
				seriesHomepageSectionTitle.setText(seriesDialogHomepageTitle);
			}
			else if (mSeriesHomnepageURL != null && mSeriesHomnepageURL.equals(mEpisodeHomeURL)) {
				seriesHomepageSectionTitle.setText(seriesDialogHomepageTitle);
			}
			else if (mSeriesRSSFeedURL != null && mSeriesRSSFeedURL.equals(mEpisodeHomeURL)) {
				seriesHomepageSectionTitle.setText(seriesDialogHomepageTitle);
			}
			else {
				// With a distinct episode homepage also listed, episode mode uses the plain series
				// homepage title to tell the two entries apart.
				seriesHomepageSectionTitle.setText(isLaunchedFromEpisodeDetailScreen ? seriesHomepageTitle : seriesDialogHomepageTitle);
			}
		}
		else {
			seriesHomepageSectionTitle.setVisibility(View.GONE);
			seriesHomepageSectionLink.setVisibility(View.GONE);
			seriesHomepageSectionButtons.setVisibility(View.GONE);
		}
		
		// SERIES RSS FEED SECTION
		
		// If series has RSS feed link
		if (mSeriesRSSFeedURL != null) {
			seriesRSSFeedSectionLink.setText(mSeriesRSSFeedURL);
		}
		else {
			seriesRSSFeedSectionTitle.setVisibility(View.GONE);
			seriesRSSFeedSectionLink.setVisibility(View.GONE);
			seriesRSSFeedSectionButtons.setVisibility(View.GONE);
		}
		
		// EPISODE IMAGE SECTION
		
		if (mEpisodeImageUrl == null || mEpisodeImageUrl.equals(mSeriesImageUrl) || !mEpisodeImageUrl.startsWith("http")) {
			episodeImageSectionTitle.setVisibility(View.GONE);
			episodeImageSectionLink.setVisibility(View.GONE);
			episodeImageSectionButtons.setVisibility(View.GONE);
		}
		else {
			episodeImageSectionLink.setText(mEpisodeImageUrl);
		}
		
		// SERIES IMAGE SECTION
		
		if (mSeriesImageUrl == null || !mSeriesImageUrl.startsWith("http")) {
			seriesImageSectionTitle.setVisibility(View.GONE);
			seriesImageSectionLink.setVisibility(View.GONE);
			seriesImageSectionButtons.setVisibility(View.GONE);
		}
		else {
			seriesImageSectionLink.setText(mSeriesImageUrl);
		}
	}

    /**
     * Requests cancellation of a backup lookup still in flight; nothing restarts it on resume,
     * because loadBackupLink runs only from setupViews inside onCreateDialog.
     */
    @Override
    public void onPause() {
        if (mGetBackupUrlAsyncTask != null) {
            mGetBackupUrlAsyncTask.cancel(true);
        }
        super.onPause();
    }

    /**
     * Builds the episode-mode fragment by storing every value under its key and setting the mode
     * flag to true; the series share URL is not stored, so the share section depends on
     * playerFmLink alone.
     */
    public static LinksDialogFragment newInstanceEpisodeDetail(String episodeUrl,
															   String playerFmLink,
															   String episodeRawFileLink,
															   String episodeHomeURL,
															   String episodeTitle,
															   String seriesTitle,
															   boolean isDownloadedEpisode,
															   String localDownloadedUri,
															   String seriesHomnepageURL,
															   String seriesRSSFeedURL,
															   String episodeId,
															   int seriesColor,
															   String seriesImage,
															   String episodeImage,
															   String seriesId) {
		Bundle args = MiscUtils.newTwoEntryBundle(EPISODE_URL_KEY, episodeUrl, EPISODE_PLAYER_FM_LINK_KEY, playerFmLink);
		args.putString(EPISODE_RAW_FILE_LINK_KEY, episodeRawFileLink);
		args.putString(EPISODE_HOME_KEY, episodeHomeURL);
		args.putString(EPISODE_TITLE_KEY, episodeTitle);
		args.putString(SERIES_TITLE_KEY, seriesTitle);
		args.putBoolean(EPISODE_IS_DOWNLOADED_KEY, isDownloadedEpisode);
		args.putString(EPISODE_LOCAL_URL_KEY, localDownloadedUri);
		args.putString(SERIES_HOME_KEY, seriesHomnepageURL);
		args.putString(SERIES_RSS_FEED_URL_KEY, seriesRSSFeedURL);
		args.putString(EPISODE_ID_KEY, episodeId);
		args.putInt(SERIES_COLOR_KEY, seriesColor);
		args.putString(SERIES_IMAGE_URL_KEY, seriesImage);
		args.putString(EPISODE_IMAGE_URL_KEY, episodeImage);
		args.putString(SERIES_ID_KEY, seriesId);
        args.putBoolean(IS_LAUNCHED_FROM_EPISODE_DETAIL_SCREEN_KEY, true);
		LinksDialogFragment fragment = new LinksDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Builds the series-mode fragment; no episode or series id keys are written, so the episode
	 * fields read back as null, no backup lookup starts, and the raw file, episode homepage and
	 * episode image sections are hidden.
	 */
	public static LinksDialogFragment newInstanceSeriesDetail(String seriesShareURL, String seriesTitle, String seriesHomnepageURL, String seriesRSSFeedURL, int seriesColor, String seriesImage) {
		Bundle args = MiscUtils.newTwoEntryBundle(SERIES_SHARE_URL_KEY, seriesShareURL, SERIES_TITLE_KEY, seriesTitle);
		args.putString(SERIES_HOME_KEY, seriesHomnepageURL);
		args.putString(SERIES_RSS_FEED_URL_KEY, seriesRSSFeedURL);
		args.putInt(SERIES_COLOR_KEY, seriesColor);
		args.putString(SERIES_IMAGE_URL_KEY, seriesImage);
        args.putBoolean(IS_LAUNCHED_FROM_EPISODE_DETAIL_SCREEN_KEY, false);
		LinksDialogFragment fragment = new LinksDialogFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Returns at once unless the backup premium feature is enabled, the device is online and both
	 * ids are present; the backup section then keeps its layout default and mEpisodeBackupUrl
	 * stays null.
	 */
	private void loadBackupLink() {
		if (!PremiumFeatures.backup(getContext()) || !DeviceAndNetworkUtils.isOnline(getContext()) || mSeriesId == null || mEpisodeId == null) {
			return;
		}

        mGetBackupUrlAsyncTask = new GetBackupUrlAsyncTask(mSeriesId, mEpisodeId, new GetBackupUrlResultCallback() {
            @Override
            public void onResult(final String backupUrl) {

            	// Show the backup section in a separate message on the UI thread
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        showBackupUrlSection(backupUrl);
                    }
                });

                // Cancels the finished task after scheduling the view update; the posted runnable
                // does not check the task, so it runs regardless of the cancel.
                if (mGetBackupUrlAsyncTask != null) {
                    mGetBackupUrlAsyncTask.cancel(true);
                }
            }
        });
        mGetBackupUrlAsyncTask.execute();
	}

	/**
	 * Inner, non-static task, so it keeps a reference to the fragment for the API context; it
	 * copies the two ids at construction and ignores the execute parameters.
	 */
	public class GetBackupUrlAsyncTask extends AsyncTask<String, Void, String> {

        private String mSeriesId;
        private String mEpisodeId;

        private GetBackupUrlResultCallback mResultCallback;

        public GetBackupUrlAsyncTask(String seriesId, String episodeId, GetBackupUrlResultCallback resultCallback) {
            mSeriesId = seriesId;
            mEpisodeId = episodeId;
            mResultCallback = resultCallback;
        }

        @Override
        public String doInBackground(String... strings) {
            // Builds a new API client for each lookup from the fragment's current context.
            PlayerFmApiImpl api = new PlayerFmApiImpl(LinksDialogFragment.this.getContext());
            // The returned URL may be null, and showBackupUrlSection treats null as "no backup
            // exists".
            return api.getBackupUrl(mSeriesId, mEpisodeId);
        }

        @Override
        public void onPostExecute(String backupUrl) {
            // Hands the result to the callback unchanged, null included.
            mResultCallback.onResult(backupUrl);
        }
    }

    /**
     * Callback loadBackupLink passes to the task; it receives the backup URL, or null when the API
     * returns none.
     */
    public interface GetBackupUrlResultCallback {
        void onResult(String backupResult);
    }

	/**
	 * Runs from onCreate, so the activity and context are available for the theme lookup and the
	 * custom tab warm-up; any missing key falls back to null, false or -1.
	 */
	private void parseArguments(Bundle args) {
		
		// Episode
		mEpisodeId = args.getString(EPISODE_ID_KEY, null);
		mEpisodeUrl = args.getString(EPISODE_URL_KEY, null);
		mEpisodePlayerFMShareLink = args.getString(EPISODE_PLAYER_FM_LINK_KEY, null);
		mEpisodeRawFileLink = args.getString(EPISODE_RAW_FILE_LINK_KEY, null);
		mEpisodeHomeURL = args.getString(EPISODE_HOME_KEY, null);
		mEpisodeTitle = args.getString(EPISODE_TITLE_KEY, null);
		mIsDownloaded = args.getBoolean(EPISODE_IS_DOWNLOADED_KEY, false);
		mLocalUrl = args.getString(EPISODE_LOCAL_URL_KEY, null);

		// Series
		mSeriesId = args.getString(SERIES_ID_KEY, null);
		mSeriesShareURL = args.getString(SERIES_SHARE_URL_KEY, null);
		mSeriesTitle = args.getString(SERIES_TITLE_KEY, null);
		mSeriesHomnepageURL = args.getString(SERIES_HOME_KEY, null);
		mSeriesRSSFeedURL = args.getString(SERIES_RSS_FEED_URL_KEY, null);
		mSeriesColor = args.getInt(SERIES_COLOR_KEY, -1);
        // Replaces the raw argument with the first entry of the theme's detail colours, passing a
        // hex string only when a colour was supplied and null for the -1 default.
        mSeriesColor = ActiveTheme.getDetailScreenColor(getContext(), mSeriesColor != -1 ? ColorUtils.colorToHex(mSeriesColor) : null, null)[0];
		mSeriesImageUrl = args.getString(SERIES_IMAGE_URL_KEY, null);
		mEpisodeImageUrl = args.getString(EPISODE_IMAGE_URL_KEY, null);

        isLaunchedFromEpisodeDetailScreen = args.getBoolean(IS_LAUNCHED_FROM_EPISODE_DETAIL_SCREEN_KEY, false);

        // Must come after both homepage fields are read, because it hands those URLs to the custom
        // tab helper.
        setMayLaunchEpisodeAndSeriesHomepageUrl();
	}

    /**
     * Does anything only when the host is one of the two detail activities and its warm-up returns
     * true; it then passes the episode and series homepages, at most two URLs with nulls skipped,
     * to setChromeTabMayLaunchUrls.
     */
    private void setMayLaunchEpisodeAndSeriesHomepageUrl() {

        FragmentActivity activity = getActivity();
        boolean areCustomTabWarmedAndActivityIntalledChromeSupported = false;

        if(activity instanceof EpisodeDetailActivity) {
            areCustomTabWarmedAndActivityIntalledChromeSupported = ((EpisodeDetailActivity) getActivity()).warmUpCustomTabs();
        }
        else if (activity instanceof SeriesDetailActivity) {
            areCustomTabWarmedAndActivityIntalledChromeSupported = ((SeriesDetailActivity) getActivity()).warmUpCustomTabs();
        }

        if(areCustomTabWarmedAndActivityIntalledChromeSupported) {
            ArrayList<String> urls = new ArrayList<>(2);

            // Episode home
            if (mEpisodeHomeURL != null) {
                urls.add(mEpisodeHomeURL);
            }

            // Series home
            if (mSeriesHomnepageURL != null) {
                urls.add(mSeriesHomnepageURL);
            }

            CustomTabsHelper.setChromeTabMayLaunchUrls(activity, urls);
        }
    }

	/**
	 * Target of the content container's click listener; the empty body exists only to make the
	 * container consume taps.
	 */
	public void doNothing() { }

	/**
	 * Long-press handler for the close button; returning true consumes the press, so the close
	 * click does not also fire.
	 */
	public boolean closeDialogDesctiption() {
		showContentDescriptionToast(R.string.links_dialog_close_button_content_description);
		return true;
	}
	
	/**
	 * Dismisses the dialog, which also leads to onPause and the backup lookup being cancelled.
	 */
	public void closeDialog() { this.dismiss(); }
	
	/**
	 * One long-press handler per button keeps the bindViews wiring one-to-one; every "open" button
	 * shows the same description string.
	 */
	public boolean viewButtonContentDesctiption() {
		showContentDescriptionToast(R.string.links_dialog_open_button_content_description);
		return true;
	}
	
	public boolean viewButtonContentDesctiptionRawEpisodeFile() {
		showContentDescriptionToast(R.string.links_dialog_open_button_content_description);
		return true;
	}
	
	public boolean viewButtonContentDesctiptionEpisodeHomepage() {
		showContentDescriptionToast(R.string.links_dialog_open_button_content_description);
		return true;
	}

	public boolean viewButtonContentDesctiptionEpisodeBackup() {
		showContentDescriptionToast(R.string.links_dialog_open_button_content_description);
		return true;
	}
	
	public boolean viewButtonContentDesctiptionSeriesHomepage() {
		showContentDescriptionToast(R.string.links_dialog_open_button_content_description);
		return true;
	}
	
	public boolean viewButtonContentDesctiptionSeriesRSSFeed() {
		showContentDescriptionToast(R.string.links_dialog_open_button_content_description);
		return true;
	}
	
	public boolean viewButtonContentDesctiptionEpisodeImage() {
		showContentDescriptionToast(R.string.links_dialog_open_button_content_description);
		return true;
	}
	
	public boolean viewButtonContentDesctiptionSeriesImage() {
		showContentDescriptionToast(R.string.links_dialog_open_button_content_description);
		return true;
	}

	/**
	 * Every "copy" button shows the same description; each separate method only mirrors one button
	 * in bindViews.
	 */
	public boolean copyButtonContentDesctiption() {
		showContentDescriptionToast(R.string.links_dialog_copy_button_content_description);
		return true;
	}
	
	public boolean copyButtonContentDesctiptionRawEpisodeFile() {
		showContentDescriptionToast(R.string.links_dialog_copy_button_content_description);
		return true;
	}
	
	public boolean copyButtonContentDesctiptionEpisodeHomepage() {
		showContentDescriptionToast(R.string.links_dialog_copy_button_content_description);
		return true;
	}

	public boolean copyButtonContentDesctiptionEpisodeBackup() {
		showContentDescriptionToast(R.string.links_dialog_copy_button_content_description);
		return true;
	}
	
	public boolean copyButtonContentDesctiptionSeriesHomepage() {
		showContentDescriptionToast(R.string.links_dialog_copy_button_content_description);
		return true;
	}
	
	public boolean copyButtonContentDesctiptionSeriesRSSFeed() {
		showContentDescriptionToast(R.string.links_dialog_copy_button_content_description);
		return true;
	}
	
	public boolean copyButtonContentDesctiptionEpisodeImage() {
		showContentDescriptionToast(R.string.links_dialog_copy_button_content_description);
		return true;
	}
	
	public boolean copyButtonContentDesctiptionSeriesImage() {
		showContentDescriptionToast(R.string.links_dialog_copy_button_content_description);
		return true;
	}

	/**
	 * Every "download" button shows the same description, including sections whose download
	 * buttons have no click handler in bindViews.
	 */
	public boolean downloadButtonContentDesctiption() {
		showContentDescriptionToast(R.string.links_dialog_download_button_content_description);
		return true;
	}
	
	public boolean downloadButtonContentDesctiptionRawEpisodeFile() {
		showContentDescriptionToast(R.string.links_dialog_download_button_content_description);
		return true;
	}
	
	public boolean downloadButtonContentDesctiptionEpisodeHomepage() {
		showContentDescriptionToast(R.string.links_dialog_download_button_content_description);
		return true;
	}

	public boolean downloadButtonContentDesctiptionEpisodeBackup() {
		showContentDescriptionToast(R.string.links_dialog_download_button_content_description);
		return true;
	}
	
	public boolean downloadButtonContentDesctiptionSeriesHomepage() {
		showContentDescriptionToast(R.string.links_dialog_download_button_content_description);
		return true;
	}
	
	public boolean downloadButtonContentDesctiptionSeriesRSSFeed() {
		showContentDescriptionToast(R.string.links_dialog_download_button_content_description);
		return true;
	}
	
	public boolean downloadButtonContentDesctiptionEpisodeImage() {
		showContentDescriptionToast(R.string.links_dialog_download_button_content_description);
		return true;
	}
	
	public boolean downloadButtonContentDesctiptionSeriesImage() {
		showContentDescriptionToast(R.string.links_dialog_download_button_content_description);
		return true;
	}
	/**
	 * Every "share" button shows the same description; there is no share variant for the backup
	 * section because that section has no share button.
	 */
	public boolean shareButtonContentDesctiption() {
		showContentDescriptionToast(R.string.links_dialog_share_button_content_description);
		return true;
	}
	
	public boolean shareButtonContentDesctiptionRawEpisodeFile() {
		showContentDescriptionToast(R.string.links_dialog_share_button_content_description);
		return true;
	}
	
	public boolean shareButtonContentDesctiptionEpisodeHomepage() {
		showContentDescriptionToast(R.string.links_dialog_share_button_content_description);
		return true;
	}
	
	public boolean shareButtonContentDesctiptionSeriesHomepage() {
		showContentDescriptionToast(R.string.links_dialog_share_button_content_description);
		return true;
	}
	
	public boolean shareButtonContentDesctiptionSeriesRSSFeed() {
		showContentDescriptionToast(R.string.links_dialog_share_button_content_description);
		return true;
	}
	
	public boolean shareButtonContentDesctiptionEpisodeImage() {
		showContentDescriptionToast(R.string.links_dialog_share_button_content_description);
		return true;
	}
	
	public boolean shareButtonContentDesctiptionSeriesImage() {
		showContentDescriptionToast(R.string.links_dialog_share_button_content_description);
		return true;
	}
	
	/**
	 * Resolves the string resource and shows it as a short toast against the host activity.
	 */
	private void showContentDescriptionToast(int resId) {
		String message = getResources().getString(resId);
		Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 * Uses the same episode-first order as the displayed link but also needs the titles; for
	 * example, an episode link with a null episode title falls back to the series link, which in
	 * episode mode is null, so nothing is shared.
	 */
	public void sharePlayerFMLink() {

		// If Player FM share link for episode exists, use it
		if (mEpisodePlayerFMShareLink != null && mEpisodeTitle != null && mSeriesTitle != null) {
			ShareUtils.shareEpisode(getActivity(), mEpisodePlayerFMShareLink, mEpisodeTitle, mSeriesTitle);
		}
		// Use series Player FM share link otherwise
		else if (mSeriesShareURL != null && mSeriesTitle != null) {
			ShareUtils.share(getActivity(), mSeriesShareURL, mSeriesTitle);
		}
	}
	
	/**
	 * Opens whichever share link setupViews displayed: the episode link first, then the series
	 * link.
	 */
	public void openPlayerFMLinkInCustomTabs() {

		// Use Player FM share link for episode if exists
		if (mEpisodePlayerFMShareLink != null) {
			openLink(mEpisodePlayerFMShareLink);
		}
		// Use series Player FM share link otherwise
		else if (mSeriesShareURL != null) {
			openLink(mSeriesShareURL);
		}
	}

	/**
	 * Copies the displayed share link under one fixed clip label, whether it is the episode link
	 * or the series link.
	 */
	public void copyPlayerFMLinkToClipboard() {
		// Use Player FM share link for episode if exists
		if (mEpisodePlayerFMShareLink != null) {
			copyToClipboard("Player FM link", mEpisodePlayerFMShareLink);
		}
		// Use series Player FM share link otherwise
		else if (mSeriesShareURL != null) {
			copyToClipboard("Player FM link", mSeriesShareURL);
		}
	}
	
	public void downloadPlayerFMLinkEpisode() { }
	
	/**
	 * Shares mEpisodeUrl, not the displayed raw file link, and only when the episode title is also
	 * present to serve as the share title.
	 */
	public void shareRawEpisodeFileLink() {
		if (mEpisodeUrl != null && mEpisodeTitle != null)
        ShareUtils.share(getActivity(), mEpisodeUrl, mEpisodeTitle);
	}
	
	/**
	 * Acts on mEpisodeUrl, the same field the share, copy and download buttons of this section
	 * use.
	 */
	public void openRawEpisodeFileLinkInCustomTabs() {

		// If episode has raw file
		if (mEpisodeUrl != null) {
			openLink(mEpisodeUrl);
		}
	}
	
	public void copyRawEpisodeFileLinkToClipboard() {

		// If episode has raw file
		if (mEpisodeUrl != null) {
			copyToClipboard("MP3 link", mEpisodeUrl);
		}
	}
	
	/**
	 * Passes the local path and downloaded flag, so an episode already on the device is copied
	 * from local storage instead of being fetched again.
	 */
	public void downloadRawEpisodeFileLinkEpisode() {

		// If episode has raw file, download it
		if (mEpisodeUrl != null) {
			downloadMP3ToFilesystem(mEpisodeUrl, mLocalUrl, mEpisodeTitle, mIsDownloaded);
		}
	}
	
	/**
	 * mEpisodeBackupUrl is non-null only after a lookup returned a URL, and only then are the
	 * backup buttons visible.
	 */
	public void openEpisodeBackupLinkInCustomTabs() {

		// If episode has backup link
		if (mEpisodeBackupUrl != null) {
			openLink(mEpisodeBackupUrl);
		}
	}
	
	public void copyEpisodeBackupLinkToClipboard() {

		if (mEpisodeBackupUrl != null) {
			copyToClipboard("Backup link", mEpisodeBackupUrl);
		}
	}

	/**
	 * Uses the same local-copy rule as the raw file download, so an already downloaded episode is
	 * copied from local storage rather than fetched from the backup URL.
	 */
	public void downloadEpisodeBackupLinkEpisode() {

		if (mEpisodeBackupUrl != null) {
			downloadMP3ToFilesystem(mEpisodeBackupUrl, mLocalUrl, mEpisodeTitle, mIsDownloaded);
		}
	}
	
	/**
	 * Copies the local path exactly as it was passed to the factory, the same text shown in the
	 * downloaded-file section.
	 */
	public void copyDownloadedEpisodeLinkToClipboard() {

		if (mLocalUrl != null) {
			copyToClipboard("Download path", mLocalUrl);
		}
	}
	
	/**
	 * The episode homepage is also one of the URLs handed to the custom tab helper ahead of time
	 * in setMayLaunchEpisodeAndSeriesHomepageUrl.
	 */
	public void openEpisodeHomepageLinkInCustomTabs() {

		// If we have episode homepage link
		if (mEpisodeHomeURL != null) {
			openLink(mEpisodeHomeURL);
		}
	}
	
	public void copyEpisodeHomepageLinkToClipboard() {

		// If we have episode homepage link
		if (mEpisodeHomeURL != null) {
			copyToClipboard("Episode homepage", mEpisodeHomeURL);
		}
	}
	
	/**
	 * Needs both the homepage and the episode title, which serves as the share title.
	 */
	public void shareEpisodeHomepageLink() {

		// If we have episode homepage link and episode title
		if (mEpisodeHomeURL != null && mEpisodeTitle != null) {
			ShareUtils.share(getActivity(), mEpisodeHomeURL, mEpisodeTitle);
		}
	}

	/**
	 * Returns without doing anything unless the share link and both titles exist; after starting
	 * the share it dismisses the dialog, and mEpisode is passed along even if setEpisode was never
	 * called.
	 */
	public void shareEpisodeAtTime() {
		if (mEpisodePlayerFMShareLink == null || mEpisodeTitle == null || mSeriesTitle == null) {
			return;
		}
		ShareUtils.shareEpisodeAtSpecificTime(getActivity(), false, mEpisode, mEpisodeId, mEpisodeTitle, mEpisodePlayerFMShareLink, mSeriesTitle);
        dismiss();
	}

	/**
	 * The episode title serves as the share title; without it the image link is not shared.
	 */
	public void shareEpisodeImageLink() {
		if (mEpisodeImageUrl != null && mEpisodeTitle != null)
        ShareUtils.share(getActivity(), mEpisodeImageUrl, mEpisodeTitle);
	}
	
	/**
	 * No null check here, because openLink itself ignores a null URL.
	 */
	public void openEpisodeImageLinkInCustomTabs() {
		openLink(mEpisodeImageUrl);
	}
	
	public void copyEpisodeImageLinkToClipboard() {

		// If we have episode image link
		if (mEpisodeImageUrl != null) {
			copyToClipboard("Episode image", mEpisodeImageUrl);
		}
	}
	
	/**
	 * Like the episode homepage, this URL was offered to the custom tab helper ahead of time when
	 * warm-up succeeded.
	 */
	public void openSeriesHomepageLinkInCustomTabs() {
		
		// If we have series homepage link
		if (mSeriesHomnepageURL != null) {
			openLink(mSeriesHomnepageURL);
		}
	}
	
	public void copySeriesHomepageLinkToClipboard() {

		// If we have series homepage link
		if (mSeriesHomnepageURL != null) {
			copyToClipboard("Series homepage", mSeriesHomnepageURL);
		}
	}

	// Share series homepage link
	public void shareSeriesHomepageLink() {
		if (mSeriesHomnepageURL != null && mSeriesTitle != null)
        ShareUtils.share(getActivity(), mSeriesHomnepageURL, mSeriesTitle);
	}
	
	public void openSeriesRSSFeedLinkInCustomTabs() {

		// If we have series rss feed link
		if (mSeriesRSSFeedURL != null) {
			openLink(mSeriesRSSFeedURL);
		}
	}
	
	public void copySeriesRSSFeedLinkToClipboard() {

		// If we have series rss feed link
		if (mSeriesRSSFeedURL != null) {
			copyToClipboard("Series RSS feed", mSeriesRSSFeedURL);
		}
	}
	
	/**
	 * Shares the feed URL with the series title as the share title; a null title skips the share.
	 */
	public void shareSeriesRSSFeedLink() {
		if (mSeriesRSSFeedURL != null && mSeriesTitle != null)
        ShareUtils.share(getActivity(), mSeriesRSSFeedURL, mSeriesTitle);
	}
	
	/**
	 * Calls the download routine with no local path and false, so the feed always goes through
	 * DownloadManager and is named after the last segment of the feed URL's path.
	 */
	public void downloadSeriesRSSFeedLinkEpisode() {

		// If series has RSS feed link, download it
		if (mSeriesRSSFeedURL != null) {
			String title = mSeriesTitle + " RSS feed";
			downloadMP3ToFilesystem(mSeriesRSSFeedURL, null, title, false);
		}
	}
	
	/**
	 * No null check here; openLink returns at once when the series image URL is null.
	 */
	public void openSeriesImageLinkInCustomTabs() {
		openLink(mSeriesImageUrl);
	}
	
	public void copySeriesImageLinkToClipboard() {

		// If we have series image link
		if (mSeriesImageUrl != null) {
			copyToClipboard("Series image", mSeriesImageUrl);
		}
	}
	
	public void shareSeriesImageLink() {
		if (mSeriesImageUrl != null && mSeriesTitle != null)
        ShareUtils.share(getActivity(), mSeriesImageUrl, mSeriesTitle);
	}

	/**
	 * Must be called before the share-at-time button is used; it is not stored in the arguments.
	 */
	public void setEpisode(Episode episode) {
		mEpisode = episode;
	}

	// Link click handlers toggle between showing two lines and all lines of the link
	public void episodeImageLinkClicked() {
		float lineHeight = episodeImageSectionLink.getLineHeight();
		int spacingHeight = Math.round(episodeImageSectionLink.getLineSpacingMultiplier() * lineHeight);
		int maxLinesLimitedHeight = Math.round(episodeImageSectionLink.getLineSpacingExtra()) + (spacingHeight * 2 + 16);
		int textViewHeight = episodeImageSectionLink.getHeight();
		episodeImageSectionLink.setMaxLines(textViewHeight <= maxLinesLimitedHeight ? 500 : 2);
	}

	/**
	 * Same two-line threshold as the episode image link, applied to the share link.
	 */
	public void playerFMLinkClicked() {
		float lineHeight = playerFMSectionLink.getLineHeight();
		int spacingHeight = Math.round(playerFMSectionLink.getLineSpacingMultiplier() * lineHeight);
		int maxLinesLimitedHeight = Math.round(playerFMSectionLink.getLineSpacingExtra()) + (spacingHeight * 2 + 16);
		int textViewHeight = playerFMSectionLink.getHeight();
		playerFMSectionLink.setMaxLines(textViewHeight <= maxLinesLimitedHeight ? 500 : 2);
	}

	/**
	 * Same toggle rule, applied to the raw file link.
	 */
	public void rawEpisodeFileLinkClicked() {
		float lineHeight = rawEpisodeFileSectionLink.getLineHeight();
		int spacingHeight = Math.round(rawEpisodeFileSectionLink.getLineSpacingMultiplier() * lineHeight);
		int maxLinesLimitedHeight = Math.round(rawEpisodeFileSectionLink.getLineSpacingExtra()) + (spacingHeight * 2 + 16);
		int textViewHeight = rawEpisodeFileSectionLink.getHeight();
		rawEpisodeFileSectionLink.setMaxLines(textViewHeight <= maxLinesLimitedHeight ? 500 : 2);
	}

	/**
	 * Same toggle rule; the backup link holds either the backup URL or the "no backup" text.
	 */
	public void episodeBackupLinkClicked() {
		float lineHeight = episodeBackupSectionLink.getLineHeight();
		int spacingHeight = Math.round(episodeBackupSectionLink.getLineSpacingMultiplier() * lineHeight);
		int maxLinesLimitedHeight = Math.round(episodeBackupSectionLink.getLineSpacingExtra()) + (spacingHeight * 2 + 16);
		int textViewHeight = episodeBackupSectionLink.getHeight();
		episodeBackupSectionLink.setMaxLines(textViewHeight <= maxLinesLimitedHeight ? 500 : 2);
	}

	/**
	 * Same toggle rule, applied to the episode homepage link.
	 */
	public void episodeHomepageLinkClicked() {
		float lineHeight = episodeHomepageSectionLink.getLineHeight();
		int spacingHeight = Math.round(episodeHomepageSectionLink.getLineSpacingMultiplier() * lineHeight);
		int maxLinesLimitedHeight = Math.round(episodeHomepageSectionLink.getLineSpacingExtra()) + (spacingHeight * 2 + 16);
		int textViewHeight = episodeHomepageSectionLink.getHeight();
		episodeHomepageSectionLink.setMaxLines(textViewHeight <= maxLinesLimitedHeight ? 500 : 2);
	}

	/**
	 * Same toggle rule, applied to the series homepage link.
	 */
	public void seriesHomepageLinkClicked() {
		float lineHeight = seriesHomepageSectionLink.getLineHeight();
		int spacingHeight = Math.round(seriesHomepageSectionLink.getLineSpacingMultiplier() * lineHeight);
		int maxLinesLimitedHeight = Math.round(seriesHomepageSectionLink.getLineSpacingExtra()) + (spacingHeight * 2 + 16);
		int textViewHeight = seriesHomepageSectionLink.getHeight();
		seriesHomepageSectionLink.setMaxLines(textViewHeight <= maxLinesLimitedHeight ? 500 : 2);
	}

	/**
	 * Same toggle rule, applied to the RSS feed link.
	 */
	public void seriesRSSFeedLinkClicked() {
		float lineHeight = seriesRSSFeedSectionLink.getLineHeight();
		int spacingHeight = Math.round(seriesRSSFeedSectionLink.getLineSpacingMultiplier() * lineHeight);
		int maxLinesLimitedHeight = Math.round(seriesRSSFeedSectionLink.getLineSpacingExtra()) + (spacingHeight * 2 + 16);
		int textViewHeight = seriesRSSFeedSectionLink.getHeight();
		seriesRSSFeedSectionLink.setMaxLines(textViewHeight <= maxLinesLimitedHeight ? 500 : 2);
	}

	/**
	 * Same toggle rule, applied to the series image link.
	 */
	public void seriesImageLinkClicked() {
		float lineHeight = seriesImageSectionLink.getLineHeight();
		int spacingHeight = Math.round(seriesImageSectionLink.getLineSpacingMultiplier() * lineHeight);
		int maxLinesLimitedHeight = Math.round(seriesImageSectionLink.getLineSpacingExtra()) + (spacingHeight * 2 + 16);
		int textViewHeight = seriesImageSectionLink.getHeight();
		seriesImageSectionLink.setMaxLines(textViewHeight <= maxLinesLimitedHeight ? 500 : 2);
	}

	/**
	 * Same toggle rule, applied to the local download path.
	 */
	public void downloadedEpisodeLinkClicked() {
		float lineHeight = downloadedEpisodeSectionLink.getLineHeight();
		int spacingHeight = Math.round(downloadedEpisodeSectionLink.getLineSpacingMultiplier() * lineHeight);
		int maxLinesLimitedHeight = Math.round(downloadedEpisodeSectionLink.getLineSpacingExtra()) + (spacingHeight * 2 + 16);
		int textViewHeight = downloadedEpisodeSectionLink.getHeight();
		downloadedEpisodeSectionLink.setMaxLines(textViewHeight <= maxLinesLimitedHeight ? 500 : 2);
	}

	/**
	 * Replaces the link list with the no-backup explanation and its OK button; scrolling to the
	 * top first makes the explanation start in view.
	 */
	public void episodeBackupLearnMoreClicked() {
		mScrollView.scrollTo(0,0);
		mLinksContainer.setVisibility(View.GONE);
		mNoBackupInfoContainer.setVisibility(View.VISIBLE);
		mNoBackupButtonOk.setVisibility(View.VISIBLE);
	}

	/**
	 * Undoes episodeBackupLearnMoreClicked, showing the link list again from the top.
	 */
	public void closeNoBackupInfo() {
		mScrollView.scrollTo(0,0);
		mLinksContainer.setVisibility(View.VISIBLE);
		mNoBackupInfoContainer.setVisibility(View.GONE);
		mNoBackupButtonOk.setVisibility(View.GONE);
	}

	/**
	 * Checks run in order: null URL, writable storage, write permission, then a usable file name.
	 * An existing local copy is then copied on a background task; otherwise the URL is queued with
	 * DownloadManager into the public Downloads folder.
	 */
	private void downloadMP3ToFilesystem(final String url, final String localPath,final String name, final boolean isDownloaded) {

		if (url == null) {
			return;
		}

		// Verify if external storage is available
		if (!DeviceAndNetworkUtils.isExternalStorageWriteable()) {
			Toast toast = Toast.makeText(getActivity(), R.string.alert_sd_not_mouned, Toast.LENGTH_LONG);
			toast.show();
			return;
		}

		// Check if we have permissions, if not ask a user and return
		if (!PermissionUtil.hasWriteExternalStoragePermission(getActivity())) {
			PermissionUtil.requestWriteExternalStoragePermission(getActivity());
			Toast toast = Toast.makeText(getActivity(), R.string.download_external_storage_missing_permission, Toast.LENGTH_LONG);
			toast.show();
			return;
		}

		final Uri uri = Uri.parse(url);
		final File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// The last path segment becomes the file name, without any query string; a path ending in
		// /show/ep1.mp3 gives ep1.mp3.
		final String fileName = uri.getLastPathSegment();

		// Without a file name there is nothing to download
		if (fileName == null) {
			return;
		}

		// Copying takes this path only when the episode is marked downloaded and has a non-empty
		// local path; otherwise the URL is fetched.
		if (isDownloaded && !TextUtils.isEmpty(localPath)) {

			new ParallelAsyncTask<Void, Void, Void>() {

				File copyTo;
				boolean copyFailed;

				@Override
				public Void doInBackground(Void... voids) {
					Thread.currentThread().setName("EpisodeDetailFragment copyp3");
					// Uri.parse(...).getPath() gives the path for both a file URI and a plain
					// absolute path.
					File copyFrom = new File(Uri.parse(localPath).getPath());
					copyTo = new File(dir, fileName);

					try {
						// An IOException is recorded, so onPostExecute reports the failure
						// instead of scanning the file.
						FileUtils.copy(copyFrom, copyTo);
					} catch (IOException e) {
						e.printStackTrace();
						copyFailed = true;
					}
					return null;
				}

				@Override
				public void onPostExecute(Void unused) {
					// Tell the media scanner about the new file so that it is
					// immediately available to the user.
					if (getActivity() != null && copyFailed) {
						Toast.makeText(getActivity(), R.string.episode_detail_download_error, Toast.LENGTH_LONG).show();
					} else if (getActivity() != null) {
						// Scanning both the folder and the new file makes the copy visible to
						// other apps; the getActivity check skips it if the fragment has detached
						// meanwhile.
						MediaScannerConnection.scanFile(getActivity(), new String[]{dir.getPath(), copyTo.getPath()}, null, null);
					}
				}
			}.execute();

			// Shown as soon as the copy is started, before it has finished.
			String downloadStartedMessage = getResources().getString(R.string.alert_download_to_filesystem);
			Toast toast = Toast.makeText(getActivity(), downloadStartedMessage, Toast.LENGTH_LONG);
			toast.show();

			return;
		}

		DownloadManager.Request request = new DownloadManager.Request(uri);

		// Roaming is allowed only when the user's download settings allow it.
		request.setAllowedOverRoaming(Settings.getInstance(getContext()).download().isRoamingDownloadingEnabled());

		request.setDescription(name);

		request.setVisibleInDownloadsUi(true);
		// Saves under the same file name in the public Downloads folder; the name is used as the
		// visible description.
		request.setDestinationUri(Uri.fromFile(dir).buildUpon().appendPath(fileName).build());

		// Tell the media scanner it can scan this download
		request.allowScanningByMediaScanner();
		DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
		try {
			// An IllegalArgumentException from enqueue leads to a toast saying the system download
			// manager is disabled; the success toast appears only when enqueue returns.
			downloadManager.enqueue(request);
			String downloadStartedMessage = getResources().getString(R.string.links_dialog_downloading);
			Toast toast = Toast.makeText(getActivity(), downloadStartedMessage, Toast.LENGTH_SHORT);
			toast.show();
		} catch (IllegalArgumentException e) {
			String toastMessage = getResources().getString(R.string.download_default_download_manager_disabled);
			Toast toast = Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * Tries a custom tab tinted with mSeriesColor while that path is still enabled; any exception
	 * disables it for good and the same URL opens in the browser in this same call.
	 */
	private void openLink(String url) {
		if(url != null) {
			if (isChromeCustomTabsSupported) {
				try {
                    CustomTabsHelper.launchUrlInChromeCustomTabs(getActivity(), url, mSeriesColor, mEpisodeId, true);
                } catch (Exception e) {
					Alog.e(TAG, "launchUrlInChromeCustomTabs exception", e);
					// Fall back to the browser
					isChromeCustomTabsSupported = false;
				}
            }
            if (!isChromeCustomTabsSupported) {
                ShareUtils.openInBrowserIgnorePlayerFM(getActivity(), url);
            }
        }
	}

	/**
	 * The label becomes the clip's description and the text the clip content; a short toast
	 * confirms the copy.
	 */
	private void copyToClipboard(String label, String text) {
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		android.content.ClipData clip = ClipData.newPlainText(label, text);
		clipboard.setPrimaryClip(clip);
		Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_link_copied), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Stores the URL for the backup buttons; the title and link always become visible, while the
	 * buttons appear only when a URL exists and "learn more" only when it does not.
	 */
	private void showBackupUrlSection(String url) {
		mEpisodeBackupUrl = url;
        episodeBackupSectionTitle.setVisibility(View.VISIBLE);
        episodeBackupSectionLink.setVisibility(View.VISIBLE);


        // If we have backup URL
		if (url != null) {
			episodeBackupSectionButtons.setVisibility(View.VISIBLE);
			mEpisodeBackupLearnMore.setVisibility(View.GONE);
            episodeBackupSectionLink.setText(url);
		}
        else {
			episodeBackupSectionButtons.setVisibility(View.GONE);

            mEpisodeBackupLearnMore.setTextColor(ActiveTheme.getBodyText1Color(getContext()));
			mNoBackupButtonOk.setTextColor(ActiveTheme.getBodyText1Color(getContext()));

			// Little bit center link text layout
			int paddingInDp = 2;
			int paddingInPixels = UiUtils.dpToPx(getContext(), paddingInDp);
			episodeBackupSectionLink.setPaddingRelative(episodeBackupSectionLink.getPaddingStart(), episodeBackupSectionLink.getPaddingTop() + paddingInPixels, episodeBackupSectionLink.getPaddingEnd(), episodeBackupSectionLink.getPaddingBottom());

			// No backup exists
			mEpisodeBackupLearnMore.setVisibility(View.VISIBLE);
			episodeBackupSectionLink.setText(R.string.episode_backup_not_exist);
        }
    }
}
