package com.talbedor.sdk.core;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.talbedor.sdk.R;

/**
 * This class is responsible for providing
 * ready-to-use colors for the vaious components
 * within the SDK.
 * @exclude
 */
public final class ColorPalette {

  private final int primaryColor;
  
  private final int secondaryColor;

  private final int ternaryColor;
  
  private final int marketplacePrimaryColor;
  
  private final int marketplaceSecondaryColor;
  
  /**
   * Blends each RGB channel 80% toward white and keeps alpha: channel = c * 0.2 + 255 * 0.8,
   * truncated to int. A channel of 0 becomes 204, so every result lands in the upper range.
   */
  public static int lightenColor(int p) {
      // This is the blend weight; raising it toward 1 pushes every result closer to white.
      float v = 0.8f;
      return Color.argb(Color.alpha(p),
              (int) ((Color.red(p) * (1.0f - v) / 255f + v) * 255f),
              (int) ((Color.green(p) * (1.0f - v) / 255f + v) * 255f),
              (int) ((Color.blue(p) * (1.0f - v) / 255f + v) * 255f));

  }

  /**
   * All five colors are resolved once here through the given context. Later resource or theme
   * changes are not seen by this instance.
   */
  public ColorPalette(Context context) {
    primaryColor = ContextCompat.getColor(context, R.color.jet_8_primary_color);
    secondaryColor = ContextCompat.getColor(context, R.color.jet_8_secondary_color);
    ternaryColor = ContextCompat.getColor(context, R.color.jet_8_ternary_color);
    marketplacePrimaryColor = ContextCompat.getColor(context, R.color.jet_8_marketplace_primary_color);
    marketplaceSecondaryColor = ContextCompat.getColor(context, R.color.jet_8_marketplace_secondary_color);
  }
  
  /**
   * Provides the primary color.
   * @return the primary color.
   */
  public final int getPrimaryColor() {
    return primaryColor;
  }
  
  /**
   * Returns the secondary color that can be used
   * for some objects, usually for a highlight or
   * something similar.
   * @return the secondary color.
   */
  public final int getSecondaryColor() {
    return secondaryColor;
  }

  /**
   * Returns the ternary color that can be used
   * for some objects, usually for a highlight or
   * something similar.
   * @return the ternary color.
   */
  public final int getTernaryColor() {
    return ternaryColor;
  }

  /**
   * Returns the primary color of marketplace
   * @return the primary color of marketplace.
   */
  public int getMarketplacePrimaryColor() { return marketplacePrimaryColor;  }

  /**
   * Returns the secondary color of marketplace
   * @return the secondary color of marketplace.
   */
  public int getMarketplaceSecondaryColor() { return marketplaceSecondaryColor;  }
  
}
