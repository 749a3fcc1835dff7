package remote

import android.os.IBinder
import android.os.Parcel

/** Sends parcels to a remote service; the host hands in its binder. */
class RemoteService(private val remote: IBinder, private val descriptor: String) {
    fun zaa(): Parcel {
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(descriptor)
        return parcel
    }

    fun zad(code: Int, parcel: Parcel) {
        try {
            remote.transact(code, parcel, null, IBinder.FLAG_ONEWAY)
        } finally {
            parcel.recycle()
        }
    }
}
