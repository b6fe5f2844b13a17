#!/bin/sh
# Starts the stand-in server (stubs/), then the app under Robolectric, its host here.
cd "$(dirname "$0")" || exit 1
python3 stubs/server.py &
server=$!
trap 'kill $server 2>/dev/null' EXIT INT TERM
mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
