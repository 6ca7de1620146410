#!/bin/bash
# android-prep.sh - lets plain Maven build/test an Android app with Debian's aapt (v1).
#  - unzips every AAR listed in target/aar-{main,provided,all}.txt (written just before by
#    maven-dependency-plugin:build-classpath, in Maven's dependency order)
#  - copies each AAR's classes.jar (+ libs/*.jar) into target/classes (compile/runtime/provided
#    AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor from Robolectric)
#  - patches the AARs' res/ (built for aapt2) so that aapt v1 + API-29 framework-res accept them
#  - runs aapt once over app res + all main AAR res dirs: R.java for the app and every library
#    package (--extra-packages) and the resources APK
#  - writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
#  - copies src/main/java into target/filtered-src, less the files named in build/out-of-build.txt
# usage: android-prep.sh <project basedir> <build dir> [framework-res.apk] [R package]
#   R package defaults to the manifest package (the manifest package must contain a '.')
set -euo pipefail
export LC_ALL=C
B=$(cd "$1" && pwd); T=$2; mkdir -p "$T"; T=$(cd "$T" && pwd)
FW=${3:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$B/src/main/AndroidManifest.xml"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
R_PKG=${4:-$APP_PKG}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "missing $FW: apt-get install -y android-framework-res" >&2; exit 1; }
OUT="$T/android"; rm -rf "$OUT" "$T/aar"; mkdir -p "$OUT" "$T/aar" "$T/classes" "$T/test-classes"

# attr names the framework (API 29) knows; android:X attrs outside this list get stubbed
FW_ATTRS="$OUT/framework-attrs.txt"
"$AAPT" dump resources "$FW" | grep -oE 'spec resource 0x[0-9a-f]+ android:attr/[A-Za-z0-9_]+' \
  | sed 's#.*/##' | sort -u > "$FW_ATTRS"

split() { if [ -s "$1" ]; then { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; fi; }
declare -A ISMAIN=()
while read -r a; do ISMAIN[$a]=1; done < <(split "$T/aar-main.txt"; split "$T/aar-provided.txt")
mapfile -t ALL < <(split "$T/aar-all.txt")

# Patch one extracted AAR res/ dir in place for aapt v1
patch_res() {
  local r=$1 a
  # 1. dirs qualified -v30 and up need API 30+ framework symbols (@android:color/system_*, ...)
  find "$r" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
    -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  # 2. values: <id name="x"/> -> <item type="id" name="x"/>  ("Found tag id where item is expected")
  #    <attr format=".." name="android:y"/> -> no format     ("Attribute android:y has already been defined")
  #    <dimen name="d">30%</dimen> -> <item type="dimen" format="fraction"> ("Fraction types not allowed")
  find "$r" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  # 3. other xml: forward "@id/x" references -> "@+id/x" ("No resource found that matches the given name")
  find "$r" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  # 4. android:X unknown to API 29 (e.g. android:lStar, API 31): in <declare-styleable> rename it
  #    to a local attr android_X (keeps the R.styleable.Foo_android_X field library code reads;
  #    it never gets a value); drop style items and XML attributes that set it
  for a in $(grep -rhoE '(name="android:[A-Za-z0-9_]+"|[[:space:]]android:[A-Za-z0-9_]+=)' "$r" | sed -E 's/.*android:([A-Za-z0-9_]+).*/\1/' | sort -u | comm -23 - "$FW_ATTRS"); do
    echo "android-prep: $(basename "$(dirname "$r")"): android:$a unknown to framework-res, stubbed" >&2
    echo "$a" >> "$OUT/stub-attrs.txt"
    find "$r" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\"/>#g" \
      -e "s#<item name=\"android:$a\">[^<]*</item>##g" \
      -e "s#[[:space:]]android:$a=\"[^\"]*\"##g"
  done
}

RES_ARGS=(); PKGS=(); FIX_DIRS=()
for aar in "${ALL[@]}"; do
  d="$T/aar/$(basename "$aar" .aar)-$(printf %s "$aar" | md5sum | cut -c1-8)"
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  if [ -n "${ISMAIN[$aar]:-}" ]; then dest="$T/classes"; else dest="$T/test-classes"; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
  done
  if [ -n "${ISMAIN[$aar]:-}" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      patch_res "$d/res"; RES_ARGS+=(-S "$d/res")
      if grep -rqlE '<macro |schemas.android.com/aapt"' "$d/res"; then FIX_DIRS+=("$d/res"); fi
    fi
  fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
# aapt2-only <macro> and inline <aapt:attr> (material 1.7+): rewritten by a small Java tool
if [ ${#FIX_DIRS[@]} -gt 0 ]; then
  java "$(dirname "${BASH_SOURCE[0]}")/AarResFix.java" "${FIX_DIRS[@]}"
  echo "android-prep: rewrote <macro>/<aapt:attr> in ${#FIX_DIRS[@]} AAR(s)" >&2
fi

# definitions of the stubbed attrs, as the last (lowest-priority) res dir
if [ -s "$OUT/stub-attrs.txt" ]; then
  mkdir -p "$OUT/stub-res/values"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    sort -u "$OUT/stub-attrs.txt" | sed 's#.*#    <attr name="android_&" format="reference|string|color|dimension|boolean|integer|float|fraction"/>#'
    echo '</resources>'; } > "$OUT/stub-res/values/stub_attrs.xml"
  RES_ARGS+=(-S "$OUT/stub-res")
fi

GEN="$T/generated-sources/r"; rm -rf "$GEN"; mkdir -p "$GEN" "$OUT/assets"
if [ -d "$B/src/main/assets" ]; then cp -r "$B/src/main/assets/." "$OUT/assets/"; fi
APP_RES=(); if [ -d "$B/src/main/res" ]; then APP_RES=(-S "$B/src/main/res"); fi
# -S order = precedence: app first, then libraries (dependents before their dependencies)
CMD=("$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW"
     "${APP_RES[@]}" "${RES_ARGS[@]}" -A "$OUT/assets" -J "$GEN" -F "$OUT/resources.ap_")
if [ ${#PKGS[@]} -gt 0 ]; then CMD+=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")"); fi
if [ "$R_PKG" != "$APP_PKG" ]; then CMD+=(--custom-package "$R_PKG"); fi
printf '%q ' "${CMD[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
"${CMD[@]}"

cp "$MANIFEST" "$OUT/AndroidManifest.xml"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_custom_package=$R_PKG
P
# sources to compile: src/main/java less the files that build/out-of-build.txt names
SRC="$T/filtered-src"; rm -rf "$SRC"; cp -r "$B/src/main/java" "$SRC"
if [ -f "$B/build/out-of-build.txt" ]; then
  grep -vE '^[[:space:]]*(#|$)' "$B/build/out-of-build.txt" | while read -r f; do rm -f "$SRC/$f"; done
fi

echo "android-prep: ${#ALL[@]} AARs, ${#PKGS[@]} library R packages, aapt OK"
