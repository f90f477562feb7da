package com.sylefen.mobile.filter;

import android.content.Context;
import android.os.Environment;

import com.alvevo.ffmpeg.FfmpegCommand;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

/**
 * FFMPEG command that concats a sequence of image frames into a video. The ffmpeg concat demuxer
 * requires a special listfile with a pattern of image duration.
 */
public final class ConcatVideoCommand extends FfmpegCommand {
  private final String listFilePath;
  private final String outputPath;
  private final List<Long> durations;
  private final String pattern;

  /**
   * Default Constructor for ConcatVideoCommand Class
   *
   * @param context {@link Context} used to get {@link File} directory.
   * @param pattern Image frame file path.
   * @param durations {@link List} of frame durations in milliseconds.
   * @param outputPath Output file path of the finished video render.
   */
  public ConcatVideoCommand(Context context,
      String pattern,
      List<Long> durations,
      String outputPath) {
    super(context);

    this.pattern = pattern;
    this.outputPath = outputPath;
    this.durations = durations;

    // The fixed path is shared by every instance, so only one command may use concat.txt at a
    // time.
    listFilePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "concat.txt";

    File listFile = new File(listFilePath);
    // Old list and output files are removed first, so ffmpeg neither reads stale entries nor
    // prompts to overwrite the output.
    if (listFile.exists()) {
      listFile.delete();
    }

    try {
      listFile.createNewFile();
    } catch (IOException e) {
      e.printStackTrace();
    }

    File output = new File(outputPath);
    if (output.exists()) {
      output.delete();
    }
  }

  @Override public final String getCommand() {
    // The list file is the only input; its ffconcat header makes ffmpeg read it with the concat
    // demuxer.
    return String.format("ffmpeg -i %1$s -vcodec png %2$s", listFilePath, outputPath);
  }

  @Override public final void execute() throws Exception {

    PrintWriter writer = new PrintWriter(listFilePath, "UTF-8");
    writer.println("ffconcat version 1.0"); // write header as first line

    // write content
    for (int i = 0, size = durations.size(); i < size; i++) {
      // Frame i is the pattern with %d replaced by i, so frames must be numbered from 0 with no
      // gaps.
      writer.println(String.format("file %1$s", pattern.replace("%d", String.valueOf(i))));
      // Milliseconds become seconds, e.g. 1500 is written as 1.5.
      writer.println(String.format("duration %1$s", (float) durations.get(i) / 1000L));
    }

    // final entry repeats the first frame with zero duration
    writer.println(String.format("file %1$s", pattern.replace("%d", "0")));
    writer.println(String.format("duration %1$s", 0));

    // Closing flushes the list, which must be complete before ffmpeg reads it.
    writer.close();
    super.execute();

    // The list is deleted only after a successful run; if execute throws, it stays until the next
    // constructor deletes it.
    File listFile = new File(listFilePath);
    if (listFile.exists()) {
      listFile.delete();
    }
  }
}
