/*
 * Keeps a stack of catalogue channel pages, newest last, which callers push with nextPage and pop
 * with back or up. up moves towards the parent channel by discarding every page above the parent's
 * page, so the stack stays a flat list rather than a tree of pages.
 */
package fm.player.catalogue2;

import java.util.ArrayList;

public class CatalogueNavigation {

	private final ArrayList<ChannelPage> mPages = new ArrayList<>();

	/**
	 * Pops and returns the newest page, or null when the stack is empty.
	 */
	public ChannelPage back() {
		final int cnt = mPages.size();
		if (cnt > 0) {
			return mPages.remove(cnt - 1);
		}
		return null;
	}

	public boolean isSinglePage() {
		return mPages.size() == 1;
	}

	public ChannelPage up() {
		final int cnt = mPages.size();
		if (cnt > 0) {

			// we return the top page (in case we need keep it somehow) but instead of returning proper parent page we remove all pages up to parent
			// this way we can keep navigation stack pretty simple
			final ChannelPage topPage = mPages.get(cnt - 1);
			// Only the top page's parent decides how far up the stack is cut back.
			final CatalogueChannel parent = topPage.getChannel().parent;
			if (parent == null) {
				mPages.remove(topPage);
				mPages.clear(); // this is top level page, parent is null for top level pages, so clear all
				return topPage;
			}

			// Walks down from the top, removing pages until one whose channel equals the parent;
			// e.g. pages [A, B, C] where C's parent is A leaves [A]. If no page matches, the stack
			// ends up empty.
			for (int idx = cnt - 1; idx >= 0; idx--) {
				if (mPages.get(idx).getChannel().equals(parent)) {
					break;
				} else {
					mPages.remove(idx);
				}
			}

			return topPage;
		}
		return null;
	}

	public void nextPage(ChannelPage c) {
		mPages.add(c);
	}

	public ChannelPage currentPage() {

		if (mPages.size() > 0) {
			return mPages.get(mPages.size() - 1);
		}
		return null;
	}

	/**
	 * Lists current page parents (both direct and indirect), but only till (and including) top level page
	 * Note for top level pages, their parent will be null . . so this method would return null in that case
	 *
	 * @return null if current page has no parent (it is top level), otherwise list of it's parents (both direct and indirect).
	 *         List is ordered from direct parent to top level parent
	 */
	public ArrayList<ChannelPage> getCurrentPageParents() {

		ArrayList<ChannelPage> parents = null;
		if (mPages.size() > 1) { // top level page will always be first (index 0) . . if size is 1 it has no parents
			parents = new ArrayList<>();
			for (int idx = size() - 2; idx >= 0; idx--) { // size() -2  - so we skip current page and include top level parent
				parents.add(mPages.get(idx)); // top level page will be the last item in the list b,c it is added as last
			}
		}

		return parents;
	}

	public int size() {
		return mPages.size();
	}
}
