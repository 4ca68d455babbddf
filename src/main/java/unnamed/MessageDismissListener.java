/*
 * Lets a single dismiss-listener class serve four message templates: kind picks which template
 * class's static a method receives the template, the action context and the dismissed dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.leanplum.ActionContext;
import com.leanplum.messagetemplates.MessageTemplate;
import com.leanplum.messagetemplates.actions.CenterPopupMessage;
import com.leanplum.messagetemplates.actions.InterstitialMessage;
import com.leanplum.messagetemplates.actions.RichHtmlMessage;
import com.leanplum.messagetemplates.actions.WebInterstitialMessage;

public final class MessageDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final MessageTemplate template;
    public final ActionContext context;

    /**
     * Arguments arrive as template, context, kind, while the fields are stored kind first.
     */
    public MessageDismissListener(MessageTemplate messageTemplate, ActionContext actionContext, int i) {
        this.kind = i;
        this.template = messageTemplate;
        this.context = actionContext;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The template must be an instance of the class matching kind, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0:
                CenterPopupMessage.a((CenterPopupMessage) template, context, dialogInterface);
                break;
            case 1:
                InterstitialMessage.a((InterstitialMessage) template, context, dialogInterface);
                break;
            case 2:
                RichHtmlMessage.a((RichHtmlMessage) template, context, dialogInterface);
                break;
            // Any kind other than 0, 1 or 2 falls through to the web interstitial handler.
            default:
                WebInterstitialMessage.a((WebInterstitialMessage) template, context, dialogInterface);
                break;
        }
    }
}
