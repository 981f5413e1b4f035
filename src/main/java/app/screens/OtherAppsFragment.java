/*
 * Shows the configured list of other apps in a three-column grid and opens the tapped entry. The
 * adapter is built from AppConfig.getOtherApps(). It is rebuilt when the page becomes visible or
 * when AppConfig calls onRefresh through the weak listener registered in onViewCreated. A tap
 * reads the list index from the view's tag and then opens a URL, opens a store listing by package
 * name, or only logs that nothing could be opened.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.AppLogger;

import app.adapters.OtherAppsAdapter;

import app.listeners.RefreshListener;

import app.model.OtherApp;

import in.ralmerio.mohit.shivpurana.hindi.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

import app.ads.AppConfig;
import app.ads.Analytics;
import app.ads.ClipboardHelper;
import app.ads.GamezopLauncher;

public class OtherAppsFragment extends Fragment implements RefreshListener {
  /**
   * Null before onViewCreated and after onDestroyView; reloadAdapter does nothing while it is
   * null.
   */
  private RecyclerView recyclerView;

  public OtherAppsFragment() {
    // Required empty public constructor
  }

  private OtherAppsAdapter createAdapter() {
    return new OtherAppsAdapter(AppConfig.getOtherApps(), this::onAppClick);
  }

  private void onAppClick(View view) {
    // The tag is unboxed as an int index into the current AppConfig.getOtherApps() list.
    OtherApp clickedApp = AppConfig.getOtherApps().get((int) view.getTag());
    String url = clickedApp.getUrl();
    String playStoreName = clickedApp.getPackageName();

    // A URL that is blank after trimming counts as absent, and the package name is used only then.
    // Games and other URLs take separate launch calls.
    if (url != null && url.trim().length() > 0) {
      if (clickedApp.isGame()) {
        GamezopLauncher.launch(url, Objects.requireNonNull(getActivity()));
      } else {
        ClipboardHelper.openUrl(Objects.requireNonNull(getActivity()), url);
      }
      Analytics.logSelectContent("Open URL " + clickedApp.getName());
    } else if (playStoreName != null) {
      ClipboardHelper.openPlayStore(getActivity(), playStoreName);
      Analytics.logSelectContent("Open Play Store " + clickedApp.getName());
    } else {
      Analytics.logSelectContent("Could not open URL " + clickedApp.getName());
    }
  }

  public static OtherAppsFragment newInstance() {
    OtherAppsFragment fragment = new OtherAppsFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  private void reloadAdapter() {
    if (recyclerView != null) {
      // Passing true to swapAdapter removes the existing item views, so every item is redrawn from
      // the new adapter.
      recyclerView.swapAdapter(createAdapter(), true);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_other_apps, container, false);
  }

  @Override
  public void onDestroyView() {
    AppLogger.d("OtherApps onDestroyView called");
    recyclerView = null;
    super.onDestroyView();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Reloads each time the pager reports this page as visible; before the view exists, nothing
    // happens.
    if (isVisibleToUser) {
      reloadAdapter();
    }
  }

  @Override
  public void onRefresh() {
    reloadAdapter();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    recyclerView = view.findViewById(R.id.other_apps_recycler_view);
    GridLayoutManager mLayoutManager
        = new GridLayoutManager(getContext(), 3);
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.setAdapter(createAdapter());
    recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
      @Override public void onTouchEvent(RecyclerView view, MotionEvent e) {

      }

      @Override public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        return false;
      }

      @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

      }
    });
    // The listener is held weakly, so AppConfig's reference does not keep this fragment from being
    // collected.
    AppConfig.setOtherAppsListener(new WeakReference<RefreshListener>(this));
  }
}
