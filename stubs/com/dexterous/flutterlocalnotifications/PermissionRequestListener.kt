// Stand-in for the notifications plug-in's permission listener (not on Maven Central).
package com.dexterous.flutterlocalnotifications

interface PermissionRequestListener {
    fun complete(granted: Boolean)

    fun fail()
}
