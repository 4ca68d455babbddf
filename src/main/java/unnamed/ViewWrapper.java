/*
 * Wraps one untyped target whose real type depends on which constructor ran, and each interface
 * method casts that target to the type it needs. The int constructor builds a PendingTask list
 * that dispatch, removeFinished and pruneAndUpdate walk. The other methods serve profile-install
 * result logging, ad feedback form callbacks, toolbar menu clicks, resource loaders, file channels
 * and window-insets adapters. A method called on an instance built for a different target fails
 * with ClassCastException, so each instance must be used only with the methods that match its
 * target.
 */
package unnamed;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.smaato.sdk.ng.banner.presenter.VastAdPresenter;
import com.smaato.sdk.ng.contentinfo.listeners.AdFeedbackLoadListener;
import com.smaato.sdk.ng.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;

public class ViewWrapper implements ProfileInstallListener, ResultCallback, LoaderFactory, FormCallback, OnMenuItemClickListener, ChannelProvider, AdFeedbackLoadListener, IndexedProvider, ValueProvider {
    /**
     * The single target shared by every method; a no-arg instance leaves it null.
     */
    public Object value;

    /**
     * Only 12 builds a PlayerStats. Every other value builds an empty ItemList with room for 16
     * tasks and size 0.
     */
    public ViewWrapper(int i) {
        switch (i) {
            case 12:
                this.value = new PlayerStats(24);
                break;
            default:
                PendingTask[] tasks = new PendingTask[16];
                ItemList list = new ItemList();
                list.items = tasks;
                list.size = 0;
                this.value = list;
                break;
        }
    }

    /**
     * Calls every task and never stops early, returning true if any task returned true. For
     * results false, true, false the answer is true, and all three tasks still ran.
     */
    public boolean dispatch(LinkedHashMap batch, ChangeSet changeSet, TvConsentHolder tvConsentHolder, boolean action) {
        ItemList list = (ItemList) this.value;
        boolean result = false;
        int size = list.size;
        if (size > 0) {
            Object[] tasks = list.items;
            int i = 0;
            do {
                boolean b = ((PendingTask) tasks[i]).dispatch(batch, changeSet, tvConsentHolder, action);
                // The task call comes before this test, so an earlier true never skips the tasks
                // after it.
                if (b || result) {
                    result = true;
                }
                i++;
            } while (i < size);
        }
        return result;
    }

    public void removeFinished(TvConsentHolder tvConsentHolder) {
        ItemList list = (ItemList) this.value;
        // Walks from the end so that removeAt, which shifts later items down, never moves an item
        // that has not been checked yet.
        for (int i = list.size - 1; -1 < i; i--) {
            if (((PendingTask) list.items[i]).control.isDone()) {
                list.removeAt(i);
            }
        }
    }

    /**
     * Commits the pending edit and looks up the entry under the cache's lock, so the two steps are
     * atomic with respect to other code that locks the same cache. Returns null when the key has
     * no entry.
     */
    public CompositeCloseable acquireSnapshot() {
        MultiPurposeHolder holder = (MultiPurposeHolder) this.value;
        EntryCache internalLruCache = (EntryCache) holder.tertiary;
        ResourceHandle handle;
        synchronized (internalLruCache) {
            holder.commitEdit(true);
            handle = internalLruCache.lookup(((DiskEntry) holder.primary).key);
        }
        if (handle != null) {
            return new CompositeCloseable(handle, 1);
        }
        return null;
    }

    /**
     * i advances only past kept tasks, because removeAt shifts the next task into slot i. For
     * [ready A, not-ready B, ready C], B is removed and disposed, while A and C are refreshed.
     */
    public void pruneAndUpdate() {
        int i = 0;
        while (true) {
            ItemList list = (ItemList) this.value;
            if (i < list.size) {
                PendingTask pendingTask = (PendingTask) list.items[i];
                if (!pendingTask.status.ready) {
                    list.removeAt(i);
                    pendingTask.dispose();
                } else {
                    i++;
                    pendingTask.refresh();
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void onFinished() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Maps a result code to its label. Codes 6, 7 and 8 are logged as errors, with extra cast to
     * Throwable; all other codes are logged at debug level. Unlisted codes get an empty message.
     * The code is always passed on to the receiver.
     */
    @Override
    public void onUpdate(int code, Object extra) {
        String msg;
        switch (code) {
            case 1:
                msg = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                msg = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                msg = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                msg = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                msg = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                msg = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                msg = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                msg = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                msg = "";
                break;
        }
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", msg, (Throwable) extra);
        } else {
            Log.d("ProfileInstaller", msg);
        }
        ((ProfileInstallReceiver) this.value).setResultCode(code);
    }

    @Override
    public RampEvaluator get(int i) {
        return (RampEvaluator) this.value;
    }

    @Override
    public FileChannel getChannel() throws FileNotFoundException {
        return new FileInputStream((File) this.value).getChannel();
    }

    @Override // com.smaato.sdk.ng.contentinfo.listeners.AdFeedbackLoadListener
    public void onFormClosed() {
        VastAdPresenter vastAdPresenter = (VastAdPresenter) this.value;
        VastAdPresenter.a(vastAdPresenter, false);
        vastAdPresenter.isLinkClickRunning = false;
    }

    @Override // com.smaato.sdk.ng.contentinfo.listeners.AdFeedbackLoadListener
    public void onLoad(String feedbackFormUrl) {
    }

    @Override // com.smaato.sdk.ng.contentinfo.listeners.AdFeedbackLoadListener
    public void onLoadFailed(Throwable error) {
        String tag = VastAdPresenter.a();
        Logger.e(tag, error.getMessage());
        ((VastAdPresenter) this.value).isLinkClickRunning = false;
    }

    @Override // com.smaato.sdk.ng.contentinfo.listeners.AdFeedbackLoadListener
    public void onLoadFinished() {
        VastAdPresenter vastAdPresenter = (VastAdPresenter) this.value;
        VastAdPresenter.a(vastAdPresenter, true);
        vastAdPresenter.isLinkClickRunning = false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return ((ToolbarMenuHost) this.value).callback.onMenuItemSelected(0, item);
    }

    @Override
    public ContentLoader createLoader(LoaderRegistry registry) {
        Resources resources = (Resources) this.value;
        return new ResourceFetcher(resources, registry.build(Uri.class, InputStream.class));
    }

    public ViewWrapper(View view) {
        // API 30 and above use InsetsAdapter bound to the view; older versions use
        // LegacyInsetsAdapter.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsAdapter insetsAdapter = new InsetsAdapter(view);
            insetsAdapter.view = view;
            this.value = insetsAdapter;
        } else {
            this.value = new LegacyInsetsAdapter(view);
        }
    }

    public ViewWrapper(WindowInsetsController windowInsetsController) {
        // Builds an adapter around an existing controller with no view attached.
        InsetsAdapter insetsAdapter = new InsetsAdapter(null);
        insetsAdapter.controller = windowInsetsController;
        this.value = insetsAdapter;
    }

    public ViewWrapper(Object obj) {
        this.value = obj;
    }

    public ViewWrapper() {
    }
}
