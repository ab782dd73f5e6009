#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied
# every AAR to target/aar/<scope>/<groupId>.<artifactId>-<version>.aar. For each AAR it
#  - unpacks it and puts classes.jar (+ libs/*.jar) into target/classes, or into
#    target/test-classes for test-scope AARs (Maven itself puts no AAR on a class path);
#  - for non-test AARs, collects its res/ folder and its package (from AndroidManifest.xml).
# Then aapt writes R.java for the app, for every AAR package and for cn.ralrovo, and the
# binary resource APK target/resources.ap_ that Robolectric loads.
set -e
cd "$(dirname "$0")"
res="-S src/main/res"
[ -d stubs/res ] && res="$res -S stubs/res"
packages=cn.ralrovo
for aar in target/aar/*/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    case "$aar" in
        target/aar/test/*) classes=target/test-classes ;;
        *) classes=target/classes
           [ -d "$dir/res" ] && res="$res -S $dir/res"
           packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")" ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
done
packages=$(echo "$packages" | tr ':' '\n' | sort -u | paste -sd: -)

mkdir -p target/generated-sources/r
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml $res $assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r \
    -F target/resources.ap_ \
    --extra-packages "$packages"
