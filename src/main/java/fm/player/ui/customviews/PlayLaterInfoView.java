/*
 * The card at the top of Play Later that explains it. "Got it" closes it for good: the choice is
 * stored and announced, so every such card goes away.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import de.greenrobot.event.EventBus;
import fm.player.R;
import fm.player.databinding.PlayLaterInfoCardBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.PrefUtils;

/**
 * Builds and styles its card in init; the card's only behaviour is the dismiss action on the "Got
 * it" button.
 */
public class PlayLaterInfoView extends FrameLayout {

    public PlayLaterInfoView(Context context) {
        super(context);
        init(context);
    }

    public PlayLaterInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The texts are set from resources here, and the theme colours are applied afterwards.
     */
    private void init(Context context) {
        PlayLaterInfoCardBinding binding = PlayLaterInfoCardBinding.inflate(LayoutInflater.from(context), this, true);
        binding.playLaterInfoTitle.setText(R.string.play_later_info_title);
        binding.playLaterInfoSubtitle.setText(R.string.play_later_info_subtitle);
        binding.gotIt.setText(R.string.dialog_promo_got_it);
        // The layout editor preview skips the ActiveTheme lookups and keeps the layout's own
        // colours.
        if (!isInEditMode()) {
            binding.card.setCardBackgroundColor(ActiveTheme.getBackgroundColor(context));
            binding.playLaterInfoTitle.setTextColor(ActiveTheme.getBodyText1Color(context));
            binding.playLaterInfoSubtitle.setTextColor(ActiveTheme.getBodyText2Color(context));
        }
        // Order matters here: the closed state is saved first, then this card hides itself, and
        // only then is the PlayLaterInfoClosed event posted for subscribers, which by then find
        // the preference already stored.
        binding.gotIt.setOnClickListener(v -> {
            PrefUtils.setPlayLaterInfoClosed(getContext());
            setVisibility(GONE);
            EventBus.getDefault().post(new Events.PlayLaterInfoClosed());
        });
    }
}
