#!/bin/sh
# Builds the app and runs every test, with the backend replacement (stubs/backend) running beside them.
cd "$(dirname "$0")/.." || exit 1
sh stubs/backend/run.sh start || exit 1
mvn -B test "$@"
rc=$?
sh stubs/backend/run.sh stop
exit $rc
