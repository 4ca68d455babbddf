/*
 * Draws the upsell card showing how much storage the space-saver could free. init inflates the
 * layout and themes the card once, tinting the upgrade button with the accent color and the card
 * with the canvas color. setSavings fills a circular progress with the percentage and a text with
 * the byte figure. The click handling for the card is attached by the view that hosts it.
 */
package fm.player.ui.customviews;

import android.util.TypedValue;
import androidx.core.widget.TextViewCompat;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.databinding.DownloadsSpaceSaverPromoBinding;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.utils.ColorUtils;
import fm.player.ui.utils.ImageUtils;
import fm.player.utils.FileUtils;


public class DownloadsSpaceSaverPromo extends FrameLayout {

    TextView mUpgradeButton;
    TextView mSaveStorageText;
    CircularProgress mSaveStorageProgress;

    public DownloadsSpaceSaverPromo(Context context) {
        super(context);
        init(context);
    }

    public DownloadsSpaceSaverPromo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadsSpaceSaverPromo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void bindViews(DownloadsSpaceSaverPromoBinding viewBinding) {
        mUpgradeButton = viewBinding.upgradeButton;
        mSaveStorageText = viewBinding.saveStorageText;
        mSaveStorageProgress = viewBinding.saveStorageProgress;
    }

    private void init(Context context) {
        DownloadsSpaceSaverPromoBinding viewBinding = DownloadsSpaceSaverPromoBinding.inflate(LayoutInflater.from(context), this, true);
        bindViews(viewBinding);

        int accentColor = ActiveTheme.getAccentColor(context);
        mUpgradeButton.setBackground(ImageUtils.getColoredDrawable(context, R.drawable.rounded_rectangle_6dp, accentColor));
        // The button text color is derived from the same accent color as its background.
        mUpgradeButton.setTextColor(ColorUtils.getColoredButtonTextColor(context, accentColor));
        setBackground(ImageUtils.getColoredDrawable(context, R.drawable.rounded_rectangle_6dp, ActiveTheme.getBackgroundCanvasColor(context)));

        // The savings text may range from 8 to 12 in size, so the two-line label can fit the space
        // beside the progress circle.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(mSaveStorageText, 8, 12, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    /**
     * percentage drives the progress circle and storageBytes the label;
     * DownloadsDownloadedInfoView passes 70 and 70% of its stored bytes.
     */
    public void setSavings(int percentage, long storageBytes) {
        mSaveStorageProgress.setProgress(percentage);
        // The size sits on its own line under the "save up to" string and is formatted without a
        // decimal point.
        String text = getResources().getString(R.string.space_saver_promo_save_up_to_megabytes) + "\n" + FileUtils.humanReadableByteCountNoDecimalPoint(storageBytes);
        mSaveStorageText.setText(text);
    }

}
