// Stand-in for Play services' telemetry data (an AAR on Maven Central): a Parcelable holding its version.
package com.google.android.gms.common.internal

import android.os.Parcel
import android.os.Parcelable

class TelemetryData(@JvmField val version: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(version)
    }
}
