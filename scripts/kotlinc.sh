#!/usr/bin/env bash
# Kotlin: the command-line compiler in its own process (run by the pom at process-sources with the
# compile class path as $1). Its output goes to its own folder, then beside the Java classes: with
# target/classes as its destination the compiler no longer resolves the support library's nested
# supertypes that scripts/aapt.sh unpacked there.
set -e
T=target
rm -rf $T/kotlin-classes
java -Xmx3g -cp "$T/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect \
  -jvm-target 17 -nowarn -d $T/kotlin-classes -cp "$1" $T/src-main stubs/java $T/generated-sources/r
cp -r $T/kotlin-classes/. $T/classes/
