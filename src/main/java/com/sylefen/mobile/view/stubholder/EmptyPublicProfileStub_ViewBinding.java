/*
 * Generic binding for EmptyPublicProfileStub and its subclasses. It fills userInfoViewGroup from
 * the user_info view under source and clears it on unbind. The class is non-final with a protected
 * target, so subclass bindings can extend it, and a second unbind throws.
 */
package com.sylefen.mobile.view.stubholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylefen.mobile.view.PublicUserInfoViewGroup;
import com.jet8coin.mobile.R;

public class EmptyPublicProfileStub_ViewBinding<T extends EmptyPublicProfileStub> implements Unbinder {
    protected T target;

    public EmptyPublicProfileStub_ViewBinding(T target, View source) {
        this.target = target;

        target.userInfoViewGroup = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfoViewGroup'", PublicUserInfoViewGroup.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }


        target.userInfoViewGroup = null;

        this.target = null;
    }
}
