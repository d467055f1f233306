#!/usr/bin/env bash
# Stands in for the Android Gradle plugin: unpacks the AARs that Maven copied into target/aars
# (classes for javac and the tests, res/ for aapt2), links the app's resources with Debian's
# aapt2 against the framework, writes R for the app and each library package, and tells
# Robolectric where the manifest and the resource apk are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.photovideomaker.slideshow.videostatusmaker
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

unpack() { # aar, folder for its classes
  local dir="$T/aar/$(basename "$1" .aar)"
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2"
  done
  true
}

packages=() overlays=()
for aar in "$T"/aars/*.aar; do
  unpack "$aar" "$T/classes"
  dir="$T/aar/$(basename "$aar" .aar)"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$dir.zip"
    overlays+=(-R "$dir.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# JiaoZiVideoPlayer was built against the old support library: what Jetifier would do, the same
# names under androidx (equal length, so the class files stay valid).
perl -pi -e 's|android/support/v7/|androidx/appcompat/|g' "$T"/classes/cn/jzvd/*.class
for aar in "$T"/test-aars/*.aar; do
  unpack "$aar" "$T/test-aar-classes"
done

aapt2 compile --dir src/main/res -o "$T/aar/app.zip"
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${overlays[@]}" -R "$T/aar/app.zip" -A src/main/assets \
  --java "$T/generated-sources/r" --custom-package "$APP_PACKAGE" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -o "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
