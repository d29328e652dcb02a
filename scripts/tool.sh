#!/bin/bash
# Runs one of the tools with a main() in the home folder: bash scripts/tool.sh CLASS ARGS...
# (CLASS fully qualified, e.g. com.peldetia.platform.util.VersionManager). Builds the classes and
# classpath first when target/classes or target/cp.txt is missing; uses the JDK's XML parsers (the
# crimson jar on the classpath would register its own); runs under Xvfb when there is no DISPLAY.
set -e
cd "$(dirname "$0")/.."
if [ ! -d target/classes ] || [ ! -s target/cp.txt ]; then
  mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/cp.txt
fi
CP="$PWD/target/classes:$(cat target/cp.txt)"
cd home
RUN=(java); [ -z "$DISPLAY" ] && command -v xvfb-run >/dev/null && RUN=(xvfb-run -a java)
exec "${RUN[@]}" -DBPMS_HOME="$PWD" \
  -Djavax.xml.parsers.DocumentBuilderFactory=com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl \
  -Djavax.xml.parsers.SAXParserFactory=com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl \
  -cp "$CP" "$@"
