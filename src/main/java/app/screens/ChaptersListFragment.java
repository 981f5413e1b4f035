/*
 * Shows the chapter list with a search action in the options menu, switching the list between all
 * chapters and search results. Typing more than two non-space characters starts a search in
 * ChaptersRepo, which reports back through onSearchResults. Results are posted to the main thread
 * and shown with a click handler that opens StoryPagerFragment, while an empty result falls back
 * to the list from chaptersRepo.findChapters. Each path that replaces the list content also
 * rebinds the item click listener to match it. The search text survives recreation through the
 * "search_query" saved-state entry, which onCreateOptionsMenu uses to reopen search.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import app.logging.AppLogger;

import app.adapters.StoryListAdapter;

import app.data.ChapterRepository;

import app.listeners.SearchResultListener;

import app.search.ChaptersRepo;

import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.shivpurana.hindi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ads.Analytics;
import app.ads.PremiumState;

public class ChaptersListFragment extends Fragment implements SearchView.OnQueryTextListener, SearchResultListener {
  public static String chaptersKey = "chapters";
  public static String positionKey = "position";

  private ChaptersRepo chaptersRepo;
  private MainActivity activity;
  private MenuItem searchItem;
  private MenuItem premiumItem;
  private SearchView searchView;
  private StoryListAdapter chaptersAdapter;
  private ListView chaptersListView;
  private View searchEmptyView;
  /**
   * Query restored from saved state in onCreateView; when it is non-null, onCreateOptionsMenu
   * reopens search with this text.
   */
  private String searchQuery;

  public ChaptersListFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   * @param sectionNumber parameter passed to this fragment
   * @return A new instance of fragment ChaptersListFragment.
   */
  public static ChaptersListFragment newInstance(int sectionNumber) {
    ChaptersListFragment fragment = new ChaptersListFragment();
    Bundle args = new Bundle();
    args.putInt("section_number", sectionNumber);
    fragment.setArguments(args);
    return fragment;
  }

  private void showAllChapters() {
    bindChapterClick();
    setChapters(new ArrayList<>(ChapterRepository.getChapters()));
  }

  /**
   * Replaces the adapter's contents in place, so the ListView keeps one adapter while switching
   * between chapters and results.
   */
  private void setChapters(List chapters) {
    chaptersAdapter.clear();
    chaptersAdapter.addAll(chapters);
    chaptersAdapter.notifyDataSetChanged();
  }

  private void onPremiumClicked(View view) {
    AppLogger.d("premium menu item clicked");
    Analytics.logSelectContent("Premium Menu Item Clicked");
    activity.launchPaywall();
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    return false;
  }

  private void showSearchResults(List results, String query) {
    // Non-empty results are search hits whose positions map to ChaptersRepo result bundles; an
    // empty result instead shows findChapters output with the normal chapter click.
    if (results.size() > 0) {
      bindSearchClick();
      setChapters(results);
    } else {
      bindChapterClick();
      List chapters = chaptersRepo.findChapters(query);
      setChapters(chapters);
    }
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // Guards against calls before onViewCreated creates the adapter, after onDestroyView clears
    // searchItem, or while MenuItemCompat.isActionViewExpanded(searchItem) and isAdded() do not hold.
    if (chaptersAdapter != null && searchItem != null && MenuItemCompat.isActionViewExpanded(searchItem) && isAdded()) {
      // Queries of two characters or fewer after trimming, such as " ab ", restore the full list;
      // "abc" starts a search whose results arrive through onSearchResults.
      if (newText.trim().length() > 2) {
        chaptersRepo.search(newText);
      } else {
        showAllChapters();
      }
    }

    // Returning true tells SearchView the change was handled here.
    return true;
  }

  @Override
  public void onSearchResults(List results, String query) {
    // Posts the update to the main looper, so the list changes on the UI thread whichever thread
    // delivers results. Results that arrive after onDestroyView are dropped.
    new Handler(Looper.getMainLooper()).post(() -> {
      if (chaptersListView != null) {
        showSearchResults(results, query);
      }
    });
  }

  private void onChapterClick(AdapterView parent, View view, int position, long id) {
    Bundle bundle = new Bundle();
    ArrayList chapters = ChapterRepository.getChapters();
    bundle.putStringArrayList(chaptersKey, chapters);
    String clickedChapterTitle = chaptersAdapter.getItem(position);
    // The tapped title is looked up in the full chapter list because the adapter may hold a
    // shorter list, such as findChapters output, whose positions differ; indexOf gives -1 for a
    // title that is not there.
    int clickedChapterIndex = chapters.indexOf(clickedChapterTitle);
    bundle.putInt(positionKey, clickedChapterIndex);
    activity.showFragmentSafely(ChapterPagerFragment.newInstance(bundle));
  }

  private void onSearchResultClick(AdapterView parent, View view, int position, long id) {
    // A null bundle for this position makes the tap do nothing.
    Bundle bundle = chaptersRepo.getResultBundle(position);
    if (bundle != null) {
      activity.showFragmentSafely(StoryPagerFragment.newInstance(bundle));
    }
  }

  private void bindChapterClick() {
    chaptersListView.setOnItemClickListener((parent, view, position, id) -> {
      onChapterClick(parent, view, position, id);
    });
  }

  private void bindSearchClick() {
    chaptersListView.setOnItemClickListener((parent, view, position, id) -> {
      onSearchResultClick(parent, view, position, id);
    });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_search, menu);
    searchItem = menu.findItem(R.id.search);
    MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
      @Override
      public boolean onMenuItemActionExpand(MenuItem item) {
        // While search is open, an empty list shows searchEmptyView.
        chaptersListView.setEmptyView(searchEmptyView);
        return true;
      }

      @Override
      public boolean onMenuItemActionCollapse(MenuItem item) {
        // Closing search resets the list to all chapters and restores the chapter click handler.
        showAllChapters();
        return true;
      }
    });
    searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
    searchView.setOnQueryTextListener(this);
    // Reopens search with the saved query after recreation; passing false to setQuery fills in the
    // text without submitting it.
    if (searchQuery != null && isAdded()) {
      MenuItemCompat.expandActionView(searchItem);
      searchView.setQuery(searchQuery, false);
    }
    // Search is hidden while the drawer is open.
    if (activity.isDrawerOpen()) {
      searchItem.setVisible(false);
    }

    this.premiumItem = menu.findItem(R.id.premium_custom);
    // The premium item is shown only to users without premium; onPrepareOptionsMenu repeats this
    // check each time the menu is prepared.
    this.premiumItem.setVisible(!PremiumState.isPremium());
    this.premiumItem.getActionView().setOnClickListener(view -> {
      onPremiumClicked(view);
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    activity = (MainActivity) getActivity();
    Objects.requireNonNull(activity).setCurrentFragment(this);
    activity.setTitle(getString(R.string.list_of_chapters));
    setHasOptionsMenu(true);
    Analytics.logScreen(activity, "Chapters List Screen");
    // A new ChaptersRepo is created for each view, with this fragment as its result listener.
    chaptersRepo = new ChaptersRepo(this);
    if (savedInstanceState != null) {
      searchQuery = savedInstanceState.getString("search_query");
    } else {
      searchQuery = null;
    }
    return inflater.inflate(R.layout.fragment_chapters, container, false);
  }

  @Override
  public void onDestroyView() {
    // View references are dropped once the view is gone. onQueryTextChange, onSaveInstanceState and
    // the posted search results check for null before using them.
    searchItem = null;
    chaptersListView = null;
    searchEmptyView = null;
    searchView = null;
    super.onDestroyView();
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    MenuItem customMenuItem = menu.findItem(R.id.premium_custom);
    customMenuItem.setVisible(!PremiumState.isPremium());
  }

  @Override
  public void onResume() {
    super.onResume();
    // chaptersAdapter is created in onViewCreated, which runs before onResume.
    chaptersAdapter.notifyDataSetChanged();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The query is saved only while search is expanded, so a closed search does not reopen after
    // recreation.
    if (isAdded() && searchView != null && searchItem != null) {
      if (MenuItemCompat.isActionViewExpanded(searchItem)) {
        searchQuery = searchView.getQuery().toString();
        outState.putString("search_query", searchQuery);
      }
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    View emptyView = view.findViewById(R.id.emptyViewChaptersList);
    chaptersListView = view.findViewById(R.id.chaptersList);
    searchEmptyView = view.findViewById(R.id.searchEmptyView);
    chaptersAdapter = new StoryListAdapter(activity, R.layout.list_item,
        R.id.list_item_content_textView, new ArrayList<>(ChapterRepository.getChapters()));
    chaptersListView.setAdapter(chaptersAdapter);
    chaptersListView.setEmptyView(emptyView);
    bindChapterClick();
  }
}
