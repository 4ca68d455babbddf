/*
 * One target of the share dialogs (an app, "copy link", "share via ..."): its icon above its name.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import fm.player.databinding.ShareViaAppItemBinding;

public class ShareViaAppItem extends FrameLayout {

    /**
     * Bound views of the inflated layout. Every constructor sets this through init, so getName can
     * always read the name view.
     */
    private ShareViaAppItemBinding mBinding;

    public ShareViaAppItem(Context context) {
        // Passes an empty name and a null icon, so the name view is blank and the icon view shows
        // no image.
        this(context, "", null);
    }

    public ShareViaAppItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, "", null);
    }

    public ShareViaAppItem(Context context, String name, Drawable icon) {
        super(context);
        init(context, name, icon);
    }

    private void init(Context context, String name, Drawable icon) {
        // With attachToRoot true, the layout's views become children of this frame rather than a
        // separate root.
        mBinding = ShareViaAppItemBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.appName.setText(name);
        mBinding.appIcon.setImageDrawable(icon);
        setClickable(true);
    }

    /**
     * Reads the name back from the text view, so the first two constructors yield an empty string.
     */
    public String getName() {
        return mBinding.appName.getText().toString();
    }
}
