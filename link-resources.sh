#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven copied, puts their classes on the class path
# and links every resource with Debian's aapt: R sources for the app and each library, and the
# resource apk that Robolectric loads (named in com/android/tools/test_config.properties).
# Usage: link-resources.sh <folder of .aar files> <build folder>
set -euo pipefail
aars=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar-unpacked
classes=$target/classes
rdir=$target/generated-sources/r
mkdir -p "$unpacked" "$classes" "$rdir" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$classes" -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
        # aapt1 takes ids declared as <item type="id"/> only, not as <id/>.
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx.cardview's R is committed with the app's sources.
    if [ -n "$package" ] && [ "$package" != androidx.cardview ] && [ -s "$dir/R.txt" ]; then
        packages+=("$package")
    fi
done

rm -rf "$rdir" && mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res -S stubs/android/res "${res_args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$rdir" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=ir.gardavex.MeToo
EOF
