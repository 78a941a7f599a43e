// Stand-in for the Flutter plugin's result callback.
package io.flutter.plugins.firebase.firestore;

public interface J_2 { void b(Object result); void a(String code, String message, Object details); }
