/*
 * Mirrors a track's active flag into the state object of its Container modifier, and decides
 * whether the track is enabled by walking up the chain of parent tracks.
 */
package unnamed;

public final class ActivatableTrack extends TrackBase {
    @Override // unnamed.TrackBase
    public final void activate() {
        this.active = true;
        Container container = (Container) this.modifier;
        container.getState().owner = (NodeInput) this.input;
        container.getState().pending = true;
    }

    @Override // unnamed.TrackBase
    public final void deactivate() {
        this.active = false;
        ((Container) this.modifier).getState().pending = false;
    }

    public final boolean isEnabledInChain() {
        AbstractSeekAction state = ((Container) this.modifier).getState();
        // A TouchDispatcher2 state returns true at once; otherwise the answer comes from the
        // parent, so a root track without that state is false.
        if (!(state instanceof TouchDispatcher2)) {
            // Without a parent track, or with a disabled one, this track is not enabled
            ActivatableTrack parentTrack = (ActivatableTrack) this.parent;
            if (parentTrack != null ? !parentTrack.isEnabledInChain() : true) {
                return false;
            }
        }
        return true;
    }

    public ActivatableTrack(NodeInput input, Modifier base) {
        super(input, base);
    }
}
