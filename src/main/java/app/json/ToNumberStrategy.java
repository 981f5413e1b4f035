/*
 * Single-method interface that reads a JSON number from a JsonReader as a Number.
 */
package app.json;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

@SuppressWarnings({"WeakerAccess", "unused"})
public interface ToNumberStrategy {
  Number readNumber(JsonReader in) throws IOException;
}
