/*
 * Shows the publisher's upload tasks as rows with a status text, thumbnail, progress bar and
 * cancel and retry buttons. PublishUIController calls back into this adapter as the task list
 * changes. The data-set callback stores the controller, which getItemCount and binding then read,
 * and each callback forwards the matching notification to the merge adapter that hosts this one. A
 * row's buttons pass the task last bound to that holder to the application's publishManager.
 */
package com.sylefen.mobile.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.alvevo.lib.GlideApp
import com.alvevo.lib.core.publisher.PublishUIController
import com.alvevo.lib.core.publisher.UploadTask
import com.sylefen.mobile.SylefenApplication
import com.sylefen.mobile.publish.PublishMetadata
import com.jet8coin.mobile.R

/**
 * Notifications go to mergeAdapter rather than to this adapter, and positions are passed through
 * unchanged.
 */
class UploadAdapter constructor(private val mergeAdapter: me.mvdw.recyclerviewmergeadapter.adapter.RecyclerViewMergeAdapter) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), PublishUIController.Callback<PublishMetadata> {

    /**
     * Null until the first onPublishDataSetChanged; until then getItemCount returns 0 and nothing
     * is bound.
     */
    private var controller: PublishUIController<PublishMetadata>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return UploadViewHolder(LayoutInflater.from(context).inflate(R.layout.upload_item_view, parent, false))
    }

    override fun getItemCount(): Int {
        return controller?.itemCount ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val task = controller?.getItem(position)
        if (task != null) {
            val viewHolder = holder as UploadViewHolder
            viewHolder.bind(task)
        }
    }

    override fun onPublishDataSetChanged(controller: PublishUIController<PublishMetadata>) {
        this.controller = controller
        mergeAdapter.notifyDataSetChanged()
    }

    /**
     * Only onPublishDataSetChanged replaces the stored controller; the per-item callbacks ignore
     * their controller argument and forward just the positions.
     */
    override fun onPublishItemChanged(controller: PublishUIController<PublishMetadata>, position: Int) {
        mergeAdapter.notifyItemChanged(position)
    }

    override fun onPublishItemInserted(controller: PublishUIController<PublishMetadata>, position: Int) {
        mergeAdapter.notifyItemInserted(position)
    }

    override fun onPublishItemRemoved(controller: PublishUIController<PublishMetadata>, position: Int) {
        mergeAdapter.notifyItemRemoved(position)
    }

    override fun onPublishItemMoved(controller: PublishUIController<PublishMetadata>, fromPosition: Int, toPosition: Int) {
        mergeAdapter.notifyItemMoved(fromPosition, toPosition)
    }

    class UploadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Set by bind and read by onClick, so a button press acts on the task this recycled holder
         * showed last; it is null before the first bind.
         */
        private var task: UploadTask<PublishMetadata>? = null

        private val statusView: TextView = itemView.findViewById(R.id.status)
        private val thumbnailView: ImageView = itemView.findViewById(R.id.avatarTextView)
        private val cancelButton: ImageView = itemView.findViewById(R.id.uploadCancel)
        private val retryButton: ImageView = itemView.findViewById(R.id.uploadRetry)
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progress)

        /**
         * The indeterminate drawable is built once per holder from the colours in
         * R.array.gplus_colors, and both buttons use this holder as their click listener.
         */
        init {
            progressBar.indeterminateDrawable = fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable.Builder(itemView.context)
                    .colors(itemView.context.resources.getIntArray(R.array.gplus_colors))
                    // Four more options were set here; their values did not survive in the source, so
                    // they keep the library's defaults.
                    .build()

            retryButton.setOnClickListener(this)
            cancelButton.setOnClickListener(this)
        }

        /**
         * Status codes 0 to 4 set both the status string and the state of the buttons and progress
         * bar. Any other code gets the null status string, but the buttons and progress bar keep
         * whatever a previous bind set.
         */
        fun bind(data: UploadTask<PublishMetadata>) {
            task = data

            //  set status text
            val stringRes = when (data.status) {
                0 -> R.string.ft_upload_task_status_failed
                1 -> R.string.ft_upload_task_status_waiting
                2 -> R.string.ft_upload_task_status_processing
                3 -> R.string.ft_upload_task_status_uploading
                4 -> R.string.ft_upload_task_status_completed
                else -> R.string.ft_upload_task_status_null
            }
            statusView.text = statusView.resources.getString(stringRes)

            //  load thumbnail
            GlideApp.with(itemView.context).load(data.metadata.postData.thumbnailPath)
                    .placeholder(R.drawable.blank_gray)
                    .into(thumbnailView)

            //  handle state
            when {
                // Status 0 shows both retry and cancel over an empty progress bar drawn with
                // progress_failed.
                data.status == 0 -> {
                    retryButton.visibility = View.VISIBLE
                    cancelButton.visibility = View.VISIBLE
                    progressBar.progress = 0
                    progressBar.isIndeterminate = false
                    progressBar.progressDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.progress_failed)
                }

                data.status == 1 -> {
                    cancelButton.visibility = View.VISIBLE
                    retryButton.visibility = View.GONE
                    progressBar.isIndeterminate = false
                    progressBar.progress = 0
                    progressBar.progressDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.progress_default)
                }

                // Status 2 hides both buttons and switches to the indeterminate animation built in
                // init. The progress drawable stays as the last bind left it.
                data.status == 2 -> {
                    retryButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                    progressBar.progress = 0
                    progressBar.isIndeterminate = true
                }

                // Status 3 passes data.progress straight to the bar, which has a default max of
                // 100; for example, a progress of 40 fills 40 percent of it.
                data.status == 3 -> {
                    retryButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                    progressBar.isIndeterminate = false
                    progressBar.progress = data.progress
                    progressBar.progressDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.progress_uploading)
                }

                // Status 4 hides both buttons and fills the bar to 100 using progress_completed.
                data.status == 4 -> {
                    retryButton.visibility = View.GONE
                    cancelButton.visibility = View.GONE
                    progressBar.progress = 100
                    progressBar.isIndeterminate = false
                    progressBar.progressDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.progress_completed)
                }
            }
        }

        /**
         * Any other view id does nothing, and task is still null if a button is clicked before the
         * first bind.
         */
        override fun onClick(v: View) {
            // The application context is cast to SylefenApplication to reach publishManager.
            val application = itemView.context.applicationContext as SylefenApplication
            when (v.id) {
                R.id.uploadCancel -> {
                    application.publishManager.cancel(task)
                }
                R.id.uploadRetry -> {
                    application.publishManager.retry(task)
                }
            }
        }
    }
}
