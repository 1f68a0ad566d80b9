// Stand-in for the desugared JDK class j$.util.Objects that no served jar holds; hands on to java.util.Objects.
package j$.util;

public final class Objects {
    public static <T> T requireNonNull(T obj) {
        return java.util.Objects.requireNonNull(obj);
    }
}
