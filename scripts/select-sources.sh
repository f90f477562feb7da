#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources): copies the first commit's sources from
# src/main/java into target/generated-sources/app, leaving out every file named in not-built.txt
# (the files that do not compile yet; the list only shrinks). Both compilers read that folder.
set -euo pipefail
BASEDIR=$1; TARGET=$2
OUT=$TARGET/generated-sources/app
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASEDIR/src/main/java"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./#src/main/java/#' | sort > "$TARGET/all-sources.txt"
grep -v '^#' "$BASEDIR/not-built.txt" | sed '/^$/d' | sort > "$TARGET/not-built.sorted"
comm -23 "$TARGET/all-sources.txt" "$TARGET/not-built.sorted" | sed 's#^src/main/java/##' \
  | while read -r f; do mkdir -p "$OUT/$(dirname "$f")"; cp -p "$f" "$OUT/$f"; done
echo "select-sources: $(comm -23 "$TARGET/all-sources.txt" "$TARGET/not-built.sorted" | wc -l) built, $(wc -l < "$TARGET/not-built.sorted") not built yet"
