#!/usr/bin/env bash
# Stops the MariaDB server that db/start-db.sh started.
set -u
cd "$(dirname "$0")/.."
mariadb-admin --no-defaults --socket="$PWD/.db/mysqld.sock" -u"$(id -un)" shutdown 2>/dev/null || true
