/*
 * Binds the other apps list to a RecyclerView, with one text cell for each app name. One shared
 * click listener serves every cell and finds which app was tapped from the cell's tag.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.OtherApp;
import in.ralmerio.mohit.shivpurana.hindi.R;

/**
 * A cell per app with its name. Each cell's tag is its Integer position.
 */
public class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.Holder> {
  private final List<OtherApp> apps;
  private final View.OnClickListener listener;

  static class Holder extends RecyclerView.ViewHolder {
    Holder(View view) {
      super(view);
    }
  }

  public OtherAppsAdapter(List<OtherApp> apps, View.OnClickListener listener) {
    this.apps = apps;
    this.listener = listener;
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_app, parent, false);
    // The listener is attached once for each created view, not on each bind, so it has to read the
    // tag to learn the position.
    view.setOnClickListener(listener);
    return new Holder(view);
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    ((TextView) holder.itemView).setText(apps.get(position).getName());
    // Rewritten on every bind because recycled views move between positions; a stale tag would
    // point the listener at the wrong app.
    holder.itemView.setTag(position);
  }

  @Override
  public int getItemCount() {
    return apps.size();
  }
}
