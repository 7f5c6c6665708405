package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * RemoteCloseUp's names for the Kotlin runtime checks; each hands on to Intrinsics.
 */
public final class Checks {
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void checkParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
