/*
 * Marker interface: trimStack drops an older marked page when showing a new one.
 */
package com.selritra.ui.view.manager;

public interface ReplaceableView {
}
