/*
 * Sets one shared click listener on every row view as it attaches and maps a tap back to its
 * adapter position before calling the OnItemClickListener. addTo and removeFrom use a view tag to
 * keep at most one instance per RecyclerView.
 */
package com.alvevo.lib.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvevo.lib.R;

/**
 * Reports taps on the rows of a RecyclerView to one listener. It is kept in the RecyclerView's tags,
 * so addTo returns the same instance for the same view until removeFrom.
 */
public final class RecycleItemClickCallback {

  public interface OnItemClickListener {
    void onItemClicked(RecyclerView recyclerView, int position, View v);
  }

  private final RecyclerView recyclerView;
  private OnItemClickListener onItemClickListener;

  private final View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // With no listener set, taps on rows are ignored.
      if (onItemClickListener != null) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
        // The position is read at tap time, so it follows moves; it may be
        // RecyclerView.NO_POSITION (-1) while an adapter change awaits layout.
        onItemClickListener.onItemClicked(recyclerView, holder.getAdapterPosition(), v);
      }
    }
  };

  private final RecyclerView.OnChildAttachStateChangeListener attachListener =
      new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
          // Recycled rows are covered too, since every attach sets the listener again.
          view.setOnClickListener(onClickListener);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
      };

  private RecycleItemClickCallback(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    // Tagging here is what lets addTo and removeFrom find this instance later.
    recyclerView.setTag(R.id.recycle_item_click_callback_lib, this);
    recyclerView.addOnChildAttachStateChangeListener(attachListener);
  }

  public static RecycleItemClickCallback addTo(RecyclerView view) {
    RecycleItemClickCallback callback =
        (RecycleItemClickCallback) view.getTag(R.id.recycle_item_click_callback_lib);
    // Calling addTo twice adds no second attach listener.
    return callback != null ? callback : new RecycleItemClickCallback(view);
  }

  public static RecycleItemClickCallback removeFrom(RecyclerView view) {
    RecycleItemClickCallback callback =
        (RecycleItemClickCallback) view.getTag(R.id.recycle_item_click_callback_lib);
    if (callback != null) {
      view.removeOnChildAttachStateChangeListener(callback.attachListener);
      // Cleared so the next addTo builds a fresh instance; removeFrom returns null when none was
      // attached.
      view.setTag(R.id.recycle_item_click_callback_lib, null);
    }
    return callback;
  }

  public RecycleItemClickCallback setOnItemClickListener(OnItemClickListener listener) {
    onItemClickListener = listener;
    return this;
  }
}
