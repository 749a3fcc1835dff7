/*
 * A future that adds no behaviour of its own to BaseFuture.
 */
package concurrent

import futurecore.BaseFuture

class PendingFuture : BaseFuture()
