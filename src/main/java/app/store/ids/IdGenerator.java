/*
 * Keeps the next target id in a public field that starts at 2.
 */
package app.store.ids;

/** Hands out target ids in steps of two from an even start. */
public final class IdGenerator {
    public int nextId = 2;
}
