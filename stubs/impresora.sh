#!/usr/bin/env bash
# Stand-in for the POS and laser printers: a CUPS raw queue named CAJA whose device is
# socket://127.0.0.1:9100, so whatever listens on that port receives each job's bytes as the
# program sent them (for example: nc -lk 127.0.0.1 9100 > ticket.bin).
# Needs Debian's cups, cups-client and cups-bsd; starts cupsd when it is not running.
set -e
corriendo() { lpstat -r 2>/dev/null | grep -qx "scheduler is running"; }
corriendo || cupsd
for i in $(seq 1 20); do corriendo && break; sleep 0.5; done
lpadmin -p CAJA -E -v socket://127.0.0.1:9100
cancel -a CAJA 2>/dev/null || true
