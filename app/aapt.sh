#!/usr/bin/env bash
# Runs Debian's aapt (v10) over the app's res/ plus every AAR's res/ (unpacked by the
# build into target/aar/*/), writes R.java for the app AND for each AAR's package
# (--extra-packages) and the binary resource package target/resources.ap_ that
# Robolectric loads (see src/test/resources-filtered/com/android/tools/test_config.properties).
# Called by exec-maven-plugin in generate-sources: aapt.sh <module basedir> <build dir>
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null 2>&1 || { echo "aapt.sh: no aapt: run 'apt-get install -y aapt android-framework-res'" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "aapt.sh: no $FRAMEWORK: run 'apt-get install -y android-framework-res'" >&2; exit 1; }

# aapt 10 predates the <id name="x"/> shorthand (used by lifecycle >= 2.3, savedstate >= 1.1):
# rewrite it, in the build's own unpacked copies, to the equivalent <item type="id" name="x"/>
for f in "$OUT"/aar/*/res/values*/*.xml; do
  [ -e "$f" ] || continue
  if grep -q '<id name=' "$f"; then
    sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$f"
  fi
done

res_args=(-S "$BASE/src/main/res")     # first -S wins: the app overrides its libraries
pkgs=()
shopt -s nullglob
for d in "$OUT"/aar/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

tmp="$OUT/aapt-tmp"
rm -rf "$tmp"; mkdir -p "$tmp/r" "$OUT/generated-sources/r"
cmd=(aapt package -f -m --auto-add-overlay
  -M "$BASE/src/main/AndroidManifest.xml"
  -I "$FRAMEWORK"
  "${res_args[@]}" "${asset_args[@]}"
  ${extra:+--extra-packages "$extra"}
  -J "$tmp/r"
  -F "$tmp/resources.ap_")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
if ! "${cmd[@]}" > "$OUT/aapt.log" 2>&1; then
  cat "$OUT/aapt-command.txt" "$OUT/aapt.log" >&2
  exit 1
fi
# copy only what changed, so an unchanged R.java does not make javac rebuild everything
(cd "$tmp/r" && find . -name '*.java') | while read -r f; do
  mkdir -p "$OUT/generated-sources/r/$(dirname "$f")"
  cmp -s "$tmp/r/$f" "$OUT/generated-sources/r/$f" || cp "$tmp/r/$f" "$OUT/generated-sources/r/$f"
done
# ...and drop R.java of packages no longer present
(cd "$OUT/generated-sources/r" && find . -name '*.java') | while read -r f; do
  [ -f "$tmp/r/$f" ] || rm -f "$OUT/generated-sources/r/$f"
done
cmp -s "$tmp/resources.ap_" "$OUT/resources.ap_" || cp "$tmp/resources.ap_" "$OUT/resources.ap_"
