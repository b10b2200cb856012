#!/bin/bash
# Builds the native stand-ins (libnative-lib.so, libdrm_aes_encryption.so) for the host JVM into
# the directory given as $1. Put that directory on java.library.path.
set -e
OUT=${1:?usage: build.sh <output dir>}
SRC=$(cd "$(dirname "$0")" && pwd)
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$OUT"
for lib in native-lib drm_aes_encryption; do
  gcc -shared -fPIC -O2 -Wall -I"$JH/include" -I"$JH/include/linux" -o "$OUT/lib$lib.so" "$SRC/$lib.c"
done
