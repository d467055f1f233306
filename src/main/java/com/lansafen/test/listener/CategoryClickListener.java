/*
 * Callback that gives the tapped category's position in its list.
 */
package com.lansafen.test.listener;

public interface CategoryClickListener {
    void onCategoryClick(int position);
}
