/*
 * Plain holder for one unchanged template file and its argument arrays. The arrays are stored as
 * passed, not copied, and are null if the caller passes null.
 */
package com.lansafen.test.input;

import org.json.JSONArray;

/**
 * A file of the template that the user does not change (a background, a mask, the music), with
 * the arguments placed before and after its path in the FFmpeg command.
 */
public class StaticInput {
    private String path;
    private JSONArray prefix;
    private JSONArray postfix;

    public StaticInput(String name, String path, JSONArray prefix, JSONArray postfix) {
        this.path = path;
        this.prefix = prefix;
        this.postfix = postfix;
    }

    public String getPath() {
        return path;
    }

    public JSONArray getPrefix() {
        return prefix;
    }

    public JSONArray getPostfix() {
        return postfix;
    }
}
