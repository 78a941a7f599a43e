// Stand-in for the Flutter plugin's write type.
package io.flutter.plugins.firebase.firestore;

public enum I_2 { GET, UPDATE, SET, DELETE }
