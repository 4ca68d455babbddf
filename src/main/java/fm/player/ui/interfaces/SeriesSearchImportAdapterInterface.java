/*
 * Marks a screen that lists the series found by an import (OPML or feeds) through
 * SeriesSearchImportAdapter. The screen takes the bus's subscription changes and hands them on to
 * the adapter.
 */
package fm.player.ui.interfaces;

import fm.player.eventsbus.Events;

public interface SeriesSearchImportAdapterInterface {

    void onEventMainThread(Events.SubscribtionChangeEvent event);
}
