/*
 * Shows the user's reading progress as a vertical RecyclerView list backed by the ProgressStore.
 * onCreate fetches the store from ServiceLocator, captures the activity and logs the screen.
 * onViewCreated then sets the title and hands the store to a ProgressReportAdapter.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ProgressReportAdapter;

import app.data.ProgressStore;
import app.data.ServiceLocator;

import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.shivpurana.hindi.R;

import app.ads.Analytics;

/**
 * Fragment to display user progress reading the stories.
 */
public class ProgressReportFragment extends Fragment {
  private ProgressStore progressStore;
  /**
   * Package-private, unlike the other field; set in onCreate and used for the title and the layout
   * manager in onViewCreated.
   */
  MainActivity activity;

  public ProgressReportFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of this fragment using the provided
   * parameters.
   *
   * @param bundle data bundle
   * @return A new instance of fragment ProgressReportFragment.
   */
  public static ProgressReportFragment newInstance(Bundle bundle) {
    ProgressReportFragment fragment = new ProgressReportFragment();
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
    progressStore = ServiceLocator.getProgressStore();
    this.activity = (MainActivity) getActivity();
    // The screen is logged once per fragment creation, not each time the view is rebuilt.
    Analytics.logScreen(activity, "Progress Report Screen");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_progress_report, container, false);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The title is set each time the view is created, so it returns after the view is rebuilt.
    activity.setTitle(getString(R.string.action_progress_report));
    RecyclerView recyclerView = view.findViewById(R.id.progressRecyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    // The adapter uses the store fetched in onCreate, which runs before this method.
    recyclerView.setAdapter(new ProgressReportAdapter(progressStore));
  }
}
