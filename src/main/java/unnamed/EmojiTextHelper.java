/*
 * Applies emoji settings to a TextView. Every call goes through the impl of a DebugLogger built
 * from that view, cast to CoroutineBuilders. loadFromAttributes reads the emojiCompatEnabled
 * attribute and passes the result to updateEmojiEnabled.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.R$styleable;

public final class EmojiTextHelper {
    public final TextView textView;
    public final DebugLogger emojiHelper;

    public EmojiTextHelper(TextView textView) {
        this.textView = textView;
        this.emojiHelper = new DebugLogger(textView);
    }

    public final InputFilter[] processFilters(InputFilter[] filters) {
        return ((CoroutineBuilders) emojiHelper.impl).processFilters(filters);
    }

    public final boolean isEmojiEnabled() {
        return ((CoroutineBuilders) emojiHelper.impl).isEmojiEnabled();
    }

    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // A defStyleRes of 0 means that no fallback style resource is consulted, only attrs and
        // the theme's defStyleAttr.
        TypedArray ta = textView.getContext().obtainStyledAttributes(attrs, R$styleable.AppCompatTextView, defStyleAttr, 0);
        boolean enabled;
        try {
            int idx = R$styleable.AppCompatTextView_emojiCompatEnabled;
            // If the attribute is missing, or the value is read, the default is enabled.
            if (ta.hasValue(idx)) {
                enabled = ta.getBoolean(idx, true);
            } else {
                enabled = true;
            }
        } finally {
            // The array is recycled in finally, so it is released even if reading throws. The flag
            // is applied only after that.
            ta.recycle();
        }
        updateEmojiEnabled(enabled);
    }

    public final void setEmojiEnabledInternal(boolean enabled) {
        ((CoroutineBuilders) emojiHelper.impl).setEmojiEnabledInternal(enabled);
    }

    /**
     * The same path as setEmojiEnabledInternal, but it goes through updateEmojiEnabled on the
     * impl.
     */
    public final void updateEmojiEnabled(boolean enabled) {
        ((CoroutineBuilders) emojiHelper.impl).updateEmojiEnabled(enabled);
    }
}
