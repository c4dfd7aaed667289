#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project dir, after
# maven-dependency-plugin copied every AAR of the graph into target/aar/main (compile+runtime)
# and target/aar/test (test-only). It:
#  1. copies src/main/java and stubs/ into target/src, less the files listed in tools/not-built.txt
#     (kotlinc has no excludes, so both compilers read this copy)
#  2. unzips each .aar, puts its classes.jar (+ libs/*.jar) into target/classes (test-only: target/test-classes)
#  3. rewrites the few aapt2-only constructs in library res/ that Debian's aapt v1 rejects
#  4. runs aapt v1: R.java for the app + every package that imports an R + every library package
#     -> target/generated-sources/r, and the binary resource APK target/resources.ap_
set -euo pipefail
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
GEN=$T/generated-sources/r
rm -rf "$GEN" $T/src; mkdir -p "$GEN" $T/classes $T/test-classes $T/src/java $T/src/stubs

EXCL=$(mktemp); grep -v '^\s*\(#\|$\)' tools/not-built.txt | sed 's/\s*#.*//' > "$EXCL" || true
tar -C src/main/java --exclude-from="$EXCL" -cf - . | tar -C $T/src/java -xf -
tar -C stubs --exclude-from="$EXCL" -cf - . | tar -C $T/src/stubs -xf -
rm -f "$EXCL"

unjar() { unzip -qo "$1" -d "$2"; }  # keep META-INF: kotlinc needs the libraries' *.kotlin_module files

RES=(-S src/main/res)
# R classes the app's own code imports, all from the one src/main/res
PKGS=(com.zenvivel.dtclock com.dt.idobox com.dt.h5toolbox cn.droidlover.xdroidmvp com.bratalia.appwall
  com.daldavel.library com.pelverix.body com.ralrotro.two.box com.vallelia.news.splashlibrary)
for scope in main test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  for a in $T/aar/$scope/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}
    rm -rf "$d"; unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" $dest
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" $dest; done
    [ $scope = test ] && continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt2-isms -> aapt v1:  <id name=x/>  ;  format= on a framework attr ;  android:lStar (API 31,
      # not in the API 29 framework-res.apk): keep the R field name ColorStateListItem_android_lStar
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr format="float" name="android_lStar"/>#g' {} +
      RES+=(-S "$d/res")
    fi
    # an R class only for libraries whose code uses one (non-empty R.txt)
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
    [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  done
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${RES[@]}" \
  -A src/main/assets \
  -I "$FRAMEWORK" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F $T/resources.ap_

echo "android-res.sh: $(find "$GEN" -name R.java | wc -l) R.java, $(( ${#RES[@]} / 2 )) res dirs"
