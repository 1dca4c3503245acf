#!/bin/sh
# Starts PostgreSQL and parse-server (config.json) in the background; safe to run twice.
cd "$(dirname "$0")"
pg_ctlcluster 15 main start >/dev/null 2>&1
su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='naats'\"" | grep -q 1 ||
	su postgres -c "psql -c \"CREATE ROLE naats LOGIN PASSWORD 'naats'\" -c 'CREATE DATABASE naats OWNER naats'"
health() { curl -sf http://localhost:1337/parse/health >/dev/null; }
health || nohup node_modules/.bin/parse-server config.json >parse.log 2>&1 &
for i in $(seq 60); do health && exit 0; sleep 1; done
echo "parse-server did not answer, see backend/parse.log" >&2; exit 1
