/*
 * Runnable that forwards a captured subscriber, item list, lookup map and page to one of two
 * static search methods on SearchSeriesPresenter, chosen by kind when it runs.
 */
package unnamed;

import fm.player.catalogue2.search.SearchSeriesPresenter;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscriber;

public final class SearchSeriesTask implements Runnable
{
	public final int kind;
	public final SearchSeriesPresenter presenter;
	public final Subscriber subscriber;
	
	public final ArrayList items;
	public final HashMap lookup;
	public final int page;
	
	public SearchSeriesTask(SearchSeriesPresenter searchSeriesPresenter, Subscriber subscriber, ArrayList arrayItems, HashMap lookups, int pageN, int type)
	{
		this.kind = type;
		this.presenter = searchSeriesPresenter;
		this.subscriber = subscriber;
		this.items = arrayItems;
		this.lookup = lookups;
		this.page = pageN;
	}
	
	@Override
	public final void run()
	{
		int type = kind;
		int pageN = page;
		HashMap lookups = lookup;
		ArrayList items = this.items;
		Subscriber subscriber = this.subscriber;
		
		SearchSeriesPresenter presenter = this.presenter;
		
		switch (type)
		{
		// Kind 0 runs the ordinary series search. Every other value, not just 1, runs the
		// all-languages search.
		case 0:
			SearchSeriesPresenter.runSeriesSearch(presenter, subscriber, items, lookups, pageN);
			break;
			
		default:
			SearchSeriesPresenter.runSeriesSearchAllLanguages(presenter, subscriber, items, lookups, pageN);
			break;
		}
	}
}
