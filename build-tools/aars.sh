#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and the resource APK with Debian's aapt.
# Called by the pom in generate-sources: aars.sh <project dir> <framework-res.apk>
set -euo pipefail
base=$1; framework=$2; target=$base/target
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/aapt" "$target/aars/res"

unpack() { # aar, folder for its classes
  local aar=$1 into=$2 name tmp
  name=$(basename "$aar" .aar); tmp=$target/aars/x/$name
  [ -f "$tmp/.done-$(basename "$into")" ] && return 0
  rm -rf "$tmp"; mkdir -p "$tmp"; unzip -qo "$aar" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$into"
  done
  touch "$tmp/.done-$(basename "$into")"
}

res_args=(); packages="com.dorsanix.cloudoffices.printerlib:com.dorsanix.android.broker.component:com.dorsanix.client.component"
for aar in "$target"/aars/main/*.aar; do
  [ -e "$aar" ] || continue
  unpack "$aar" "$target/classes"
  tmp=$target/aars/x/$(basename "$aar" .aar)
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then res_args+=(-S "$tmp/res"); fi
  if [ -s "$tmp/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done
for aar in "$target"/aars/all/*.aar; do
  [ -e "$aar" ] || continue
  [ -e "$target/aars/main/$(basename "$aar")" ] && continue
  unpack "$aar" "$target/test-classes"
done

command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_" --extra-packages "$packages"
