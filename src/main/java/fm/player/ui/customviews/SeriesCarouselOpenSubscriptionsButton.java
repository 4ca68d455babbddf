/*
 * Carousel tile that binds its root view to a click handler once its layout has been inflated. The
 * handler is wrapped by DebouncingOnClickListener. A click runs onRootViewClicked, which calls
 * buttonClicked to post an Events.ToggleGroupEpisodesBySeries event through EventBus.getDefault().post. Because
 * buttonClicked is public, it can also be invoked directly without a click.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import fm.player.databinding.SubscriptionsSeriesCarouselItemOpenSubscriptionsBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.utils.DebouncingOnClickListener;


public class SeriesCarouselOpenSubscriptionsButton extends LinearLayout {


    public SeriesCarouselOpenSubscriptionsButton(Context context) {
        super(context);
    }

    public SeriesCarouselOpenSubscriptionsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeriesCarouselOpenSubscriptionsButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void bindViews(SubscriptionsSeriesCarouselItemOpenSubscriptionsBinding binding) {
        binding.rootView.setOnClickListener(DebouncingOnClickListener.wrap(this::onRootViewClicked));
    }

    private void onRootViewClicked(View v) {
        buttonClicked();
    }

// boilerplate ---------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits for onFinishInflate because the children the binding looks up exist only
        // after inflation completes.
        bindViews(SubscriptionsSeriesCarouselItemOpenSubscriptionsBinding.bind(this));
    }


    // ui events (onclick, ontouch...)-------------------------------------------------------------------------------------------------------------------------
    public void buttonClicked() {
        // Posts a new event object on every call; the click passes no data of its own.
        EventBus.getDefault().post(new Events.ToggleGroupEpisodesBySeries());
    }
}
