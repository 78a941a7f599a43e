// Stand-in for the Flutter plugin's set options message: merge flag and merge fields.
package io.flutter.plugins.firebase.firestore;

import java.util.List;

public final class PigeonDocumentOption {
    public final Boolean merge; public final List<Object> mergeFields;

    public PigeonDocumentOption(Boolean merge, List<Object> mergeFields) { this.merge = merge; this.mergeFields = mergeFields; }
}
