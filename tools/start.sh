#!/usr/bin/env bash
# Starts the app here: runs the web service's stand-in (stubs/RechargeStub.java) on 127.0.0.1,
# then the Robolectric host (AppHost), which launches SplashScreen and each screen the app starts
# after it, printing their classes and saving PNGs under target/screens/. Stops the stand-in after.
set -euo pipefail
cd "$(dirname "$0")/.."
port="${PORT:-8090}"
java stubs/RechargeStub.java "$port" &
stub=$!
trap 'kill $stub 2>/dev/null' EXIT
for _ in $(seq 1 60); do
    (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
    sleep 0.5
done
mvn -B -q -ntp test -Dtest=AppHost -Dapp.url="http://127.0.0.1:$port"
echo "Screens saved in target/screens/"
