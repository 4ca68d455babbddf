package unnamed;

/** Where a promo cell is shown: in a carousel or in the newsfeed screen. */
public enum ConsentState {
  CAROUSEL,
  NEWSFEED
}
