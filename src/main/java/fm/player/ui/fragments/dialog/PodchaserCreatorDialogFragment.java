/*
 * Shows a creator's profile card with name, optional role and profile image, plus buttons to open
 * the profile URL in a browser or start a search for the creator's name. newInstance packs the
 * five values into the arguments bundle, onCreate copies them into fields, and onCreateDialog
 * binds the views and fills them from those fields, so it depends on onCreate having run first.
 * The image loads asynchronously over a placeholder square tinted from the theme background. Both
 * actions dismiss the dialog after starting their target.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.catalogue2.search.SearchActivity;
import fm.player.databinding.DialogPodchaserCreatorBinding;
import fm.player.ui.animations.AnimationsUtils;
import fm.player.ui.customviews.ImageViewRoundedCorners;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Phrase;
import fm.player.utils.ShareUtils;
import fm.player.utils.Typefaces;

import unnamed.MiscUtils;

public class PodchaserCreatorDialogFragment extends DialogFragment {

    private static final String TAG = "PodchaserCreatorDialog";
    private static final String ARG_NAME = "ARG_NAME";
    private static final String ARG_ROLE = "ARG_ROLE";
    private static final String ARG_PROFILE_IMAGE_URL = "ARG_PROFILE_IMAGE_URL";
    private static final String ARG_PROFILE_URL = "ARG_PROFILE_URL";
    private static final String ARG_SHOW_SEARCH_LINK = "ARG_SHOW_SEARCH_LINK";

    View mRootView;
    ImageViewRoundedCorners mProfileImage;
    TextView mNameView;
    TextView mRoleView;
    View mSearchOnPlayerFmBtn;
    TextView mSearchOnPlayerFmBtnTitle;


    private String mName;
    private String mRole;
    private String mProfileImageUrl;
    private String mProfileUrl;
    /**
     * Starts true so the search button shows when arguments are missing or do not carry the flag.
     */
    private boolean mShowSearchLink = true;

    public static PodchaserCreatorDialogFragment newInstance(String name, String role, String profileImageUrl, String profileUrl, boolean showSearchLink) {
        PodchaserCreatorDialogFragment dialog = new PodchaserCreatorDialogFragment();
        // Name and role go in through MiscUtils.newTwoEntryBundle; the remaining three values are added
        // to that same bundle with put calls.
        Bundle args = MiscUtils.newTwoEntryBundle(ARG_NAME, name, ARG_ROLE, role);
        args.putString(ARG_PROFILE_IMAGE_URL, profileImageUrl);
        args.putString(ARG_PROFILE_URL, profileUrl);
        args.putBoolean(ARG_SHOW_SEARCH_LINK, showSearchLink);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments every string stays null and mShowSearchLink stays true, so
        // onCreateDialog sets a null name and hides the role line.
        if (args != null) {
            mName = args.getString(ARG_NAME, null);
            mRole = args.getString(ARG_ROLE, null);
            mProfileImageUrl = args.getString(ARG_PROFILE_IMAGE_URL, null);
            mProfileUrl = args.getString(ARG_PROFILE_URL, null);
            mShowSearchLink = args.getBoolean(ARG_SHOW_SEARCH_LINK, true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // use the Builder class for convenient dialog construction
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));

        View viewInflated = getActivity().getLayoutInflater().inflate(R.layout.dialog_podchaser_creator, null);
        DialogPodchaserCreatorBinding binding = DialogPodchaserCreatorBinding.bind(viewInflated);

        bindViews(binding);

        // add the inflated view
        builder.customView(viewInflated, false);

        mNameView.setText(this.mName);
        // A null or empty role hides the role line entirely instead of leaving a blank gap.
        if(!TextUtils.isEmpty(mRole)) {
            mRoleView.setText(this.mRole);
        } else {
            mRoleView.setVisibility(View.GONE);
        }

        if(mShowSearchLink) {
            mSearchOnPlayerFmBtnTitle.setTextColor(ActiveTheme.getAccentColor(getContext()));

            Typeface typeface = Typefaces.getAppFontBold(getContext());
            if (typeface != null) {
                mSearchOnPlayerFmBtnTitle.setTypeface(typeface);
            } else {
                mSearchOnPlayerFmBtnTitle.setTypeface(null, Typeface.BOLD);
            }

            // The button title comes from a string template whose creator_name placeholder is
            // filled with mName through Phrase.
            mSearchOnPlayerFmBtnTitle.setText(Phrase.from(getContext(), R.string.series_creator_info_show_more_shows_v2)
                    .put("creator_name", mName)
                    .format());
            mSearchOnPlayerFmBtnTitle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        } else {
            // Hiding the whole button, not just its title, removes both the tap target and the
            // space it takes.
            mSearchOnPlayerFmBtn.setVisibility(View.GONE);
        }

        // Until the profile image arrives, the image view shows a flat fill in the theme
        // background color.
        mProfileImage.setImageDrawable(new ColorDrawable(ActiveTheme.getBackgroundColor(getContext())));
        int backgroundColor = ActiveTheme.getBackgroundColor(getContext());
        // The placeholder color is pushed away from the background so the empty slot stays
        // visible: dark backgrounds blend toward white, light ones toward black.
        int backgroundColorBlended = ColorUtils.isColorDark(backgroundColor) ?
                ColorUtils.blendColors(backgroundColor, Color.WHITE, 0.92F)
                : ColorUtils.blendColors(backgroundColor, Color.BLACK, 0.97F);

        // A 100 dp square bitmap filled with the blended color is handed to the image loader as
        // its placeholder.
        int size = UiUtils.dpToPx(getContext(), 100);
        Bitmap citHolder = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(citHolder);
        canvas.drawColor(backgroundColorBlended);

        ImageFetcher.getInstance(getContext().getApplicationContext()).loadImageNotModified(mProfileImageUrl, mProfileImage,
                new ImageFetcher.ImageFetcherLoadListener() {
                    @Override
                    public void imageLoaded(Bitmap bitmap, String imageUrl) {
                        // A loaded image fades in over 200 ms rather than appearing abruptly.
                        AnimationsUtils.fadeIn(mProfileImage, 200);
                    }

                    @Override
                    public void imageNotFound(String imageUrl) {
                        // When the image cannot be found, the bundled empty-person drawable
                        // replaces the placeholder.
                        mProfileImage.setImageResource(R.drawable.person_image_empty);
                    }
                }, true, citHolder, 5, 5);

        MaterialDialog dialog = builder.build();
        return dialog;
    }

    private void handleOpenOnPodchaserClick(View view) {
        openOnPodchaser();
    }

    private void handleSearchClick(View view) {
        search();
    }

    public void openOnPodchaser() {
        // Opens the stored profile URL through ShareUtils.openInBrowserIgnorePlayerFM, then closes
        // the dialog.
        ShareUtils.openInBrowserIgnorePlayerFM(getContext(), this.mProfileUrl);

        dismiss();
    }

    public void search() {
        Intent intent = SearchActivity.newInstanceNewSearch(getContext(), mName);

        // FLAG_ACTIVITY_NEW_TASK lets startActivity work with a Context that may not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);

        dismiss();
    }

    private void bindViews(DialogPodchaserCreatorBinding binding) {
        mRootView = binding.rootView;
        mNameView = binding.name;
        mRoleView = binding.role;
        mProfileImage = binding.profileImage;
        mSearchOnPlayerFmBtn = binding.searchOnPlayerfm;
        mSearchOnPlayerFmBtnTitle = binding.searchOnPlayerfmTitle;

        binding.openOnPodchaser.setOnClickListener(DebouncingOnClickListener.wrap(this::handleOpenOnPodchaserClick));
        binding.searchOnPlayerfm.setOnClickListener(DebouncingOnClickListener.wrap(this::handleSearchClick));
    }
}
