#!/usr/bin/env bash
# Makes R and the resource apk as Android's build does: unpacks each .aar dependency (classes into
# target/classes, res/ to aapt, its package into --extra-packages), then runs Debian's aapt on the
# manifest and src/main/res with the framework's resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-unpacked $T/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in $T/aars/*.aar; do
  [ -e "$aar" ] || continue
  d=$T/aar-unpacked/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
manifest_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
# The packages that the code takes R from: by import, or by using R inside its own package.
own=$( { grep -rhoE '^import [A-Za-z_0-9.]+\.R(\.[a-z]+)?;' src/main/java stubs 2>/dev/null \
          | sed -E 's/^import //; s/\.R(\.[a-z]+)?;$//'
        grep -rlE '(^|[^A-Za-z0-9_.])R\.(id|layout|string|drawable|color|dimen|style|styleable|array|attr|anim|raw|mipmap|integer|bool|xml|menu|plurals|animator|interpolator|fraction)\.' src/main/java 2>/dev/null \
          | xargs -r grep -LE '^import [A-Za-z_0-9.]+\.R;' | xargs -r sed -n 's/^package \([A-Za-z_0-9.]*\);.*/\1/p' ; } | sort -u)
given=$(find src/main/java -name R.java | xargs -r sed -n 's/^package \([A-Za-z_0-9.]*\);.*/\1/p' | sort -u)
extra=$(printf '%s\n' "${pkgs[@]}" $own | sort -u | grep -vxF -f <(printf '%s\n' $given "$manifest_pkg") | grep . | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
