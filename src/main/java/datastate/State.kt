/*
 * Versioned states of held data: a value, a read failure, a final error, or the uninitialized
 * singleton fixed at version -1.
 */
package datastate

abstract class State(val version: Int)

class Data(val value: Any?, version: Int) : State(version)

class ReadFailure(val error: Throwable, version: Int) : State(version)

class FinalState(val error: Throwable, version: Int) : State(version)

class Uninitialized private constructor() : State(-1) {
    companion object {
        @JvmField
        val INSTANCE = Uninitialized()
    }
}
