// Stand-in for Play services' parcel helper (an AAR on Maven Central): writes an optional Parcelable.
package com.google.android.gms.internal.base

import android.os.Parcel
import android.os.Parcelable

object zac {
    /** Writes 1 and then [value], or 0 when there is none. */
    @JvmStatic
    fun zad(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}
