/*
 * Turns a post's source video into a 480-scaled MP4 through VideoFrameCommand, and for clips
 * shorter than 3000 ms joins the files FfmpegUtils prepares into one video with ffmpeg.
 * processPostVideo reads rotation with MediaMetadataRetriever and size with VideoInfoReader. It
 * then sets crop offset, flip, rotation, overlay and audio on the command and runs it, and only
 * after that points the post's video path at the result. splitAndConcat remuxes each file in
 * ffmpegUtils.outputFiles to MPEG-TS in the StorageLocator directory, joins them with the concat
 * demuxer and copies the joined file back over the input. Both methods print exceptions and return
 * null to signal failure.
 */
package com.sylefen.mobile.filter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;

import com.alvevo.ffmpeg.FfmpegUtils;
import com.alvevo.ffmpeg.LicenseChecker;
import com.alvevo.ffmpeg.StorageLocator;
import com.alvevo.ffmpeg.VideoInfo;
import com.alvevo.ffmpeg.VideoInfoReader;
import com.alvevo.lib.util.FileUtil;
import com.alvevo.lib.util.IOUtil;
import com.sylefen.mobile.entity.PostData;
import com.sylefen.mobile.publish.PublishMetadata;
import com.netcompss.loader.LoadJNI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public final class VideoProcessor {
    /**
     * Writes the post video to <uuid>.mp4 under the app's external Pictures directory, points the
     * post at it and returns it. Exceptions are printed, not thrown; on failure null is returned.
     */
    public static File processPostVideo(Context context, PublishMetadata data) {
        File output = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), data.postData.getUuid().concat(".mp4"));

        PostData post = data.postData;
        // A null isFromCamera counts as false, so only an explicit true takes the crop-offset
        // branch below.
        boolean isCamera = post.isFromCamera() != null && post.isFromCamera();

        File videoInput = new File(post.getVideoPath());

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoInput.getPath());
        // Rotation comes back as text such as "90" and may be null, which is why it is compared as
        // a string below; release() sits in try/catch because it declares IOException.
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }

        timber.log.Timber.e("Rotation: %s.", rotation);

        VideoInfo info = null;
        try {
            info = VideoInfoReader.readVideoInfo(videoInput);
        } catch (IOException e) {
            e.printStackTrace();
            // If the size can't be read, the method returns before any output is written, and the
            // post is left unchanged.
            return null;
        }

        int width = info.width;
        int height = info.height;
        timber.log.Timber.e("Size: %s, %s.", width, height);

        VideoFrameCommand videoFrameCommand = null;

        try {
            videoFrameCommand = new VideoFrameCommand(context, videoInput, output);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The same 480 is passed to FileUtil.getFrame below when the overlay frame is fetched.
        videoFrameCommand.scaleSize = 480;

        // Square inputs skip both the offset and the flip setting. For a camera clip the offset is
        // picked by rotation text: 1280x720 at "90" gives max 1280 and offset (0, 1280), and at
        // "180" gives (1280, 720); any other rotation value sets no offset.
        if (width != height) {
            if (isCamera) {
                int max = Math.max(width, height);
                if ("0".equals(rotation)) {
                    videoFrameCommand.setCropOffset(0, 0);
                } else if ("90".equals(rotation)) {
                    videoFrameCommand.setCropOffset(0, max);
                } else if ("180".equals(rotation)) {
                    videoFrameCommand.setCropOffset(width, height);
                } else if ("270".equals(rotation)) {
                    videoFrameCommand.setCropOffset(max, 0);
                }
            } else {
                videoFrameCommand.noVerticalFlip = true;
            }
        }

        // Rotation is forwarded only when present and not "0", so an unrotated clip leaves the
        // command's rotation field as it was.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(rotation) && !rotation.equals("0")) {
            videoFrameCommand.rotation = Integer.parseInt(rotation);
        }

        // A frame URL takes precedence over a local frame video; when both are empty no overlay is
        // set.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(post.getFrameUrl())) {
            videoFrameCommand.overlayFile = FileUtil.getFrame(context, post.getFrameUrl(), 480);
        } else if (org.apache.commons.lang3.StringUtils.isNotEmpty(post.getFrameVideo())) {
            videoFrameCommand.overlayFile = new File(post.getFrameVideo());
        }

        if (org.apache.commons.lang3.StringUtils.isNotEmpty(post.getMusicPath())) {
            videoFrameCommand.audioFile = new File(post.getMusicPath());
        }

        videoFrameCommand.frameSequence = false;

        try {
            // Any exception from the run returns null, and the post keeps its original video path.
            videoFrameCommand.execute();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The post is repointed only after a successful run, so a later getVideoPath call returns
        // the new file.
        post.setVideoPath(output.getAbsolutePath());

        return output;
    }

    /**
     * Returns input, now holding the joined video, when more than one piece is needed, outputFile
     * as passed when not, and null on any exception, including a missing duration that makes
     * parseInt throw.
     */
    public static File splitAndConcat(Context context, MediaMetadataRetriever mediaMetadataRetriever, File input, File outputFile) {
        try {
            mediaMetadataRetriever.setDataSource(input.getPath());
            float duration = 3000.0F;
            int clipDuration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // METADATA_KEY_DURATION is in milliseconds, so splitSize counts how many clip lengths
            // cover 3000 ms: a 1200 ms clip gives ceil(2.5) = 3, while any clip of 3000 ms or more
            // gives 1 and takes the else branch.
            int splitSize = (int) Math.ceil(duration / clipDuration);
            if (splitSize > 1) {
                FfmpegUtils ffmpegUtils = new FfmpegUtils(context, outputFile, input, splitSize);
                LoadJNI loadJNI = new LoadJNI();
                LicenseChecker.checkLicense(ffmpegUtils.context.getApplicationContext());

                int j = 0;
                String cmd;
                List<String> fileList = new ArrayList<>();
                File listOfFile;
                // The concat list and every .mpeg.ts piece live in the same storage directory, so
                // the bare names written into the list resolve against the list file's folder,
                // which is how the concat demuxer reads relative entries.
                File concat = new File(StorageLocator.getInstance().getStorageDir(), "concat");
                String concatPath = concat.getAbsolutePath();
                PrintWriter writer = new PrintWriter(concatPath, "UTF-8");

                for (File f : ffmpegUtils.outputFiles) {
                    FfmpegUtils.deleteLogFile(StorageLocator.getInstance().getStorageDir());
                    String tmpFile = "temp" + j++ + ".ts";
                    // For j = 0 this turns temp0.ts into temp0.mpeg.ts; the counter keeps each
                    // piece's name distinct.
                    String fileName = tmpFile.substring(0, tmpFile.lastIndexOf(".")) + ".mpeg.ts";
                    writer.println("file '" + fileName + "'");
                    listOfFile = new File(StorageLocator.getInstance().getStorageDir(), fileName);
                    // A leftover piece with the same name is removed first so the remux writes a
                    // fresh file.
                    if (listOfFile.exists()) {
                        listOfFile.delete();
                    }
                    fileList.add(listOfFile.toString());
                    // -c copy remuxes without re-encoding, and h264_mp4toannexb rewrites the H.264
                    // stream into the Annex B form that MPEG-TS carries.
                    cmd = String.format("ffmpeg -i '%1$s' -c copy -bsf:v h264_mp4toannexb '%2$s'", f, listOfFile);
                    loadJNI.run(FfmpegUtils.splitArguments(cmd), StorageLocator.getInstance().
                            getStorageDir().getAbsolutePath(), ffmpegUtils.context, true);
                    Log.i("CHHMpeg", "Executed command:" + cmd);
                }
                // The writer must be closed before the concat run so the whole list is flushed to
                // disk.
                writer.close();

                FfmpegUtils.join(fileList, "|");
                cmd = String.format("ffmpeg -f concat -i '%1$s' -c copy '%2$s'", concatPath, outputFile);
                Log.i("CHHMpeg", "Executed command:" + cmd);
                FfmpegUtils.deleteLogFile(StorageLocator.getInstance().getStorageDir());
                loadJNI.run(FfmpegUtils.splitArguments(cmd), StorageLocator.getInstance().getStorageDir().getAbsolutePath(), ffmpegUtils.context, false);

                // The temporary pieces are deleted after the join; the concat list file stays in
                // the storage directory.
                for (String filePath : fileList) {
                    listOfFile = new File(filePath);
                    listOfFile.delete();
                }

                // The joined result replaces the input file's contents, so the returned input has
                // the same path as the argument.
                input.delete();
                IOUtil.copy(new FileInputStream(outputFile), new FileOutputStream(input));
            } else {
                // No ffmpeg work happens on this path.
                input = outputFile;
            }
        } catch (Exception e) {
            e.printStackTrace();
            input = null;
        }
        return input;
    }
}
