package k8;

import kotlin.collections.ArraysKt;

/**
 * The remote screens' name for Kotlin's int-array contains; it hands on to ArraysKt.
 */
public final class f_2 {
    public static boolean T(int[] array, int element) {
        return ArraysKt.contains(array, element);
    }
}
