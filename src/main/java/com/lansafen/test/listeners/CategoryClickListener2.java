/*
 * Category click callback that passes the category's id and name.
 */
package com.lansafen.test.listeners;

public interface CategoryClickListener2 {
    void onCategoryClick(String catId, String catName);
}
