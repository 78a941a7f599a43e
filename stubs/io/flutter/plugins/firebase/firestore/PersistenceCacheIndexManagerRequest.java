// Stand-in for the Flutter plugin's persistent cache index manager request.
package io.flutter.plugins.firebase.firestore;

public enum PersistenceCacheIndexManagerRequest { ENABLE_INDEX_AUTO_CREATION, DISABLE_INDEX_AUTO_CREATION, DELETE_ALL_INDEXES }
