// Stand-in for the Flutter plugin's write type.
package io.flutter.plugins.firebase.firestore;

public enum PigeonTransactionType { GET, UPDATE, SET, DELETE }
