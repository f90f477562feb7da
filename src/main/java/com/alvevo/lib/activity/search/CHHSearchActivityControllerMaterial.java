/*
 * Base controller for the material search screen; it stays abstract and leaves SearchView's
 * onQueryTextSubmit and onQueryTextChange to concrete subclasses.
 */
package com.alvevo.lib.activity.search;

import android.support.v7.widget.SearchView;

import com.alvevo.lib.base.BaseActivityController;

/**
 * Controller of a CHHSearchActivityMaterial; the activity hands it the search field's query events.
 */
public abstract class CHHSearchActivityControllerMaterial<T extends CHHSearchActivityMaterial>
    extends BaseActivityController<T> implements SearchView.OnQueryTextListener {

  public CHHSearchActivityControllerMaterial(T activity) {
    super(activity);
  }
}
