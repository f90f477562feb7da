package com.talbedor.sdk.widget.share;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class J8SocialMediaSelectionListView$1
  implements AdapterView.OnItemClickListener
{
  private J8SocialMediaSelectionListView listView;

  J8SocialMediaSelectionListView$1(J8SocialMediaSelectionListView paramJ8SocialMediaSelectionListView)
  {
    this.listView = paramJ8SocialMediaSelectionListView;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    J8SocialMediaSelectionListView.SocialMediaAdapter localSocialMediaAdapter = (J8SocialMediaSelectionListView.SocialMediaAdapter)paramAdapterView.getAdapter();
    SocialMediaItem localSocialMediaItem = localSocialMediaAdapter.getMedia(paramInt);
    // The row's enabled flag, set in getView, stands for the current selection state.
    if (!localSocialMediaItem.isMandatory().booleanValue())
    {
      if (paramView.isEnabled())
        this.listView.selection.remove(localSocialMediaItem);
      else
        this.listView.selection.add(localSocialMediaItem);
    }
    else
    {
      if (paramView.isEnabled())
      {
        // A selected mandatory item cannot be cleared. Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.listView.getContext(), "Sharing to " + localSocialMediaItem.getTitle() + " is mandatory", 0).show();
        return;
      }
      // Adds happen only when the row shows unselected, so the list gains no duplicates.
      this.listView.selection.add(localSocialMediaItem);
    }
    // Redraws rows so enabled flags match the selection before the next click.
    localSocialMediaAdapter.notifyDataSetChanged();
  }
}
