#!/bin/sh
# Starts the app on its Robolectric host (src/test/java/melletec/crdapp/AppStart.java) with the
# backend replacement running. Usage: sh build/start.sh [phone number to log in first]
cd "$(dirname "$0")/.." || exit 1
sh stubs/backend/run.sh start || exit 1
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dphone="$1" -DtrimStackTrace=false
rc=$?
sh stubs/backend/run.sh stop
exit $rc
