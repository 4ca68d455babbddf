/*
 * A full-screen dialog promoting premium or one premium feature. The static factories store a
 * numeric promo id in the fragment arguments, and onCreate passes it to UpgradePromoPresenter. The
 * presenter supplies the UpgradePromo content, tracking, the upgrade navigation and the
 * next-display delay. onViewCreated fills the views from the presenter and records the display.
 * The upgrade button tracks the click, opens the upgrade screen and dismisses the dialog, while
 * the close button only dismisses it. The presenter is destroyed in onDestroy.
 */
package fm.player.premium.promo;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import fm.player.R;
import fm.player.databinding.DialogFullScreenPromoBinding;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.UiUtils;

public class UpgradePromoDialogFragment extends DialogFragment {

    private static final String KEY_PROMO_ID = "KEY_PROMO_ID";

    private UpgradePromoPresenter mPresenter;

    View mRootView;
    View mFakeStatusBar;
    TextView mTitle;
    TextView mDescription;
    ImageView mImage;
    TextView mActionButton;

    public UpgradePromoDialogFragment() {
    }

    /**
     * Each factory maps to one fixed promo id: 0 premium, 1 playlists, 2 personal search, 3
     * bookmarks, 4 space saver. UpgradePromoPresenter interprets the id.
     */
    public static UpgradePromoDialogFragment newInstanceSpaceSaver() {
        return newInstance(4);
    }

    public static UpgradePromoDialogFragment newInstancePlaylists() {
        return newInstance(1);
    }

    public static UpgradePromoDialogFragment newInstancePersonalSearch() {
        return newInstance(2);
    }

    public static UpgradePromoDialogFragment newInstancePremium() {
        return newInstance(0);
    }

    public static UpgradePromoDialogFragment newInstanceBookmarks() {
        return newInstance(3);
    }

    /**
     * Storing the id in the arguments Bundle, rather than in a field, means the fragment manager
     * restores it when it recreates the fragment.
     */
    private static UpgradePromoDialogFragment newInstance(int promoId) {
        UpgradePromoDialogFragment fragment = new UpgradePromoDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_PROMO_ID, promoId);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindViews(DialogFullScreenPromoBinding binding) {
        mRootView = binding.rootView;
        mFakeStatusBar = binding.fakeStatusBar;
        mTitle = binding.title;
        mDescription = binding.description;
        mImage = binding.image;
        mActionButton = binding.actionButton;

        // Both buttons are wrapped in DebouncingOnClickListener so repeated quick taps don't fire
        // the action more than once.
        mActionButton.setOnClickListener(DebouncingOnClickListener.wrap(this::onUpgradeClicked));

        binding.closeDialogButton.setOnClickListener(DebouncingOnClickListener.wrap(this::onCloseClicked));
    }

    private void onUpgradeClicked(View view) {
        openUpgrade();
    }

    private void onCloseClicked(View view) {
        closeDialog();
    }

    public void openUpgrade() {
        // The order is fixed: track the click first, then start the upgrade screen, and dismiss
        // this dialog last.
        mPresenter.trackUpgradeButtonClick();
        mPresenter.openUpgradeScreen();
        closeDialog();
    }

    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The transparent window background lets the gradient set in setupPromo show without the
        // default dialog frame.
        if (getDialog() != null && getDialog().getWindow() != null && getDialog().getWindow().getAttributes() != null) {
            // Make the window background transparent
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle must be called before the dialog is created, which is why it runs in onCreate
        // rather than later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_PlayerFM_TranslucentStatusTrue);

        int promoId = 0;

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing argument falls back to id 0, the same id newInstancePremium uses.
            promoId = arguments.getInt(KEY_PROMO_ID, 0);
        }
        // The presenter is created here, so getPromo and the tracking calls in onViewCreated
        // always see a non-null presenter.
        mPresenter = new UpgradePromoPresenter(getContext(), promoId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null) {
            // Remove title from dialog
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_full_screen_promo, container, false);
        bindViews(DialogFullScreenPromoBinding.bind(view));
        return view;
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onCreate assigned the presenter.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The status bar height arrives through a callback that sizes the placeholder view at the
        // top of the layout.
        UiUtils.getStatusBarHeight(getActivity(), this::applyStatusBarHeight);

        setupPromo(mPresenter.getPromo());

        // The display is recorded and the next promo delayed every time the view is created, so a
        // recreated view records it again.
        mPresenter.delayNextPromoDisplay();
        mPresenter.trackUpgradePromoDisplayed();
    }

    private void setupPromo(UpgradePromo promo) {
        // Paints the root with a gradient from top-left to bottom-right, using the colour array
        // supplied by the promo.
        GradientDrawable backgrnd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, promo.backgroundColors);
        mRootView.setBackground(backgrnd);
        mTitle.setText(promo.titleStringResId);
        mDescription.setText(promo.descriptionStringResId);
        mActionButton.setTextColor(promo.buttonTextColor);
        mImage.setImageResource(promo.iconResId);
    }

    private void applyStatusBarHeight(int statusBarHeight) {
        ViewGroup.LayoutParams params = mFakeStatusBar.getLayoutParams();
        // Only the height of the existing LayoutParams object is changed; the params are not set
        // on the view again.
        params.height = statusBarHeight;
    }
}
