#!/usr/bin/env python3
"""The build's Android step, run by Maven in generate-sources (pom.xml, exec-maven-plugin).

1. Explodes each AAR's classes.jar and libs/*.jar into target/classes (the test-scope AARs into
   target/test-classes), keeping META-INF/*.kotlin_module for Kotlin top-level functions.
2. Unpacks each AAR's res and rewrites what Debian's aapt (v1) cannot read.
3. Runs aapt: R for co.solterio.rooamapp and for every library package with res (plus co.solterio
   and butterknife), and the resource apk that Robolectric loads.
4. Writes com/android/tools/test_config.properties, through which Robolectric finds the app.
Usage: android_resources.py <target dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1])
APP_PACKAGE = "co.solterio.rooamapp"
EXTRA = ["co.solterio", "butterknife"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
GEN = os.path.join(TARGET, "gen-src", "main")
RES_OUT = os.path.join(TARGET, "aar-res")


def explode_jar(data, into):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name == "module-info.class":
                continue
            if name.startswith("META-INF/") and not name.endswith(".kotlin_module"):
                continue
            dest = os.path.join(into, name)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with open(dest, "wb") as f:
                f.write(jar.read(name))


def explode_classes(aar, into):
    import io
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                explode_jar(io.BytesIO(z.read(name)), into)


def unpack_res(aar):
    base = os.path.join(RES_OUT, os.path.basename(aar)[:-4])
    shutil.rmtree(base, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name.startswith("res/") and not name.endswith("/"):
                dest = os.path.join(base, name)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with open(dest, "wb") as f:
                    f.write(z.read(name))


def res_dir(aar):
    """The AAR's unpacked res, or None when it has none."""
    res = os.path.join(RES_OUT, os.path.basename(aar)[:-4], "res")
    return res if os.path.isdir(res) else None


def aar_package(aar):
    with zipfile.ZipFile(aar) as z:
        return re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode("utf-8")).group(1)


COMMENT = re.compile(r"<!--.*?-->", re.S)
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
STYLEABLE = re.compile(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", re.S)
ATTR = re.compile(r'<attr\b[^>]*?name="([^"]+)"[^>]*?(/>|>.*?</attr>)', re.S)


def dedupe_styleable(match):
    body = match.group(2)
    chosen = {}
    for a in ATTR.finditer(body):
        name = a.group(1)
        if name not in chosen or ("format=" in a.group(0) and "format=" not in chosen[name]):
            chosen[name] = a.group(0)
    kept = "\n".join(chosen.values())
    return match.group(1) + "\n" + kept + "\n" + match.group(3)


def rewrite(res_dirs):
    macros = {}
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "values*", "*.xml")):
            text = COMMENT.sub("", open(path, encoding="utf-8").read())
            for m in MACRO.finditer(text):
                macros[m.group(1)] = m.group(2).strip()
    for res in res_dirs:
        for folder in os.listdir(res):
            version = re.search(r"-v(\d+)$", folder)
            if version and int(version.group(1)) > 29:
                shutil.rmtree(os.path.join(res, folder))
        for path in glob.glob(os.path.join(res, "*", "*.xml")):
            folder = os.path.basename(os.path.dirname(path))
            text = open(path, encoding="utf-8").read()
            new = COMMENT.sub("", text)
            for _ in range(5):
                new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], new)
            new = MACRO.sub("", new)
            if folder.startswith("values"):
                new = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', new)
                new = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<attr\s+name="android:lStar"[^>]*/>', '<attr name="lStar"/>', new)
                new = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                             lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)
                new = STYLEABLE.sub(dedupe_styleable, new)
                new = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>',
                             r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
                new = new.replace('<item name="android:lStar">', '<item name="lStar">')
            else:
                if folder.startswith("layout"):
                    new = new.replace('"@id/', '"@+id/')
                if "android:lStar" in new:
                    new = new.replace("android:lStar", "app:lStar")
                    if "xmlns:app=" not in new:
                        new = re.sub(r"(<selector\b)", r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', new, 1)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def main():
    aars = sorted(glob.glob(os.path.join(TARGET, "aars", "main", "*.aar")))
    classes = os.path.join(TARGET, "classes")
    stamp = os.path.join(RES_OUT, ".stamp")
    listing = "\n".join(os.path.basename(a) for a in aars)
    fresh = not (os.path.exists(stamp) and open(stamp).read() == listing and os.path.isdir(classes))
    res_dirs, packages = [], []
    for aar in aars:
        if fresh:
            explode_classes(aar, classes)
            unpack_res(aar)
        res = res_dir(aar)
        # A library without res has no R of its own to read.
        if res:
            res_dirs.append(res)
            packages.append(aar_package(aar))
    if fresh:
        rewrite(res_dirs)
        for aar in glob.glob(os.path.join(TARGET, "aars", "test", "*.aar")):
            explode_classes(aar, os.path.join(TARGET, "test-classes"))
        os.makedirs(RES_OUT, exist_ok=True)
        with open(stamp, "w") as f:
            f.write(listing)

    extra = sorted(set(p for p in packages + EXTRA if p != APP_PACKAGE))
    os.makedirs(GEN, exist_ok=True)
    apk = os.path.join(TARGET, "resources.ap_")
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    cmd = ["aapt", "package", "-f", "-m", "-J", GEN, "-M", manifest, "-S", os.path.join(ROOT, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["--auto-add-overlay", "--extra-packages", ":".join(extra), "-I", FRAMEWORK, "-F", apk]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)

    # androidx.core reads ColorStateListItem_android_lStar as well as the local lStar.
    for r in glob.glob(os.path.join(GEN, "**", "R.java"), recursive=True):
        text = open(r, encoding="utf-8").read()
        m = re.search(r"public static( final)? int ColorStateListItem_lStar\s*=\s*(\d+);", text)
        if m and "ColorStateListItem_android_lStar" not in text:
            text = text.replace(m.group(0), m.group(0) + "\n    public static final int ColorStateListItem_android_lStar=" + m.group(2) + ";")
            with open(r, "w", encoding="utf-8") as f:
                f.write(text)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (manifest, apk, APP_PACKAGE))


if __name__ == "__main__":
    main()
