/*
 * Adapter bound to one player that forwards to a PlayerListener. onEvents passes the player's f
 * field together with the wrapped events, and invoke passes its R field to
 * onAvailableCommandsChanged.
 */
package unnamed;

public final class PlayerListenerAdapter implements PlayerEventListener, ListenerEvent {
    public final ExoPlayerImpl player;

    public PlayerListenerAdapter(ExoPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onEvents(Object listener, PlayerEvents playerEvents) {
        int staticFlag = ExoPlayerImpl.n0;
        ((PlayerListener) listener).onEvents(this.player.f, new EventsWrapper(playerEvents));
    }

    @Override
    public void invoke(Object listener) {
        int staticFlag = ExoPlayerImpl.n0;
        ((PlayerListener) listener).onAvailableCommandsChanged(this.player.R);
    }
}
