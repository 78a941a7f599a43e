// Stand-in for a Firebase storage upload task.
package com.google.firebase.storage;

/** An upload to a storage reference: bytes sent so far (q) of the total (r). */
public class B_2 {
    public final StorageReference l; public long q, r;

    public B_2(StorageReference l, long q, long r) { this.l = l; this.q = q; this.r = r; }
}
