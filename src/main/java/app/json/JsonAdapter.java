/*
 * Abstract JSON adapter over Gson's streaming reader and writer, whose subclasses supply write and
 * read. nullSafe wraps an adapter so JSON null maps to Java null in both directions. toJsonTree
 * runs write against an in-memory tree writer to build a JsonElement.
 */
package app.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class JsonAdapter {

  public abstract void write(JsonWriter out, Object value) throws IOException;

  public abstract Object read(JsonReader in) throws IOException;

  public final JsonAdapter nullSafe() {
    return new JsonAdapter() {
      @Override
      public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
          out.nullValue();
        } else {
          JsonAdapter.this.write(out, value);
        }
      }

      @Override
      public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
          // The null token is consumed so the reader is left positioned after it.
          reader.nextNull();
          return null;
        }
        return JsonAdapter.this.read(reader);
      }
    };
  }

  public final JsonElement toJsonTree(Object value) {
    try {
      JsonTreeWriter jsonWriter = new JsonTreeWriter();
      write(jsonWriter, value);
      return jsonWriter.get();
    } catch (IOException e) {
      // IOException from write is rethrown unchecked as JsonIOException.
      throw new JsonIOException(e);
    }
  }
}
