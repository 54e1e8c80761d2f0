#!/usr/bin/env bash
# Makes R with Debian's aapt from src/main/res and the unpacked AARs' res, puts each AAR's
# classes.jar into target/classes, and tells Robolectric where the manifest and resources are.
# Usage: gen-r.sh AAR_DIR TARGET_DIR
set -euo pipefail
aars=$1 target=$2
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/robolectric/com/android/tools"
args=() pkgs=()
for a in "$aars"/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -q "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -oq "$d/classes.jar" -d "$target/classes" -x 'META-INF/*'
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  # support-compat's font attrs clash with androidx.core's; its R still comes from --extra-packages.
  case "$d" in */support-compat-28.0.0) continue ;; esac
  [ -d "$d/res" ] && args+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.myapp.lemoncamera
PROPS
