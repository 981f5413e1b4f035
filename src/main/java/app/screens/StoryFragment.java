/*
 * Shows the story whose id is in the arguments, looked up in the shared story index. onCreate
 * resolves the story once, and the views, onResume and the menu all work from it, doing nothing
 * extra when the id is unknown. Each time the page resumes, it marks the story read and records it
 * as the last story. The bookmark item toggles the bookmark through the progress store and
 * rebuilds the menu so its title updates.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import app.data.PreferenceStore;
import app.data.ServiceLocator;
import app.model.Story;
import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.shivpurana.hindi.R;

/**
 * Shows one story ("storyId"; "source" tells where it was opened from). Once shown it counts as
 * read and becomes the last story; the options menu adds or removes its bookmark.
 */
public class StoryFragment extends Fragment {
  private Story story;

  public static StoryFragment newInstance(Bundle bundle) {
    StoryFragment fragment = new StoryFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    story = ServiceLocator.getStoryIndex().find(requireArguments().getString("storyId"));
    // With no story the menu is never created, so the menu callbacks below never see a null story.
    setHasOptionsMenu(story != null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_story, container, false);
    // An unknown id leaves the layout's text views as inflated.
    if (story != null) {
      ((TextView) view.findViewById(R.id.storyTitle)).setText(story.getStoryName());
      ((TextView) view.findViewById(R.id.storyText)).setText(story.getText());
    }
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // An unknown id gets no title change, no read mark and no last-story record.
    if (story == null) {
      return;
    }
    MainActivity activity = (MainActivity) requireActivity();
    // Throws if the activity has no action bar.
    Objects.requireNonNull(activity.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    activity.setTitle(story.getStoryName());
    // Runs on every resume, so returning to the page marks it again; the read set keeps one copy
    // of each id.
    ServiceLocator.getProgressStore().markRead(story.getStoryId());
    // This makes hasPendingStory true for the next start.
    new PreferenceStore(activity).setLastStoryId(story.getStoryId());
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_story, menu);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    boolean bookmarked = ServiceLocator.getProgressStore().isBookmarked(story.getStoryId());
    // The title names the action a tap would take now.
    menu.findItem(R.id.action_bookmark).setTitle(bookmarked ? R.string.remove_bookmark : R.string.add_bookmark);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_bookmark) {
      ServiceLocator.getProgressStore().toggleBookmark(story.getStoryId());
      // Makes the menu be prepared again, so onPrepareOptionsMenu swaps the title.
      requireActivity().invalidateOptionsMenu();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
