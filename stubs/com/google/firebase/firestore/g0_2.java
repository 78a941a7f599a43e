// Stand-in for PersistentCacheSettings, the persistent kind of cache settings.
package com.google.firebase.firestore;

public class g0_2 extends c0_2 {}
