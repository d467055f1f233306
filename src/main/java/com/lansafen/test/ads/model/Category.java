/*
 * A template category as the server sends it, plus a selected flag.
 */
package com.lansafen.test.ads.model;

public class Category {
    public String id;
    public String name;
    public boolean selected;
}
