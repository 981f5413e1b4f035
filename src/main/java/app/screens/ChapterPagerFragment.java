/*
 * Shows chapters in a swipeable ViewPager with a tab strip, opening at the chapter index passed in
 * the arguments. The "chapters" list from the arguments feeds the ChapterPagerAdapter, while the
 * title shown during scrolling comes from ChapterRepository.getChapters() at the same position.
 * The activity is captured in onCreate and registered as the current fragment in onCreateView.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.adapters.ChapterPagerAdapter;

import app.data.ChapterRepository;

import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.hindistories.tablayout.RecyclerTabLayout;
import in.ralmerio.mohit.shivpurana.hindi.R;

import java.util.ArrayList;
import java.util.Objects;

public class ChapterPagerFragment extends Fragment {
  private MainActivity activity;

  public ChapterPagerFragment() {
  }

  /**
   * Use this factory method to create a new instance of this fragment using the provided
   * parameters.
   *
   * @param bundle data bundle
   * @return A new instance of fragment ChapterPagerFragment.
   */
  public static ChapterPagerFragment newInstance(Bundle bundle) {
    ChapterPagerFragment fragment = new ChapterPagerFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = (MainActivity) getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    activity.setCurrentFragment(this);
    activity.loadChapterTitle();
    return inflater.inflate(R.layout.fragment_chapter_view_pager, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ViewPager viewPager = view.findViewById(R.id.chapterViewPager);
    FragmentManager childFragmentManager = getChildFragmentManager();
    ArrayList<String> chapters = Objects.requireNonNull(getArguments()).getStringArrayList("chapters");
    // requireNonNull makes a missing "chapters" entry fail here instead of inside the adapter.
    viewPager.setAdapter(new ChapterPagerAdapter(childFragmentManager, Objects.requireNonNull(chapters)));
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Objects.requireNonNull(activity.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // The position indexes ChapterRepository's list, not the argument list, so the title
        // matches the page only when both hold the same chapters in the same order.
        String chapter = ChapterRepository.getChapters().get(position);
        // Titles in the form "prefix - name" show only the name
        if (chapter.contains(" - ")) {
          // A title such as "Chapter 3 - Name" becomes "Name"; only the text between the first and
          // second separator is kept.
          chapter = chapter.split(" - ")[1];
        }
        activity.setTitle(chapter);
      }

      @Override
      public void onPageSelected(int value) {}

      @Override
      public void onPageScrollStateChanged(int value) {}
    });
    // A missing "position" entry makes getInt return 0, the first chapter.
    viewPager.setCurrentItem(Objects.requireNonNull(getArguments()).getInt("position"));
    RecyclerTabLayout recyclerTabLayout = view.findViewById(R.id.chapterSlidingTabs);
    recyclerTabLayout.setUpWithViewPager(viewPager);
  }
}
