#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin:build-classpath
# wrote the AAR lists target/aars/main.txt and target/aars/test.txt (paths in the local repository,
# in Maven's class path order).
#  - unzips every AAR once into target/aars/unpacked/...
#  - copies the classes of main-scope AARs (classes.jar + libs/*.jar) into target/classes and those of
#    test-scope AARs into target/test-classes (the AAR set is kept in .aar-classes.stamp there; when it
#    changes, the directory is wiped first so that no class of an old version stays behind)
#  - merges the AAR manifests into the app manifest (scripts/MergeManifests.java, if present)
#  - runs aapt over the app res + every AAR's res (app first, then Maven's order): R.java for the app
#    package and for each AAR package that has resources (--extra-packages), and a resources apk for
#    Robolectric.
set -euo pipefail
BASEDIR=$1; TARGET=$2; FRAMEWORK_RES=$3; RES_APK=$4
AARS=$TARGET/aars
GEN=$TARGET/generated-sources/r
APP_MANIFEST=$BASEDIR/src/main/AndroidManifest.xml

read_list() {  # $1 = list file written by dependency:build-classpath (':'-separated)
  [ -s "$1" ] || return 0
  tr ':' '\n' < "$1" | sed '/^$/d'
}

unpack() {  # $1 = aar file in the local repository; prints the unpacked directory
  local f=$1 d
  d=$AARS/unpacked/$(echo "${f%.aar}" | sed 's#^/##; s#/#_#g')
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"; touch "$d/.done"
  fi
  echo "$d"
}

extract_classes() {  # $1 = unpacked AAR, $2 = destination (keeps META-INF/services, *.kotlin_module)
  local jar
  mkdir -p "$2"
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    (cd "$2" && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
       2>/dev/null || [ $? -eq 11 ])  # 11: an -x pattern matched nothing
  done
}

mapfile -t MAIN_FILES < <(read_list "$AARS/main.txt")
mapfile -t TEST_FILES < <(read_list "$AARS/test.txt")
MAIN_AARS=(); TEST_AARS=()
for f in "${MAIN_FILES[@]}"; do MAIN_AARS+=("$(unpack "$f")"); done
for f in "${TEST_FILES[@]}"; do TEST_AARS+=("$(unpack "$f")"); done

# (re)extract when the AAR set differs from the one recorded in the output directory's stamp file
sync_classes() {  # $1 = output dir, rest = AAR files
  local out=$1; shift
  local stamp=$out/.aar-classes.stamp a
  if [ -f "$stamp" ] && [ "$(printf '%s\n' "$@")" = "$(cat "$stamp")" ]; then return 0; fi
  rm -rf "$out"; mkdir -p "$out"            # wipe: no class of an old version may stay
  for a in "$@"; do extract_classes "$(unpack "$a")" "$out"; done
  printf '%s\n' "$@" > "$stamp"
}
sync_classes "$TARGET/classes" "${MAIN_FILES[@]}"
sync_classes "$TARGET/test-classes" "${TEST_FILES[@]}"

MANIFEST=$APP_MANIFEST
if [ -f "$BASEDIR/scripts/MergeManifests.java" ]; then
  MANIFEST=$TARGET/merged-manifest/AndroidManifest.xml   # aapt wants this exact file name
  LIB_MANIFESTS=()
  for a in "${MAIN_AARS[@]}"; do LIB_MANIFESTS+=("$a/AndroidManifest.xml"); done
  java "$BASEDIR/scripts/MergeManifests.java" "$MANIFEST" "$APP_MANIFEST" "${LIB_MANIFESTS[@]}"
fi

RES_DIRS=("$BASEDIR/src/main/res")
PKGS=(com.alvevo.lib com.talbedor.sdk)  # in-house library and SDK packages import their own R
for a in "${MAIN_AARS[@]}"; do
  if [ -d "$a/res" ] && [ -n "$(ls -A "$a/res")" ]; then RES_DIRS+=("$a/res"); fi
  if [ -s "$a/R.txt" ]; then  # a library needs its own R class only if it has resources
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
if [ -f "$BASEDIR/scripts/DedupeAttrs.java" ]; then  # support + AndroidX AARs side by side
  mapfile -t RES_DIRS < <(java "$BASEDIR/scripts/DedupeAttrs.java" "$AARS/res-dedup" "${RES_DIRS[@]}")
fi
RES_ARGS=()
for r in "${RES_DIRS[@]}"; do RES_ARGS+=(-S "$r"); done
ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$RES_APK")"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$RES_APK"
echo "android-res: ${#MAIN_AARS[@]} main AARs, ${#TEST_AARS[@]} test AARs; R classes for the app and: ${EXTRA//:/ }"
