#!/usr/bin/env bash
# Unpacks the AARs that the dependency plugin copied into target/aars: their classes go into target/classes,
# their res folders and package names go to aapt, which makes R (for the app, the classroom module and each AAR)
# and the resource package that Robolectric reads. The tests' own AARs give their classes to target/test-aar-classes.
set -euo pipefail
framework=$1
out=target
mkdir -p "$out/classes" "$out/aar" "$out/generated-sources/r"
res_args=()
packages=com.ixdetia.educationroom
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # unzip exits 11 when a jar has no META-INF to leave out
      [ ! -f "$jar" ] || unzip -qo "$jar" -x 'META-INF/*' -d "$out/classes" || [ $? -eq 11 ]
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
# AARs of the tests' libraries (Robolectric's androidx.test): classes only, for the tests.
for aar in "$out"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  mkdir -p "$out/test-aar-classes"
  unzip -qo -p "$aar" classes.jar > "$out/test-aar.jar"
  unzip -qo "$out/test-aar.jar" -x 'META-INF/*' -d "$out/test-aar-classes" || [ $? -eq 11 ]
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -I "$framework" -J "$out/generated-sources/r" --extra-packages "$packages" \
  -F "$out/resources.ap_"
