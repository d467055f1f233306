package com.google.firebase.platforminfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/** Provides components to register library version information. */
public class h_2 {
    /**
     * Creates a component that is constructed from the given library name and version.
     */
    public static Component<?> a(String libraryName, String version) {
        // Name and version are fixed at the moment this is called.
        return Component.intoSet(
                        LibraryVersion.create(libraryName, version), LibraryVersion.class);
    }

    /**
     * Creates a component that is constructed from the given library name and a version extractor.
     */
    public static Component<?> b(String libraryName, a_2<Context> extractor) {
        // The version is resolved from the Context only when the container runs this factory,
        // which is why Context is declared as a dependency.
        Component.Builder<LibraryVersion> builder = Component.intoSetBuilder(LibraryVersion.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(container -> LibraryVersion.create(libraryName, extractor.a(container.get(Context.class))));
        return builder.build();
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
