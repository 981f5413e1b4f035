/*
 * Lists the stories saved as bookmarks and opens the tapped one in a story pager. onViewCreated
 * calls loadBookmarks, which fills two parallel lists (labels and story ids) from the
 * ProgressStore, and passes the labels to a StoryListAdapter. A click packs both lists and the
 * tapped position into a bundle for StoryPagerFragment. The activity reference set in onAttach is
 * used by onCreateView, onViewCreated and the click handler.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.adapters.StoryListAdapter;

import app.data.ProgressStore;
import app.data.ServiceLocator;

import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.shivpurana.hindi.R;

import java.util.ArrayList;
import java.util.Objects;

import app.model.Story;

import app.ads.Analytics;

public class BookmarksFragment extends Fragment {
  /**
   * Labels and ids stay index-aligned: entry i of each describes the same bookmarked story, and a
   * list position indexes both.
   */
  private ArrayList storyLabels;
  private ArrayList storyIds;
  private MainActivity activity;

  StoryListAdapter adapter;

  public BookmarksFragment() {
    // Required empty public constructor
  }

  private void loadBookmarks() {
    ProgressStore progressStore = ServiceLocator.getProgressStore();
    ArrayList<Story> bookmarks = progressStore.getBookmarkedStories();
    ArrayList<String> labels = new ArrayList<>();
    storyIds = new ArrayList<>();
    for (int i=0; i < bookmarks.size(); i++) {
      // Each label joins chapter and story name, so chapter "A" and story "B" give "A / B".
      labels.add(bookmarks.get(i).getChapterName() + " / " + bookmarks.get(i).getStoryName());
      storyIds.add(bookmarks.get(i).getStoryId());
    }
    storyLabels = labels;
  }

  private void onBookmarkClick(AdapterView parent, View view, int position, long id) {
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("stories", storyLabels);
    bundle.putStringArrayList("storyIds", storyIds);
    // requireNonNull fails fast when getArguments() is null. If the bundle has no "chapter" entry, getInt
    // gives 0.
    bundle.putInt("chapter", Objects.requireNonNull(getArguments()).getInt("chapter"));
    // The pager gets the full bookmark lists plus this position, so it opens on the tapped story
    // and can page among the other bookmarks.
    bundle.putInt("position", position);
    activity.showFragmentSafely(StoryPagerFragment.newInstance(bundle));
  }

  /**
   * Use this factory method to create a new instance of this fragment using the provided
   * parameters.
   *
   * @param bundle arguments for the fragment
   * @return A new instance of fragment BookmarksFragment.
   */
  public static BookmarksFragment newInstance(Bundle bundle) {
    BookmarksFragment fragment = new BookmarksFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    activity = (MainActivity) getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    setHasOptionsMenu(true);
    Objects.requireNonNull(activity.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    activity.setTitle(getString(R.string.list_of_bookmark_stories));
    Analytics.logScreen(activity, "Bookmarks List Screen");
    return inflater.inflate(R.layout.fragment_bookmarks_list, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Redraws rows from the labels the adapter already holds; loadBookmarks is not called again
    // here. The adapter is assigned in onViewCreated, which runs before onResume.
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    View emptyView = view.findViewById(R.id.emptyViewBookmark);
    loadBookmarks();
    adapter = new StoryListAdapter(activity, R.layout.list_item,
        R.id.list_item_content_textView, storyLabels);
    ListView listView = view.findViewById(R.id.bookmarkList);
    listView.setAdapter(adapter);
    // With no bookmarks the list is empty and this view is shown in its place.
    listView.setEmptyView(emptyView);
    listView.setOnItemClickListener((parent, view1, position, id) -> {
      onBookmarkClick(parent, view1, position, id);
    });
  }
}
