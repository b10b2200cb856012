#!/bin/bash
# Makes R.java and the resource table from the app's res and the unpacked AARs' res (Debian's aapt v1),
# writes Robolectric's test_config.properties, and builds the native libraries' stand-ins.
set -e
T=${1:-target}; A=$T/aar; S=""; P=""
for f in $A/*.aar; do
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case $p in androidx.lifecycle.viewmodel.ktx|com.google.android.gms.tagmanager.impl) ;; *) P="$P:$p";; esac
done
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  $([ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${P#:}:poptv.library.custom.file.drm" -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.seldedor.poptv\n' "$(realpath $T)/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
# The native libraries' stand-ins (stubs/native), on the tests' java.library.path.
bash stubs/native/build.sh $T/native
