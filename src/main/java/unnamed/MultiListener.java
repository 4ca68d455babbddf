/*
 * Bundles several callback interfaces over one context, and each callback forwards to a static
 * helper. The callbacks cover removable events, one-time events, completion events, permission
 * dialog clicks and creating a data fetcher. Only the dialog click depends on caseIndex: index 3
 * uses the click handler and every other value the action handler.
 */
package unnamed;

import android.content.Context;

import com.torverel.ivorysdk.core.Ivory_Java;
import com.torverel.ivorysdk.core.PlatformHelper;

import fm.player.appbundles.AppBundlesHelper;
import fm.player.permissions.PermissionUtil;
import fm.player.utils.IvoryHelper;

public final class MultiListener implements Ivory_Java.OneTimeListener, PlatformHelper.CompletionListener, Ivory_Java.RemovableListener, DialogClickListener, ResultFactory {
    public final int caseIndex;
    public final Context context;

    public MultiListener(Context context, int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = context;
    }

    @Override
    public boolean invoke_2(String event, String data) {
        return IvoryHelper.onRemovableEvent(context, event, data);
    }

    @Override
    public void onClick(AlertDialog alertDialog, DialogAction action) {
        switch (caseIndex) {
            case 3: {
                PermissionUtil.onPermissionDialogClick(context, alertDialog, action);
                break;
            }
            default: {
                PermissionUtil.onPermissionDialogAction(context, alertDialog, action);
                break;

            }
        }
    }

    @Override
    public DataFetcher create(Exchange configuration) {
        String object = (String) configuration.name;
        ClientOptions object2 = (ClientOptions) configuration.options;
        // A null options object throws NullPointerException before the name is checked.
        object2.getClass();
        // A null or empty name is rejected through the precondition helper. Otherwise the fetcher
        // gets the context, name and options, with both trailing flags set to true.
        if (object == null || object.length() == 0) {
            Preconditions.throwIllegalArgumentMessage("Must set a non-null database name to a configuration that uses the no backup directory.");
            return null;
        }
        return new ImageFetcher3(this.context, object, object2, true, true);
    }

    @Override
    public void invoke(String event, String data) {
        AppBundlesHelper.onCompletion(context, event, data);
    }

    @Override
    public void invoke(String data) {
        IvoryHelper.onOneTimeEvent(context, data);
    }
}
