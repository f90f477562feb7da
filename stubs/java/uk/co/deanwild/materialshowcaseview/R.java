/*
 * Stand-in for the MaterialShowcaseView library's resource ids (the library is not served by Maven
 * Central): the box holding a tutorial step's text, defined in the app's resources.
 */
package uk.co.deanwild.materialshowcaseview;

public final class R {
    public static final class id {
        public static final int content_box = com.alvevo.lib.R.id.content_box;
    }
}
