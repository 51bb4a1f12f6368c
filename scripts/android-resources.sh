#!/usr/bin/env bash
# Does, for Maven, what Gradle's Android plugin would: unpacks the AAR dependencies (their classes
# onto the class path, their resources for aapt), merges the manifest, runs Debian's aapt to make R
# and the compiled resources, and writes the test_config.properties Robolectric reads.
# Called by the pom in generate-sources with the target folder; needs aapt and android-framework-res.
set -euo pipefail

target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar/unpacked
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

resDirs=()
packages=()
for aar in "$target"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    mkdir -p "$dir"
    (cd "$dir" && unzip -qo "$aar")
    # AARs for the test scope only go to the test class path.
    out=$target/test-classes
    [ -f "$target/aar/main/$name.aar" ] && out=$target/classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # unzip exits with 1 for a warning, such as an empty classes.jar.
        [ -f "$jar" ] && { unzip -qqo "$jar" -d "$out" 2>/dev/null || [ $? -eq 1 ]; }
    done
    if [ -d "$dir/res" ]; then
        # aapt (not aapt2) reads an id only as <item type="id" .../>.
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        resDirs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
find "$target/classes" "$target/test-classes" -name module-info.class -delete
rm -f "$target/classes/META-INF/MANIFEST.MF" "$target/test-classes/META-INF/MANIFEST.MF"
# RemoteConfigController names the R of a sign-in library for one string the app also holds.
packages+=(com.firebase.ui.auth)

# Merged manifest: the app's own, plus the Firebase component registrars the AARs declare, which
# FirebaseApp finds through ComponentDiscoveryService, and the Play services version.
registrars=$(cat "$work"/*/AndroidManifest.xml | tr '\n' ' ' | grep -o 'android:name="com.google.firebase.components:[^"]*"' \
    | sort -u | sed -E 's#(.*)#<meta-data \1 android:value="com.google.firebase.components.ComponentRegistrar"/>#' | tr '\n' ' ')
merged=$target/AndroidManifest.xml
sed "s#</application>#<service android:name=\"com.google.firebase.components.ComponentDiscoveryService\" android:exported=\"false\">${registrars}</service><meta-data android:name=\"com.google.android.gms.version\" android:value=\"@integer/google_play_services_version\"/></application>#" \
    "$base/src/main/AndroidManifest.xml" > "$merged"

# Debian's framework is API 29; core names android:lStar (API 31), so a tiny package supplies it.
lstar=$target/aar/lstar
mkdir -p "$lstar/res/values"
cat > "$lstar/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$lstar/res/values/attrs.xml" <<'XML'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$lstar/AndroidManifest.xml" -S "$lstar/res" -I "$framework" -F "$lstar/lstar.apk" 2>&1 \
    | grep -v 'entry count inconsistent' || true

rm -f "$target/resources.ap_"
aapt package -f -m --auto-add-overlay -M "$merged" -I "$framework" -I "$lstar/lstar.apk" \
    -S "$base/src/main/res" "${resDirs[@]}" -A "$base/src/main/assets" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" 2>&1 | grep -v -E 'entry count inconsistent|beyond type entryCount|libpng warning' || true
[ -f "$target/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$merged
android_resource_apk=$target/resources.ap_
android_custom_package=com.galdavex.netcab
PROPS
