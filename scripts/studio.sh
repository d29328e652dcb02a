#!/bin/bash
# Starts the Workbench studio (com.talnevia.workbench.studio.Launcher) in the home folder through
# scripts/tool.sh (build when needed, Xvfb when there is no DISPLAY), after starting MariaDB
# (scripts/db.sh) when it is not running, and the workflow engine's stand-in beside it.
set -e
cd "$(dirname "$0")/.."
SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
$SUDO mariadb-admin ping >/dev/null 2>&1 || bash scripts/db.sh
mkdir -p home/config   # where the trial licence (LicenseFile) is written on the first start
# the workflow engine's stand-in (stubs/, serving JBOSSexecute_URL) that Execute posts to, stopped with the studio;
# it needs no display, and the studio starts once it listens (or has quit because the port is taken) and the build is done
DISPLAY=${DISPLAY:-none} bash scripts/tool.sh com.talnevia.engine.ExecuteServer > home/log/engine.log 2>&1 & ENGINE=$!
trap 'kill $ENGINE 2>/dev/null' EXIT
until grep -q listening home/log/engine.log || ! kill -0 $ENGINE 2>/dev/null; do sleep 1; done
bash scripts/tool.sh -Djava.util.logging.config.file=properties/bpmsui-logging.properties com.talnevia.workbench.studio.Launcher "$@"
