#!/usr/bin/env bash
# Compiles the app's and the Android libraries' resources with Debian's aapt (v1): the resource apk
# target/resources.ap_, the R classes of the app and of each library under
# target/generated-sources/r, the app's assets in target/assets (src/main/assets, when the
# deployment puts its files there), and tells Robolectric where they are.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
top=$(dirname "$app")
res=()
packages=()
[ -d "$top/src/main/res" ] && res+=(-S "$top/src/main/res")
for lib in "$top"/android-libs/target/aar/*/; do
  [ -d "$lib/res" ] && res+=(-S "$lib/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
done
rm -rf "$app/target/generated-sources/r" "$app/target/assets"
mkdir -p "$app/target/generated-sources/r" "$app/target/assets" "$app/target/test-classes/com/android/tools"
if [ -d "$top/src/main/assets" ]; then cp -r "$top/src/main/assets/." "$app/target/assets/"; fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" -A "$app/target/assets" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  -J "$app/target/generated-sources/r" -F "$app/target/resources.ap_"
cat > "$app/target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$app/target/resources.ap_
android_merged_assets=$app/target/assets
PROPERTIES
