package com.google.firebase.p;

import android.content.Context;

import com.google.firebase.components.q;

/** Provides components to register library version information. */
public class h_2 {
    /**
     * Creates a component that is constructed from the given library name and version.
     */
    public static com.google.firebase.components.d_2<?> a(String libraryName, String version) {
        // Name and version are fixed at the moment this is called.
        return com.google.firebase.components.d_2.g(
                        f_2.a(libraryName, version), f_2.class);
    }

    /**
     * Creates a component that is constructed from the given library name and a version extractor.
     */
    public static com.google.firebase.components.d_2<?> b(String libraryName, a_2<Context> extractor) {
        // The version is resolved from the Context only when the container runs this factory,
        // which is why Context is declared as a dependency.
        com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.h(f_2.class);
        builder.b(q.h(Context.class));
        builder.f(container -> f_2.a(libraryName, extractor.a(container.a(Context.class))));
        return builder.d();
    }

    /** Contract used to provide version information for a given context. */
    public interface a_2<T> {
        /**
         * Extracts the version string for a given context.
         *
         * @param t the context from which to extract the version string.
         * @return a version string.
         */
        String a(T t);
    }
}
