#!/bin/sh
# Starts the app as its host would: Robolectric runs MyApplication and the launcher activity
# against the stand-in server (stubs/server, started by the launcher on free local ports), plays a
# user who grants the permissions, passes the guide and logs in, and prints each screen it reaches
# with its texts; screenshots go to target/start/. Phone and password: -Dwithpath.phone=... -Dwithpath.password=...
cd "$(dirname "$0")"
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@"
