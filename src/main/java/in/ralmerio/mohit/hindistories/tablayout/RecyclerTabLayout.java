/*
 * Lays out one tab per page of a ViewPager in a horizontal RecyclerView. setUpWithViewPager must
 * run before the adapter is used, because the adapter reads its titles and count from the pager. A
 * page-change listener keeps current in step with the pager, rebinds every tab so the selection
 * moves, and scrolls the row to the new tab.
 */
package in.ralmerio.mohit.hindistories.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import in.ralmerio.mohit.shivpurana.hindi.R;

/**
 * A scrolling row of tabs for a ViewPager's page titles. The current page's tab is selected, and a
 * click on a tab moves the pager to it.
 */
public class RecyclerTabLayout extends RecyclerView {
    private ViewPager viewPager;
    /**
     * Index of the selected tab, kept equal to the pager's current item.
     */
    private int current;

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    private class TabAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View tab = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false);
            // The anonymous subclass is there because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(tab) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView tab = (TextView) holder.itemView;
            tab.setText(viewPager.getAdapter().getPageTitle(position));
            tab.setSelected(position == current);
            // The position is read when the tab is clicked, not when it is bound, so the click
            // follows the holder if it is rebound.
            tab.setOnClickListener(view -> viewPager.setCurrentItem(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            // The tab count always follows the pager adapter's page count.
            return viewPager.getAdapter().getCount();
        }
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        current = viewPager.getCurrentItem();
        setAdapter(new TabAdapter());
        // Scrolls the row so the tab of the starting page is visible.
        scrollToPosition(current);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                // All tabs are rebound so the old tab loses its selected state and the new one
                // gains it.
                getAdapter().notifyDataSetChanged();
                scrollToPosition(position);
            }
        });
    }
}
