/*
 * Shows a vertical Discover list made of an optional header view, a list of typed section models,
 * and an optional footer view, by turning each section's type into a view type and a matching
 * holder. When a header is set, every section lookup subtracts one from the adapter position, and
 * the footer always takes the last position. Episode rows can be swiped. The swipe callbacks mark
 * the episode in a swiping map, and while that map has entries customNotifyDataSetChanged skips
 * refreshes, so a row is not rebound in the middle of a gesture. The latest played and download
 * states reported from outside are kept in per-episode maps and written back onto the Episode on
 * every bind. Swipe actions save the change through EpisodeUtils and show a snackbar whose undo
 * reverses it.
 */
package fm.player.ui.discover;

import com.google.android.material.snackbar.Snackbar;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fm.player.R;
import fm.player.analytics.FA;
import fm.player.data.io.models.Episode;
import fm.player.data.settings.DisplaySettings;
import fm.player.data.settings.Settings;
import fm.player.ui.customviews.EpisodeItemView;
import fm.player.ui.discover.models.DiscoverSection;
import fm.player.ui.discover.models.DiscoverSectionEpisode;
import fm.player.ui.discover.models.DiscoverSectionHero;
import fm.player.ui.discover.models.DiscoverSectionNetworksCarousel;
import fm.player.ui.discover.models.DiscoverSectionPlainText;
import fm.player.ui.discover.models.DiscoverSectionSeriesCarousel;
import fm.player.ui.discover.models.DiscoverSectionTags;
import fm.player.ui.swipeitem.OnSwipeTouchListener;
import fm.player.ui.swipeitem.SwipeUtils;
import fm.player.ui.swipeitem.SwipeViewBackground;
import fm.player.ui.swipeitem.SwipeViewGroup;
import fm.player.ui.themes.ActiveTheme;
import fm.player.ui.themes.views.TextViewBoldBodyText1;
import fm.player.ui.utils.EpisodeUtils;
import fm.player.ui.utils.SnackBarUtils;
import fm.player.ui.utils.UiUtils;
import fm.player.utils.Alog;
import fm.player.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;


public class DiscoverSectionsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Log tag used when getSection catches an out-of-range index.
	 */
	private static final String TAG = "DiscoverSectionsRecyclerAdapter";
	/**
	 * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
	 * getItemId; each section type maps to exactly one code.
	 */
	private static final int VIEW_TYPE_HERO = 2;
	private static final int VIEW_TYPE_EPISODE = 3;
	private static final int VIEW_TYPE_SERIES_CAROUSEL = 4;
	private static final int VIEW_TYPE_TAGS = 5;
	private static final int VIEW_TYPE_PLAIN_TEXT = 6;
	private static final int VIEW_TYPE_EPISODE_CONTENT_PLACEHOLDER = 7;
	private static final int VIEW_TYPE_TRUMPET_CAROUSEL = 8;
	private static final int VIEW_TYPE_NETWORKS_CAROUSEL = 9;

	/**
	 * Header and footer use 0 and 1, so they never collide with the section codes, which start at
	 * 2.
	 */
	private static final int VIEW_TYPE_HEADER = 0;
	private static final int VIEW_TYPE_FOOTER = 1;

	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Section models in display order, held by the same reference the caller passed to setData;
	 * while it is null only the header and footer rows are counted.
	 */
	private ArrayList<DiscoverSection> mSections;

	private View mHeaderView;
	private View mFooterView;
	private FrameLayout mFooterContainer;
	/**
	 * Maps episode id to the latest download state id from updateEpisodeDownloadState; copied into
	 * Episode.stateId on bind, so a refresh shows it without reloading the sections.
	 */
	private HashMap<String, Integer> mEpisodesState;
	/**
	 * Maps episode id to the latest played flag, fed by updateEpisodePlayedState, swipe starts and
	 * undo clicks; it overrides Episode.played on every bind.
	 */
	private HashMap<String, Boolean> mMarkPlayedLatestStates;
	/**
	 * Maps episode id to the latest play-later flag recorded by swipe starts and undo clicks;
	 * callers read it through getPlayLaterLatestStates.
	 */
	private HashMap<String, Boolean> mPlayLaterLatestStates;
	/**
	 * Ids of episodes whose row is mid-swipe or mid-action; any entry blocks
	 * customNotifyDataSetChanged, and isSwipingInProgress reports whether it has entries.
	 */
	private HashMap<String, Boolean> mEpisodesInSwipingState;
	/**
	 * Outer list, used by the swipe and carousel touch listeners and as the snackbar anchor;
	 * holders capture its value when they are created, so it should be set before the first
	 * layout.
	 */
	private RecyclerView mRecyclerView;
	/**
	 * Makes episode rows built in onCreateViewHolder use setRecommendation instead of setDiscover.
	 */
	private boolean mIsRecommendations;

	/**
	 * When set through setEpisodeDetail, the two series colours are pushed into each episode row
	 * before it binds.
	 */
	private boolean mIsEpisodeDetail;
	private String mEpisodeDetailColor1;
	private String mEpisodeDetailColor2;
	private String mViewName = "Discover";

	/**
	 * Runs the single-argument constructor, then selects recommendation styling for episode rows.
	 */
	public DiscoverSectionsRecyclerAdapter(Context context, boolean isRecommendations) {
		this(context);
		mIsRecommendations = isRecommendations;
	}

	/**
	 * Only allocates the state maps; sections, header, footer and the recycler view arrive later
	 * through setters.
	 */
	public DiscoverSectionsRecyclerAdapter(Context context){
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mEpisodesInSwipingState = new HashMap<>(1);
		mPlayLaterLatestStates = new HashMap<String, Boolean>(10);
		mMarkPlayedLatestStates = new HashMap<String, Boolean>(10);
		mEpisodesState = new HashMap<>();
	}

	/**
	 * Wraps the single shared header view; marked non-recyclable so that one view instance is
	 * never placed in the pool for reuse at another position.
	 */
	public static class HeaderViewHolder extends RecyclerView.ViewHolder {
		public HeaderViewHolder(View itemView) {
			super(itemView);
			setIsRecyclable(false);
		}
	}

	/**
	 * Each footer holder owns its own FrameLayout; the shared footer view is moved into it on
	 * bind.
	 */
	public static class FooterViewHolder extends RecyclerView.ViewHolder {
		FrameLayout container;

		public FooterViewHolder(FrameLayout container) {
			super(container);
			this.container = container;
		}
	}

	/**
	 * Accepts either the hero view itself or a layout that holds it under discover_hero_view.
	 */
	public static class HeroViewHolder extends RecyclerView.ViewHolder {
		HeroSectionView heroView;

		public HeroViewHolder(View view) {
			super(view);
			heroView = (HeroSectionView) (view instanceof HeroSectionView ? view : view.findViewById(R.id.discover_hero_view));
			setIsRecyclable(true);
		}
	}

	/**
	 * Episode row holder. swipeViewGroup is found by the tag set in onCreateViewHolder and is null
	 * when swipe was off at creation, because findViewWithTag finds nothing.
	 */
	public static class EpisodeViewHolder extends RecyclerView.ViewHolder {
		public View view;
		public EpisodeItemView episodeItemView;
		public SwipeViewGroup swipeViewGroup;

		public FrameLayout episodeTag;
		public View episodeTagContainer;
		public TextView episodeTagTextView;
		public TextView btnMore;

		public EpisodeViewHolder(View view) {
			super(view);

			this.view = view;
			this.episodeItemView = view instanceof EpisodeItemView ? (EpisodeItemView) view : (EpisodeItemView) view.findViewById(R.id.episode);
			this.swipeViewGroup = view instanceof SwipeViewGroup ? (SwipeViewGroup) view : (SwipeViewGroup) view.findViewWithTag("swipeViewGroup");
			this.episodeTag = (FrameLayout) view.findViewById(R.id.discover_section_title_view_container);
			this.episodeTagContainer = view.findViewById(R.id.discover_section_title_container);
			this.episodeTagTextView = (TextView) view.findViewById(R.id.discover_section_title);
			this.btnMore = (TextView) view.findViewById(R.id.discover_section_more_button);
		}
	}

	/**
	 * This holder and the tags, trumpet and networks holders below each accept either the custom
	 * view itself or a layout that holds it under the given id.
	 */
	public static class SeriesCarouselViewHolder extends RecyclerView.ViewHolder  {
		SeriesCarouselSectionView seriesCarouselView;

		public SeriesCarouselViewHolder(View view) {
			super(view);

			seriesCarouselView = view instanceof SeriesCarouselSectionView ? (SeriesCarouselSectionView) view : (SeriesCarouselSectionView) view.findViewById(R.id.series_carousel_section_view);
		}
	}

	public static class TagsViewHolder extends RecyclerView.ViewHolder  {
		TagsSectionView tagsView;

		public TagsViewHolder(View view) {
			super(view);

			tagsView = view instanceof TagsSectionView ? (TagsSectionView) view : (TagsSectionView) view.findViewById(R.id.tags_view);
		}
	}

	/**
	 * The plain text row is a bare TextView created in code, so the holder keeps it directly.
	 */
	public static class PlainTextViewHolder extends RecyclerView.ViewHolder  {
		TextView textView;

		public PlainTextViewHolder(TextView itemView) {
			super(itemView);
			textView = itemView;
		}
	}

	public static class EpisodeContentPlaceholderViewHolder extends RecyclerView.ViewHolder  {
		public EpisodeContentPlaceholderViewHolder(View itemView) {
			super(itemView);
		}
	}

	public static class TrumpetCarouselViewHolder extends RecyclerView.ViewHolder  {
		DiscoverTrumpetCarouselView carouselView;

		public TrumpetCarouselViewHolder(View view) {
			super(view);

			carouselView = view instanceof DiscoverTrumpetCarouselView ?(DiscoverTrumpetCarouselView) view : (DiscoverTrumpetCarouselView) view.findViewById(R.id.discover_trumpet_carousel);
		}
	}

	public static class NetworksCarouselViewHolder extends RecyclerView.ViewHolder {
		NetworksCarouselSectionView networksCarouselSectionView;

		public NetworksCarouselViewHolder(View view) {
			super(view);

			networksCarouselSectionView = view instanceof NetworksCarouselSectionView
					? (NetworksCarouselSectionView) view
					: (NetworksCarouselSectionView) view.findViewById(R.id.networks_carousel_section_view);
		}
	}

	/**
	 * Builds a holder for a code from getItemViewType; an unknown code yields null. The header
	 * case reuses the shared header view instead of inflating one.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh;

		switch (viewType) {

			case VIEW_TYPE_HEADER:
				vh = new HeaderViewHolder(mHeaderView);
				break;

			// Each footer holder gets a new container. The previous container is emptied first so
			// the single footer view has no parent when bind adds it to the new container.
			case VIEW_TYPE_FOOTER:
				if (mFooterContainer != null && mFooterView != null) {
					mFooterContainer.removeView(mFooterView);
				}
				if (mFooterContainer != null) mFooterContainer.removeAllViews();
				mFooterContainer = new FrameLayout(mContext);
				mFooterContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				vh = new FooterViewHolder(mFooterContainer);
				break;

			case VIEW_TYPE_HERO:
				View heroView = mInflater.inflate(R.layout.discover_hero_view, parent, false);
				vh = new HeroViewHolder(heroView);
				break;

			case VIEW_TYPE_EPISODE:
				View episodeView = mInflater.inflate(R.layout.episode_item, parent, false);
				// The swipe setting is read once here and fixes the row's structure. Bind checks
				// the setting again before it attaches any listener.
				boolean swipeEpisodeEnabled = Settings.getInstance(mContext).getSwipeEpisodeEnabled();

				// The EpisodeItemView is placed into a vertical LinearLayout below a section title
				// view, and is wrapped in a SwipeViewGroup when swipe is on.
				EpisodeItemView episodeItemView = (EpisodeItemView)episodeView.findViewById(R.id.episode);
				if (mIsRecommendations) {
					episodeItemView.setRecommendation(true);
				} else {
					episodeItemView.setDiscover(true);
				}
				episodeItemView.episodeDivider.setVisibility(View.GONE);

				LinearLayout episodeMainLayout = new LinearLayout(mContext);
				episodeMainLayout.setOrientation(LinearLayout.VERTICAL);

				// Inflated with no parent so it can be added to the LinearLayout built above.
				FrameLayout episodeTag = (FrameLayout) mInflater.inflate(R.layout.discover_section_title_view, null);
				UiUtils.setSelectableBackgroundIfDarkBackground(mContext, episodeTag.findViewById(R.id.discover_section_title_container), false);
				episodeTag.setBackgroundColor(ActiveTheme.getBackgroundColor(mContext));

				// Both swipe backgrounds start hidden. They are registered under -1 and 1, the
				// same signs the swipe callbacks use for left and right. The tag lets
				// EpisodeViewHolder find the group again.
				if (swipeEpisodeEnabled) {
					SwipeViewGroup swipeViewGroup = new SwipeViewGroup(mContext);
					swipeViewGroup.setTag("swipeViewGroup");
					SwipeViewBackground left = SwipeUtils.getSwipeViewBackgrounds(mContext, true);
					left.setVisibility(View.GONE);
					swipeViewGroup.addBackground(left, -1, 0);

					SwipeViewBackground right = SwipeUtils.getSwipeViewBackgrounds(mContext, false);
					right.setVisibility(View.GONE);
					swipeViewGroup.addBackground(right, 1, 0);
					swipeViewGroup.setContentView(episodeItemView);
					episodeMainLayout.addView(episodeTag);
					episodeMainLayout.addView(swipeViewGroup);
				} else {
					episodeMainLayout.addView(episodeTag);
					episodeMainLayout.addView(episodeItemView);
				}

				vh = new EpisodeViewHolder(episodeMainLayout);
				break;

			// The series carousel, tags and networks rows get a RecyclerViewCarouselTouchListener
			// built from whatever mRecyclerView holds at this moment.
			case VIEW_TYPE_SERIES_CAROUSEL:
				View seriesCarouselView = mInflater.inflate(R.layout.discover_series_carousel, parent, false);
				SeriesCarouselViewHolder seriesCarouselViewHolder = new SeriesCarouselViewHolder(seriesCarouselView);
				seriesCarouselViewHolder.seriesCarouselView.mRecyclerView.setOnTouchListener(new RecyclerViewCarouselTouchListener(mRecyclerView));
				vh = seriesCarouselViewHolder;
				break;

			case VIEW_TYPE_TAGS:
				View tagsView = mInflater.inflate(R.layout.discover_tags_view, parent, false);
				TagsViewHolder tagsViewHolder = new TagsViewHolder(tagsView);
				tagsViewHolder.tagsView.mScrollView.setOnTouchListener(new RecyclerViewCarouselTouchListener(mRecyclerView));
				vh = tagsViewHolder;
				break;

			case VIEW_TYPE_NETWORKS_CAROUSEL:
				View networksCarouselView = mInflater.inflate(R.layout.discover_networks_carousel, parent, false);
				NetworksCarouselViewHolder networksCarouselViewHolder = new NetworksCarouselViewHolder(networksCarouselView);
				networksCarouselViewHolder.networksCarouselSectionView.setTouchListener(new RecyclerViewCarouselTouchListener(mRecyclerView));
				vh = networksCarouselViewHolder;
				break;

			// Plain text rows take the discover default padding on all four sides.
			case VIEW_TYPE_PLAIN_TEXT:
				TextView textView = new TextViewBoldBodyText1(mContext);
				int padding = mContext.getResources().getDimensionPixelSize(R.dimen.discover_default_padding);
				textView.setPadding(padding, padding, padding, padding);
				vh = new PlainTextViewHolder(textView);
				break;

			case VIEW_TYPE_EPISODE_CONTENT_PLACEHOLDER:
				View epContentPlaceholderV = mInflater.inflate(R.layout.episode_item_content_placeholder, parent, false);
				vh = new EpisodeContentPlaceholderViewHolder(epContentPlaceholderV);
				break;

			// The trumpet carousel gets no touch listener and is not bound in onBindViewHolder.
			case VIEW_TYPE_TRUMPET_CAROUSEL:
				View carousel = mInflater.inflate(R.layout.discover_trumpet_carousel, parent, false);
				vh = new TrumpetCarouselViewHolder(carousel);
				break;
			default:
				vh = null;
				break;
		}

		return vh;
	}

	/**
	 * Dispatches on holder class. With a header, every section read uses position minus one, so
	 * position 3 reads mSections.get(2). Header, placeholder and trumpet holders fall through with
	 * nothing bound.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof HeroViewHolder) {

			DiscoverSectionHero section = (DiscoverSectionHero) (mHeaderView != null ? mSections.get(position - 1) : mSections.get(position));
			((HeroViewHolder) holder).heroView.setData(section.getItems());

		} else if (holder instanceof EpisodeViewHolder) {

			final DiscoverSectionEpisode discoverSectionEpisode = ((DiscoverSectionEpisode)(mHeaderView != null ? mSections.get(position - 1) : mSections.get(position)));
			final Episode episode = discoverSectionEpisode.getEpisode();

			// Overlays the latest reported state, so a refresh shows it without replacing the
			// section's Episode object.
			if ( mEpisodesState.containsKey(episode.id) ){
				episode.stateId = mEpisodesState.get(episode.id);
			}

			// Played state from the map wins over the model, including values recorded when a
			// swipe starts.
			if (mMarkPlayedLatestStates != null && mMarkPlayedLatestStates.containsKey(episode.id)){
				episode.played = mMarkPlayedLatestStates.get(episode.id);
			}

			String episodeTagText = discoverSectionEpisode.getTitle();
			EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) holder;
			final View episodeTag = episodeViewHolder.episodeTag;
			// The title row shows only when the section has a non-empty title; a null or empty
			// title hides it.
			if (!TextUtils.isEmpty(episodeTagText)) {
				episodeViewHolder.episodeTagTextView.setText(episodeTagText);
				// A click listener supplied by the section makes the whole title row clickable.
				if ( discoverSectionEpisode.getMoreBtnClickListener() != null ) {
					episodeTag.setOnClickListener(discoverSectionEpisode.getMoreBtnClickListener());
					episodeViewHolder.btnMore.setVisibility(View.GONE);
				} else {
					episodeTag.setOnClickListener(null);
					episodeTag.setClickable(false);
					episodeViewHolder.btnMore.setVisibility(View.GONE);
				}

				View episodeTagContainer = episodeViewHolder.episodeTagContainer;
				// Top padding comes from the section when it asks for a smaller gap, and from the
				// dimension resource otherwise. It is set in both cases because a recycled holder
				// may still carry the previous row's padding.
				if (discoverSectionEpisode.smallerTopGap()) {
					episodeTagContainer.setPadding(episodeTagContainer.getPaddingLeft(),
							discoverSectionEpisode.getSmallerTopGapSize(),
							episodeTagContainer.getPaddingRight(),
							episodeTagContainer.getPaddingBottom());

					episodeTagContainer.setPaddingRelative(
							episodeTagContainer.getPaddingLeft(),
							episodeTagContainer.getPaddingTop(),
							episodeTagContainer.getPaddingRight(),
							episodeTagContainer.getPaddingBottom());

				} else {
					int size = mContext.getResources().getDimensionPixelSize(R.dimen.discover_section_title_container_padding_top);
					episodeTagContainer.setPadding(episodeTagContainer.getPaddingLeft(),
							size,
							episodeTagContainer.getPaddingRight(),
							episodeTagContainer.getPaddingBottom());

					episodeTagContainer.setPadding(episodeTagContainer.getPaddingLeft(),
							episodeTagContainer.getPaddingTop(),
							episodeTagContainer.getPaddingRight(),
							episodeTagContainer.getPaddingBottom());
				}

				episodeTag.setVisibility(View.VISIBLE);
			} else {
				episodeTag.setVisibility(View.GONE);
			}

			Settings settings = Settings.getInstance(mContext);
			final EpisodeItemView episodeItemView = episodeViewHolder.episodeItemView;
			// A played episode is hidden unless either the saved or the temporary show-played
			// preference is on. The same test is repeated for the swipe wrapper below.
			if (episode.played && !settings.getShowPlayedEpisodes() && !PrefUtils.getShowPlayedEpisodesTemp(mContext)) {
				episodeItemView.setVisibility(View.GONE);
			} else {
				episodeItemView.setVisibility(View.VISIBLE);
			}

			// Colours are applied before bindEpisode so the bind can use them.
			if (mIsEpisodeDetail) {
				episodeItemView.setSeriesColors(mEpisodeDetailColor1, mEpisodeDetailColor2);
			}
			episodeItemView.bindEpisode(episode);
			episodeItemView.setBackgroundColor(ActiveTheme.getBackgroundColor(mContext));

			// Null when the row was built with swipe off.
			final SwipeViewGroup swipeViewGroup = episodeViewHolder.swipeViewGroup;
			if (swipeViewGroup != null) {

				if (episode.played && !settings.getShowPlayedEpisodes() && !PrefUtils.getShowPlayedEpisodesTemp(mContext)) {
					swipeViewGroup.hideChildrenViews();
				} else {
					swipeViewGroup.showChildrenViews();
				}

				// A new listener is built on every bind because it captures this row's episode,
				// holder and position.
				if (settings.getSwipeEpisodeEnabled()) {
					SwipeUtils.changeSwipeItemBackground(mContext, swipeViewGroup, episode.playLater, episode.played);

					// onSwipingStarted and onActionStarted add the id to mEpisodesInSwipingState,
					// and onSwipingCanceled and onAction remove it, so refreshes are held back for
					// the whole gesture.
					OnSwipeTouchListener swipeTouchListener = new OnSwipeTouchListener(mContext, mRecyclerView, swipeViewGroup, new OnSwipeTouchListener.ActionCallbacks() {
						@Override
						public void onSwipingStarted(int direction, SwipeViewGroup swipeViewGroup) {
							mEpisodesInSwipingState.put(episode.id, true);
						}

						@Override
						public void onSwipingCanceled(int direction, SwipeViewGroup swipeViewGroup) {
							mEpisodesInSwipingState.remove(episode.id);
						}

						@Override
						public void onActionStarted(int direction, SwipeViewGroup swipeViewGroup) {
							// Only updates the row's look and records the toggled flag in the
							// maps; nothing is saved until onAction runs.
							mEpisodesInSwipingState.put(episode.id, true);

							// directions -1/-2 use the left swipe action, 1/2 the right one;
							// action 2 toggles play later, action 1 toggles played
							if (direction == -1 || direction == -2) {
								int action = settings.getSwipeActionLeft();
								if (action == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
									episodeItemView.setInPlayLater(!episode.playLater);
									mPlayLaterLatestStates.put(episode.id, !episode.playLater);
								} else if (action == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
									episodeItemView.updateState(episode.id, !episode.played, episode.stateId, episode.errorReason);
									mMarkPlayedLatestStates.put(episode.id, !episode.played);
								}
							} else if (direction == 1 || direction == 2) {
								int action = settings.getSwipeActionRight();
								if (action == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
									episodeItemView.setInPlayLater(!episode.playLater);
									mPlayLaterLatestStates.put(episode.id, !episode.playLater);
								} else if (action == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
									episodeItemView.updateState(episode.id, !episode.played, episode.stateId, episode.errorReason);
									mMarkPlayedLatestStates.put(episode.id, !episode.played);
								}
							}
						}

						@Override
						public void onAction(int direction, SwipeViewGroup swipeViewGroup) {
							// The swiping mark is removed before the action helper runs, so that
							// helper's customNotifyDataSetChanged can refresh as long as no other
							// row is swiping.
							FA.episodeItemSwipe(mContext);
							mEpisodesInSwipingState.remove(episode.id);
							if (direction == -1 || direction == -2) {
								int action = settings.getSwipeActionLeft();
								if (action == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
									DiscoverSectionsRecyclerAdapter.this.swipeActionPlayLaterAddRemove(episode, holder.getAdapterPosition());
								} else if (action == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
									DiscoverSectionsRecyclerAdapter.this.swipeActionMarkPlayedUnplayed(episode, holder.getAdapterPosition());
								}
							} else if (direction == 1 || direction == 2) {
								int action = settings.getSwipeActionRight();
								if (action == DisplaySettings.SWIPE_ACTION_PLAY_LATER) {
									DiscoverSectionsRecyclerAdapter.this.swipeActionPlayLaterAddRemove(episode, holder.getAdapterPosition());
								} else if (action == DisplaySettings.SWIPE_ACTION_MARK_PLAYED) {
									DiscoverSectionsRecyclerAdapter.this.swipeActionMarkPlayedUnplayed(episode, holder.getAdapterPosition());
								}
							}
						}

						@Override
						public boolean onPreAction(int direction) {
							// Delegates the pre-action check to SwipeUtils.shouldDismiss for this
							// direction.
							return SwipeUtils.shouldDismiss(mContext, direction);
						}

						@Override
						public boolean hasActions() {
							return true;
						}
					}, position);

					// set swipe listener also to root view, so whole item view is affected
					episodeViewHolder.view.setOnTouchListener(swipeTouchListener);
					swipeViewGroup.setSwipeTouchListener(swipeTouchListener);
				} else {
					episodeViewHolder.view.setOnTouchListener(null);
					swipeViewGroup.setSwipeTouchListener(null);
				}

			}

		} else if (holder instanceof SeriesCarouselViewHolder) {

			DiscoverSectionSeriesCarousel seriesCarousel = (DiscoverSectionSeriesCarousel) (mHeaderView != null ? mSections.get(position - 1) : mSections.get(position));
			((SeriesCarouselViewHolder) holder).seriesCarouselView.setData(seriesCarousel);

		} else if (holder instanceof TagsViewHolder) {

			DiscoverSectionTags tagsSection = (DiscoverSectionTags) (mHeaderView != null ? mSections.get(position - 1) : mSections.get(position));
			((TagsViewHolder) holder).tagsView.setData(tagsSection);

		}else if (holder instanceof PlainTextViewHolder) {

			DiscoverSectionPlainText plainTextSection = (DiscoverSectionPlainText) (mHeaderView != null ? mSections.get(position - 1) : mSections.get(position));
			((PlainTextViewHolder) holder).textView.setText(plainTextSection.getText());

		} else if (holder instanceof FooterViewHolder) {

			if (mFooterContainer != null) {
				mFooterContainer.removeView(mFooterView);
			}

			FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
			FrameLayout container = footerViewHolder.container;
			container.removeAllViews();
			container.addView(mFooterView);

		} else if (holder instanceof NetworksCarouselViewHolder) {
			DiscoverSectionNetworksCarousel section = (DiscoverSectionNetworksCarousel) (mHeaderView != null
					? mSections.get(position - 1)
					: mSections.get(position));
			((NetworksCarouselViewHolder) holder).networksCarouselSectionView.setData(section.getNetworks(), section.getSectionTitleRes());
        }
	}

	/**
	 * Header and footer each add one row. For example, a header, a footer and five sections give
	 * 7; with mSections null only the header and footer count.
	 */
	@Override
	public int getItemCount() {
		int count = 0;
		if (mHeaderView != null) {
			count += 1;
		}
		if (mFooterView != null) {
			count += 1;
		}

		if (mSections != null) {
			count += mSections.size();
		}
		return count;
	}

	/**
	 * Header is checked before footer. With a header, three sections and a footer, the count is 5:
	 * position 0 is the header, position 4 is the footer, and positions 1 to 3 read sections 0 to
	 * 2. An unmatched type falls back to the base adapter's value.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 0 && mHeaderView != null) {
			return VIEW_TYPE_HEADER;
		} else if (mFooterView != null && position == (getItemCount() - 1)) {
			return VIEW_TYPE_FOOTER;
		}

		DiscoverSection.DiscoverSectionType type = null;
		if (mSections != null) {
			if (mHeaderView != null) {
				type = mSections.get(position - 1).type();
			} else {
				type = mSections.get(position).type();
			}
		}

		if (type != null) {
			switch (type) {
				case HERO:
					return VIEW_TYPE_HERO;

				case EPISODE:
					return VIEW_TYPE_EPISODE;

				case SERIES_CAROUSEL:
					return VIEW_TYPE_SERIES_CAROUSEL;

				case TAGS:
					return VIEW_TYPE_TAGS;

				case NETWORKS_CAROUSEL:
					return VIEW_TYPE_NETWORKS_CAROUSEL;

				case PLAIN_TEXT:
					return VIEW_TYPE_PLAIN_TEXT;

				case EPISODE_CONTENT_PLACEHOLDER:
					return VIEW_TYPE_EPISODE_CONTENT_PLACEHOLDER;

				case TRUMPET_CAROUSEL:
					return VIEW_TYPE_TRUMPET_CAROUSEL;
			}
		}

		return super.getItemViewType(position);
	}

	/**
	 * Builds a string key from a per-type prefix and the position, for example "e-4" for an
	 * episode at position 4, and returns its hashCode. Ids therefore differ between types at one
	 * position but follow the position, not the section's content.
	 */
	@Override
	public long getItemId(int position) {
		int viewType = getItemViewType(position);
		long id = position;

		String key = null;
		switch (viewType) {
			case VIEW_TYPE_HEADER:
				key = "hdr-"+position;
				break;

			case VIEW_TYPE_FOOTER:
				key = "ftr-"+position;
				break;

			case VIEW_TYPE_HERO:
				key = "h-"+position;
				break;
			case VIEW_TYPE_EPISODE:
				key = "e-"+position;
				break;
			case VIEW_TYPE_SERIES_CAROUSEL:
				key = "sc-"+position;
				break;
			case VIEW_TYPE_TAGS:
				key = "t-"+position;
				break;
			case VIEW_TYPE_PLAIN_TEXT:
				key = "pt-"+position;
				break;

			case VIEW_TYPE_EPISODE_CONTENT_PLACEHOLDER:
				key = "ecp-"+position;
				break;

			case VIEW_TYPE_TRUMPET_CAROUSEL:
				key = "tc-"+position;
				break;

			case VIEW_TYPE_NETWORKS_CAROUSEL:
				key = "nc-"+position;
				break;
		}

		if (key != null) {
			return key.hashCode();
		}

		return id;
	}

	/**
	 * Also turns off child clipping on the list, and returns this for chaining.
	 */
	public DiscoverSectionsRecyclerAdapter setRecyclerView(RecyclerView recyclerView) {
		mRecyclerView = recyclerView;
		if (mRecyclerView != null) {
			mRecyclerView.setClipChildren(false);
		}
		return this;
	}

	/**
	 * Header and footer setters do not notify; the change in count and offsets takes effect at the
	 * next refresh, such as setData.
	 */
	public void setHeaderView(View header) {
		mHeaderView = header;
	}

	public void setFooterView(View footer) {
		mFooterView = footer;
	}

	/**
	 * Swaps the list reference and rebinds everything, without the swiping guard used by
	 * customNotifyDataSetChanged.
	 */
	public void setData(ArrayList<DiscoverSection> sections) {
		mSections = sections;
		notifyDataSetChanged();
	}

	/**
	 * Read on each episode bind, so the new colours appear at the next refresh.
	 */
	public void setEpisodeDetail(boolean isEpisodeDetail, String episodeDetailColor1, String episodeDetailColor2) {
		mIsEpisodeDetail = isEpisodeDetail;
		mEpisodeDetailColor1 = episodeDetailColor1;
		mEpisodeDetailColor2 = episodeDetailColor2;
	}

	/**
	 * This getter and the next return the live maps, so a caller sees later swipes, and any change
	 * it makes is applied by the next bind.
	 */
	public HashMap<String, Boolean> getPlayLaterLatestStates() {
		return mPlayLaterLatestStates;
	}

	public HashMap<String, Boolean> getMarkPlayedLatestStates() {
		return mMarkPlayedLatestStates;
	}

	/**
	 * Records the played flag and refreshes unless a swipe is in progress. Bind still applies the
	 * flag later, so a skipped refresh loses nothing.
	 */
	public void updateEpisodePlayedState(String episodeId, boolean isPlayed) {
		mMarkPlayedLatestStates.put(episodeId, isPlayed);
		customNotifyDataSetChanged();
	}

	/**
	 * Same pattern for download state: stored first, shown at the next refresh that is allowed to
	 * run.
	 */
	public void updateEpisodeDownloadState(String episodeId, int stateId) {
		mEpisodesState.put(episodeId, stateId);
		customNotifyDataSetChanged();
	}

	/**
	 * Every internal refresh passes through here; it is skipped while any episode id sits in
	 * mEpisodesInSwipingState.
	 */
	private void customNotifyDataSetChanged() {
		if (mEpisodesInSwipingState.isEmpty()) {
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Maps an adapter position to a section by undoing the header offset. With a header and three
	 * sections, position 4 becomes 3 and fails the size check, giving null; position 0 becomes -1,
	 * passes the check, throws inside get, is logged, and also gives null.
	 */
	public DiscoverSection getSection(int position) {
		if (mHeaderView != null) {
			position = position - 1;
		}

		if (mSections != null && mSections.size() > position) {
            try {
                return mSections.get(position);
            } catch (IndexOutOfBoundsException e) {
                Alog.e(TAG, "getSection: IndexOutOfBoundsException: "+e.getMessage());
            }
        }
        return null;
	}

	/**
	 * True from the start of a swipe until it is cancelled or its action completes.
	 */
	public boolean isSwipingInProgress() {
		return !mEpisodesInSwipingState.isEmpty();
	}

	/**
	 * Flips the played state: saves it through EpisodeUtils.markPlayed, updates the Episode object
	 * shared with the section, then shows a snackbar whose undo reverses both.
	 */
	private void swipeActionMarkPlayedUnplayed(final Episode episode, int adapterPosition) {
		final Resources res = mContext.getResources();

		// This branch writes nothing to mMarkPlayedLatestStates because onActionStarted already
		// stored the toggled value there.
		if (episode.played) {
			EpisodeUtils.markPlayed(mContext, episode.id, false, episode.series.id);
			episode.played = false;

			Snackbar snack = Snackbar.make(SnackBarUtils.getSnackBarAnchor(mRecyclerView), res.getString(R.string.snackbar_marked_as_unplayed), 6000);
			// The snackbar text is forced to white whatever the theme; the same is done in each of
			// the other three snackbars.
			TextView textView = (TextView) snack.getView().findViewById(fm.player.R.id.snackbar_text);
			textView.setTextColor(Color.WHITE);

			SnackBarUtils.disableSnackBarSwipeToDismiss(snack);
			SnackBarUtils.customizeSnackbarActionTextColorAndFont(mContext, snack);

			snack.setAction(R.string.snackbar_undo, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EpisodeUtils.markPlayed(mContext, episode.id, true, episode.series.id);
					episode.played = true;
					// Undo also writes the map, because bind would otherwise reapply the value
					// onActionStarted stored and show the reversed state again.
					mMarkPlayedLatestStates.put(episode.id, true);

					customNotifyDataSetChanged();
				}
			});
			snack.show();
		} else {
			EpisodeUtils.markPlayed(mContext, episode.id, true, episode.series.id);
			episode.played = true;

			Snackbar snack = Snackbar.make(SnackBarUtils.getSnackBarAnchor(mRecyclerView), res.getString(R.string.snackbar_marked_as_played), 6000);
			TextView textView = (TextView) snack.getView().findViewById(fm.player.R.id.snackbar_text);
			textView.setTextColor(Color.WHITE);

			SnackBarUtils.disableSnackBarSwipeToDismiss(snack);
			SnackBarUtils.customizeSnackbarActionTextColorAndFont(mContext, snack);

			snack.setAction(R.string.snackbar_undo, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EpisodeUtils.markPlayed(mContext, episode.id, false, episode.series.id);
					episode.played = false;
					// Same reason as the other undo: the map must match, or the next bind brings
					// back the swiped value.
					mMarkPlayedLatestStates.put(episode.id, false);

					customNotifyDataSetChanged();
				}
			});
			snack.show();
		}

		// Runs after the snackbar is shown. onAction has already cleared this row's swiping mark,
		// so the refresh happens unless another row is mid-swipe.
		customNotifyDataSetChanged();
	}

	/**
	 * Flips play-later the same way as the played helper. Adding passes the whole Episode, while
	 * removing passes only the id. The undo calls label their source "Swipe undo" instead of
	 * "Swipe".
	 */
	private void swipeActionPlayLaterAddRemove(final Episode episode, int adapterPosition) {
		final Resources res = mContext.getResources();

		if (episode.playLater) {
			EpisodeUtils.removePlayLater(mContext, episode.id, "Swipe", episode.series.id);
			episode.playLater = false;

			Snackbar snack = Snackbar.make(SnackBarUtils.getSnackBarAnchor(mRecyclerView), res.getString(R.string.snackbar_removed_from_play_later), 6000);
			TextView textView = (TextView) snack.getView().findViewById(fm.player.R.id.snackbar_text);
			textView.setTextColor(Color.WHITE);

			SnackBarUtils.disableSnackBarSwipeToDismiss(snack);
			SnackBarUtils.customizeSnackbarActionTextColorAndFont(mContext, snack);

			snack.setAction(R.string.snackbar_undo, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EpisodeUtils.addPlayLater(mContext, episode.id, "Swipe undo", episode.series.id);
					episode.playLater = true;
					// Keeps mPlayLaterLatestStates matching the undo, overwriting the value
					// onActionStarted recorded.
					mPlayLaterLatestStates.put(episode.id, true);

					customNotifyDataSetChanged();
				}
			});
			snack.show();
		} else {
			EpisodeUtils.addPlayLater(mContext, episode, "Swipe", episode.series.id);
			episode.playLater = true;

			Snackbar snack = Snackbar.make(SnackBarUtils.getSnackBarAnchor(mRecyclerView), res.getString(R.string.snackbar_added_to_play_later), 6000);
			TextView textView = (TextView) snack.getView().findViewById(fm.player.R.id.snackbar_text);
			textView.setTextColor(Color.WHITE);

			SnackBarUtils.disableSnackBarSwipeToDismiss(snack);
			SnackBarUtils.customizeSnackbarActionTextColorAndFont(mContext, snack);

			snack.setAction(R.string.snackbar_undo, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EpisodeUtils.removePlayLater(mContext, episode.id, "Swipe undo", episode.series.id);
					episode.playLater = false;
					// Records the undone value so callers reading getPlayLaterLatestStates see the
					// final state.
					mPlayLaterLatestStates.put(episode.id, false);

					customNotifyDataSetChanged();
				}
			});
			snack.show();
		}

		// Refreshes under the swiping guard, so the row shows the flipped play-later state once no
		// swipe is active.
		customNotifyDataSetChanged();
	}
}
