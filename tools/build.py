#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run by pom.xml (and by hand).

  build.py prepare   unpack the AARs (classes onto target/classes, res/ into the aapt run), run aapt
                     (R classes of the app and its libraries, the .ap_ and Robolectric's
                     test_config.properties), generate the binding classes, make the server keystore
  build.py kotlin    compile the .kt files that are not on the pom's left-out list
  build.py check OUT compile every Kotlin and Java file not on the left-out list into OUT, printing all errors
                     (for developers; needs `prepare` once)
  build.py excludes  recompute the pom's left-out list: drop files that compile, add those that don't

Needs Debian's aapt and android-framework-res, and target/deps + target/kotlinc (filled by Maven).
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
DEPS = os.path.join(T, 'deps')
AARS = os.path.join(T, 'aar')
CLASSES = os.path.join(T, 'classes')
AAR_CLASSES = os.path.join(T, 'aar-classes')
R_CLASSES = os.path.join(T, 'r-classes')
GEN_R = os.path.join(T, 'generated-sources', 'r')
GEN_BINDINGS = os.path.join(T, 'generated-sources', 'bindings')
RES = os.path.join(ROOT, 'src', 'main', 'res')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
ASSETS = os.path.join(ROOT, 'src', 'main', 'assets')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.cysatix.whtc'
# Packages whose R the code uses besides the app's own and the AARs'.
EXTRA_PACKAGES = ['com.zenvetia.xdpark', 'com.zenvetia.lib_common', 'com.elsavel.whtc',
                  'android.support.v4', 'com.kongzue.dialog', 'com.hjq.shape']
JAVA_ROOTS = [os.path.join(ROOT, 'src', 'main', 'java'), os.path.join(ROOT, 'stubs'), GEN_BINDINGS]
POM = os.path.join(ROOT, 'pom.xml')
BEGIN, END = '<!-- left-out:begin -->', '<!-- left-out:end -->'


def run(cmd, **kw):
    r = subprocess.run(cmd, **kw)
    if r.returncode:
        sys.exit('failed: ' + ' '.join(cmd[:3]) + ' ...')
    return r


def aars():
    return sorted(f for f in os.listdir(DEPS) if f.endswith('.aar'))


def unpack_aars():
    os.makedirs(AAR_CLASSES, exist_ok=True)
    packages = []
    for name in aars():
        src = os.path.join(DEPS, name)
        dst = os.path.join(AARS, name[:-4])
        stamp = os.path.join(AAR_CLASSES, '.' + name)
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(src):
            shutil.rmtree(dst, ignore_errors=True)
            with zipfile.ZipFile(src) as z:
                z.extractall(dst)
            jar = os.path.join(dst, 'classes.jar')
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(AAR_CLASSES, [n for n in z.namelist() if not n.startswith('META-INF/')])
            open(stamp, 'w').close()
        m = re.search(r'package="([^"]+)"', open(os.path.join(dst, 'AndroidManifest.xml')).read())
        has_res = os.path.isdir(os.path.join(dst, 'res')) and os.listdir(os.path.join(dst, 'res'))
        if m and (has_res or os.path.exists(os.path.join(dst, 'R.txt'))):
            packages.append(m.group(1))
    return packages


def unpack_test_aars():
    """classes of the AARs that only tests use, for surefire's additional class path"""
    src_dir, dst = os.path.join(T, 'deps-test'), os.path.join(T, 'test-aar-classes')
    os.makedirs(dst, exist_ok=True)
    for name in sorted(os.listdir(src_dir)) if os.path.isdir(src_dir) else []:
        if name.endswith('.aar') and not os.path.exists(os.path.join(DEPS, name)):
            with zipfile.ZipFile(os.path.join(src_dir, name)) as z:
                if 'classes.jar' in z.namelist():
                    jar = os.path.join(dst, name + '.classes.jar')
                    open(jar, 'wb').write(z.read('classes.jar'))
                    with zipfile.ZipFile(jar) as j:
                        j.extractall(dst, [n for n in j.namelist() if not n.startswith('META-INF/')])
                    os.remove(jar)


def res_dirs():
    dirs = [RES] if os.path.isdir(RES) else []
    # The old support library's res clashes with androidx's (same attrs); its classes find their ids
    # in the androidx resources under the same names.
    for name in [a for a in aars() if not a.startswith(('com.android.support.', 'android.arch.'))]:
        d = os.path.join(AARS, name[:-4], 'res')
        if os.path.isdir(d) and os.listdir(d):
            dirs.append(d)
    return dirs


def aapt(packages, r_classes=R_CLASSES, apk=os.path.join(T, 'app.ap_')):
    shutil.rmtree(GEN_R, ignore_errors=True)
    os.makedirs(GEN_R)
    os.makedirs(r_classes, exist_ok=True)
    extra = sorted(set(EXTRA_PACKAGES + packages) - {APP_PACKAGE})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-I', FRAMEWORK, '-M', MANIFEST, '-J', GEN_R, '-F', apk,
           '--extra-packages', ':'.join(extra)]
    for d in res_dirs():
        cmd += ['-S', d]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    run(cmd)
    sources = [os.path.join(dp, f) for dp, _, fs in os.walk(GEN_R) for f in fs if f.endswith('.java')]
    run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', r_classes] + sources)
    if r_classes != R_CLASSES:
        return
    shutil.copytree(AAR_CLASSES, CLASSES, dirs_exist_ok=True)
    shutil.copytree(R_CLASSES, CLASSES, dirs_exist_ok=True)
    tools = os.path.join(CLASSES, 'com', 'android', 'tools')
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n'
                'android_custom_package=%s\n' % (os.path.join(T, 'app.ap_'), MANIFEST, ASSETS, APP_PACKAGE))


def bindings():
    shutil.rmtree(GEN_BINDINGS, ignore_errors=True)
    os.makedirs(GEN_BINDINGS)
    gen = os.path.join(ROOT, 'tools', 'gen_bindings.py')
    if os.path.exists(gen) and os.path.isdir(RES):
        run([sys.executable, gen, RES, GEN_BINDINGS, JAVA_ROOTS[0], JAVA_ROOTS[1]])


def keystore():
    """Self-signed certificate for every host of stubs/hosts, for the replacement server's TLS."""
    hosts_file = os.path.join(ROOT, 'stubs', 'hosts')
    jks = os.path.join(T, 'server.jks')
    if not os.path.exists(hosts_file):
        return
    hosts = sorted({l.split()[1] for l in open(hosts_file) if l.strip() and not l.startswith('#')
                    and len(l.split()) > 1})
    stamp = jks + '.hosts'
    if os.path.exists(jks) and os.path.exists(stamp) and open(stamp).read() == '\n'.join(hosts):
        return
    if os.path.exists(jks):
        os.remove(jks)
    san = ','.join(['dns:localhost', 'ip:127.0.0.1'] + ['dns:' + h for h in hosts])
    run(['keytool', '-genkeypair', '-keystore', jks, '-storepass', 'changeit', '-keypass', 'changeit',
         '-alias', 'server', '-keyalg', 'RSA', '-keysize', '2048', '-validity', '3650',
         '-dname', 'CN=replacement-server', '-ext', 'san=' + san], stdout=subprocess.DEVNULL,
        stderr=subprocess.DEVNULL)
    open(stamp, 'w').write('\n'.join(hosts))


def left_out():
    text = open(POM).read()
    block = text[text.index(BEGIN):text.index(END)]
    return re.findall(r'<exclude>([^<]+)</exclude>', block)


def classpath(first=()):
    """The build's class path; a check (first given) leaves target/classes out, so that classes of
    an earlier build can't stand in for files that are left out."""
    jars = [os.path.join(DEPS, f) for f in sorted(os.listdir(DEPS)) if f.endswith('.jar')]
    base = [CLASSES] if not first else [R_CLASSES, AAR_CLASSES]
    return os.pathsep.join(list(first) + base + jars)


def sources(ext, excluded):
    out = []
    for root in JAVA_ROOTS:
        for dp, _, fs in os.walk(root):
            for f in fs:
                if f.endswith(ext):
                    rel = os.path.relpath(os.path.join(dp, f), root)
                    if rel not in excluded:
                        out.append(os.path.join(dp, f))
    return sorted(out)


def kotlin(out, excluded=None, first=()):
    excluded = set(left_out()) if excluded is None else excluded
    kt = sources('.kt', excluded)
    if not kt:
        return ''
    kc = os.path.join(T, 'kotlinc')
    kcp = os.pathsep.join(os.path.join(kc, f) for f in sorted(os.listdir(kc)) if f.endswith('.jar'))
    plugin = [os.path.join(kc, f) for f in os.listdir(kc) if f.startswith('kotlin-android-extensions-1')][0]
    cmd = ['java', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
           '-jvm-target', '17', '-Xskip-metadata-version-check', '-nowarn', '-d', out,
           # android-all's android.annotation.Nullable only warns in the real SDK
           '-Xnullability-annotations=@android.annotation:warn',
           '-cp', classpath(first), '-Xplugin=' + plugin,
           '-P', 'plugin:org.jetbrains.kotlin.android:package=' + APP_PACKAGE,
           '-P', 'plugin:org.jetbrains.kotlin.android:variant=main;' + RES] + kt + sources('.java', excluded)
    return subprocess.run(cmd, capture_output=True, text=True).stderr


def kotlin_build():
    """The build's Kotlin step: kotlinc leaves its own output directory off the class path, so it
    writes to target/kotlin-classes, which is then copied into target/classes."""
    out = os.path.join(T, 'kotlin-classes')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    errs = kotlin(out, None, [out])
    if re.search(r'(^|\n)(\S+\.kt:\d+:\d+: )?error:|exception:', errs):
        sys.exit(errs)
    shutil.copytree(out, CLASSES, dirs_exist_ok=True)


def javac(out, excluded, first=()):
    os.makedirs(out, exist_ok=True)
    files = sources('.java', excluded)
    argfile = os.path.join(out, '..', os.path.basename(out) + '.args')
    with open(argfile, 'w') as f:
        f.write('\n'.join('"%s"' % s for s in files))
    cmd = ['javac', '-nowarn', '-encoding', 'UTF-8', '-proc:none', '-implicit:none', '-Xmaxerrs', '100000',
           '-d', out, '-cp', classpath(first), '@' + argfile]
    return subprocess.run(cmd, capture_output=True, text=True).stderr


def failing(errs):
    bad = set()
    for line in errs.splitlines():
        m = re.match(r'^(/\S+?\.java):\d+: error:', line) or re.match(r'^(\S+?\.kt):\d+:\d+: error:', line)
        if m:
            path = os.path.abspath(m.group(1))
            for root in JAVA_ROOTS:
                if path.startswith(root + os.sep):
                    bad.add(os.path.relpath(path, root))
    return bad


def excludes():
    """Fixed point: start from every file, drop those with errors until the rest compiles."""
    fixed = {l for l in left_out() if re.search(r'/R(\.\d+)?\.java$|\.\d+\.java$', l)
             and os.path.exists(os.path.join(JAVA_ROOTS[0], l))}
    excluded = set(fixed)
    kt_out = os.path.join(T, 'excludes-kt')
    while True:
        shutil.rmtree(kt_out, ignore_errors=True)
        errs = kotlin(kt_out, excluded, [kt_out])
        if 'exception:' in errs:
            sys.exit(errs[:3000])
        bad = failing(errs)
        bad |= failing(javac(os.path.join(T, 'excludes-check'), excluded | bad, [kt_out]))
        if not bad:
            break
        print('left out this round:', len(bad), file=sys.stderr)
        excluded |= bad
    entries = sorted(excluded)
    text = open(POM).read()
    start, end = text.index(BEGIN) + len(BEGIN), text.index(END)
    indent = '\n            '
    body = ''.join(indent + '<exclude>%s</exclude>' % e for e in entries) + indent
    open(POM, 'w').write(text[:start] + body + text[end:])
    print('%d files left out' % len(entries))


def main():
    cmd = sys.argv[1] if len(sys.argv) > 1 else 'prepare'
    if cmd == 'prepare':
        packages = unpack_aars()
        unpack_test_aars()
        aapt(packages)
        bindings()
        keystore()
    elif cmd == 'kotlin':
        kotlin_build()
    elif cmd == 'check':
        # A private copy of R and the bindings, so that several developers can check at once.
        global GEN_R, GEN_BINDINGS
        out = os.path.abspath(sys.argv[2])
        GEN_R, GEN_BINDINGS = os.path.join(out, 'gen-r'), os.path.join(out, 'bindings')
        JAVA_ROOTS[2] = GEN_BINDINGS
        aapt(unpack_aars(), os.path.join(out, 'r-classes'), os.path.join(out, 'app.ap_'))
        bindings()
        skipped = set(left_out())
        kt_out = os.path.join(out, 'kotlin-classes')
        print(kotlin(kt_out, skipped, [os.path.join(out, 'r-classes')]))
        print(javac(os.path.join(out, 'classes'), skipped, [os.path.join(out, 'r-classes'), kt_out]))
    elif cmd == 'excludes':
        excludes()
    else:
        sys.exit(__doc__)


if __name__ == '__main__':
    main()
