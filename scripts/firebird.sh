#!/usr/bin/env bash
# Installs (when missing) and starts the Firebird 3 server of this machine, SYSDBA password "masterkey".
# Used by .ci/run and by the README's start command. Needs root.
set -euo pipefail
if ! command -v fbguard >/dev/null 2>&1 && [ ! -x /usr/sbin/fbguard ]; then
  echo "firebird3.0-server shared/firebird/sysdba_password/first_install password masterkey" | debconf-set-selections
  echo "firebird3.0-server shared/firebird/sysdba_password/new_password password masterkey" | debconf-set-selections
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq firebird3.0-server firebird3.0-utils >/dev/null
fi
if ! (exec 3<>/dev/tcp/127.0.0.1/3050) 2>/dev/null; then
  su -s /bin/sh firebird -c "/usr/sbin/fbguard -daemon -forever" || /usr/sbin/fbguard -daemon -forever
  for i in $(seq 1 30); do (exec 3<>/dev/tcp/127.0.0.1/3050) 2>/dev/null && break; sleep 1; done
fi
(exec 3<>/dev/tcp/127.0.0.1/3050) 2>/dev/null && echo "Firebird listens on 3050"
# Database of the program (db.url in src/main/resources/mieszkanie.properties), created when missing;
# its tables and base data are made by the program at start (Hibernate, then Liquibase).
DB=${MIESZKANIE_DB:-/var/lib/firebird/3.0/data/mieszkanie.fdb}
if [ ! -f "$DB" ]; then
  echo "CREATE DATABASE 'localhost:$DB' USER 'SYSDBA' PASSWORD 'masterkey' PAGE_SIZE 16384 DEFAULT CHARACTER SET UTF8;" | isql-fb -q
  echo "Created database $DB"
fi
