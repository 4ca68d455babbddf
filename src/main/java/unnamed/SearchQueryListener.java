/*
 * Two callbacks for query text: one on submission, one on each change.
 */
package unnamed;

public interface SearchQueryListener {
    boolean onQueryTextSubmit(String query);
    boolean onQueryTextChange(String newText);
}
