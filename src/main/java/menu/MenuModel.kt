/*
 * Empty type standing for a menu, passed to mode-change callbacks.
 */
package menu

class MenuModel
