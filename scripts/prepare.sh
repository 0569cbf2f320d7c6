#!/bin/bash
# Build step run by Maven in generate-sources: unpacks the AAR dependencies into target/classes
# (test-only ones into target/test-classes), builds R and target/resources.ap_ with Debian's aapt,
# and lays out target/assets (the app's assets plus the npm vendor files the pages load).
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/gen $T/classes $T/test-classes $T/assets/vendor

# web vendor files: installed from package-lock.json, copied beside the assets
[ node_modules/.package-lock.json -nt package-lock.json ] || npm ci --no-audit --no-fund --loglevel=error
for p in luckysheet:dist exceljs:dist pdfmake:build html-docx-js:dist; do
  n=${p%%:*}
  rm -rf $T/assets/vendor/$n && cp -r node_modules/$n/${p##*:} $T/assets/vendor/$n
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/

unpack() { # aar, classes dir
  local d=$T/aar/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$1" -d "$d"
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    [ -d "$d/res" ] && find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  return 0
}
res="" pkgs=""
for a in $T/aars/*.aar; do
  unpack "$a" $T/classes
  d=$T/aar/$(basename "$a" .aar)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] && res="$res -S $d/res"
  case "$pkg" in
    androidx.cardview|androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate) ;;
    *) pkgs="$pkgs:$pkg" ;;
  esac
done
for a in $T/aars-test/*.aar; do
  [ -f "$T/aars/$(basename "$a")" ] || unpack "$a" $T/test-classes
done

aapt package -f --auto-add-overlay -m -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J $T/gen -F $T/resources.ap_ -A $T/assets
