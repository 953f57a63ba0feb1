#!/usr/bin/env bash
# Android side of the Maven build, run in generate-sources from the project root:
#  - unpacks every AAR that Maven resolved (target/aars) onto target/classes and keeps its res/;
#  - fetches the AsyncStorage npm package and takes the two Java files the app calls from it;
#  - copies a font of this machine under the icon font names;
#  - compiles the app's and the libraries' resources with aapt into R classes and target/resources.ap_.
# Arguments: framework-res.apk, AsyncStorage version.
set -euo pipefail
FRAMEWORK=$1
ASYNC_STORAGE=$2
T=target
GEN=$T/generated-sources/android
rm -rf $T/aar-res $GEN $T/res-gen $T/res-pin $T/res-pin-r
mkdir -p $T/classes $T/aar-res $T/res-pin-r $GEN $T/res-gen/font $T/res-pin/values

# AARs: classes onto the class path, res/ and package kept for aapt.
packages=com.valletia
res_args=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt1 reads ids declared the aapt2 way only as items.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done
rm -f $T/classes/META-INF/MANIFEST.MF

# AsyncStorage's storage code, from its npm package.
if [ ! -d $T/npm/node_modules/@react-native-async-storage/async-storage ]; then
  npm install --silent --no-save --no-package-lock --prefix $T/npm "@react-native-async-storage/async-storage@$ASYNC_STORAGE" >/dev/null
fi
src=$T/npm/node_modules/@react-native-async-storage/async-storage/android/src/main/java/com/reactnativecommunity/asyncstorage
mkdir -p $GEN/com/reactnativecommunity/asyncstorage
cp $src/AsyncLocalStorageUtil.java $src/ReactDatabaseSupplier.java $GEN/com/reactnativecommunity/asyncstorage/

# The three icon fonts are copies of a font of this machine.
for font in icons_n1 icons_ns icons_sk; do
  cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf $T/res-gen/font/$font.ttf
done

aapt_run() {
  aapt package -f -m --auto-add-overlay -0 ttf -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    "$@" -S $T/res-gen "${res_args[@]}" --extra-packages "$packages"
}

# First pass without the app's pins, to list every resource type; each type the app does not pin
# gets a free type id, so that the app's pinned ids keep exactly their values.
aapt_run -S src/main/res --ignore-assets 'public.xml:!.svn:!.git:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*.scc:*~' \
  -J $T/res-pin-r -F $T/res-pin-r/first.ap_
aapt dump resources $T/res-pin-r/first.ap_ | awk -v pinned="$(sed -n 's/.*type="\([a-z]*\)".*id="0x7f\(..\).*/\1:\2/p' src/main/res/values/public.xml | sort -u | tr '\n' ' ')" '
  BEGIN { n = split(pinned, p, " "); for (i = 1; i <= n; i++) { split(p[i], kv, ":"); fixed[kv[1]] = 1; used[kv[2]] = 1 } }
  /spec resource 0x7f/ { split($4, a, ":"); split(a[2], b, "/"); t = b[1]; if (!(t in fixed) && !(t in seen)) { seen[t] = b[2]; order[++m] = t } }
  END {
    print "<resources>"
    id = 2
    for (i = 1; i <= m; i++) {
      while (sprintf("%02x", id) in used) id++
      printf "  <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\"/>\n", order[i], seen[order[i]], id
      id++
    }
    print "</resources>"
  }' > $T/res-pin/values/public.xml

aapt_run -S src/main/res -S $T/res-pin -J $GEN -F $T/resources.ap_
