/*
 * Base controller that, while it is being constructed, captures the activity's application object
 * and the shared Environment2 for its subclasses.
 */
package com.sylefen.mobile.base;

import com.alvevo.lib.base.BaseActivity;
import com.alvevo.lib.base.BaseActivityController;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.di.Environment2;

public abstract class SylefenActivityController<T extends BaseActivity> extends BaseActivityController<T> {

    protected SylefenApplication application;
    protected Environment2 settings;

    /**
     * The activity must already be attached to its application when this runs, because
     * getApplication is read here.
     */
    public SylefenActivityController(T t) {
        super(t);

        // Throws ClassCastException unless the application object is a SylefenApplication.
        application = (SylefenApplication) t.getApplication();
        settings = Environment2.requireEnvironment();
    }
}
