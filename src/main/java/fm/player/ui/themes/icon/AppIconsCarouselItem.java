/*
 * One app icon in the icons carousel (and in the confirmation dialog): the icon on its colour,
 * with a check mark when it is the one in use.
 */
package fm.player.ui.themes.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import fm.player.R;
import fm.player.databinding.AppIconsCarouselItemBinding;

public class AppIconsCarouselItem extends FrameLayout {

    private AppIconsCarouselItemBinding mBinding;

    public AppIconsCarouselItem(Context context) {
        super(context);
    }

    public AppIconsCarouselItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppIconsCarouselItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private AppIconsCarouselItemBinding binding() {
        if (mBinding == null) {
            mBinding = AppIconsCarouselItemBinding.bind(this);
        }
        return mBinding;
    }

    public void bind(AppIconsHelper.AppIconItem item, boolean active, int checkedColor, int uncheckedColor) {
        AppIconsCarouselItemBinding binding = binding();
        binding.iconContainer.setCardBackgroundColor(item.color);
        binding.icon.setImageResource(R.drawable.ic_launcher);
        binding.icon.setContentDescription(getResources().getString(item.nameRes));
        binding.checkbox.tint(checkedColor, uncheckedColor);
        binding.checkbox.setChecked(active, false);
    }
}
