/*
 * The screen events of the in-app inbox that AdsHost.dispatch hands to every registered listener:
 * INSTANCE for a carousel coming on screen, NEWSFEED_OPENED and NEWSFEED_CLOSED for the newsfeed.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScreenEvent implements Function1<TrumpetEventListener, Unit> {
    public static final ScreenEvent INSTANCE = new ScreenEvent(0);
    public static final ScreenEvent NEWSFEED_OPENED = new ScreenEvent(1);
    public static final ScreenEvent NEWSFEED_CLOSED = new ScreenEvent(2);

    private final int kind;

    private ScreenEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(TrumpetEventListener listener) {
        switch (kind) {
            case 0:
                listener.onCarouselDisplayed();
                break;
            case 1:
                listener.onNewsfeedDisplayed();
                break;
            default:
                listener.onNewsfeedDismissed();
                break;
        }
        return Unit.INSTANCE;
    }
}
