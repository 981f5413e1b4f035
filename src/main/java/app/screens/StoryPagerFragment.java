/*
 * Hosts a ViewPager of StoryFragment pages for a list of story ids, with page titles from the
 * parallel titles list. Pages live in the child fragment manager so they belong to this fragment,
 * and only the current page is resumed. The pager starts at the position given in the arguments.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import in.ralmerio.mohit.shivpurana.hindi.R;

/**
 * Pages through stories ("storyIds", titled by "stories"), starting at "position". Only the shown
 * page is resumed, so only it counts as read and sets the title.
 */
public class StoryPagerFragment extends Fragment {

  public static StoryPagerFragment newInstance(Bundle bundle) {
    StoryPagerFragment fragment = new StoryPagerFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_story_pager, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle args = requireArguments();
    ArrayList<String> stories = args.getStringArrayList("stories");
    // Must be as long as stories and in the same order; getCount uses the ids, and getPageTitle
    // indexes stories with the same position.
    ArrayList<String> storyIds = args.getStringArrayList("storyIds");
    ViewPager viewPager = view.findViewById(R.id.storyViewPager);
    viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
      @Override
      public Fragment getItem(int position) {
        Bundle storyArgs = new Bundle();
        storyArgs.putString("storyId", storyIds.get(position));
        // Marks the page as opened from the pager.
        storyArgs.putString("source", "pager");
        return StoryFragment.newInstance(storyArgs);
      }

      @Override
      public int getCount() {
        return storyIds.size();
      }

      @Override
      public CharSequence getPageTitle(int position) {
        return stories.get(position);
      }
    });
    // Set after the adapter so the position refers to its pages; for position 2 the pager shows
    // storyIds.get(2) first.
    viewPager.setCurrentItem(args.getInt("position"));
  }
}
