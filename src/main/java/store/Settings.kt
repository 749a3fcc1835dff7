/*
 * Empty settings type passed through frame handler callbacks.
 */
package store

class Settings
