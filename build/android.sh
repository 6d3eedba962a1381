#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class path and builds the app's
# resource package and R classes with Debian's aapt, the libraries' res/ as overlays.
set -euo pipefail
t=target
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-x"; mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=() pkgs=()
for aar in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); x="$t/aar-x/$name"
  [ -d "$x" ] && continue
  unzip -q -o "$aar" -d "$x"
  out="$t/classes"; case "$aar" in "$t"/aar-test/*) out="$t/test-classes";; esac
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"; done
  [ "$out" = "$t/classes" ] || continue
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    # aapt v1 knows API 29: android:lStar (API 31) becomes an app attribute; aapt2's <id name=../> an item.
    grep -rl 'android:lStar' "$x/res" | xargs -r sed -i 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' || true
    grep -rl '<id name=' "$x/res" | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' || true
    res+=(-S "$x/res")
  fi
  if [ -s "$x/R.txt" ]; then pkgs+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$fw" --custom-package com.example.melrinex --extra-packages "$extra" \
  -J "$t/generated-sources/r" --output-text-symbols "$t" -F "$t/app-resources.ap_"
