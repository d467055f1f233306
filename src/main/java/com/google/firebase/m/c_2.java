package com.google.firebase.m;

import java.util.concurrent.ThreadFactory;

/** A {@link ThreadFactory} implementation which generates appropriately named threads. */
final class c_2 implements ThreadFactory {
  private static final c_2 c = new c_2();

  private c_2() {}

  /**
   * Returns the one shared instance; every thread it creates gets the same fixed name.
   */
  public static ThreadFactory a() {
    return c;
  }

  @Override
  public Thread newThread(Runnable r) {
    return new Thread(r, "heartbeat-information-executor");
  }
}
