// Stand-in for Play services' RemoteCall (an AAR on Maven Central): a call made on a connected client.
package com.google.android.gms.common.api.internal

import com.google.android.gms.tasks.TaskCompletionSource

interface RemoteCall<A, R> {
    fun accept(client: A, taskCompletionSource: TaskCompletionSource<R>)
}
