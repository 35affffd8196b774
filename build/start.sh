#!/usr/bin/env bash
# Starts the app the way its users do, hosted by Robolectric (host.AppHost) with the backend stand-in.
# Commands come on standard input: tap TEXT | id VIEW_ID | type VIEW_ID TEXT | key VIEW_ID | wait MS | back | quit
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-cp.txt >&2 < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" host.AppHost
