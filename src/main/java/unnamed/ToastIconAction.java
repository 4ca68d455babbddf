/*
 * A notification action that adds an icon and a toast text, serialized by Gson under the keys icon
 * and toast. It is built either as a HOST action from a data string or by copying another action.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.samsung.android.sdk.richnotification.SrnAction;

public class ToastIconAction extends SrnAction {
    @SerializedName("icon")
    @Expose
    private BackgroundImage iconAction;

    @SerializedName("toast")
    @Expose
    private String toastText;

    @Override // com.samsung.android.sdk.richnotification.SrnAction
    public final ToastIconAction a() {
        ToastIconAction toastIconAction = new ToastIconAction(this);
        toastIconAction.toastText = this.toastText;
        toastIconAction.iconAction = this.iconAction;

        return toastIconAction;
    }

    public final void setIconAction(BackgroundImage iconAction) {
        this.iconAction = iconAction;
    }

    public final void setToastText(String toastText) {
        this.toastText = toastText;
    }

    public ToastIconAction(String data) {
        // Creates an action of type HOST that carries the given data string.
        super(SrnAction.a.HOST, data);
    }

    public ToastIconAction(SrnAction srnAction) {
        super(srnAction);
    }
}
