/*
 * Extends the parent binder so the error_retry view calls target.retry() when clicked, after the
 * parent's own bindings are applied.
 */
package fm.player.catalogue2;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import fm.player.R;

public class SeriesListViewImpl$$ViewBinder<T extends SeriesListViewImpl> extends LoadableListImpl$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws if the layout lacks error_retry, and the debouncing listener
        // drops repeat clicks that arrive together.
        view = finder.findRequiredView(source, R.id.error_retry, "method 'retry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retry();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
    }

}
