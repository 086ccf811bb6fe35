#!/usr/bin/env bash
# Unzips each AAR in target/libs into target/aar/NAME, and puts its classes.jar and libs/*.jar and
# each plain jar into target/classes (META-INF/*.kotlin_module kept: Kotlin finds top-level
# functions through them); the classes of target/test-libs go into target/test-lib-classes. Then
# edits the AARs' values so that Debian's aapt (v1) reads them: it knows no <id name="x"/>
# shorthand nor android:lStar (API 31).
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar classes test-lib-classes
mkdir -p aar classes test-lib-classes
for aar in test-libs/*.aar; do unzip -p "$aar" classes.jar > test-lib.jar && unzip -qo test-lib.jar -d test-lib-classes; done
for aar in libs/*.aar; do
  dir=aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi
  done
done
for jar in libs/*.jar; do unzip -qo "$jar" -d classes; done
rm -rf classes/module-info.class classes/META-INF/versions classes/META-INF/*.SF classes/META-INF/*.RSA
find aar -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
  -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
