#!/usr/bin/env bash
# Unzips the AARs that Maven copied into target/aar, puts their classes on the class path
# (target/classes, and target/aar/test/classes for the test-only ones; the build folder is $1,
# target by default), and links the app's
# resources with theirs through Debian's aapt: R for the app and for every library package,
# plus target/resources.ap_ and the config that lets Robolectric find them.
set -eu
cd "$(dirname "$0")"
base=$(pwd)
target=${1:-$base/target}
aars=$target/aar
mkdir -p "$target/classes" "$aars/test/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=()
packages=
for aar in "$aars"/*.aar "$aars"/test/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  classes=$target/classes
  case "$aar" in "$aars"/test/*) classes=$aars/test/classes;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ "$classes" = "$target/classes" ]; then
    res_args+=(-S "$dir/res")
    packages="${packages:+$packages:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.sysano.parthibankanavu
PROPS
