#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
puts their classes on the class path (target/classes; androidx.test:monitor into target/test-classes),
links the app's resources with theirs through Debian's aapt into target/resources.ap_ and
target/generated-sources/r (R for the app and each library), and writes Robolectric's
test_config.properties that finds them."""
import glob, os, re, shutil, subprocess, zipfile

root = os.path.abspath(os.path.join(os.path.dirname(__file__), ".."))
target = os.path.join(root, "target")
unpacked = os.path.join(target, "aar")
gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(unpacked, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)


def extract_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if not name.startswith("META-INF/"):
                z.extract(name, dest)


res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    d = os.path.join(unpacked, name)
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    test_only = name.startswith(("monitor-", "espresso-"))
    dest = os.path.join(target, "test-classes" if test_only else "classes")
    for jar in glob.glob(os.path.join(d, "classes.jar")) + glob.glob(os.path.join(d, "libs", "*.jar")):
        extract_classes(jar, dest)
    res = os.path.join(d, "res")
    if test_only or not os.path.isdir(res) or not os.listdir(res):
        continue
    # aapt v1 does not know the <id name="x"/> shorthand
    for values in glob.glob(os.path.join(res, "values*", "*.xml")):
        with open(values, encoding="utf-8") as f:
            text = f.read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        if fixed != text:
            with open(values, "w", encoding="utf-8") as f:
                f.write(fixed)
    res_dirs += ["-S", res]
    with open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8") as f:
        packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))

main = os.path.join(root, "src", "main")
manifest = os.path.join(main, "AndroidManifest.xml")
assets = os.path.join(main, "assets")
apk = os.path.join(target, "resources.ap_")
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
                "-S", os.path.join(main, "res")] + res_dirs +
               ["-A", assets, "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen, "-F", apk, "--extra-packages", ":".join(packages)], check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write(f"android_merged_manifest={manifest}\nandroid_merged_assets={assets}\n"
            f"android_resource_apk={apk}\nandroid_custom_package=xin.cucumber.video\n")
