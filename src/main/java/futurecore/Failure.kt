/*
 * Wraps a throwable stored as a future's value to mark it failed.
 */
package futurecore

class Failure(val exception: Throwable)
