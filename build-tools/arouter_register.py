#!/usr/bin/env python3
"""Does at build time what ARouter's arouter-register Gradle plugin does.

ARouter 1.5.2 finds its generated index classes (ARouter$$Root$$*, ARouter$$Providers$$*,
ARouter$$Interceptors$$* in com.alibaba.android.arouter.routes) either by scanning the APK's dex
files, which a JVM run (Robolectric) has none of, or through LogisticsCenter.loadRouterMap(), into
which the register plugin writes one register("<index class>") call per index class. This script
writes those calls into the unpacked LogisticsCenter.class, so the app's plain ARouter.init(app)
loads every route, provider and interceptor as on a phone.

Index classes are taken from the unpacked library classes (arouter-api's own) and from the staged
sources (the app's). The same pass maps arouter-api's support-library references to AndroidX, as Jetifier
does in a Gradle build. Usage: arouter_register.py <classes dir> <staged sources dir>
"""
import os, re, struct, sys

ROUTES = "com/alibaba/android/arouter/routes"
CENTER = "com/alibaba/android/arouter/core/LogisticsCenter.class"
PREFIXES = ("ARouter$$Root$$", "ARouter$$Providers$$", "ARouter$$Interceptors$$")


def index_classes(classes, sources):
    names = set()
    for root, ext in ((classes, ".class"), (sources, ".java")):
        folder = os.path.join(root, ROUTES)
        if os.path.isdir(folder):
            for f in os.listdir(folder):
                if f.endswith(ext) and f.startswith(PREFIXES):
                    names.add("com.alibaba.android.arouter.routes." + f[: -len(ext)])
    return sorted(names)


def patch(path, names):
    data = open(path, "rb").read()
    pos = 10
    count = struct.unpack(">H", data[8:10])[0]
    pool = [None]
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            pool.append((1, data[pos + 3:pos + 3 + n].decode("utf-8")))
            pos += 3 + n
        elif tag in (3, 4):
            pool.append((tag, data[pos + 1:pos + 5])); pos += 5
        elif tag in (5, 6):
            pool.append((tag, data[pos + 1:pos + 9])); pool.append(None); pos += 9; i += 1
        elif tag in (7, 8, 16, 19, 20):
            pool.append((tag, struct.unpack(">H", data[pos + 1:pos + 3])[0])); pos += 3
        elif tag == 15:
            pool.append((tag, data[pos + 1:pos + 4])); pos += 4
        elif tag in (9, 10, 11, 12, 17, 18):
            pool.append((tag, struct.unpack(">HH", data[pos + 1:pos + 5]))); pos += 5
        else:
            raise ValueError("constant tag %d" % tag)
        i += 1
    pool_end = pos
    this_class = struct.unpack(">H", data[pos + 2:pos + 4])[0]

    extra = bytearray()
    next_index = [count]

    def add(entry_bytes):
        extra.extend(entry_bytes)
        next_index[0] += 1
        return next_index[0] - 1

    def utf8(text):
        for k, e in enumerate(pool):
            if e and e[0] == 1 and e[1] == text:
                return k
        raw = text.encode("utf-8")
        return add(struct.pack(">BH", 1, len(raw)) + raw)

    nat = add(struct.pack(">BHH", 12, utf8("register"), utf8("(Ljava/lang/String;)V")))
    method_ref = add(struct.pack(">BHH", 10, this_class, nat))
    strings = [add(struct.pack(">BH", 8, utf8(n))) for n in names]
    new_count = next_index[0]

    # Walk to the methods and find loadRouterMap()V.
    p = pool_end + 6
    interfaces = struct.unpack(">H", data[p:p + 2])[0]
    p += 2 + 2 * interfaces

    def skip_members(p):
        n = struct.unpack(">H", data[p:p + 2])[0]
        p += 2
        spans = []
        for _ in range(n):
            start = p
            name, desc, attrs = struct.unpack(">HHH", data[p + 2:p + 8])
            p += 8
            attr_spans = []
            for _ in range(attrs):
                aname, alen = struct.unpack(">HI", data[p:p + 6])
                attr_spans.append((aname, p, p + 6 + alen))
                p += 6 + alen
            spans.append((pool[name][1], pool[desc][1], start, p, attr_spans))
        return p, spans

    p, _ = skip_members(p)
    _, methods = skip_members(p)
    for name, desc, start, end, attrs in methods:
        if name == "loadRouterMap" and desc == "()V":
            break
    else:
        raise ValueError("loadRouterMap not found")
    code_attr = [a for a in attrs if pool[a[0]][1] == "Code"][0]
    old_code_start = code_attr[1] + 6 + 8
    old_code = data[old_code_start:old_code_start + struct.unpack(">I", data[code_attr[1] + 10:code_attr[1] + 14])[0]]
    if len(old_code) != 5:
        return False  # already patched
    # iconst_0; putstatic registerByPlugin (kept), then ldc_w name; invokestatic register per index.
    code = bytearray(old_code[:4])
    for s in strings:
        code += struct.pack(">BH", 0x13, s) + struct.pack(">BH", 0xB8, method_ref)
    code += b"\xb1"
    body = struct.pack(">HHI", 1, 0, len(code)) + bytes(code) + struct.pack(">HH", 0, 0)
    new_attr = data[code_attr[1]:code_attr[1] + 2] + struct.pack(">I", len(body)) + body
    out = (data[:8] + struct.pack(">H", new_count) + data[10:pool_end] + bytes(extra)
           + data[pool_end:code_attr[1]] + new_attr + data[code_attr[2]:])
    open(path, "wb").write(out)
    return True


# What Jetifier maps in arouter-api (compiled against the support library; ARouter asks apps to
# turn Jetifier on): without it Postcard.withOptionsCompat takes a class no AndroidX app has, and
# _ARouter's ActivityCompat/Fragment references fail when a route is opened.
JETIFIER = [
    (b"android/support/v4/app/ActivityOptionsCompat", b"androidx/core/app/ActivityOptionsCompat"),
    (b"android/support/v4/app/ActivityCompat", b"androidx/core/app/ActivityCompat"),
    (b"android/support/v4/app/Fragment", b"androidx/fragment/app/Fragment"),
    (b"android/support/annotation/", b"androidx/annotation/"),
    # the same for the Facebook SDK (5.x, built against the support library)
    (b"android/support/v4/content/LocalBroadcastManager", b"androidx/localbroadcastmanager/content/LocalBroadcastManager"),
    (b"android/support/v4/content/ContextCompat", b"androidx/core/content/ContextCompat"),
    (b"android/support/v4/view/NestedScrollingChild", b"androidx/core/view/NestedScrollingChild"),
    (b"android/support/v7/content/res/AppCompatResources", b"androidx/appcompat/content/res/AppCompatResources"),
    (b"android/support/customtabs/", b"androidx/browser/customtabs/"),
]


def jetify(path):
    data = open(path, "rb").read()
    if b"android/support/" not in data:
        return False
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, i = bytearray(data[:10]), 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            raw = data[pos + 3:pos + 3 + n]
            for old, new in JETIFIER:
                raw = raw.replace(old, new)
            out += struct.pack(">BH", 1, len(raw)) + raw
            pos += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 15: 4,
                    9: 5, 10: 5, 11: 5, 12: 5, 17: 5, 18: 5}[tag]
            out += data[pos:pos + size]
            pos += size
            if tag in (5, 6):
                i += 1
        i += 1
    out += data[pos:]
    open(path, "wb").write(bytes(out))
    return True


def main(classes, sources):
    for library in ("com/alibaba/android/arouter", "com/facebook"):
        for root, _, files in os.walk(os.path.join(classes, library)):
            for f in files:
                if f.endswith(".class"):
                    jetify(os.path.join(root, f))
    path = os.path.join(classes, CENTER)
    if not os.path.exists(path):
        return
    names = index_classes(classes, sources)
    if patch(path, names):
        print("arouter_register: %s" % ", ".join(n.rsplit(".", 1)[1] for n in names))


if __name__ == "__main__":
    main(*sys.argv[1:3])
