/*
 * Lists reading progress, one row for each chapter, in the order of ChapterRepository's chapters.
 * Each bind asks the progress store how many of the chapter's story ids are in the read set and
 * shows that against the chapter's total story count.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.data.ChapterRepository;
import app.data.ProgressStore;
import in.ralmerio.mohit.shivpurana.hindi.R;

/**
 * A row per chapter: its title and how many of its stories were read.
 */
public class ProgressReportAdapter extends RecyclerView.Adapter<ProgressReportAdapter.Holder> {
  private final ProgressStore progressStore;
  /**
   * Taken once when the adapter is built, which reads the stories file if nothing has read it yet.
   */
  private final List<String> chapterKeys = ChapterRepository.getChapterKeys();

  static class Holder extends RecyclerView.ViewHolder {
    final TextView chapter;
    final TextView count;

    Holder(View view) {
      super(view);
      chapter = view.findViewById(R.id.progressChapter);
      count = view.findViewById(R.id.progressCount);
    }
  }

  public ProgressReportAdapter(ProgressStore progressStore) {
    this.progressStore = progressStore;
  }

  @Override
  public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false));
  }

  @Override
  public void onBindViewHolder(Holder holder, int position) {
    String key = chapterKeys.get(position);
    holder.chapter.setText(key);
    // For a chapter of 5 stories with 2 read, the format gets 2 and 5.
    holder.count.setText(holder.itemView.getContext().getString(R.string.stories_read,
        progressStore.getReadCount(key), ChapterRepository.getStoryIds(key).size()));
  }

  @Override
  public int getItemCount() {
    return chapterKeys.size();
  }
}
