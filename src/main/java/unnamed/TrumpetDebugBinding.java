/*
 * The views of the trumpet_debug layout that IvoryHelper's Trumpet debug menu binds.
 */
package unnamed;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Holds the trumpet_debug views as final fields, so the debug menu's listeners reach them through
 * one object; TrumpetRadioListener writes the chosen environment into infoText.
 */
public final class TrumpetDebugBinding {
    public final LinearLayout root;
    public final CheckBox forceShowNotificationBadgeCheck;
    public final Button clearSeenAdsButton;
    public final RadioGroup envRadioGroup;
    public final TextView infoText;

    /**
     * Only stores its arguments; it looks nothing up and checks nothing for null.
     */
    public TrumpetDebugBinding(LinearLayout root, CheckBox forceShowNotificationBadgeCheck,
                               Button clearSeenAdsButton, RadioGroup envRadioGroup, TextView infoText) {
        this.root = root;
        this.forceShowNotificationBadgeCheck = forceShowNotificationBadgeCheck;
        this.clearSeenAdsButton = clearSeenAdsButton;
        this.envRadioGroup = envRadioGroup;
        this.infoText = infoText;
    }
}
