#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the support library AARs' classes on the class path,
# makes R and the resource package with Debian's aapt, points Robolectric at them, and makes the
# key and trust store of the effects server stand-in (stubs/host).
set -euo pipefail
root=$(pwd)
target=$root/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    if [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/app.ap_" \
    --custom-package com.my.slide.show.maker.editor --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
EOF

if [ ! -f "$target/assets-trust.p12" ]; then
    keytool -genkeypair -alias assets -keyalg RSA -keysize 2048 -validity 3650 -dname CN=assets.example \
        -ext SAN=dns:assets.example,dns:localhost -keystore "$target/assets-server.p12" -storetype PKCS12 \
        -storepass changeit -keypass changeit -noprompt 2>/dev/null
    keytool -exportcert -alias assets -keystore "$target/assets-server.p12" -storepass changeit \
        -file "$target/assets.cer" 2>/dev/null
    keytool -importcert -alias assets -file "$target/assets.cer" -keystore "$target/assets-trust.p12" \
        -storetype PKCS12 -storepass changeit -noprompt 2>/dev/null
fi
