// Stand-in for androidx.lifecycle's Observer, whose library Maven Central serves only as an AAR.
package androidx.lifecycle

fun interface Observer<T> {
    fun onChanged(value: T)
}
