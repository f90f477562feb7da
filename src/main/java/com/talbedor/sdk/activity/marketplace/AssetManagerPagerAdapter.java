/*
 * Supplies the pages of a view pager, taking the page count and titles from a string array
 * resource. instantiateItem builds each fragment on demand and records it by position as a weak
 * reference. The superclass then reads it back through getItem, and destroyItem drops the entry so
 * the position is rebuilt later.
 */
package com.talbedor.sdk.activity.marketplace;

import android.content.Context;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.talbedor.sdk.R;

import java.lang.ref.WeakReference;

final class AssetManagerPagerAdapter extends FragmentStatePagerAdapter {

  private final String[] titles;
  private final SparseArray<WeakReference<Fragment>> fragmentCache = new SparseArray<>();
  // Strong reference to a newly created page until the superclass has taken it from getItem.
  private Fragment pendingFragment;

  public AssetManagerPagerAdapter(FragmentManager fm, Context context) {
    super(fm);
    titles = context.getResources().getStringArray(R.array.jet_8_asset_manager_title);
  }

  @Override
  public final Fragment getItem(int i) {
    // Returns null for any position with no entry, so a page comes back only after instantiateItem
    // has cached one.
    WeakReference<Fragment> weakFragment = fragmentCache.get(i);
    if (weakFragment == null) {
      return null;
    }
    return weakFragment.get();
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    if (fragmentCache.get(position) == null) {
      // Position 1 gives FeaturedFragment, 2 gives MarketplaceAssetsFragment, and 0 or any other
      // position gives BrandListFragment.
      switch (position) {
        case 1:
          pendingFragment = new FeaturedFragment();
          break;
        case 2:
          pendingFragment = new MarketplaceAssetsFragment();
          break;
        default:
          pendingFragment = new BrandListFragment();
          break;
      }
      fragmentCache.put(position, new WeakReference<>(pendingFragment));
    }
    // The superclass fetches the page through getItem, and pendingFragment keeps the new fragment
    // strongly reachable until then. It is cleared afterwards, so this adapter keeps only the weak
    // entry.
    Object item = super.instantiateItem(container, position);
    pendingFragment = null;
    return item;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    fragmentCache.remove(position);
    super.destroyItem(container, position, object);
  }

  @Override
  public final int getCount() {
    return titles.length;
  }

  @Override
  public final CharSequence getPageTitle(int position) {
    // A position outside the title array throws ArrayIndexOutOfBoundsException.
    return titles[position];
  }
}
