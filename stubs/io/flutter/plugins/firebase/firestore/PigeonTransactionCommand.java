// Stand-in for the Flutter plugin's write message: type, document path, data and set options.
package io.flutter.plugins.firebase.firestore;

import java.util.Map;

public final class PigeonTransactionCommand {
    public final PigeonTransactionType type; public final String path; public final Map<String, Object> data; public final PigeonDocumentOption option;

    public PigeonTransactionCommand(PigeonTransactionType type, String path, Map<String, Object> data, PigeonDocumentOption option) { this.type = type; this.path = path; this.data = data; this.option = option; }
}
