/*
 * Base fragment controller that stores the hosting activity's application context as a
 * SylefenApplication.
 */
package com.sylefen.mobile.base;

import com.alvevo.lib.base.BaseFragment;
import com.alvevo.lib.base.BaseFragmentController;
import com.sylefen.mobile.SylefenApplication;

public abstract class SylefenFragmentController<T extends BaseFragment> extends BaseFragmentController<T> {

    private SylefenApplication application;

    public SylefenFragmentController(T t) {
        super(t);

        // The fragment must be attached when this runs, because getActivity returns null
        // otherwise.
        application = (SylefenApplication) t.getActivity().getApplicationContext();
    }
}
