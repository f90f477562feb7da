/*
 * Shows a list of social media items as switch rows and tracks which ones the user keeps selected.
 * show(…) fills a shared selection list with every item and hands that same list to the inner
 * adapter, so changes made by the click listener are seen by getView. getView marks a row enabled
 * only when its item is in the selection. Items flagged mandatory can be switched on but not off.
 * The item list and the selection are saved in a Bundle and rebuilt into a new adapter on restore.
 */
package com.talbedor.sdk.widget.share;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.talbedor.sdk.R;

import java.util.ArrayList;
import java.util.List;

public final class J8SocialMediaSelectionListView
  extends ListView
{
  /**
   * Shared by reference with the current adapter; on state restore it is replaced by the restored
   * list rather than refilled.
   */
  ArrayList<SocialMediaItem> selection = new ArrayList();
  private ArrayList<SocialMediaItem> socialMedia;
  // Toggles the clicked item in the selection; set by show(…) and by state restore.
  private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
  {
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
      J8SocialMediaSelectionListView.SocialMediaAdapter localSocialMediaAdapter = (J8SocialMediaSelectionListView.SocialMediaAdapter)paramAdapterView.getAdapter();
      SocialMediaItem localSocialMediaItem = localSocialMediaAdapter.getMedia(paramInt);
      if (!localSocialMediaItem.isMandatory().booleanValue())
      {
        // A row is enabled exactly when its item is in the selection, so isEnabled() gives the
        // state before this click; remove and contains both match items with equals.
        if (paramView.isEnabled())
          J8SocialMediaSelectionListView.this.selection.remove(localSocialMediaItem);
        else
          J8SocialMediaSelectionListView.this.selection.add(localSocialMediaItem);
      }
      else
      {
        if (paramView.isEnabled())
        {
          // A selected mandatory item cannot be cleared.
          Toast.makeText(getContext(), "Sharing to " + localSocialMediaItem.getTitle() + " is mandatory", Toast.LENGTH_SHORT).show();
          return;
        }
        // Switching a mandatory item on is still allowed.
        J8SocialMediaSelectionListView.this.selection.add(localSocialMediaItem);
      }
      // Redraw so getView re-reads the selection and flips the row's enabled state.
      localSocialMediaAdapter.notifyDataSetChanged();
    }
  };

  public J8SocialMediaSelectionListView(Context paramContext)
  {
    super(paramContext);
    // A fully transparent background, set the same way by every constructor.
    setBackgroundColor(Color.parseColor("#00000000"));
  }

  public J8SocialMediaSelectionListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    setBackgroundColor(Color.parseColor("#00000000"));
  }

  public J8SocialMediaSelectionListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    setBackgroundColor(Color.parseColor("#00000000"));
  }

  // Measure with the largest possible height so every row is laid out without inner scrolling.
  public final void onMeasure(int paramInt1, int paramInt2)
  {
    // At most the largest measured size, so the list may grow to fit every row.
    super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST));
    // Writes the measured height into the layout params so the parent gives the view room for all
    // rows.
    getLayoutParams().height = getMeasuredHeight();
  }

  public final void setAdapter(ListAdapter paramListAdapter)
  {
    // Rejects outside adapters; show(…) and restore call super.setAdapter so the adapter always
    // shares this view's selection list.
    throw new UnsupportedOperationException("Manually setting an adapter here is not allowed. Please use the method show(\u2026) instead.");
  }

  public final void show(ArrayList<SocialMediaItem> paramArrayList)
  {
    this.socialMedia = paramArrayList;
    // The selection resets to every item on each call, so showing three items leaves all three
    // selected.
    if (!this.selection.isEmpty())
      this.selection.clear();
    this.selection.addAll(paramArrayList);
    // The same selection instance is passed, not a copy; the byte argument only selects the
    // delegating constructor.
    super.setAdapter(new SocialMediaAdapter(paramArrayList, this.selection, (byte)0));
    setOnItemClickListener(this.itemClickListener);
  }

  public final Parcelable onSaveInstanceState()
  {
    Bundle localBundle = new Bundle();
    // These keys must match the ones read in onRestoreInstanceState.
    localBundle.putParcelable("superState", super.onSaveInstanceState());
    localBundle.putParcelableArrayList("curSocialMedia", this.socialMedia);
    localBundle.putParcelableArrayList("curSelection", this.selection);
    return localBundle;
  }

  public final void onRestoreInstanceState(Parcelable paramParcelable)
  {
    // State that is not a Bundle goes to super unchanged.
    if ((paramParcelable instanceof Bundle))
    {
      Bundle localBundle = (Bundle)paramParcelable;
      this.socialMedia = localBundle.getParcelableArrayList("curSocialMedia");
      ArrayList<SocialMediaItem> localSelection = localBundle.getParcelableArrayList("curSelection");
      // A missing saved selection keeps the current list.
      if (localSelection != null)
        this.selection = localSelection;
      // Unwrap the ListView's own saved state so super receives what it produced.
      paramParcelable = localBundle.getParcelable("superState");
      // Without a saved item list no adapter is set, and the list stays empty until show(…) is
      // called.
      if (this.socialMedia != null)
      {
        super.setAdapter(new SocialMediaAdapter(this.socialMedia, this.selection, (byte)0));
        setOnItemClickListener(this.itemClickListener);
      }
    }
    super.onRestoreInstanceState(paramParcelable);
  }

  public final List<SocialMediaItem> getSelection()
  {
    // Returns the live list, not a copy, so edits appear in the rows after the next redraw.
    return this.selection;
  }

  /**
   * Builds one SwitchButtonView per item and reads each row's on state from the shared selection
   * list.
   */
  static final class SocialMediaAdapter extends BaseAdapter
  {
    private final List<SocialMediaItem> items;
    private final List<SocialMediaItem> selected;

    SocialMediaAdapter(List paramList1, List paramList2, byte paramByte)
    {
      this(paramList1, paramList2);
    }

    private SocialMediaAdapter(List<SocialMediaItem> paramList1, List<SocialMediaItem> paramList2)
    {
      this.items = paramList1;
      this.selected = paramList2;
    }

    public final int getCount()
    {
      return this.items.size();
    }

    public final Object getItem(int paramInt)
    {
      return this.items.get(paramInt);
    }

    public final long getItemId(int paramInt)
    {
      // Equal items get the same id, because the id is the item's hashCode.
      return (this.items.get(paramInt)).hashCode();
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      SwitchButtonView localSwitchButtonView;
      // Recycled views are cast to SwitchButtonView, since this adapter creates only those; the
      // background is set only on fresh views.
      if (paramView == null)
      {
        localSwitchButtonView = new SwitchButtonView(paramViewGroup.getContext());
        localSwitchButtonView.setBackgroundResource(R.drawable.j8_bg_white_rectangle);
      }
      else
      {
        localSwitchButtonView = (SwitchButtonView)paramView;
      }
      SocialMediaItem localSocialMediaItem = this.items.get(paramInt);
      localSwitchButtonView.setText(localSocialMediaItem.getTitle());
      localSwitchButtonView.setIconTint(Color.parseColor("#FFFFFF"));
      localSwitchButtonView.setIconBackgroundColor(localSocialMediaItem.getIconBackgroundColor().intValue());
      localSwitchButtonView.setIconResource(localSocialMediaItem.getIconResource().intValue());
      // Enabled doubles as the selected flag that the click listener reads.
      localSwitchButtonView.setEnabled(this.selected.contains(localSocialMediaItem));
      return localSwitchButtonView;
    }

    public final SocialMediaItem getMedia(int paramInt)
    {
      return this.items.get(paramInt);
    }
  }
}
