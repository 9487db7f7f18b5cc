#!/usr/bin/env python3
"""The Android steps Maven does not do; exec-maven-plugin runs this in generate-sources.

1. Links each source file of src/main/java not named in build/not-yet.txt, and stubs/, into
   target/src-main.
2. Unpacks each AAR's classes (classes.jar, libs/*.jar) into target/classes, test AARs into
   target/test-classes.
3. Merges src/main/res with the AARs' res (first wins) into one folder that Debian's aapt v1 reads,
   and runs aapt against Debian's framework-res.apk: R.java and target/resources.ap_.
4. Writes each library's R class from its R.txt with the final ids.
5. Writes Robolectric's test_config.properties.

Usage: android.py <maven local repository>
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
PACKAGE = 'com.talvarex.dev.caffeinme'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MAX_API = 29  # the framework aapt compiles against: newer -vNN folders need attributes it lacks
ANDROID = 'http://schemas.android.com/apk/res/android'
for prefix, uri in (('android', ANDROID), ('app', 'http://schemas.android.com/apk/res-auto'),
                    ('tools', 'http://schemas.android.com/tools'),
                    ('xliff', 'urn:oasis:names:tc:xliff:document:1.2')):
    ET.register_namespace(prefix, uri)


def link_sources():
    skipped = set()
    for line in open(os.path.join(BASE, 'build', 'not-yet.txt')):
        line = line.strip()
        if line and not line.startswith('#'):
            skipped.add(line.split()[0].rstrip('/'))
    out = os.path.join(TARGET, 'src-main')
    shutil.rmtree(out, ignore_errors=True)
    for root in (os.path.join(BASE, 'src', 'main', 'java'), os.path.join(BASE, 'stubs')):
        for d, _, files in os.walk(root):
            for f in files:
                rel = os.path.relpath(os.path.join(d, f), BASE)
                if any(rel == s or rel.startswith(s + '/') for s in skipped):
                    continue
                dest = os.path.join(out, os.path.relpath(os.path.join(d, f), root))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                os.symlink(os.path.join(d, f), dest)


def dependencies(repo):
    ns = {'m': 'http://maven.apache.org/POM/4.0.0'}
    pom = ET.parse(os.path.join(BASE, 'pom.xml'))
    for d in pom.getroot().findall('m:dependencies/m:dependency', ns):
        if d.findtext('m:type', 'jar', ns) != 'aar':
            continue
        g, a, v = (d.findtext('m:' + k, None, ns) for k in ('groupId', 'artifactId', 'version'))
        test = d.findtext('m:scope', 'compile', ns) == 'test'
        yield f'{g}-{a}', os.path.join(repo, *g.split('.'), a, v, f'{a}-{v}.aar'), test


def stamp_ok(name, key):
    path = os.path.join(TARGET, name + '.stamp')
    if os.path.exists(path) and open(path).read() == key:
        return True, path
    return False, path


def unpack(aars):
    """Classes into the class folders; res, R.txt and manifest under target/aar/<name>."""
    services = {}
    for name, path, test in aars:
        classes = os.path.join(TARGET, 'test-classes' if test else 'classes')
        lib = os.path.join(TARGET, 'aar', name)
        shutil.rmtree(lib, ignore_errors=True)
        with zipfile.ZipFile(path) as z:
            for entry in z.namelist():
                if entry.startswith(('res/', 'assets/')) or entry in ('R.txt', 'AndroidManifest.xml'):
                    z.extract(entry, lib)
            jars = [e for e in z.namelist() if e == 'classes.jar' or (e.startswith('libs/') and e.endswith('.jar'))]
            for j in jars:
                z.extract(j, lib)
        for j in jars:
            with zipfile.ZipFile(os.path.join(lib, j)) as z:
                for entry in z.namelist():
                    if entry.endswith('/'):
                        continue
                    out = entry
                    if entry.startswith('META-INF/services/'):
                        services.setdefault((classes, entry), []).append(z.read(entry).decode())
                        continue
                    if entry.endswith('.kotlin_module'):  # kotlinc needs each; keep them apart
                        out = f'META-INF/{name}-{os.path.basename(entry)}'
                    dest = os.path.join(classes, out)
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    with open(dest, 'wb') as f:
                        f.write(z.read(entry))
            os.remove(os.path.join(lib, j))
    for (classes, entry), parts in services.items():
        lines = []
        for p in parts:
            lines += [l for l in p.splitlines() if l.strip() and l not in lines]
        dest = os.path.join(classes, entry)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        open(dest, 'w').write('\n'.join(lines) + '\n')


def framework_names():
    cache = os.path.join(TARGET, 'framework-names.txt')
    if not os.path.exists(cache):
        dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r'spec resource 0x01\w+ android:(\w+/[\w.]+):', dump)))
        open(cache, 'w').write('\n'.join(names))
    return set(open(cache).read().split())


def api_of(folder):
    m = re.search(r'-v(\d+)(-|$)', folder)
    return int(m.group(1)) if m else 0


class Merger:
    """Merges res folders, first wins. Knows where each merged piece came from, so that a library
    piece that aapt v1 rejects can be dropped."""

    def __init__(self, out, framework):
        self.out, self.framework = out, framework
        self.files = {}    # (folder, name without extension) -> (path, origin)
        self.values = {}   # folder -> {key: (element, origin)}
        self.attrs = set()

    def known(self, text):
        for t, n in re.findall(r'[@?]android:(?:(\w+)/)?([\w.]+)', text or ''):
            if f'{t or "attr"}/{n}' not in self.framework:
                return False
        return True

    def drop_unknown_attrs(self, e):
        """Deletes e's framework attributes that API 29 lacks."""
        for k in list(e.attrib):
            if k.startswith('{%s}' % ANDROID) and f'attr/{k.split("}")[1]}' not in self.framework:
                del e.attrib[k]

    def clean(self, e):
        """Drops framework attributes and references that API 29 lacks; False drops e itself."""
        self.drop_unknown_attrs(e)
        for k in e.attrib:
            if not self.known(e.attrib[k]) and k != 'name':
                return False
        if e.tag == 'item' and e.get('name', '').startswith('android:'):
            if f'attr/{e.get("name")[8:]}' not in self.framework or not self.known(e.text):
                return False
        if e.tag == 'attr' and e.get('name', '').startswith('android:'):
            return f'attr/{e.get("name")[8:]}' in self.framework
        if not self.known(e.text):
            return False
        for c in list(e):
            if not self.clean(c):
                e.remove(c)
        return True

    def add(self, res, origin):
        for folder in sorted(os.listdir(res)):
            if api_of(folder) > MAX_API:
                continue
            for f in sorted(os.listdir(os.path.join(res, folder))):
                path = os.path.join(res, folder, f)
                if folder.startswith('values'):
                    self.add_values(folder, path, origin)
                else:
                    self.files.setdefault((folder, f.split('.')[0]), (path, origin))

    def add_values(self, folder, path, origin):
        table = self.values.setdefault(folder, {})
        for e in ET.parse(path).getroot():
            if not isinstance(e.tag, str) or e.tag in ('macro', 'overlayable', 'staging-public-group', 'eat-comment', 'skip'):
                continue
            if e.tag == 'public' and origin != 'app':
                continue
            if e.tag == 'id':
                e.tag = 'item'
                e.set('type', 'id')
            if origin != 'app' and not self.clean(e):
                continue
            key = (e.get('type') or e.tag, e.get('name'))
            if e.tag in ('string-array', 'integer-array'):
                key = ('array', e.get('name'))
            if e.tag == 'public':
                key = ('public', e.get('type'), e.get('name'))
            if e.tag == 'attr':
                if e.get('name') in self.attrs:
                    continue
                self.attrs.add(e.get('name'))
            elif e.tag == 'declare-styleable':
                for a in list(e):
                    if a.get('name') in self.attrs or a.get('name', '').startswith('android:'):
                        if len(a) or a.get('format'):
                            a.attrib = {'name': a.get('name')}
                            a[:] = []
                    elif len(a) or a.get('format'):
                        self.attrs.add(a.get('name'))
                if key in table:
                    old = table[key][0]
                    have = {a.get('name') for a in old}
                    old.extend(a for a in e if a.get('name') not in have)
                    continue
            table.setdefault(key, (e, origin))

    def drop(self, path, line):
        """Drops the library piece at path:line; False when it is the app's own."""
        rel = os.path.relpath(path, self.out)
        folder, f = rel.split(os.sep)
        if not folder.startswith('values'):
            key = (folder, f.split('.')[0])
            if key not in self.files or self.files[key][1] == 'app':
                return False
            self.files[key] = (None, 'dropped')
            return True
        for key, start, end in self.lines[folder]:
            if start <= line <= end:
                if self.values[folder][key][1] == 'app':
                    return False
                del self.values[folder][key]
                return True
        return False

    def write(self):
        shutil.rmtree(self.out, ignore_errors=True)
        for (folder, _), (path, _) in self.files.items():
            if path:
                os.makedirs(os.path.join(self.out, folder), exist_ok=True)
                dest = os.path.join(self.out, folder, os.path.basename(path))
                if path.endswith('.xml') and not path.endswith('.9.xml'):
                    tree = ET.parse(path)
                    for e in tree.getroot().iter():
                        self.drop_unknown_attrs(e)
                    tree.write(dest, encoding='utf-8', xml_declaration=True)
                else:
                    shutil.copy(path, dest)
        self.lines = {}
        for folder, table in self.values.items():
            os.makedirs(os.path.join(self.out, folder), exist_ok=True)
            text, line, spans = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>'], 3, []
            for key, (e, _) in table.items():
                e.tail = None
                s = ET.tostring(e, encoding='unicode')
                n = s.count('\n')
                spans.append((key, line, line + n))
                text.append(s)
                line += n + 1
            text.append('</resources>')
            self.lines[folder] = spans
            open(os.path.join(self.out, folder, 'values.xml'), 'w', encoding='utf-8').write('\n'.join(text) + '\n')


def resources(aars):
    framework = framework_names()
    merged = os.path.join(TARGET, 'merged-res')
    merger = Merger(merged, framework)
    merger.add(os.path.join(BASE, 'src', 'main', 'res'), 'app')
    assets = os.path.join(TARGET, 'merged-assets')
    shutil.rmtree(assets, ignore_errors=True)
    for src in [os.path.join(BASE, 'src', 'main', 'assets')] + [os.path.join(TARGET, 'aar', n, 'assets') for n, _, _ in aars]:
        if os.path.isdir(src):
            shutil.copytree(src, assets, dirs_exist_ok=True)
    os.makedirs(assets, exist_ok=True)
    for name, _, _ in aars:
        res = os.path.join(TARGET, 'aar', name, 'res')
        if os.path.isdir(res):
            merger.add(res, name)
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    symbols = os.path.join(TARGET, 'r-symbols')
    for attempt in range(200):
        merger.write()
        shutil.rmtree(gen, ignore_errors=True)
        os.makedirs(gen)
        os.makedirs(symbols, exist_ok=True)
        run = subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
                              '-M', os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK,
                              '-S', merged, '-A', assets, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_'),
                              '--output-text-symbols', symbols], capture_output=True, text=True)
        if run.returncode == 0:
            return
        dropped = False
        for path, line in re.findall(r'^(\S+?):(\d+): error', run.stderr, re.M):
            if os.path.abspath(path).startswith(merged):
                dropped |= merger.drop(os.path.abspath(path), int(line))
        if not dropped:
            sys.exit('aapt failed:\n' + run.stderr)
    sys.exit('aapt: too many rejected library resources')


def library_r(aars):
    final = {}
    for line in open(os.path.join(TARGET, 'r-symbols', 'R.txt')):
        kind, t, name, value = line.split(None, 3)
        if kind == 'int':
            final[(t, name)] = value.strip()
    packages = {}
    for name, _, test in aars:
        lib = os.path.join(TARGET, 'aar', name)
        rtxt = os.path.join(lib, 'R.txt')
        if not os.path.exists(rtxt) or not os.path.getsize(rtxt):
            continue
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(lib, 'AndroidManifest.xml')).read()).group(1)
        if pkg != PACKAGE:
            packages.setdefault((pkg, test), []).append(rtxt)
    for test in (False, True):
        src = os.path.join(TARGET, 'library-r', 'test' if test else 'main')
        shutil.rmtree(src, ignore_errors=True)
        files = []
        for (pkg, t), rtxts in packages.items():
            if t != test:
                continue
            types = {}
            for rtxt in rtxts:
                write_r(rtxt, final, types)
            body = ''.join('  public static final class %s {\n%s  }\n' % (t, ''.join(sorted(fields.values())))
                           for t, fields in sorted(types.items()))
            path = os.path.join(src, *pkg.split('.'), 'R.java')
            os.makedirs(os.path.dirname(path), exist_ok=True)
            open(path, 'w').write(f'package {pkg};\n\npublic final class R {{\n{body}}}\n')
            files.append(path)
        if files:
            out = os.path.join(TARGET, 'test-classes' if test else 'classes')
            subprocess.run(['javac', '--release', '17', '-nowarn', '-d', out] + files, check=True)


def write_r(rtxt, final, types):
    """A library's R from its R.txt: ids as the app's table gives them; each styleable array sorted
    again (obtainStyledAttributes needs that) and its indices recomputed."""
    arrays, indices = {}, {}
    for line in open(rtxt):
        kind, t, name, value = line.split(None, 3)
        if kind == 'int' and t == 'styleable':
            indices[name] = int(value)
        elif kind == 'int[]':
            arrays[name] = [int(v, 0) for v in re.findall(r'0x[0-9a-fA-F]+|\d+', value)]
        else:
            fields = types.setdefault(t, {})
            fields[name] = '    public static int %s = %s;\n' % (name, final.get((t, name), value.strip()))
    fields = types.setdefault('styleable', {})
    owner = {}  # index field -> its styleable (the longest name that prefixes it)
    for iname in indices:
        owner[iname] = max((a for a in arrays if iname.startswith(a + '_')), key=len, default=None)
    for sname, ids in arrays.items():
        attr = {indices[i]: i[len(sname) + 1:] for i, o in owner.items() if o == sname}
        mapped = [i if i >> 24 == 0x01 else int(final.get(('attr', attr.get(k)), '0'), 16) for k, i in enumerate(ids)]
        order = sorted(range(len(mapped)), key=lambda k: mapped[k])
        fields[sname] = '    public static int[] %s = { %s };\n' % (sname, ', '.join('0x%08x' % mapped[k] for k in order))
        for i, o in owner.items():
            if o == sname:
                fields[i] = '    public static int %s = %d;\n' % (i, order.index(indices[i]))


def test_config():
    path = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
        os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'), os.path.join(TARGET, 'resources.ap_'), PACKAGE))


def main():
    os.makedirs(TARGET, exist_ok=True)
    link_sources()
    aars = list(dependencies(sys.argv[1]))
    key = '\n'.join(p for _, p, _ in aars)
    ok, stamp = stamp_ok('aars', key)
    if not ok:
        unpack(aars)
        open(stamp, 'w').write(key)
    inputs = [os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')]
    for d in ('res', 'assets'):
        for root, _, files in os.walk(os.path.join(BASE, 'src', 'main', d)):
            inputs += [os.path.join(root, f) for f in files]
    rkey = key + ''.join('\n%s %s' % (p, os.path.getmtime(p)) for p in sorted(inputs))
    rhash = hashlib.sha1(rkey.encode()).hexdigest()
    ok, stamp = stamp_ok('resources', rhash)
    if not ok or not os.path.exists(os.path.join(TARGET, 'resources.ap_')):
        resources(aars)
        library_r(aars)
        open(stamp, 'w').write(rhash)
    test_config()


main()
