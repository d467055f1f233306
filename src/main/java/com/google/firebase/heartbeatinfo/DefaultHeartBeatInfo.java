/*
 * Answers, for a named sdk, which daily heartbeat is due right now. The public constructor wraps
 * the process-wide HeartBeatStorage in a Lazy and builds a one-worker pool. component() registers
 * the class with the Firebase component container, which builds it from the app Context and the
 * set of heartbeat consumers. Each getHeartBeatCode call asks the storage twice. The storage
 * records the time of any heartbeat it reports as due, so a later call within a day gets NONE for
 * that heartbeat.
 */
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Tracks both global and sdk-specific heartbeats.
 */
public class DefaultHeartBeatInfo implements HeartBeatInfo {
    private static final ThreadFactory THREAD_FACTORY = HeartBeatThreadFactory.getInstance();
    /**
     * Only the constructor assigns it; every query reads the storage through it.
     */
    private Provider<HeartBeatStorage> storageProvider;

    /**
     * The pool keeps no idle core thread and at most one worker, which is retired after 30 idle
     * seconds, so queued tasks run one at a time.
     */
    DefaultHeartBeatInfo(Context context, Set<HeartBeatConsumer> heartbeatClients) {
        // The Lazy puts off HeartBeatStorage.getInstance, and so the opening of the preferences
        // file, until the first heartbeat query.
        this(
                new Lazy<>(
                        () -> HeartBeatStorage.getInstance(context)),
                heartbeatClients,
                new ThreadPoolExecutor(
                        /* corePoolSize= */ 0,
                        /* maximumPoolSize= */ 1,
                        /* keepAliveDuration= */ 30L,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(),
                        THREAD_FACTORY));
    }

    DefaultHeartBeatInfo(Provider<HeartBeatStorage> heartbeatController,
        Set<HeartBeatConsumer> heartbeatClients,
        Executor executor) {
        this.storageProvider = heartbeatController;
    }

    /** @return the component that provides global and sdk-specific heartbeat information. */
    public static Component<HeartBeatInfo> component() {
        Component.Builder<HeartBeatInfo> builder = Component.builder(HeartBeatInfo.class);
        builder.add(Dependency.required(Context.class));
        builder.add(Dependency.setOf(HeartBeatConsumer.class));
        // The Context and the consumer set come from the container; setOf gives the registered
        // consumers, possibly none.
        builder.factory(container -> new DefaultHeartBeatInfo(container.get(Context.class), container.setOf(HeartBeatConsumer.class)));
        return builder.build();
    }

    @Override
    public HeartBeat getHeartBeatCode(String sdkName) {
        // Both checks share one timestamp so they judge the same instant. Both calls always run.
        // COMBINED wins when both are due, then GLOBAL, then SDK, else NONE.
        long currentTimeMs = System.currentTimeMillis();
        // Example: on the first call ever for "fire-x" no times are stored, so both checks are
        // due, both times are stored and COMBINED is returned; a second call the same day returns
        // NONE.
        boolean shouldSendSdkHeartbeat = storageProvider.get().shouldSendSdkHeartBeat(sdkName, currentTimeMs);
        boolean shouldSendGlobalHeartbeat = storageProvider.get().shouldSendGlobalHeartBeat(currentTimeMs);

        if (shouldSendSdkHeartbeat && shouldSendGlobalHeartbeat) {
            return HeartBeat.COMBINED;
        } else if (shouldSendGlobalHeartbeat) {
            return HeartBeat.GLOBAL;
        } else if (shouldSendSdkHeartbeat) {
            return HeartBeat.SDK;
        } else {
            return HeartBeat.NONE;
        }
    }

}
