/*
 * Runs once the server has deleted the dialog's post. It first sends a synchronous local
 * action_delete_post broadcast carrying the post id, so its receivers finish before the post is
 * removed from the default Realm in a transaction. That Realm instance is then closed.
 */
package com.sylefen.mobile.dialog;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.sylefen.mobile.data.transaction.PostRemoveTransaction;

import io.reactivex.functions.Action;
import io.realm.Realm;

final class DeleteCompleteAction implements Action {

    private final MenuOptionFragmentDialog dialog;

    DeleteCompleteAction(MenuOptionFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void run() throws Exception {

        final String id = dialog.post.getId();

        Intent intent = new Intent("action_delete_post");
        intent.putExtra("extra-post-id", id);

        LocalBroadcastManager.getInstance(dialog.getActivity()).sendBroadcastSync(intent);

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new PostRemoveTransaction(id));
        realm.close();
    }
}
