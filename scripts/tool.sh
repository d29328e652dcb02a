#!/bin/bash
# Runs a class with a main() in the home folder: bash scripts/tool.sh [-DNAME=VALUE...] CLASS ARGS...
# (CLASS fully qualified, e.g. com.peldetia.platform.util.VersionManager). Builds the classes and
# classpath when they are missing or older than the sources, resources or pom.xml; uses the JDK's XML
# parsers (the crimson jar on the classpath would register its own) and the stand-in naming context through which the
# DAOs reach the local database; runs under Xvfb when there is no DISPLAY. The studio and the socket
# listener server start through it too.
set -e
cd "$(dirname "$0")/.."
STAMP=target/classes/com/talnevia/workbench/studio/Launcher.class
if [ ! -f $STAMP ] || [ ! -s target/cp.txt ] || [ -n "$(find pom.xml src/main/resources src/main/java stubs/src/main/java -newer $STAMP -type f \( -name '*.java' -o -name pom.xml -o -path '*/resources/*' \) -print -quit)" ]; then
  mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/cp.txt
fi
CP="$PWD/target/classes:$(cat target/cp.txt)"
export CODEGEN_CLASSPATH="$CP"   # the class path the studio's Compile Code hands to ant (home/CodeGenConfig/config/build.xml)
cd home
RUN=(java); [ -z "$DISPLAY" ] && command -v xvfb-run >/dev/null && RUN=(xvfb-run -a -s "-screen 0 1280x1024x24" java)
exec "${RUN[@]}" -DBPMS_HOME="$PWD" \
  -Djava.naming.factory.initial=org.jnp.interfaces.NamingContextFactory \
  -Djavax.xml.parsers.DocumentBuilderFactory=com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl \
  -Djavax.xml.parsers.SAXParserFactory=com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl \
  -cp "$CP" "$@"
