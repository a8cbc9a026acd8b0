#!/bin/bash
# Run by the build (maven-antrun-plugin): unpacks each AAR that Maven copied to target/aar into a
# folder of its own, mends the three value forms that Debian's aapt 1 can't read, and runs aapt over
# the project's resources and the AARs' to make the R classes (target/r) and target/resources.ap_.
set -e
cd target
rm -rf aars r && mkdir -p aars r
res=(-S ../src/main/res) pkgs=()
for f in aar/*.aar; do
  d=aars/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  [ -d "$d/res" ] || continue
  mkdir -p "$d/res/values"
  ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d/res" | sort -u | sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|')
  echo "<resources>$ids</resources>" > "$d/res/values/ids-declared.xml"
  find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
    -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|(<attr name="android:[^"]*") format="[^"]*"|\1|g' -e 's|<attr format="[^"]*" (name="android:)|<attr \1|g' {} +
  res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J r -F resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
