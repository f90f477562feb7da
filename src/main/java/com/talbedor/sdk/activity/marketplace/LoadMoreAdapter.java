/*
 * Feeds a RecyclerView from a PagedListLoader, adding one loading row after the loaded items while
 * the loader reports more pages. Binding that row asks the loader for the next page, passing this
 * adapter as listener, and onPageLoaded then announces the inserted items and drops the loading
 * row once no pages remain. The supplied ViewBinder creates and fills the views for regular items.
 */
package com.talbedor.sdk.activity.marketplace;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talbedor.sdk.R;

import java.util.List;

final class LoadMoreAdapter<V extends View, I> extends RecyclerView.Adapter implements PagedListLoader.PageListener {
    private final ViewBinder<V, I> binder;
    private final PagedListLoader<I> items;

    public final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
		private LoadMoreAdapter owner;

        public LoadMoreViewHolder(View view) {
            super(view);
            this.owner = LoadMoreAdapter.this;
        }
    }

    interface ViewBinder<V extends View, I> {
        void bindView(V v, I i);

        V createView(ViewGroup viewGroup);
    }

    /**
     * Wraps a plain list in its own PagedListLoader; the other constructor takes an existing
     * loader as is.
     */
    LoadMoreAdapter(List<I> list, ViewBinder<V, I> viewBinder) {
        this.items = new PagedListLoader<>(list);
        this.binder = viewBinder;
    }

    LoadMoreAdapter(PagedListLoader<I> p, ViewBinder<V, I> binder){
        this.items = p;
        this.binder = binder;
    }

    // 100 is a regular item, 101 the trailing loading row shown while more pages exist
    @Override
    public final int getItemViewType(int position) {
        // Only hasMore matters here: with more pages, positions past the loaded items get the
        // loading type, so 20 items give type 101 at position 20. Without more pages every
        // position is a regular item.
        switch (this.items.hasMore() ? 0x9 : 0x1a) {
            case 0x9:
                if (position < this.items.getItems().size()) {
                    return 100;
                }
                return 101;
        }
        return 100;
    }

    @Override
    public final int getItemCount() {
        boolean hasMore;
        int size = this.items.getItems().size();
        if(this.items.hasMore()) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        // The extra one is the loading row, so 20 loaded items with more pages give a count of 21.
        return (hasMore ? 1 : 0) + size;
    }

    @Override
    public final void onPageLoaded(int p1, int p2) {
        notifyItemRangeInserted(p1, p2);
        // Once hasMore is false, getItemCount equals the item count, which is the index the
        // loading row held; with 20 items, position 20 is removed.
        if(!this.items.hasMore()) {
            // no more pages: the loading row goes away
            notifyItemRemoved(getItemCount());
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            // 0x65 is 101, the loading-row type; every other type gets its view from the binder.
            case 0x65:
                return new LoadMoreViewHolder(View.inflate(viewGroup.getContext(), R.layout.jet_8_marketplace_load_more_progress, null));
            default:
                return new LoadMoreViewHolder(this.binder.createView(viewGroup));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) viewHolder;
        switch (getItemViewType(position)) {
            case 0x65:
                // Binding the loading row starts the next page load, and this adapter is the
                // listener whose onPageLoaded is called afterwards.
                this.items.startLoading(this);
                return;
            default:
                ((ViewBinder) this.binder).bindView(loadMoreViewHolder.itemView, this.items.getItems().get(position));
                return;
        }
    }
}
