/*
 * Two-argument callback whose behaviour depends on kind: kind 0 copies a header name and value
 * onto an HttpURLConnection, and any other kind builds a composable content block from the model
 * of a B target inside replaceable groups. For kind 0 the skipContentLength flag drops the
 * Content-Length header; for other kinds it forces a null result.
 */
package unnamed;

import androidx.compose.ui.graphics.Color;

import com.moloco.sdk.internal.ortb.model.B;

import java.net.HttpURLConnection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeaderApplier implements Function2 {
    public final int kind;
    public final boolean skipContentLength;
    public final Object target;

    public HeaderApplier(boolean skipContentLength, Object target, int kind) {
        this.kind = kind;
        this.skipContentLength = skipContentLength;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        Object target = this.target;
        boolean skipContentLength = this.skipContentLength;
        switch (kind) {
            case 0: {
                String name = (String) first;
                String value = (String) second;
                // getClass dereferences both strings, so a null name or value throws
                // NullPointerException before any header is added.
                name.getClass();
                value.getClass();
                if (skipContentLength) {
                    List hopByHopHeaders = HopByHopHeaders.hopByHopHeaders;
                    // The comparison is case-sensitive, so only the exact spelling Content-Length
                    // is dropped.
                    if (!name.equals("Content-Length")) {
                        ((HttpURLConnection) target).addRequestProperty(name, value);
                    }
                } else {
                    ((HttpURLConnection) target).addRequestProperty(name, value);
                }
                return Unit.INSTANCE;
            }
            default: {
                ComposeContext composeContext = (ComposeContext) first;
                ((Number) second).intValue();
                ComposeContextImpl composer = (ComposeContextImpl) composeContext;
                // Every path ends this group before returning, so group starts and ends stay
                // balanced whether or not content is built.
                composer.startReplaceableGroup(-874204308);
                com.moloco.sdk.internal.ortb.model.i model;
                ComposableBlock content;
                // Content is null when the flag is set or the target's k() returns null, so
                // callers must accept a null block.
                if (!skipContentLength && (model = ((B) target).k()) != null) {
                    TextStyleKey textStyleKey = com.moloco.sdk.internal.q.a(model.f(), model.n());
                    float radius = model.j();
                    // One value read from the model is used for all four sides of the Padding.
                    Padding padding = new Padding(radius, radius, radius, radius);
                    String string = model.l();
                    long size = model.d();
                    Color color = model.b();
                    // A null color falls back to a fixed default value.
                    long colorValue = color != null ? color.value : com.moloco.sdk.internal.l0.a;
                    String label = model.h();
                    composer.startReplaceableGroup(959702933);
                    content = ComposableLambdas.composableLambda(composer, -927135997, new com.moloco.sdk.internal.k0(textStyleKey, padding, label, string, size, colorValue));
                    composer.endReplaceableGroup(false);
                } else {
                    content = null;
                }
                composer.endReplaceableGroup(false);
                return content;
            }
        }
    }
}
