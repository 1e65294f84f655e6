#!/bin/sh
# Called by exec-maven-plugin in generate-sources (all paths come from the pom as env vars).
#  1. unzip each AAR copied by dependency:copy-dependencies into $AAR_DIR/{main,test}/<groupId>.<artifactId>/
#  2. unzip its classes.jar (+ libs/*.jar) into $CLASSES_DIR (main AARs) or
#     $TEST_CLASSES_DIR (test-only AARs) -> on javac's and surefire's class path
#  3. aapt: compile the app's res/ with every library res/ (library res = overlays),
#     write R.java for the app package and for every library package, and the
#     binary resources (resources.arsc, compiled XML, binary manifest, assets) to $OUT_AP.
set -eu
: "$AAPT" "$FRAMEWORK_RES" "$MANIFEST" "$APP_RES" "$APP_ASSETS" "$AAR_FILES" "$AAR_DIR"
: "$CLASSES_DIR" "$TEST_CLASSES_DIR" "$GEN_DIR" "$OUT_AP"

unpack_classes() { # $1 = unpacked AAR dir, $2 = class output dir
  mkdir -p "$2"
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
}

for scope in main test; do
  [ -d "$AAR_FILES/$scope" ] || continue
  for aar in "$AAR_FILES/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$AAR_DIR/$scope/$name"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ "$scope" = main ]; then unpack_classes "$dir" "$CLASSES_DIR"
    else unpack_classes "$dir" "$TEST_CLASSES_DIR"; fi
  done
done

set --                                   # app first: its resources win over the libraries'
if [ -d "$APP_RES" ]; then set -- "$@" -S "$APP_RES"; fi
if [ -d "$APP_ASSETS" ]; then set -- "$@" -A "$APP_ASSETS"; fi
PKGS=""
for lib in "$AAR_DIR"/main/*/; do
  if [ -d "$lib/res" ]; then set -- "$@" -S "$lib/res"; fi
  if [ -d "$lib/assets" ]; then set -- "$@" -A "$lib/assets"; fi
  [ -f "$lib/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] || continue
  case ":$PKGS:" in *":$p:"*) ;; *) PKGS="${PKGS:+$PKGS:}$p" ;; esac
done
rm -rf "$GEN_DIR"; mkdir -p "$GEN_DIR" "$(dirname "$OUT_AP")"
exec "$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "$@" -I "$FRAMEWORK_RES" \
  -J "$GEN_DIR" ${PKGS:+--extra-packages "$PKGS"} \
  -F "$OUT_AP"
