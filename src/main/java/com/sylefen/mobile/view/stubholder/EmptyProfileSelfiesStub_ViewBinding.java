/*
 * Assigns EmptyProfileSelfiesStub's three bound fields from views under source: the empty view,
 * the user info group and the profile widget. unbind clears them again. The stub's constructor
 * uses these fields right after binding, so a missing or mistyped view fails here before any of
 * them is touched.
 */
package com.sylefen.mobile.view.stubholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylefen.mobile.view.GenericActionViewGroup;
import com.sylefen.mobile.view.PersonalUserInfoViewGroup;
import com.talbedor.sdk.widget.user.J8UserProfileView;
import com.jet8coin.mobile.R;

public final class EmptyProfileSelfiesStub_ViewBinding implements Unbinder {
    private EmptyProfileSelfiesStub target;

    public EmptyProfileSelfiesStub_ViewBinding(EmptyProfileSelfiesStub target, View source) {
        this.target = target;

        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", GenericActionViewGroup.class);
        target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", PersonalUserInfoViewGroup.class);
        target.j8UserProfileView = Utils.findRequiredViewAsType(source, R.id.j8UserProfileView, "field 'j8UserProfileView'", J8UserProfileView.class);
    }

    @Override
    public final void unbind() {
        EmptyProfileSelfiesStub target = this.target;
        // The binding can be cleared only once; a second unbind throws instead of nulling the
        // fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }


        target.emptyView = null;
        target.userInfo = null;
        target.j8UserProfileView = null;

        this.target = null;
    }
}
