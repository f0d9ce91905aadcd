#!/usr/bin/env bash
# Links the app's and the AARs' resources with Debian's aapt v1 into target/resources.ap_,
# writes R for the library packages, unpacks the AARs' classes and tells Robolectric
# where the resources are.  Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/x" "$T/res-stage" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/res-stage/libs" "$T/generated-sources/r" "$T/classes" \
    "$T/test-classes/com/android/tools"

packages=()
res_args=()
for aar in "$T"/aar/main/*.aar "$T"/aar/provided/*.aar "$T"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    scope=$(basename "$(dirname "$aar")")
    x="$T/aar/x/$name"
    [ -d "$x" ] && continue      # test/ repeats the main and provided AARs
    unzip -qo "$aar" -d "$x"
    out="$T/classes"
    [ "$scope" = test ] && out="$T/test-classes"
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    # Only the runtime AARs with resources are linked.
    if [ "$scope" = main ] && [ -s "$x/R.txt" ] && [ -d "$x/res" ]; then
        cp -r "$x/res" "$T/res-stage/libs/$name"
        # aapt v1 does not know aapt2's <id name="x"/> shorthand.
        grep -rlZ '<id name=' "$T/res-stage/libs/$name" | xargs -0r sed -i 's/<id name=/<item type="id" name=/g' || true
        res_args+=(-S "$T/res-stage/libs/$name")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
    fi
done

# aapt v1 wants attr as the package's first type: link with types 0x01 and 0x04 swapped.
cp -r src/main/res "$T/res-stage/app"
python3 - "$T/res-stage/app/values/public.xml" <<'PY'
import re, sys
p = sys.argv[1]
s = open(p, encoding='utf-8').read()
s = re.sub(r'0x7f0([14])', lambda m: '0x7f0' + ('4' if m.group(1) == '1' else '1'), s)
open(p, 'w', encoding='utf-8').write(s)
PY

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
    -M src/main/AndroidManifest.xml -S "$T/res-stage/app" "${res_args[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" --extra-packages "$extra" -J "$T/generated-sources/r" \
    --output-text-symbols "$T/res-stage" -F "$T/resources.ap_"

# The app's two R classes are written by hand; R is generated for the library packages only.
rm -f "$T/generated-sources/r/heb/apps/hebrewdatewidget/R.java"
python3 build/swap_attr_type.py "$T/resources.ap_" \
    $(find "$T/generated-sources/r" -name R.java) "$T/res-stage/R.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=heb.apps.hebrewdatewidget
PROPS
