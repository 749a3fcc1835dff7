/*
 * Store that holds the stream defaults it was created with.
 */
package store

import stream.StreamDefaults

class ItemStore(val defaults: StreamDefaults)
