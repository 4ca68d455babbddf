/*
 * A frame that inflates its content from a layout straight into itself. It uses a 12dp rounded
 * rectangle, tinted with a blue colour resource, as its background.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import fm.player.R;
import fm.player.ui.utils.ImageUtils;

public class CustomGoogleSignInButton extends FrameLayout {

    public CustomGoogleSignInButton(Context context) {
        super(context);
        init(context);
    }

    public CustomGoogleSignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomGoogleSignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as root attaches the inflated children directly to this frame.
        LayoutInflater.from(context).inflate(R.layout.custom_google_sign_in_button, this);
        setBackground(ImageUtils.getColoredDrawable(context, R.drawable.rounded_rectangle_12dp, context.getResources().getColor(R.color.google_sign_in_button_blue_color)));
    }

}
