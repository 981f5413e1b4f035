/*
 * Exercises small library-facing helpers under Robolectric: integer clamping, a JSON adapter
 * wrapped for nulls and converted to a tree, an online check driven by the connectivity manager's
 * active network, and analytics calls observed through log entries under one tag. Each test builds
 * its own inputs. The analytics test clears the shared log first, so its comparison sees only the
 * entries it caused.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.ads.Analytics;
import app.ads.NetworkUtil;
import app.json.JsonAdapter;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

  /**
   * A caller's own adapter: strings written in upper case, read back in lower case.
   */
  private static class UpperCaseAdapter extends JsonAdapter {
    @Override
    public void write(JsonWriter out, Object value) throws IOException {
      // value.toString() would fail on null, so the test depends on the nullSafe wrapper writing a
      // JSON null before this adapter is reached.
      out.value(value.toString().toUpperCase());
    }

    @Override
    public Object read(JsonReader in) throws IOException {
      return in.nextString().toLowerCase();
    }
  }

  @Test
  public void clampRules() {
    assertEquals(5, MathUtils.clamp(5, 1, 10));
    assertEquals(1, MathUtils.clamp(-3, 1, 10));
    assertEquals(10, MathUtils.clamp(42, 1, 10));
    // Bounds given in the wrong order throw instead of clamping, and the message names min then
    // max as passed: clamp(5, 10, 1) reports "min (10) ... max (1)".
    IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> MathUtils.clamp(5, 10, 1));
    assertEquals("min (10) must be less than or equal to max (1)", error.getMessage());
    // 3_000_000_000 is above Integer.MAX_VALUE (2_147_483_647), so the long saturates to the limit
    // instead of wrapping to a negative int.
    assertEquals(Integer.MAX_VALUE, MathUtils.clampToInt(3_000_000_000L));
    assertEquals(Integer.MIN_VALUE, MathUtils.clampToInt(-3_000_000_000L));
    assertEquals(-7, MathUtils.clampToInt(-7L));
  }

  @Test
  public void jsonAdapterNullSafeAndTree() throws IOException {
    // One wrapped adapter serves both the write and the read halves of this test.
    JsonAdapter adapter = new UpperCaseAdapter().nullSafe();
    StringWriter written = new StringWriter();
    JsonWriter writer = new JsonWriter(written);
    writer.beginArray();
    adapter.write(writer, null);
    adapter.write(writer, "kahani");
    writer.endArray();
    assertEquals("[null,\"KAHANI\"]", written.toString());

    JsonReader reader = new JsonReader(new StringReader("[null,\"KATHA\"]"));
    reader.beginArray();
    // A JSON null token comes back as null and is consumed, so the next read gets the following
    // array element, "KATHA", lower-cased.
    assertNull(adapter.read(reader));
    assertEquals("katha", adapter.read(reader));
    // The unwrapped adapter suffices here because the value is not null; toJsonTree yields the
    // same upper-cased string as a primitive.
    assertEquals(new JsonPrimitive("KAHANI"), new UpperCaseAdapter().toJsonTree("kahani"));
  }

  @Test
  public void networkUtilFollowsTheActiveNetwork() {
    // Robolectric starts with a connected active network, so the check is expected to pass before
    // anything is changed.
    assertTrue(NetworkUtil.isOnline());
    ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // Removing the active network info is enough to make the same call report offline.
    shadowOf(manager).setActiveNetworkInfo(null);
    assertFalse(NetworkUtil.isOnline());
  }

  @Test
  public void analyticsReachesTheStandIn() {
    ShadowLog.clear();
    Analytics.logSelectContent("Dark Mode Enabled");
    Analytics.logScreen(Robolectric.buildActivity(android.app.Activity.class).get(), "About Us Screen");
    // A null value adds no entry: the expected list has three messages for four calls.
    Analytics.logEvent("app_bundle", null);
    Analytics.logEvent("app_bundle", "in.ralmerio.mohit.shivpurana.hindi");
    List<String> logged = ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
        .map(log -> log.msg).collect(Collectors.toList());
    assertEquals(List.of("logEvent select_content Bundle[{item_name=Dark Mode Enabled}]",
        "screen About Us Screen", "userProperty app_bundle=in.ralmerio.mohit.shivpurana.hindi"), logged);
  }
}
