/*
 * Adds a tappable sync icon to settings titles and descriptions. The text is wrapped in icon
 * tokens, and StringUtils.setSpanBetweenTokens applies a centered bitmap image span there together
 * with a clickable span that opens the sync explanation dialog. The TextView gets
 * LinkMovementMethod so that the span can receive taps. The two click handlers pass a tap on the
 * plain text up to the grandparent view, but only when no text is selected.
 */
package fm.player.ui.settings;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fm.player.R;
import fm.player.ui.fragments.dialog.DialogFragmentUtils;
import fm.player.ui.fragments.dialog.SettingsSyncIconExplanationDialogFragment;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.CenteredImageSpan;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.StringUtils;

import unnamed.SyncIconClickListener;

public class SettingsUiHelper {
    /**
     * Forwards the tap to the grandparent view only when both parents exist and the subtitle has
     * no selection, that is, both selection ends are -1.
     */
    public static void onDescriptionSyncIconClick(TextView subtitle, View view) {
        if (view.getParent() != null && view.getParent().getParent() != null && subtitle.getSelectionStart() == -1 && subtitle.getSelectionEnd() == -1) {
            ((View)view.getParent().getParent()).performClick();
        }
    }

    /**
     * Same rule as the description handler, checked against the title's selection.
     */
    public static void onTitleSyncIconClick(TextView title, View view) {
        if (view.getParent() != null && view.getParent().getParent() != null && title.getSelectionStart() == -1 && title.getSelectionEnd() == -1) {
            ((View)view.getParent().getParent()).performClick();
        }
    }

    /**
     * addLeading puts the icon before the text instead of after it; the non-breaking spaces keep
     * the icon on the same line as the word next to it. syncIconDimensionInPx sets both sides of
     * the square icon bitmap.
     */
    private static CharSequence getDescriptionWithSyncIcon(final FragmentActivity context, CharSequence description, int syncIconDimensionInPx, boolean addLeading, int rightMarginPx, TextView subtitle) {

        String description2;
        if (addLeading) {
          // leading + non breakable space
          description2 = "[token-icon]sync[token-icon]\u00A0" + description;
        } else {
          // trailing icon + non breakable space
          description2 = description + "\u00A0[token-icon]sync[token-icon]\u00A0";
        }

        int iconColor = ActiveTheme.getBodyText2Color(context);
        // The icon uses the body text 2 color at 90% alpha.
        iconColor = ColorUtils.adjustAlpha(iconColor, 0.90f);
        Drawable d = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_sync_16dp, iconColor);
        Bitmap dBitmap = ImageUtils.drawableToBitmap(d);
        // Scaled to a square of the requested size with filtering off; the public overloads pass a
        // text size, so the icon matches the height of the text.
        Bitmap bitmap = Bitmap.createScaledBitmap(dBitmap, syncIconDimensionInPx, syncIconDimensionInPx, false);

        ClickableSpan clickSyncSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                DialogFragmentUtils.showDialog(SettingsSyncIconExplanationDialogFragment.newInstance(), SettingsSyncIconExplanationDialogFragment.class.getSimpleName(), context);
            }

        };

        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the listener and
        // movement method are set only when a TextView is given.
        if (subtitle != null) {
            subtitle.setOnClickListener(new SyncIconClickListener(subtitle, 0));
            subtitle.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The tokens mark the range that gets both the click span and the centered image span with
        // the given right margin.
        return StringUtils.setSpanBetweenTokens(description2, "[token-icon]", clickSyncSpan, new CenteredImageSpan(context, bitmap, rightMarginPx));
    }

    /**
     * Mirrors the description variant; the only difference is the code passed to
     * SyncIconClickListener, 1 here instead of 0.
     */
    private static CharSequence getTitleWithSyncIcon(final FragmentActivity context, CharSequence description, int syncIconDimensionInPx, boolean addLeading, int rightMarginPx, TextView subtitle) {

        String description2;
        if (addLeading) {
            // leading + non breakable space
            description2 = "[token-icon]sync[token-icon]\u00A0" + description;
        } else {
            // trailing icon + non breakable space
            description2 = description + "\u00A0[token-icon]sync[token-icon]\u00A0";
        }

        int iconColor = ActiveTheme.getBodyText2Color(context);
        iconColor = ColorUtils.adjustAlpha(iconColor, 0.90f);
        Drawable d = ImageUtils.getColoredVectorDrawable(context, R.drawable.ic_sync_16dp, iconColor);
        Bitmap dBitmap = ImageUtils.drawableToBitmap(d);
        Bitmap bitmap = Bitmap.createScaledBitmap(dBitmap, syncIconDimensionInPx, syncIconDimensionInPx, false);

        ClickableSpan clickSyncSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                DialogFragmentUtils.showDialog(SettingsSyncIconExplanationDialogFragment.newInstance(), SettingsSyncIconExplanationDialogFragment.class.getSimpleName(), context);

            }
        };

        if (subtitle != null) {
            subtitle.setOnClickListener(new SyncIconClickListener(subtitle, 1));
            subtitle.setMovementMethod(LinkMovementMethod.getInstance());
        }

        return StringUtils.setSpanBetweenTokens(description2, "[token-icon]", clickSyncSpan, new CenteredImageSpan(context, bitmap, rightMarginPx));
    }

    public static CharSequence getDescriptionWithSyncIcon(FragmentActivity context, CharSequence description, TextView subtitle) {
        // Sizes the icon to the description text size in px and always places it after the text,
        // with no right margin.
        return getDescriptionWithSyncIcon(context, description, context.getResources().getDimensionPixelSize(R.dimen.text_size_settings_setting_description), false, UiUtils.dpToPx(context, 0) , subtitle);
    }

    public static CharSequence getTitleWithSyncIcon(FragmentActivity context, CharSequence description, TextView subtitle) {
        // Sizes the icon to the title text size instead, also after the text and with no right
        // margin.
        return getTitleWithSyncIcon(context, description, context.getResources().getDimensionPixelSize(R.dimen.text_size_settings_setting_title), false, 0 , subtitle);
    }
}
