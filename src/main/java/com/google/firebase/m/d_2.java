package com.google.firebase.m;

import android.content.Context;

import com.google.firebase.components.q;
import com.google.firebase.components.w;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Tracks both global and sdk-specific heartbeats.
 */
public class d_2 implements f_2 {
    private static final ThreadFactory b = c_2.a();
    private com.google.firebase.n.b_2<g_2> a;

    /**
     * The pool keeps no idle core thread and at most one worker, which is retired after 30 idle
     * seconds, so queued tasks run one at a time.
     */
    d_2(Context context, Set<e_2> heartbeatClients) {
        this(
                new w(
                        () -> g_2.a(context)),
                heartbeatClients,
                new ThreadPoolExecutor(
                        /* corePoolSize= */ 0,
                        /* maximumPoolSize= */ 1,
                        /* keepAliveDuration= */ 30L,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(),
                        b));
    }

    d_2(com.google.firebase.n.b_2<g_2> heartbeatController,
        Set<e_2> heartbeatClients,
        Executor executor) {
        this.a = heartbeatController;
    }

    /** @return the component that provides global and sdk-specific heartbeat information. */
    public static com.google.firebase.components.d_2<f_2> b() {
        com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.a(f_2.class);
        builder.b(q.h(Context.class));
        builder.b(q.i(e_2.class));
        builder.f(container -> new d_2(container.a(Context.class), container.d(e_2.class)));
        return builder.d();
    }

    @Override
    public f_2.a_2 a(String sdkName) {
        // Both checks share one timestamp so they judge the same instant. Both calls always run.
        // COMBINED wins when both are due, then GLOBAL, then SDK, else NONE.
        long currentTimeMs = System.currentTimeMillis();
        boolean shouldSendSdkHeartbeat = a.get().d(sdkName, currentTimeMs);
        boolean shouldSendGlobalHeartbeat = a.get().c(currentTimeMs);

        if (shouldSendSdkHeartbeat && shouldSendGlobalHeartbeat) {
            return f_2.a_2.COMBINED;
        } else if (shouldSendGlobalHeartbeat) {
            return f_2.a_2.GLOBAL;
        } else if (shouldSendSdkHeartbeat) {
            return f_2.a_2.SDK;
        } else {
            return f_2.a_2.NONE;
        }
    }

}
