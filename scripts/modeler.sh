#!/bin/bash
# Starts the BPMN modeler (Eclipse RCP) in an Equinox runtime served from Maven Central:
#   scripts/modeler.sh             build if needed, assemble the runtime under modeler/target, launch
#   scripts/modeler.sh --prepare   build and assemble only (the tests launch the assembled runtime themselves)
# MODELER_CLASSES: compiled classes to run (default target/classes, compiled with mvn when older than the sources).
# MODELER_WORKSPACE: the Eclipse workspace (default modeler/target/workspace, git-ignored).
set -e
ROOT=$(cd "$(dirname "$0")/.." && pwd)
M=$ROOT/modeler
T=$M/target
CLASSES=${MODELER_CLASSES:-$ROOT/target/classes}
WORKSPACE=${MODELER_WORKSPACE:-$T/workspace}

# 1. the project's classes
if [ -z "$MODELER_CLASSES" ]; then
  STAMP=$CLASSES/com/peldetia/bpmn/rcp/Application.class
  if [ ! -f "$STAMP" ] || [ -n "$(find "$ROOT"/src/main/java "$ROOT"/stubs/src/main/java -newer "$STAMP" -name '*.java' -print -quit)" ]; then
    (cd "$ROOT" && mvn -B -q compile)
  fi
fi

# 2. the Eclipse platform bundles, GEF/draw2d and SWT for this machine (modeler/pom.xml), and the project's other jars
#    (but crimson, whose old JAXP factories would stand in for the JDK's XML parsers in the whole runtime)
if [ ! -d "$T/plugins" ] || [ "$M/pom.xml" -nt "$T/plugins" ]; then
  rm -rf "$T/plugins"
  (cd "$M" && mvn -B -q dependency:copy-dependencies -DoutputDirectory="$T/plugins")
fi
if [ ! -d "$T/lib" ] || [ "$ROOT/pom.xml" -nt "$T/lib" ]; then
  rm -rf "$T/lib"
  (cd "$ROOT" && mvn -B -q dependency:copy-dependencies -DincludeScope=runtime -DoutputDirectory="$T/lib" -DexcludeArtifactIds=crimson \
    -DexcludeGroupIds=org.eclipse.platform,org.eclipse,org.eclipse.emf,org.eclipse.birt.runtime,org.osgi,com.ibm.icu,jakarta.annotation,jakarta.inject,org.apache.xmlgraphics,org.bouncycastle,org.tukaani,commons-jxpath,net.java.dev.jna)
fi

# 3. the modeler's bundles: plug-in files from modeler/<bundle>; com.peldetia.bpmn.rcp also gets the classes and jars
B=$T/bundles
rm -rf "$B" && mkdir -p "$B"
for b in com.peldetia.bpmn.rcp BPMNTree com.swtjface.flowchart; do cp -r "$M/$b" "$B/$b"; done
ln -s "$CLASSES" "$B/com.peldetia.bpmn.rcp/classes"
ln -s "$T/lib" "$B/com.peldetia.bpmn.rcp/lib"
# installed as com.peldetia.bpmn.rcp/bin (a link to the bundle folder), the code location whose last three characters
# getAbsolutePath() (AboutAction, BPMNUtils, Treepath) drops to name the bundle folder, where it finds icons/
ln -s . "$B/com.peldetia.bpmn.rcp/bin"
ln -s "$M/com.swtjface.flowchart/icons/module.gif" "$B/com.peldetia.bpmn.rcp/icons/"
{
  printf 'Bundle-ClassPath: classes/'; for j in "$T"/lib/*.jar; do printf ',\n lib/%s' "$(basename "$j")"; done; echo
  printf 'Export-Package: '; (cd "$CLASSES" && find . -name '*.class' -printf '%h\n' | sort -u | grep -v '^\.$' | cut -c3- | tr / . | grep -v '^org\.eclipse\.\(jface\|ui\)\.') | paste -sd, | sed 's/,/,\n /g'
} >> "$B/com.peldetia.bpmn.rcp/META-INF/MANIFEST.MF"
# fragments that give JFace and the workbench the stand-ins (stubs/) of classes they dropped and GEF 3.2 still calls
frag() { # frag HOST CLASS...
  local d=$B/$1.gef32; mkdir -p "$d/META-INF"; local h=$1; shift
  printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: %s.gef32\nBundle-Version: 1.0.0\nFragment-Host: %s\n' "$h" "$h" > "$d/META-INF/MANIFEST.MF"
  for c in "$@"; do mkdir -p "$d/$(dirname "$c")"; cp "$CLASSES/$c.class" "$d/$c.class"; done
}
frag org.eclipse.jface org/eclipse/jface/util/Assert
frag org.eclipse.ui.workbench org/eclipse/ui/internal/DragCursors

# plain jars that platform bundles require by name (as Eclipse's own builds wrap them): wrapped as directory bundles
wrap() { # wrap NAME VERSION REQUIRE-BUNDLE JAR...
  local d=$B/$1 v=$2 r=$3; shift 3; mkdir -p "$d/META-INF"
  for j in "$@"; do ln -s "$T/plugins/$j" "$d/$j"; done
  {
    printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: %s\nBundle-Version: %s\n' "$(basename "$d")" "$v"
    [ -n "$r" ] && printf 'Require-Bundle: %s\n' "$r"
    printf 'DynamicImport-Package: *\nBundle-ClassPath: %s\n' "$(echo "$@" | tr ' ' ,)"
    printf 'Export-Package: %s\n' "$(for j in "$@"; do unzip -Z1 "$T/plugins/$j"; done | grep '\.class$' | sed 's,/[^/]*$,,' | sort -u | tr / . | paste -sd,)"
  } > "$d/META-INF/MANIFEST.MF"
}
(cd "$T/plugins" && wrap org.apache.batik.css 1.16.0 org.w3c.css.sac batik-*.jar xmlgraphics-commons-*.jar)
(cd "$T/plugins" && wrap org.apache.commons.jxpath 1.3.0 "" commons-jxpath-*.jar)

# 4. config.ini: every bundle of plugins/ (not the framework itself nor its launcher) and the modeler's bundles
start() {
  case $1 in
    org.apache.felix.scr|org.eclipse.equinox.common|org.eclipse.equinox.event) echo '@2:start' ;;
    org.eclipse.core.runtime|BPMNTree|com.swtjface.flowchart) echo '@start' ;;
  esac
}
BUNDLES=()
for j in "$T"/plugins/*.jar; do
  bsn=$(unzip -p "$j" META-INF/MANIFEST.MF | tr -d '\r' | sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p')
  [ -z "$bsn" ] || [ "$bsn" = org.eclipse.osgi ] || [ "$bsn" = org.eclipse.equinox.launcher ] || [ -d "$B/$bsn" ] || BUNDLES+=("reference:file:$j$(start "$bsn")")
done
for d in "$B"/*; do BUNDLES+=("reference:file:$d$([ -L "$d/bin" ] && echo /bin)$(start "$(basename "$d")")"); done
mkdir -p "$T/configuration"
rm -rf "$T/configuration/org.eclipse.core.runtime"   # the extension registry's cache, which -clean keeps: plug-in files are read anew
{
  echo "eclipse.application=com.peldetia.bpmn.rcp.application"
  echo "osgi.bundles.defaultStartLevel=4"
  echo "org.osgi.framework.bootdelegation=javax.xml.*,org.w3c.dom.*,org.xml.sax.*"   # the JDK's XML wins, as on the class path
  printf 'osgi.bundles='; printf '%s\n' "${BUNDLES[@]}" | sed '$!s/$/,\\/; 1!s/^/ /'
} > "$T/configuration/config.ini"
[ "$1" = --prepare ] && exit 0

# 5. launch, in BPMS_HOME, under Xvfb where there is no display
cd "$ROOT/home"
RUN=(); [ -z "$DISPLAY" ] && RUN=(xvfb-run -a -s "-screen 0 1280x1024x24")
# through Equinox's launcher, which ends the JVM when the workbench ends (started by the framework jar, it would keep running)
exec "${RUN[@]}" java -DBPMS_HOME="$ROOT/home" -Dosgi.framework="file:$(ls "$T"/plugins/org.eclipse.osgi-*.jar)" -jar "$(ls "$T"/plugins/org.eclipse.equinox.launcher-*.jar)" \
  -configuration "$T/configuration" -data "$WORKSPACE" -clean -consoleLog "$@"
