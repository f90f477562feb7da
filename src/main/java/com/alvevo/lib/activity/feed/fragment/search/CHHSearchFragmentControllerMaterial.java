/*
 * Controller base for the search fragment that starts loading discovery content once creation
 * finishes and leaves the actual loading to getDiscoveries.
 */
package com.alvevo.lib.activity.feed.fragment.search;

import com.alvevo.lib.base.BaseFragmentController;

public abstract class CHHSearchFragmentControllerMaterial<T extends CHHSearchFragmentMaterial>
        extends BaseFragmentController<T> {

    public CHHSearchFragmentControllerMaterial(T fragment) {
        super(fragment);
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
        // getDiscoveries runs only when a fragment is attached to this controller.
        if (getFragment() != null) {
            getDiscoveries();
        }
    }

    public abstract void getDiscoveries();
}
