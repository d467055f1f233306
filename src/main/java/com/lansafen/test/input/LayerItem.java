package com.lansafen.test.input;

import org.json.JSONArray;

/**
 * One input layer of a template's FFmpeg command: an image with its size, the file an edit put in
 * its place, and the arguments placed before and after its path; or the text layer, which only
 * carries the template's texts.
 */
public class LayerItem {
    private String name;
    private String path;
    private int width;
    private int height;
    private String editedPath;
    private JSONArray prefix = new JSONArray();
    private JSONArray postfix = new JSONArray();
    private JSONArray texts;

    public LayerItem(String path, int width, int height, String editedPath, JSONArray prefix, JSONArray postfix) {
        this.name = "image";
        this.path = path;
        this.width = width;
        this.height = height;
        this.editedPath = editedPath;
        this.prefix = prefix;
        this.postfix = postfix;
    }

    public LayerItem(String name, JSONArray texts) {
        this.name = name;
        this.texts = texts;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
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

    public JSONArray getTexts() {
        return texts;
    }
}
