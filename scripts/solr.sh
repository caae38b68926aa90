#!/usr/bin/env bash
# Starts Solr 4.10.4 (the war from Maven Central) beside the program, at solr.url of the settings
# (http://localhost:8983/solr), with the project's solr home (solr/: cores osoby and dokumenty).
# The war, the Jetty runner and the logging jars come from "mvn dependency:copy@solr" into target/solr/lib;
# the cores' configuration is copied to target/solr/home, where the index lives. Used by .ci/run and
# by the README. Idempotent: when Solr already answers, nothing is done. Port: SOLR_PORT (default 8983).
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${SOLR_PORT:-8983}
KATALOG=target/solr
odpowiada() { curl -fs "http://localhost:$PORT/solr/osoby/admin/ping" >/dev/null 2>&1 && curl -fs "http://localhost:$PORT/solr/dokumenty/admin/ping" >/dev/null 2>&1; }
if odpowiada; then
  echo "Solr answers on port $PORT"
  exit 0
fi
if [ ! -f "$KATALOG/lib/solr.war" ] || [ ! -f "$KATALOG/lib/jetty-runner.jar" ]; then
  mvn -B -ntp -q dependency:copy@solr
fi
mkdir -p "$KATALOG/home"
cp -r solr/. "$KATALOG/home/"
L="$KATALOG/lib"
nohup java -Xmx384m -Dsolr.solr.home="$KATALOG/home" -jar "$L/jetty-runner.jar" --port "$PORT" \
  --jar "$L/slf4j-api.jar" --jar "$L/jcl-over-slf4j.jar" --jar "$L/jul-to-slf4j.jar" --jar "$L/slf4j-simple.jar" \
  --path /solr "$L/solr.war" > "$KATALOG/solr.log" 2>&1 &
echo $! > "$KATALOG/solr.pid"
for i in $(seq 1 90); do
  if odpowiada; then
    echo "Solr answers on port $PORT (pid $(cat "$KATALOG/solr.pid"), log $KATALOG/solr.log)"
    exit 0
  fi
  sleep 1
done
echo "Solr did not start, see $KATALOG/solr.log" >&2
exit 1
