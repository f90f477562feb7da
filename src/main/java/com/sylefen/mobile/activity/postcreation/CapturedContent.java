/*
 * Immutable description of captured or picked media: a file path, a kind (photo, video or empty)
 * and a source tag. The kind comes from the MIME type of the path's extension. Factories classify
 * a path. Static predicates read the kind and source, or check whether the file is still on disk.
 */
package com.sylefen.mobile.activity.postcreation;

import android.webkit.MimeTypeMap;

import com.alvevo.lib.util.ObjectUtil;
import com.alvevo.lib.util.StringUtil;

import java.io.File;

public final class CapturedContent {
    /**
     * Shared sentinel with a null path. The factories return it whenever a path cannot be
     * classified, and isEmpty recognises it by its "empty" kind.
     */
    public static final CapturedContent EMPTY = new CapturedContent(null, "empty", "none");
    final String path;
    private final String type;
    final String source;

    private CapturedContent(String path, String type, String source) {
        this.path = path;
        this.type = type;
        this.source = source;
    }

    public static CapturedContent empty() {
        return EMPTY;
    }

    public static CapturedContent fromCamera(String path) {
        return create(path, "camera");
    }

    public static CapturedContent fromGallery(String path) {
        return create(path, "gallery");
    }

    public static boolean isPhoto(CapturedContent capturedContent) {
        return "photo".equals(capturedContent.type);
    }

    public static boolean isVideo(CapturedContent capturedContent) {
        return "video".equals(capturedContent.type);
    }

    public static boolean isEmpty(CapturedContent capturedContent) {
        return "empty".equals(capturedContent.type);
    }

    // Empty content has no file and always counts as present.
    public static boolean exists(CapturedContent capturedContent) {
        if (isEmpty(capturedContent)) {
            return true;
        }
        // Only photo or video content reaches here, and create builds those only after
        // ObjectUtil.isNotNull accepts the path.
        return new File(capturedContent.path).exists();
    }

    public static boolean isMissing(CapturedContent capturedContent) {
        return !exists(capturedContent);
    }

    public static boolean isFromCamera(CapturedContent capturedContent) {
        // source is never null: EMPTY uses "none", and create always passes a constant.
        return capturedContent.source.equals("camera");
    }

    private static CapturedContent create(String path, String source) {
        if (ObjectUtil.isNotNull(path)) {
            // A MIME type starting with "image" yields photo, and one starting with "video" yields
            // video. A null path, an unknown extension or another type such as audio falls through
            // to EMPTY. For example, "image/jpeg" gives photo content tagged with the caller's
            // source.
            String extension = StringUtil.getFileExtensionFromUrl(path).toLowerCase().trim();
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeTypeFromExtension != null) {
                if (mimeTypeFromExtension.startsWith("image")) {
                    return new CapturedContent(path, "photo", source);
                }
                if (mimeTypeFromExtension.startsWith("video")) {
                    return new CapturedContent(path, "video", source);
                }
            }
        }
        return EMPTY;
    }
}
