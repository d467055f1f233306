/*
 * Holds an export percentage and its label; percent 42 gives the message "42%".
 */
package com.lansafen.test;

/**
 * Posted on the EventBus while a video is exported.
 */
public class ProgressEvent {
    public final int percent;
    public final String message;

    public ProgressEvent(int percent) {
        this.percent = percent;
        this.message = percent + "%";
    }
}
