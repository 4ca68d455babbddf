/*
 * One class that supplies small fixed behaviours for many interfaces: an image cross-fade, an
 * EditTextPreference summary, and DRM answers based on whether a format has r. It also converts
 * push messages to a Bundle, creates a list and an rc1 data source, and acts as a sample stream
 * that is always ready and reports flag 4 on every read. The remaining members either do nothing
 * or throw UnsupportedOperationException.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.R;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class ObjectPool implements c01, cr4, y11, ng3, d23, cr3, mx3, db1, jb1, p02, vm0, im1 {
    public static ObjectPool INSTANCE;
    public final int type;

    public ObjectPool(int type) {
        this.type = type;
    }

    private final void discard(Object obj) {
    }

    @Override
    public final boolean b(Object drawable, xq holder) {
        Drawable success = (Drawable) drawable;
        ImageView view = holder.b;
        Drawable oldDrawable = view.getDrawable();
        // With no previous image, the fade starts from a fully transparent colour.
        if (oldDrawable == null) {
            oldDrawable = new ColorDrawable(0);
        }
        TransitionDrawable td =  new TransitionDrawable(new Drawable[] { oldDrawable, success});
        
        // With cross-fade off, the old layer stays drawn while the new one fades in on top of it
        // over 300 ms.
        td.setCrossFadeEnabled(false);
        td.startTransition(300);
        view.setImageDrawable(td);
        return true;
    }

    @Override
    public final CharSequence c(Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        // TextUtils.isEmpty covers both null and empty text, so either one shows the not-set
        // string.
        return TextUtils.isEmpty(editTextPreference.n) ?
            editTextPreference.b.getString(R.string.not_set) : editTextPreference.n;
    }

    @Override
    public final dk2 h(w11 w11Var, androidx.media3.common.b bVar) {
        // A format without r gets no error. Any format with r gets a session error wrapping
        // UnsupportedDrmException with code 6001.
        if (bVar.r == null) {
            return null;
        }
        return new dk2(
            new DrmSession.DrmSessionException(new UnsupportedDrmException(), 6001),
            23);
    }

    @Override
    public final void i(s04 seekMap) {
        throw new UnsupportedOperationException();
    }

    
    @Override
    public final boolean isReady() {
        return true;
    }

	@Override
	public void j() {
	}

	@Override
	public void k(zq target, Bitmap bitmap) {
	}

    @Override
    public final int l(androidx.media3.common.b bVar) {
        // Matches h: 1 for formats with r, 0 otherwise.
        return bVar.r != null ? 1 : 0;
    }

    @Override
    public final void maybeThrowError() {
    }

    public final Bundle toNotificationBundle(RemoteMessage remoteMessage) {
        try {
            Bundle bundle = new Bundle();
            Iterator it = remoteMessage.getData().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // Every value is cast to String, so the bundle holds only string extras.
                bundle.putString((String) entry.getKey(),
                        (String) entry.getValue());
            }
            xg2.b("PushProvider", vk3.a + "Found Valid Notification Message ");
            return bundle;
        } catch (Throwable th) {
            th.printStackTrace();
            xg2.c("PushProvider", vk3.a + "Invalid Notification Message ", th);
            return null;
        }
    }

    @Override
    public final Object d() {
        return new ArrayList();
    }

	@Override
	public ym0 createDataSource() {
		return new rc1(false);
	}

	@Override
	public void e(Looper looper, ve3 sessionIdHolder) {
	}

	@Override
	public void endTracks() {
		throw new UnsupportedOperationException();
		
	}

	@Override
	public void prepare() {
	}

	@Override
	public int f(zd1 creationContext, dp0 dp0Var, int i) {
		// Every read sets field c to 4 and returns -4 without writing any data.
		dp0Var.c = 4;
        return -4;
	}

	@Override
	public boolean g() {
		return true;
	}
    
	@Override
	public void release() {
	}
	
	@Override
	public void shutdown() {
	}
	
	@Override
	public wz a(w11 w11Var, androidx.media3.common.b bVar) {
		return wz.d;
	}

	@Override
	public int skipData(long positionUs) {
		return 0;
	}
	
	@Override
	public pp4 track(int id, int type) {
		throw new UnsupportedOperationException();
	}
}
