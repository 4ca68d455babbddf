/*
 * Forwards a view click to one of three handler methods, chosen by a type code set at
 * construction, and casts the stored target and argument to match that method.
 */
package fm.player.catalogue2;

import android.view.View;

public final class DispatchingClickListener implements View.OnClickListener {

  public final int $type;
  public final Object target;
  public final Object argument;

  public DispatchingClickListener(int type, Object target, Object argument) {
    this.$type = type;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void onClick(View view) {
    int type = this.$type;
    Object argument = this.argument;
    Object target = this.target;
    switch(type) {
      case 0:
        ((SearchSuggestionsTagsRunnable)target).onChannelSuggestionClicked((CatalogueChannel)argument, view);
        break;
      case 1:
        ((SearchSuggestionsTagsRunnable)target).onTagSuggestionClicked((String)argument, view);
        break;
      // Every type except 0 and 1 lands here, so a mismatched target or argument only fails its
      // cast when the click happens.
      default:
        ((EpisodesSeriesTopicsRecyclerAdapter)target).onNetworkSuggestionClick((EpisodesSeriesTopicsRecyclerAdapter.Data)argument, view);
    }
  }
}
