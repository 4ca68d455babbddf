/*
 * Client-side Binder proxy that turns each interface call into a blocking transaction on remote.
 * Every method writes the d02.Z8 interface token, then the callback binder and its arguments in a
 * fixed order, and sends them under its own transaction code. It then rethrows any remote
 * exception and reads one int back, which every method except f turns into a boolean by testing
 * for nonzero. Request and reply parcels are taken from the pool on each call and returned in
 * finally, so a call holds them only while it runs.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;

public final class CustomTabsServiceProxy implements d02
{
	/**
	 * Target of every transaction; it has to be assigned before any call, because each method
	 * dereferences it without a null check.
	 */
	public IBinder remote;
	
	@Override
	public final IBinder asBinder() {
		return remote;
	}
	
	@Override
	public final boolean b(a02 callback, Uri uri, Bundle bundle, ArrayList arrayList) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel obtain2 = Parcel.obtain();
		try {
			// The receiving stub checks this token before reading arguments, so it must be the
			// first value written.
			obtain.writeInterfaceToken(d02.Z8);
			obtain.writeStrongInterface(callback);
			// The write order is what the remote side reads back: uri, then bundle, then the list,
			// in exactly this sequence.
			w62.Y(obtain, uri, 0);
			w62.Y(obtain, bundle, 0);
			// The list goes out as its size followed by each element, so an empty list writes just
			// 0. A null list throws before transact.
			int size = arrayList.size();
			obtain.writeInt(size);
			for (int i = 0; i < size; i = i + 1) {
				w62.Y(obtain, (Parcelable) arrayList.get(i), 0);
			}
			// Flag 0 makes this a two-way call, so the reply parcel is filled before transact
			// returns.
			remote.transact(4, obtain, obtain2, 0);
			// An exception the remote side wrote into the reply is thrown here, before the result
			// is read.
			obtain2.readException();
			return obtain2.readInt() != 0;
		} finally {
			obtain2.recycle();
			obtain.recycle();
		}
	}
	
	@Override
	public final boolean c(a02 callback, Bundle bundle) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel obtain2 = Parcel.obtain();
		try {
			obtain.writeInterfaceToken(Z8);
			obtain.writeStrongInterface(callback);
			w62.Y(obtain, bundle, 0);
			remote.transact(10, obtain, obtain2, 0);
			obtain2.readException();
			return obtain2.readInt() != 0;
		} finally {
			obtain2.recycle();
			obtain.recycle();
		}
	}
	
	@Override
	public final boolean d(int i, a02 callback, Uri uri, Bundle bundle) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel obtain2 = Parcel.obtain();
		try {
			obtain.writeInterfaceToken(d02.Z8);
			obtain.writeStrongInterface(callback);
			w62.Y(obtain, uri, 0);
			// Unlike k, d writes uri before the int. Each code has its own argument order, and
			// swapping them corrupts the request.
			obtain.writeInt(i);
			w62.Y(obtain, bundle, 0);
			remote.transact(12, obtain, obtain2, 0);
			obtain2.readException();
			return obtain2.readInt() != 0;
		} finally {
			obtain2.recycle();
			obtain.recycle();
		}
	}
	
	@Override
	public final boolean e(a02 callback, Uri uri, Bundle bundle) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel obtain2 = Parcel.obtain();
		try {
			obtain.writeInterfaceToken(Z8);
			obtain.writeStrongInterface(callback);
			w62.Y(obtain, uri, 0);
			w62.Y(obtain, bundle, 0);
			remote.transact(11, obtain, obtain2, 0);
			obtain2.readException();
			return obtain2.readInt() != 0;
		} finally {
			obtain2.recycle();
			obtain.recycle();
		}
	}
	
	@Override
	public final int f(a02 callback, String str, Bundle bundle) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel obtain2 = Parcel.obtain();
		try {
			obtain.writeInterfaceToken(d02.Z8);
			obtain.writeStrongInterface(callback);
			obtain.writeString(str);
			w62.Y(obtain, bundle, 0);
			remote.transact(8, obtain, obtain2, 0);
			obtain2.readException();
			// f returns the remote int unchanged instead of testing it against zero.
			return obtain2.readInt();
		} finally {
			obtain2.recycle();
			obtain.recycle();
		}
	}
	
	@Override
	public final boolean g(yk0 remoteCallbackStub) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel obtain2 = Parcel.obtain();
		try {
			obtain.writeInterfaceToken(Z8);
			// g sends only the token and the stub binder, with no bundle.
			obtain.writeStrongInterface(remoteCallbackStub);
			remote.transact(3, obtain, obtain2, 0);
			obtain2.readException();
			return obtain2.readInt() != 0;
		} finally {
			obtain2.recycle();
			obtain.recycle();
		}
	}
	
	@Override
	public final boolean h(a02 callback, IBinder iBinder, Bundle bundle) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel obtain2 = Parcel.obtain();
		try {
			obtain.writeInterfaceToken(Z8);
			obtain.writeStrongInterface(callback);
			// The extra binder is written raw with writeStrongBinder, not as an interface.
			obtain.writeStrongBinder(iBinder);
			w62.Y(obtain, bundle, 0);
			remote.transact(14, obtain, obtain2, 0);
			obtain2.readException();
			return obtain2.readInt() != 0;
		} finally {
			obtain2.recycle();
			obtain.recycle();
		}
	}
	
	@Override
	public final boolean i(a02 callback, Uri uri) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel obtain2 = Parcel.obtain();
		try {
			obtain.writeInterfaceToken(Z8);
			obtain.writeStrongInterface(callback);
			w62.Y(obtain, uri, 0);
			remote.transact(7, obtain, obtain2, 0);
			obtain2.readException();
			return obtain2.readInt() != 0;
		} finally {
			obtain2.recycle();
			obtain.recycle();
		}
	}
	
	@Override
	public final boolean j(a02 callback, Bundle bundle) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel obtain2 = Parcel.obtain();
		try {
			obtain.writeInterfaceToken(Z8);
			obtain.writeStrongInterface(callback);
			w62.Y(obtain, bundle, 0);
			remote.transact(13, obtain, obtain2, 0);
			obtain2.readException();
			return obtain2.readInt() != 0;
		} finally {
			obtain2.recycle();
			obtain.recycle();
		}
	}
	
	@Override
	public final boolean k(int i, a02 callback, Uri uri, Bundle bundle) throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel obtain2 = Parcel.obtain();
		try {
			obtain.writeInterfaceToken(Z8);
			obtain.writeStrongInterface(callback);
			obtain.writeInt(i);
			w62.Y(obtain, uri, 0);
			w62.Y(obtain, bundle, 0);
			this.remote.transact(9, obtain, obtain2, 0);
			obtain2.readException();
			return obtain2.readInt() != 0;
		} finally {
			obtain2.recycle();
			obtain.recycle();
		}
	}
	
	@Override
	public final boolean l() throws RemoteException {
		Parcel obtain = Parcel.obtain();
		Parcel obtain2 = Parcel.obtain();
		try {
			obtain.writeInterfaceToken(Z8);
			// l sends a constant 0 long as its only argument, under code 2.
			obtain.writeLong(0L);
			this.remote.transact(2, obtain, obtain2, 0);
			obtain2.readException();
			return obtain2.readInt() != 0;
		} finally {
			obtain2.recycle();
			obtain.recycle();
		}
	}
}
