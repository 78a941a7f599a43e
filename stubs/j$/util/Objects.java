// Stand-in for the desugared java.util.Objects.
package j$.util;

public final class Objects {
    public static <T> T requireNonNull(T obj) { return java.util.Objects.requireNonNull(obj); }
}
