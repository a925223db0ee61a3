#!/usr/bin/env python3
"""Build step run by maven-antrun-plugin in generate-sources.

Unpacks the AARs that maven-dependency-plugin copied to <build>/aar (classes.jar and libs/*.jar into
<build>/classes, res/ for aapt), links src/main/res with the AARs' res through Debian's aapt1 into
<build>/resources.ap_ and R.java for every package the compiled sources take an R from, and writes
Robolectric's test_config.properties.
Usage: prepare.py <basedir> <build dir> <staged sources dir>
"""
import os, re, shutil, subprocess, sys, zipfile

base, build, staged = sys.argv[1:4]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
aar_dir = os.path.join(build, "aar")
classes = os.path.join(build, "classes")
res_root = os.path.join(build, "aar-res")
shutil.rmtree(res_root, ignore_errors=True)
os.makedirs(classes, exist_ok=True)

res_dirs, packages = [], set()
for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
    if not name.endswith(".aar"):
        continue
    with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
        for entry in aar.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                tmp = os.path.join(build, "aar-tmp.jar")
                with open(tmp, "wb") as f:
                    f.write(aar.read(entry))
                with zipfile.ZipFile(tmp) as jar:
                    jar.extractall(classes)
                os.remove(tmp)
        manifest = aar.read("AndroidManifest.xml").decode("utf-8", "replace")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        has_res = any(e.startswith("res/") and not e.endswith("/") for e in aar.namelist())
        if has_res:
            target = os.path.join(res_root, name[:-4])
            for entry in aar.namelist():
                if entry.startswith("res/") and not entry.endswith("/"):
                    aar.extract(entry, target)
            values_root = os.path.join(target, "res")
            for folder in os.listdir(values_root):
                if not folder.startswith("values"):
                    continue
                for xml in os.listdir(os.path.join(values_root, folder)):
                    path = os.path.join(values_root, folder, xml)
                    text = open(path, encoding="utf-8").read()
                    fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    fixed = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', fixed)
                    # aapt1 takes a framework attr in a styleable only without a format of its own
                    fixed = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', fixed)
                    fixed = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', fixed)
                    if fixed != text:
                        open(path, "w", encoding="utf-8").write(fixed)
            res_dirs.append(values_root)
            packages.add(package)

# ARouter's route indexes registered into LogisticsCenter and its support-library references mapped
# to AndroidX, as the arouter-register plugin and Jetifier do in a Gradle build.
import arouter_register
arouter_register.main(classes, staged)

# Every package the sources take an R from: "import x.y.R", "import x.y.R.id", qualified "x.y.R.id.z",
# and the file's own package when it uses R unqualified without importing one.
R_KINDS = "id|layout|string|drawable|color|dimen|style|anim|animator|array|attr|mipmap|raw|xml|styleable|integer|bool|font|menu|plurals|interpolator|fraction|transition"
manifest_path = os.path.join(base, "src/main/AndroidManifest.xml")
app_package = re.search(r'package="([^"]+)"', open(manifest_path, encoding="utf-8").read()).group(1)
for root, _, files in os.walk(staged):
    for f in files:
        if not f.endswith((".kt", ".java")):
            continue
        text = open(os.path.join(root, f), encoding="utf-8", errors="replace").read()
        imported = re.findall(r'^import\s+([\w.]+)\.R(?:\.\w+)*(?:\s+as\s+\w+)?\s*;?\s*$', text, re.M)
        packages.update(imported)
        packages.update(re.findall(r'\b((?:[a-z_]\w*\.)+[a-z_]\w*)\.R\.(?:%s)\b' % R_KINDS, text))
        if not imported and re.search(r'(?<![\w.])R\.(?:%s)\.' % R_KINDS, text):
            m = re.search(r'^package\s+([\w.]+)', text, re.M)
            if m:
                packages.add(m.group(1))
packages.discard(app_package)
packages = sorted(p for p in packages if not p.startswith("android."))

gen = os.path.join(build, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest_path,
       "-S", os.path.join(base, "src/main/res")]
for d in res_dirs:
    cmd += ["-S", d]
assets = os.path.join(base, "src/main/assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(build, "resources.ap_")]
if packages:
    cmd += ["--extra-packages", ":".join(packages)]
subprocess.run(cmd, check=True)

props = os.path.join(build, "test-classes", "com", "android", "tools")
os.makedirs(props, exist_ok=True)
with open(os.path.join(props, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % manifest_path)
    f.write("android_resource_apk=%s\n" % os.path.join(build, "resources.ap_"))
    f.write("android_custom_package=%s\n" % app_package)
