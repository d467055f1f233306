/*
 * Generic click callback that passes the tapped view and its item.
 */
package com.lansafen.test.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, T item);
}
