package com.lansafen.test.config;

/**
 * Posted on the EventBus by HomeActivity2 when the templates tab is chosen. It carries nothing.
 */
public class PlaceholderStub {
}
