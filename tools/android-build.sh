#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs' classes onto the class paths and links
# the app's and the AARs' resources with Debian's aapt into R classes and target/aapt/resources.ap_,
# the resources APK that Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
# R classes that the code uses under package names other than the app's.
EXTRA_R="app:app.map:app.datepicker:app.login:app.order.ui:app.savedstate:app.screens:app.updater2:com.driver.order.resource:com.garreto.driver.base_library"

unpack() { # $1: folder of AARs, $2: where their classes go, $3: folder to skip AARs already unpacked
  for aar in "$1"/*.aar; do
    name=$(basename "$aar" .aar)
    [ -n "${3:-}" ] && [ -f "$3/$name.aar" ] && continue
    dir=$T/aar-x/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
      # aapt v1 rejects <id name="x"/> in values.
      [ -d "$dir/res" ] && find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      mkdir -p "$2"
      for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
      done
    fi
  done
}
unpack $T/aars/main $T/classes
unpack $T/aars/test $T/test-classes $T/aars/main

# A tiny framework package declaring android:lStar (API 31), which aapt's framework-res.apk lacks.
if [ ! -f $T/aapt/fw-extra.apk ]; then
  mkdir -p $T/aapt/fw-extra/res/values
  cat > $T/aapt/fw-extra/AndroidManifest.xml <<'X'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
X
  cat > $T/aapt/fw-extra/res/values/public.xml <<'X'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
X
  aapt package -f -x -M $T/aapt/fw-extra/AndroidManifest.xml -S $T/aapt/fw-extra/res -I $FW -F $T/aapt/fw-extra.apk
fi

# aapt v1 wants attr as the first type (0x7f01): pin the types that only libraries have past it.
mkdir -p $T/aapt/lib-public/values
cat > $T/aapt/lib-public/values/public.xml <<'X'
<resources>
  <public type="bool" name="abc_action_bar_embed_tabs" id="0x7f040000"/>
  <public type="integer" name="abc_config_activityDefaultDur" id="0x7f090000"/>
  <public type="interpolator" name="fast_out_slow_in" id="0x7f0a0000"/>
  <public type="animator" name="fragment_close_enter" id="0x7f110000"/>
</resources>
X
res_args=(-S src/main/res -S $T/aapt/lib-public)
pkgs=$EXTRA_R
for aar in $T/aars/main/*.aar; do
  dir=$T/aar-x/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$pkg"
  fi
done
rm -rf $T/generated-sources/r $T/aapt/assets
mkdir -p $T/generated-sources/r $T/aapt/assets
[ -d src/main/assets ] && cp -r src/main/assets/. $T/aapt/assets/
cp src/main/AndroidManifest.xml $T/aapt/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW -I $T/aapt/fw-extra.apk \
  "${res_args[@]}" --extra-packages "$pkgs" -J $T/generated-sources/r --output-text-symbols $T/aapt \
  -A $T/aapt/assets -F $T/aapt/resources.ap_ 2> $T/aapt/aapt.log || { cat $T/aapt/aapt.log; exit 1; }
