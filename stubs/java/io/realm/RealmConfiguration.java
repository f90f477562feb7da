/*
 * Stand-in for Realm Java's RealmConfiguration; Realm cannot load its native core on a desktop JVM.
 * A configuration only names the file whose in-memory store it opens (see Realm).
 */
package io.realm;

import android.content.Context;
import java.io.File;

public class RealmConfiguration {
    /**
     * Only the path is kept; Realm's configuration also holds schema version, migration,
     * encryption key and modules.
     */
    final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {
        private final File directory;
        private String fileName = "default.realm";

        public Builder() {
            Context context = Realm.applicationContext();
            if (context == null) throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            directory = context.getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) throw new IllegalArgumentException("A non-empty filename must be provided");
            fileName = filename;
            return this;
        }

        /** Nothing to migrate in memory. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, fileName).getPath());
        }
    }
}
