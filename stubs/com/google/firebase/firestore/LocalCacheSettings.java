// Stand-in for LocalCacheSettings; this plain kind is the memory cache.
package com.google.firebase.firestore;

public class LocalCacheSettings {}
