#!/usr/bin/env python3
"""Compiles the app's resources (src/main/res) and those of the unpacked AARs (target/aar/*/res) with
Debian's aapt into one resource APK (target/resources.ap_), which Robolectric loads, and writes the
libraries' R classes (target/generated-sources/r).

The app's own R classes are the committed technical/{app,core,feature,login}/R.java: each resource that
src/main/res defines and those files name is pinned to its committed id (a generated public.xml), so the
compiled table and the committed ids agree.

Usage: resources.py PROJECT_DIR TARGET_DIR
"""
import glob, io, os, re, shutil, zipfile, subprocess, sys, xml.etree.ElementTree as ET

project, target = sys.argv[1], sys.argv[2]
res = os.path.join(project, 'src/main/res')
manifest = os.path.join(project, 'src/main/AndroidManifest.xml')
framework = '/usr/share/android-framework-res/framework-res.apk'
VALUE_TAGS = {'string': 'string', 'color': 'color', 'style': 'style', 'dimen': 'dimen', 'bool': 'bool',
              'integer': 'integer', 'array': 'array', 'string-array': 'array', 'integer-array': 'array',
              'plurals': 'plurals', 'attr': 'attr', 'item': None}


def defined_resources():
    """(type, name) of each resource that src/main/res defines."""
    found = set()
    for d in glob.glob(os.path.join(res, '*')):
        kind = os.path.basename(d).split('-')[0]
        for f in glob.glob(os.path.join(d, '*')):
            name = os.path.basename(f).split('.')[0]
            if kind != 'values':
                found.add((kind, name))
                continue
            if os.path.basename(f) == 'public.xml':
                continue
            for el in ET.parse(f).getroot():
                t = VALUE_TAGS.get(el.tag, el.tag) if el.tag != 'item' else el.get('type')
                if t and el.get('name'):
                    found.add((t, el.get('name').replace('.', '_')))
    return found


def committed_ids():
    """(type, name) -> id, from the committed R classes."""
    ids = {}
    for f in glob.glob(os.path.join(project, 'src/main/java/com/melnotia/simorgh/technical/*/R.java')):
        kind = None
        for line in open(f, encoding='utf-8'):
            m = re.search(r'static final class (\w+)', line)
            if m:
                kind = m.group(1)
            # feature and login R write their ids as hex without spaces ("name=0x7f...").
            m = re.search(r'public static int (\w+) ?= ?(-?(?:0x[0-9a-fA-F]+|\d+));', line)
            if m and kind:
                ids[(kind, m.group(1))] = int(m.group(2), 0) & 0xffffffff
    return ids


def style_names():
    """Dotted style names as written in the values files (R uses underscores)."""
    names = {}
    for f in glob.glob(os.path.join(res, 'values*/*.xml')):
        for el in ET.parse(f).getroot():
            if el.tag == 'style':
                names[el.get('name').replace('.', '_')] = el.get('name')
    return names


def write_public_xml(out_dir):
    defined = defined_resources()
    styles = style_names()
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for (kind, name), rid in sorted(committed_ids().items(), key=lambda x: x[1]):
        if (kind, name) in defined:
            lines.append(f'  <public type="{kind}" name="{styles.get(name, name) if kind == "style" else name}" id="0x{rid:08x}"/>')
    lines.append('</resources>')
    os.makedirs(os.path.join(out_dir, 'values'), exist_ok=True)
    with open(os.path.join(out_dir, 'values/public.xml'), 'w') as f:
        f.write('\n'.join(lines) + '\n')


def framework_attrs():
    """Names of the android: attributes that the framework APK (API 29) knows."""
    out = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+)', out))


def aapt1_xml(path, known):
    """Rewrites an AAR's resource file for aapt (v1): an id only as <item type="id"> (aapt2 writes <id/>),
    and no android: attribute newer than the framework APK (aapt would stop on it)."""
    with open(path, encoding='utf-8') as f:
        text = f.read()
    fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    unknown = lambda m: m.group(0) if m.group(1) in known else ''
    fixed = re.sub(r'<attr name="android:(\w+)"\s*/>', unknown, fixed)
    fixed = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>', unknown, fixed)
    fixed = re.sub(r'\s+android:(\w+)="[^"]*"', unknown, fixed)
    if fixed != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(fixed)


def unpack_aars():
    """Unpacks each AAR once: its res/ and manifest to target/aar/NAME, its classes (and libs/*.jar) onto
    the class path: target/aar-classes, which the build copies into target/classes (Maven puts no AAR on
    a class path)."""
    classes = os.path.join(target, 'aar-classes')
    known = None
    for aar in sorted(glob.glob(os.path.join(target, 'aar-files/*.aar'))):
        out = os.path.join(target, 'aar', os.path.basename(aar)[:-4])
        stamp = os.path.join(out, '.unpacked')
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
            continue
        known = known or framework_attrs()
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n == 'AndroidManifest.xml' or n.startswith('res/'):
                    z.extract(n, out)
                    if n.endswith('.xml'):
                        aapt1_xml(os.path.join(out, n), known)
                elif n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    with zipfile.ZipFile(io.BytesIO(z.read(n))) as jar:
                        for m in jar.namelist():
                            if not m.endswith('/') and not re.match(r'META-INF/.*\.(SF|RSA|DSA)$', m):
                                jar.extract(m, classes)
        os.makedirs(out, exist_ok=True)
        open(stamp, 'w').close()


def main():
    unpack_aars()
    public_dir = os.path.join(target, 'res-public')
    write_public_xml(public_dir)
    aars, packages = [], []
    for d in sorted(glob.glob(os.path.join(target, 'aar/*'))):
        m = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.exists(m):
            continue
        pkg = ET.parse(m).getroot().get('package')
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            aars.append(os.path.join(d, 'res'))
        if pkg and pkg not in packages:
            packages.append(pkg)
    gen = os.path.join(target, 'generated-sources/r')
    os.makedirs(gen, exist_ok=True)
    # aapt gets a copy of the manifest without the android: attributes newer than its framework
    # (e.g. enableOnBackInvokedCallback); Robolectric reads the manifest itself.
    aapt_manifest = os.path.join(target, 'aapt/AndroidManifest.xml')
    os.makedirs(os.path.dirname(aapt_manifest), exist_ok=True)
    shutil.copyfile(manifest, aapt_manifest)
    aapt1_xml(aapt_manifest, framework_attrs())
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '--no-version-vectors',
           '-M', aapt_manifest, '-I', framework, '-J', gen, '-F', os.path.join(target, 'resources.ap_'),
           '-S', public_dir, '-S', res]
    for a in aars:
        cmd += ['-S', a]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    subprocess.run(cmd, check=True)
    # The app's own package gets its R from the committed classes, not from aapt.
    app_r = os.path.join(gen, 'com/melnotia/simorgh/technical/R.java')
    if os.path.exists(app_r):
        os.remove(app_r)
    test_classes = os.path.join(target, 'test-classes/com/android/tools')
    os.makedirs(test_classes, exist_ok=True)
    assets = os.path.join(project, 'src/main/assets')
    with open(os.path.join(test_classes, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={manifest}\n'
                f'android_resource_apk={os.path.join(target, "resources.ap_")}\n'
                f'android_merged_assets={assets}\n'
                f'android_custom_package=com.melnotia.simorgh.technical\n')


main()
