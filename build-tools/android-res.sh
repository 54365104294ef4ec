#!/usr/bin/env bash
# Unpack the AARs that maven-dependency-plugin copied, put their classes on the
# class path (by extracting them into target/classes or target/test-classes),
# and run aapt (v1) once over app + library resources to produce
#   - R.java for the app package and every AAR package   (target/generated-sources/r)
#   - the binary resource apk Robolectric loads            (target/app-resources.apk)
# Usage: android-res.sh <project.basedir> <project.build.directory>
set -euo pipefail
BASE="$1"; TARGET="$2"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

AAR_DIR="$TARGET/aar"            # one directory per AAR
GEN="$TARGET/generated-sources/r"
mkdir -p "$AAR_DIR" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

rm -rf "$TARGET/merged-assets"; mkdir -p "$TARGET/merged-assets"
RES_ARGS=()
PKGS=()
for scope in main test; do
  src="$TARGET/aar-files/$scope"
  [ -d "$src" ] || continue
  dest_classes="$TARGET/classes"; [ "$scope" = test ] && dest_classes="$TARGET/test-classes"
  for aar in "$src"/*.aar; do
    name=$(basename "$aar" .aar)
    d="$AAR_DIR/$name"
    if [ ! -f "$d/.stamp" ] || [ "$aar" -nt "$d/.stamp" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$aar" -d "$d"
      # aapt1 compatibility rewrites (meaning-preserving):
      #  1. <id name="x"/>  (aapt2 shorthand)  -> <item type="id" name="x"/>
      #  2. <attr name="android:foo" format=".."/> inside declare-styleable -> drop the format
      #     (aapt1: 'Attribute "android:foo" has already been defined')
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
        #  3. layouts refer to ids declared further down (aapt2 allows it): @id/ -> @+id/
        find "$d/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
      fi
      touch "$d/.stamp"
    fi
    # classes.jar and libs/*.jar -> class directory (AAR classes never carry R classes)
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$dest_classes"
    done
    # library assets (fonts etc.) are merged with the app's own
    [ "$scope" = main ] && [ -d "$d/assets" ] && cp -r "$d/assets/." "$TARGET/merged-assets/"
    # the support library serves classes only: its resources clash with androidx's
    case "$name" in com.android.support.*) continue ;; esac
    if [ "$scope" = main ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES_ARGS+=(-S "$d/res")
        [ -n "$pkg" ] && PKGS+=("$pkg")
      fi
    fi
  done
done

[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$TARGET/merged-assets/"
ASSET_ARGS=(-A "$TARGET/merged-assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")

rm -rf "$GEN"; mkdir -p "$GEN"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  --custom-package com.bravonia.alrbea --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$TARGET/app-resources.apk"
