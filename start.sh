#!/bin/sh
# Starts the app as a user would: the weather stand-in up on this machine, the app pointed at it,
# then the launch example (launcher icon -> Splash -> Instruction, and one clock widget placed).
set -e
cd "$(dirname "$0")"
mvn -q test-compile
java -cp target/classes weatherstub.WeatherServer stubs/weatherstub/cities.txt 8089 &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 1
mvn -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=org.junit.runner.JUnitCore \
  -Dexec.args=com.cytazo.clocks.widgets.LaunchApp \
  -Dweather.url=http://localhost:8089/data/2.5/weather
