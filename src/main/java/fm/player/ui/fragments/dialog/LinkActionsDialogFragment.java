/*
 * Shows a dialog for one titled link with three actions: copy it to the clipboard, share it, or
 * open it. newInstance packs the title, link and accent color into arguments, and onCreate reads
 * them back. When the host activity opts in, onCreate also pre-warms Chrome Custom Tabs for the
 * link. onCreateDialog inflates the layout and binds the views, then registers one-shot layout
 * listeners that measure each button and switch the row to vertical if the buttons don't fit side
 * by side. Opening tries Custom Tabs first and falls back to a browser, remembering a Custom Tabs
 * failure for later opens.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.chromecustomtabs.CustomTabsHelper;
import fm.player.databinding.DialogLinkActionsBinding;
import fm.player.ui.EpisodeDetailActivity;
import fm.player.ui.SeriesDetailActivity;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.ShareUtils;

import java.util.ArrayList;

import unnamed.MiscUtils;

public class LinkActionsDialogFragment extends DialogFragment {
    private static final String TAG = "LinkActionsDialogFragment";
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_LINK = "ARG_LINK";
    private static final String ARG_ACCENT_COLOR = "ARG_ACCENT_COLOR";

    TextView mDialogTitle;
    TextView mDescription;
    LinearLayout mButtonsContainer;
    TextView mCopyButton;
    TextView mShareButton;
    TextView mOpenButton;

    private String mTitle;
    private String mLink;
    private int mAccentColor;

    private boolean mIsChromeCustomTabsSupported;
    /**
     * The three widths stay 0 until each button's first layout pass reports in, so
     * canFitAllButtons sums only the widths known so far.
     */
    private int mCopyWidth = 0;
    private int mShareWidth = 0;
    private int mOpenWidth = 0;

    private void bindViews(DialogLinkActionsBinding binding) {
        this.mDialogTitle = binding.title;
        this.mDescription = binding.description;
        this.mButtonsContainer = binding.buttonsContainer;
        this.mCopyButton = binding.copyButton;
        this.mShareButton = binding.shareButton;
        this.mOpenButton = binding.openButton;
    }

    /**
     * Treats an unmeasured container (width 0) as fitting. Otherwise the sum must be strictly
     * smaller than the width. For example, 100 + 120 + 90 = 310 against a 300 px container gives
     * false, and a 310 px container also gives false.
     */
    private boolean canFitAllButtons() {
        boolean canFit = true;

        if (mButtonsContainer.getWidth() == 0) {
            return true;
        }

        if (mCopyWidth + mShareWidth + mOpenWidth < mButtonsContainer.getWidth()) {
            canFit = true;
        } else {
            canFit = false;
        }

        return canFit;
    }

    /**
     * Each listener removes itself on its first call, so every button is measured once. Each
     * listener rechecks the fit after storing its own width, so whichever button reports last sees
     * the full sum. The row is only ever switched to vertical, never back.
     */
    private void invalidateButtonsLayout() {
        mCopyButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mCopyButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                mCopyWidth = mCopyButton.getWidth();
                if (!canFitAllButtons()) {
                    mButtonsContainer.setOrientation(LinearLayout.VERTICAL);
                }
            }

        });

        mShareButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mShareButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                mShareWidth = mShareButton.getWidth();
                if(!canFitAllButtons()) {
                    mButtonsContainer.setOrientation(LinearLayout.VERTICAL);
                }
            }

        });

        mOpenButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mOpenButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                mOpenWidth = mOpenButton.getWidth();
                if(!canFitAllButtons()) {
                    mButtonsContainer.setOrientation(LinearLayout.VERTICAL);
                }
            }

        });
    }

    public static LinkActionsDialogFragment newInstance(String titleString, String linkString, int accentColor) {
        Bundle arguments = MiscUtils.newTwoEntryBundle(ARG_TITLE, titleString, ARG_LINK, linkString);
        arguments.putInt(ARG_ACCENT_COLOR, accentColor);

        LinkActionsDialogFragment dialogFragment = new LinkActionsDialogFragment();
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    /**
     * A null link does nothing. If launching Custom Tabs throws, the flag is cleared, so the
     * browser fallback below runs in the same call. Later opens from this fragment then skip
     * Custom Tabs.
     */
    private void openLink(String link) {
        if(link != null) {
            if(mIsChromeCustomTabsSupported) {
                try {
                    CustomTabsHelper.launchUrlInChromeCustomTabs(getActivity(), link, mAccentColor, null, true);
                } catch (Exception e) {
                    Alog.e(TAG, "launchUrlInChromeCustomTabs exception", e);
                    mIsChromeCustomTabsSupported = false;
                }
            }


            if(!mIsChromeCustomTabsSupported) {
                ShareUtils.openInBrowserIgnorePlayerFM(getActivity(), link);
            }
        }
    }

    /**
     * Only the two detail activities are asked whether to warm up; any other host leaves warm-up
     * off. If mLink is null, an empty list is still passed.
     */
    private void setMayLaunchUrl() {
        FragmentActivity activity = getActivity();
        if(activity != null) {
            boolean warmUpCustomTabs = false;

            if(activity instanceof EpisodeDetailActivity){
                warmUpCustomTabs = ((EpisodeDetailActivity)getActivity()).warmUpCustomTabs();
            } else if(activity instanceof SeriesDetailActivity) {
                warmUpCustomTabs = ((SeriesDetailActivity)getActivity()).warmUpCustomTabs();
            }

            if(warmUpCustomTabs) {
                ArrayList<String> urls = new ArrayList<String>(1);

                if (mLink != null) {
                    urls.add(mLink);
                }

                CustomTabsHelper.setChromeTabMayLaunchUrls(activity, urls);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle = arguments.getString(ARG_TITLE, null);
            mLink = arguments.getString(ARG_LINK, null);
            // The theme's primary color is used only when the argument is absent, which never
            // happens for fragments built by newInstance.
            mAccentColor = arguments.getInt(ARG_ACCENT_COLOR, ActiveTheme.getPrimaryColor(getContext()));
            setMayLaunchUrl();
        }

        // This is set outside the arguments check, so each newly created fragment tries Custom
        // Tabs first when opening.
        mIsChromeCustomTabsSupported = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(getActivity());
        alertDialogBuilder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        View content = getActivity().getLayoutInflater().inflate(R.layout.dialog_link_actions, null);
        // The fields must be bound here, before invalidateButtonsLayout, because its listeners
        // read mCopyButton, mShareButton, mOpenButton and mButtonsContainer.
        bindViews(DialogLinkActionsBinding.bind(content));
        alertDialogBuilder.customView(content, true);

        mDialogTitle.setText(mTitle);
        mDescription.setText(mLink);

        // Registering the listeners before the texts are set still works, because the buttons are
        // measured in a later layout pass and include their final labels.
        invalidateButtonsLayout ();

        mCopyButton.setText(R.string.links_dialog_copy_button_title);
        mShareButton.setText(R.string.links_dialog_share_button_title);
        mOpenButton.setText(R.string.links_dialog_open_button_title);

        // Each action runs first and then dismisses the dialog.
        mCopyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UiUtils.copyToClipboard(getContext(), mTitle, mLink);
                dismiss();
            }
        });

        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.share(getActivity(), mLink, mTitle);
                dismiss();
            }
        });

        mOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink(mLink);
                dismiss();
            }
        });

        return alertDialogBuilder.build();
    }
}
