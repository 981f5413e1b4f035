/*
 * Hosts the main tabs in a ViewPager with a TabLayout and picks the starting tab from the launch
 * count. Each onCreate increments the stored count. computeStartPage then opens the second tab
 * when that count plus one is a multiple of the configured interval. The tab strip's side padding
 * is converted from 48 dp in onAttach and applied in onViewCreated.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.adapters.MainPagerAdapter;

import app.data.PreferenceStore;

import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.shivpurana.hindi.R;

import app.ads.AppConfig;
import app.ads.AppContext;
import app.ads.Analytics;
import app.ads.ThemeHelper;

/**
 * Root pager fragment that presents the main tabs in a paged view.
 */
public class MainPagerFragment extends Fragment {
  private MainActivity activity;
  private MainPagerAdapter pagerAdapter;
  /**
   * Side padding for the tab strip in pixels; zero until onAttach sets it.
   */
  private int tabPadding = 0;

  public MainPagerFragment() {
    // Required empty public constructor
  }

  private int computeStartPage() {
    PreferenceStore preferenceStore = new PreferenceStore(AppContext.getContext());
    // Adds one to the count that onCreate has already incremented. With an interval of 5, a stored
    // count of 4 gives 5 % 5 == 0 and page 1, while a count of 5 gives 6 % 5 and page 0. An
    // interval of 0 makes the modulo throw ArithmeticException.
    long appRunCount = preferenceStore.getLaunchCount() + 1;
    int startPage = appRunCount % AppConfig.getOtherAppsTabInterval() == 0 ? 1 : 0;
    if (startPage == 1) {
      Analytics.logSelectContent("Launch with other apps");
    }
    return startPage;
  }

  /**
   * Use this factory method to create a new instance of this fragment using the provided
   * parameters.
   * @param bundle arguments for the fragment
   * @return A new instance of fragment MainPagerFragment.
   */
  public static MainPagerFragment newInstance(Bundle bundle) {
    MainPagerFragment fragment = new MainPagerFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    tabPadding = (int)ThemeHelper.dpToPx(context, 48.0F);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = (MainActivity) getActivity();
    Context context = AppContext.getContext();
    PreferenceStore preferenceStore = new PreferenceStore(context);
    // Runs on each fragment creation, including recreation, and happens before computeStartPage
    // reads the count in onViewCreated.
    preferenceStore.incrementLaunchCount();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    activity.setCurrentFragment(this);
    activity.loadChapterTitle();
    return inflater.inflate(R.layout.fragment_main_view_pager, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ViewPager viewPager = view.findViewById(R.id.mainViewPager);
    pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int value) {
      }

      @Override
      public void onPageScrollStateChanged(int value) {}
    });
    int startPage = computeStartPage();
    viewPager.setCurrentItem(startPage);

    TabLayout tabLayout = view.findViewById(R.id.main_sliding_tabs);
    // The TabLayout's first child is the strip holding the tabs; padding it insets the tabs by
    // tabPadding on both sides.
    View tabStrip = tabLayout.getChildAt(0);
    tabStrip.setPadding(tabPadding, 0, tabPadding, 0);
    tabLayout.setupWithViewPager(viewPager);
  }
}
