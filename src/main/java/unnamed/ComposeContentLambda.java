/*
 * Hands content to ComposeRenderer.renderContent with the context from the first argument; variant
 * picks between always rendering with changedFlags | 1 and first letting the int second argument
 * skip the group.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda extends KotlinLambda implements Function2 {
    public final int variant;
    public final ColorProvider content;
    public final int changedFlags;

    public ComposeContentLambda(ColorProvider content, int changedFlags, int variant) {
        super(2);
        this.variant = variant;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        if (variant != 0) {
            ComposeContext context = (ComposeContext) p1;
            ((Number) p2).intValue();
            ComposeRenderer.renderContent(content, context, changedFlags | 1);
            return Unit.INSTANCE;
        }
        ComposeContext context = (ComposeContext) p1;
        Number revisionValue = (Number) p2;
        // When bits 0, 1 and 3 of the second argument read 0b0010 and the composer reports
        // skipping, it jumps to the group end instead of rendering.
        if ((revisionValue.intValue() & 0xB) == 0x2) {
            ComposerImpl composer = (ComposerImpl) context;
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // Example: changedFlags 0x600 >> 9 is 3, and 3 & 0xE passes 2.
        ComposeRenderer.renderContent(content, context, changedFlags >> 9 & 0xE);
        return Unit.INSTANCE;
    }
}
