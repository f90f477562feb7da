/*
 * Builds an ffmpeg command that square-crops a video to its shorter side, can scale, flip, rotate
 * and overlay it, and writes either 30 fps JPEG frames or one encoded file. The constructor clears
 * the output location and reads the video size. Callers set the package fields and crop offset
 * before getCommand assembles inputs, filter graph and outputs. execute creates the frame
 * directory before running.
 */
package com.sylefen.mobile.filter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.alvevo.ffmpeg.FfmpegCommand;
import com.alvevo.ffmpeg.VideoInfo;
import com.alvevo.ffmpeg.VideoInfoReader;
import com.sylefen.mobile.di.VideoConfigKt;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Video to Image Frame Sequence FFMPEG command. Will
 * extract a sequence of images from a {@code video} file,
 * with a optional {@code overlay} image and optional
 * {@code audio} muxer.
 */
public final class VideoFrameCommand extends FfmpegCommand {

  /**
   * Source frame size read in the constructor; the smaller of the two becomes the side of the
   * square crop.
   */
  private final int width;
  private final int height;
  private int cropX;
  private int cropY;
  private Context context;

  private File inputFile;
  File overlayFile;
  File audioFile;
  private File outputDir;

  /**
   * Rotation in degrees, turned into radians inside the rotate filter; 0 adds no rotate step.
   */
  int rotation = 0;
  /**
   * When true, numbered JPEG frames are written into outputDir. When false, one file is encoded at
   * outputDir's path and the overlay and audio inputs are also added.
   */
  boolean frameSequence = false;

  int scaleSize;

  /**
   * When true, the crop uses ffmpeg's centred default instead of cropX and cropY, and no vflip is
   * applied.
   */
  boolean noVerticalFlip;

  private int overlayIndex = 1;
  private int audioIndex = 2;

  /**
   * Default Constructor of VideoFrameCommand class.
   *
   * @param context Activity / Application context
   * @param inputFile Video file to process
   * @param outputDir Output directory of the frame sequence
   */
  public VideoFrameCommand(final Context context,final File inputFile,final File outputDir) throws IOException {
    super(context);
    this.inputFile = inputFile;
    this.outputDir = outputDir;
    this.context = context;

    // Clears the files directly inside an existing output directory, then the directory or file
    // itself, so earlier frames are not mixed into a new run.
    if (outputDir.exists()) {
      if (outputDir.isDirectory()) {
        File[] files = outputDir.listFiles();
        int length = files.length;
        for (int i = 0; i < length; i++) {
          files[i].delete();
        }
      }

      outputDir.delete();
    }

    final VideoInfo info = VideoInfoReader.readVideoInfo(inputFile);

    width = info.width;
    height = info.height;
  }

  @Override public final String getCommand() {
    // Videos longer than the configured maximum are trimmed: -ss and -t placed before the first -i
    // make ffmpeg read only five seconds from time zero.
    String arguments = getDurationSeconds(inputFile)
            > VideoConfigKt.getVideoMaxDurationInFloat() ?
            String.format("-ss %1$s -t %2$s ", "00:00:00.0", "00:00:05.0") + buildInputArguments()
            :
            buildInputArguments();

    StringBuilder filters = new StringBuilder();

    // For example, a 1920x1080 video gives size 1080, so the filter starts [0:v]crop=1080:1080,
    // and cropX and cropY pick the top-left corner of that window.
    int size = width < height? width : height;

    if (noVerticalFlip) {
      filters.append(String.format(Locale.US, "[0:v]crop=%1$s:%1$s", size));
    } else {
      filters.append(String.format(Locale.US, "[0:v]crop=%1$s:%1$s:%2$s:%3$s", size, cropX, cropY));
    }

    if (scaleSize > 0) {
      filters.append(String.format(Locale.US, ",scale=%1$s:%1$s", scaleSize));
    }

    if (!noVerticalFlip) {
      filters.append(",vflip");
    }

    if (rotation != 0) {
      filters.append(String.format(Locale.US, ",rotate=%1$d*PI/180", rotation));
    }

    if (overlayFile != null) {
      // The processed video is labelled finalVideo so a second chain can overlay onto it. With
      // scaleSize 480 the graph continues
      // ;[1]scale=480:480[scaledFrame];[finalVideo][scaledFrame]overlay.
      String finalVideoRef = "finalVideo";
      filters.append("[").append(finalVideoRef).append("]");
      filters.append(";");

      final boolean willScale = scaleSize > 0;
      if (willScale) {
        String overlayRef = String.format(Locale.ENGLISH, "[%1$s]scale=%2$s:%2$s", overlayIndex, scaleSize);
        filters.append(overlayRef);

        String scaledFrameRef = "scaledFrame";
        filters.append("[").append(scaledFrameRef).append("]");

        filters.append(";");
      }

      String overlayFilter = String.format(Locale.ENGLISH, "[%1$s]%2$soverlay",
              finalVideoRef,
              willScale ? "[scaledFrame]" : "[" + overlayIndex + "]");

      filters.append(overlayFilter);
    }

    String filterArgument = String.format("-filter_complex \"%1$s\"",
            filters.toString());

    final String audioMuxerArgument = "-map 0:v -map %1$s:a";
    final StringBuilder outputArguments = new StringBuilder();

    if (audioFile != null) {
      // Follows the order in which buildInputArguments adds inputs: the audio file comes after the
      // overlay when one exists.
      final int audioMapIndex = overlayFile != null ? audioIndex : overlayIndex;
      outputArguments.append(String.format(audioMuxerArgument, audioMapIndex));
      outputArguments.append(" ");
    }

    if (frameSequence) {
      String fpsArgument = String.format(Locale.ENGLISH, "-r %1$s", 30);
      outputArguments.append(fpsArgument);
      outputArguments.append(" ");

      outputArguments.append(outputDir.getAbsolutePath() + "/%d.jpeg");

    } else {
      String details = "-preset faster -strict -2 -crf 27 -shortest";
      outputArguments.append(
              String.format(Locale.ENGLISH, details + " \"%1$s\"", outputDir.getAbsolutePath()));
    }

    return String.format("ffmpeg %1$s %2$s %3$s", arguments, filterArgument, outputArguments.toString());
  }

  @Override public final void execute() throws Exception {
    if (frameSequence) {
      // The constructor deleted outputDir, so it is recreated before ffmpeg writes frames into it.
      outputDir.mkdir();
    }

    super.execute();
  }

  /**
   * Create multiple input arguments using the {@code -i} flag, if a overlay
   * or sound effect asset exists.
   *
   * @return Parsed input pattern
   */
  private String buildInputArguments() {
    StringBuilder input = new StringBuilder();

    // main video argument
    input.append(inputArgument(inputFile));

    if (!frameSequence) {
      if (overlayFile != null) {
        input.append(" ");
        input.append(inputArgument(overlayFile));
      }

      if (audioFile != null) {
        input.append(" ");
        input.append(inputArgument(audioFile));
      }
    }

    return input.toString();
  }

  /**
   * Input argument format. Resolves to:
   *
   * -i {input}
   *
   * @param input Input file path
   * @return Parsed input string.
   */
  private static String inputArgument(File input) {
    return String.format("-i \"%1$s\"", input.getAbsolutePath());
  }

  public final void setCropOffset(int x, int y) {
    cropX = x;
    cropY = y;
  }

  private float getDurationSeconds(File file){
    float duration = 0;
    try {
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      retriever.setDataSource(context, Uri.fromFile(file));
      String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      // METADATA_KEY_DURATION is in milliseconds, so 7500 becomes 7.5 seconds. Any failure,
      // including missing metadata, leaves 0, so no trimming happens.
      duration = Float.parseFloat(time);
      duration = duration / 1000;
    }catch (Exception e) {
    }
    return duration;
  }
}
