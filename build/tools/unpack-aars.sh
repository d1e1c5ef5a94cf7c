#!/bin/bash
# Unpack every AAR copied by maven-dependency-plugin:copy-dependencies.
# usage: unpack-aars.sh <dir with *.aar> <out dir: one sub dir per AAR> <classes dir to merge classes.jar + libs/*.jar into>
set -euo pipefail
src=$1; out=$2; classes=$3
shopt -s nullglob
# nothing to do when the same AARs were unpacked already
stamp=$(ls -l "$src" | md5sum | cut -d' ' -f1)
if [ -f "$out/.stamp" ] && [ "$(cat "$out/.stamp")" = "$stamp" ] && [ -d "$classes" ]; then exit 0; fi
rm -rf "$out"; mkdir -p "$out" "$classes"
for aar in "$src"/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "$out/$name"
  unzip -qo "$aar" -d "$out/$name"
  for j in "$out/$name/classes.jar" "$out/$name"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$classes"; fi
  done
done
# signatures / manifests / multi-release parts of the merged jars must not survive the merge
rm -f "$classes"/META-INF/*.SF "$classes"/META-INF/*.RSA "$classes"/META-INF/*.DSA "$classes"/META-INF/MANIFEST.MF
rm -rf "$classes"/META-INF/versions
echo "$stamp" > "$out/.stamp"
echo "unpack-aars: $(ls "$out" | wc -l) AARs -> $classes"
