/*
 * Supplies the threads for the heartbeat pool, all under one fixed name, from a single shared
 * factory.
 */
package com.google.firebase.heartbeatinfo;

import java.util.concurrent.ThreadFactory;

/** A {@link ThreadFactory} implementation which generates appropriately named threads. */
final class HeartBeatThreadFactory implements ThreadFactory {
  /**
   * Created when the class loads, so getInstance needs no locking.
   */
  private static final HeartBeatThreadFactory INSTANCE = new HeartBeatThreadFactory();

  private HeartBeatThreadFactory() {}

  /**
   * Returns the one shared instance; every thread it creates gets the same fixed name.
   */
  public static ThreadFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Thread newThread(Runnable r) {
    return new Thread(r, "heartbeat-information-executor");
  }
}
