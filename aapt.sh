#!/bin/bash
# Build step (run by Maven): unpacks each AAR that Maven copied to target/aar, puts its classes into
# target/classes (those of the test-only AARs in target/aar-test into target/test-aar-classes, which surefire adds),
# and makes R and the resource package target/app.ap_ with Debian's aapt.
set -e
cd target

unpack() { # unpack AAR $1 into a folder of its own, and its classes into folder $2
    local dir=${1%.aar}
    mkdir -p "$dir" "$2"
    (cd "$dir" && jar xf "../$(basename "$1")")
    if [ -f "$dir/classes.jar" ]; then (cd "$2" && jar xf "../$dir/classes.jar"); fi
}

res=() packages=()
for aar in aar/*.aar; do
    unpack "$aar" classes
    dir=${aar%.aar}
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
done
for aar in aar-test/*.aar; do
    if [ ! -f "aar/$(basename "$aar")" ]; then unpack "$aar" test-aar-classes; fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
