#!/bin/bash
# Debian aapt (v1): app res + every unpacked AAR's res -> R.java for the app and each library package,
# a resources .apk, and Robolectric's com/android/tools/test_config.properties.
# usage: aapt-package.sh <AndroidManifest.xml> <res dir> <assets dir> <gen dir> <out apk> <test_config.properties>
#        <own packages that get an R too, ':'-separated> <aar root>...
set -euo pipefail
manifest=$1; res=$2; assets=$3; gen=$4; apk=$5; testcfg=$6; own=$7; shift 7
framework=/usr/share/android-framework-res/framework-res.apk
here=$(dirname "$0")
san=$(dirname "$apk")/aar-res
# nothing to do when neither the app's resources nor the AARs changed since the last run
stamp=$( (cat "$manifest"; find "$res" -type f | sort | xargs md5sum; echo "$own"; ls -l "$@") | md5sum | cut -d' ' -f1)
if [ -f "$apk.stamp" ] && [ "$(cat "$apk.stamp")" = "$stamp" ] && [ -d "$gen" ] && [ -f "$testcfg" ]; then exit 0; fi
python3 "$here/sanitize-aar-res.py" "$san" "$@"
libs=(); pkgs=()
for root in "$san"; do
  for d in "$root"/*/; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      libs+=(-S "${d%/}/res")
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" ${own//:/ } | sort -u | paste -sd: -)
rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apk")" "$(dirname "$testcfg")"
assetargs=(); if [ -d "$assets" ]; then assetargs=(-A "$assets"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -S "$res" "${libs[@]}" "${assetargs[@]}" \
  -I "$framework" -J "$gen" -F "$apk" --extra-packages "$extra"
# drop aapt's javadoc from the R.java files (~60 packages x all ids; ~150 MB with comments)
find "$gen" -name R.java -print0 | xargs -0 perl -0pi -e 's{/\*.*?\*/}{}gs; s/\n\s*\n/\n/g'
# styleable entries dropped by the sanitizer (android:X unknown to API 29) get alias fields S_android_X = S_X
while read -r sty attr; do
  [ -n "$sty" ] || continue
  find "$gen" -name R.java -print0 | xargs -0 sed -i -E "s/^( *public static (final )?int ${sty}_${attr}\s*=\s*([0-9]+);)/\1\n        public static final int ${sty}_android_${attr} = \3;/"
done < "$san/styleable-aliases.txt"
cat > "$testcfg" <<CFG
android_resource_apk=$(realpath "$apk")
android_merged_manifest=$(realpath "$manifest")
CFG
echo "aapt: ${#pkgs[@]} library res dirs, R.java for $(find "$gen" -name R.java | wc -l) packages -> $apk"
echo "$stamp" > "$apk.stamp"
