/*
 * Empty type passed as a call's metadata when a stream becomes ready.
 */
package base

class CallMetadata
