package com.lansafen.test.listener;

/**
 * Handed to the video lists by their screens; the lists keep no ad state of their own.
 */
public interface AdListener {
}
