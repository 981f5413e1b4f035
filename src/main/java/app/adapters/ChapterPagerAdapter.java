/*
 * Supplies the chapter pager with one story-list page for each entry of the given titles list.
 * Each page gets its position as a chapter index, and ChapterStoriesFragment maps that index back
 * to a key through ChapterRepository.getChapterKeys, so this list must be in that order.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import app.screens.ChapterStoriesFragment;

/**
 * A page per chapter, titled with the chapter's title, listing the chapter's stories.
 */
public class ChapterPagerAdapter extends FragmentStatePagerAdapter {
  private final ArrayList<String> chapters;

  public ChapterPagerAdapter(FragmentManager manager, ArrayList<String> chapters) {
    // Only the visible page is resumed, so only it runs its resume work.
    super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    this.chapters = chapters;
  }

  @Override
  public Fragment getItem(int position) {
    return ChapterStoriesFragment.newInstance(position);
  }

  @Override
  public int getCount() {
    return chapters.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return chapters.get(position);
  }
}
