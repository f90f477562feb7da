/*
 * Stand-in for the RecyclerView merge adapter library (me.mvdw.recyclerviewmergeadapter, not served
 * by Maven Central): shows the rows of the added adapters one after the other. Each adapter's view
 * types get types of their own here, and its change notifications are passed on at its offset.
 */
package me.mvdw.recyclerviewmergeadapter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewMergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<RecyclerView.Adapter> adapters = new ArrayList<>();
    /** Entry i holds {adapter index, the adapter's own view type} of merged view type i. */
    private final List<int[]> viewTypes = new ArrayList<>();

    public void addAdapter(final RecyclerView.Adapter adapter) {
        adapters.add(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { notifyDataSetChanged(); }

            @Override public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(offsetOf(adapter) + start, count); }

            @Override public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(offsetOf(adapter) + start, count); }

            @Override public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(offsetOf(adapter) + start, count); }

            @Override public void onItemRangeMoved(int from, int to, int count) {
                int offset = offsetOf(adapter);
                for (int i = 0; i < count; i++) notifyItemMoved(offset + from + i, offset + to + i);
            }
        });
        notifyDataSetChanged();
    }

    private int offsetOf(RecyclerView.Adapter adapter) {
        int offset = 0;
        for (RecyclerView.Adapter each : adapters) {
            if (each == adapter) break;
            offset += each.getItemCount();
        }
        return offset;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecyclerView.Adapter adapter : adapters) count += adapter.getItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < adapters.size(); i++) {
            RecyclerView.Adapter adapter = adapters.get(i);
            if (position < adapter.getItemCount()) {
                int type = adapter.getItemViewType(position);
                for (int t = 0; t < viewTypes.size(); t++) {
                    if (viewTypes.get(t)[0] == i && viewTypes.get(t)[1] == type) return t;
                }
                viewTypes.add(new int[] {i, type});
                return viewTypes.size() - 1;
            }
            position -= adapter.getItemCount();
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] type = viewTypes.get(viewType);
        return adapters.get(type[0]).onCreateViewHolder(parent, type[1]);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (RecyclerView.Adapter adapter : adapters) {
            if (position < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, position);
                return;
            }
            position -= adapter.getItemCount();
        }
    }

    /** The adapter whose row the holder shows, found by the holder's merged view type. */
    private RecyclerView.Adapter adapterOf(RecyclerView.ViewHolder holder) {
        return adapters.get(viewTypes.get(holder.getItemViewType())[0]);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) { adapterOf(holder).onViewRecycled(holder); }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) { adapterOf(holder).onViewAttachedToWindow(holder); }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) { adapterOf(holder).onViewDetachedFromWindow(holder); }
}
