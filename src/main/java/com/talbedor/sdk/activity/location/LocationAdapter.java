/*
 * Feeds a RecyclerView with pages of Place results, using a null entry at the end of the list as a
 * placeholder row that shows a progress spinner while more pages exist. addItems removes the old
 * placeholder, then appends the new page plus a fresh placeholder when the response reports a next
 * page. Binding the placeholder asks the listener for the next page and raises the loading flag,
 * which startLoading must clear before another request can fire. Tapping a row toggles one
 * adapter-wide selection, rebinds every row and reports the selection, possibly null, to the
 * listener.
 */
package com.talbedor.sdk.activity.location;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.talbedor.sdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int viewTypeItem = 0;
    private final int viewTypeLoadMore = 1;
    private final Context context;
    private final List<Place> items = new ArrayList<>();
    private Place selectedItem;
    private OnLocationActionListener listener;
    /**
     * Guards against asking for the same page repeatedly while the placeholder row is rebound
     * during scrolling.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    public LocationAdapter(Context context, OnLocationActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addItems(PlacesResponse response) {
        // Drop the trailing load-more placeholder before appending the next page
        if (items.size() > 0 && items.get(items.size() - 1) == null) {
            int lastIndex = items.size() - 1;
            items.remove(lastIndex);
            notifyItemRemoved(lastIndex);
        }

        if (response.hasNextPage()) {
            // This mutates the response's own list, so the placeholder is counted in the insert
            // below.
            response.getPlaces().add(null);
        }
        items.addAll(response.getPlaces());
        // For example, with 10 rows already present and a page of 5 places plus the placeholder,
        // the list grows to 16 and 6 rows are reported inserted starting at index 10.
        notifyItemRangeInserted(items.size() - response.getPlaces().size(), response.getPlaces().size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == viewTypeLoadMore) {
            View view = LayoutInflater.from(context).inflate(R.layout.jet_8_loadmore_view_group, parent, false);
            return new LoadMoreViewHolder(context, view);
        } else if(viewType == viewTypeItem) {
            View view = LayoutInflater.from(context).inflate(R.layout.jet_8_location_view_group, parent, false);
            return new LocationViewHolder((J8LocationViewGroup) view);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry can only be the load-more placeholder appended by addItems.
        if(items.get(position) != null) {
            return viewTypeItem;
        } else {
            return viewTypeLoadMore;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  LocationViewHolder) {
            ((LocationViewHolder)holder).bind(items.get(position));
        } else if(holder instanceof LoadMoreViewHolder) {
            // The flag is raised only when a listener exists, so with no listener every bind of
            // this row stays a no-op.
            if(!loading.get()) {
                if(listener != null) {
                    listener.onLoadMore();
                    loading.set(true);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    final class LocationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Place item;
        private J8LocationViewGroup view;
        private LocationAdapter adapter;

        public LocationViewHolder(J8LocationViewGroup view) {
            super(view);
            this.adapter = LocationAdapter.this;
            this.view = view;
            view.setOnClickListener(this);
        }

        public void bind(Place item) {
            this.item = item;
            view.bindPlace(item);
            // Highlighting relies on Place.equals, so an equal place from a later page also shows
            // as selected.
            view.setSelected(item.equals(adapter.selectedItem));
        }

        @Override
        public void onClick(View v) {
            // Tapping the selected place clears the selection, and tapping any other place
            // replaces it.
            if(adapter.selectedItem == null) {
                adapter.selectedItem = item;
            } else if(adapter.selectedItem.equals(item)) {
                adapter.selectedItem = null;
            } else {
                adapter.selectedItem = item;
            }

            // A full refresh is needed so the previously selected row also loses its highlight.
            adapter.notifyDataSetChanged();
            if(adapter.listener != null) {
                // The listener receives null when the tap cleared the selection.
                adapter.listener.onItemSelected(adapter.selectedItem);
            }
        }
    }

    final class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(Context context, View itemView) {
            super(itemView);
            ProgressBar pb = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            // Tints the indeterminate spinner by multiplying it with the theme colour resolved
            // from the context.
            pb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.jet_8_ternary_color), PorterDuff.Mode.MULTIPLY);
        }
    }

    public interface OnLocationActionListener {
        void onItemSelected(Place place);
        void onLoadMore();
    }

    // Clears the loading flag so the load-more row can request the next page again
    public void startLoading() {
        loading.set(false);
    }
}
