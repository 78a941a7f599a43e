// Stand-in for PersistentCacheSettings, the persistent kind of cache settings.
package com.google.firebase.firestore;

public class PersistentCacheSettings extends LocalCacheSettings {}
