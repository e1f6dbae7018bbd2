#!/usr/bin/env bash
# Unpacks the AARs onto the class paths and makes R and the resource apk with Debian's aapt.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# R packages that the code imports; the committed R classes (umeng, filedownloader, resdownloader,
# bugly nativecrashreport) keep their numbers and are not generated.
OWN_PACKAGES="com.quarador.common:com.quarador.android.bbt.modulebase:com.quarador.android.bbt.modulemedia:com.quarador.android.bbt.adplugin:com.quarador.android.splat.download:com.quarador.longriseweexlibrary:com.quarador.bymodule:com.quarador.android"
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r $T/tmp

unpack() { # $1 = folder of AARs, $2 = class folder
	find "$1" -name '*.aar' 2>/dev/null | sort | while read -r aar; do
		d=$T/aar/$(dirname "${aar#$1/}" | tr / .)
		[ -f "$d/.done" ] && continue
		rm -rf "$d"; mkdir -p "$d"
		unzip -qo "$aar" -d "$d"
		for j in "$d"/classes.jar "$d"/libs/*.jar; do
			if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]; fi
		done
		touch "$d/.done"
	done
}
unpack $T/aars $T/classes
unpack $T/test-aars $T/test-classes

res_args=(); pkgs="$OWN_PACKAGES"
for d in $T/aar/*/; do
	case "$(basename "$d")" in androidx.*) continue;; esac
	[ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
	p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
	[ -n "$p" ] && [ -d "$d/res" ] && pkgs="$pkgs:$p"
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
R_TMP=$(mktemp -d $T/tmp/r.XXXX)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
	-J $R_TMP -F $R_TMP/resources.ap_ "${assets[@]}" --extra-packages "$pkgs" -S src/main/res "${res_args[@]}"
# copy only the R files that changed, so that javac does not rebuild everything
(cd $R_TMP && find . -name R.java) | while read -r f; do
	cmp -s "$R_TMP/$f" "$T/generated-sources/r/$f" || { mkdir -p "$(dirname "$T/generated-sources/r/$f")"; cp "$R_TMP/$f" "$T/generated-sources/r/$f"; }
done
mv $R_TMP/resources.ap_ $T/resources.ap_; rm -rf $R_TMP
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.quarador.android.byjk
PROPS
