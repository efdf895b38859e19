#!/usr/bin/env bash
# Build step that Maven has no plugin for: puts the classes of the AARs that the pom copied to
# target/aar on the class path (unpacked into target/classes), links the app's resources with
# theirs by Debian's aapt into target/app.ap_ (read by Robolectric through test_config.properties)
# and compiles the R classes of the library packages. The app's own R.java is the given one.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-x gen && mkdir -p aar-x classes gen
res=() pkgs=()
for aar in aar/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d classes
    done
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
pkgs=($(printf '%s\n' "${pkgs[@]}" | sort -u))
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F app.ap_ -J gen \
    --custom-package "${pkgs[0]}" --extra-packages "$(IFS=:; echo "${pkgs[*]:1}")"
javac -nowarn -d classes $(find gen -name '*.java')
