/*
 * Binds a list of WearEpisode items to card rows, each showing the episode title and an image
 * decoded from the episode's raw bytes. The constructor reads PrefUtils.isRound once and picks
 * round or square padding. getView applies that padding only when it inflates a new row. Recycled
 * rows keep their padding and reuse a ViewHolder kept in the row's tag, so the two child views are
 * looked up once per inflated row.
 */
package fm.player.episode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import fm.player.PrefUtils;
import fm.player.R;

import java.util.List;

public class EpisodeCardAdapter extends BaseAdapter {

	/**
	 * Held by reference, so the adapter's counts and items follow any later change to this list.
	 */
	private List<WearEpisode> mEpisodes;
	private Context mContext;

	int verticalPadding;
	int horizontalPadding;

	public class ViewHolder {

		public TextView  episodeTitle;
		public ImageView episodeImageView;

	}

	public EpisodeCardAdapter(Context context, List<WearEpisode> episodes)
	{
		mContext = context;
		mEpisodes = episodes;

		boolean isRound = PrefUtils.isRound(context);
		// Padding is turned into pixels once here, so a change of screen shape only reaches a new
		// adapter.
		verticalPadding = mContext.getResources().getDimensionPixelSize(isRound ?
				R.dimen.list_item_round_ver_padding : R.dimen.list_item_square_ver_padding);
		horizontalPadding = mContext.getResources().getDimensionPixelSize(isRound ?
				R.dimen.list_item_round_hor_padding : R.dimen.list_item_square_hor_padding);
	}

	@Override
	public int getCount() {
		return mEpisodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mEpisodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the list index, so it moves when items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View row = convertView;

		if (row == null) {
			row = LayoutInflater.from(mContext).inflate(R.layout.card_episode, null);

			holder = new ViewHolder();

			row.setPadding(horizontalPadding,
					verticalPadding,
					horizontalPadding,
					verticalPadding);

			holder.episodeTitle = (TextView) row.findViewById(R.id.tv_episode_title);
			holder.episodeImageView = (ImageView) row.findViewById(R.id.icon);
			row.setTag(holder);
		}
		else {
			holder = (ViewHolder) row.getTag();
		}

		WearEpisode episode = mEpisodes.get(position);
		holder.episodeTitle.setText(episode.episodeTitle);

		byte[] array = episode.imageArray;
		// The bitmap is decoded again on every bind, recycled rows included.
		Bitmap bmp = BitmapFactory.decodeByteArray(array, 0, array.length);
		holder.episodeImageView.setImageBitmap(bmp);

		Log.d("Episode adapter", " episode title " + position + " " + episode.episodeTitle);

		return row;
	}

}
