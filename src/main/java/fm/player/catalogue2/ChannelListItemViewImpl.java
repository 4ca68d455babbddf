/*
 * A catalogue grid cell that shows either a channel, with its title and a photo loaded over a
 * placeholder colour, or a topic, with a coloured background and small icon. Child views are
 * looked up in onFinishInflate, so the bind methods need the inflated layout first. The countries
 * flag set by bindChannel chooses the image variant and makes onMeasure force a 3:2 shape.
 */
package fm.player.catalogue2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.player.R;
import fm.player.bitmaputils.ImageFetcher;
import fm.player.catalogue2.utils.TopicUtils;
import fm.player.ui.utils.ColorUtils;
import fm.player.utils.NumberUtils;

import java.util.ArrayList;

public class ChannelListItemViewImpl extends RelativeLayout {

	private static final String TAG = ChannelListItemViewImpl.class.getSimpleName();

	ImageView mChannelSmallIcon;
	TextView mChannelTitle;
	ImageView mChannelPhoto;
	private boolean mDisplayingCountries = false;

	public ChannelListItemViewImpl(Context context) {
		super(context);
	}


	public ChannelListItemViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public ChannelListItemViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ChannelListItemViewImpl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Returns the first palette entry with a leading '#' added when absent, e.g. 'ff8800' becomes
	 * '#ff8800', or null when any link in the chain is missing.
	 */
	private String color1(CatalogueChannel channel) {
		if (channel.channel != null && channel.channel.photo != null && channel.channel.photo.palette != null && channel.channel.photo.palette.length > 0 &&
				channel.channel.photo.palette[0] != null) {
			if (channel.channel.photo.palette[0].startsWith("#")) {
				return channel.channel.photo.palette[0];
			} else {
				return "#" + channel.channel.photo.palette[0];
			}
		} else return null;
	}

	/**
	 * Uses the channel id to pick an index from 0 to the last position of the material colour
	 * list; channel.channel must be non-null.
	 */
	private int getRandomMaterialColor(CatalogueChannel channel) {
		ArrayList<Integer> mColorsList = ColorUtils.getMaterialColorsList(getContext());
		return mColorsList.get(NumberUtils.getSingleSameRandomNumberFromRange(channel.channel.id, 0, mColorsList.size() - 1));
	}

	private void loadChannelImage(final Context app, CatalogueChannel channel) {

		if (channel.channel.photo != null) {
			// Countries use the '/512.' image variant, other channels '/512a.'.
			String channelScrapeUrl = channel.channel.photo.urlBase + (mDisplayingCountries ? "/512." : "/512a.") + channel.channel.photo.suffix;

			String color = color1(channel);
			// The palette colour, or a material colour when it is missing, fills the view until
			// the image arrives; Color.parseColor throws on a malformed string.
			if (!TextUtils.isEmpty(color)) {
				mChannelPhoto.setBackgroundColor(Color.parseColor(color));
			} else {
				mChannelPhoto.setBackgroundColor(getRandomMaterialColor(channel));
			}
			ImageFetcher.getInstance(app).loadImageNotModified(channelScrapeUrl, mChannelPhoto, new ImageFetcher.ImageFetcherLoadListener() {
				@Override
				public void imageLoaded(Bitmap bitmap, String url) {
					// Clears the placeholder colour once the bitmap is in place; when the image is
					// not found the colour stays.
					mChannelPhoto.setBackgroundColor(Color.TRANSPARENT);
				}


				@Override
				public void imageNotFound(String url) {
				}
			}, false);

		} else {
			// Without a photo the previous image is cleared so a reused view shows only the
			// colour.
			mChannelPhoto.setImageDrawable(null);
			mChannelPhoto.setBackgroundColor(getRandomMaterialColor(channel));
		}
	}

	public void bindChannel(CatalogueChannel channel, boolean displayingCountries) {
		mDisplayingCountries = displayingCountries;

		String title = channel.channel.title();
		mChannelTitle.setText(title);

		// Scale type is set only for non-country channels; for countries whatever the layout or an
		// earlier bind set remains.
		if (!displayingCountries) {
			mChannelPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		loadChannelImage(getContext(), channel);
	}

	public void bindTopic(CatalogueChannel topic, TopicUtils.TopicAssets assets) {
		setBackgroundColor(Color.parseColor(assets.color));

		String title = topic.channel.topicTitle();
		mChannelTitle.setText(title);

		mChannelPhoto.setVisibility(View.GONE);
		// The small icon view is optional in the layout, hence the null check.
		if (mChannelSmallIcon != null) {
			mChannelSmallIcon.setImageResource(assets.icon);
			mChannelSmallIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		mChannelTitle = (TextView) findViewById(R.id.channel_title);
		mChannelPhoto = (ImageView) findViewById(R.id.channel_photo);
		mChannelSmallIcon = (ImageView) findViewById(R.id.channel_small_icon);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Height becomes width divided by 1.5, e.g. 300 px wide gives 200 px tall.
		if (mDisplayingCountries) {
			int width = getMeasuredWidth();
			setMeasuredDimension(width, (int) (width / 1.5f)); // 1.5 ratio
		}
	}
}
