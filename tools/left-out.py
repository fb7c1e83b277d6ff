#!/usr/bin/env python3
"""Lists the first commit's files of src/main/java that the build does not take in: sources.txt expanded as
tools/AndroidResources.java does (a file or folder per line, "!path" leaves a path out again).
A first-commit file that no longer exists under its name (renamed, or merged into another) is shown as "moved".
Usage: python3 tools/left-out.py   (from the project's root)"""
import os, re, subprocess

java = 'src/main/java'
take, leave = [], []
for line in open('sources.txt'):
    line = re.sub('#.*', '', line).strip()
    if line:
        (leave if line.startswith('!') else take).append(line.lstrip('!').strip())
built = set()
for path in take:
    top = os.path.normpath(os.path.join(java, path))
    files = [top] if os.path.isfile(top) else [os.path.join(d, n) for d, _, ns in os.walk(top) for n in ns]
    for f in files:
        rel = os.path.relpath(f, java)
        if not any(rel == x or rel.startswith(x + '/') for x in leave):
            built.add(rel)
root = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]
first = subprocess.run(['git', 'ls-tree', '-r', '--name-only', root, java], capture_output=True, text=True).stdout.split()
first = [f[len(java) + 1:] for f in first]
moved = [f for f in first if not os.path.exists(os.path.join(java, f))]
out = [f for f in first if f not in built and f not in moved]
for f in moved:
    print('moved', f)
for f in out:
    print('out  ', f)
print(f'{len(first)} first-commit files: {len(first) - len(out)} in the build ({len(moved)} of them moved), {len(out)} left out')
