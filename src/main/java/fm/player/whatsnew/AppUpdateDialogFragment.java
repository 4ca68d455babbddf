/*
 * Shows a full-screen what's-new dialog whose close and next buttons both just dismiss it, with
 * links to the terms of service and the privacy policy. onCreateView inflates the layout, and
 * bindViews stores the fake status bar and next button and wires debounced click listeners.
 * onViewCreated then runs afterViews, which logs an analytics event, sizes the fake status bar,
 * tints the background and button from the active theme, and records in shared preferences that
 * this content was shown. The static click handlers receive the fragment as a parameter and
 * forward to its instance methods.
 */
package fm.player.whatsnew;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torverel.ivorysdk.core.Ivory_Java;

import fm.player.App;
import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.api.RestApiUrls;
import fm.player.databinding.DialogAppUpdateBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.ShareUtils;

public class AppUpdateDialogFragment extends DialogFragment {

    private static final String TAG = AppUpdateDialogFragment.class.getSimpleName();

    View mFakeStatusBar;
    TextView mNextButton;

    /**
     * No arguments are put in a bundle, so there is no state to restore when the fragment is
     * recreated.
     */
    public static AppUpdateDialogFragment newInstance() {
        AppUpdateDialogFragment fragment = new AppUpdateDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent-status style lets content draw under the status bar, and mFakeStatusBar
        // is sized later to fill that area.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_PlayerFM_TranslucentStatusTrue);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A window feature must be requested before content is set on the window, so the title is
        // removed here, before the fragment attaches its view.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);


        //noinspection ConstantConditions
        if(dialog.getWindow() != null) {
            // request a window without the title
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }


        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_app_update, container, false);
        DialogAppUpdateBinding binding = DialogAppUpdateBinding.bind(view);
        // Must run before onViewCreated, because afterViews reads mNextButton and the status bar
        // callback reads mFakeStatusBar.
        bindViews(binding);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews(view);
    }

    private void afterViews(View view) {

        // Runs every time the view is created, including recreation after a configuration change.
        FA.whatsNewDisplayed(getContext());

        // The height arrives through a callback, and setFakeStatusBarHeight writes it into the
        // fake status bar's existing layout params.
        UiUtils.getStatusBarHeight(getActivity(), statusBarHeight -> setFakeStatusBarHeight(this, statusBarHeight));

        view.setBackgroundColor(ActiveTheme.getBackgroundCanvasColor(getContext()));

        int color = ActiveTheme.getAccentColor(getContext());

        // The button gets a 12dp rounded rectangle tinted with the accent color, and ColorUtils
        // picks the text color for that accent.
        mNextButton.setBackground(ImageUtils.getColoredDrawable(getContext(), R.drawable.rounded_rectangle_12dp, color));
        mNextButton.setTextColor(ColorUtils.getColoredButtonTextColor(getContext(), color));


        // set last version of new whats new info that now user has showed
        SharedPreferences.Editor editor = App.getSharedPreferences(getContext()).edit();
        // A fixed value is written on every display; apply() commits asynchronously, so showing
        // the dialog does not wait on disk.
        editor.putString("PREF_LAST_VERSION_WHATS_NEW_INFO_SHOWED", "5.0.0");
        editor.apply();
    }

    private void bindViews(DialogAppUpdateBinding binding) {
        mFakeStatusBar = binding.fakeStatusBar;
        mNextButton = binding.nextButton;

        // Each lambda captures the fragment and passes it to a static handler, and each is wrapped
        // by DebouncingOnClickListener.
        binding.close.setOnClickListener(DebouncingOnClickListener.wrap(v -> onCloseButtonClicked(AppUpdateDialogFragment.this, v)));
        binding.nextButton.setOnClickListener(DebouncingOnClickListener.wrap(v -> onNextButtonClicked(AppUpdateDialogFragment.this, v)));
        binding.termsOfService.setOnClickListener(DebouncingOnClickListener.wrap(v -> onTermsOfServiceClicked(AppUpdateDialogFragment.this, v)));
        binding.privacyPolicy.setOnClickListener(DebouncingOnClickListener.wrap(v -> onPrivacyPolicyClicked(AppUpdateDialogFragment.this, v)));
    }

    /**
     * Expects bindViews to have run already, since it dereferences mFakeStatusBar without a null
     * check.
     */
    private static void setFakeStatusBarHeight(AppUpdateDialogFragment appUpdateDialogFragment, int statusBarHeight) {
        ViewGroup.LayoutParams layoutParams = appUpdateDialogFragment.mFakeStatusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
    }

    public static void onCloseButtonClicked(AppUpdateDialogFragment appUpdateDialogFragment, View v) {
        appUpdateDialogFragment.close();
    }

    /**
     * Next and close behave identically; both end in dismiss().
     */
    public static void onNextButtonClicked(AppUpdateDialogFragment appUpdateDialogFragment, View v) {
        appUpdateDialogFragment.close();
    }

    public void close() {
        dismiss();
    }

    public static void onTermsOfServiceClicked(AppUpdateDialogFragment appUpdateDialogFragment, View v) {
        appUpdateDialogFragment.termsOfService();
    }

    public static void onPrivacyPolicyClicked(AppUpdateDialogFragment appUpdateDialogFragment, View v) {
        appUpdateDialogFragment.privacyPolicy();
    }

    /**
     * The privacy policy opens through the SDK consent helper's web view, not through the browser
     * path that termsOfService uses.
     */
    public void privacyPolicy() {
        Ivory_Java.ConsentHelper.ShowPrivacyPolicyWebView();
    }

    public void termsOfService() {
        ShareUtils.openInBrowserIgnorePlayerFM(getContext(), RestApiUrls.getTermsUrl(), false);
    }
}
