package app.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A list of labels (chapters, stories or search results), each in the given layout's text view.
 */
public class StoryListAdapter extends ArrayAdapter<String> {

  public StoryListAdapter(Context context, int layout, int textViewId, List<String> items) {
    super(context, layout, textViewId, items);
  }
}
