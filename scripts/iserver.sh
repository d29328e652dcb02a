#!/bin/bash
# Starts the socket listener server (StartIServer) in the home folder, which holds Econnectprops.xml
# (ports). Builds the classes and classpath first when target/classes or target/cp.txt is missing.
# Press Enter on its console to stop it.
set -e
cd "$(dirname "$0")/.."
if [ ! -d target/classes ] || [ ! -s target/cp.txt ]; then
  mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/cp.txt
fi
CP="$PWD/target/classes:$(cat target/cp.txt)"
cd home
exec java -DBPMS_HOME="$PWD" -cp "$CP" com.peldetia.platform.coreservice.util.listenerhandler.StartIServer "$@"
