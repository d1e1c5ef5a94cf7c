#!/usr/bin/env python3
"""Dev-time helper (run by hand when Android dependency versions change, output is committed):
resolves the transitive closure of deps.txt with Maven itself (dependency:tree needs POMs only),
takes each node's real type from its POM <packaging> (aar or jar; Gradle-written POMs often
omit <type>aar</type>), and rewrites the <dependencies> of ../../android-deps/pom.xml (compile)
and ../../android-test-deps/pom.xml (test-only nodes) as flat lists, each with exclusions '*'."""
import os, re, subprocess, sys
here = os.path.dirname(os.path.abspath(__file__))
root = os.path.abspath(os.path.join(here, '..', '..'))  # build/ (holds android-deps, android-test-deps)
m2 = os.path.expanduser('~/.m2/repository')
tops, pins, boms, skips = [], [], [], set()
for line in open(os.path.join(here, 'deps.txt')):
    line = line.split('#')[0].strip()
    if not line: continue
    kind, _, coord = line.partition(' ')
    p = coord.split(':')
    if kind == 'dep': tops.append((p[0], p[1], p[2], p[3] if len(p) > 3 else 'compile'))
    elif kind == 'pin': pins.append((p[0], p[1], p[2]))
    elif kind == 'bom': boms.append((p[0], p[1], p[2]))
    elif kind == 'skip': skips.add((p[0], p[1]))
D = lambda g, a, v, t='jar', s=None, extra='': (f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>'
    f'<version>{v}</version><type>{t}</type>' + (f'<scope>{s}</scope>' if s else '') + extra + '</dependency>')
dm = ''.join(D(g, a, v, 'pom', 'import') for g, a, v in boms)
dm += ''.join(D(g, a, v, t) for g, a, v in pins for t in ('jar', 'aar'))
pom = f'''<project><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId><artifactId>resolve</artifactId>
<version>1</version><packaging>pom</packaging>
<dependencyManagement><dependencies>{dm}</dependencies></dependencyManagement>
<dependencies>{''.join(D(g, a, v, 'pom', s) for g, a, v, s in tops)}</dependencies></project>'''
os.makedirs(os.path.join(here, 'target'), exist_ok=True)
open(os.path.join(here, 'target', 'pom.xml'), 'w').write(pom)
out = os.path.join(here, 'target', 'tree.txt')
r = subprocess.run(['mvn', '-B', '-q', '-f', os.path.join(here, 'target', 'pom.xml'),
                    'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree', '-Dverbose', '-DoutputFile=' + out])
if r.returncode: sys.exit('mvn dependency:tree failed')
nodes = {}
vkey = lambda v: [int(x) if x.isdigit() else -1 for x in re.split(r'[.-]', v)]
seen = {}
for line in open(out).read().splitlines()[1:]:
    for g, a, v in re.findall(r'([\w.-]+):([\w.-]+):\w+:([\w.-]+):\w+', line) + \
            [(m[0], m[1], m[2]) for m in re.findall(r'([\w.-]+):([\w.-]+):\w+:[\w.-]+:\w+ - omitted for conflict with ([\w.-]+)', line)]:
        seen.setdefault((g, a), set()).add(v)
for line in open(out).read().splitlines()[1:]:
    if 'omitted for' in line: continue
    coord = re.sub(r'^[-| +\\(]*', '', line).split(' ')[0]
    p = coord.split(':')
    g, a, t, v, s = p[0], p[1], p[2], p[-2], p[-1]
    if t == 'pom' and (g, a) in {(x[0], x[1]) for x in tops}:
        pass
    pomf = os.path.join(m2, *g.split('.'), a, v, f'{a}-{v}.pom')
    pk = re.search(r'<packaging>(\w+)</packaging>', open(pomf).read()) if os.path.exists(pomf) else None
    pk = pk.group(1) if pk else 'jar'
    if pk == 'bundle': pk = 'jar'
    key = (g, a)
    if key not in nodes or (nodes[key][2] == 'test' and s != 'test'):
        nodes[key] = (v, pk, s)
# Gradle-like 'highest version wins': report nodes whose chosen version is lower than one requested
higher = []
for (g, a), (v, pk, sc) in nodes.items():
    mx = max(seen.get((g, a), {v}) | {v}, key=vkey)
    if mx != v: higher.append(f'pin {g}:{a}:{mx}')
if higher and '--accept' not in sys.argv:
    print('\n'.join(higher)); sys.exit('HIGHER: add these pins (or run with --accept)')
excl = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
def write(module, want):
    f = os.path.join(root, module, 'pom.xml')
    body = '\n'.join(f'    {D(g, a, v, pk, None, excl)}' for (g, a), (v, pk, s) in sorted(nodes.items())
                     if want(s) and pk != 'pom' and (g, a) not in skips)
    s = open(f).read()
    s = re.sub(r'(<!-- GENERATED-BEGIN.*?-->).*?(\s*<!-- GENERATED-END -->)', lambda m: m.group(1) + '\n' + body + m.group(2), s, flags=re.S)
    open(f, 'w').write(s)
    print(module, sum(1 for k, n in nodes.items() if want(n[2])), 'nodes')
write('android-deps', lambda s: s != 'test')
write('android-test-deps', lambda s: s == 'test')
