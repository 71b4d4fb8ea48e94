#!/usr/bin/env bash
# Developers' compile check: `bash tools/check.sh OUTDIR` runs aapt and the binding generator into
# OUTDIR, then compiles every Kotlin and Java file of src/main/java, stubs/ and the generated
# bindings (the pom's left-out list aside) into OUTDIR, and prints every error. Needs one
# `mvn generate-sources` first (target/deps, target/aar).
cd "$(dirname "$0")/.." && exec python3 tools/build.py check "$@"
