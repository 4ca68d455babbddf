/*
 * Content node with two public strings; accept hands itself to the visitor's visit, and describe
 * prints both fields, showing null as "null".
 */
package unnamed;

public final class DestinationTitleItem extends ContentNode {

	public String destination;

	public String title;

    @Override
    public final void accept(ResultUtils resultUtils) {
        resultUtils.visit(this);
    }

    @Override
    public final String describe() {
        return "destination=" + this.destination + ", title=" + this.title;
    }
}
