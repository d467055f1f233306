/*
 * Gathers the fallback banner unit id and a nested alias of config.AppConfig, so both are reached
 * through AdConstants.
 */
package com.lansafen.test;

/**
 * Ad settings. AppConfig here is the one config.AppConfig under this name: its static fields are
 * that class's fields.
 */
public class AdConstants {
    /** Banner unit used where no unit came from the remote config. */
    public static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";

    public static class AppConfig extends com.lansafen.test.config.AppConfig {
    }
}
