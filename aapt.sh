# Builds the resources with Debian's aapt: unpacks the aars (their classes go to target/classes),
# compiles the app's and the aars' resources into R classes (target/r) and target/app.apk for Robolectric.
set -e
cd target
rm -rf aar/x r && mkdir -p r classes aar/x
for a in aar/*.aar; do
  d=aar/x/$(basename $a .aar)
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  [ -f $d/res/values/values.xml ] || continue
  sed -i 's/<id name=/<item type="id" name=/' $d/res/values/values.xml
  S="$S -S $d/res"
  P="$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P:1} -J r -F app.apk
