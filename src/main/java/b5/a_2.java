package b5;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;

/**
 * The remote screens' names for Kotlin collection and parsing helpers; each hands on to the
 * Kotlin standard library.
 */
public final class a_2 {
    public static int j(int radix) {
        return CharsKt.checkRadix(radix);
    }

    @SafeVarargs
    public static <T> ArrayList<T> B(T... elements) {
        return CollectionsKt.arrayListOf(elements);
    }

    public static <T> List<T> y(T element) {
        return CollectionsKt.listOf(element);
    }

    public static void W() {
        CollectionsKt.throwIndexOverflow();
    }
}
