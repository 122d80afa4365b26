#!/bin/sh
# Called by Maven in generate-sources, after maven-dependency-plugin copied every AAR
# (direct and transitive, any scope) to target/aar/. Usage: android-res.sh <basedir> <build dir>
#  1. unzips each AAR; its classes.jar and libs/*.jar are extracted into target/classes,
#     so they are on the compile and test class path;
#  2. aapt compiles the app's res + every AAR's res in one go -> R.java for the app and for
#     each library package (target/generated-sources/r) + a resource APK (target/resources.ap_);
#  3. writes Robolectric's test_config.properties (where the manifest and the APK are).
set -eu
BASE=$1
T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null 2>&1 || { echo "android-res.sh: no aapt; run: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-res.sh: no $FW; run: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/generated-sources/r"
set --            # collects aapt arguments: -S of each AAR's res (the app's res, given first, wins)
PKGS=""           # library packages that get their own R class (--extra-packages)
for aar in "$T"/aar/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    set -- "$@" -S "$d/res"
    PKGS="${PKGS:+$PKGS:}$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done

if [ -d "$BASE/src/main/assets" ]; then set -- "$@" -A "$BASE/src/main/assets"; fi

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "$@" \
  -I "$FW" \
  --extra-packages "$PKGS" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
PROPS
