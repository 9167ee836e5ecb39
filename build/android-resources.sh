#!/usr/bin/env bash
# Does at generate-sources what Gradle's Android plugin would: puts the classes of each AAR that
# Maven copied under target/aars on the class paths, and has aapt build the resource apk and the
# libraries' R classes. The checked-in R classes (com.eldarex.app, com.alipay.sdk) stay the R of
# their packages. Called by pom.xml; needs Debian's aapt, android-framework-res and unzip.
set -euo pipefail
target=${1:-target}
gen=$target/generated-sources/aapt
libres=$target/aar-res
stamps=$target/aar-unpacked
rm -rf "$gen" "$libres"
mkdir -p "$gen" "$libres" "$stamps" "$target/classes" "$target/test-classes"
res_args=()
packages=()

unpack() { # aar, classes dir; returns the unpacked AAR in $tmp
  tmp=$(mktemp -d)
  unzip -q -o "$1" -d "$tmp" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml 2>/dev/null || true
  local stamp="$stamps/$(basename "$1").$(basename "$2")"
  if [ ! -e "$stamp" ]; then
    for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF'
    done
    touch "$stamp"
  fi
}

for aar in $(find "$target/aars/main" -name '*.aar' | sort); do
  unpack "$aar" "$target/classes"
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)
  if [ -d "$tmp/res" ]; then
    copy="$libres/$(basename "$aar" .aar)"
    cp -r "$tmp/res" "$copy"
    # aapt v1 reads neither <id/> tags nor framework attributes newer than its API 29
    find "$copy" -name '*.xml' -path '*values*' -exec perl -0pi -e \
      's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
       s#\s*<attr name="android:lStar"\s*/>##g;
       s#\s*<item name="android:windowSplashScreen\w*">.*?</item>##gs' {} +
    res_args+=(-S "$copy")
  fi
  case "$package" in ""|com.alipay.sdk) ;; *) packages+=("$package") ;; esac
  rm -rf "$tmp"
done
for aar in $(find "$target/aars/test" -name '*.aar' 2>/dev/null | sort); do
  unpack "$aar" "$target/test-classes"
  rm -rf "$tmp"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F "$target/resources.ap_"
rm -f "$gen/com/eldarex/app/R.java"
# androidx.core reads the lStar index that was dropped above: alias it to its own attribute's
find "$gen" -name R.java -exec sed -i -E \
  's/(public static (final )?int ColorStateListItem_lStar\s*=\s*([0-9]+);)/\1 public static final int ColorStateListItem_android_lStar=\3;/' {} +
