/*
 * Receiving side of a Binder callback interface. onTransact decodes each incoming call by
 * transaction code, reads its arguments from the Parcel, and mostly hands the work to the main
 * thread through a Handler. asInterface goes the other way, turning an IBinder into a
 * CallbackInterface: either this same-process stub or a CallbackProxy that forwards over the
 * binder. Most codes post a runnable and return true without writing a reply. Codes 4, 5 and 7
 * write a reply header, and code 7 also returns a result computed synchronously inside onTransact.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteCallbackStub extends Binder implements CallbackInterface {
    /**
     * May be null. In that case every call still reads its arguments, but nothing is posted or
     * invoked.
     */
    public final ClientCallback callback;
    /**
     * Bound to the main looper, so posted runnables run on the main thread in the order they were
     * posted.
     */
    public final Handler handler;

    public RemoteCallbackStub(ClientCallback callback) {
        super();
        this.callback = callback;
        // Registers this object under the descriptor, so queryLocalInterface on the same binder
        // returns it directly.
        this.attachInterface(this, CallbackInterface.DESCRIPTOR);
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static CallbackInterface asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        } else {
            IInterface local = binder.queryLocalInterface(CallbackInterface.DESCRIPTOR);
            // Same-process callers get this stub itself. Remote binders get a new CallbackProxy on
            // each call, with remote set to the given binder.
            if (local != null && local instanceof CallbackInterface) {
                return (CallbackInterface)local;
            }
            CallbackProxy proxy = new CallbackProxy();
            proxy.remote = binder;
            return proxy;
        }
    }

    public IBinder asBinder() {
        return this;
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = CallbackInterface.DESCRIPTOR;
        Bundle bundle;
        // Codes 1 through 16777215 require the caller's interface token. enforceInterface checks
        // it before any argument is read and throws SecurityException on a mismatch.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }

        // This code asks for the interface name and is answered with the descriptor string alone.
        if (code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        } else {
            Handler handler = this.handler;
            ClientCallback callback;
            Bundle extras;
            String name;
            int value;
            int second;
            // Arguments must be read in the same order and types the sender wrote them. Each
            // Bundle or Uri is read through AuthorityProvider.readTypedObject with its CREATOR.
            switch(code) {
                case 2:
                    value = data.readInt();
                    bundle = (Bundle)AuthorityProvider.readTypedObject(data, Bundle.CREATOR);
                    callback = this.callback;
                    if (callback != null) {
                        // The callback is checked on the calling thread, but the work runs later
                        // on the main thread.
                        handler.post(new DispatchRunnable6(this, value, bundle, 4));
                        return true;
                    }
                    break;
                case 3:
                    name = data.readString();
                    bundle = (Bundle)AuthorityProvider.readTypedObject(data, Bundle.CREATOR);
                    callback = this.callback;
                    if (callback != null) {
                        handler.post(new StringBundleRunnable(this, name, bundle, 0));
                        return true;
                    }
                    break;
                case 4:
                    bundle = (Bundle)AuthorityProvider.readTypedObject(data, Bundle.CREATOR);
                    if (this.callback != null) {
                        handler.post(new BundleRunnable(this, bundle, 1));
                    }
                    // Unlike the posting cases above, codes 4 and 5 write an empty success reply,
                    // even when the callback is null.
                    reply.writeNoException();
                    return true;
                case 5:
                    name = data.readString();
                    bundle = (Bundle)AuthorityProvider.readTypedObject(data, Bundle.CREATOR);
                    if (this.callback != null) {
                        handler.post(new StringBundleRunnable(this, name, bundle, 1));
                    }
                    reply.writeNoException();
                    return true;
                case 6:
                    value = data.readInt();
                    Uri uri = (Uri)AuthorityProvider.readTypedObject(data, Uri.CREATOR);
                    boolean flag;
                    // The boolean travels as an int: any nonzero value reads as true, and 0 reads
                    // as false.
                    if (data.readInt() != 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }

                    extras = (Bundle)AuthorityProvider.readTypedObject(data, Bundle.CREATOR);
                    callback = this.callback;
                    if (callback != null) {
                        handler.post(new UriBundleRunnable(this, value, uri, flag, extras));
                        return true;
                    }
                    break;
                case 7:
                    name = data.readString();
                    extras = (Bundle)AuthorityProvider.readTypedObject(data, Bundle.CREATOR);
                    if (this.callback == null) {
                        bundle = null;
                    } else {
                        // Runs synchronously rather than through the handler, because its Bundle
                        // has to go into the reply before onTransact returns.
                        bundle = this.callback.extraCallbackWithResult(name, extras);
                    }

                    reply.writeNoException();
                    // Reply layout: the no-exception header, then either 1 followed by the Bundle,
                    // or just 0 when there is no result, which also covers a null callback.
                    if (bundle != null) {
                        reply.writeInt(1);
                        bundle.writeToParcel(reply, 1);
                        return true;
                    } else {
                        reply.writeInt(0);
                        return true;
                    }
                case 8:
                    value = data.readInt();
                    second = data.readInt();
                    extras = (Bundle)AuthorityProvider.readTypedObject(data, Bundle.CREATOR);
                    callback = this.callback;
                    if (callback != null) {
                        handler.post(new TwoIntBundleRunnable(this, value, second, extras));
                        return true;
                    }
                    break;
                case 9:
                    bundle = (Bundle)AuthorityProvider.readTypedObject(data, Bundle.CREATOR);
                    callback = this.callback;
                    if (callback != null) {
                        handler.post(new BundleRunnable(this, bundle, 2));
                        return true;
                    }
                    break;
                case 10:
                    value = data.readInt();
                    second = data.readInt();
                    // Five ints are read in sequence before the Bundle. A sender writing a
                    // different count would shift every later read.
                    int third = data.readInt();
                    int fourth = data.readInt();
                    int fifth = data.readInt();
                    Bundle values = (Bundle)AuthorityProvider.readTypedObject(data, Bundle.CREATOR);
                    callback = this.callback;
                    if (callback != null) {
                        handler.post(new FiveIntBundleRunnable(this, value, second, third, fourth, fifth, values));
                        return true;
                    }
                    break;
                case 11:
                    bundle = (Bundle)AuthorityProvider.readTypedObject(data, Bundle.CREATOR);
                    callback = this.callback;
                    if (callback != null) {
                        handler.post(new BundleRunnable(this, bundle, 3));
                        return true;
                    }
                    break;
                case 12:
                    bundle = (Bundle)AuthorityProvider.readTypedObject(data, Bundle.CREATOR);
                    callback = this.callback;
                    if (callback != null) {
                        handler.post(new BundleRunnable(this, bundle, 0));
                        return true;
                    }
                    break;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }

            // Reached only in a posting case with a null callback: the call is dropped but still
            // reported as handled.
            return true;
        }
    }
}
