#!/bin/bash
# Run by the pom: puts the classes of the AARs in target/aar on the class path and makes R and the
# resource apk with Debian's aapt.
set -e
t=target
mkdir -p $t/aar/x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for aar in $t/aar/*.aar; do
  d=$t/aar/x/$(basename $aar .aar)
  unzip -qo $aar -d $d
  for jar in $d/classes.jar $d/libs/*.jar; do
    if [ -f $jar ]; then unzip -qo $jar -x 'META-INF/*' -d $t/classes; fi
  done
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages com.solvora.tbk.other$pkgs -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.solvora.tbk\n' \
  $PWD/$t/resources.ap_ $PWD/src/main/AndroidManifest.xml > $t/test-classes/com/android/tools/test_config.properties
