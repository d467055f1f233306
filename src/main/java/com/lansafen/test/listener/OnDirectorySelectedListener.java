/*
 * Callback with the position of the chosen directory in its list.
 */
package com.lansafen.test.listener;

public interface OnDirectorySelectedListener {
    void onDirectorySelected(int position);
}
