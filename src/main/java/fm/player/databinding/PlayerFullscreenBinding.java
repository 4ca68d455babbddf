/*
 * Binds the inflated player_fullscreen layout to typed references: one final field per required
 * child view, plus a nested ZenDenFullPlayerViewBinding, so callers never search the hierarchy
 * again. Control enters through inflate, which inflates R.layout.player_fullscreen, optionally
 * adds it to a parent, and hands the root to bind. bind can also be called directly on a root that
 * is already inflated. It looks up every required ID in a fixed order and stops at the first
 * lookup that yields null, reporting that ID's resource name through ActivityChecks.fail;
 * otherwise it passes every view to the private constructor, which only stores them. The root must
 * be a FullscreenPlayerView and is stored twice, as rootView behind getRoot and getRootView and as
 * the fullscreenPlayer field. Every field is final, so nothing changes after construction.
 */
package fm.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fm.player.R;
import fm.player.ui.chapters.ChaptersView;
import fm.player.ui.customviews.CustomViewPager;
import fm.player.ui.customviews.LikeButton;
import fm.player.ui.customviews.PlayPauseProgressButton;
import fm.player.ui.customviews.TextViewBold;
import fm.player.ui.customviews.TextViewLight;
import fm.player.ui.customviews.TextViewRegular;
import fm.player.ui.customviews.ads.NativeAdBannerContainerView;
import fm.player.ui.player.FullscreenPlayerView;

import unnamed.ActivityChecks;

/**
 * Implements ViewBinding, whose getRoot this class overrides to return the FullscreenPlayerView root.
 * Instances come only from bind because the constructor is private, so every view field is
 * non-null once an instance exists.
 */
public final class PlayerFullscreenBinding implements ViewBinding {
    /**
     * The view bind was called on, cast to FullscreenPlayerView. The same object is also stored in
     * fullscreenPlayer, so both references always point at one view. It is exposed through
     * getRootView as its own type and through getRoot as a plain View.
     */
    private final FullscreenPlayerView rootView;

    /**
     * Bound from R.id.action_row_add_to_playlist, the first ID bind checks. If it is absent,
     * nothing else is looked up and the failure message names this ID. It is held as ImageView, so
     * any ImageView subclass placed under this ID in the layout passes the cast in bind.
     */
    public final ImageView actionRowAddToPlaylist;

    /**
     * Comes from R.id.action_row_bookmark, second in the lookup chain. It shares the ImageView
     * type with four other action_row fields, so the compiler cannot catch a swap of their
     * positions in the constructor call; the argument order in bind must match the parameter order
     * exactly.
     */
    public final ImageView actionRowBookmark;

    /**
     * The view with ID action_row_like_unlike, cast to LikeButton in bind. A view of another class
     * under that ID makes the cast throw ClassCastException instead of producing the missing-view
     * message. This is one of three LikeButton fields in this binding, each from its own ID.
     */
    public final LikeButton actionRowLikeUnlike;

    /**
     * From R.id.action_row_play_later_add. It and actionRowPlayLaterRemove are separate required
     * views, both looked up unconditionally, so removing either one from the layout makes bind
     * fail even if the other remains.
     */
    public final ImageView actionRowPlayLaterAdd;

    /**
     * Fifth lookup in bind, from R.id.action_row_play_later_remove. It is passed as the
     * constructor's sixth argument, right after its Add counterpart. Both are ImageView, so only
     * argument order keeps the two apart.
     */
    public final ImageView actionRowPlayLaterRemove;

    /**
     * Bound from R.id.action_row_sleep_timer as an ImageView. It is distinct from
     * fullscreenActionSleepTimer, which is an ImageButton under a different ID, and both must
     * exist for bind to succeed.
     */
    public final ImageView actionRowSleepTimer;

    /**
     * Text view for R.id.action_row_speed, cast to TextViewLight. It is the last of the seven
     * action_row lookups, after which bind moves on to the four actionbar_close_interactive_mode
     * IDs.
     */
    public final TextViewLight actionRowSpeed;

    /**
     * A FrameLayout bound from R.id.actionbar_close_interactive_mode_button, the eighth required
     * lookup. It is typed as FrameLayout because bind casts it so; a different container class in
     * the layout throws during that cast.
     */
    public final FrameLayout actionbarCloseInteractiveModeButton;

    /**
     * LinearLayout under R.id.actionbar_close_interactive_mode_button_container. The button and
     * this container are each found by their own lookup from the root, so this class assumes no
     * parent-child relationship between them.
     */
    public final LinearLayout actionbarCloseInteractiveModeButtonContainer;

    /**
     * Stored as a plain View because bind looks up
     * R.id.actionbar_close_interactive_mode_button_left_ignore_area without any cast. Any widget
     * class works under that ID, but callers need their own cast for anything beyond View methods.
     */
    public final View actionbarCloseInteractiveModeButtonLeftIgnoreArea;

    /**
     * Mirror of the left ignore-area field, from the matching _right_ ID and also uncast. Left and
     * right are adjacent View parameters in the constructor (11th and 12th), so swapping them in
     * the bind call compiles and silently exchanges the two references.
     */
    public final View actionbarCloseInteractiveModeButtonRightIgnoreArea;

    /**
     * FrameLayout from R.id.bottom_bar, the first of six bottom_bar IDs checked in a row.
     * FrameLayout parameters fall at constructor positions 9, 13 and 14, and this is the one at
     * 13, so the order among them matters.
     */
    public final FrameLayout bottomBar;

    /**
     * From R.id.bottom_bar_empty_view, cast to FrameLayout rather than to a generic View. The
     * layout must therefore place a FrameLayout, or a subclass of it, under this ID.
     */
    public final FrameLayout bottomBarEmptyView;

    /**
     * TextViewRegular found under R.id.bottom_bar_series_number_of_episodes. It comes before its
     * icon in lookup order, so a missing icon is reported only once this text view has been found.
     */
    public final TextViewRegular bottomBarSeriesNumberOfEpisodes;

    /**
     * ImageView under R.id.bottom_bar_series_number_of_episodes_icon. If both this icon and the
     * count text are missing, the failure message names only the count's ID, because bind stops at
     * the first null.
     */
    public final ImageView bottomBarSeriesNumberOfEpisodesIcon;

    /**
     * TextViewRegular from R.id.bottom_bar_series_title. It is one of nine TextViewRegular fields,
     * all assigned by position from generic parameter names such as textViewRegular2, so the
     * mapping to this field exists only through constructor order.
     */
    public final TextViewRegular bottomBarSeriesTitle;

    /**
     * CustomViewPager under R.id.bottom_bar_view_pager, one of two pagers in this binding. The
     * other, viewPager, comes from R.id.view_pager near the end of the chain, and both are
     * required.
     */
    public final CustomViewPager bottomBarViewPager;

    /**
     * LinearLayout from R.id.bottom_controls, looked up just after the bottom_bar group. Lookups
     * in bind follow the alphabetical order of the ID names, which fixes where each field's check
     * happens.
     */
    public final LinearLayout bottomControls;

    /**
     * ImageButton bound from R.id.close. There are twenty-two ImageButton fields; this one is the
     * constructor's 20th argument and closeTranscriptMode is the 21st. Both have the same type, so
     * their order in the bind call is the only thing that keeps them straight.
     */
    public final ImageButton close;

    /**
     * From R.id.close_transcript_mode, a separate lookup from close and from the four transcript_
     * fields. Those transcript views are checked near the end of bind, so this button is validated
     * long before them.
     */
    public final ImageButton closeTranscriptMode;

    /**
     * TextViewRegular under R.id.current_time, while remainingTime is cast only to TextView. The
     * two time labels therefore place different class requirements on the layout.
     */
    public final TextViewRegular currentTime;

    /**
     * ImageButton for R.id.fullscreen_action_bookmark, the first of thirteen fullscreen_action
     * lookups that run back to back. A missing one among them is reported by its own ID, since id
     * is reassigned before each lookup.
     */
    public final ImageButton fullscreenActionBookmark;

    /**
     * From R.id.fullscreen_action_chapters. There is also interactiveModeChaptersView, a
     * ChaptersView under a different ID; this field holds only the ImageButton.
     */
    public final ImageButton fullscreenActionChapters;

    /**
     * LikeButton under R.id.fullscreen_action_like, at constructor position 25 between two
     * ImageButton parameters. Because the types on either side differ, an argument shifted one
     * slot here fails to compile.
     */
    public final LikeButton fullscreenActionLike;

    /**
     * ImageButton from R.id.fullscreen_action_mark_played, with its Unplayed partner looked up
     * right after it. Both are required, and markPlayedUnplayedContainer is a separate FrameLayout
     * bound much later.
     */
    public final ImageButton fullscreenActionMarkPlayed;

    /**
     * From R.id.fullscreen_action_mark_unplayed. Constructor positions 26 and 27 hold mark-played
     * and mark-unplayed, both ImageButton, so exchanging them in the bind call would compile and
     * bind each field to the other button.
     */
    public final ImageButton fullscreenActionMarkUnplayed;

    /**
     * ImageButton under R.id.fullscreen_action_overflow. It is the 27th lookup in bind, so its
     * absence is reported only after all 26 earlier IDs were found.
     */
    public final ImageButton fullscreenActionOverflow;

    /**
     * ImageButton from R.id.fullscreen_action_pip. Worked case: if only this ID is missing, the 27
     * lookups before it succeed and the 28th returns null. id still holds
     * R.id.fullscreen_action_pip, so bind falls through to the failure call with that name.
     */
    public final ImageButton fullscreenActionPip;

    /**
     * From R.id.fullscreen_action_playlist, an ImageButton. It is a different view from
     * fullscreenPlaylistContainer and fullscreenPlaylistName, which use fullscreen_playlist IDs
     * and are looked up only after the root cast.
     */
    public final ImageButton fullscreenActionPlaylist;

    /**
     * ImageButton under R.id.fullscreen_action_share, whereas the interactive-mode share field is
     * typed AppCompatImageButton. This one accepts any ImageButton, including
     * AppCompatImageButton, which extends ImageButton.
     */
    public final ImageButton fullscreenActionShare;

    /**
     * From R.id.fullscreen_action_sleep_timer. Its container and the remaining-time text are
     * separate fields, fullscreenActionSleepTimerContainer and textViewSleepRemainingTime, and
     * each is checked on its own.
     */
    public final ImageButton fullscreenActionSleepTimer;

    /**
     * RelativeLayout under R.id.fullscreen_action_sleep_timer_container, at constructor position
     * 33. It is one of three RelativeLayout fields and the only one checked before the root cast.
     */
    public final RelativeLayout fullscreenActionSleepTimerContainer;

    /**
     * Cast only to TextView, unlike actionRowSpeed, which must be a TextViewLight. The binding
     * therefore holds two speed-named views of different classes, taken from two different IDs.
     */
    public final TextView fullscreenActionSpeed;

    /**
     * ImageButton for R.id.fullscreen_action_transcript, the last fullscreen_action lookup; after
     * it bind moves on to fullscreen_background.
     */
    public final ImageButton fullscreenActionTranscript;

    /**
     * Plain View from R.id.fullscreen_background, looked up without a cast. It is a different view
     * from fullscreenImageBackground, which must be an ImageView.
     */
    public final View fullscreenBackground;

    /**
     * ImageButton from R.id.fullscreen_forward. Forward and rewind are not adjacent in the chain:
     * rewind is looked up after the root cast, so a layout missing both reports only
     * fullscreen_forward.
     */
    public final ImageButton fullscreenForward;

    /**
     * ImageView under R.id.fullscreen_image_background, passed at constructor position 38 between
     * the forward and next ImageButtons. Because its type differs from both neighbours, a one-slot
     * shift around it fails to compile.
     */
    public final ImageView fullscreenImageBackground;

    /**
     * ImageButton under R.id.fullscreen_next. It is bound alongside fullscreenNextContainer and
     * fullscreenNextTitle, and the three are checked consecutively in that order.
     */
    public final ImageButton fullscreenNext;

    /**
     * LinearLayout from R.id.fullscreen_next_container. The seventeen LinearLayout fields arrive
     * as parameters linearLayout through linearLayout17; this one is linearLayout3, at position
     * 40.
     */
    public final LinearLayout fullscreenNextContainer;

    /**
     * TextViewLight under R.id.fullscreen_next_title. Together with actionRowSpeed it is one of
     * only two TextViewLight fields, passed at positions 8 and 41.
     */
    public final TextViewLight fullscreenNextTitle;

    /**
     * The PlayPauseProgressButton under R.id.fullscreen_play_pause, the binding's only field of
     * that class. No other argument can take its slot in the constructor without a compile error.
     */
    public final PlayPauseProgressButton fullscreenPlayPause;

    /**
     * FrameLayout under R.id.fullscreen_play_pause_touch_feedback. It is checked just before its
     * container, which is the final lookup ahead of the root cast.
     */
    public final FrameLayout fullscreenPlayPauseTouchFeedback;

    /**
     * FrameLayout from R.id.fullscreen_play_pause_touch_feedback_container, the 43rd lookup. Only
     * after it succeeds does bind cast the root to FullscreenPlayerView.
     */
    public final FrameLayout fullscreenPlayPauseTouchFeedbackContainer;

    /**
     * Not looked up by ID: bind casts the root view itself and passes that same object here and as
     * rootView. As a result, fullscreenPlayer == getRootView() always holds.
     */
    public final FullscreenPlayerView fullscreenPlayer;

    /**
     * LinearLayout under R.id.fullscreen_player_actionbar, the first lookup after the root cast.
     * The cast therefore has to succeed before any fullscreen_player ID is checked.
     */
    public final LinearLayout fullscreenPlayerActionbar;

    /**
     * LinearLayout from R.id.fullscreen_player_actionbar_custom_controls_container. In lookup
     * order it is followed by the left-space and right-space views, which bind takes as plain
     * Views.
     */
    public final LinearLayout fullscreenPlayerActionbarCustomControlsContainer;

    /**
     * Uncast View for R.id.fullscreen_player_actionbar_custom_controls_container_left_space. It is
     * a different field from thumbsWrapperTopSpacer, which must be an androidx.legacy Space.
     */
    public final View fullscreenPlayerActionbarCustomControlsContainerLeftSpace;

    /**
     * Right counterpart of the left space, also an uncast View. Left and right sit at constructor
     * positions 48 and 49 and share the View type, so the compiler does not check their order in
     * the bind call.
     */
    public final View fullscreenPlayerActionbarCustomControlsContainerRightSpace;

    /**
     * LinearLayout under R.id.fullscreen_player_content, checked after the actionbar container and
     * its two spacer views. Like them it is required, and the cast means the layout must keep this
     * ID on a LinearLayout.
     */
    public final LinearLayout fullscreenPlayerContent;

    /**
     * ImageView under R.id.fullscreen_player_radio_image, passed as imageView8. The lookup is
     * unconditional, so a layout without this view fails bind.
     */
    public final ImageView fullscreenPlayerRadioImage;

    /**
     * LinearLayout from R.id.fullscreen_playlist_container, looked up right before
     * fullscreenPlaylistName.
     */
    public final LinearLayout fullscreenPlaylistContainer;

    /**
     * TextView under R.id.fullscreen_playlist_name. It is one of four fields cast only to
     * TextView, along with fullscreenActionSpeed, remainingTime and textViewSleepRemainingTime, so
     * any TextView subclass fits.
     */
    public final TextView fullscreenPlaylistName;

    /**
     * ImageButton under R.id.fullscreen_previous, passed at position 54 as imageButton15, right
     * before the SeekBar.
     */
    public final ImageButton fullscreenPrevious;

    /**
     * The SeekBar under R.id.fullscreen_progressbar, the only SeekBar in the binding. Despite the
     * name it must be a SeekBar, because bind casts the found view to that class.
     */
    public final SeekBar fullscreenProgressbar;

    /**
     * ImageButton from R.id.fullscreen_rewind, at constructor position 56 right after the SeekBar.
     * Previous (54) and rewind (56) share a type but are not adjacent, so an argument shifted one
     * slot there fails to compile.
     */
    public final ImageButton fullscreenRewind;

    /**
     * RelativeLayout under R.id.fullscreen_slider_container, the last fullscreen lookup. After it
     * bind checks the twenty-seven interactive_mode IDs.
     */
    public final RelativeLayout fullscreenSliderContainer;

    /**
     * Plain View from R.id.interactive_mode_bottom_shadow, the first interactive_mode lookup. Its
     * top counterpart is checked much later, after interactive_mode_title.
     */
    public final View interactiveModeBottomShadow;

    /**
     * ChaptersView under R.id.interactive_mode_chapters_view, the only ChaptersView field. A
     * layout that puts another class under this ID throws during the cast in bind.
     */
    public final ChaptersView interactiveModeChaptersView;

    /**
     * FrameLayout from R.id.interactive_mode_container. It is separate from
     * interactiveModeContentContainer, which must be a LinearLayout, and each has its own lookup.
     */
    public final FrameLayout interactiveModeContainer;

    /**
     * LinearLayout under R.id.interactive_mode_content_container, passed as linearLayout8 at
     * constructor position 61.
     */
    public final LinearLayout interactiveModeContentContainer;

    /**
     * TextViewRegular from R.id.interactive_mode_description. It is checked before its title
     * field, so a layout missing both reports interactive_mode_description.
     */
    public final TextViewRegular interactiveModeDescription;

    /**
     * Bold text view under R.id.interactive_mode_description_title, cast to TextViewBold. It is
     * one of three TextViewBold fields, with interactiveModeTitle and transcriptEpisodeTitle.
     */
    public final TextViewBold interactiveModeDescriptionTitle;

    /**
     * LinearLayout from R.id.interactive_mode_episode_stats_container, looked up right before the
     * interactive_mode_fullscreen_action buttons.
     */
    public final LinearLayout interactiveModeEpisodeStatsContainer;

    /**
     * ImageButton under R.id.interactive_mode_fullscreen_action_add_to_playlist. The similar
     * actionRowAddToPlaylist is an ImageView, so the two IDs carry different class requirements.
     */
    public final ImageButton interactiveModeFullscreenActionAddToPlaylist;

    /**
     * ImageButton from R.id.interactive_mode_fullscreen_action_bookmark. With add-to-playlist it
     * fills constructor positions 65 and 66, adjacent and of the same type, so their order is
     * unchecked by the compiler.
     */
    public final ImageButton interactiveModeFullscreenActionBookmark;

    /**
     * Despite the action-style ID, bind casts
     * R.id.interactive_mode_fullscreen_action_episode_detail to LinearLayout, so the layout must
     * keep a LinearLayout there. The series-detail field has the same requirement.
     */
    public final LinearLayout interactiveModeFullscreenActionEpisodeDetail;

    /**
     * Third LikeButton, from R.id.interactive_mode_fullscreen_action_like, at constructor position
     * 68 between a LinearLayout and an ImageButton.
     */
    public final LikeButton interactiveModeFullscreenActionLike;

    /**
     * ImageButton under R.id.interactive_mode_fullscreen_action_mark_played. Positions 69 to 72
     * are four ImageButtons in a row: mark played, mark unplayed, play-later add and play-later
     * remove. Only matching the parameter order keeps them straight.
     */
    public final ImageButton interactiveModeFullscreenActionMarkPlayed;

    /**
     * From R.id.interactive_mode_fullscreen_action_mark_unplayed. It is required together with the
     * mark-played button, and bind has no fallback if either is missing.
     */
    public final ImageButton interactiveModeFullscreenActionMarkUnplayed;

    /**
     * ImageButton from R.id.interactive_mode_fullscreen_action_play_later_add. In this group the
     * play-later views are ImageButtons, whereas the action_row play-later views are ImageViews.
     */
    public final ImageButton interactiveModeFullscreenActionPlayLaterAdd;

    /**
     * ImageButton under R.id.interactive_mode_fullscreen_action_play_later_remove, the 72nd
     * constructor argument and the last of the four consecutive ImageButtons.
     */
    public final ImageButton interactiveModeFullscreenActionPlayLaterRemove;

    /**
     * LinearLayout from R.id.interactive_mode_fullscreen_action_series_detail, passed as
     * linearLayout11. Like the episode-detail entry it is cast to a layout container, not to a
     * button type.
     */
    public final LinearLayout interactiveModeFullscreenActionSeriesDetail;

    /**
     * The only AppCompatImageButton field, from R.id.interactive_mode_fullscreen_action_share. The
     * cast in bind needs that class or a subclass; a plain ImageButton under this ID throws
     * ClassCastException.
     */
    public final AppCompatImageButton interactiveModeFullscreenActionShare;

    /**
     * LinearLayout under R.id.interactive_mode_fullscreen_details_actions_container, at
     * constructor position 75. Positions 75 to 77 are three LinearLayouts back to back, so this
     * group is order-sensitive.
     */
    public final LinearLayout interactiveModeFullscreenDetailsActionsContainer;

    /**
     * LinearLayout from R.id.interactive_mode_header, at position 76. The header and its controls
     * container are two separate lookups, and this class does not check that one encloses the
     * other.
     */
    public final LinearLayout interactiveModeHeader;

    /**
     * LinearLayout under R.id.interactive_mode_header_controls_container, the 77th argument and
     * the last of the three adjacent LinearLayouts.
     */
    public final LinearLayout interactiveModeHeaderControlsContainer;

    /**
     * FrameLayout from R.id.interactive_mode_mark_played_unplayed_container. Its counterpart
     * without the interactive_mode prefix, markPlayedUnplayedContainer, uses the shorter ID and is
     * looked up later.
     */
    public final FrameLayout interactiveModeMarkPlayedUnplayedContainer;

    /**
     * FrameLayout under R.id.interactive_mode_media_route_button_container. It sits next to the
     * previous FrameLayout at positions 78 and 79, so swapping those two arguments compiles.
     */
    public final FrameLayout interactiveModeMediaRouteButtonContainer;

    /**
     * LinearLayout from R.id.interactive_mode_monetization_container, checked just before the
     * monetization link text.
     */
    public final LinearLayout interactiveModeMonetizationContainer;

    /**
     * TextViewRegular under R.id.interactive_mode_monetization_link. The binding only stores it
     * and attaches no listeners of its own.
     */
    public final TextViewRegular interactiveModeMonetizationLink;

    /**
     * ScrollView from R.id.interactive_mode_scrollview. The other ScrollView,
     * transcriptScrollView, is a separate lookup near the end of bind.
     */
    public final ScrollView interactiveModeScrollview;

    /**
     * TextViewBold under R.id.interactive_mode_title, at position 83; it is the 26th of the 27
     * interactive_mode lookups.
     */
    public final TextViewBold interactiveModeTitle;

    /**
     * Uncast View from R.id.interactive_mode_top_shadow, the final interactive_mode lookup. Bottom
     * and top shadow are both plain Views, at positions 58 and 84.
     */
    public final View interactiveModeTopShadow;

    /**
     * LinearLayout under R.id.main_controls, passed as linearLayout16 at position 85, directly
     * before the uncast gap view at 86.
     */
    public final LinearLayout mainControls;

    /**
     * Plain View from R.id.main_controls_bottom_controls_gap. It is one of three gap views, with
     * thumbsMainControlsGap and topControlsThumbsGap, all uncast, so any View class can carry
     * these IDs.
     */
    public final View mainControlsBottomControlsGap;

    /**
     * FrameLayout under R.id.mark_played_unplayed_container, at position 87, followed by
     * mediaRouteButtonContainer at 88. Both are FrameLayouts, so the compiler does not check their
     * order.
     */
    public final FrameLayout markPlayedUnplayedContainer;

    /**
     * FrameLayout from R.id.media_route_button_container, the counterpart of the interactive_mode
     * media route container. Both are required.
     */
    public final FrameLayout mediaRouteButtonContainer;

    /**
     * NativeAdBannerContainerView under R.id.native_ad_banner_container. It is required like every
     * other view, so a layout variant without this container makes bind fail rather than leaving
     * the field null.
     */
    public final NativeAdBannerContainerView nativeAdBannerContainer;

    /**
     * FrameLayout from R.id.pager_container, the eleventh and last FrameLayout argument
     * (frameLayout11), at position 90.
     */
    public final FrameLayout pagerContainer;

    /**
     * TextViewRegular under R.id.published_date. timeAgo is another TextViewRegular from a
     * separate ID, looked up much later.
     */
    public final TextViewRegular publishedDate;

    /**
     * Cast only to TextView and passed as textView3, whereas currentTime must be a
     * TextViewRegular.
     */
    public final TextView remainingTime;

    /**
     * Uncast View from R.id.status_bar_background, at position 93. Because the parameter is View,
     * any widget satisfies it, and the constructor cannot detect another View-compatible argument
     * landing in this slot.
     */
    public final View statusBarBackground;

    /**
     * TextView under R.id.textViewSleepRemainingTime, the only camelCase ID here; the field takes
     * the same spelling. bind looks it up between status_bar_background and thumbs_container,
     * following the alphabetical sequence of ID names.
     */
    public final TextView textViewSleepRemainingTime;

    /**
     * RelativeLayout from R.id.thumbs_container, the third RelativeLayout argument
     * (relativeLayout3), at position 95.
     */
    public final RelativeLayout thumbsContainer;

    /**
     * Uncast View under R.id.thumbs_main_controls_gap, at constructor position 96.
     */
    public final View thumbsMainControlsGap;

    /**
     * LinearLayout from R.id.thumbs_wrapper, the last LinearLayout argument (linearLayout17),
     * checked right before its top spacer.
     */
    public final LinearLayout thumbsWrapper;

    /**
     * Cast to androidx.legacy.widget.Space, not android.widget.Space. The layout must use the
     * androidx class under R.id.thumbs_wrapper_top_spacer, or the cast in bind throws.
     */
    public final Space thumbsWrapperTopSpacer;

    /**
     * TextViewRegular from R.id.time_ago, at position 99, between the Space and the last gap view.
     */
    public final TextViewRegular timeAgo;

    /**
     * Uncast View under R.id.top_controls_thumbs_gap, the last of the three gap views.
     */
    public final View topControlsThumbsGap;

    /**
     * TextViewBold from R.id.transcript_episode_title, the first of four transcript lookups.
     */
    public final TextViewBold transcriptEpisodeTitle;

    /**
     * ScrollView under R.id.transcript_scroll_view, at position 102. Its ScrollView type is shared
     * only with interactiveModeScrollview, which sits far earlier in the argument list.
     */
    public final ScrollView transcriptScrollView;

    /**
     * TextViewRegular from R.id.transcript_series_title. Positions 103 and 104 hold this field and
     * transcriptText, both TextViewRegular and adjacent, so their order is unchecked.
     */
    public final TextViewRegular transcriptSeriesTitle;

    /**
     * TextViewRegular under R.id.transcript_text, the last transcript lookup.
     */
    public final TextViewRegular transcriptText;

    /**
     * ImageView from R.id.video_fullscreen_enter, the ninth and last ImageView argument
     * (imageView9).
     */
    public final ImageView videoFullscreenEnter;

    /**
     * CustomViewPager under R.id.view_pager, the second pager. It is checked second to last, so
     * only the zen_den lookup remains after it.
     */
    public final CustomViewPager viewPager;

    /**
     * Nested binding, not a view. bind finds R.id.zen_den_player_view as a plain View and wraps it
     * with ZenDenFullPlayerViewBinding.bind, so any lookups inside that subtree happen in that
     * class, not here.
     */
    public final ZenDenFullPlayerViewBinding zenDenPlayerView;

    /**
     * Stores its 107 arguments in the matching fields without any checks. Parameters are
     * positional and many share a type, so the argument list built in bind must keep exactly this
     * order, or views land in the wrong field with no compile error.
     */
    private PlayerFullscreenBinding(FullscreenPlayerView fullscreenPlayerView, ImageView imageView,
            ImageView imageView2, LikeButton likeButton, ImageView imageView3,
            ImageView imageView4, ImageView imageView5, TextViewLight textViewLight,
            FrameLayout frameLayout, LinearLayout linearLayout, View view, View view2,
            FrameLayout frameLayout2, FrameLayout frameLayout3, TextViewRegular textViewRegular,
            ImageView imageView6, TextViewRegular textViewRegular2, CustomViewPager customViewPager,
            LinearLayout linearLayout2, ImageButton imageButton, ImageButton imageButton2,
            TextViewRegular textViewRegular3, ImageButton imageButton3, ImageButton imageButton4,
            LikeButton likeButton2, ImageButton imageButton5, ImageButton imageButton6,
            ImageButton imageButton7, ImageButton imageButton8, ImageButton imageButton9,
            ImageButton imageButton10, ImageButton imageButton11, RelativeLayout relativeLayout,
            TextView textView, ImageButton imageButton12, View view3, ImageButton imageButton13,
            ImageView imageView7, ImageButton imageButton14, LinearLayout linearLayout3,
            TextViewLight textViewLight2, PlayPauseProgressButton playPauseProgressButton,
            FrameLayout frameLayout4, FrameLayout frameLayout5, FullscreenPlayerView fullscreenPlayerView2,
            LinearLayout linearLayout4, LinearLayout linearLayout5, View view4, View view5,
            LinearLayout linearLayout6, ImageView imageView8, LinearLayout linearLayout7,
            TextView textView2, ImageButton imageButton15, SeekBar seekBar, ImageButton imageButton16,
            RelativeLayout relativeLayout2, View view6, ChaptersView chaptersView,
            FrameLayout frameLayout6, LinearLayout linearLayout8, TextViewRegular textViewRegular4,
            TextViewBold textViewBold, LinearLayout linearLayout9, ImageButton imageButton17,
            ImageButton imageButton18, LinearLayout linearLayout10, LikeButton likeButton3,
            ImageButton imageButton19, ImageButton imageButton20, ImageButton imageButton21,
            ImageButton imageButton22, LinearLayout linearLayout11, AppCompatImageButton appCompatImageButton,
            LinearLayout linearLayout12, LinearLayout linearLayout13, LinearLayout linearLayout14,
            FrameLayout frameLayout7, FrameLayout frameLayout8, LinearLayout linearLayout15,
            TextViewRegular textViewRegular5, ScrollView scrollView, TextViewBold textViewBold2,
            View view7, LinearLayout linearLayout16, View view8, FrameLayout frameLayout9,
            FrameLayout frameLayout10, NativeAdBannerContainerView nativeAdBannerContainerView,
            FrameLayout frameLayout11, TextViewRegular textViewRegular6, TextView textView3, View view9,
            TextView textView4, RelativeLayout relativeLayout3, View view10, LinearLayout linearLayout17,
            Space space, TextViewRegular textViewRegular7, View view11,
            TextViewBold textViewBold3, ScrollView scrollView2, TextViewRegular textViewRegular8,
            TextViewRegular textViewRegular9, ImageView imageView9, CustomViewPager customViewPager2,
            ZenDenFullPlayerViewBinding zenDenFullPlayerViewBinding) {
        // Assignments follow parameter order exactly and nothing is validated here. All null
        // checks happen earlier in bind, which is the only caller.
        this.rootView = fullscreenPlayerView;
        this.actionRowAddToPlaylist = imageView;
        this.actionRowBookmark = imageView2;
        this.actionRowLikeUnlike = likeButton;
        this.actionRowPlayLaterAdd = imageView3;
        this.actionRowPlayLaterRemove = imageView4;
        this.actionRowSleepTimer = imageView5;
        this.actionRowSpeed = textViewLight;
        this.actionbarCloseInteractiveModeButton = frameLayout;
        this.actionbarCloseInteractiveModeButtonContainer = linearLayout;
        this.actionbarCloseInteractiveModeButtonLeftIgnoreArea = view;
        this.actionbarCloseInteractiveModeButtonRightIgnoreArea = view2;
        this.bottomBar = frameLayout2;
        this.bottomBarEmptyView = frameLayout3;
        this.bottomBarSeriesNumberOfEpisodes = textViewRegular;
        this.bottomBarSeriesNumberOfEpisodesIcon = imageView6;
        this.bottomBarSeriesTitle = textViewRegular2;
        // customViewPager is the bottom-bar pager. The other pager parameter, customViewPager2,
        // comes near the end and goes to viewPager.
        this.bottomBarViewPager = customViewPager;
        this.bottomControls = linearLayout2;
        this.close = imageButton;
        this.closeTranscriptMode = imageButton2;
        this.currentTime = textViewRegular3;
        this.fullscreenActionBookmark = imageButton3;
        this.fullscreenActionChapters = imageButton4;
        this.fullscreenActionLike = likeButton2;
        this.fullscreenActionMarkPlayed = imageButton5;
        this.fullscreenActionMarkUnplayed = imageButton6;
        this.fullscreenActionOverflow = imageButton7;
        this.fullscreenActionPip = imageButton8;
        this.fullscreenActionPlaylist = imageButton9;
        this.fullscreenActionShare = imageButton10;
        this.fullscreenActionSleepTimer = imageButton11;
        this.fullscreenActionSleepTimerContainer = relativeLayout;
        // textView, the first plain TextView parameter, goes to fullscreenActionSpeed. textView2
        // to textView4 fill the playlist name and the two remaining-time labels further down.
        this.fullscreenActionSpeed = textView;
        this.fullscreenActionTranscript = imageButton12;
        this.fullscreenBackground = view3;
        this.fullscreenForward = imageButton13;
        this.fullscreenImageBackground = imageView7;
        this.fullscreenNext = imageButton14;
        this.fullscreenNextContainer = linearLayout3;
        this.fullscreenNextTitle = textViewLight2;
        this.fullscreenPlayPause = playPauseProgressButton;
        this.fullscreenPlayPauseTouchFeedback = frameLayout4;
        this.fullscreenPlayPauseTouchFeedbackContainer = frameLayout5;
        // The 45th parameter receives the root again, so this field and rootView share one object.
        this.fullscreenPlayer = fullscreenPlayerView2;
        this.fullscreenPlayerActionbar = linearLayout4;
        this.fullscreenPlayerActionbarCustomControlsContainer = linearLayout5;
        this.fullscreenPlayerActionbarCustomControlsContainerLeftSpace = view4;
        this.fullscreenPlayerActionbarCustomControlsContainerRightSpace = view5;
        this.fullscreenPlayerContent = linearLayout6;
        this.fullscreenPlayerRadioImage = imageView8;
        this.fullscreenPlaylistContainer = linearLayout7;
        this.fullscreenPlaylistName = textView2;
        this.fullscreenPrevious = imageButton15;
        this.fullscreenProgressbar = seekBar;
        this.fullscreenRewind = imageButton16;
        this.fullscreenSliderContainer = relativeLayout2;
        this.interactiveModeBottomShadow = view6;
        this.interactiveModeChaptersView = chaptersView;
        this.interactiveModeContainer = frameLayout6;
        this.interactiveModeContentContainer = linearLayout8;
        this.interactiveModeDescription = textViewRegular4;
        this.interactiveModeDescriptionTitle = textViewBold;
        this.interactiveModeEpisodeStatsContainer = linearLayout9;
        this.interactiveModeFullscreenActionAddToPlaylist = imageButton17;
        this.interactiveModeFullscreenActionBookmark = imageButton18;
        this.interactiveModeFullscreenActionEpisodeDetail = linearLayout10;
        this.interactiveModeFullscreenActionLike = likeButton3;
        this.interactiveModeFullscreenActionMarkPlayed = imageButton19;
        this.interactiveModeFullscreenActionMarkUnplayed = imageButton20;
        this.interactiveModeFullscreenActionPlayLaterAdd = imageButton21;
        this.interactiveModeFullscreenActionPlayLaterRemove = imageButton22;
        this.interactiveModeFullscreenActionSeriesDetail = linearLayout11;
        // The only AppCompatImageButton parameter, so its slot is the one assignment fixed by type
        // alone.
        this.interactiveModeFullscreenActionShare = appCompatImageButton;
        this.interactiveModeFullscreenDetailsActionsContainer = linearLayout12;
        this.interactiveModeHeader = linearLayout13;
        this.interactiveModeHeaderControlsContainer = linearLayout14;
        this.interactiveModeMarkPlayedUnplayedContainer = frameLayout7;
        this.interactiveModeMediaRouteButtonContainer = frameLayout8;
        this.interactiveModeMonetizationContainer = linearLayout15;
        this.interactiveModeMonetizationLink = textViewRegular5;
        this.interactiveModeScrollview = scrollView;
        this.interactiveModeTitle = textViewBold2;
        this.interactiveModeTopShadow = view7;
        this.mainControls = linearLayout16;
        this.mainControlsBottomControlsGap = view8;
        this.markPlayedUnplayedContainer = frameLayout9;
        this.mediaRouteButtonContainer = frameLayout10;
        this.nativeAdBannerContainer = nativeAdBannerContainerView;
        this.pagerContainer = frameLayout11;
        this.publishedDate = textViewRegular6;
        this.remainingTime = textView3;
        this.statusBarBackground = view9;
        this.textViewSleepRemainingTime = textView4;
        this.thumbsContainer = relativeLayout3;
        this.thumbsMainControlsGap = view10;
        this.thumbsWrapper = linearLayout17;
        // space is the androidx.legacy Space produced by the cast in bind.
        this.thumbsWrapperTopSpacer = space;
        this.timeAgo = textViewRegular7;
        this.topControlsThumbsGap = view11;
        this.transcriptEpisodeTitle = textViewBold3;
        this.transcriptScrollView = scrollView2;
        this.transcriptSeriesTitle = textViewRegular8;
        this.transcriptText = textViewRegular9;
        this.videoFullscreenEnter = imageView9;
        this.viewPager = customViewPager2;
        // Stores the nested binding object; the plain View it was built from is not kept
        // separately in this class.
        this.zenDenPlayerView = zenDenFullPlayerViewBinding;
    }

    /**
     * Builds a binding from a root that is already inflated. Each required ID is looked up on the
     * root, cast to its field type and null-checked. The checks nest, so the first null skips
     * every later lookup and falls through to the failure call after the braces. A binding is
     * constructed and returned only when all 105 lookups succeed and the root casts to
     * FullscreenPlayerView.
     */
    public static PlayerFullscreenBinding bind(View view) {
        // id is reassigned before every lookup so that, if the chain stops, it still names the
        // lookup that failed. The failure message reads it after the nested blocks.
        int id = R.id.action_row_add_to_playlist;
        // Each lookup passes the ID and the root to ViewBindings.findChildViewById and casts the result. A
        // null result passes the cast and is caught by the following check, while a non-null view
        // of the wrong class throws ClassCastException right here.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        // From here on every if continues only on non-null, and there are no else branches. The
        // failure path is therefore the single shared call below the nesting.
        if (imageView != null) {
            id = R.id.action_row_bookmark;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.action_row_like_unlike;
                LikeButton likeButton = (LikeButton) ViewBindings.findChildViewById(view, id);
                if (likeButton != null) {
                    id = R.id.action_row_play_later_add;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView3 != null) {
                        id = R.id.action_row_play_later_remove;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView4 != null) {
                            id = R.id.action_row_sleep_timer;
                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView5 != null) {
                                id = R.id.action_row_speed;
                                TextViewLight textViewLight = (TextViewLight) ViewBindings.findChildViewById(view, id);
                                if (textViewLight != null) {
                                    id = R.id.actionbar_close_interactive_mode_button;
                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                    if (frameLayout != null) {
                                        id = R.id.actionbar_close_interactive_mode_button_container;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (linearLayout != null) {
                                            id = R.id.actionbar_close_interactive_mode_button_left_ignore_area;
                                            // No cast: the result goes into a View-typed
                                            // parameter, so this lookup can fail only by returning
                                            // null.
                                            View leftIgnoreArea = ViewBindings.findChildViewById(view, id);
                                            if (leftIgnoreArea != null) {
                                                id = R.id.actionbar_close_interactive_mode_button_right_ignore_area;
                                                View rightIgnoreArea = ViewBindings.findChildViewById(view, id);
                                                if (rightIgnoreArea != null) {
                                                    // Start of the six bottom_bar lookups, which run
                                                    // consecutively in alphabetical order of their ID
                                                    // names.
                                                    id = R.id.bottom_bar;
                                                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                    if (frameLayout2 != null) {
                                                        id = R.id.bottom_bar_empty_view;
                                                        FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                        if (frameLayout3 != null) {
                                                            id = R.id.bottom_bar_series_number_of_episodes;
                                                            TextViewRegular textViewRegular = (TextViewRegular) ViewBindings.findChildViewById(view, id);
                                                            if (textViewRegular != null) {
                                                                id = R.id.bottom_bar_series_number_of_episodes_icon;
                                                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                if (imageView6 != null) {
                                                                    id = R.id.bottom_bar_series_title;
                                                                    TextViewRegular textViewRegular2 = (TextViewRegular) ViewBindings.findChildViewById(view, id);
                                                                    if (textViewRegular2 != null) {
                                                                        id = R.id.bottom_bar_view_pager;
                                                                        CustomViewPager customViewPager = (CustomViewPager) ViewBindings.findChildViewById(view, id);
                                                                        if (customViewPager != null) {
                                                                            id = R.id.bottom_controls;
                                                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (linearLayout2 != null) {
                                                                                id = R.id.close;
                                                                                ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                if (imageButton != null) {
                                                                                    id = R.id.close_transcript_mode;
                                                                                    ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                    if (imageButton2 != null) {
                                                                                        id = R.id.current_time;
                                                                                        TextViewRegular textViewRegular3 = (TextViewRegular) ViewBindings.findChildViewById(view, id);
                                                                                        if (textViewRegular3 != null) {
                                                                                            // The thirteen fullscreen_action lookups start here
                                                                                            // and run without interruption through
                                                                                            // fullscreen_action_transcript.
                                                                                            id = R.id.fullscreen_action_bookmark;
                                                                                            ImageButton imageButton3 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                            if (imageButton3 != null) {
                                                                                                id = R.id.fullscreen_action_chapters;
                                                                                                ImageButton imageButton4 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                if (imageButton4 != null) {
                                                                                                    id = R.id.fullscreen_action_like;
                                                                                                    LikeButton likeButton2 = (LikeButton) ViewBindings.findChildViewById(view, id);
                                                                                                    if (likeButton2 != null) {
                                                                                                        id = R.id.fullscreen_action_mark_played;
                                                                                                        ImageButton imageButton5 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                        if (imageButton5 != null) {
                                                                                                            id = R.id.fullscreen_action_mark_unplayed;
                                                                                                            ImageButton imageButton6 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                            if (imageButton6 != null) {
                                                                                                                id = R.id.fullscreen_action_overflow;
                                                                                                                ImageButton imageButton7 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                if (imageButton7 != null) {
                                                                                                                    // This is the 28th lookup. If it fails, id holds
                                                                                                                    // R.id.fullscreen_action_pip and the message gets
                                                                                                                    // that ID's resource name.
                                                                                                                    id = R.id.fullscreen_action_pip;
                                                                                                                    ImageButton imageButton8 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (imageButton8 != null) {
                                                                                                                        id = R.id.fullscreen_action_playlist;
                                                                                                                        ImageButton imageButton9 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (imageButton9 != null) {
                                                                                                                            id = R.id.fullscreen_action_share;
                                                                                                                            ImageButton imageButton10 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (imageButton10 != null) {
                                                                                                                                id = R.id.fullscreen_action_sleep_timer;
                                                                                                                                ImageButton imageButton11 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (imageButton11 != null) {
                                                                                                                                    id = R.id.fullscreen_action_sleep_timer_container;
                                                                                                                                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (relativeLayout != null) {
                                                                                                                                        id = R.id.fullscreen_action_speed;
                                                                                                                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (textView != null) {
                                                                                                                                            id = R.id.fullscreen_action_transcript;
                                                                                                                                            ImageButton imageButton12 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (imageButton12 != null) {
                                                                                                                                                id = R.id.fullscreen_background;
                                                                                                                                                // The View returned for fullscreen_background goes
                                                                                                                                                // straight into a View-typed constructor parameter.
                                                                                                                                                View backgroundView = ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (backgroundView != null) {
                                                                                                                                                    id = R.id.fullscreen_forward;
                                                                                                                                                    ImageButton imageButton13 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (imageButton13 != null) {
                                                                                                                                                        id = R.id.fullscreen_image_background;
                                                                                                                                                        ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (imageView7 != null) {
                                                                                                                                                            id = R.id.fullscreen_next;
                                                                                                                                                            ImageButton imageButton14 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (imageButton14 != null) {
                                                                                                                                                                id = R.id.fullscreen_next_container;
                                                                                                                                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (linearLayout3 != null) {
                                                                                                                                                                    id = R.id.fullscreen_next_title;
                                                                                                                                                                    TextViewLight textViewLight2 = (TextViewLight) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (textViewLight2 != null) {
                                                                                                                                                                        id = R.id.fullscreen_play_pause;
                                                                                                                                                                        PlayPauseProgressButton playPauseProgressButton = (PlayPauseProgressButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (playPauseProgressButton != null) {
                                                                                                                                                                            id = R.id.fullscreen_play_pause_touch_feedback;
                                                                                                                                                                            FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (frameLayout4 != null) {
                                                                                                                                                                                id = R.id.fullscreen_play_pause_touch_feedback_container;
                                                                                                                                                                                FrameLayout frameLayout5 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (frameLayout5 != null) {
                                                                                                                                                                                    // The root is cast rather than looked up. A root
                                                                                                                                                                                    // that is not a FullscreenPlayerView throws
                                                                                                                                                                                    // ClassCastException here, after the first 43
                                                                                                                                                                                    // lookups have already succeeded, instead of
                                                                                                                                                                                    // reaching the missing-view message. Those 43
                                                                                                                                                                                    // lookups therefore run before the root's class is
                                                                                                                                                                                    // checked.
                                                                                                                                                                                    FullscreenPlayerView fullscreenPlayerView = (FullscreenPlayerView) view;
                                                                                                                                                                                    // First lookup after the cast. From here on,
                                                                                                                                                                                    // fullscreenPlayerView is available for both the
                                                                                                                                                                                    // first and the 45th constructor parameters.
                                                                                                                                                                                    id = R.id.fullscreen_player_actionbar;
                                                                                                                                                                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if (linearLayout4 != null) {
                                                                                                                                                                                        id = R.id.fullscreen_player_actionbar_custom_controls_container;
                                                                                                                                                                                        LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                        if (linearLayout5 != null) {
                                                                                                                                                                                            id = R.id.fullscreen_player_actionbar_custom_controls_container_left_space;
                                                                                                                                                                                            View leftSpace = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                            if (leftSpace != null) {
                                                                                                                                                                                                id = R.id.fullscreen_player_actionbar_custom_controls_container_right_space;
                                                                                                                                                                                                View rightSpace = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                if (rightSpace != null) {
                                                                                                                                                                                                    id = R.id.fullscreen_player_content;
                                                                                                                                                                                                    LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                    if (linearLayout6 != null) {
                                                                                                                                                                                                        id = R.id.fullscreen_player_radio_image;
                                                                                                                                                                                                        ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                        if (imageView8 != null) {
                                                                                                                                                                                                            id = R.id.fullscreen_playlist_container;
                                                                                                                                                                                                            LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                            if (linearLayout7 != null) {
                                                                                                                                                                                                                id = R.id.fullscreen_playlist_name;
                                                                                                                                                                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                if (textView2 != null) {
                                                                                                                                                                                                                    id = R.id.fullscreen_previous;
                                                                                                                                                                                                                    ImageButton imageButton15 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                    if (imageButton15 != null) {
                                                                                                                                                                                                                        id = R.id.fullscreen_progressbar;
                                                                                                                                                                                                                        SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                        if (seekBar != null) {
                                                                                                                                                                                                                            id = R.id.fullscreen_rewind;
                                                                                                                                                                                                                            ImageButton imageButton16 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                            if (imageButton16 != null) {
                                                                                                                                                                                                                                id = R.id.fullscreen_slider_container;
                                                                                                                                                                                                                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                if (relativeLayout2 != null) {
                                                                                                                                                                                                                                    // The interactive_mode block starts here and covers
                                                                                                                                                                                                                                    // twenty-seven IDs, ending with
                                                                                                                                                                                                                                    // interactive_mode_top_shadow.
                                                                                                                                                                                                                                    id = R.id.interactive_mode_bottom_shadow;
                                                                                                                                                                                                                                    View bottomShadow = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                    if (bottomShadow != null) {
                                                                                                                                                                                                                                        id = R.id.interactive_mode_chapters_view;
                                                                                                                                                                                                                                        ChaptersView chaptersView = (ChaptersView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                        if (chaptersView != null) {
                                                                                                                                                                                                                                            id = R.id.interactive_mode_container;
                                                                                                                                                                                                                                            FrameLayout frameLayout6 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                            if (frameLayout6 != null) {
                                                                                                                                                                                                                                                id = R.id.interactive_mode_content_container;
                                                                                                                                                                                                                                                LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                if (linearLayout8 != null) {
                                                                                                                                                                                                                                                    id = R.id.interactive_mode_description;
                                                                                                                                                                                                                                                    TextViewRegular textViewRegular4 = (TextViewRegular) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                    if (textViewRegular4 != null) {
                                                                                                                                                                                                                                                        id = R.id.interactive_mode_description_title;
                                                                                                                                                                                                                                                        TextViewBold textViewBold = (TextViewBold) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                        if (textViewBold != null) {
                                                                                                                                                                                                                                                            id = R.id.interactive_mode_episode_stats_container;
                                                                                                                                                                                                                                                            LinearLayout linearLayout9 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                            if (linearLayout9 != null) {
                                                                                                                                                                                                                                                                id = R.id.interactive_mode_fullscreen_action_add_to_playlist;
                                                                                                                                                                                                                                                                ImageButton imageButton17 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                if (imageButton17 != null) {
                                                                                                                                                                                                                                                                    id = R.id.interactive_mode_fullscreen_action_bookmark;
                                                                                                                                                                                                                                                                    ImageButton imageButton18 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                    if (imageButton18 != null) {
                                                                                                                                                                                                                                                                        id = R.id.interactive_mode_fullscreen_action_episode_detail;
                                                                                                                                                                                                                                                                        LinearLayout linearLayout10 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                        if (linearLayout10 != null) {
                                                                                                                                                                                                                                                                            id = R.id.interactive_mode_fullscreen_action_like;
                                                                                                                                                                                                                                                                            LikeButton likeButton3 = (LikeButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                            if (likeButton3 != null) {
                                                                                                                                                                                                                                                                                id = R.id.interactive_mode_fullscreen_action_mark_played;
                                                                                                                                                                                                                                                                                ImageButton imageButton19 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                if (imageButton19 != null) {
                                                                                                                                                                                                                                                                                    id = R.id.interactive_mode_fullscreen_action_mark_unplayed;
                                                                                                                                                                                                                                                                                    ImageButton imageButton20 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                    if (imageButton20 != null) {
                                                                                                                                                                                                                                                                                        id = R.id.interactive_mode_fullscreen_action_play_later_add;
                                                                                                                                                                                                                                                                                        ImageButton imageButton21 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                        if (imageButton21 != null) {
                                                                                                                                                                                                                                                                                            id = R.id.interactive_mode_fullscreen_action_play_later_remove;
                                                                                                                                                                                                                                                                                            ImageButton imageButton22 = (ImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                            if (imageButton22 != null) {
                                                                                                                                                                                                                                                                                                id = R.id.interactive_mode_fullscreen_action_series_detail;
                                                                                                                                                                                                                                                                                                LinearLayout linearLayout11 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                if (linearLayout11 != null) {
                                                                                                                                                                                                                                                                                                    id = R.id.interactive_mode_fullscreen_action_share;
                                                                                                                                                                                                                                                                                                    // Cast to AppCompatImageButton, the narrowest button
                                                                                                                                                                                                                                                                                                    // type in bind; an ImageButton that is not an
                                                                                                                                                                                                                                                                                                    // AppCompatImageButton throws here.
                                                                                                                                                                                                                                                                                                    AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                    if (appCompatImageButton != null) {
                                                                                                                                                                                                                                                                                                        id = R.id.interactive_mode_fullscreen_details_actions_container;
                                                                                                                                                                                                                                                                                                        LinearLayout linearLayout12 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                        if (linearLayout12 != null) {
                                                                                                                                                                                                                                                                                                            id = R.id.interactive_mode_header;
                                                                                                                                                                                                                                                                                                            LinearLayout linearLayout13 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                            if (linearLayout13 != null) {
                                                                                                                                                                                                                                                                                                                id = R.id.interactive_mode_header_controls_container;
                                                                                                                                                                                                                                                                                                                LinearLayout linearLayout14 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                if (linearLayout14 != null) {
                                                                                                                                                                                                                                                                                                                    id = R.id.interactive_mode_mark_played_unplayed_container;
                                                                                                                                                                                                                                                                                                                    FrameLayout frameLayout7 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                    if (frameLayout7 != null) {
                                                                                                                                                                                                                                                                                                                        id = R.id.interactive_mode_media_route_button_container;
                                                                                                                                                                                                                                                                                                                        FrameLayout frameLayout8 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                        if (frameLayout8 != null) {
                                                                                                                                                                                                                                                                                                                            id = R.id.interactive_mode_monetization_container;
                                                                                                                                                                                                                                                                                                                            LinearLayout linearLayout15 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                            if (linearLayout15 != null) {
                                                                                                                                                                                                                                                                                                                                id = R.id.interactive_mode_monetization_link;
                                                                                                                                                                                                                                                                                                                                TextViewRegular textViewRegular5 = (TextViewRegular) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                if (textViewRegular5 != null) {
                                                                                                                                                                                                                                                                                                                                    id = R.id.interactive_mode_scrollview;
                                                                                                                                                                                                                                                                                                                                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                    if (scrollView != null) {
                                                                                                                                                                                                                                                                                                                                        id = R.id.interactive_mode_title;
                                                                                                                                                                                                                                                                                                                                        TextViewBold textViewBold2 = (TextViewBold) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                        if (textViewBold2 != null) {
                                                                                                                                                                                                                                                                                                                                            id = R.id.interactive_mode_top_shadow;
                                                                                                                                                                                                                                                                                                                                            View topShadow = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                            if (topShadow != null) {
                                                                                                                                                                                                                                                                                                                                                id = R.id.main_controls;
                                                                                                                                                                                                                                                                                                                                                LinearLayout linearLayout16 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                if (linearLayout16 != null) {
                                                                                                                                                                                                                                                                                                                                                    id = R.id.main_controls_bottom_controls_gap;
                                                                                                                                                                                                                                                                                                                                                    View bottomControlsGap = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                    if (bottomControlsGap != null) {
                                                                                                                                                                                                                                                                                                                                                        id = R.id.mark_played_unplayed_container;
                                                                                                                                                                                                                                                                                                                                                        FrameLayout frameLayout9 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                        if (frameLayout9 != null) {
                                                                                                                                                                                                                                                                                                                                                            id = R.id.media_route_button_container;
                                                                                                                                                                                                                                                                                                                                                            FrameLayout frameLayout10 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                            if (frameLayout10 != null) {
                                                                                                                                                                                                                                                                                                                                                                id = R.id.native_ad_banner_container;
                                                                                                                                                                                                                                                                                                                                                                // Required like the rest, with no optional path, so
                                                                                                                                                                                                                                                                                                                                                                // a missing ad container ends bind in the failure
                                                                                                                                                                                                                                                                                                                                                                // call.
                                                                                                                                                                                                                                                                                                                                                                NativeAdBannerContainerView nativeAdBannerContainerView = (NativeAdBannerContainerView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                if (nativeAdBannerContainerView != null) {
                                                                                                                                                                                                                                                                                                                                                                    id = R.id.pager_container;
                                                                                                                                                                                                                                                                                                                                                                    FrameLayout frameLayout11 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                    if (frameLayout11 != null) {
                                                                                                                                                                                                                                                                                                                                                                        id = R.id.published_date;
                                                                                                                                                                                                                                                                                                                                                                        TextViewRegular textViewRegular6 = (TextViewRegular) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                        if (textViewRegular6 != null) {
                                                                                                                                                                                                                                                                                                                                                                            id = R.id.remaining_time;
                                                                                                                                                                                                                                                                                                                                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                            if (textView3 != null) {
                                                                                                                                                                                                                                                                                                                                                                                id = R.id.status_bar_background;
                                                                                                                                                                                                                                                                                                                                                                                View statusBarBackground = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                                if (statusBarBackground != null) {
                                                                                                                                                                                                                                                                                                                                                                                    // The only camelCase ID in the chain; alphabetically
                                                                                                                                                                                                                                                                                                                                                                                    // it still falls between status_bar_background and
                                                                                                                                                                                                                                                                                                                                                                                    // thumbs_container.
                                                                                                                                                                                                                                                                                                                                                                                    id = R.id.textViewSleepRemainingTime;
                                                                                                                                                                                                                                                                                                                                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                                    if (textView4 != null) {
                                                                                                                                                                                                                                                                                                                                                                                        id = R.id.thumbs_container;
                                                                                                                                                                                                                                                                                                                                                                                        RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                                        if (relativeLayout3 != null) {
                                                                                                                                                                                                                                                                                                                                                                                            id = R.id.thumbs_main_controls_gap;
                                                                                                                                                                                                                                                                                                                                                                                            View thumbsGap = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                                            if (thumbsGap != null) {
                                                                                                                                                                                                                                                                                                                                                                                                id = R.id.thumbs_wrapper;
                                                                                                                                                                                                                                                                                                                                                                                                LinearLayout linearLayout17 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                                                if (linearLayout17 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                    id = R.id.thumbs_wrapper_top_spacer;
                                                                                                                                                                                                                                                                                                                                                                                                    // Casts to the androidx.legacy Space imported above;
                                                                                                                                                                                                                                                                                                                                                                                                    // a framework android.widget.Space under this ID
                                                                                                                                                                                                                                                                                                                                                                                                    // does not pass this cast.
                                                                                                                                                                                                                                                                                                                                                                                                    Space space = (Space) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                                                    if (space != null) {
                                                                                                                                                                                                                                                                                                                                                                                                        id = R.id.time_ago;
                                                                                                                                                                                                                                                                                                                                                                                                        TextViewRegular textViewRegular7 = (TextViewRegular) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                                                        if (textViewRegular7 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                            id = R.id.top_controls_thumbs_gap;
                                                                                                                                                                                                                                                                                                                                                                                                            View topControlsGap = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                                                            if (topControlsGap != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                id = R.id.transcript_episode_title;
                                                                                                                                                                                                                                                                                                                                                                                                                TextViewBold textViewBold3 = (TextViewBold) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                                                                if (textViewBold3 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                    id = R.id.transcript_scroll_view;
                                                                                                                                                                                                                                                                                                                                                                                                                    ScrollView scrollView2 = (ScrollView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                                                                    if (scrollView2 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                        id = R.id.transcript_series_title;
                                                                                                                                                                                                                                                                                                                                                                                                                        TextViewRegular textViewRegular8 = (TextViewRegular) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                                                                        if (textViewRegular8 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                            id = R.id.transcript_text;
                                                                                                                                                                                                                                                                                                                                                                                                                            TextViewRegular textViewRegular9 = (TextViewRegular) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                                                                            if (textViewRegular9 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                                id = R.id.video_fullscreen_enter;
                                                                                                                                                                                                                                                                                                                                                                                                                                ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                                                                                if (imageView9 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                                    id = R.id.view_pager;
                                                                                                                                                                                                                                                                                                                                                                                                                                    // Second CustomViewPager lookup; both pagers are
                                                                                                                                                                                                                                                                                                                                                                                                                                    // required.
                                                                                                                                                                                                                                                                                                                                                                                                                                    CustomViewPager customViewPager2 = (CustomViewPager) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                                                                                    if (customViewPager2 != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                                        id = R.id.zen_den_player_view;
                                                                                                                                                                                                                                                                                                                                                                                                                                        // Found as a plain View because it is not stored
                                                                                                                                                                                                                                                                                                                                                                                                                                        // directly. It is handed to
                                                                                                                                                                                                                                                                                                                                                                                                                                        // ZenDenFullPlayerViewBinding.bind inside the
                                                                                                                                                                                                                                                                                                                                                                                                                                        // constructor call below.
                                                                                                                                                                                                                                                                                                                                                                                                                                        View zenDenView = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                                                                                        // The last null check. Only the nested root's
                                                                                                                                                                                                                                                                                                                                                                                                                                        // presence is checked here; anything inside it is
                                                                                                                                                                                                                                                                                                                                                                                                                                        // left to ZenDenFullPlayerViewBinding.bind.
                                                                                                                                                                                                                                                                                                                                                                                                                                        if (zenDenView != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                                            // Passes all 107 arguments in constructor order,
                                                                                                                                                                                                                                                                                                                                                                                                                                            // with fullscreenPlayerView appearing twice, first
                                                                                                                                                                                                                                                                                                                                                                                                                                            // and 45th. The nested binding is built inline as
                                                                                                                                                                                                                                                                                                                                                                                                                                            // the last argument, so it is evaluated before this
                                                                                                                                                                                                                                                                                                                                                                                                                                            // binding is constructed, and any failure inside it
                                                                                                                                                                                                                                                                                                                                                                                                                                            // happens first.
                                                                                                                                                                                                                                                                                                                                                                                                                                            return new PlayerFullscreenBinding(fullscreenPlayerView, imageView, imageView2, likeButton, imageView3, imageView4, imageView5, textViewLight, frameLayout, linearLayout, leftIgnoreArea, rightIgnoreArea, frameLayout2, frameLayout3, textViewRegular, imageView6, textViewRegular2, customViewPager, linearLayout2, imageButton, imageButton2, textViewRegular3, imageButton3, imageButton4, likeButton2, imageButton5, imageButton6, imageButton7, imageButton8, imageButton9, imageButton10, imageButton11, relativeLayout, textView, imageButton12, backgroundView, imageButton13, imageView7, imageButton14, linearLayout3, textViewLight2, playPauseProgressButton, frameLayout4, frameLayout5, fullscreenPlayerView, linearLayout4, linearLayout5, leftSpace, rightSpace, linearLayout6, imageView8, linearLayout7, textView2, imageButton15, seekBar, imageButton16, relativeLayout2, bottomShadow, chaptersView, frameLayout6, linearLayout8, textViewRegular4, textViewBold, linearLayout9, imageButton17, imageButton18, linearLayout10, likeButton3, imageButton19, imageButton20, imageButton21, imageButton22, linearLayout11, appCompatImageButton, linearLayout12, linearLayout13, linearLayout14, frameLayout7, frameLayout8, linearLayout15, textViewRegular5, scrollView, textViewBold2, topShadow, linearLayout16, bottomControlsGap, frameLayout9, frameLayout10, nativeAdBannerContainerView, frameLayout11, textViewRegular6, textView3, statusBarBackground, textView4, relativeLayout3, thumbsGap, linearLayout17, space, textViewRegular7, topControlsGap, textViewBold3, scrollView2, textViewRegular8, textViewRegular9, imageView9, customViewPager2, ZenDenFullPlayerViewBinding.bind(zenDenView));
                                                                                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. id still holds that lookup's ID, and
        // getResourceName turns it into a name of the form package:id/entry for the message passed
        // to ActivityChecks.fail. Example: with only bottom_bar_series_title missing, the first
        // fifteen lookups succeed, the sixteenth returns null, and the message names
        // id/bottom_bar_series_title.
        ActivityChecks.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // If ActivityChecks.fail returns normally, callers receive null. Code calling bind
        // directly must handle a null binding, and inflate passes that null straight through.
        return null;
    }

    /**
     * Inflates R.layout.player_fullscreen and binds it. The layout is always inflated with
     * attachToRoot false; when z is true the root is added to viewGroup afterwards with addView,
     * so viewGroup must be non-null in that case or the call throws NullPointerException.
     */
    public static PlayerFullscreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing viewGroup with attachToRoot false lets LayoutInflater use it for the root's
        // layout parameters. The call still returns the inflated root itself rather than the
        // parent, and that root is what bind needs.
        View viewInflate = layoutInflater.inflate(R.layout.player_fullscreen, viewGroup, false);
        // Adding the view only after inflation keeps the inflated view as the returned root in
        // both cases. It is attached before bind runs, so a bind failure leaves it attached to
        // viewGroup.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        // Returns bind's result unchanged, including null if a required view was missing and
        // ActivityChecks.fail returned.
        return bind(viewInflate);
    }

    @Override
    public View getRoot() {
        // Satisfies ViewBinding's getRoot by delegating to getRootView, widening the FullscreenPlayerView
        // to View.
        return getRootView();
    }

    public FullscreenPlayerView getRootView() {
        // The typed accessor for the root. It returns the same object as the fullscreenPlayer
        // field.
        return this.rootView;
    }

    public static PlayerFullscreenBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment. Without a parent, LayoutInflater does not
        // turn the root's layout_ attributes into LayoutParams, so whoever adds the view to a
        // container later must supply them.
        return inflate(layoutInflater, null, false);
    }
}
