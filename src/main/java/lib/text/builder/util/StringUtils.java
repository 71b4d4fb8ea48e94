package lib.text.builder.util;

/**
 * Text building helpers.
 */
public class StringUtils {

    /** A builder that starts with the given text. */
    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }
}
