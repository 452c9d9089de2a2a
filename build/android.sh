#!/bin/sh
# Unpacks each AAR that Maven fetched: its classes onto the class path (test-only ones into test-classes),
# its res into aapt, which makes R for the app and for each library that reads its own R, and the resource
# apk that Robolectric loads.
set -e
T=target
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r
RES="-S src/main/res"
PKGS=""
for f in $T/aar-files/*.aar; do
    n=$(basename "$f" .aar)
    d=$T/aars/$n
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        (cd "$d" && jar xf "$OLDPWD/$f")
        case "$n" in androidx.*) out=$T/test-classes ;; *) out=$T/classes ;; esac
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && (cd "$out" && jar xf "$OLDPWD/$j")
        done
        rm -rf $T/classes/META-INF $T/test-classes/META-INF
    fi
    case "$n" in androidx.*) continue ;; esac
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        RES="$RES -S $d/res"
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        PKGS="$PKGS:$p"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "${PKGS#:}" -F $T/resources.ap_
