#!/bin/bash
# Unpacks each AAR that the build copied to <target>/aar: its classes go to <target>/classes and its
# resources join the app's in one aapt call, which makes R in <gen> for the app and for each library
# package. Arguments: <target> <gen>.
set -e
target=$1
gen=$2
resources=(-S src/main/res)
packages=()
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  unzip -oq "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -oq "$dir/classes.jar" -x 'META-INF/*' -d "$target/classes"
  [ -d "$dir/res" ] || continue
  # Debian's aapt reads an id only as an item
  grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/'
  resources+=(-S "$dir/res")
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$gen" -M src/main/AndroidManifest.xml "${resources[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
