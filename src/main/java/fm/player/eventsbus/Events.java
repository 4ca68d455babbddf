/*
 * Defines a collection of small event classes nested in Events, each a holder whose fields are
 * filled by its constructor and then read by whichever code receives the object. Many carry a few
 * ids, flags or counts in public fields, so any holder of an instance can change them. Some keep
 * private fields behind getters and cannot change after construction. The many empty classes carry
 * no data, so only their type tells a receiver what happened. No static field here is mutable, so
 * instances share nothing but the objects passed into them; ProgressUpdateEvent is filled through
 * chained setData calls instead of a constructor.
 */
package fm.player.eventsbus;

import android.net.Uri;

import com.android.billingclient.api.Purchase;

import fm.player.analytics.SubscriptionAnalytics;
import fm.player.data.io.models.Chapter;
import fm.player.data.io.models.Episode;
import fm.player.data.io.models.Segment;
import fm.player.data.io.models.Series;
import fm.player.data.io.models.podchaser.Podchaser;
import fm.player.onboarding.ChannelOnboard;
import fm.player.playback.EpisodeHelper;
import fm.player.playback.PlaybackState;
import fm.player.ui.player.FullscreenPlayerView;
import fm.player.ui.themes.Theme;
import fm.player.ui.utils.SeriesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no fields or methods of its own and only groups the static nested classes. Because they are
 * static, each is created as new Events.Name(...) without any Events instance.
 */
public class Events {

    /**
     * Pairs a network id with the new subscription flag. Both fields are public and mutable, so if
     * several receivers get the same instance, a write by one is seen by the rest.
     */
    public static class NetworkSubscriptionChange {

        public String networkId;
        public boolean subscribed;

        public NetworkSubscriptionChange(String networkId, boolean subscribed) {
            this.networkId = networkId;
            this.subscribed = subscribed;
        }
    }

    /**
     * The action string is stored exactly as given, null included; nothing here limits which
     * values are accepted.
     */
    public static class AppReviewAction {

        public String action;

        public AppReviewAction(String action) {
            this.action = action;
        }
    }

    /**
     * Carries the transcript text itself, keyed by episode id. The next class carries only a URL
     * for the same episode, so a receiver tells the two results apart by type, not by inspecting
     * the strings.
     */
    public static class EpisodeTranscriptLoaded {

        public String episodeId;
        public String transcript;

        public EpisodeTranscriptLoaded(String episodeId, String transcript) {
            this.episodeId = episodeId;
            this.transcript = transcript;
        }
    }

    /**
     * Holds the transcript location rather than its content; the string is stored unparsed and
     * unchecked.
     */
    public static class EpisodeTranscriptUrlLoaded {

        public String episodeId;
        public String transcriptUrl;

        public EpisodeTranscriptUrlLoaded(String episodeId, String transcriptUrl) {
            this.episodeId = episodeId;
            this.transcriptUrl = transcriptUrl;
        }
    }

    /**
     * A single flag: true when the full search history view became visible, false when it was
     * hidden.
     */
    public static class FullSearchHistoryViewVisibilityChanged {

        public boolean isVisible;

        public FullSearchHistoryViewVisibilityChanged(boolean isVisible) {
            this.isVisible = isVisible;
        }
    }

    /**
     * Links a series id to a yes/no answer; a false value is a real result and does not mean the
     * lookup failed, since the class has no separate error field.
     */
    public static class SeriesContainsVideosInfoLoaded {

        public String seriesId;
        public boolean containsVideos;

        public SeriesContainsVideosInfoLoaded(String seriesId, boolean containsVideos) {
            this.seriesId = seriesId;
            this.containsVideos = containsVideos;
        }
    }

    /**
     * Like the other field-less classes in this file, it carries no data. A receiver learns
     * everything from the type, and any two instances are interchangeable.
     */
    public static class SearchHistoryViewAboutToBeDisplayed {

    }

    public static class SearchScreenTabAboutToChange {

    }

    public static class SearchScreenPaused {

    }

    public static class SearchScreenResumed {

    }

    public static class UpgradeScreenClosed {

    }

    public static class PremiumPlanLost {

    }

    public static class ReadPhoneStatePermissionGranted {

    }

    public static class CheckPlaybackRelatedPermissions {

    }

    /**
     * Stores the EpisodeHelper reference itself, not a copy, so the receiver and the sender work
     * on the same object and changes on either side are shared.
     */
    public static class SponsoredPlayerEpisodeLoaded {

        public EpisodeHelper episodeHelper;

        public SponsoredPlayerEpisodeLoaded(EpisodeHelper episodeHelper) {
            this.episodeHelper = episodeHelper;
        }
    }

    public static class FullPlayerStopAndClose {

    }

    public static class AdsInitialized {

    }

    /**
     * The count is a raw int passed through unchecked; zero and negative values are stored as
     * given.
     */
    public static class SeriesUnplayedEpisodesCountUpdated {

        public String seriesId;
        public int count;

        public SeriesUnplayedEpisodesCountUpdated(String seriesId, int count) {
            this.seriesId = seriesId;
            this.count = count;
        }
    }

    /**
     * When delay is true the flag asks receivers to hold back impression tracking; false releases
     * it. Both states travel in this one class.
     */
    public static class RelatedSeriesDelayImpressionTracking {

        public boolean delay;

        public RelatedSeriesDelayImpressionTracking(boolean delay) {
            this.delay = delay;
        }
    }

    public static class HidePremiumDiscountPromo {

    }

    public static class RefreshZenDenHeaderView {

    }

    public static class PremiumPlansDetailsCacheUpdated {

    }

    public static class PlaybackError {

    }

    public static class MiniPlayerEpisodeChangedAfterSync {

    }

    public static class ZenDenDownloadsUpdated {

    }

    public static class ShowZenDenUpgradePromo {

    }

    public static class CloseZenDenPromo {

    }

    public static class HideAds {

    }

    public static class AppIconSettingChanged {

    }

    /**
     * Carries the icon identifier as a plain string; this class does not check it against any list
     * of known icons.
     */
    public static class AppIconSettingShowConfirmation {

        public String appIcon;

        public AppIconSettingShowConfirmation(String appIcon) {
            this.appIcon = appIcon;
        }
    }


    /**
     * The episodes list is stored by reference, so later changes to that list by the sender stay
     * visible to every receiver holding this event.
     */
    public static class ChannelEpisodesCacheUpdated {

        public String channelId;
        public ArrayList<Episode> episodes;

        public ChannelEpisodesCacheUpdated(String channelId, ArrayList<Episode> episodes) {
            this.channelId = channelId;
            this.episodes = episodes;
        }
    }

    /**
     * Same shape as the episodes variant above, with a series list stored by reference under the
     * same channel id.
     */
    public static class ChannelSeriesCacheUpdated {

        public String channelId;
        public ArrayList<Series> series;

        public ChannelSeriesCacheUpdated(String channelId, ArrayList<Series> series) {
            this.channelId = channelId;
            this.series = series;
        }
    }

    public static class ToggleGroupEpisodesBySeries {

    }

    public static class PremiumPlanPurchased {

    }

    public static class PurchasePremiumPlan {

    }

    public static class ClearSearchFocus {

    }

    public static class DetailTransitionFinished {

    }

    public static class SearchAllHybridDataLoaded {

    }

    public static class RoamingDownloadingSettingChanged {

    }

    public static class RefreshDiscoverView {

    }

    /**
     * state is a raw int; this class declares no constants for it and does not check its range, so
     * its meaning comes from the code that builds the event.
     */
    public static class EpisodeStateChanged {

        public String episodeId;
        public int state;

        public EpisodeStateChanged(String episodeId, int state) {
            this.episodeId = episodeId;
            this.state = state;
        }
    }

    public static class DiscoverScreenPaused {

    }

    public static class DiscoverScreenResumed {

    }

    /**
     * One class serves both directions: pause true stops the hero auto-scroll, false resumes it.
     */
    public static class DiscoverHeroPauseResumeAutoScroll {

        public boolean pause;

        public DiscoverHeroPauseResumeAutoScroll(boolean pause) {
            this.pause = pause;
        }
    }

    /**
     * show true asks for the progress bar, false hides it; receivers must handle both values from
     * the same event type.
     */
    public static class DiscoverShowUpdatingRecommendationsProgressBar {

        public boolean show;

        public DiscoverShowUpdatingRecommendationsProgressBar(boolean show) {
            this.show = show;
        }
    }

    /**
     * isPaused true marks a pause, false a resume, so a single subscriber can track both lifecycle
     * changes.
     */
    public static class MainActivityPauseResume {

        public boolean isPaused;

        public MainActivityPauseResume(boolean isPaused) {
            this.isPaused = isPaused;
        }
    }

    /**
     * The flag travels with the confirmation so the receiver can decide, at exit time, whether a
     * restart is wanted.
     */
    public static class ThemesSwitcherThemeSelectionConfirmed {

        public boolean restartAppOnExit;

        public ThemesSwitcherThemeSelectionConfirmed(boolean restartAppOnExit) {
            this.restartAppOnExit = restartAppOnExit;
        }
    }

    /**
     * Holds the Theme object itself rather than an id, so the receiver acts on the exact instance
     * the sender chose.
     */
    public static class ThemesSwitcherDeleteTheme {

        public Theme theme;

        public ThemesSwitcherDeleteTheme(Theme theme) {
            this.theme = theme;
        }
    }

    /**
     * The series list is stored by reference, not copied; an empty list is stored as is.
     */
    public static class SearchTopSeriesLoaded {

        public ArrayList<Series> series;

        public SearchTopSeriesLoaded(ArrayList<Series> series) {
            this.series = series;
        }
    }

    /**
     * The Podchaser object is stored as given, null included, alongside the series id it belongs
     * to.
     */
    public static class SeriesPodchaserDataLoaded {

        public String seriesId;
        public Podchaser podchaser;

        public SeriesPodchaserDataLoaded(String seriesId, Podchaser podchaser) {
            this.seriesId = seriesId;
            this.podchaser = podchaser;
        }
    }

    public static class AutomaticSubscriptionsHideDownloadOption {

    }

    public static class RefreshAutomaticSubscriptionsView {

    }

    /**
     * Two constructors fill the chapters field. Java picks the ArrayList overload when the
     * argument's static type is ArrayList and the List overload otherwise, so the two can differ
     * in whether the list is shared.
     */
    public static class EmbededChaptersParsed {

        public String episodeId;
        public ArrayList<Chapter> chapters;

        /**
         * Copies the given list into a new ArrayList, so later changes to the caller's list do not
         * reach this event. A null list throws NullPointerException here. Example: a list typed as
         * List with 3 chapters becomes a separate 3-element ArrayList.
         */
        public EmbededChaptersParsed(String episodeId, List<Chapter> chapters) {
            this.episodeId = episodeId;
            this.chapters = new ArrayList<>(chapters);
        }

        /**
         * Keeps the caller's ArrayList reference without copying, so the sender and every receiver
         * share one list.
         */
        public EmbededChaptersParsed(String episodeId, ArrayList<Chapter> chapters) {
            this.episodeId = episodeId;
            this.chapters = chapters;
        }
    }

    /**
     * test separates a real low-storage signal from one raised on purpose; the no-arg constructor
     * gives the real case.
     */
    public static class LowStorageForAppSync {

        public boolean test;

        /**
         * Sets test to false explicitly, which is also the field's default, so new
         * LowStorageForAppSync() means a real, non-test event.
         */
        public LowStorageForAppSync() {
            test = false;
        }

        public LowStorageForAppSync(boolean test) {
            this.test = test;
        }
    }

    /**
     * Hands the SubscriptionAnalytics object itself to the receiver, which then reads it directly.
     */
    public static class ShowAnalyticsDebugDialog {

        public SubscriptionAnalytics analytics;

        public ShowAnalyticsDebugDialog(SubscriptionAnalytics analytics) {
            this.analytics = analytics;
        }
    }

    public static class StatsLoaded {

    }

    public static class DownloadsReloadErrorEpisodes {

    }

    public static class ShowLoginPromptDialog {

    }

    public static class ClearSearchQuery {

    }

    public static class ShowDownloadsCompressionSettingsDialog {

    }

    public static class HideActiveSubscriptionChangedSnackBar {

    }

    /**
     * inProgress true while the animation runs and false once it ends, letting receivers ignore
     * input during the transition.
     */
    public static class FullPlayerInteractiveModeAnimationProgressChanged {

        public boolean inProgress;

        public FullPlayerInteractiveModeAnimationProgressChanged(boolean inProgress) {
            this.inProgress = inProgress;
        }
    }

    /**
     * Carries the player's InteractiveModeState value; the state type belongs to
     * FullscreenPlayerView.
     */
    public static class FullPlayerInteractiveModeStateChanged {

        public FullscreenPlayerView.InteractiveModeState state;

        public FullPlayerInteractiveModeStateChanged(FullscreenPlayerView.InteractiveModeState state) {
            this.state = state;
        }
    }

    public static class ContinuousPlayStreamAllowed {

    }

    public static class ShowContinuousPlayStreamWarning {

    }

    public static class SearchResetList {

    }

    public static class SearchEpisodesSet {

    }

    /**
     * Pairs a series id with the new on/off value of its notification setting.
     */
    public static class SeriesNotificationsSettingChanged {

        public String seriesId;
        public boolean enabled;


        public SeriesNotificationsSettingChanged(String seriesId, boolean enabled) {
            this.seriesId = seriesId;
            this.enabled = enabled;
        }
    }

    public static class SearchSeriesSet {

    }

    /**
     * seriesUpdated false is a valid answer meaning no change was found, not a failure; there is
     * no separate error field.
     */
    public static class SeriesUpdateCheckResult {

        public String seriesId;
        public boolean seriesUpdated;

        public SeriesUpdateCheckResult(String seriesId, boolean seriesUpdated) {
            this.seriesId = seriesId;
            this.seriesUpdated = seriesUpdated;
        }
    }

    public static class PlaylistUpdated {

    }

    public static class SubscriptionCategoryUpdated {

    }

    /**
     * action is a free-form string and unconditional a flag, both passed through unchecked.
     */
    public static class DownloadJobServiceRequest {

        public String action;
        public boolean unconditional;

        public DownloadJobServiceRequest(String action, boolean unconditional) {
            this.action = action;
            this.unconditional = unconditional;
        }
    }

    /**
     * isForceWhenBackgrounded is false unless the one-argument constructor sets it.
     */
    public static class SetupPlayerFragment {

        public boolean isForceWhenBackgrounded;

        public SetupPlayerFragment(boolean isForceWhenBackgrounded) {
            this.isForceWhenBackgrounded = isForceWhenBackgrounded;
        }

        /**
         * Leaves isForceWhenBackgrounded at its default false, so new SetupPlayerFragment() equals
         * new SetupPlayerFragment(false).
         */
        public SetupPlayerFragment() {

        }
    }

    /**
     * Fields are private with getters only and no setters, so the id and flag cannot change after
     * construction; the same pattern holds for the like, mark-played and count events below.
     */
    public static class EpisodePlayLater {
        private String episodeId;
        private boolean isPlayLater;

        public EpisodePlayLater(String episodeId, boolean isPlayLater) {
            this.episodeId = episodeId;
            this.isPlayLater = isPlayLater;
        }

        public String getEpisodeId() {
            return episodeId;
        }

        public boolean isPlayLater() {
            return isPlayLater;
        }
    }

    /**
     * isLiked true records a like, false its removal; the episode id is the only key.
     */
    public static class EpisodeLike {
        private String episodeId;
        private boolean isLiked;

        public EpisodeLike(String episodeId, boolean isLiked) {
            this.episodeId = episodeId;
            this.isLiked = isLiked;
        }

        public String getEpisodeId() {
            return episodeId;
        }

        public boolean isLiked() {
            return isLiked;
        }
    }

    public static class ShowSignupForLikesFeatureDialog {
    }

    public static class ShowCreateLikesChannelOfflineDialog {
    }

    /**
     * All four values are fixed at construction. The two id arguments are both String, so swapping
     * episodeId and seriesId compiles without error; keep the argument order when calling.
     */
    public static class ShowLikesPublicNoticeDialog {
        private boolean likeAdd;
        private String episodeId;
        private String seriesId;
        private boolean skipExisting;

        public ShowLikesPublicNoticeDialog(boolean likeAdd, String episodeId, String seriesId, boolean skipExisting) {
            this.likeAdd = likeAdd;
            this.episodeId = episodeId;
            this.seriesId = seriesId;
            this.skipExisting = skipExisting;
        }

        public String getEpisodeId() {
            return episodeId;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public boolean isLikeAdd() {
            return likeAdd;
        }

        public boolean isSkipExisting() {
            return skipExisting;
        }
    }

    public static class RemoteConfigFirebaseFetched {

    }

    public static class ExperimentalCountrySettingChanged {

    }

    /**
     * Read-only pair of episode id and downloaded flag, exposed through getters only.
     */
    public static class ShowPlayingDownloaded {

        private String episodeId;
        private boolean isDownloaded;

        public ShowPlayingDownloaded(String episodeId, boolean isDownloaded) {
            this.episodeId = episodeId;
            this.isDownloaded = isDownloaded;
        }

        public String getEpisodeId() {
            return episodeId;
        }

        public boolean isDownloaded() {
            return isDownloaded;
        }
    }

    public static class MenuDeleteAllDownloadsAction {

    }

    /**
     * Two flags that ask the receiver to skip its usual checks; the one-argument constructor
     * leaves forceIgnoreConditions false.
     */
    public static class HideBottomNavigation {

        public boolean forceIfInProgress;

        public boolean forceIgnoreConditions;

        public HideBottomNavigation(boolean forceIfInProgress, boolean forceIgnoreConditions) {
            this.forceIfInProgress = forceIfInProgress;
            this.forceIgnoreConditions = forceIgnoreConditions;
        }

        /**
         * Sets only forceIfInProgress; forceIgnoreConditions keeps its default false.
         */
        public HideBottomNavigation(boolean forceIfInProgress) {
            this.forceIfInProgress = forceIfInProgress;
        }
    }

    public static class MoreSeriesEpisodesLoaded {

        private String seriesId;

        public MoreSeriesEpisodesLoaded(String seriesId) {
            this.seriesId = seriesId;
        }

        public String getSeriesId() {
            return seriesId;
        }
    }

    /**
     * Fixed pair of outcome and theme id; themeId is stored as given whether or not success is
     * true.
     */
    public static class ThemeCreation {

        private boolean success;
        private String themeId;

        public ThemeCreation(boolean success, String themeId) {
            this.success = success;
            this.themeId = themeId;
        }

        public String getThemeId() {
            return themeId;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * animateOpening starts true through its field initializer, which runs before either
     * constructor body, so only the two-argument constructor can turn it off.
     */
    public static class OpenFeatureTour {

        private boolean animateOpening = true;
        private String featureId;

        /**
         * Leaves animateOpening at its initial true; for example new OpenFeatureTour("id") reports
         * isAnimateOpening() as true.
         */
        public OpenFeatureTour(String featureId) {
            this.featureId = featureId;
        }

        public String getFeatureId() {
            return featureId;
        }

        public boolean isAnimateOpening() {
            return animateOpening;
        }

        /**
         * Overrides the initial true with the given value after the initializer has run.
         */
        public OpenFeatureTour(String featureId, boolean animateOpening) {
            this.featureId = featureId;
            this.animateOpening = animateOpening;
        }

    }

    /**
     * The locale string is stored unparsed; this class does no validation of its format.
     */
    public static class ChangeLanguage {

        public String locale;

        public ChangeLanguage(String locale) {
            this.locale = locale;
        }
    }

    /**
     * Carries the new global speed as a float, passed through without range checks.
     */
    public static class GlobalSpeedSettingChanged {
        public float speed;

        public GlobalSpeedSettingChanged(float speed) {
            this.speed = speed;
        }
    }

    /**
     * tab is an int index or code set once and read through getTab.
     */
    public static class BottomNavigationSelected {

        private int tab;

        public BottomNavigationSelected(int tab) {
            this.tab = tab;
        }

        public int getTab() {
            return tab;
        }
    }

    public static class ShowSpaceSaverUpgradeScreen {

    }

    /**
     * source is set only by the two-argument constructor; the one-argument form leaves it null.
     */
    public static class ShowPremiumPromo {

        public String premiumPromoId;
        public String source;

        public ShowPremiumPromo(String premiumPromoId) {
            this.premiumPromoId = premiumPromoId;
        }

        /**
         * Chains to the one-argument constructor for premiumPromoId, then sets source; a null
         * source here matches the shorter constructor.
         */
        public ShowPremiumPromo(String premiumPromoId, String source) {
            this(premiumPromoId);
            this.source = source;
        }
    }

    public static class LatestPreparedEpisodeHelperPlayPositionChanged {

    }

    public static class FullScreenControlsSettingChanged {

    }

    public static class DisplayNextPromoIfAppropriate {

    }

    /**
     * promoId is a raw int with no range check in this class.
     */
    public static class DisplayPromo {

        public int promoId;

        public DisplayPromo(int promoId) {
            this.promoId = promoId;
        }
    }

    public static class PremiumTourShowSettingsHelp {

    }

    public static class ThemeWarningContinueEvent {

    }

    /**
     * allExpanded true when every bookmark group is expanded, false otherwise.
     */
    public static class AllBookmarksExpanded {

        public boolean allExpanded;

        public AllBookmarksExpanded(boolean allExpanded) {
            this.allExpanded = allExpanded;
        }
    }

    /**
     * channelUri says which list the request applies to, and show says whether the expand/collapse
     * control appears.
     */
    public static class ShowBookmarksExpandCollapseView {
        public Uri channelUri;
        public boolean show;

        public ShowBookmarksExpandCollapseView(Uri channelUri, boolean show) {
            this.channelUri = channelUri;
            this.show = show;
        }
    }

    /**
     * count and episodeDuration are supplied by the caller and not derived from bookmarks in this
     * class. The bookmarks list is stored by reference.
     */
    public static class BookmarksUpdated {
        public String episodeId;
        public int count;
        public int episodeDuration;
        public ArrayList<Segment> bookmarks;
        public boolean isBookmarksList;

        public BookmarksUpdated(String episodeId, int count, int episodeDuration, ArrayList<Segment> bookmarks, boolean isBookmarksList) {
            this.episodeId = episodeId;
            this.count = count;
            this.episodeDuration = episodeDuration;
            this.bookmarks = bookmarks;
            this.isBookmarksList = isBookmarksList;
        }
    }

    /**
     * Seven positional arguments with several of the same type; keep their order when calling,
     * since a swapped String or int compiles silently.
     */
    public static class EditBookmark {
        public String episodeId;
        public String episodeTitle;
        public int episodeDurationSeconds;
        public String seriesId;
        public ArrayList<Segment> bookmarks;
        public int editPosition;
        public String source;

        public EditBookmark(String episodeId, String episodeTitle, int episodeDurationSeconds, String seriesId, ArrayList<Segment> bookmarks, int editPosition, String source) {
            this.episodeId = episodeId;
            this.episodeTitle = episodeTitle;
            this.episodeDurationSeconds = episodeDurationSeconds;
            this.seriesId = seriesId;
            this.bookmarks = bookmarks;
            this.editPosition = editPosition;
            this.source = source;
        }
    }

    /**
     * Three values set together: which channel, whether to show search, and whether to animate the
     * change.
     */
    public static class ShowPersonalSearch {
        public Uri channelUri;
        public boolean show;
        public boolean animate;

        public ShowPersonalSearch(Uri channelUri, boolean show, boolean animate) {
            this.channelUri = channelUri;
            this.show = show;
            this.animate = animate;
        }
    }

    /**
     * markPlayed true marks the episode played, false unmarks it; both values are read-only after
     * construction.
     */
    public static class MarkPlayed {

        private String episodeId;
        private boolean markPlayed;

        public MarkPlayed(String episodeId, boolean markPlayed) {
            this.episodeId = episodeId;
            this.markPlayed = markPlayed;
        }

        public String getEpisodeId() {
            return episodeId;
        }

        public boolean isMarkPlayed() {
            return markPlayed;
        }
    }

    public static class NewPlaylistCreated {

    }

    /**
     * Identifies a new category by both id and slug, each stored as given.
     */
    public static class NewCategoryCreated {

        public String channelId;
        public String channelSlug;

        public NewCategoryCreated(String channelId, String channelSlug) {
            this.channelId = channelId;
            this.channelSlug = channelSlug;
        }
    }

    public static class FeaturePromoDialogAction {

        /**
         * The two values featurePromoDialogAction is compared against: 0 for the positive choice,
         * 1 for the negative.
         */
        public static final int ACTION_POSITIVE = 0;
        public static final int ACTION_NEGATIVE = 1;

        private int featurePromoDialogAction;
        private int featurePromoId;

        /**
         * Neither argument is checked, so an action outside 0 and 1 is stored as is and matches
         * neither constant.
         */
        public FeaturePromoDialogAction(int featurePromoDialogAction, int featurePromoId) {
            this.featurePromoDialogAction = featurePromoDialogAction;
            this.featurePromoId = featurePromoId;
        }


        public int getFeaturePromoDialogAction() {
            return featurePromoDialogAction;
        }

        public int getFeaturePromoId() {
            return featurePromoId;
        }

    }

    /**
     * viewId is an int identifier for the view whose overflow menu should open, stored without
     * checks.
     */
    public static class OpenOverflowMenu {

        public int viewId;

        public OpenOverflowMenu(int viewId) {
            this.viewId = viewId;
        }
    }

    /**
     * Read-only flag reported through isEnabled.
     */
    public static class LocationNetworkSettingsChanged {

        private boolean enabled;

        public LocationNetworkSettingsChanged(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class TakeScreenshotsFullPlayer {

    }

    /**
     * hide defaults to false; the no-arg constructor sets that explicitly.
     */
    public static class TakeScreenshotsFakeCategoriesLoaded {

        public boolean hide;

        public TakeScreenshotsFakeCategoriesLoaded() {
            hide = false;
        }

        public TakeScreenshotsFakeCategoriesLoaded(boolean hide) {
            this.hide = hide;
        }
    }

    /**
     * show true asks for the video view of the given episode, false hides it.
     */
    public static class ShowVideo {

        public String episodeId;
        public boolean show;

        public ShowVideo(String episodeId, boolean show) {
            this.episodeId = episodeId;
            this.show = show;
        }
    }

    public static class PlaylistLoaded {

    }

    public static class TrackPlayPositionSettingChanged {

    }

    /**
     * sourceView records where the prompt was triggered, as a plain string.
     */
    public static class UpgradePrompt {
        public String sourceView;

        public UpgradePrompt(String sourceView) {
            this.sourceView = sourceView;
        }
    }

    /**
     * Purchase is the Google Play Billing library's purchase object, stored by reference next to
     * the success flag; this class does not tie the two together, so a receiver reads both.
     */
    public static class BillingVerification {
        public boolean success;
        public Purchase details;

        public BillingVerification(boolean success, Purchase details) {
            this.success = success;
            this.details = details;
        }
    }

    /**
     * Reports how many related series loaded and whether loading is complete; both values are
     * read-only.
     */
    public static class SearchRelatedSeriesLoaded {

        private int size;
        private boolean allLoaded;

        public SearchRelatedSeriesLoaded(int size, boolean allLoaded) {
            this.size = size;
            this.allLoaded = allLoaded;
        }

        public int getSize() {
            return size;
        }

        public boolean isAllLoaded() {
            return allLoaded;
        }
    }

    /**
     * Unlike its siblings it carries only a size and has no allLoaded flag.
     */
    public static class SearchSubscribedSeriesLoaded {

        private int size;

        public SearchSubscribedSeriesLoaded(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    /**
     * Same size and allLoaded pair as the other search result events, for topics.
     */
    public static class SearchTopicsLoaded {

        private int size;
        private boolean allLoaded;

        public SearchTopicsLoaded(int size, boolean allLoaded) {
            this.size = size;
            this.allLoaded = allLoaded;
        }

        public int getSize() {
            return size;
        }

        public boolean isAllLoaded() {
            return allLoaded;
        }
    }

    /**
     * Size and completion flag for episode search results, read-only after construction.
     */
    public static class SearchEpisodesLoaded {

        private int size;
        private boolean allLoaded;

        public SearchEpisodesLoaded(int size, boolean allLoaded) {
            this.size = size;
            this.allLoaded = allLoaded;
        }

        public int getSize() {
            return size;
        }

        public boolean isAllLoaded() {
            return allLoaded;
        }
    }

    /**
     * Size and completion flag for series search results, read-only after construction.
     */
    public static class SearchSeriesLoaded {

        private int size;
        private boolean allLoaded;

        public SearchSeriesLoaded(int size, boolean allLoaded) {
            this.size = size;
            this.allLoaded = allLoaded;
        }

        public int getSize() {
            return size;
        }

        public boolean isAllLoaded() {
            return allLoaded;
        }
    }

    /**
     * Besides the ChannelOnboard reference, copies four of its values into fields at construction
     * time.
     */
    public static class OnboardingTopicSelection {

        public ChannelOnboard channelOnboard;
        public String channelId;
        public String channelSlug;
        public boolean selected;
        public String channelTitle;
        public boolean everGreen;

        /**
         * Reads id, slug, evergreen and shortTitle() from channelOnboard once, so later changes to
         * that object do not update the copied fields, while the channelOnboard field still points
         * at the live object. A null channelOnboard throws NullPointerException.
         */
        public OnboardingTopicSelection(ChannelOnboard channelOnboard, boolean selected) {
            this.channelOnboard = channelOnboard;
            this.channelId = channelOnboard.id;
            this.channelSlug = channelOnboard.slug;
            this.selected = selected;
            this.channelTitle = channelOnboard.shortTitle();
            this.everGreen = channelOnboard.evergreen;
        }
    }

    public static class OnboardingTopicSelected {

        public String channelId;

        public OnboardingTopicSelected(String channelId) {
            this.channelId = channelId;
        }
    }

    /**
     * position is an int supplied by the caller and stored with the channel's id, slug, type and
     * title.
     */
    public static class PlayListChanged {

        public int position;
        public String channelId;
        public String channelSlug;
        public String channelType;
        public String channelTitle;

        public PlayListChanged(int position, String channelId, String channelSlug, String channelType, String channelTitle) {
            this.position = position;
            this.channelId = channelId;
            this.channelSlug = channelSlug;
            this.channelType = channelType;
            this.channelTitle = channelTitle;
        }
    }

    /**
     * Same shape as PlayListChanged without a channel type.
     */
    public static class SubscriptionsCategoryChanged {

        public int position;
        public String channelId;
        public String channelSlug;
        public String channelTitle;

        public SubscriptionsCategoryChanged(int position, String channelId, String channelSlug, String channelTitle) {
            this.position = position;
            this.channelId = channelId;
            this.channelSlug = channelSlug;
            this.channelTitle = channelTitle;
        }
    }

    public static class DownloadsStatsChanged {
    }

    /**
     * Read-only count of errors, passed through unchecked.
     */
    public static class ErrorsCountChanged {
        private int count;

        public ErrorsCountChanged(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Read-only count of queued items.
     */
    public static class QueuedCountChanged {

        private int count;

        public QueuedCountChanged(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Read-only count of downloaded items.
     */
    public static class DownloadedCountChanged {

        private int count;

        public DownloadedCountChanged(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * limit is a raw int stored as given for the series.
     */
    public static class SeriesDownloadsLimitChanged {

        public String seriesId;
        public int limit;

        public SeriesDownloadsLimitChanged(String seriesId, int limit) {
            this.seriesId = seriesId;
            this.limit = limit;
        }
    }

    /**
     * order is a raw int; this class declares no constants for its values.
     */
    public static class SeriesDownloadsOrderChanged {

        public String seriesId;
        public int order;

        public SeriesDownloadsOrderChanged(String seriesId, int order) {
            this.seriesId = seriesId;
            this.order = order;
        }
    }

    /**
     * rank is stored unchecked alongside the series id.
     */
    public static class SeriesRankChanged {

        public String seriesId;
        public int rank;

        public SeriesRankChanged(String seriesId, int rank) {
            this.seriesId = seriesId;
            this.rank = rank;
        }
    }

    /**
     * Built in one of two forms: a single episode with id, title and series, or a list of episode
     * ids. Only episodeType is set in both.
     */
    public static class ShowPlaylistsEvent {

        public String episodeId;
        public String episodeTitle;
        public String seriesId;
        public String episodeType;
        public ArrayList<String> episodesIds;

        /**
         * Single-episode form; episodesIds stays null, so a null list marks this form.
         */
        public ShowPlaylistsEvent(String episodeId, String episodeTitle, String seriesId, String episodeType) {
            this.episodeId = episodeId;
            this.episodeTitle = episodeTitle;
            this.seriesId = seriesId;
            this.episodeType = episodeType;
        }

        /**
         * Multi-episode form; episodeId, episodeTitle and seriesId stay null. The list is stored
         * by reference.
         */
        public ShowPlaylistsEvent(ArrayList<String> episodesIds, String episodeType) {
            this.episodesIds = episodesIds;
            this.episodeType = episodeType;
        }
    }

    public static class ShowSubscribeCategoriesEvent {

        public String seriesId;
        public String seriesTitle;
        public boolean afterSubscribe;
        public boolean isSubscribed;
        public String seriesTagsJson;
        public String seriesTaggingsJson;
        public String parentCategoryTitle;

        /**
         * Leaves parentCategoryTitle null; the tags and taggings values are JSON strings kept
         * unparsed.
         */
        public ShowSubscribeCategoriesEvent(String seriesId, String seriesTitle, boolean afterSubscribe, boolean isSubscribed, String seriesTagsJson, String seriesTaggingsJson) {
            this.seriesId = seriesId;
            this.seriesTitle = seriesTitle;
            this.afterSubscribe = afterSubscribe;
            this.isSubscribed = isSubscribed;
            this.seriesTagsJson = seriesTagsJson;
            this.seriesTaggingsJson = seriesTaggingsJson;
        }

        /**
         * Chains to the six-argument constructor, then adds the parent category title.
         */
        public ShowSubscribeCategoriesEvent(String seriesId, String seriesTitle, boolean afterSubscribe, boolean isSubscribed, String seriesTagsJson, String seriesTaggingsJson, String parentCategoryTitle) {
            this(seriesId, seriesTitle, afterSubscribe, isSubscribed, seriesTagsJson, seriesTaggingsJson);
            this.parentCategoryTitle = parentCategoryTitle;
        }
    }

    /**
     * played is the target state chosen in the overflow menu.
     */
    public static class EpisodeOverflowMarkPlayedAction {

        public boolean played;

        public EpisodeOverflowMarkPlayedAction(boolean played) {
            this.played = played;
        }
    }

    /**
     * Identifies the episode and its series together.
     */
    public static class PlayLaterIsPlayedEvent {

        public String episodeId;
        public String seriesId;

        public PlayLaterIsPlayedEvent(String episodeId, String seriesId) {
            this.episodeId = episodeId;
            this.seriesId = seriesId;
        }
    }

    /**
     * subscribe true for a subscribe click, false for an unsubscribe click.
     */
    public static class SubscribeToSeriesClickEvent {

        public boolean subscribe;

        public SubscribeToSeriesClickEvent(boolean subscribe) {
            this.subscribe = subscribe;
        }
    }

    /**
     * count is stored as given; zero is a valid value.
     */
    public static class SubscribedToSeriesLoaded {

        public int count;

        public SubscribedToSeriesLoaded(int count) {
            this.count = count;
        }
    }

    public static class DeleteAllPlayLaterDownloads {

    }

    public static class DeleteAllSubscriptionsDownloads {

    }

    public static class DeleteAllManualDownloads {

    }


    public static class DeleteAllDownloads {

    }

    public static class ShowPlayedEpisodesChanged {

    }

    /**
     * selectedItem is an int fixed at construction and read through getSelectedItem.
     */
    public static class OnTabSelected {

        private int selectedItem;

        public OnTabSelected(int selectedItem) {
            this.selectedItem = selectedItem;
        }

        public int getSelectedItem() {
            return selectedItem;
        }

    }

    /**
     * keyboardVisible true when the soft keyboard appeared, false when it hid.
     */
    public static class OnKeyboardVisibilityChangedEvent {

        public boolean keyboardVisible;

        public OnKeyboardVisibilityChangedEvent(boolean keyboardVisible) {
            this.keyboardVisible = keyboardVisible;
        }

    }

    /**
     * Fields are declared after the constructor; Java does not depend on that order, so the
     * assignments behave the same.
     */
    public static class EpisodeCompressed {

        public EpisodeCompressed(String episodeId, String downloadedPath) {
            this.episodeId = episodeId;
            this.downloadedPath = downloadedPath;
        }

        public String episodeId;
        public String downloadedPath;

    }

    /**
     * Carries the episode id with the path of its downloaded file, both stored unchecked.
     */
    public static class EpisodeDownloaded {

        public EpisodeDownloaded(String episodeId, String downloadedPath) {
            this.episodeId = episodeId;
            this.downloadedPath = downloadedPath;
        }

        public String episodeId;
        public String downloadedPath;

    }

    /**
     * Carries only the id of the episode the download was run for.
     */
    public static class DownloadNowExecuted {

        public DownloadNowExecuted(String episodeId) {
            this.episodeId = episodeId;
        }

        public String episodeId;

    }

    /**
     * Built in one of two forms: one episode with its series and play-later flag, or a map from
     * episode id to series id.
     */
    public static class ShowDownloadNowInfoWarning {

        public String episodeId;
        public String seriesId;
        public boolean isInPlayLater;

        public HashMap<String, String> episodesSeriesIdsMap;

        /**
         * Single-episode form; episodesSeriesIdsMap stays null.
         */
        public ShowDownloadNowInfoWarning(String episodeId, String seriesId, boolean isInPlayLater) {
            this.episodeId = episodeId;
            this.seriesId = seriesId;
            this.isInPlayLater = isInPlayLater;
        }

        /**
         * Map form; episodeId and seriesId stay null and isInPlayLater false. The map is stored by
         * reference.
         */
        public ShowDownloadNowInfoWarning(HashMap<String, String> episodesSeriesIdsMap) {
            this.episodesSeriesIdsMap = episodesSeriesIdsMap;
        }

    }

    public static class CatalogueEpisodesLoaded {

        /**
         * Package-private, so code outside fm.player.eventsbus reads it through
         * isEpisodesListEmpty.
         */
        boolean isEpisodesListEmpty;

        public CatalogueEpisodesLoaded(boolean isEpisodesListEmpty) {
            this.isEpisodesListEmpty = isEpisodesListEmpty;
        }

        public boolean isEpisodesListEmpty() {
            return isEpisodesListEmpty;
        }

    }


    public static class DiscoverSubchannelsDownloaded {

    }

    public static class CatalogueCarouselLoadError {

    }

    public static class SeriesLoaded {

    }

    public static class RewindForwardChanged {

    }

    public static class PlayerVisualsChanged {

    }

    public static class ReloadSettings {

    }

    public static class PlayLaterInfoClosed {

    }

    public static class CatalogueLanguagesLoaded {
    }

    public static class CatalogueCountriesLoaded {
    }

    public static class SettingsQuickTogglesChanged {
    }

    public static class DisplaySettingsChanged {
    }

    public static class NotificationSettingsChangedEvent {
    }

    public static class EpisodeItemSwipingEnabled {
    }

    public static class DownloadedOnlyOrForceOfflineChangedEvent {
    }

    public static class NetworkStateChangedEvent {

    }

    public static class AutomaticSubscriptionsHideClearOption {

    }

    public static class SleepTimerChanged {
    }

    public static class ShowFullscreenSpeedEvent {

    }

    public static class ShowFullscreenSleepTimerEvent {

    }

    /**
     * show true asks for the action bar, false hides it.
     */
    public static class ShowHideActionbarEvent {

        public boolean show;

        public ShowHideActionbarEvent(boolean show) {
            this.show = show;
        }
    }

    public static class ShowReloginEvent {

    }

    /**
     * text is the message to display, stored as given.
     */
    public static class ShowMaintenanceEvent {

        public String text;

        public ShowMaintenanceEvent(String text) {
            this.text = text;
        }
    }

    /**
     * Names the episode the snackbar offers to download again.
     */
    public static class ShowReDownloadEpisodeSnackBar {

        public String episodeId;

        public ShowReDownloadEpisodeSnackBar(String episodeId) {
            this.episodeId = episodeId;
        }
    }

    /**
     * lengthLong selects between a long and a short display time.
     */
    public static class ShowSnackBar {

        public String text;
        public boolean lengthLong;

        public ShowSnackBar(String text, boolean lengthLong) {
            this.text = text;
            this.lengthLong = lengthLong;
        }
    }

    public static class PlayLaterMigrated {

    }

    public static class ReloadEpisodes {

    }

    /**
     * width and height are ints stored without checks, paired with a flag saying whether the
     * episode is of video type.
     */
    public static class VideoSizeChangedEvent {

        public String episodeId;
        public boolean isVideoType;
        public int width;
        public int height;

        public VideoSizeChangedEvent(String episodeId, boolean isVideoType, int width, int height) {
            this.episodeId = episodeId;
            this.isVideoType = isVideoType;
            this.width = width;
            this.height = height;
        }
    }

    public static class DownloadSettingsChangeEvent {

    }

    public static class ShowClearSubscriptionsDialogEvent {

    }

    /**
     * created reports whether the tourist user was made; false is a result, not an exception.
     */
    public static class TouristUserCreationEvent {

        public boolean created;

        public TouristUserCreationEvent(boolean created) {
            this.created = created;
        }
    }

    public static class UserChangedEvent {

    }

    /**
     * inProgress true while the reorder runs, false when it ends.
     */
    public static class PlaylistOrderChangedEvent {
        public boolean inProgress;

        public PlaylistOrderChangedEvent(boolean inProgress) {
            this.inProgress = inProgress;
        }
    }

    /**
     * Carries the episode helper as a JSON string rather than an object, so the receiver parses it
     * back.
     */
    public static class DownloadedEpisodeFailedEvent {
        public String episodeHelperJson;

        public DownloadedEpisodeFailedEvent(String episodeHelperJson) {
            this.episodeHelperJson = episodeHelperJson;
        }
    }

    /**
     * source records what asked for the playlist build, as a plain string.
     */
    public static class BuildPlaylistEvent {
        public String source;

        public BuildPlaylistEvent(String source) {
            this.source = source;
        }
    }

    public static class SwipeToRefreshEvent {

    }

    public static class VideoEpisodePlayedEvent {

    }

    /**
     * isExpanded true when the player expanded, false when it collapsed.
     */
    public static class FullscreenPlayerExpandedEvent {

        public boolean isExpanded;

        public FullscreenPlayerExpandedEvent(boolean isExpanded) {
            this.isExpanded = isExpanded;
        }
    }

    public static class UpdateNextEvent {

    }

    /**
     * Names the episode whose download progress should be reset.
     */
    public static class ResetDownloadStatusProgress {

        public String episodeId;

        public ResetDownloadStatusProgress(String episodeId) {
            this.episodeId = episodeId;
        }
    }

    public static class DownloadProgressUpdate {
        /**
         * The five values state is meant to take; neither constructor checks that state is one of
         * them.
         */
        public static final int STARTED = 0;
        public static final int PROGRESS = 1;
        public static final int ERROR = 2;
        public static final int FINISHED = 3;
        public static final int NO_MORE_IN_QUEUE = 4;
        /**
         * Full form with twelve positional arguments; several are String or int, so swapped
         * arguments compile silently.
         */
        public DownloadProgressUpdate(int state, String episodeId, String episodeTitle, String seriesImageUrl, String seriesImageUrlBase, String seriesImageSuffix, String seriesId, int queued, int downloadeSoFarBytes, int totalBytes, int progress, String speed) {
            this.state = state;
            this.episodeId = episodeId;
            this.episodeTitle = episodeTitle;
            this.seriesImageUrl = seriesImageUrl;
            this.seriesImageUrlBase = seriesImageUrlBase;
            this.seriesImageSuffix = seriesImageSuffix;
            this.seriesId = seriesId;
            this.queued = queued;
            this.downloadeSoFarBytes = downloadeSoFarBytes;
            this.totalBytes = totalBytes;
            this.progress = progress;
            this.speed = speed;
        }

        /**
         * Short form; all fields other than state and episodeId stay null or zero, so receivers
         * reading byte counts or progress from it get 0.
         */
        public DownloadProgressUpdate(int state, String episodeId) {
            this.state = state;
            this.episodeId = episodeId;
        }

        public int state;
        public String episodeId;
        public String episodeTitle;
        public String seriesImageUrl;
        public String seriesImageUrlBase;
        public String seriesImageSuffix;
        public String seriesId;
        public int queued;
        /**
         * Byte counts are ints, so each value must fit within 2,147,483,647.
         */
        public int downloadeSoFarBytes;
        public int totalBytes;
        public int progress;
        public String speed;
    }

    /**
     * enable switches silence skipping on or off.
     */
    public static class SilenceSkipEvent {

        public boolean enable;

        public SilenceSkipEvent(boolean enable) {
            this.enable = enable;
        }
    }

    /**
     * enable switches noise reduction on or off.
     */
    public static class ReduceNoiseEvent {

        public boolean enable;

        public ReduceNoiseEvent(boolean enable) {
            this.enable = enable;
        }
    }

    /**
     * enable switches the volume boost on or off.
     */
    public static class VolumeBoostEvent {

        public boolean enable;

        public VolumeBoostEvent(boolean enable) {
            this.enable = enable;
        }
    }


    /**
     * Carries a float speed, passed through without range checks.
     */
    public static class ChangeSpeedEvent {

        public float speed;

        public ChangeSpeedEvent(float speed) {
            this.speed = speed;
        }
    }

    /**
     * show true shows the error list in downloads, false hides it.
     */
    public static class DownloadsShowErrorsEvent {
        public boolean show;

        public DownloadsShowErrorsEvent(boolean show) {
            this.show = show;
        }
    }

    /**
     * show true shows the queued list in downloads, false hides it.
     */
    public static class DownloadsShowQueuedEvent {
        public boolean show;

        public DownloadsShowQueuedEvent(boolean show) {
            this.show = show;
        }
    }


    public static class NotifyDataSetChanged {
    }

    public static class GetSyncState {
    }

    public static class SyncFinished {
    }

    /**
     * Snapshot of sync progress; both id lists are stored by reference, so later edits by the
     * sender show through.
     */
    public static class SyncState {

        public boolean isManualSyncRunning;
        public ArrayList<String> updatedChannelsIds;
        public ArrayList<String> updatingChannelsIds;

        public SyncState(boolean isManualSyncRunning, ArrayList<String> updatedChannelsIds,
                         ArrayList<String> updatingChannelsIds) {
            this.isManualSyncRunning = isManualSyncRunning;
            this.updatedChannelsIds = updatedChannelsIds;
            this.updatingChannelsIds = updatingChannelsIds;
        }
    }

    /**
     * Carries the Series object the login prompt should subscribe to afterwards.
     */
    public static class LoginPromptSubscribe {

        public Series series;

        public LoginPromptSubscribe(Series series) {
            this.series = series;
        }

    }

    public static class LoginPromptEvent {

    }

    public static class SortOrderSeriesChanged {

    }

    public static class SortOrderChanged {

    }

    public static class DismissUpdateSuggestionEvent {

    }

    /**
     * Filled through setData rather than a constructor, so one instance can be refilled and
     * reused. Each setData call writes all nine fields, so no value from an earlier call survives.
     */
    public static class ProgressUpdateEvent {
        public String episodeId;
        public int progress;
        public String currentTime;
        public String remainingTime;
        public String remainingTimeSpeedAdjusted;
        public int currentTimeMilliSeconds;
        /**
         * Field name used as it stands; holds the remaining time in milliseconds as passed by the
         * caller.
         */
        public int remainingMilliTimeSeconds;
        public int totalTimeInMilliSeconds;
        public boolean secondaryProgress;

        /**
         * Short form: clears the three time strings to null and the three millisecond fields to 0,
         * then sets id, progress and secondaryProgress. Example: a call with ("e1", 40, true)
         * after a full call leaves currentTime null and totalTimeInMilliSeconds 0.
         */
        public ProgressUpdateEvent setData(String episodeId, int progress, boolean secondaryProgress) {
            this.currentTime = null;
            this.remainingTime = null;
            this.remainingTimeSpeedAdjusted = null;
            this.currentTimeMilliSeconds = 0;
            this.remainingMilliTimeSeconds = 0;
            this.totalTimeInMilliSeconds = 0;
            this.episodeId = episodeId;
            this.progress = progress;
            this.secondaryProgress = secondaryProgress;
            return this;
        }

        /**
         * Full form: always sets secondaryProgress to false and fills every time field from the
         * arguments. Both forms return this, so a call can be chained straight into a send.
         */
        public ProgressUpdateEvent setData(String episodeId, int progress, String currentTime, String remainingTime,
                                           String remainingTimeSpeedAdjusted, int currentTimeMilliSeconds, int remainingMilliTimeSeconds,
                                           int totalTimeInMilliSeconds) {
            this.episodeId = episodeId;
            this.progress = progress;
            this.secondaryProgress = false;
            this.currentTime = currentTime;
            this.remainingTime = remainingTime;
            this.remainingTimeSpeedAdjusted = remainingTimeSpeedAdjusted;
            this.currentTimeMilliSeconds = currentTimeMilliSeconds;
            this.remainingMilliTimeSeconds = remainingMilliTimeSeconds;
            this.totalTimeInMilliSeconds = totalTimeInMilliSeconds;
            return this;
        }
    }

    public static class RequestCancelPlaybackNotificationEvent {
    }

    public static class RequestProgressUpdateEvent {
    }

    public static class GetPlaybackStateEvent {
    }

    /**
     * cancelUnsubscribeTaskListener stays null unless the seven-argument constructor is used.
     */
    public static class ShowSubscriptionChangeMessageEvent {
        public String seriesId;
        public boolean subscribed;
        public String seriesTitle;
        public String parentCategoryTitle;
        public String seriesTagsJson;
        public String seriesTaggingsJson;
        public SeriesUtils.ICancelUnsubscribeTask cancelUnsubscribeTaskListener;

        public ShowSubscriptionChangeMessageEvent(String seriesId, boolean subscribed, String seriesTitle, String parentCategoryTitle, String seriesTagsJson, String seriesTaggingsJson) {
            this.seriesId = seriesId;
            this.subscribed = subscribed;
            this.seriesTitle = seriesTitle;
            this.parentCategoryTitle = parentCategoryTitle;
            this.seriesTagsJson = seriesTagsJson;
            this.seriesTaggingsJson = seriesTaggingsJson;
        }

        /**
         * Chains to the six-argument constructor, then attaches the listener reference.
         */
        public ShowSubscriptionChangeMessageEvent(String seriesId, boolean subscribed, String seriesTitle, String parentCategoryTitle, String seriesTagsJson, String seriesTaggingsJson, SeriesUtils.ICancelUnsubscribeTask cancelUnsubscribeTaskListener) {
            this(seriesId, subscribed, seriesTitle, parentCategoryTitle, seriesTagsJson, seriesTaggingsJson);
            this.cancelUnsubscribeTaskListener = cancelUnsubscribeTaskListener;
        }
    }

    /**
     * showEpisodesCount true shows episode counts, false hides them.
     */
    public static class ShowEpisodesCountEvent {
        public boolean showEpisodesCount;

        public ShowEpisodesCountEvent(boolean showEpisodesCount) {
            this.showEpisodesCount = showEpisodesCount;
        }
    }

    /**
     * subscribedCount is the caller's total, stored with the changed series and its new state.
     */
    public static class SubscribtionChangeEvent {
        public String seriesId;
        public boolean subscribed;
        public int subscribedCount;

        public SubscribtionChangeEvent(String seriesId, boolean subscribed, int subscribedCount) {
            this.seriesId = seriesId;
            this.subscribed = subscribed;
            this.subscribedCount = subscribedCount;
        }
    }

    /**
     * lastPreparedEpisodeId stays null unless the five-argument constructor is used.
     */
    public static class PlaybackStateEvent {
        public PlaybackState playbackState;
        /**
         * prepareTime is a long stored as given; this class does not fix its unit.
         */
        public long prepareTime;
        public boolean prepareAfterUserAction;
        public String prepareAfterUserActionSourceView;
        public String lastPreparedEpisodeId;

        public PlaybackStateEvent(PlaybackState playbackState, long prepareTime, boolean prepareAfterUserAction, String prepareAfterUserActionSourceView) {
            this.playbackState = playbackState;
            this.prepareTime = prepareTime;
            this.prepareAfterUserAction = prepareAfterUserAction;
            this.prepareAfterUserActionSourceView = prepareAfterUserActionSourceView;
        }

        /**
         * Chains to the four-argument constructor, then records the last prepared episode id.
         */
        public PlaybackStateEvent(PlaybackState playbackState, long prepareTime, boolean prepareAfterUserAction, String prepareAfterUserActionSourceView, String lastPreparedEpisodeId) {
            this(playbackState, prepareTime, prepareAfterUserAction, prepareAfterUserActionSourceView);
            this.lastPreparedEpisodeId = lastPreparedEpisodeId;
        }
    }
}
