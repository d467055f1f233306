/*
 * Holds the LayoutMode enum, whose only value is HORIZONTAL_RECT.
 */
package com.lansafen.test.layout;

public class LayoutSettings {

    public enum LayoutMode {
        HORIZONTAL_RECT
    }
}
