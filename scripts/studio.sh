#!/bin/bash
# Starts the Workbench studio (com.talnevia.workbench.studio.Launcher) in the home folder through
# scripts/tool.sh (build when needed, Xvfb when there is no DISPLAY), after starting MariaDB
# (scripts/db.sh) when it is not running.
set -e
cd "$(dirname "$0")/.."
SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
$SUDO mariadb-admin ping >/dev/null 2>&1 || bash scripts/db.sh
mkdir -p home/config   # where the trial licence (LicenseFile) is written on the first start
exec bash scripts/tool.sh -Djava.util.logging.config.file=properties/bpmsui-logging.properties com.talnevia.workbench.studio.Launcher "$@"
