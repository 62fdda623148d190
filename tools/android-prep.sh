#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar-files/{main,test},
# puts their classes on the class path (target/classes, target/test-classes),
# patches AAR resources for Debian's aapt v1, runs aapt (R.java + resources apk),
# and writes Robolectric's com/android/tools/test_config.properties.
# Usage: android-prep.sh <basedir>   (called from pom.xml in generate-sources)
set -euo pipefail
BASE=$(cd "$1" && pwd)
T=$BASE/target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(grep -o 'package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)

if command -v unzip >/dev/null 2>&1; then
  unz() { mkdir -p "$2"; unzip -q -o "$1" -d "$2"; }
else
  unz() { mkdir -p "$2"; (cd "$2" && jar xf "$1"); }
fi

rm -rf "$T/aar" "$T/aar-test"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# 1. AAR classes onto the class paths
for f in "$T"/aar-files/main/*.aar; do
  n=$(basename "$f" .aar)
  unz "$f" "$T/aar/$n"
  [ -f "$T/aar/$n/classes.jar" ] && unz "$T/aar/$n/classes.jar" "$T/classes"
  for l in "$T/aar/$n"/libs/*.jar; do [ -f "$l" ] && unz "$l" "$T/classes"; done
done
for f in "$T"/aar-files/test/*.aar; do
  n=$(basename "$f" .aar)
  unz "$f" "$T/aar-test/$n"
  [ -f "$T/aar-test/$n/classes.jar" ] && unz "$T/aar-test/$n/classes.jar" "$T/test-classes"
done
rm -f "$T/classes/META-INF/MANIFEST.MF"

# 2. make AAR resources digestible for Debian's aapt v1 (Android 10, framework-res API 29)
#  a) values: <id name=".."/> -> <item type="id" name=".."/>            (aapt v1 has no <id> tag)
#             <attr name="android:x" format=".."/> -> drop format        (constraintlayout redeclares them)
#             <attr name="android:lStar"/> -> local attr android_lStar   (API 31 attr, androidx.core; keeps
#                                             R.styleable.ColorStateListItem_android_lStar for core's code)
#             <dimen>30%</dimen> -> <item type="dimen" format="fraction"> (material; aapt v1 refuses fractions)
find "$T/aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e '/<attr [^>]*name="android:/s# format="[^"]*"##' \
  -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#' \
  -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
#  b) layouts: forward "@id/x" references (aapt2 accepts them) -> "@+id/x"               (material)
find "$T/aar" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
#  c) res/*-v30.. *-v39 folders use API 30+ framework resources (system_* colors, lStar): drop them (material)
find "$T/aar" -mindepth 3 -maxdepth 3 -type d -path '*/res/*' -regex '.*-v3[0-9]\(-.*\)?$' -exec rm -rf {} +
#  d) <macro> resources (aapt2-only, material 1.5+) are text substitutions: inline them, drop the <macro>s
for r in "$T"/aar/*/res; do
  grep -rqs '<macro ' "$r" || continue
  grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$r" \
    | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1(["<])|\2\\1|g#' > "$T/macros.sed"
  echo 's|<macro name="[^"]*">[^<]*</macro>||g' >> "$T/macros.sed"
  find "$r" -name '*.xml' -exec sed -i -E -f "$T/macros.sed" {} +
done

# 3. aapt: app res first (wins), then each library's res; an R class for each library with resources
S=(); PK=(com.valtetor.res)
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && S+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PK+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
A=(); [ -d "$BASE/src/main/assets" ] && A=(-A "$BASE/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${S[@]}" "${A[@]}" \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${PK[*]}")" \
  -F "$T/resources.ap_"

# 4. hand the resources apk to Robolectric (binary resources mode)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
