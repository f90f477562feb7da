package com.alvevo.lib.view.animation.recyclerview;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Used to show additional add/remove animations within the element.
 */
public abstract class AnimateViewHolder extends RecyclerView.ViewHolder {
  /**
   * The pre hooks do nothing by default, so overriding them is optional. Both animate methods must
   * be supplied.
   */
  public AnimateViewHolder(View itemView) {
    super(itemView);
  }

  /** Called before {@link #animateAddImpl} */
  public void preAnimateAddImpl() {}

  /** Called after {@link #preAnimateAddImpl} */
  public abstract void animateAddImpl(ViewPropertyAnimatorListener listener);

  /** Called before {@link #animateRemoveImpl} */
  public void preAnimateRemoveImpl() {}

  /** Called after {@link #preAnimateRemoveImpl} */
  public abstract void animateRemoveImpl(ViewPropertyAnimatorListener listener);
}
