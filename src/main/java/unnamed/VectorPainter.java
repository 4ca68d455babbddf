/*
 * Paints a vector graphic held by a Drawer, whose root node tree is filled by a sub-composition
 * that ShadowPainter sets up. Intrinsic size, auto-mirroring and the offscreen-proxy flag are kept
 * in snapshot state. Alpha and the color filter are plain fields set through the Painter apply
 * hooks and read in onDraw. The Drawer's invalidate callback is built around this painter, and
 * ShadowPainter fires it when the viewport changes.
 */
package unnamed;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import java.util.Objects;

public final class VectorPainter extends Painter {
    // Composition currently rendering this VectorPainter.
    public Composition composition;

    // ColorFilter set through applyColorFilter, used instead of the drawer's own filter
    public ColorFilter _colorFilter;

    /**
     * Snapshot state holding the Size that getIntrinsicSize_NH_jbRc unpacks; it starts at
     * Size.Zero.
     */
    public final ParcelableSnapshotMutableState _intrinsicSize;

    // Whether or not the vector graphic is mirrored for right-to-left layouts
    public final ParcelableSnapshotMutableState _autoMirror;

    public final Drawer drawer;

    /**
     * Starts true, and onDraw sets it to false after the first draw.
     */
    public final ParcelableSnapshotMutableState _shouldProxyOffscreen;

    /**
     * Opacity passed to the drawer on each draw; it starts at 1, which is fully opaque.
     */
    public float alpha;

    public VectorPainter() {
        long zero = Size.Zero;
        Size initialSize = new Size(zero);
        StatePolicy policy = StatePolicy.DEFAULT;
        _intrinsicSize = SnapshotStates.mutableStateOf(initialSize, policy);
        _autoMirror = SnapshotStates.mutableStateOf(Boolean.FALSE, policy);
        Drawer newDrawer = new Drawer();
        newDrawer.invalidateCallback = new InvalidateLambda(this, 8);
        this.drawer = newDrawer;
        _shouldProxyOffscreen = SnapshotStates.mutableStateOf(Boolean.TRUE, policy);
        alpha = 1.0F;
    }

    @Override
    public final boolean applyAlpha(float alpha) {
        this.alpha = alpha;
        return true;
    }

    @Override
    public final boolean applyColorFilter(ColorFilter colorFilter) {
        _colorFilter = colorFilter;
        return true;
    }

    @Override
    public final void onDraw(DrawScope scope) {
        // A null filter means none was applied, so the drawer's intrinsic filter is used instead,
        // and that one may also be null.
        ColorFilter filter = _colorFilter;
        Drawer drawer = this.drawer;
        if (filter == null) {
            filter = (ColorFilter) drawer.intrinsicColorFilter.getValue();
        }
        if ((Boolean) _autoMirror.getValue() && scope.getLayoutDirection() == LayoutDirection.Rtl) {
            // Mirror the canvas around the center while drawing
            long center = scope.getCenter();
            PairHolder drawContext = scope.getDrawContext();
            // The size is saved here and restored together with the canvas state, so the flip has
            // no lasting effect on later drawing.
            long previousSize = drawContext.getSize();
            drawContext.getCanvas().save();
            CanvasOps canvas = ((PairHolder) ((Transformer) drawContext.first).owner).getCanvas();
            // The flip is applied about the centre: translate there, flip, then translate back.
            canvas.translate(OffsetUtil.getX(center), OffsetUtil.getY(center));
            canvas.flip();
            canvas.translate(-OffsetUtil.getX(center), -OffsetUtil.getY(center));
            drawer.draw(scope, alpha, filter);
            drawContext.getCanvas().restore();
            drawContext.setSize(previousSize);
        } else {
            drawer.draw(scope, alpha, filter);
        }
        ParcelableSnapshotMutableState shouldProxyOffscreen = this._shouldProxyOffscreen;
        // The value is written only while it is still true, so later frames do not write snapshot
        // state again.
        if ((Boolean) shouldProxyOffscreen.getValue()) {
            shouldProxyOffscreen.setValue(Boolean.FALSE);
        }
    }

    // Composes the passed in composable as the content of this painter's vector composition
    public final void ShadowPainter(String name, float viewportWidth, float viewportHeight, ComposableLambda content,
            Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The restart group ends at endRestartGroup below. The scope it returns lets the runtime
        // call this method again with the same arguments.
        composerImpl.startRestartGroup(1264894527);
        Drawer drawer = this.drawer;
        VectorNode root = drawer.root;
        root.name = name;
        root.invalidate();
        // Each viewport dimension marks the drawer dirty and fires its invalidate callback only
        // when its value actually changes.
        if (drawer.viewportWidth != viewportWidth) {
            drawer.viewportWidth = viewportWidth;
            drawer.dirty = true;
            drawer.invalidateCallback.invoke();
        }
        if (drawer.viewportHeight != viewportHeight) {
            drawer.viewportHeight = viewportHeight;
            drawer.dirty = true;
            drawer.invalidateCallback.invoke();
        }
        CompositionContext composeContext = ComposeRuntime.rememberCompositionContext(composerImpl);
        Composition currentComposition = this.composition;
        // A live composition is reused. A new one rooted at the drawer's root node is created only
        // when there is none yet or the old one was disposed.
        if (currentComposition == null || currentComposition.isDisposed()) {
            VectorApplier applier = new VectorApplier(Objects.requireNonNull(root));
            currentComposition = new CompositionImpl(composeContext, applier);
        }
        this.composition = currentComposition;
        ContentLambda compose = new ContentLambda(7, content, this);
        ComposableLambda lambda = new ComposableLambda(-1916507005, true);
        lambda.update(compose);
        currentComposition.setContent(lambda);
        // The effect is keyed on currentComposition, so it restarts whenever a new composition
        // replaces the old one.
        Effects.disposableEffect(currentComposition, new DisposeLambda(currentComposition, 26), composerImpl);
        RecomposeScope scope = composerImpl.endRestartGroup();
        // A null scope means there is nothing to restart, so no restarter is stored.
        if (scope == null) {
            return;
        }
        scope.updateScope = new ShadowPainterRestarter(this, name, viewportWidth, viewportHeight, content, changed);
    }

    @Override
    public final long getIntrinsicSize_NH_jbRc() {
        return ((Size) _intrinsicSize.getValue()).packedValue;
    }
}
