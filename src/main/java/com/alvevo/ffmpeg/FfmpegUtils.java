/*
 * Static helpers behind FfmpegCommand: splitArguments turns the command string into the argument
 * array passed to LoadJNI, and deleteLogFile removes the last run's log before a new run. An
 * instance builds the log file path and a list repeating one input; its constructor sets up the
 * work folder first, so getStorageDir does not throw.
 */
package com.alvevo.ffmpeg;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for running ffmpeg through the engine: splitting a command line into arguments, the
 * engine's log file, and the parts of a clip that is joined to itself splitSize times.
 */
public final class FfmpegUtils {
    /** The name of the log the engine writes in its work folder. */
    static final String LOG_FILE_NAME = "vk.log";

    public final Context context;
    /** The clip, once per part of the joined result. */
    public final List<File> outputFiles = new ArrayList<>();
    /** The engine's log of the last run. */
    public final File logFile;
    private final File outputFile;

    public FfmpegUtils(Context context, File outputFile, File input, int splitSize) {
        this.context = context;
        this.outputFile = outputFile;
        StorageLocator.init(context);
        this.logFile = new File(StorageLocator.getInstance().getStorageDir(), LOG_FILE_NAME);
        // A splitSize of 0 or below leaves the list empty; 3 gives [input, input, input], all the
        // same File object.
        for (int i = 0; i < splitSize; i++) {
            outputFiles.add(input);
        }
    }

    public static void deleteLogFile(File workFolder) {
        File log = new File(workFolder, LOG_FILE_NAME);
        if (log.exists()) {
            log.delete();
        }
    }

    /**
     * Splits a command line on spaces; text inside single or double quotes stays one argument,
     * without its quotes.
     */
    public static String[] splitArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        // 0 means outside quotes; otherwise it holds the quote character that opened the span.
        char quote = 0;
        // Set as soon as a quote opens, so '' on its own still yields an empty argument.
        boolean inArgument = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '\'' || c == '"') {
                // A quote next to text joins it: ab'c d' gives the single argument abc d.
                quote = c;
                inArgument = true;
            } else if (c == ' ') {
                // Runs of spaces produce no empty arguments; only the space character splits, not
                // tabs.
                if (inArgument) {
                    arguments.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        // An unclosed quote runs to the end of the line and ends up here as the last argument.
        if (inArgument) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }

    /**
     * The separator goes only between items: [a, b, c] joined with a comma gives a,b,c, and an
     * empty list gives an empty string.
     */
    public static String join(List<String> parts, String separator) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                joined.append(separator);
            }
            joined.append(parts.get(i));
        }
        return joined.toString();
    }
}
