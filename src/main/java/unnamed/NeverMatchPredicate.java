/*
 * ValueMatcher that rejects every target and context, shared as INSTANCE, next to a default
 * PriorityRule built with 3.
 */
package unnamed;

public final class NeverMatchPredicate implements ValueMatcher {
  public static final NeverMatchPredicate INSTANCE = new NeverMatchPredicate();
  public static final PriorityRule DEFAULT_RULE = new PriorityRule(3);

  @Override
  public final boolean matches(Object target, MatchContext matchContext) {
    return false;
  }
}
