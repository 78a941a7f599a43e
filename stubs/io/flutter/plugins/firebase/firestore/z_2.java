// Stand-in for the Flutter plugin's set options message: merge flag and merge fields.
package io.flutter.plugins.firebase.firestore;

import java.util.List;

public final class z_2 {
    public final Boolean a; public final List<Object> b;

    public z_2(Boolean a, List<Object> b) { this.a = a; this.b = b; }
}
