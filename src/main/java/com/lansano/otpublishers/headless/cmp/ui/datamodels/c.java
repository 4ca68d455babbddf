/*
 * Rebuilds b or e objects from a Parcel, or makes arrays of them, depending on the index given at
 * construction.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable creator shared by two models; the index selects which one is created. */
public final class c implements Parcelable.Creator {
    public final int a;

    public c(int index) {
        this.a = index;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int kind = this.a;
        // Only 0 selects b; any other index, including negatives, selects e.
        if (kind == 0) {
            return new b(parcel);
        }
        return new e(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        int kind = this.a;
        if (kind == 0) {
            return new b[size];
        }
        return new e[size];
    }
}
