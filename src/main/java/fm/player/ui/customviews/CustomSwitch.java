/*
 * A SwitchCompat that swaps in the app's own track and thumb drawables on every construction path,
 * so switches look the same whether they are declared in XML or created in code.
 */
package fm.player.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import fm.player.R;

public class CustomSwitch extends androidx.appcompat.widget.SwitchCompat {

    public CustomSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSwitch(Context context) {
        super(context);
        init();
    }

    private void init() {
        setTrackResource(R.drawable.custom_switch_track);
        setThumbResource(R.drawable.custom_switch_thumb);
    }
}
