/*
 * Builds themed menu dialogs and adds subtitles under dialog titles. The LinkedHashMap overloads
 * turn each id/label entry into a DialogMenuItem in insertion order. Every convenience overload
 * fills in defaults and passes everything to the single List-based builder, which picks colors,
 * inflates the menu layout, creates one row or radio button per item, and wires each one to
 * dismiss the dialog and report the item id. The title views exist only after the MaterialDialog is
 * constructed, so title styling and the subtitle are applied last. showDialog blocks fragment
 * display while a BaseActivity is paused.
 */
package fm.player.ui.fragments.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import fm.player.R;
import fm.player.ui.BaseActivity;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.fragments.dialog.models.DialogMenuItem;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.ImageViewTintBodyText1Color;
import fm.player.ui.themes.views.RadioButtonTintAccentColor;
import fm.player.ui.themes.views.TextViewBodyText1;
import fm.player.ui.themes.views.TextViewBodyText2;
import fm.player.ui.themes.views.TextViewBoldBodyText2;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Typefaces;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DialogFragmentUtils {


    private static final String TAG = "DialogFragmentUtils";

    /**
     * Receives the id of the tapped menu item, after the dialog has already been dismissed; the
     * builders here ignore the boolean result.
     */
    public interface MenuDialogClickListener {
        boolean onMenuItemSelected(int id);
    }

    /**
     * Adds a bold subtitle view to the md_titleFrame layout and switches that frame to vertical,
     * so the subtitle stacks below the title instead of beside it. A null or empty subtitle leaves
     * the dialog untouched. The text size is in raw pixels and the top margin is in dp. Returns
     * the same dialog so calls can be chained.
     */
    public static MaterialDialog addSubtitle(Context context, MaterialDialog dialog, String subtitle, int subtitleTextSizePx, int subtitleMarginTopDp) {
        if (!TextUtils.isEmpty(subtitle)) {
            final LinearLayout mdRootFrame = (LinearLayout) dialog.getView().findViewById(R.id.md_titleFrame);
            mdRootFrame.setOrientation(LinearLayout.VERTICAL);

            TextViewBoldBodyText2 subtitleTv = new TextViewBoldBodyText2(context);
            subtitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSizePx);
            subtitleTv.setText(subtitle);
            mdRootFrame.addView(subtitleTv);

            // The layout params are read only after addView, because a TextView created in code
            // has no params until the LinearLayout supplies default LinearLayout.LayoutParams on
            // insertion.
            LinearLayout.LayoutParams subtitleLayoutParams = (LinearLayout.LayoutParams) subtitleTv.getLayoutParams();
            subtitleLayoutParams.topMargin = UiUtils.dpToPx(context, subtitleMarginTopDp);
            subtitleTv.setLayoutParams(subtitleLayoutParams);
        }

        return dialog;
    }

    /**
     * Uses the regular text size and a 2 dp gap above the subtitle.
     */
    public static MaterialDialog addSubtitle(Context context, MaterialDialog dialog, String subtitle) {
        return addSubtitle(context, dialog, subtitle,
                context.getResources().getDimensionPixelSize(R.dimen.text_size_regular),
                2);
    }

    /**
     * Passing 0 for both the background and accent colors makes the main builder use the active
     * theme colors; radio mode and the left-pinned custom font gravity stay off.
     */
    public static MaterialDialog getMenuDialogFragment(Context context, String title, String subtitle, List<DialogMenuItem> menuItems, MenuDialogClickListener clickListener) {
        return getMenuDialogFragment(context, title, subtitle, menuItems, clickListener, 0, 0, false, 0, false);
    }

    public static MaterialDialog getMenuDialogFragment(Context context, String title, String subtitle, LinkedHashMap<Integer, CharSequence> menuItems, MenuDialogClickListener clickListener, boolean useCustomFont) {
        return getMenuDialogFragment(context, title, subtitle, menuItems, clickListener, 0, 0, false, 0, useCustomFont);
    }

    /**
     * A non-zero backgroundColor switches the menu into custom-colored mode, where text, icons and
     * buttons take colors derived from that background.
     */
    public static MaterialDialog getMenuDialogFragment(Context context, String title, String subtitle, List<DialogMenuItem> menuItems, MenuDialogClickListener clickListener, int backgroundColor) {
        return getMenuDialogFragment(context, title, subtitle, menuItems, clickListener, backgroundColor, 0, false, 0, false);
    }

    public static MaterialDialog getMenuDialogFragment(Context context, String title, String subtitle, LinkedHashMap<Integer, CharSequence> menuItems, MenuDialogClickListener clickListener, int backgroundColor, int accentColor) {
        return getMenuDialogFragment(context, title, subtitle, menuItems, clickListener, backgroundColor, accentColor, false, 0, false);
    }

    /**
     * Copies the map entries into DialogMenuItem objects in the LinkedHashMap's insertion order,
     * so the rows and the radio positions compared with checked follow the order in which entries
     * were put. An empty map gives a dialog with no rows.
     */
    public static MaterialDialog getMenuDialogFragment(Context context, String title, String subtitle, LinkedHashMap<Integer, CharSequence> menuItems, final MenuDialogClickListener clickListener, int backgroundColor, int accentColor, boolean isRadioButtonsEnabled, int checked, boolean useCustomFont) {
        ArrayList<DialogMenuItem> menuItemsList = new ArrayList<>(menuItems.size());
        Iterator it = menuItems.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, CharSequence> pairs = (Map.Entry) it.next();
            DialogMenuItem dialogMenuItem = new DialogMenuItem(pairs.getKey(), pairs.getValue());
            menuItemsList.add(dialogMenuItem);
        }

        return getMenuDialogFragment(context, title, subtitle, menuItemsList, clickListener, backgroundColor, accentColor, isRadioButtonsEnabled, checked, useCustomFont);
    }

    public static MaterialDialog getMenuDialogFragment(Context context, String title, String subtitle, LinkedHashMap<Integer, CharSequence> menuItems, MenuDialogClickListener clickListener) {
        return getMenuDialogFragment(context, title, subtitle, menuItems, clickListener, 0, 0, false, 0, false);
    }

    /**
     * checked is a zero-based position in insertion order, not an item id. For example, with
     * entries for ids 10, 20 and 30, checked = 1 preselects the id-20 button. A value outside
     * 0..size-1 leaves every button unchecked.
     */
    public static MaterialDialog getMenuDialogFragmentRadioButtonStyle(Context context, String title, String subtitle, LinkedHashMap<Integer, CharSequence> menuItems, MenuDialogClickListener clickListener, int checked) {
        return getMenuDialogFragment(context, title, subtitle, menuItems, clickListener, 0, 0, true, checked, false);
    }

    /**
     * A background of 0 or TRANSPARENT means theme colors everywhere; any other background drives
     * the accent and text colors. Each item becomes either a radio button in one RadioGroup or a
     * clickable row with an optional icon, a title and an optional subtitle. Any tap dismisses the
     * dialog and then calls clickListener with the item id, so clickListener must be non-null.
     */
    public static MaterialDialog getMenuDialogFragment(Context context, String title, String subtitle, List<DialogMenuItem> menuItems, final MenuDialogClickListener clickListener, int backgroundColor, int accentColor, boolean isRadioButtonsEnabled, int checked, boolean useCustomFont) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        // Falls back to the theme background when no custom color is given.
        builder.backgroundColor(backgroundColor != Color.TRANSPARENT && backgroundColor != 0 ? backgroundColor : ActiveTheme.getBackgroundColor(context));

        int finalAccentColor = ActiveTheme.getAccentColor(context);
        int finalBodyText1Color = ActiveTheme.getBodyText1Color(context);
        int finalBodyText2Color = ActiveTheme.getBodyText2Color(context);
        // With a custom background, an explicit accentColor wins; otherwise ColorUtils picks a
        // button text color for that background. Primary text reuses the accent, and secondary
        // text is the accent at 80% alpha, so all text is colored against the custom background
        // rather than the theme.
        if (backgroundColor != Color.TRANSPARENT && backgroundColor != 0) {
            finalAccentColor = accentColor != 0 ? accentColor : ColorUtils.getColoredButtonTextColor(context, backgroundColor);
            finalBodyText1Color = finalAccentColor;
            finalBodyText2Color = ColorUtils.adjustAlpha(finalAccentColor, 0.8f);
        }
        builder.positiveColor(finalAccentColor);
        builder.negativeColor(finalAccentColor);
        builder.widgetColor(finalAccentColor);
        builder.contentColor(finalBodyText1Color);

        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }

        // Inflated without a parent and handed to the builder as its custom view; the rows built
        // below go into its menu_options container.
        View dialogMenu = LayoutInflater.from(context).inflate(R.layout.dialog_menu, null);
        builder.customView(dialogMenu, true);
        final LinearLayout menuItemsContainer = dialogMenu.findViewById(R.id.menu_options);

        // The dialog is created before any row exists so that the click listeners below can
        // capture it and dismiss it.
        final MaterialDialog dialog = builder.build();
        // Row metrics are converted from dp to pixels once: a 48 dp minimum radio row height, 16
        // dp vertical row padding, a 22 dp default icon size, a 12 dp gap between icon and text,
        // and a 1.5 dp default icon top margin.
        final int menuItemHeight = UiUtils.dpToPx(context, 48);
        final int menuItemPadding = UiUtils.dpToPx(context, 16);
        final int menuItemTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_xregular);
        final int menuItemSubtitleTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_xsmall);
        final int menuItemIconSize = UiUtils.dpToPx(context, 22);
        final int menuItemIconMarginLeft = UiUtils.dpToPx(context, 12);
        final int menuItemIconMarginTop = UiUtils.dpToPx(context, 1.5f);

        // The RadioGroup is created only in radio mode, and every item then goes into this one
        // group so that checking one button clears the others.
        RadioGroup menuRadioGroup = null;
        if (isRadioButtonsEnabled) {
            menuRadioGroup = new RadioGroup(context);
            LinearLayout.LayoutParams menuRadioGroupLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            menuRadioGroup.setLayoutParams(menuRadioGroupLayoutParams);
            menuItemsContainer.addView(menuRadioGroup);
        }

        // Counts item positions so the loop can preselect the radio button whose position equals
        // checked.
        int i = 0;
        for (final DialogMenuItem item : menuItems) {
            final int itemId = item.id;

            if (isRadioButtonsEnabled) {
                RadioButtonTintAccentColor radioButtonTint = new RadioButtonTintAccentColor(context);
                // The reversed layout direction puts the radio indicator on the other side of the
                // label from its usual position.
                radioButtonTint.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                LinearLayout.LayoutParams radioButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                radioButtonParams.gravity = Gravity.START;
                radioButtonTint.setLayoutParams(radioButtonParams);
                radioButtonTint.setMinHeight(menuItemHeight);
                radioButtonTint.setMaxLines(1);
                radioButtonTint.setEllipsize(TextUtils.TruncateAt.END);
                radioButtonTint.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                radioButtonTint.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuItemTextSize);
                radioButtonTint.setText(item.title);
                // A tap dismisses the dialog at once and reports this button's id; the group's
                // checked state is never read back.
                radioButtonTint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        clickListener.onMenuItemSelected(itemId);
                    }
                });
                radioButtonTint.setChecked(checked == i);
                menuRadioGroup.addView(radioButtonTint);
            } else {

                LinearLayout menuItemLayout = new LinearLayout(context);
                menuItemLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                menuItemLayout.setLayoutParams(layoutParams);
                // The selectableItemBackground attribute gives touch feedback. Only in theme-color
                // mode is UiUtils.setSelectableBackgroundIfDarkBackground also applied to the row.
                menuItemLayout.setBackground(UiUtils.getDrawableFromAttrRes(context, android.R.attr.selectableItemBackground));
                if (backgroundColor == 0) {
                    UiUtils.setSelectableBackgroundIfDarkBackground(context, menuItemLayout, false);
                }

                menuItemLayout.setPadding(0, menuItemPadding, 0, menuItemPadding);

                LinearLayout menuItemTitleSubtitleLayout = new LinearLayout(context);
                // Zero width with weight 1 lets the text column take all the horizontal space left
                // after the icon.
                LinearLayout.LayoutParams titleSubtitleLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleSubtitleLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                titleSubtitleLayoutParams.weight = 1;
                if (item.icon != null) {
                    // Both the left margin and the start margin are set, so the gap after the icon
                    // holds in either layout direction.
                    titleSubtitleLayoutParams.leftMargin = menuItemIconMarginLeft;
                    titleSubtitleLayoutParams.setMarginStart(menuItemIconMarginLeft);
                }
                menuItemTitleSubtitleLayout.setOrientation(LinearLayout.VERTICAL);
                menuItemTitleSubtitleLayout.setLayoutParams(titleSubtitleLayoutParams);

                TextViewBodyText1 menuItemTitleTv = new TextViewBodyText1(context);
                // Only a custom background overrides the title color; in theme mode the
                // TextViewBodyText1 keeps its own color.
                if (backgroundColor != 0) {
                    menuItemTitleTv.setTextColor(finalBodyText1Color);
                }
                menuItemTitleTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                menuItemTitleTv.setEllipsize(TextUtils.TruncateAt.END);
                // useCustomFont forces LEFT instead of START, so the text is pinned left even in
                // right-to-left layouts.
                menuItemTitleTv.setGravity(Gravity.CENTER_VERTICAL | (useCustomFont ? Gravity.LEFT : Gravity.START));
                menuItemTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuItemTextSize);
                menuItemTitleTv.setText(item.title);
                menuItemTitleSubtitleLayout.addView(menuItemTitleTv);

                // The subtitle line is added only for a non-empty subtitle, so rows without one
                // hold just the title.
                if (!TextUtils.isEmpty(item.subtitle)) {
                    TextViewBodyText2 menuItemSubtitleTv = new TextViewBodyText2(context);
                    if (backgroundColor != 0) {
                        menuItemSubtitleTv.setTextColor(finalBodyText2Color);
                    }
                    menuItemSubtitleTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    menuItemSubtitleTv.setEllipsize(TextUtils.TruncateAt.END);
                    menuItemSubtitleTv.setGravity(Gravity.CENTER_VERTICAL | (useCustomFont ? Gravity.LEFT : Gravity.START));
                    menuItemSubtitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuItemSubtitleTextSize);
                    menuItemSubtitleTv.setText(item.subtitle);
                    menuItemTitleSubtitleLayout.addView(menuItemSubtitleTv);
                }

                if (item.icon != null) {
                    ImageViewTintBodyText1Color menuItemIconIv = new ImageViewTintBodyText1Color(context);
                    // An iconSizePx of 0 or less selects the default 22 dp square. For example,
                    // iconSizePx 0 on a screen with density 2 gives 44 px.
                    int iconSize = item.iconSizePx > 0 ? item.iconSizePx : menuItemIconSize;
                    LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
                    // An iconMarginTopPx of exactly 1 selects the default 1.5 dp top margin; any
                    // other value, including 0, is used directly as pixels.
                    iconLayoutParams.topMargin = item.iconMarginTopPx == 1 ? menuItemIconMarginTop : item.iconMarginTopPx;
                    menuItemIconIv.setPadding(item.iconPaddingPx, item.iconPaddingPx, item.iconPaddingPx, item.iconPaddingPx);
                    menuItemIconIv.setLayoutParams(iconLayoutParams);
                    menuItemIconIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    menuItemIconIv.setAdjustViewBounds(true);
                    menuItemIconIv.setImageDrawable(item.icon);

                    // Icons get the accent tint only on a custom background; in theme mode the
                    // view keeps its own tint.
                    if (backgroundColor != 0) {
                        menuItemIconIv.tint(finalAccentColor);
                    }
                    // The icon is added before the text column, so it sits at the start of the
                    // row.
                    menuItemLayout.addView(menuItemIconIv);
                }
                menuItemLayout.addView(menuItemTitleSubtitleLayout);

                menuItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        clickListener.onMenuItemSelected(itemId);
                    }
                });

                menuItemsContainer.addView(menuItemLayout);
            }
            i++;
        }

        // The title is styled through dialog.getTitleView(), which exists only once the MaterialDialog is
        // built. The bold app font is applied only when Typefaces returns one, and the title is
        // capped at two ellipsized lines.
        Typeface typeface = Typefaces.getAppFontBold(context);
        TextView titleTextView = dialog.getTitleView();
        if (typeface != null) {
            titleTextView.setTypeface(typeface);
        }
        titleTextView.setMaxLines(2);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_xmedium));

        // This uses the same subtitle technique as addSubtitle, but the subtitle is limited to one
        // ellipsized line, uses the secondary text color chosen above and has a 4 dp gap.
        if (!TextUtils.isEmpty(subtitle)) {
            final LinearLayout mdRootFrame = (LinearLayout) dialog.getView().findViewById(R.id.md_titleFrame);
            mdRootFrame.setOrientation(LinearLayout.VERTICAL);

            TextViewBold subtitleTv = new TextViewBold(context);
            subtitleTv.setMaxLines(1);
            subtitleTv.setEllipsize(TextUtils.TruncateAt.END);
            subtitleTv.setTextColor(finalBodyText2Color);
            subtitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_xregular));
            subtitleTv.setText(subtitle);
            mdRootFrame.addView(subtitleTv);

            LinearLayout.LayoutParams subtitleLayoutParams = (LinearLayout.LayoutParams) subtitleTv.getLayoutParams();
            subtitleLayoutParams.topMargin = UiUtils.dpToPx(context, 4);
            subtitleTv.setLayoutParams(subtitleLayoutParams);
        }

        return dialog;
    }

    /**
     * Shows the fragment when the activity is not a BaseActivity, or when it is a BaseActivity
     * that reports it is not paused. For a paused BaseActivity the request is silently dropped, so
     * the caller gets neither a dialog nor an error.
     */
    public static void showDialog(DialogFragment fragment, String tag, FragmentActivity activity) {
        boolean shouldShow = activity instanceof BaseActivity ? !((BaseActivity) activity).isActivityPaused() : true;
        if (shouldShow) {
            fragment.show(activity.getSupportFragmentManager(), tag);
        }
    }
}
