/*
 * Stand-in for FFmpeg4Android's LoadJNI (a native ffmpeg engine that no package registry serves).
 * It runs the command with an ffmpeg program found on the PATH, if there is one. Without one, the
 * first plain input file is copied to the output, so the steps after a run find a file there; a
 * concat list or a numbered output is left alone. Each run is written to vk.log in the work folder.
 * A run with validation on asks for the engine's licence, which cannot be had here: it is refused.
 */
package com.netcompss.loader;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadJNI {

    public void run(String[] args, String workFolder, Context context, boolean isValidate) throws Exception {
        if (isValidate) {
            throw new Exception("FFmpeg4Android stand-in: the engine's licence is not validated");
        }
        List<String> command = new ArrayList<>(Arrays.asList(args));
        File ffmpeg = findOnPath("ffmpeg");
        String result;
        if (ffmpeg != null && !command.isEmpty()) {
            command.set(0, ffmpeg.getPath());
            Process process = new ProcessBuilder(command).directory(new File(workFolder))
                    .redirectErrorStream(true).redirectOutput(new File(workFolder, "vk.log")).start();
            result = "exit " + process.waitFor();
        } else {
            result = copyInputToOutput(command);
        }
        try (FileWriter log = new FileWriter(new File(workFolder, "vk.log"), true)) {
            log.write(String.join(" ", command) + "\n" + result + "\n");
        }
    }

    private static String copyInputToOutput(List<String> command) throws IOException {
        int in = command.indexOf("-i");
        if (in < 0 || in + 1 >= command.size() || command.size() < 2) return "no input";
        File input = new File(command.get(in + 1));
        String outputPath = command.get(command.size() - 1);
        if (!input.isFile() || outputPath.contains("%") || isConcatList(input)) return "nothing to copy";
        File output = new File(outputPath);
        if (output.getParentFile() != null) output.getParentFile().mkdirs();
        Files.copy(input.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return "copied " + input + " to " + output;
    }

    private static boolean isConcatList(File file) throws IOException {
        byte[] head = new byte[16];
        try (java.io.FileInputStream stream = new java.io.FileInputStream(file)) {
            int read = stream.read(head);
            String text = new String(head, 0, Math.max(read, 0), "UTF-8");
            return text.startsWith("ffconcat") || text.startsWith("file ");
        }
    }

    private static File findOnPath(String name) {
        String path = System.getenv("PATH");
        if (path == null) return null;
        for (String dir : path.split(File.pathSeparator)) {
            File candidate = new File(dir, name);
            if (candidate.canExecute()) return candidate;
        }
        return null;
    }
}
