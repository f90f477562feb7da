/*
 * Maps the nine marketplace asset type codes, integer constants 101 through 109, to display names
 * and to lowercase slugs, and maps slugs back to codes. The three static switches share no state;
 * toSlugString and fromSlugString are inverses for every known code, e.g. COMIC 107 gives "comic"
 * and "comic" gives 107.
 */
package com.talbedor.sdk.core.marketplace;

public final class J8MarketplaceAssetType {
    /**
     * Codes run consecutively from 101; a new type needs a case in all three switches to
     * round-trip.
     */
    public static final int FRAME              = 101;
    public static final int STICKER            = 102;
    public static final int COLLECTION         = 103;
    public static final int THEME              = 104;
    public static final int JINGLE             = 105;
    public static final int QUESTION           = 106;
    public static final int COMIC              = 107;
    public static final int EPISODE            = 108;
    public static final int EPISODE_IMAGE      = 109;

    /** Human-readable name of an asset type, or an empty string for unknown types. */
    public static String toString(int assetType) {
        // Display names differ from slugs only in capitalisation and spacing, e.g. EPISODE_IMAGE
        // gives "Episode Image" here but "episode_image" as a slug.
        switch (assetType) {
            case FRAME:
                return "Frame";
            case STICKER:
                return "Sticker";
            case COLLECTION:
                return "Collection";
            case THEME:
                return "Theme";
            case JINGLE:
                return "Jingle";
            case QUESTION:
                return "Question";
            case COMIC:
                return "Comic";
            case EPISODE:
                return "Episode";
            case EPISODE_IMAGE:
                return "Episode Image";
            default:
                return "";
        }
    }

    /** Asset type for a slug, or -1 if the slug is not known. */
    public static int fromSlugString(String slug) {
        // Switching on a null String throws NullPointerException, so the slug must be non-null;
        // matching is exact and case-sensitive, so "Frame" returns -1.
        switch (slug) {
            case "frame":
                return FRAME;
            case "sticker":
                return STICKER;
            case "collection":
                return COLLECTION;
            case "theme":
                return THEME;
            case "jingle":
                return JINGLE;
            case "question":
                return QUESTION;
            case "comic":
                return COMIC;
            case "episode":
                return EPISODE;
            case "episode_image":
                return EPISODE_IMAGE;
            default:
                return -1;
        }
    }

    public static String toSlugString(int assetType) {
        switch (assetType) {
            // Uses literals rather than the named constants, so each literal must stay equal to
            // its constant, e.g. 109 for EPISODE_IMAGE, or slug pairing breaks.
            case 101:
                return "frame";
            case 102:
                return "sticker";
            case 103:
                return "collection";
            case 104:
                return "theme";
            case 105:
                return "jingle";
            case 106:
                return "question";
            case 107:
                return "comic";
            case 108:
                return "episode";
            case 109:
                return "episode_image";
            // Unknown codes, including the -1 returned by fromSlugString, give an empty slug.
            default:
                return "";
        }
    }
}
