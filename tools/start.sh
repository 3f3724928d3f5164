#!/bin/sh
# Starts the program: the backend replacement (stubs/backend/server.py, unless something already
# answers on its port 8765), then MainActivity under Robolectric (src/test/java/.../AppRunner.kt),
# and prints the text that the screen shows.
#   tools/start.sh [token] [step,...]
#   tools/start.sh [token] -        (the steps from standard input, a line each)
# token: stored as the login token ("loginModule" store) before the start; empty: no token.
# steps, in order, the screen printed after each: TEXT taps it (e.g. 我的 for the Mine tab);
# TEXT=VALUE types VALUE into the field showing TEXT (=VALUE: the focused or first field);
# >TEXT slides what shows TEXT (a slide bar) to its end; @LAT,LNG moves the location fix there.
# AMAP_FIX=LAT,LNG: the location fix at the start (else the AMap stand-in's default).
cd "$(dirname "$0")/.." || exit 1
mkdir -p target
fix=${AMAP_FIX:+-Damap.fix=$AMAP_FIX}
if ! python3 -c 'import socket; socket.create_connection(("127.0.0.1", 8765), 1)' 2>/dev/null; then
  python3 stubs/backend/server.py >target/backend.log 2>&1 &
  echo "backend replacement started (pid $!, log target/backend.log)"
  sleep 1
fi
if [ "$2" = "-" ]; then
  : >target/start.in
  : >target/start.log
  mvn -B -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false \
    -Dapp.token="$1" -Dapp.input=target/start.in $fix >target/start.log 2>&1 &
  run=$!
  tail -n +1 -f --pid=$run target/start.log | sed -un '/^---- /,/^----$/p' &
  while IFS= read -r line; do printf '%s\n' "$line" >>target/start.in; done
  echo >>target/start.in
  wait $run || { sleep 1; tail -40 target/start.log; exit 1; }
  sleep 1
elif mvn -B -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false \
    -Dapp.token="$1" -Dapp.click="$2" $fix >target/start.log 2>&1; then
  sed -n '/^---- /,/^----$/p' target/start.log
else
  tail -40 target/start.log
  exit 1
fi
