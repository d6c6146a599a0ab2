#!/usr/bin/env bash
# Build step (generate-sources): puts each AAR's classes on the class path and
# makes the R classes and the resource package that Robolectric reads, with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aars $T/empty $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
pkgs=com.velnenex.calendar:com.oblatia.message:com.syrora:com.velnenex.account:com.oblatia.framework.ui:com.oblatia.framework.share:com.talvotix:com.velnenex.framework.ui:com.velnenex.framework:com.quavolix.wukong:com.quavolix.sdk.kernel
# a class that has a stand-in under stubs/java is not taken from its AAR
skip=()
while read -r f; do
  skip+=("${f%.java}.class" "${f%.java}\$*.class")
done < <(cd stubs/java && find . -name '*.java' | sed 's#^\./##')
res=()
for a in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$a" .aar)
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
done
for d in $T/aars/*/; do
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -x "${skip[@]}" -d $T/classes || [ $? -eq 11 ]; }
  # umeng common's own MobclickAgent$PageMode stays beside the stand-in: its UMConfigure needs it
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'com/umeng/analytics/MobclickAgent$PageMode.class' -d $T/classes || [ $? -eq 11 ]; }
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$pkgs" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.velnenex.menstrualcycle
PROPS
# ButterKnife's R2: the same ids as R, under the name the code imports
for p in com/syrora com/talvotix; do
  sed 's/public final class R {/public final class R2 {/' $T/generated-sources/r/$p/R.java > $T/generated-sources/r/$p/R2.java
done
# Kotlin: the .kt files listed in scripts/kotlin-build.txt, beside every Java source (read for
# reference), mirrored into one source root for kotlin-maven-plugin, which takes no excludes.
rm -rf $T/src-main; mkdir -p $T/src-main
cp -rs "$PWD/src/main/java/." $T/src-main/
find $T/src-main -name '*.kt' -delete
# the vendor SDK copies stay out of the build (see README)
rm -rf $T/src-main/com/alibaba $T/src-main/com/bugtags $T/src-main/io/bugtags $T/src-main/com/taobao $T/src-main/com/amap $T/src-main/com/liulishuo
# the Java files the compiler leaves out (the pom's compile-set excludes) are not read by Kotlin
# either; each pattern is taken literally, and a dir/** pattern leaves out the whole folder
while read -r pat; do
  rm -rf "$T/src-main/${pat%/\*\*}"
done < <(sed -n '/compile-set:begin/,/compile-set:end/s#.*<exclude>\(.*\)</exclude>.*#\1#p' pom.xml | tr '?' '$')
while read -r f; do
  [ -n "$f" ] && mkdir -p "$(dirname "$T/src-main/$f")" && ln -sf "$PWD/src/main/java/$f" "$T/src-main/$f"
done < scripts/kotlin-build.txt
