package unnamed;

/** Events of the in-app inbox (trumpet): promos loading, the badge, carousel, newsfeed and expanded screen. */
public interface TrumpetEventListener {
  void onPromosLoaded();

  void onPromosFailedToLoad();

  void onNotificationBadgeDisplayed();

  void onNotificationBadgeDismissed();

  void onCarouselDisplayed();

  void onCarouselEmptyState();

  void onNewsfeedDisplayed();

  void onNewsfeedDismissed();

  void onNewsfeedEmptyState();

  void onExpandedScreenDisplayed();

  void onExpandedScreenDismissed();
}
