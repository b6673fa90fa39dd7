#!/bin/bash
# Unpacks the aars that the pom copied, puts their classes where javac and surefire see them,
# and compiles src/main/res with the aars' res through Debian's aapt 1 into the resource apk
# that Robolectric loads, writing R for the libraries' packages. Called by the pom.
set -e
target="$(cd "$1" && pwd)"; framework="$2"; base="$(cd "$(dirname "$0")" && pwd)"
unpack() { # aar dir, classes dir
  for aar in "$1"/*.aar; do
    dir="${aar%.aar}"; rm -rf "$dir"; mkdir -p "$dir" "$2"
    (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$2" && jar xf "$dir/classes.jar")
  done
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
args=(); pkgs=()
for dir in "$target"/aars/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${args[@]}" -I "$framework" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
# The first commit's R classes of these two packages stay the ones that are compiled.
rm -f "$gen/jp/co/soltalix/android/remix/R.java" "$gen/androidx/viewpager/R.java"
