package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.Analytics;

import in.ralmerio.mohit.hindistories.activities.MainActivity;
import in.ralmerio.mohit.shivpurana.hindi.R;

import java.util.Objects;

public class AboutFragment extends Fragment {

  private MainActivity activity;

  public AboutFragment() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of this fragment.
   *
   * @return A new instance of fragment AboutFragment.
   */
  public static AboutFragment newInstance() {
    return new AboutFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException unless getActivity() returns a MainActivity. onCreateView depends
    // on this field, which is set here.
    activity = (MainActivity) getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // requireNonNull makes a null from getSupportActionBar() fail on this line rather than at the call on it.
    Objects.requireNonNull(activity.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    activity.setTitle(getString(R.string.action_about_us));
    Analytics.logScreen(activity, "About Us Screen");
    return inflater.inflate(R.layout.fragment_about, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TextView aboutTxt = view.findViewById(R.id.aboutText);
    aboutTxt.setText(R.string.about_text);

    TextView appVersion = view.findViewById(R.id.appVersion);
    // The version text comes only from this literal, so it has to be updated here by hand.
    appVersion.setText(String.format("Version %s", "3.6.0"));
  }
}
