#!/usr/bin/env bash
# Unpacks the support library AARs (classes onto the class paths) and runs Debian's aapt to make R
# for the app and each library package, and the resource apk that Robolectric reads.
set -euo pipefail
t=target
res=() pkgs=()
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
for scope in main test; do
    out=$t/classes; [ $scope = test ] && out=$t/test-classes
    for aar in $t/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=$t/aar/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$OLDPWD/$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && (cd $out && jar xf "$OLDPWD/$jar")
        done
        if [ $scope = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res+=(-S "$dir/res")
            pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
        fi
    done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$extra" -A src/main/assets -F $t/jalnasamparkapp.ap_
