#!/bin/bash
# Starts the socket listener server (StartIServer) in the home folder, which holds Econnectprops.xml
# (ports), through scripts/tool.sh (build when needed). Press Enter on its console to stop it.
exec bash "$(dirname "$0")/tool.sh" -Djava.util.logging.config.file=properties/bpmsserver-logging.properties com.peldetia.platform.coreservice.util.listenerhandler.StartIServer "$@"
