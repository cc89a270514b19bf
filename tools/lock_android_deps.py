#!/usr/bin/env python3
"""Flatten (lock) the Android dependency closure for Maven.

Why: Gradle-published POMs (androidx, firebase, glide, ...) break plain Maven
resolution: hard version ranges like [2.5.1,2.5.1] that conflict across
libraries, and AAR dependencies declared without <type>aar</type> (Maven then
looks for a .jar that does not exist).  This script walks the POMs itself with
Gradle's rule (highest requested version wins), works out whether each module is
an AAR, a jar or a POM-only Kotlin-multiplatform root, and writes a flat
<dependencies> block (every entry pinned, with a wildcard exclusion) between the
markers in android-deps/pom.xml.  Maven then resolves nothing transitively for
these entries.  Run it only when roots.txt changes; commit the result.

usage: python3 tools/lock_android_deps.py android-deps/roots.txt android-deps/pom.xml
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
from collections import defaultdict

REPO = os.environ.get("MAVEN_REPO_LOCAL", os.path.expanduser("~/.m2/repository"))
NS = "{http://maven.apache.org/POM/4.0.0}"
MVN = ["mvn", "-q", "-B"] + (["-Dmaven.repo.local=" + REPO] if "MAVEN_REPO_LOCAL" in os.environ else [])


def vkey(v):
    """Version ordering good enough for androidx/google/kotlin versions."""
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        m = re.match(r"^(\d+)(.*)$", p)
        if m:
            out.append((2, int(m.group(1)), m.group(2)))
        else:  # qualifiers (alpha01, beta02, rc01) sort below releases
            q = {"alpha": 0, "beta": 1, "rc": 2}
            mm = re.match(r"^([a-zA-Z]+)(\d*)$", p)
            if mm and mm.group(1).lower() in q:
                out.append((1, q[mm.group(1).lower()], int(mm.group(2) or 0)))
            else:
                out.append((1, 3, p))
    # a release (no qualifier) is higher than the same version with a qualifier
    out.append((1.5, 0, ""))
    return out


def path_of(g, a, v, ext):
    return os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.{ext}")


def mvn_fetch(coords, ext):
    """Download many artifacts (g,a,v) of one extension in a single Maven run."""
    coords = [c for c in coords if not os.path.exists(path_of(*c, ext))]
    if not coords:
        return
    with tempfile.TemporaryDirectory() as d:
        deps = "".join(
            f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
            f"<type>{ext}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
            f"</exclusion></exclusions></dependency>" for g, a, v in coords)
        open(os.path.join(d, "pom.xml"), "w").write(
            '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            '<groupId>lock</groupId><artifactId>lock</artifactId><version>1</version>'
            f"<dependencies>{deps}</dependencies></project>")
        subprocess.run(MVN + ["dependency:resolve"], cwd=d, stdout=subprocess.DEVNULL,
                       stderr=subprocess.DEVNULL)


class Pom:
    def __init__(self, g, a, v):
        self.g, self.a, self.v = g, a, v
        f = path_of(g, a, v, "pom")
        root = ET.parse(f).getroot()
        self.text = open(f, encoding="utf-8", errors="replace").read()
        t = lambda e, n: (e.find(NS + n).text.strip() if e is not None and e.find(NS + n) is not None
                          and e.find(NS + n).text else None)
        self.packaging = t(root, "packaging") or "jar"
        par = root.find(NS + "parent")
        self.parent = (t(par, "groupId"), t(par, "artifactId"), t(par, "version")) if par is not None else None
        self.props = {}
        pe = root.find(NS + "properties")
        if pe is not None:
            for c in pe:
                self.props[c.tag.replace(NS, "")] = (c.text or "").strip()
        def deps(el):
            res = []
            if el is None:
                return res
            for d in el.findall(NS + "dependency"):
                excl = set()
                ex = d.find(NS + "exclusions")
                if ex is not None:
                    for e in ex.findall(NS + "exclusion"):
                        excl.add((t(e, "groupId"), t(e, "artifactId")))
                res.append(dict(g=t(d, "groupId"), a=t(d, "artifactId"), v=t(d, "version"),
                                type=t(d, "type"), scope=t(d, "scope") or "compile",
                                classifier=t(d, "classifier"),
                                optional=(t(d, "optional") == "true"), excl=excl))
            return res
        self.deps = deps(root.find(NS + "dependencies"))
        dm = root.find(NS + "dependencyManagement")
        self.dm = deps(dm.find(NS + "dependencies")) if dm is not None else []


POMS = {}


def pom(g, a, v):
    k = (g, a, v)
    if k not in POMS:
        if not os.path.exists(path_of(g, a, v, "pom")):
            mvn_fetch([k], "pom")
        if not os.path.exists(path_of(g, a, v, "pom")):
            raise SystemExit(f"POM not available: {g}:{a}:{v}")
        POMS[k] = Pom(g, a, v)
    return POMS[k]


def effective(g, a, v):
    """Properties + managed versions along the parent chain (with BOM imports)."""
    chain = []
    p = pom(g, a, v)
    while True:
        chain.append(p)
        if not p.parent:
            break
        p = pom(*p.parent)
    props = {}
    for p in reversed(chain):
        props.update(p.props)
    top = chain[0]
    props.update({"project.version": top.v, "version": top.v, "pom.version": top.v,
                  "project.groupId": top.g, "groupId": top.g, "project.artifactId": top.a})
    if top.parent:
        props.update({"project.parent.version": top.parent[2], "parent.version": top.parent[2],
                      "project.parent.groupId": top.parent[0]})
    def interp(s):
        for _ in range(10):
            if s is None or "${" not in s:
                return s
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    managed = {}
    for p in reversed(chain):
        for d in p.dm:
            g2, a2, v2 = interp(d["g"]), interp(d["a"]), interp(d["v"])
            if d["scope"] == "import" and d["type"] == "pom":
                _, bom_managed, _ = effective(g2, a2, v2)
                managed.update(bom_managed)
            else:
                managed[(g2, a2)] = v2
    return props, managed, interp


def request_version(v):
    """'1.2.3', '[1.2.3]', '[1.2.3,1.2.3]', '[1.0,2.0)' -> a concrete version."""
    v = v.strip()
    m = re.match(r"^[\[(]\s*([^,\])]*)\s*(?:,\s*([^\])]*))?[\])]$", v)
    if m:
        lo, hi = m.group(1), m.group(2)
        return lo or hi
    return v


def deps_of(g, a, v):
    p = pom(g, a, v)
    props, managed, interp = effective(g, a, v)
    out = []
    for d in p.deps:
        if d["optional"] or d["scope"] not in ("compile", "runtime"):
            continue
        dg, da = interp(d["g"]), interp(d["a"])
        dv = interp(d["v"]) or managed.get((dg, da))
        if dv is None:
            print(f"warning: no version for {dg}:{da} in {g}:{a}:{v}", file=sys.stderr)
            continue
        if not served(dg, da, request_version(dv)):
            continue
        out.append(((dg, da), request_version(dv), d["excl"], d["classifier"]))
    return out


_SERVED = {}


def served(g, a, v):
    """False for a dependency whose POM the registry here refuses: it is left out (with a note)."""
    if (g, a, v) not in _SERVED:
        _SERVED[(g, a, v)] = available(g, a, v)
        if not _SERVED[(g, a, v)]:
            print(f"note: {g}:{a}:{v} not served, left out", file=sys.stderr)
    return _SERVED[(g, a, v)]


def constraints_of(g, a, v):
    """Gradle writes its version constraints (androidx group alignment) into the
    POM's own <dependencyManagement>; apply them like Gradle does: a module that
    is in the graph anyway is raised to at least that version."""
    p = pom(g, a, v)
    if "published-with-gradle-metadata" not in p.text:
        return []
    _props, _managed, interp = effective(g, a, v)
    return [((interp(d["g"]), interp(d["a"])), request_version(interp(d["v"])))
            for d in p.dm if d["v"] and d["scope"] != "import"]


def available(g, a, v):
    if not os.path.exists(path_of(g, a, v, "pom")):
        mvn_fetch([(g, a, v)], "pom")
    return os.path.exists(path_of(g, a, v, "pom"))


def resolve(roots):
    sel = {ga: v for ga, v in roots}
    while True:
        requests = defaultdict(set)
        constraints = defaultdict(set)
        for ga, v in roots:
            requests[ga].add(v)
        seen, queue = set(), [ga for ga, _ in roots]
        # prefetch POMs level by level to keep the number of Maven runs small
        while queue:
            need = [(ga[0], ga[1], sel.get(ga) or max(requests[ga], key=vkey)) for ga in queue]
            mvn_fetch([c for c in need if not os.path.exists(path_of(*c, "pom"))], "pom")
            nxt = []
            for (g, a, v) in need:
                if (g, a) in seen:
                    continue
                seen.add((g, a))
                for dga, dv, _excl, _cls in deps_of(g, a, v):
                    requests[dga].add(dv)
                    if dga not in seen:
                        nxt.append(dga)
                for cga, cv in constraints_of(g, a, v):
                    constraints[cga].add(cv)
                    # KMP: the root's constraint also aligns its -android/-jvm artifact
                    constraints[(cga[0], cga[1] + "-android")].add(cv)
                    constraints[(cga[0], cga[1] + "-jvm")].add(cv)
            queue = list(dict.fromkeys(nxt))
        for ga in list(requests):
            for cv in constraints.get(ga, ()):
                if cv not in requests[ga] and available(ga[0], ga[1], cv):
                    requests[ga].add(cv)
                elif cv not in requests[ga]:
                    print(f"note: constraint {ga[0]}:{ga[1]}:{cv} not served, ignored", file=sys.stderr)
        new_sel = {ga: max(vs, key=vkey) for ga, vs in requests.items()}
        if new_sel == sel:
            return sel, requests
        sel = new_sel


def kind(g, a, v):
    """aar | jar | pom (no artifact besides the POM, e.g. a KMP root)."""
    p = pom(g, a, v)
    if p.packaging == "pom":
        return "pom"
    gradle_kmp_root = ("published-with-gradle-metadata" in p.text and
                       any(d["a"] in (a + "-android", a + "-jvm") for d in p.deps))
    if gradle_kmp_root:
        return "pom"
    if os.path.exists(path_of(g, a, v, "aar")):
        return "aar"
    if os.path.exists(path_of(g, a, v, "jar")):
        return "jar"
    return None


def main():
    roots_file, pom_file = sys.argv[1], sys.argv[2]
    roots = []
    for line in open(roots_file):
        line = line.split("#")[0].strip()
        if line:
            g, a, v = line.split(":")
            roots.append(((g, a), v))
    sel, requests = resolve(roots)
    coords = sorted((g, a, v) for (g, a), v in sel.items())
    # download what the POM packaging says first, then the other kind
    mvn_fetch([c for c in coords if pom(*c).packaging == "aar"], "aar")
    mvn_fetch([c for c in coords if pom(*c).packaging not in ("aar", "pom")], "jar")
    missing = [c for c in coords if kind(*c) is None]
    mvn_fetch(missing, "aar")
    mvn_fetch(missing, "jar")
    lines, report = [], []
    for g, a, v in coords:
        k = kind(g, a, v)
        if k is None:
            raise SystemExit(f"neither .aar nor .jar served for {g}:{a}:{v}")
        if k == "pom":
            report.append(f"  (pom only) {g}:{a}:{v}")
            continue
        others = sorted(requests[(g, a)] - {v}, key=vkey)
        note = f"  <!-- also requested: {', '.join(others)} -->" if others else ""
        t = "<type>aar</type>" if k == "aar" else ""
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}"
                     f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
                     f"</dependency>{note}")
    text = open(pom_file).read()
    begin, end = "<!-- BEGIN GENERATED by tools/lock_android_deps.py -->", "<!-- END GENERATED -->"
    block = begin + "\n" + "\n".join(lines) + "\n    " + end
    text = re.sub(re.escape(begin) + ".*?" + re.escape(end), lambda m: block, text, flags=re.S)
    open(pom_file, "w").write(text)
    n_aar = sum(1 for l in lines if "<type>aar</type>" in l)
    print(f"{len(lines)} artifacts locked ({n_aar} AARs, {len(lines) - n_aar} jars)")
    print("\n".join(report))


if __name__ == "__main__":
    main()
