/*
 * Feeds the main screen's two fixed tabs: position 0 is the chapter list and every other position
 * is the other apps list. Tab titles come from string resources, resolved through the shared
 * AppContext context.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ads.AppContext;
import app.screens.ChaptersListFragment;
import app.screens.OtherAppsFragment;
import in.ralmerio.mohit.shivpurana.hindi.R;

/**
 * The main tabs: the chapter list and the other apps.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

  public MainPagerAdapter(FragmentManager manager) {
    super(manager);
  }

  @Override
  public Fragment getItem(int position) {
    // Any position but 0 gives the other apps page; getCount limits positions to 0 and 1.
    return position == 0 ? ChaptersListFragment.newInstance(1) : OtherAppsFragment.newInstance();
  }

  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return AppContext.getContext().getString(position == 0 ? R.string.list_of_chapters : R.string.action_other_apps);
  }
}
