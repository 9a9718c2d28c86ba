#!/usr/bin/env bash
# Stand-in for a desktop with a system tray: when no DISPLAY is set it starts Xvfb on :99 and
# trayer on it, then starts the program there. Needs Debian's xvfb and trayer.
# On a desktop that has a tray, `mvn -q compile exec:java` alone starts the program.
cd "$(dirname "$0")/.."
if [ -z "$DISPLAY" ]; then
	export DISPLAY=:99
	Xvfb :99 -screen 0 1024x768x24 >/dev/null 2>&1 &
	sleep 1
	trayer --edge top --align right --widthtype request --height 24 >/dev/null 2>&1 &
	sleep 1
fi
mvn -q compile exec:java
kill $(jobs -p) 2>/dev/null
