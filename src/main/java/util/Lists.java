package util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Lists {
    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return Collections.unmodifiableList(Arrays.asList(elements));
    }
}
