/*
 * Sealed set of items for a comment list: load-previous and load-more markers plus three wrappers
 * around a CommentImpl. toOrdinal gives each kind a fixed number, which also serves as its hash
 * code.
 */
package com.alvevo.lib.entity

sealed class CommentWrapper {
    class LoadPrevious : CommentWrapper()

    class LoadMore: CommentWrapper()

    class Comment(val comment: CommentImpl): CommentWrapper() {
        override fun equals(other: Any?): Boolean {
            return if (other is Comment)
                // Comment items match when their wrapped comments are equal, so this equality
                // relies on CommentImpl's own equals.
                comment == other.comment
            else
                super.equals(other)
        }

        override fun hashCode() = comment.hashCode()
    }

    class NewComment(val comment: CommentImpl): CommentWrapper()

    class InstantComment(val comment: CommentImpl): CommentWrapper()

    fun toOrdinal() = when(this) {
        is LoadPrevious -> 0
        is LoadMore -> 1
        is Comment -> 2
        is NewComment -> 3
        is InstantComment -> 4
    }

    override fun equals(other: Any?): Boolean {

        return if (other is CommentWrapper) {
            // Because Comment overrides equals, this call dispatches to Comment.equals.
            if (this is Comment && other is Comment)
                this == other
            else
                (this is LoadPrevious && other is LoadPrevious) ||
                (this is LoadMore && other is LoadMore) ||
                (this is NewComment && other is NewComment) ||
                (this is InstantComment && other is InstantComment)
        } else
            super.equals(other)
    }

    /**
     * The hash is the kind number, 0 to 4, which fits kind-only equality; Comment overrides it
     * with its comment's hash.
     */
    override fun hashCode() = toOrdinal()
}
