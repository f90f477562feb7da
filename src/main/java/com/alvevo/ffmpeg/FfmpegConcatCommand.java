/*
 * Builds an ffmpeg concat list from a filename pattern and per-frame durations, then renders it
 * through the base class's execute. writeConcatFile is the entry point: it writes the list,
 * removes any old output, runs ffmpeg and deletes the list. getCommand only reads the paths fixed
 * at construction.
 */
package com.alvevo.ffmpeg;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * Joins numbered image frames into a video. The pattern names the frames with %d (0, 1, ...) and
 * durations holds each frame's time in milliseconds. The list of frames is written in ffmpeg's
 * concat format into the app's pictures folder, which a relative pattern is read against.
 */
public class FfmpegConcatCommand extends FfmpegCommand {
    private final String pattern;
    private final long[] durations;
    private final String outputPath;
    private final String listFilePath;

    public FfmpegConcatCommand(Context context, String pattern, long[] durations, String outputPath) {
        super(context);
        this.pattern = pattern;
        this.durations = durations;
        this.outputPath = outputPath;
        // The name is fixed, so two commands made with the same context share one list file.
        this.listFilePath = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "concat-frames.txt").getPath();
    }

    @Override
    public String getCommand() {
        // Both paths are quoted so splitArguments keeps a path with spaces as one argument.
        return String.format("ffmpeg -y -f concat -safe 0 -i '%1$s' -pix_fmt yuv420p '%2$s'", listFilePath, outputPath);
    }

    /**
     * Writes the frame list and renders the video from it; the frames are read before this
     * returns. The last frame is listed twice, as the concat format needs for its duration to count.
     */
    public void writeConcatFile() throws Exception {
        PrintWriter writer = new PrintWriter(listFilePath, "UTF-8");
        writer.println("ffconcat version 1.0");
        for (int i = 0; i < durations.length; i++) {
            // Every %d is replaced: for the pattern frame%d.png and i = 2 the line is file
            // 'frame2.png'.
            writer.println(String.format("file '%1$s'", pattern.replace("%d", String.valueOf(i))));
            // Locale.US keeps a dot as the decimal mark, so 1500 ms prints as duration 1.500.
            writer.println(String.format(Locale.US, "duration %1$.3f", durations[i] / 1000f));
        }
        // With no durations the list holds only its header line.
        if (durations.length > 0) {
            writer.println(String.format("file '%1$s'", pattern.replace("%d", String.valueOf(durations.length - 1))));
        }
        writer.close();
        File output = new File(outputPath);
        if (output.exists()) {
            output.delete();
        }
        execute();
        // Reached only when execute returns; if it throws, the list file stays.
        new File(listFilePath).delete();
    }
}
