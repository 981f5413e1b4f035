/*
 * Shows one chapter's story titles in a list and, on a tap, opens a story pager over that chapter.
 * The chapter index from the arguments becomes a key through ChapterRepository.getChapterKeys. The
 * titles and ids are both read in story order, so index i in each list is the same story.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.adapters.StoryListAdapter;
import app.data.ChapterRepository;
import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.shivpurana.hindi.R;

/**
 * One page of the chapter pager: the chapter's story titles. A click opens the chapter's stories
 * at the clicked one.
 */
public class ChapterStoriesFragment extends Fragment {

  public static ChapterStoriesFragment newInstance(int chapter) {
    ChapterStoriesFragment fragment = new ChapterStoriesFragment();
    Bundle args = new Bundle();
    // Kept in the arguments so the page can be rebuilt with the same chapter after recreation.
    args.putInt("chapter", chapter);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_story_list, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    int chapter = requireArguments().getInt("chapter");
    // The index must be below the chapter count or get throws; ChapterPagerAdapter only passes
    // positions below that count.
    String key = ChapterRepository.getChapterKeys().get(chapter);
    ArrayList<String> titles = ChapterRepository.getStoryTitles(key);
    List<String> storyIds = ChapterRepository.getStoryIds(key);
    ListView listView = view.findViewById(R.id.storyList);
    listView.setAdapter(new StoryListAdapter(requireContext(), R.layout.list_item, R.id.list_item_content_textView, titles));
    listView.setOnItemClickListener((parent, item, position, id) -> {
      Bundle bundle = new Bundle();
      bundle.putStringArrayList("stories", titles);
      // The bundle needs an ArrayList, so the ids are copied into one.
      bundle.putStringArrayList("storyIds", new ArrayList<>(storyIds));
      bundle.putInt("chapter", chapter);
      // Tapping the third title sends position 2, so the pager opens at the third id.
      bundle.putInt("position", position);
      ((MainActivity) requireActivity()).showFragmentSafely(StoryPagerFragment.newInstance(bundle));
    });
  }
}
