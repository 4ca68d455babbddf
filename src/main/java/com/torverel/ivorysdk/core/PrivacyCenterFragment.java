/*
 * Shows a full-screen privacy menu as a dialog. show() adds the fragment through a transaction,
 * and onViewCreated fills the title and subtitle from localized text. ShowButtonsForType then
 * inflates one clickable row per action into layoutButtons. Each row's listener forwards to a
 * handler that calls into Ivory_Java's consent helpers or opens a web view through PlatformHelper.
 * The close button dismisses the dialog.
 */
package com.torverel.ivorysdk.core;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class PrivacyCenterFragment extends DialogFragment {
    /**
     * This always returns true. commitAllowingStateLoss keeps the commit from throwing if the
     * activity has already saved its state, and the fragment is added with no container because a
     * DialogFragment shows its own window.
     */
    public static boolean show(@NonNull FragmentActivity activity) {
        PrivacyCenterFragment dialog = new PrivacyCenterFragment();
        FragmentManager manager = activity.getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "IvoryPrivacyCenterFragment");

        transaction.commitAllowingStateLoss();
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog window, not this call, attaches the view.
        return inflater.inflate(R.layout.privacycenterfragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final var textTitle = (TextView)view.findViewById(R.id.textTitle);
        final var buttonClose = (ImageButton)view.findViewById(R.id.buttonClose);
        final var textSubtitle = (TextView)view.findViewById(R.id.textSubtitle);
        final var layoutButtons = (LinearLayout)view.findViewById(R.id.layoutButtons);

        final var ivory = Ivory_Java.Instance;
        final var title = ivory.Localizations.GetLocalizedText("privacy_center_title");
        final var subtitle = ivory.Localizations.GetLocalizedText("privacy_center_subtitle");

        textTitle.setText(title);
        textSubtitle.setText(subtitle);

        buttonClose.setOnClickListener(this::onDismissButtonClick);

        // The consent UI type, together with readiness, decides which of the two consent buttons
        // ShowButtonsForType adds.
        var type = ivory.Consents.GetConsentUIType();
        ShowButtonsForType(type, layoutButtons);
    }

    @Override
    public void onStart() {
        super.onStart();

        // super.onStart shows the dialog, so sizing the window after it makes the full-screen
        // layout and white background apply to the shown window. getDialog is null when the
        // fragment is not shown as a dialog.
        final var dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final var dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before any content is set, and onCreateDialog runs before the
        // dialog receives its view.
        if (dialog.getWindow() != null)
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    private void onTermsButtonClick(View view) { onTermsClicked(); }
    private void onTermsClicked() {
        // The terms URL comes from localized text, so each language can point to its own page.
        final var url = Ivory_Java.Instance.Localizations.GetLocalizedText("tos_url");
        PlatformHelper.Instance.OpenWebView(url);
    }

    private void onPrivacyButtonClick(View view) { onPrivacyClicked(); }
    private void onPrivacyClicked() {
        Ivory_Java.ConsentHelper.ShowPrivacyPolicyWebView();
    }

    private void onDoNotSellButtonClick(View view) { onDoNotSellClicked(); }
    /**
     * This checks readiness again when tapped. If consents are not ready, it shows a localized
     * error toast and starts consent initialization, so a later tap can open the detailed UI.
     */
    private void onDoNotSellClicked() {
        final var ivory = Ivory_Java.Instance;
        if (ivory.Consents.IsReady())
            ivory.Consents.ShowDetailedConsentUI();
        else {
            final var txt = ivory.Localizations.GetLocalizedText("privacy_center_error");
            android.widget.Toast.makeText(getContext(), txt, android.widget.Toast.LENGTH_LONG).show();
            ivory.Consents.Initialize();
        }
    }

    private void onPrivacyPreferencesButtonClick(View view) { onPrivacyPreferencesClicked(); }
    private void onPrivacyPreferencesClicked() {
        final var ivory = Ivory_Java.Instance;
        ivory.Consents.ShowDetailedConsentUI();
    }

    private void onPrivacyRequestsButtonClick(View view) { onPrivacyRequestsClicked(); }
    private void onPrivacyRequestsClicked() { Ivory_Java.ConsentHelper.ShowDSARWebView(); }

    private void onDismissButtonClick(View view) { dismissAllowingStateLoss(); }

    /**
     * The method always adds four rows in this order: terms, privacy policy, one consent row, and
     * privacy requests. For example, when consents are ready and the type is not CPRA, the row is
     * "privacy preferences". When the type is CPRA or consents are not ready, the row is "do not
     * sell" with smaller text.
     */
    private void ShowButtonsForType(Ivory_Java.ConsentUIType type, LinearLayout buttonsLayout) {
        final var ivory = Ivory_Java.Instance;

        var txt = ivory.Localizations.GetLocalizedText("privacy_center_tos");
        AddNewPrivacyButton(buttonsLayout, txt, R.drawable.ic_terms, this::onTermsButtonClick);

        txt = ivory.Localizations.GetLocalizedText("privacy_center_pp");
        AddNewPrivacyButton(buttonsLayout, txt, R.drawable.ic_privacy_policy, this::onPrivacyButtonClick);

        if (ivory.Consents.IsReady() && type != Ivory_Java.ConsentUIType.CPRA) {
            var prefs = ivory.Localizations.GetLocalizedText("privacy_center_privacy_preferences");
            AddNewPrivacyButton(buttonsLayout, prefs, R.drawable.ic_privacy_prefs, this::onPrivacyPreferencesButtonClick);
        }
        else {
            txt = ivory.Localizations.GetLocalizedText("privacy_center_do_not_sell");
            AddNewPrivacyButton(buttonsLayout, txt, R.drawable.ic_do_not_sell, this::onDoNotSellButtonClick, true);
        }

        txt = ivory.Localizations.GetLocalizedText("privacy_center_privacy_requests");
        AddNewPrivacyButton(buttonsLayout, txt, R.drawable.ic_requests, this::onPrivacyRequestsButtonClick);
    }

    private void AddNewPrivacyButton(ViewGroup parent, String text, int drawableId, View.OnClickListener clickListener) {
        AddNewPrivacyButton(parent, text, drawableId, clickListener, false);
    }

    /**
     * Each row is inflated with the parent so its layout params resolve, but it is attached only
     * by the final addView. The whole row, not just the icon, gets the click listener.
     */
    private void AddNewPrivacyButton(ViewGroup parent, String text, int drawableId, View.OnClickListener clickListener, boolean textSmall) {
        final var inflater = LayoutInflater.from(getContext());
        final var layout = inflater.inflate(R.layout.layout_privacy_button, parent, false);

        final var textView = (TextView)layout.findViewById(R.id.text);
        final var iconView = (ImageView)layout.findViewById(R.id.icon);

        textView.setText(text);
        if (textSmall) {
            // This sets the row text to 12 in scaled-pixel units, so it still follows the user's
            // font-size setting.
            final var dpToSp = TypedValue.COMPLEX_UNIT_SP;
            final var deviceDefaultFontSize = 12.0f;
            textView.setTextSize(dpToSp, deviceDefaultFontSize);
        }

        iconView.setImageResource(drawableId);
        // Using the label as the icon's content description gives screen readers the same text.
        iconView.setContentDescription(text);

        layout.setOnClickListener(clickListener);

        parent.addView(layout);
    }
}
