/*
 * Shows a one-off dialog about swiping on episodes, in one of two forms picked by a new-user flag
 * from the arguments. New users see the main content text with a single confirm button that
 * changes nothing; existing users see a note, a maybe later button, and confirming turns episode
 * swiping on with left action 1 and right action 2, saves, and sends an EpisodeItemSwipingEnabled
 * event to EventBus.getDefault().post. Any dismissal records through PrefUtils that the promotion was shown for
 * that kind of user, then runs the optional dismiss callback.
 */
package fm.player.ui.settings.display;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.greenrobot.event.EventBus;

import fm.player.R;
import fm.player.data.settings.Settings;
import fm.player.databinding.DialogSwipePromoBinding;
import fm.player.eventsbus.Events;
import fm.player.ui.themes.ActiveTheme;
import fm.player.utils.PrefUtils;
import fm.player.utils.StringUtils;

public class SwipePromoDialog extends DialogFragment {

    //region Constants

    private static String ARG_NEW_USER = "ARG_NEW_USER";
    private static String ARG_DISMISS_CALLBACK = "ARG_DISMISS_CALLBACK";

    //endregion Constants

    //region Views
    TextView mContent;

    TextView mNote;

    TextView mSwipeRight;

    TextView mSwipeLeft;
    //endregion Views

    //region Other fields

    private OnDismissCallback mOnDismissCallback;
    private boolean mNewUser;
    //endregion Other fields

    //region Interfaces
    public interface OnDismissCallback extends Parcelable {
        void onDismiss();
    }
    //endregion  Interfaces

    //region Init SwipePromoDialog

    public static SwipePromoDialog newInstance(boolean newUser) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_NEW_USER, newUser);
        SwipePromoDialog fragment = new SwipePromoDialog();
        fragment.setArguments(args);
        return fragment;
    }

    //endregion Init SwipePromoDialog

    //region LifeCycle methods

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flag is read here rather than in onCreate; without arguments it stays false and the
        // existing-user form is shown.
        if(getArguments() != null) {
            mNewUser = getArguments().getBoolean(ARG_NEW_USER);
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.backgroundColor(ActiveTheme.getBackgroundColor(getContext()));
        builder.contentColor(ActiveTheme.getBodyText1Color(getContext()));
        builder.titleColor(ActiveTheme.getBodyText1Color(getContext()));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_swipe_promo, null);
        bindViews(DialogSwipePromoBinding.bind(view));
        builder.customView(view, true);
        // The note and the content are shown exclusively: new users see only the content, existing
        // users only the note.
        mNote.setVisibility(mNewUser ? View.GONE : View.VISIBLE);
        mContent.setVisibility(mNewUser ? View.VISIBLE : View.GONE);

        String swipeRight = getString(R.string.swipe_dialog_promo_swipe_right);
        // The arrow placeholder becomes an arrow character between start and end icon tokens, and
        // the start token with a 1.5x RelativeSizeSpan goes to setSpanBetweenTokens2 to style the
        // text between them.
        swipeRight = swipeRight.replace("{right-arrow-icon}", "{start-icon}\u2192{end-icon}");
        mSwipeRight.setText(StringUtils.setSpanBetweenTokens2(swipeRight, "{start-icon}", new RelativeSizeSpan(1.5f)));

        String swipeLeft = getString(R.string.swipe_dialog_promo_swipe_left);
        swipeLeft = swipeLeft.replace("{left-arrow-icon}", "{start-icon}\u2190{end-icon}");
        mSwipeLeft.setText(StringUtils.setSpanBetweenTokens2(swipeLeft, "{start-icon}", new RelativeSizeSpan(1.5f)));
        builder.title(mNewUser ? R.string.swipe_dialog_promo_new_title : R.string.swipe_dialog_promo_existing_title);

        builder.positiveText(R.string.swipe_dialog_promo_got_it);
        // For new users this callback does nothing; the dialog still closes and onDismiss still
        // records that it was shown.
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if(!mNewUser) {
                    Settings.getInstance(getContext()).display().setSwipeEpisodeEnabled(true);
                    // Left gets 1 and right gets 2, and swiping is enabled first, so both actions
                    // take effect once saved.
                    Settings.getInstance(getContext()).display().setSwipeActionLeft(1);
                    Settings.getInstance(getContext()).display().setSwipeActionRight(2);
                    Settings.getInstance(getContext()).save();

                    EventBus.getDefault().post(new Events.EpisodeItemSwipingEnabled());
                }
            }
        });

        // Only existing users get a way to decline; its empty handler just lets the dialog close,
        // so no setting changes.
        if(!mNewUser) {
            builder.negativeText(R.string.swipe_dialog_promo_maybe_later);
            builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {}
            });
        }

        int accentColorResId = ActiveTheme.getAccentColor(getContext());
        builder.positiveColor(accentColorResId);
        // The negative button uses the secondary body text colour rather than the accent, so it
        // stands out less than the confirm button.
        builder.negativeColor(ActiveTheme.getBodyText2Color(getContext()));
        builder.neutralColor(accentColorResId);
        return builder.build();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, by either button or by cancelling, so the promotion counts as
        // shown even when the user chose maybe later.
        PrefUtils.setSwipePromotionWasDisplayed(getContext(), mNewUser);
        if(mOnDismissCallback != null) {
            mOnDismissCallback.onDismiss();
        }
    }

    //endregion LifeCycle methods

    //region Views bindings

    private void bindViews(DialogSwipePromoBinding binding) {
        mContent = binding.content;
        mNote = binding.note;
        mSwipeRight = binding.swipeRight;
        mSwipeLeft = binding.swipeLeft;
    }

    //endregion Views bindings

    //region Setters

    public void setOnDismissCallback(OnDismissCallback onDismissCallback) {
        mOnDismissCallback = onDismissCallback;
    }

    //endregion Setters
}
