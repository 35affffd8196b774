#!/usr/bin/env bash
# Makes R for the app and for every AAR's package, and the resource apk that Robolectric reads,
# from src/main/res, the manifest and the AARs that Maven copied into target/aar-files.
# Also puts each AAR's classes.jar on the class path by unpacking it into target/classes.
set -euo pipefail
target=$(realpath -m "${1:-target}")
cd "$(dirname "$0")/.."
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes"
for aar in "$target"/aar-files/*.aar; do
  dir="$target/aars/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    case "$dir" in
      */refresh-*) python3 build/jetify.py "$dir/classes.jar" "$dir/classes-x.jar" && mv "$dir/classes-x.jar" "$dir/classes.jar" ;;
    esac
  fi
done
res_args=()
packages=()
for dir in "$target"/aars/*/; do
  name=$(basename "$dir")
  if [ -f "$dir/classes.jar" ]; then
    case "$name" in
      monitor-*) (cd "$target/test-classes" && unzip -qo "$target/aars/$name/classes.jar" -x 'META-INF/*' 2>/dev/null || true) ;;
      *) (cd "$target/classes" && unzip -qo "$target/aars/$name/classes.jar" -x 'META-INF/*' 2>/dev/null || true) ;;
    esac
  fi
  case "$name" in material-*) continue ;; esac  # its res fails in aapt1; the app uses none of it
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt1 wants <item type="id" name="x"/> where aapt2-era values write <id name="x"/>
    grep -rl '<id ' "$dir/res" --include='*.xml' | xargs -r sed -i -E 's#<id ([^>]*)/>#<item type="id" \1/>#g; s#<id ([^>]*)></id>#<item type="id" \1/>#g' || true
    res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
app_res=()
[ -d src/main/res ] && app_res=(-S src/main/res)
[ -d stubs/res ] && app_res+=(-S stubs/res)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/app.ap_" --extra-packages "$extra"
