#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven resolved (their classes into
# target/classes, test-only ones into target/test-classes), then runs aapt once over the app's
# res and the libraries' res to make the R classes and the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
X=$T/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

resargs=()
packages=

# $1: a file with the AAR paths, ':'-separated; $2: the folder their classes go to.
unpack() {
    local aar name dir jar pkg
    for aar in $(tr ':' ' ' < "$1"); do
        name=$(basename "$aar" .aar)
        dir=$X/$name
        [ -d "$dir" ] && continue
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            fix_res "$dir/res"
            resargs+=(-S "$dir/res")
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            packages=${packages:+$packages:}$pkg
        fi
    done
}

# The small rewrites that aapt1 needs in newer library res.
fix_res() {
    rm -rf "$1"/*-v[3-9][0-9] "$1"/*-v[3-9][0-9]-*
    find "$1" -name '*.xml' -path '*/values*' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" \(name="android:\)#<attr \1#g' \
        -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%\)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$1" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

unpack "$T/aars-main.txt" "$T/classes"
# Test-only AARs (androidx.test:monitor and the like) are those on the test list alone.
tr ':' '\n' < "$T/aars-main.txt" | sort > "$X/main.lst"
tr ':' '\n' < "$T/aars-test.txt" | sort | comm -23 - "$X/main.lst" | paste -sd: > "$X/test-only.txt"
unpack "$X/test-only.txt" "$T/test-classes"

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${resargs[@]}" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$packages"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ppsspp.roms.downloader
EOF
