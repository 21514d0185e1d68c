#!/bin/sh
# Unpacks each aar that maven-dependency-plugin copied into target/aar, puts its classes into
# target/classes, then makes every R class and the resource apk with Debian's aapt, and writes
# Robolectric's test_config.properties.
# The androidx aars (pulled in by play-services-maps) give their classes but not their resources:
# their attributes clash with the support library 25.3.1's, whose views the app uses.
set -e
mkdir -p target/classes target/generated-sources/r target/generated-resources/com/android/tools
res=""
pkgs=""
for a in target/aar/*.aar; do
  d=${a%.aar}
  mkdir -p "$d"
  (cd "$d" && jar xf "../$(basename "$a")")
  if [ -f "$d/classes.jar" ]; then (cd target/classes && jar xf "../../$d/classes.jar"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs="$pkgs:$p"
  case "$p" in androidx.*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then res="$res -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "com.selbero.austincitylimits$pkgs"
printf 'android_resource_apk=%s/target/resources.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_custom_package=com.selbero.azimov\n' \
  "$PWD" "$PWD" > target/generated-resources/com/android/tools/test_config.properties
