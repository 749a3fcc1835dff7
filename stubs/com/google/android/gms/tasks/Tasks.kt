// Stand-in for Play services' tasks (an AAR on Maven Central): a task that its completion source completes.
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

class Task<T> internal constructor() {
    private val listeners = ArrayList<OnCompleteListener<T>>()

    var isComplete = false
        private set

    var result: T? = null
        private set

    @Synchronized
    fun addOnCompleteListener(listener: OnCompleteListener<T>) {
        if (isComplete) listener.onComplete(this) else listeners.add(listener)
    }

    @Synchronized
    internal fun complete(value: T?) {
        result = value
        isComplete = true
        listeners.forEach { it.onComplete(this) }
        listeners.clear()
    }
}

class TaskCompletionSource<T> {
    val task = Task<T>()

    fun setResult(result: T?) {
        task.complete(result)
    }
}
