/*
 * Starts MainActivity once, lets posted work run, and checks the first screen. The toolbar must be
 * titled "Chapters", the chapter list must hold four entries starting with the first chapter
 * title, and the drawer must show the bookmarks item.
 */
package in.ralmerio.mohit.hindistories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.shivpurana.hindi.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithChapterListAndDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs work posted during setup, which the list and toolbar checks
        // depend on.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Chapters", toolbar.getTitle().toString());
        ListView chapters = activity.findViewById(R.id.chaptersList);
        assertEquals(4, chapters.getAdapter().getCount());
        assertEquals("1 - जंगल के जानवर", chapters.getAdapter().getItem(0));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.navBookmarks).isVisible());
    }
}
