/*
 * Merges the location and venue selection callbacks with a refresh callback into one input type.
 */
package com.sylefen.mobile.activity.searchlocation.inputs;

import com.alvevo.lib.controller.LocationController;
import com.sylefen.mobile.adapter.VenueAdapter;

public interface SearchLocationListener extends LocationController.LocationListener,
    VenueAdapter.VenueSelectionListener {

  void onRefresh();

}
