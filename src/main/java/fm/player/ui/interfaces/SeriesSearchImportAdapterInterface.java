/*
 * Marks a screen that lists the series found by an import (OPML or feeds) through
 * SeriesSearchImportAdapter.
 */
package fm.player.ui.interfaces;

public interface SeriesSearchImportAdapterInterface {
}
