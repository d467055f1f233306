/*
 * Produces the user agent string: the factory in b() asks the container for every LibraryVersion
 * component, the constructor formats that set once into a, and getUserAgent appends whatever the
 * registrar b holds at the time of each call.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/** Builds a user agent string from the registered library versions. */
public class c_2 implements UserAgentPublisher {
    private final String a;
    private final GlobalLibraryVersionRegistrar b;

    c_2(Set<LibraryVersion> libraryVersions, GlobalLibraryVersionRegistrar versionRegistrar) {
        this.a = d(libraryVersions);
        this.b = versionRegistrar;
    }

    public static Component<UserAgentPublisher> b() {
        Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(container -> new c_2(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance()));
        return builder.build();
    }

    /**
     * Writes each entry as name/version, with one space between entries and none after the last;
     * versions x 1.0 and y 2.0 give "x/1.0 y/2.0", in the set's iteration order, and an empty set
     * adds nothing.
     */
    private static String d(Set<LibraryVersion> versions) {
        StringBuilder builder = new StringBuilder();
        for (Iterator<LibraryVersion> iterator = versions.iterator(); iterator.hasNext(); ) {
            LibraryVersion version = iterator.next();
            builder.append(version.getLibraryName()).append('/').append(version.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String getUserAgent() {
        // With nothing registered, a is returned as it is, so the result never ends in a stray
        // space.
        if (b.getRegisteredVersions().isEmpty()) {
            return a;
        } else {
            return a + " " + d(b.getRegisteredVersions());
        }
    }
}
