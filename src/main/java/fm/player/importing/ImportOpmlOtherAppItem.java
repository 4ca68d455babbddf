/*
 * A collapsible card that shows one app's OPML migration instructions under a title naming that
 * app. Each constructor inflates the binding into the card and wires a debounced root tap to
 * expandCollapse. bind fills the title and description; for installed apps, it turns the
 * "{open-icon}" placeholder into a tappable launch icon that opens the app or its store page.
 * mExpanded and the icon rotation (90 collapsed, 180 expanded) stay in step through collapse,
 * expand and expandCollapse.
 */
package fm.player.importing;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.ImportOpmlOtherAppItemBinding;
import fm.player.importing.opml.OpmlMigrateInstruction;
import fm.player.ui.settings.view.SettingsSectionCardView;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.CenteredImageSpan;
import fm.player.ui.utils.DebouncingOnClickListener;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.Phrase;
import fm.player.utils.StringUtils;

public class ImportOpmlOtherAppItem extends SettingsSectionCardView {

    View mExpandoIcon;
    TextView mTitle;
    TextView mDescription;
    /**
     * True while the description is visible; each state change sets this flag first.
     */
    private boolean mExpanded;

    public ImportOpmlOtherAppItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ImportOpmlOtherAppItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImportOpmlOtherAppItem(Context context) {
        super(context);
        init();
    }

    private void bindViews(ImportOpmlOtherAppItemBinding binding) {
        mExpandoIcon = binding.expandoIcon;
        mTitle = binding.title;
        mDescription = binding.description;
        // Debouncing drops rapid repeat taps, so the card is not toggled twice in quick
        // succession.
        binding.rootView.setOnClickListener(DebouncingOnClickListener.wrap(this::toggleExpandedFromRoot));
    }

    private void init() {
        ImportOpmlOtherAppItemBinding importOpmlOtherAppItemBinding = ImportOpmlOtherAppItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
        bindViews(importOpmlOtherAppItemBinding);
    }

    private void toggleExpandedFromRoot(View view) {
        expandCollapse();
    }

    public void bind(OpmlMigrateInstruction opmlMigrateInstruction) {
        // The app name is put into the "app_name" slot of the localized title after its
        // fixed-space placeholder is replaced.
        CharSequence title = Phrase.from(getContext().getString(R.string.import_opml_another_app)).put("app_name", StringUtils.replaceFixedSpacePlaceholder(opmlMigrateInstruction.appName)).format();
        mTitle.setText(title);
        // Fixed-space placeholders are replaced before newline placeholders.
        final String html = StringUtils.replaceNewLinePlaceholder(StringUtils.replaceFixedSpacePlaceholder(opmlMigrateInstruction.instructions));

        if (opmlMigrateInstruction.installed) {
            final int activeAccentColor = ActiveTheme.getAccentColor(getContext());
            final Drawable launchDrawable = ImageUtils.getColoredVectorDrawable(getContext(), R.drawable.ic_launch_24dp, activeAccentColor);
            // The icon is scaled to the regular text size so it sits in line with the text around
            // it.
            final int scaledBitmapSize = getResources().getDimensionPixelSize(R.dimen.text_size_regular);
            final Bitmap launchIcon = Bitmap.createScaledBitmap(ImageUtils.drawableToBitmap(launchDrawable), scaledBitmapSize, scaledBitmapSize, false);
            final CenteredImageSpan centeredImageSpan = new CenteredImageSpan(getContext(), launchIcon, -11);
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override public void onClick(View widget) {
                    try {
                        Intent appIntent = getContext().getPackageManager().getLaunchIntentForPackage(opmlMigrateInstruction.appPackageName);
                        // The launch intent is used only if the package has one and it resolves to
                        // an activity; otherwise the store page for the package is tried.
                        if (appIntent != null && appIntent.resolveActivity(getContext().getPackageManager()) != null) {
                            // NEW_TASK is added because the view's context is not known to be an
                            // activity.
                            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(appIntent);
                        } else {
                            Intent fileIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + opmlMigrateInstruction.appPackageName));
                            // If nothing can open the store page, the tap does nothing.
                            if (fileIntent.resolveActivity(getContext().getPackageManager()) != null) {
                                getContext().startActivity(fileIntent);
                            }
                        }
                    } catch (ActivityNotFoundException e) {
                        Intent fileIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + opmlMigrateInstruction.appPackageName));
                        if (fileIntent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(fileIntent);
                        }
                    }
                }
            };
            // A movement method makes the TextView take taps itself, so without forwarding, taps
            // on plain description text would not reach the parent.
            mDescription.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    // Pass the click on to the parent unless text is being selected
                    if (v.getParent() != null &&
                            mDescription.getSelectionStart() == -1 && mDescription.getSelectionEnd() == -1) {
                        ((View) v.getParent()).performClick();
                    }
                }
            });
            // Wraps the placeholder word in tokens so the clickable span and the image span both
            // cover it, drawing the launch icon in its place.
            final String replacedHtml = html.replace("{open-icon}", "{start-style-position}icon{end-style-position}");
            mDescription.setMovementMethod(LinkMovementMethod.getInstance());
            mDescription.setText(StringUtils.setSpanBetweenTokens2(replacedHtml, "{start-style-position}", clickableSpan, centeredImageSpan));
        } else {
            // Apps that are not installed get plain text with the icon placeholder removed and no
            // link handling.
            final String replacedHtml = html.replace("{open-icon}", "");
            mDescription.setText(replacedHtml);
        }
    }

    /**
     * Sets the collapsed state at once, with no animation.
     */
    public void collapse() {
        mExpanded = false;
        mDescription.setVisibility(View.GONE);
        mExpandoIcon.setRotation(90f);
    }

    public void expand() {
        mExpanded = true;
        mDescription.setVisibility(View.VISIBLE);
        mExpandoIcon.setRotation(180f);
    }

    /**
     * Visibility flips at once; only the expando icon animates, over 100 ms.
     */
    public void expandCollapse() {
        if (mExpanded) {
            mExpanded = false;
            mDescription.setVisibility(View.GONE);
            // Collapsing runs the value from 1 to 0, so the rotation goes from 180 down to 90.
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
            valueAnimator.setDuration(100);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator updateValue) {
                    final float animatedValue = (float) updateValue.getAnimatedValue();
                    // Maps the animated value onto 90 to 180 degrees; for example, 0.5 gives 90 +
                    // 45 = 135.
                    float translation = 90f + (animatedValue * 90f);
                    // Clamped so the rotation never passes the 180 of the expanded state.
                    if (translation > 180f) {
                        translation = 180f;
                    }
                    mExpandoIcon.setRotation(translation);
                }
            });
            valueAnimator.start();
        } else {
            mExpanded = true;
            mDescription.setVisibility(View.VISIBLE);
            // Expanding runs the value from 0 to 1, turning the icon from 90 to 180.
            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
            valueAnimator.setDuration(100);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    final float animatedValue = (float) animation.getAnimatedValue();
                    float translation = 90f + (animatedValue * 90f);
                    if (translation > 180f) {
                        translation = 180f;
                    }
                    mExpandoIcon.setRotation(translation);
                }
            });
            valueAnimator.start();
        }
    }
}
