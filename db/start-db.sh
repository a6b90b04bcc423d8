#!/usr/bin/env bash
# Starts the MariaDB server that SimpleMRP uses, on this machine only.
# It installs Debian's mariadb-server when it is missing, keeps its data in .db/ of this folder,
# listens on localhost:3306 with lower_case_table_names=1 (the SQL spells table names in mixed
# case), creates the database SimpleMRP, loads src/main/resources/schema.sql and creates the
# login 1001 / mrp. Running it again while the server is up only checks the schema and login.
# Stop the server with: db/stop-db.sh
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
dir=$top/.db
sock=$dir/mysqld.sock
osuser=$(id -un)

if [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi

if [ ! -d "$dir/data/mysql" ]; then
  mkdir -p "$dir/data"
  mariadb-install-db --no-defaults --datadir="$dir/data" --user="$osuser" \
    --lower-case-table-names=1 > "$dir/install.log" 2>&1
fi

if ! mariadb-admin --no-defaults --socket="$sock" -u"$osuser" ping > /dev/null 2>&1; then
  setsid /usr/sbin/mariadbd --no-defaults --datadir="$dir/data" --socket="$sock" \
    --pid-file="$dir/mysqld.pid" --log-error="$dir/error.log" --user="$osuser" \
    --bind-address=127.0.0.1 --port=3306 --lower-case-table-names=1 \
    --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci \
    < /dev/null > /dev/null 2>&1 &
  for i in $(seq 1 60); do
    mariadb-admin --no-defaults --socket="$sock" -u"$osuser" ping > /dev/null 2>&1 && break
    if [ "$i" = 60 ]; then cat "$dir/error.log" >&2; echo "MariaDB did not start" >&2; exit 1; fi
    sleep 1
  done
fi

sql() { mariadb --no-defaults --socket="$sock" -u"$osuser" --default-character-set=utf8mb4 "$@"; }
sql -e "CREATE DATABASE IF NOT EXISTS SimpleMRP CHARACTER SET utf8mb4;
  CREATE USER IF NOT EXISTS '1001'@'localhost' IDENTIFIED BY 'mrp';
  GRANT ALL PRIVILEGES ON SimpleMRP.* TO '1001'@'localhost';"
sql SimpleMRP < src/main/resources/schema.sql
echo "MariaDB is up on localhost:3306, database SimpleMRP, login 1001 / mrp"
