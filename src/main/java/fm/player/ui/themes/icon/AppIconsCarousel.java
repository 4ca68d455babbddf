/*
 * The row of app icons on the themes screen. Tapping an icon makes it the home screen icon (a
 * premium theme feature: others are offered the upgrade): the choice is saved, the launcher is
 * switched and a confirmation shows.
 */
package fm.player.ui.themes.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.databinding.AppIconsCarouselBinding;
import fm.player.databinding.AppIconsCarouselItemBinding;
import fm.player.eventsbus.Events;
import fm.player.premium.PremiumFeatures;
import fm.player.premium.PremiumUpgradeActivity;

/**
 * Calls setData before tapping works on real items, and setColors before binding so rows use the
 * intended colours. Those colours reach rows already shown only after a rebind.
 */
public class AppIconsCarousel extends LinearLayout {

    /**
     * Set in onFinishInflate, so it is null for a carousel not created from XML inflation.
     */
    public RecyclerView mRecyclerView;

    private final IconsAdapter mAdapter = new IconsAdapter();
    /**
     * Never null after setData, which swaps a null list for an empty one.
     */
    private ArrayList<AppIconsHelper.AppIconItem> mIcons = new ArrayList<>();
    /**
     * May be null, in which case no icon is shown as checked, because item.id.equals(null) is
     * false.
     */
    private String mActiveAppIconId;
    private int mAccentColor;
    private int mUncheckedColor;

    public AppIconsCarousel(Context context) {
        super(context);
    }

    public AppIconsCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppIconsCarousel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        AppIconsCarouselBinding binding = AppIconsCarouselBinding.bind(this);
        mRecyclerView = binding.recyclerView;
        // Horizontal scrolling with items in normal (not reversed) order.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mAdapter);
        binding.title.setText(R.string.settings_home_screen_app_icon_description);
    }

    /**
     * Keeps the given list itself rather than a copy, then rebinds every row.
     */
    public void setData(ArrayList<AppIconsHelper.AppIconItem> icons, String activeAppIconId) {
        mIcons = icons != null ? icons : new ArrayList<>();
        mActiveAppIconId = activeAppIconId;
        mAdapter.notifyDataSetChanged();
    }

    public void setActiveAppIconId(String activeAppIconId) {
        mActiveAppIconId = activeAppIconId;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only the accent colour (checked icon) and bodyText3 colour (unchecked icons) are kept for
     * binding; the background applies to the carousel at once.
     */
    public void setColors(int backgroundColor, int bodyText2Color, int accentColor, int bodyText3Color) {
        setBackgroundColor(backgroundColor);
        mAccentColor = accentColor;
        mUncheckedColor = bodyText3Color;
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Users without the themes premium feature are sent to the upgrade screen and nothing is
     * saved. Tapping the icon already active does nothing, so nothing is saved and no events are
     * posted. Otherwise the choice is saved, the checkmark moves, and two EventBus events are
     * posted for their subscribers.
     */
    private void onIconClicked(AppIconsHelper.AppIconItem item) {
        Context context = getContext();
        if (!PremiumFeatures.themes(context)) {
            context.startActivity(PremiumUpgradeActivity.newIntentFeatureOnTop(context, "p_th_switcher", true, "themes"));
            return;
        }
        if (item.id.equals(mActiveAppIconId)) {
            return;
        }
        Settings settings = Settings.getInstance(context);
        settings.display().setAppIcon(item.id);
        settings.save();
        setActiveAppIconId(item.id);
        EventBus.getDefault().post(new Events.AppIconSettingChanged());
        EventBus.getDefault().post(new Events.AppIconSettingShowConfirmation(item.id));
    }

    private class IconsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            AppIconsCarouselItemBinding binding = AppIconsCarouselItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // An empty anonymous subclass because RecyclerView.ViewHolder is abstract; all per-row
            // work happens in onBindViewHolder.
            return new RecyclerView.ViewHolder(binding.getRoot()) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AppIconsHelper.AppIconItem item = mIcons.get(position);
            ((AppIconsCarouselItem) holder.itemView).bind(item, item.id.equals(mActiveAppIconId), mAccentColor, mUncheckedColor);
            // The listener is set again on every bind so a recycled row acts on the item it now
            // shows.
            holder.itemView.setOnClickListener(v -> onIconClicked(item));
        }

        @Override
        public int getItemCount() {
            return mIcons.size();
        }
    }
}
