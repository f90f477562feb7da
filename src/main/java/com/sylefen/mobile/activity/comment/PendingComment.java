/*
 * Implements CommentImpl with data fixed at construction: the typed text, the posting user, a
 * random UUID as id, and the creation time. The controller adds one to the list before a post
 * request and removes it by equality, which compares only these ids.
 */
package com.sylefen.mobile.activity.comment;

import com.alvevo.lib.entity.CommentImpl;
import com.alvevo.lib.entity.UserImpl;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Placeholder shown locally until the server returns the posted comment.
 */
 public  final class PendingComment implements CommentImpl {

    private final String implId;
    private final String text;
    private final UserImpl user;
    private final Date timestamp;

    @Override
    public final String getImplId() {
        return this.implId;
    }

    @Override
    public final String getImplComment() {
        return this.text;
    }

    @Override
    public final String getImplTimeStamp() {
        // Returns a fixed label instead of formatting the stored timestamp.
        return "Just now";
    }

    @Override
    public final UserImpl getImplUser() {
        return this.user;
    }

    @Override
    public final List<String> getImplHashtag() {
        // No hashtags are parsed from pending text; each call returns a new empty list.
        return new ArrayList<>();
    }

    @Override
    public final Integer getImplUnreadTag() {
        return 0;
    }

    @Override
    public final Date getImplDate() {
        return this.timestamp;
    }

    /**
     * Two placeholders are equal only when their UUIDs match, so two identical texts posted in a
     * row stay distinct. Any other object falls back to identity.
     */
    @Override
    public final boolean equals(Object other) {
           boolean equals;
           if (other instanceof PendingComment) {
           equals = this.implId.equals(((PendingComment) other).getImplId());
        } else {
           equals = super.equals(other);
        }

           return equals;
        }

    @Override
    public final Flowable<CommentImpl> flowable() {
        // Emits this object once and then completes.
        return Flowable.just(this);
    }

    public PendingComment(String text, UserImpl user) {
        this.implId = UUID.randomUUID().toString();
        this.text = text;
        this.user = user;
        this.timestamp = new Date();
    }


}
