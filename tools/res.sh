# Makes R.java and target/resources.ap_ with Debian's aapt from src/main/res and every AAR's res/,
# and flattens each AAR's classes into target/classes (see README, Build).
set -e
T=target; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/aarx
args=(); pk=()
for f in $T/aars/*.aar; do
  d=$T/aarx/$(basename $f .aar); rm -rf $d; mkdir -p $d; (cd $d && unzip -qo ../../../$f 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*' 2>/dev/null || true)
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../aarx/$(basename $d)/classes.jar -x 'META-INF/*' 2>/dev/null || true)
  for j in $d/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo ../../$j -x 'META-INF/*' 2>/dev/null || true); done
  [ -d $d/res ] && args+=(-S $d/res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && pk+=($p)
done
python3 tools/fixres.py $(printf "%s\n" "${args[@]}" | grep -v "^-S$")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${pk[*]}") -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=io.awesome.gagtube\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
