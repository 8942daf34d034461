#!/usr/bin/env bash
# Run as root: installs and starts MariaDB when needed, then creates the database inventory_db,
# the user voucher (password voucher, over TCP from 127.0.0.1) and the tables of schema.sql.
# Safe to run again: it keeps what is there.
set -e
cd "$(dirname "$0")"
if ! command -v mariadbd >/dev/null; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
mysqladmin ping >/dev/null 2>&1 || service mariadb start
mysql <<'SQL'
CREATE DATABASE IF NOT EXISTS inventory_db;
CREATE USER IF NOT EXISTS 'voucher'@'127.0.0.1' IDENTIFIED BY 'voucher';
GRANT ALL PRIVILEGES ON inventory_db.* TO 'voucher'@'127.0.0.1';
SQL
mysql inventory_db < schema.sql
