#!/bin/bash
# Unpacks the served AARs copied to target/aars: their classes go on the class path (target/classes),
# their res/ and assets/ go to Debian's aapt, which makes R (with final ids) and target/resources.ap_.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/assets
mkdir -p $T/aar $T/classes $T/assets $T/generated-sources/r
RES=(-S src/main/res)
PKGS=com.hyphenate.easeui
for a in $T/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes -x 'META-INF/*' || [ $? = 11 ]; fi
    done
    if [ -d "$d/assets" ]; then cp -r "$d/assets/." $T/assets/; fi
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        RES+=(-S "$d/res")
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
if [ -d src/main/assets ]; then cp -r src/main/assets/. $T/assets/; fi
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${RES[@]}" -A $T/assets \
    --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -F $T/resources.ap_ --extra-packages "$PKGS"
