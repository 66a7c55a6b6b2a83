#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the class paths and makes R and
# target/res.apk with Debian's aapt. Arguments: the target folder and the folder for R.
set -euo pipefail
target=$1
gen=$2
res=(-S src/main/res)
packages=()

unpack() { # $1 the list of AARs, $2 the folder their classes go to
    local aar dir
    for aar in $(tr ':' ' ' < "$1"); do
        dir=$target/aars/$(echo "$aar" | sed 's#.*/repository/##; s#/#_#g')
        rm -rf "$dir"
        mkdir -p "$dir" "$2"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
}

unpack "$target/aars-main.txt" "$target/classes"
unpack "$target/aars-test.txt" "$target/test-classes"

mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/res.apk" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
