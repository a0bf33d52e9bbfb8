#!/usr/bin/env bash
# Build step: unpacks the AAR dependencies onto the class paths, then makes R and the resource
# package (target/resources.ap_) with Debian's aapt. Called by pom.xml in generate-sources.
set -euo pipefail
target=$1 framework=$2 gen=$3
unpacked=$target/aars/unpacked
mkdir -p "$target/classes" "$target/test-classes" "$gen"
res_args=() packages=(com.ralnono.videoplayerlib)

unpack() { # $1 folder of copied AARs, $2 folder their classes go to
  [ -d "$1" ] || return 0
  while IFS= read -r aar; do
    dir=$unpacked/$(echo "${aar#"$1"/}" | tr / _)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$2"
    done
    if [ "$2" = "$target/classes" ] && [ -d "$dir/res" ]; then
      res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
      fi
    fi
  done < <(find "$1" -name '*.aar' | sort)
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -J "$gen" -F "$target/resources.ap_" -S src/main/res "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
