/*
 * A single completion callback with no arguments, signalled through onDone.
 */
package com.selritra.mgassistant.ui.login;

public interface ActionListener {

    void onDone();
}
