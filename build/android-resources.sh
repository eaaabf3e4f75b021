#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that maven-dependency-plugin copied: their classes
# onto the class path, their res/ beside them; then Debian's aapt makes R for the app and for each
# library package, and the resource package that Robolectric loads.
# Arguments: AAR folder, classes folder, test classes folder, R source folder, resource package file.
set -euo pipefail
aars=$1 classes=$2 test_classes=$3 r_dir=$4 apk=$5
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # aar, folder its classes go to
    local name dir
    name=$(basename "$1" .aar)
    dir=$aars/x/$name
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    return 0
}
for aar in "$aars"/*.aar; do unpack "$aar" "$classes"; done
for aar in "$aars"/test/*.aar; do unpack "$aar" "$test_classes"; done

# What the old aapt rejects in these AARs, rewritten in the unpacked copies.
res_args=() packages=()
for dir in "$aars"/x/*; do
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done

mkdir -p "$r_dir"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
    --extra-packages "$extra" -J "$r_dir" -F "$apk"
