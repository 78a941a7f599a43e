// Stand-in for the Flutter plugin's result callback.
package io.flutter.plugins.firebase.firestore;

public interface Result { void success(Object result); void error(String code, String message, Object details); }
