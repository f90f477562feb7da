/*
 * Describes one share target: its title, icon, icon color and whether sharing to it is mandatory.
 */
package com.talbedor.sdk.widget.share;

import android.os.Parcelable;

public abstract interface SocialMediaItem extends Parcelable
{
  public abstract Integer getIconResource();

  public abstract String getTitle();

  public abstract Boolean isMandatory();

  public abstract Integer getIconBackgroundColor();
}
