#!/bin/sh
# Stand-in for the app's booking backend: builds and starts (or stops) the local replacement
# server for https://api.booking.example on 127.0.0.1:443.
# Usage: sh stubs/backend/run.sh start|stop
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
T="$DIR/target"
JAR="$T/backend-stand-in.jar"
PID="$T/backend.pid"
LOG="$T/backend.log"

running() {
    [ -f "$PID" ] && kill -0 "$(cat "$PID")" 2>/dev/null
}

answers() {
    java -jar "$JAR" ping 127.0.0.1 443 2>/dev/null
}

case "$1" in
start)
    if [ ! -f "$JAR" ] || [ -n "$(find "$DIR/src" "$DIR/pom.xml" -newer "$JAR" 2>/dev/null | head -n 1)" ]; then
        mvn -q -B -f "$DIR/pom.xml" package
    fi
    if [ ! -f "$T/keystore.jks" ]; then
        keytool -genkeypair -alias api.booking.example -keyalg RSA -keysize 2048 -validity 3650 \
            -dname CN=api.booking.example -ext SAN=dns:api.booking.example \
            -keystore "$T/keystore.jks" -storetype JKS -storepass changeit -keypass changeit >/dev/null 2>&1
    fi
    if running; then
        echo "backend already running (pid $(cat "$PID"))"
        exit 0
    fi
    nohup java -jar "$JAR" "$DIR/data.json" "$T/keystore.jks" 127.0.0.1 443 >"$LOG" 2>&1 &
    echo $! >"$PID"
    i=0
    while [ $i -lt 60 ]; do
        if answers; then
            echo "backend started (pid $(cat "$PID")), log $LOG"
            exit 0
        fi
        running || break
        sleep 1
        i=$((i + 1))
    done
    echo "backend did not start; see $LOG" >&2
    exit 1
    ;;
stop)
    if running; then
        kill "$(cat "$PID")"
        i=0
        while running && [ $i -lt 10 ]; do
            sleep 1
            i=$((i + 1))
        done
        echo "backend stopped"
    fi
    rm -f "$PID"
    ;;
*)
    echo "usage: $0 start|stop" >&2
    exit 2
    ;;
esac
