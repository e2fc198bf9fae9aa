#!/usr/bin/env bash
# Builds everything, puts CynoVexCore and the stand-in plug-ins into run/plugins and starts the
# stand-in server in run/. Console lines come from standard input (see README); "stop" ends it.
set -e
cd "$(dirname "$0")/.."
mvn -B -q package -DskipTests
mkdir -p run/plugins
cp plugin/target/CynoVexCore.jar stubs/plugins/target/plugins/*.jar run/plugins/
exec java -jar stubs/paper/target/standin-server.jar run
