package app.util;

/**
 * Base of the static math helpers.
 */
public abstract class MathBase {
}
