#!/bin/bash
# Starts the Workbench studio (com.talnevia.workbench.studio.Launcher) in the home folder:
# builds the classes and classpath when they are missing or older than the sources, starts MariaDB
# (scripts/db.sh) when it is not running, and runs the studio under Xvfb when there is no DISPLAY.
# Uses the JDK's XML parsers (the crimson jar on the classpath would register its own).
set -e
cd "$(dirname "$0")/.."
STAMP=target/classes/com/talnevia/workbench/studio/Launcher.class
if [ ! -f $STAMP ] || [ ! -s target/cp.txt ] || [ -n "$(find 0*/src/main/java stubs/src/main/java -newer $STAMP -name '*.java' -print -quit)" ]; then
  mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/cp.txt
fi
SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
$SUDO mariadb-admin ping >/dev/null 2>&1 || bash scripts/db.sh
CP="$PWD/target/classes:$(cat target/cp.txt)"
mkdir -p home/config   # where the trial licence (LicenseFile) is written on the first start
cd home
RUN=(java); [ -z "$DISPLAY" ] && RUN=(xvfb-run -a -s "-screen 0 1280x1024x24" java)
exec "${RUN[@]}" -DBPMS_HOME="$PWD" \
  -Djava.naming.factory.initial=org.jnp.interfaces.NamingContextFactory \
  -Djavax.xml.parsers.DocumentBuilderFactory=com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl \
  -Djavax.xml.parsers.SAXParserFactory=com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl \
  -cp "$CP" com.talnevia.workbench.studio.Launcher "$@"
