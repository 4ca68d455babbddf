/*
 * Shows a themed dialog asking the user to help review translations into the current app language,
 * and on confirmation opens a support contact with a prefilled sign-up message. onCreateDialog
 * resolves a display name for the current locale and builds a title with a tinted heart icon
 * embedded as an image span. It also builds a description that names the language. The locale
 * string is captured by the button lambda and passed to onSignUpConfirmed, which builds the
 * message only for the positive action.
 */
package fm.player.ui.fragments.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.common.Languages;
import fm.player.common.LocaleHelper;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogJoinTranslationVolunteersBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.CenteredImageSpan;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Phrase;
import fm.player.utils.StringUtils;
import fm.player.utils.SupportHelper;

import unnamed.LogUtils;

public class JoinTranslationVolunteersDialogFragment extends DialogFragment {

    private static final String TAG = "JoinTranslationVolunteersDialogFragment";

    TextView mDescription;

    // Empty fragment constructor required by Android
    public JoinTranslationVolunteersDialogFragment() {}

    private void bindViews(DialogJoinTranslationVolunteersBinding binding) {
        mDescription = binding.description;
    }

    public static JoinTranslationVolunteersDialogFragment newInstance() {
        final JoinTranslationVolunteersDialogFragment f = new JoinTranslationVolunteersDialogFragment();
        return f;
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

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_join_translation_volunteers, null);
        view.setBackgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        bindViews(DialogJoinTranslationVolunteersBinding.bind(view));

        String currentLocale = LocaleHelper.getLanguage();
        // A resource named translation_language_ plus the locale code is tried first, e.g. locale
        // de looks up translation_language_de; an empty or missing result falls back to
        // Languages.getLanguageName.
        String currentLanguage = StringUtils.getResourcesStringByName(getContext(), "translation_language_" + currentLocale);
        if (TextUtils.isEmpty(currentLanguage)) {
            currentLanguage = Languages.getLanguageName(getContext(), currentLocale);
        }
        // The heart_icon placeholder becomes plain token text so the icon can be swapped in as a
        // span after the string is formatted.
        CharSequence title = Phrase.from(getString(R.string.dialog_translation_volunteer_title)).put("language_name",  currentLanguage).put("heart_icon", "{start-icon}heart{end-icon}").format();

        // The heart drawable is tinted with the body text color so it matches the title text
        // around it.
        Bitmap heartBitmap = ImageUtils.drawableToBitmap(ImageUtils.getColoredDrawable(getContext(), R.drawable.ic_heart_20dp, ActiveTheme.getBodyText1Color(getContext())));
        int heartSizePx = UiUtils.dpToPx(getContext(), 20);
        // Scaled to a 20dp square in pixels, e.g. 60x60 on a 3x density screen, with bitmap
        // filtering turned off.
        heartBitmap = Bitmap.createScaledBitmap(heartBitmap, heartSizePx, heartSizePx, false);

        // Places the centered heart image span over the text marked by {start-icon}, turning the
        // literal token into the icon.
        title = StringUtils.setSpanBetweenTokens2(title,"{start-icon}", new CenteredImageSpan(getContext(), heartBitmap, -2));

        CharSequence description = Phrase.from(getString(R.string.dialog_translation_volunteer_description)).put("language_name",  currentLanguage).format();
        mDescription.setText(description);

        builder.customView(view, true);
        builder.title(title);
        builder.positiveText(R.string.dialog_action_i_am_in);
        // currentLocale is captured so the callback uses the same locale the title and description
        // were built for.
        builder.onAny((dialog, action) -> onSignUpConfirmed(currentLocale, dialog, action));

        return builder.build();
    }

    void onSignUpConfirmed(String currentLocale, MaterialDialog dialog, DialogAction action) {
        if (action == DialogAction.POSITIVE) {
            // Unlike the title, the message names the language only through
            // Languages.getLanguageName, then appends the user's name after the sign-off.
            String message = LogUtils.builder("Please sign me up to occasionally review your ", Languages.getLanguageName(getContext(), currentLocale), " translations and offer feedback.\n\nRegards\n").append(Settings.getInstance(getContext()).getUserName()).toString();
            SupportHelper.contactSupport(getContext(), null, null, message);
        }
    }
}
