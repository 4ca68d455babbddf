/*
 * Captures the arguments of one SectionContent.render call and replays them each time it is
 * invoked with a composer, returning Unit. The changed count passed in is read but not used; the
 * first stored flag word is sent with its lowest bit set, and the other two are passed as stored.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionRenderer extends KotlinLambda implements Function2 {
    public final String label;
    public final Drawable3 style;
    public final long start;
    public final long end;
    public final SpacingSpec spacing;
    public final Defaults3 padding;
    public final long offset;
    public final TextAlignment shape;
    public final long width;
    public final TextModifier modifier;
    public final Function1 action;
    public final int length;
    public final boolean enabled;
    public final int color;
    public final int desc;
    public final int lines;
    public final int hdr;

    @Override
    public Object invoke(Object composer, Object changed) {
        ComposeContext it = (ComposeContext) composer;
        ((Number) changed).intValue();
        // Sets the lowest bit: a stored 4 becomes 5, while 5 stays 5.
        int flags = this.length | 1;
        // Argument order differs from field order: lines goes right after width, and action before
        // modifier.
        SectionContent.render(label, style, start, end, spacing, padding, offset, shape, width, lines, enabled, color,
                action, modifier, it, flags, desc, hdr);
        return Unit.INSTANCE;
    }

    public SectionRenderer(String label, Drawable3 style, long start, long end, SpacingSpec spacing, Defaults3 padding, long offset, TextAlignment shape, long width, int lines, boolean enabled, int color, Function1 action, TextModifier modifier, int flags1, int flags2, int flags3) {
        super(2);
        this.label = label;
        this.style = style;
        this.start = start;
        this.end = end;
        this.spacing = spacing;
        this.padding = padding;
        this.offset = offset;
        this.shape = shape;
        this.width = width;
        this.lines = lines;
        this.enabled = enabled;
        this.color = color;
        this.action = action;
        this.modifier = modifier;
        // The three flag words land in fields named length, desc and hdr, in that order.
        this.length = flags1;
        this.desc = flags2;
        this.hdr = flags3;
    }
}
