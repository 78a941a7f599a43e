// Stand-in for the Flutter plugin's write message: type, document path, data and set options.
package io.flutter.plugins.firebase.firestore;

import java.util.Map;

public final class G_2 {
    public final I_2 a; public final String b; public final Map<String, Object> c; public final z_2 d;

    public G_2(I_2 a, String b, Map<String, Object> c, z_2 d) { this.a = a; this.b = b; this.c = c; this.d = d; }
}
