#!/usr/bin/env python3
"""Copies a source tree less the files that build-excludes.txt lists (paths relative to it, one a
line; blank lines and '#' lines are skipped).  usage: filter-sources.py <src> <excludes> <out>"""
import os, shutil, sys
src, excludes, out = sys.argv[1:4]
skip = set()
for line in open(excludes, encoding='utf-8'):
    line = line.strip()
    if line and not line.startswith('#'):
        skip.add(line)
shutil.rmtree(out, ignore_errors=True)
kept = 0
for dp, _, fs in os.walk(src):
    for f in fs:
        rel = os.path.relpath(os.path.join(dp, f), src)
        if rel in skip:
            continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(dp, f), os.path.join(out, rel))
        kept += 1
missing = [p for p in skip if not os.path.exists(os.path.join(src, p))]
if missing:
    sys.exit('build-excludes.txt names files that do not exist: ' + ', '.join(sorted(missing)))
print(f'filter-sources: {kept} files compiled, {len(skip)} left out')
