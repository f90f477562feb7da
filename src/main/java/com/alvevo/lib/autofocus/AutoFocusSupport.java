/*
 * Tracks one focused item in a RecyclerView. Focus moves to the item judged most visible when
 * scrolling stops, moves to a single-tapped item, and leaves a holder when that holder is
 * recycled. The focused holder sits in a weak reference. swapFocusTo, receiveFocus and giveupFocus
 * update it, call activateFocus or deactivateFocus on holders that implement FocusableItem, and
 * notify the optional listener. Each instance stores itself as a view tag on its RecyclerView,
 * which lets Builder.create and removeFrom find and detach an earlier one. Scroll and touch
 * handling is active only between enable() and disable().
 */
package com.alvevo.lib.autofocus;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alvevo.lib.R;

import timber.log.Timber;

import java.lang.ref.WeakReference;

public class AutoFocusSupport {

  public interface FocusChangeListener {
    void onActivateFocus(RecyclerView.ViewHolder viewHolder, int position);

    void onDeactivateFocus(RecyclerView.ViewHolder viewHolder, int position);
  }

  /**
   * Shared empty reference that means no focus. WeakReference does not override equals, so both
   * the equals test in the touch listener and the != test in the recycle listener compare identity
   * with this sentinel.
   */
  private static final WeakReference<RecyclerView.ViewHolder> NULL_REF = new WeakReference<>(null);
  static final String TAG = "AutoFocusSupport";

  private final RecyclerView recyclerView;
  private final com.annimon.stream.Optional<FocusChangeListener> focusListenerOptional;
  private final GestureDetectorCompat singleTapGestureConsumer;

  private final String tag;

  /**
   * Because the reference is weak, it does not keep a holder alive, so get() can return null after
   * collection. swapFocusTo and disable then treat that as no focused holder.
   */
  WeakReference<RecyclerView.ViewHolder> focusedViewHolderRef = NULL_REF;

  private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);

      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        Timber.d("[" + tag + "] Scrolling stopped... looking for view to focus");
        AutoFocusSupport.this.swapFocusTo(AutoFocusSupport.this.findFocus(recyclerView));
      }
    }
  };

  private final RecyclerView.OnItemTouchListener onItemTouchListener = new RecyclerView.OnItemTouchListener() {
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
      // The detector's listener returns true from onSingleTapUp, so onTouchEvent reports true for
      // the up event of a tap and not for drags or flings. Only taps therefore move focus.
      if (AutoFocusSupport.this.singleTapGestureConsumer.onTouchEvent(event)) {
        View childView = recyclerView.findChildViewUnder(event.getX(), event.getY());
        RecyclerView.ViewHolder holder;
        if (childView != null) {
          holder = recyclerView.findContainingViewHolder(childView);
          if (holder != null) {
            // With nothing focused, the tapped holder takes focus directly. Otherwise focus moves
            // only when a different holder was tapped.
            if (AutoFocusSupport.this.focusedViewHolderRef.equals(NULL_REF)) {
              Timber.d("[" + tag + "] Assigning new focus to view:" + holder.hashCode());
              AutoFocusSupport.this.receiveFocus(holder);
            } else {
              if (!holder.equals(AutoFocusSupport.this.focusedViewHolderRef.get())) {
                Timber.d("[" + tag + "] Swapping focus to view:" + holder.hashCode());
                AutoFocusSupport.this.swapFocusTo(holder);
              } else {
                Timber.d("[" + tag + "] Retaining focus on view:" + holder.hashCode());
              }
            }
          }
        }
      }

      // Never intercepts, so the tapped item and the list's own scrolling still receive every
      // touch event.
      return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
  };

  private final RecyclerView.RecyclerListener onRecycleListener = new RecyclerView.RecyclerListener() {
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
      // If the recycled holder is the focused one, it loses focus before it is rebound to another
      // position.
      if (AutoFocusSupport.this.focusedViewHolderRef != AutoFocusSupport.NULL_REF) {
        RecyclerView.ViewHolder existingHolder = AutoFocusSupport.this.focusedViewHolderRef.get();
        if (holder.equals(existingHolder)) {
          Timber.d("[" + tag + "] Give up focus on view:" + holder.hashCode());
          AutoFocusSupport.this.giveupFocus(existingHolder);
        }
      }
    }
  };

  /**
   * Tags the view with this instance and installs the recycle listener at once, replacing any
   * RecyclerListener set earlier, since RecyclerView holds only one. A null tag falls back to TAG,
   * and a null listener means no callbacks.
   */
  AutoFocusSupport(final RecyclerView recyclerView,
      String tag,
      FocusChangeListener listener) {
    this.recyclerView = recyclerView;
    this.recyclerView.setTag(R.id.AUTO_FOCUS_SUPPORT, this);
    this.recyclerView.setRecyclerListener(this.onRecycleListener);

    this.tag = com.annimon.stream.Optional.ofNullable(tag).orElse(TAG);

    this.focusListenerOptional = com.annimon.stream.Optional.ofNullable(listener);
    this.singleTapGestureConsumer = new GestureDetectorCompat(recyclerView.getContext(),
        new GestureDetector.SimpleOnGestureListener() {
          @Override
          public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
          }

          @Override
          public boolean onSingleTapUp(MotionEvent e) {
            return true;
          }
        });
  }

  public static Builder addTo(RecyclerView recyclerView) {
    return new Builder(recyclerView);
  }

  /**
   * Returns true when an instance was tagged on the view and has now been disabled and untagged,
   * and false when none was found.
   */
  public static boolean removeFrom(RecyclerView recyclerView) {

    final Object tag = recyclerView.getTag(R.id.AUTO_FOCUS_SUPPORT);
    boolean removed = false;

    if (tag != null) {
      final AutoFocusSupport autoFocusSupport = (AutoFocusSupport) tag;
      autoFocusSupport.detach();
      removed = true;
    }

    return removed;
  }

  /**
   * Listeners are added here rather than in the constructor. Focus is picked straight away from
   * the current layout instead of waiting for a scroll to end.
   */
  public void enable() {
    Timber.d("[" + tag + "] Bind autofocus to recyclerview");
    recyclerView.addOnScrollListener(onScrollListener);
    recyclerView.addOnItemTouchListener(onItemTouchListener);

    swapFocusTo(findFocus(recyclerView));
  }

  /**
   * Drops scroll and touch handling and the current focus. The RecyclerListener set by the
   * constructor stays installed.
   */
  public void disable() {
    Timber.d("[" + tag + "] Unbind autofocus to recyclerview");
    recyclerView.removeOnScrollListener(onScrollListener);
    recyclerView.removeOnItemTouchListener(onItemTouchListener);

    giveupFocus(focusedViewHolderRef.get());
  }

  private void detach() {
    disable();
    recyclerView.setTag(R.id.AUTO_FOCUS_SUPPORT, null);
  }

  /**
   * Returns the holder to focus, or null. Only a LinearLayoutManager is handled. Nothing is chosen
   * when the last completely visible position is the adapter's last item: with 10 items and last
   * fully visible position 9, the test 9 + 1 < 10 fails and null is returned.
   */
  private RecyclerView.ViewHolder findFocus(RecyclerView recyclerView) {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

    RecyclerView.ViewHolder foundHolder = null;

    if (layoutManager instanceof LinearLayoutManager) {
      LinearLayoutManager llm = (LinearLayoutManager) layoutManager;

      if (recyclerView.getAdapter() != null && (llm.findLastCompletelyVisibleItemPosition() + 1)
          < recyclerView.getAdapter().getItemCount()) {
        RecyclerView.ViewHolder firstVH = recyclerView.findViewHolderForAdapterPosition(
            llm.findFirstVisibleItemPosition());

        if (firstVH == null) {
          return null;
        }

        // The first visible item wins when its bottom coordinate is at least half its height. For
        // height 200, bottom 120 passes (120 >= 100), while bottom 80 hands focus to the next
        // position, whose holder can still be null.
        if (firstVH.itemView.getBottom() >= firstVH.itemView.getHeight() / 2) {
          foundHolder = firstVH;
        } else {
          if (layoutManager.getItemCount() > llm.findFirstVisibleItemPosition() + 1) {
            RecyclerView.ViewHolder secondVh = recyclerView.findViewHolderForAdapterPosition(
                llm.findFirstVisibleItemPosition() + 1);
            foundHolder = secondVh;
          }
        }
      }
    }

    return foundHolder;
  }

  /**
   * Deactivates the holder and reports its current adapter position to the listener, which can be
   * RecyclerView.NO_POSITION. It then clears the focus reference. A null holder returns early and
   * leaves the reference unchanged.
   */
  private void giveupFocus(final RecyclerView.ViewHolder existingHolder) {
    if (existingHolder == null) {
      Timber.d("[" + tag + "] No view to give up focus");
      return;
    }

    Timber.d("[" + tag + "] Focus removed on view:" + existingHolder.hashCode());

    if (existingHolder instanceof FocusableItem) {
      FocusableItem focusableItem = (FocusableItem) existingHolder;
      focusableItem.deactivateFocus();
    }

    // Notify listener.
    focusListenerOptional.ifPresent(l -> l.onDeactivateFocus(existingHolder, existingHolder
        .getAdapterPosition()));

    // Clear reference.
    focusedViewHolderRef = NULL_REF;
  }

  /**
   * Mirror of giveupFocus: it activates and notifies first, then records the holder as focused. A
   * null holder changes nothing.
   */
  private void receiveFocus(final RecyclerView.ViewHolder vh) {
    if (vh == null) {
      Timber.d("[" + tag + "] No view to receive focus");
      return;
    }

    Timber.d("[" + tag + "] Focus added on view:" + vh.hashCode());

    if (vh instanceof FocusableItem) {
      FocusableItem focusableItem = (FocusableItem) vh;
      focusableItem.activateFocus();
    }

    // Notify listener.
    focusListenerOptional.ifPresent(l -> l.onActivateFocus(vh, vh.getAdapterPosition()));

    focusedViewHolderRef = new WeakReference<>(vh);
  }

  /**
   * A null target keeps the existing focus, so finding nothing after a scroll leaves the old item
   * focused. The already-focused holder is not notified again. Otherwise the old holder is
   * deactivated before the new one is activated, so listeners see the deactivate call first.
   */
  private void swapFocusTo(final RecyclerView.ViewHolder vh) {
    RecyclerView.ViewHolder existingHolder = focusedViewHolderRef.get();

    if (vh == null) {
      Timber.d("[" + tag + "] No focusable view found");
      return;
    }

    if (existingHolder != null && existingHolder == vh) {
      Timber.d("[" + tag + "] View found is already in focus.  Nothing to do here.");
      return;
    }

    giveupFocus(existingHolder);
    receiveFocus(vh);
  }

  public static class Builder {
    private RecyclerView recyclerView;
    private String tag;
    private FocusChangeListener changeListener;

    Builder(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
    }

    public Builder tag(String tag) {
      this.tag = tag;
      return this;
    }

    public Builder listener(FocusChangeListener changeListener) {
      this.changeListener = changeListener;
      return this;
    }

    /**
     * Detaches any instance already tagged on the view before building a new one. The result is
     * not enabled yet, so callers still need to call enable().
     */
    public AutoFocusSupport create() {
      final Object tag = recyclerView.getTag(R.id.AUTO_FOCUS_SUPPORT);

      if (tag != null) {
        final AutoFocusSupport autoFocusSupport = (AutoFocusSupport) tag;
        autoFocusSupport.detach();
      }

      return new AutoFocusSupport(recyclerView, this.tag, changeListener);
    }
  }
}
