/*
 * Callback that hands the tapped AdConfig song to its screen.
 */
package com.lansafen.test.listener;

import com.lansafen.test.ads.AdConfig;

public interface ItemClickListener {
    void onItemClick(AdConfig item);
}
