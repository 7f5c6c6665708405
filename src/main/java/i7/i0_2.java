package i7;

import kotlin.jvm.internal.Intrinsics;

/**
 * RemoteCloseUp6's names for the Kotlin runtime checks; each hands on to Intrinsics.
 */
public final class i0_2 {
    public static void A(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void j(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void i(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
