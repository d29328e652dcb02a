#!/bin/bash
# Sets up the local MariaDB the studio's LOCAL mode uses: lower_case_table_names=1, the database and
# user named in home/properties/BPMSConfig.properties (MYSQL_LOCAL_CONN, MYSQL_UID_LOCAL, MYSQL_PWD_LOCAL),
# and db/schema.sql. Safe to run again. Needs root (or sudo) and the mariadb-server package.
set -e
cd "$(dirname "$0")/.."
PROPS=home/properties/BPMSConfig.properties
prop() { grep -E "^$1=" "$PROPS" | head -1 | cut -d= -f2- | tr -d '\r'; }
URL=$(prop MYSQL_LOCAL_CONN); DB_USER=$(prop MYSQL_UID_LOCAL); DB_PWD=$(prop MYSQL_PWD_LOCAL)
DB_NAME=${URL##*/}; DB_NAME=${DB_NAME%%\?*}
SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
CONF=/etc/mysql/mariadb.conf.d/90-bpms.cnf
if [ ! -f $CONF ]; then
  printf '[mysqld]\nlower_case_table_names=1\n' | $SUDO tee $CONF >/dev/null
  $SUDO mariadb-admin ping >/dev/null 2>&1 && { $SUDO service mariadb stop || $SUDO mariadb-admin shutdown; }
fi
if ! $SUDO mariadb-admin ping >/dev/null 2>&1; then
  $SUDO service mariadb start >/dev/null 2>&1 || { $SUDO mkdir -p /run/mysqld; $SUDO chown mysql:mysql /run/mysqld 2>/dev/null || true; ($SUDO mysqld_safe >/dev/null 2>&1 &); }
  for i in $(seq 1 30); do $SUDO mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
$SUDO mariadb -e "CREATE DATABASE IF NOT EXISTS \`$DB_NAME\`;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PWD';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PWD';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'localhost';
GRANT ALL PRIVILEGES ON \`$DB_NAME\`.* TO '$DB_USER'@'127.0.0.1';
FLUSH PRIVILEGES;"
$SUDO mariadb "$DB_NAME" < db/schema.sql
echo "MariaDB ready: database $DB_NAME, user $DB_USER, lower_case_table_names=$($SUDO mariadb -N -e 'select @@lower_case_table_names')"
