#!/usr/bin/env bash
# The project's one script: brings up MariaDB with the schema, then runs the tests or the program.
#   scripts/project.sh test    fresh databases (dropped and reloaded), then mvn -B test
#   scripts/project.sh start   databases kept (missing tables created), then Jetty on port 8080
#   scripts/project.sh db      only the database part (add --reset to drop and reload)
set -euo pipefail
cd "$(dirname "$0")/.."
DATABASES="comxiaoshuo newxiaoshuo advertise album cartoon comwriter cooperate issue dbmain ccbackend"
prop() { sed -n "s/^$1=//p" sellano_com.properties; }

install_missing() {
  local missing=()
  for p in mariadb-server libjmagick6-java libjmagick6-jni gcc; do
    dpkg -s "$p" >/dev/null 2>&1 || missing+=("$p")
  done
  if [ ${#missing[@]} -gt 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${missing[@]}"
  fi
}

start_mariadb() {
  mysqladmin ping >/dev/null 2>&1 && return 0
  service mariadb start >/dev/null 2>&1 || (mysqld_safe >/dev/null 2>&1 &)
  for _ in $(seq 60); do mysqladmin ping >/dev/null 2>&1 && return 0; sleep 1; done
  echo "MariaDB did not start" >&2; exit 1
}

load_schema() {
  local user pass
  user=$(prop com.sellano.db.user); pass=$(prop com.sellano.db.password)
  {
    for db in $DATABASES; do
      [ "${1:-}" = --reset ] && echo "DROP DATABASE IF EXISTS \`$db\`;"
      echo "CREATE DATABASE IF NOT EXISTS \`$db\` DEFAULT CHARACTER SET utf8mb4;"
    done
    echo "CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$pass';"
    echo "CREATE USER IF NOT EXISTS '$user'@'127.0.0.1' IDENTIFIED BY '$pass';"
    echo "GRANT ALL PRIVILEGES ON *.* TO '$user'@'localhost';"
    echo "GRANT ALL PRIVILEGES ON *.* TO '$user'@'127.0.0.1';"
    echo "SET GLOBAL sql_mode='';"
  } | mysql -u root
  for f in src/main/sql/*.sql; do
    [ -e "$f" ] && mysql -u root comxiaoshuo < "$f"
  done
  mkdir -p data/bookdata data/club data/mp3 data/book data/webpage data/tabloid data/member
}

build_pad() {
  mkdir -p target
  gcc -shared -fPIC -o target/libjmagickpad.so scripts/jmagick-pad.c -l:libMagickCore-6.Q16.so.6
}

case "${1:-}" in
  test)  install_missing; start_mariadb; load_schema --reset; build_pad; mvn -B test ;;
  start) install_missing; start_mariadb; load_schema; build_pad
         LD_PRELOAD="$PWD/target/libjmagickpad.so" MAVEN_OPTS="-Djava.library.path=/usr/lib/jni" mvn -B jetty:run ;;
  db)    install_missing; start_mariadb; load_schema "${2:-}" ;;
  *)     echo "usage: $0 test|start|db [--reset]" >&2; exit 2 ;;
esac
