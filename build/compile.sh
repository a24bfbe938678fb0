#!/usr/bin/env bash
# Builds the app without the Android Gradle plugin; called by Maven (pom.xml) after it has written
# target/classpath.txt and copied the Kotlin compiler to target/kotlinc.
#   build/compile.sh main   R from src/main/res with Debian's aapt, then Kotlin (with the Android
#                           Extensions plugin) and Java of src/main/java and stubs/ into target/classes
#   build/compile.sh test   the back-end stand-in and src/test/java into target/test-classes
# OUT=<dir> writes into another folder (target/ still supplies the class path and the compiler).
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
OUT=${OUT:-$ROOT/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
CP_DEPS=$(cat target/main-classpath.txt)
CP_TEST=$(cat target/classpath.txt)
mkdir -p "$OUT"

kotlinc() {
    local kcp
    kcp=$(ls target/kotlinc/*.jar | grep -v kotlin-android-extensions | tr '\n' ':')
    java -Xmx2g -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
        -Xplugin=$(ls target/kotlinc/kotlin-android-extensions-*.jar) \
        -P plugin:org.jetbrains.kotlin.android:package=cn.telroto.lark \
        -P "plugin:org.jetbrains.kotlin.android:variant=main;${RES:-$ROOT/src/main/res}" \
        -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -no-stdlib -no-reflect -jvm-target 1.8 -nowarn "$@"
}

unpack_aars() {
    mkdir -p target/aars target/aar-classes
    local aar dir
    for aar in $(echo "$CP_TEST" | tr ':' '\n' | grep '\.aar$'); do
        dir=target/aars/$(basename "$aar" .aar)
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
            if [ -f "$dir/classes.jar" ]; then unzip -qq -o "$dir/classes.jar" -d target/aar-classes; fi
        fi
    done
}

if [ "$1" = main ]; then
    unpack_aars
    # R.java for the app and every AAR package that has resources, and the resource APK Robolectric reads
    res_args=() packages=()
    for dir in target/aars/*/; do
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
    rm -rf "$OUT/generated-sources/r" && mkdir -p "$OUT/generated-sources/r" "$OUT/classes"
    assets=()
    [ -d src/main/assets ] && assets=(-A src/main/assets)
    aapt package -f -m --auto-add-overlay -M "${MANIFEST:-src/main/AndroidManifest.xml}" -I "$FRAMEWORK" \
        -S "${RES:-src/main/res}" "${res_args[@]}" "${assets[@]}" -J "$OUT/generated-sources/r" \
        --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$OUT/resources.apk" || [ -n "${KEEP_GOING:-}" ]
    # sources, less the build's leave-out list (build/leave-out.txt, one path a line; empty when all compiles)
    find src/main/java stubs -path stubs/server -prune -o \( -name '*.kt' -o -name '*.java' \) -print | sort \
        | grep -v -x -F -f <(grep -v '^#' build/leave-out.txt 2>/dev/null; echo /none) > "$OUT/sources.txt" || true
    find "$OUT/generated-sources/r" -name '*.java' >> "$OUT/sources.txt"
    CP="$CP_DEPS:$ROOT/target/aar-classes"
    kotlinc -d "$OUT/classes" -cp "$CP" $(grep '\.kt$' "$OUT/sources.txt") $(grep '\.java$' "$OUT/sources.txt")
    javac -nowarn -encoding UTF-8 -source 11 -target 11 -Xlint:none -Xmaxerrs 1000 -d "$OUT/classes" \
        -cp "$OUT/classes:$CP" $(grep '\.java$' "$OUT/sources.txt") 2>&1 | grep -v '^Note:' || true
    test "${PIPESTATUS[0]}" = 0
elif [ "$1" = test ]; then
    mkdir -p "$OUT/test-classes/com/android/tools"
    CP="$OUT/classes:$CP_TEST:$ROOT/target/aar-classes"
    javac -nowarn -encoding UTF-8 -d "$OUT/test-classes" -cp "$CP" $(find stubs/server -name '*.java')
    tests=${TEST_SOURCES:-$(find src/test/java \( -name '*.kt' -o -name '*.java' \) 2>/dev/null || true)}
    if [ -n "$(echo "$tests" | grep '\.kt$' || true)" ]; then
        # test-parameter-injector (Robolectric's) carries Kotlin 2 module metadata that kotlinc 1.7 can't read
        kotlinc -d "$OUT/test-classes" -cp "$OUT/test-classes:$(echo "$CP" | tr ':' '\n' | grep -v test-parameter-injector | paste -sd:)" $tests
    fi
    if [ -n "$(echo "$tests" | grep '\.java$' || true)" ]; then
        javac -nowarn -encoding UTF-8 -d "$OUT/test-classes" -cp "$OUT/test-classes:$CP" $(echo "$tests" | grep '\.java$')
    fi
    cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$OUT/resources.apk
android_custom_package=cn.telroto.lark
PROPS
fi
