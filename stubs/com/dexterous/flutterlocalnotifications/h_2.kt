// Stand-in for the notifications plug-in's permission listener (not on Maven Central).
package com.dexterous.flutterlocalnotifications

interface h_2 {
    fun u(granted: Boolean)

    fun y()
}
