#!/bin/sh
# Starts the program: the backend replacement (stubs/backend/server.py, unless something already
# answers on its port 8765), then MainActivity under Robolectric (src/test/java/.../AppRunner.kt),
# and prints the text that the screen shows.
#   tools/start.sh [token] [text to tap,...]
# token: stored as the login token ("loginModule" store) before the start; empty: no token.
# texts: tapped in order after the start (e.g. 我的 for the Mine tab), the screen printed after each.
cd "$(dirname "$0")/.." || exit 1
mkdir -p target
if ! python3 -c 'import socket; socket.create_connection(("127.0.0.1", 8765), 1)' 2>/dev/null; then
  python3 stubs/backend/server.py >target/backend.log 2>&1 &
  echo "backend replacement started (pid $!, log target/backend.log)"
  sleep 1
fi
if mvn -B -o -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false \
    -Dapp.token="$1" -Dapp.click="$2" >target/start.log 2>&1; then
  sed -n '/^---- /,/^----$/p' target/start.log
else
  tail -40 target/start.log
  exit 1
fi
