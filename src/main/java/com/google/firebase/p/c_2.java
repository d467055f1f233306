package com.google.firebase.p;

import com.google.firebase.components.q;

import java.util.Iterator;
import java.util.Set;

/** Builds a user agent string from the registered library versions. */
public class c_2 implements i_2 {
    private final String a;
    private final d_2 b;

    c_2(Set<f_2> libraryVersions, d_2 versionRegistrar) {
        // The injected versions are joined once here; only the registrar's set is read again on
        // each call to a().
        this.a = d(libraryVersions);
        this.b = versionRegistrar;
    }

    public static com.google.firebase.components.d_2<i_2> b() {
        com.google.firebase.components.d_2.b_2 builder = com.google.firebase.components.d_2.a(i_2.class);
        builder.b(q.i(f_2.class));
        builder.f(container -> new c_2(container.d(f_2.class), d_2.a()));
        return builder.d();
    }

    /**
     * Each entry becomes b()/c(), with single spaces between entries and none trailing, e.g. "x/1
     * y/2". An empty set yields an empty string.
     */
    private static String d(Set<f_2> versions) {
        StringBuilder builder = new StringBuilder();
        for (Iterator<f_2> iterator = versions.iterator(); iterator.hasNext(); ) {
            f_2 version = iterator.next();
            builder.append(version.b()).append('/').append(version.c());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String a() {
        // The joining space is added only when the registrar has entries.
        if (b.b().isEmpty()) {
            return a;
        } else {
            return a + " " + d(b.b());
        }
    }
}
