/*
 * Collects subtitle cue settings, many starting as "unset" markers, and turns them into a
 * CueAttributes object in build. An unset position or anchor is derived from the text alignment
 * code, the line value is normalized by its line type, and the size is clipped to the room left
 * beside the anchored position.
 */
package unnamed;

import android.text.Layout;

public final class CueBuilder {

    public CharSequence text;
    public long startTime = 0;
    public long endTime = 0;
    public int textAlignment = 2;
    /**
     * -Float.MAX_VALUE marks line and position as unset, and build compares against it exactly.
     */
    public float line = -3.4028235E38f;
    public int lineType = 1;
    public int lineAnchor = 0;
    public float position = -3.4028235E38f;
    /**
     * Integer.MIN_VALUE marks the anchor as unset.
     */
    public int positionAnchor = Integer.MIN_VALUE;
    public float size = 1.0f;
    public int sizeType = Integer.MIN_VALUE;

    public final CueAttributes build() {
        float availableSize;
        Layout.Alignment alignment;
        // An unset position follows the alignment: 4 gives 0.0, 5 gives 1.0, and anything else
        // gives 0.5.
        float resolvedPosition = this.position;
        if (resolvedPosition == -3.4028235E38f) {
            int alignmentType = this.textAlignment;
            resolvedPosition = alignmentType != 4 ? alignmentType != 5 ? 0.5f : 1.0f : 0.0f;
        }
        int resolvedAnchor = this.positionAnchor;
        // An unset anchor also follows the alignment: 1 or 4 gives 0, 3 or 5 gives 2, and any
        // other value gives 1, so the default alignment 2 yields anchor 1 at position 0.5.
        if (resolvedAnchor == Integer.MIN_VALUE) {
            int alignmentType = this.textAlignment;
            if (alignmentType != 1) {
                if (alignmentType != 3) {
                    resolvedAnchor = alignmentType != 4 ? alignmentType != 5 ? 1 : 2 : 0;
                } else {
                    resolvedAnchor = 2;
                }
            } else {
                resolvedAnchor = 0;
            }
        }
        CueAttributes cue = new CueAttributes();

        switch (this.textAlignment) {
            case 1:
                alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case 2:
                alignment = Layout.Alignment.ALIGN_CENTER;
                break;
            case 3:
            case 5:
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case 4:
                alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            // An unknown alignment code is logged and leaves the cue's alignment null.
            default:
                MiscUtils.logWithPrefix(this.textAlignment, "Unknown textAlignment: ", "WebvttCueParser");
                alignment = null;
                break;
        }
        cue.alignment = alignment;
        float resolvedLine = this.line;
        int resolvedLineType = this.lineType;
        // With line type 0, a line that is unset or outside 0..1 becomes 1.0; with any other line
        // type the value passes through, even the unset marker.
        if (resolvedLine == -3.4028235E38f || resolvedLineType != 0 || !(resolvedLine < 0.0f || resolvedLine > 1.0f)) {
            resolvedLine = resolvedLine != -3.4028235E38f || resolvedLineType != 0 ? resolvedLine : 1.0f;
        } else {
            resolvedLine = 1.0f;
        }
        cue.line = resolvedLine;
        cue.lineType = resolvedLineType;
        cue.lineAnchor = this.lineAnchor;
        cue.position = resolvedPosition;
        cue.positionAnchor = resolvedAnchor;
        float maxSize = this.size;

        // Room available for the cue: anchor 1 at position 0.7 gives min(0.7, 0.3) * 2 = 0.6, and
        // anchor 0 at position 0.25 gives 0.75.
        if (resolvedAnchor == 0) {
            availableSize = 1.0f - resolvedPosition;
        } else if (resolvedAnchor == 1) {
            float distance = 1.0f - resolvedPosition;
            if (resolvedPosition <= 0.5f) {
                distance = resolvedPosition;
            }
            availableSize = distance * 2.0f;
        } else if (resolvedAnchor != 2) {
            // Reached only when an anchor other than 0, 1 or 2 was set explicitly.
            Preconditions.throwIllegalStateMessage(String.valueOf(resolvedAnchor));
            return null;
        } else {
            availableSize = resolvedPosition;
        }
        cue.size = Math.min(maxSize, availableSize);
        cue.sizeType = this.sizeType;
        CharSequence charSequence = this.text;
        // Text is copied, and alternate content cleared, only when text was supplied.
        if (charSequence != null) {
            cue.text = charSequence;
            cue.alternateContent = null;
        }

        return cue;
    }
}
