/*
 * Holds one layer's paths and argument arrays for the command builder; the getters hand out the
 * stored arrays themselves.
 */
package com.lansafen.test.input;

import org.json.JSONArray;

/**
 * One input layer of a template's FFmpeg command: an image, the file an edit put in its place, and
 * the arguments placed before and after its path; or the text layer, which adds no input (its
 * texts reach the command through PreviewActivity's placeholders).
 */
public class LayerItem {
    private String name;
    private String path;
    private String editedPath;
    /**
     * Empty by default, so a layer built from a name alone adds no arguments.
     */
    private JSONArray prefix = new JSONArray();
    private JSONArray postfix = new JSONArray();

    public LayerItem(String path, int width, int height, String editedPath, JSONArray prefix, JSONArray postfix) {
        this.name = "image";
        this.path = path;
        this.editedPath = editedPath;
        // The given arrays are stored as passed, not copied, so later changes to them show here.
        this.prefix = prefix;
        this.postfix = postfix;
    }

    /**
     * A layer made this way has only its name: path and edited path stay null, and prefix and
     * postfix stay empty.
     */
    public LayerItem(String name, JSONArray texts) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getEditedPath() {
        return editedPath;
    }

    public JSONArray getPrefix() {
        return prefix;
    }

    public JSONArray getPostfix() {
        return postfix;
    }
}
