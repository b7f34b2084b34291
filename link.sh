#!/usr/bin/env bash
# Links the resources with Debian's aapt; Maven runs it before compile (pom.xml).
set -eu
cd target
rm -rf aar r
mkdir -p aar r classes test-classes/com/android/tools
res=() packages=()
for aar in dependency/*.aar; do
  dir=aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.apk -J r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The app's own R is src/main/java/com/selmetor/tai/R.java.
rm r/com/selmetor/tai/R.java
javac -d classes $(find r -name R.java)
echo "android_resource_apk=$PWD/resources.apk" >test-classes/com/android/tools/test_config.properties
