/*
 * Gson fills this from the upload call's JSON answer.
 */
package com.lansafen.test.model.response;

/**
 * The answer to an upload: whether the server kept the video, and its message.
 */
public class UploadResponse {
    public boolean success;
    public String message;
}
