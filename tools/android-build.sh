#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (see README): unpacks the AARs that
# maven-dependency-plugin copied, puts their classes on the class paths, and links the app's and
# the AARs' resources with aapt2 into the resource APK that Robolectric loads.
# Usage: tools/android-build.sh <basedir> <target dir>
set -euo pipefail
base=$1; target=$2
fw=/usr/share/android-framework-res/framework-res.apk
x=$target/aar/x; a=$target/aapt2

# 1. AARs: classes.jar, libs/*.jar, res/ and AndroidManifest.xml; their classes into the class paths.
unpack() { # $1 = folder of .aar files, $2 = classes folder
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    n=$(basename "$aar" .aar); d=$x/$n
    [ -f "$d/.done" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/*.SF' \
        'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' -d "$2" 2>/dev/null || true
    done
    touch "$d/.done"
  done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

# 2. Resources: compile each AAR's res/ and the app's, link them with the manifest.
mkdir -p "$a/flat" "$a/gen"
flats=(); pkgs=()
for d in "$x"/*/; do
  n=$(basename "$d")
  [ -f "$target/aar/main/$n.aar" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$a/flat/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$a/flat/$n.zip"
    flats+=("-R" "$a/flat/$n.zip")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
rm -f "$a/flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$a/flat/app.zip"

# core 1.16 needs android:attr/lStar and the manifest android:dataExtractionRules (both API 31),
# which the API 29 framework-res lacks: a stub package "android" holds the two, at their real ids.
if [ ! -f "$a/lstar.apk" ]; then
  mkdir -p "$a/lstar/res/values"
  cat > "$a/lstar/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
  cat > "$a/lstar/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
  <attr name="dataExtractionRules" format="reference"/>
  <public type="attr" name="dataExtractionRules" id="0x0101063e"/>
</resources>
XML
  aapt2 compile --dir "$a/lstar/res" -o "$a/lstar.zip"
  aapt2 link -x -o "$a/lstar.apk" --manifest "$a/lstar/AndroidManifest.xml" "$a/lstar.zip"
fi

rm -rf "$a/gen"; mkdir -p "$a/gen"
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt2 link -o "$a/resources.ap_" -I "$fw" -I "$a/lstar.apk" --manifest "$base/src/main/AndroidManifest.xml" \
  "${flats[@]}" -R "$a/flat/app.zip" --auto-add-overlay --java "$a/gen" --extra-packages "$extra" \
  --non-final-ids --warn-manifest-validation "${assets[@]}"
# The app's own R.java is checked in (its ids are pinned by res/values/public.xml).
rm -f "$a/gen/app/caltetor/whrf/android/R.java"

# 3. Robolectric finds the app through this file on the test class path.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$a/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=app.caltetor.whrf.android
PROPS
