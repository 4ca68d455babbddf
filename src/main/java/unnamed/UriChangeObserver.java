/*
 * On each change notification, delivered through the given handler, rereads audio capabilities
 * with AudioSupport.query and pushes the result to the owner's update.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class UriChangeObserver
	extends ContentObserver {
	public final CapabilitiesReceiver loader;
	public final ContentResolver resolver;
	public final Uri uri;

	public UriChangeObserver(final CapabilitiesReceiver loader, final Handler handler, final ContentResolver resolver, final Uri uri) {
		super(handler);
		this.loader = loader;
		this.resolver = resolver;
		this.uri = uri;
	}

	/**
	 * The selfChange flag is ignored: every notification runs a fresh query using the owner's
	 * context, attributes and routed device.
	 */
	public final void onChange(final boolean b) {
		final CapabilitiesReceiver owner = this.loader;
		final CapabilitiesReceiver receiver = owner;
		receiver.update(AudioSupport.query(owner.context, receiver.attributes, receiver.routedDevice));
	}
}
