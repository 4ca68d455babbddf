/*
 * Path element holding its PathData, identified by the name "path".
 */
package unnamed;

public final class PathSegment extends SvgConditionalElement {
    public PathData segment;

    @Override
    public final String getPath() {
        return "path";
    }

}
