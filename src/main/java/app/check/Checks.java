package app.check;

public abstract class Checks {

    /**
     * Throws IllegalArgumentException with the formatted message when the condition is false.
     */
    public static void requireArgument(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(format, args));
        }
    }
}
