// Android build steps that Maven lacks, run by gmavenplus in generate-sources:
// 1. every resolved AAR is unpacked and its classes.jar put on the class paths;
// 2. src/main/res and the AARs' res are linked by Debian's aapt2 into the resources apk that
//    Robolectric reads, every id in the committed R classes keeping its value (--stable-ids);
//    R classes are generated only for packages that have none committed;
// 3. the kotlin-android-extensions compiler plugin is remapped to plain kotlin-compiler names.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def base = project.basedir
def out = new File(project.build.directory, 'android')
def appPackage = project.properties['app.package']
def aapt2 = '/usr/lib/android-sdk/build-tools/debian/aapt2'
def frameworkRes = '/usr/share/android-framework-res/framework-res.apk'
out.mkdirs()

def run = { List<String> cmd ->
    def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    def text = p.inputStream.text
    if (p.waitFor() != 0) {
        throw new RuntimeException("failed: ${cmd.join(' ')}\n${text}")
    }
}

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { ZipEntry e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { os -> os << z.getInputStream(e) }
        }
    }
}

// 1. AARs (dotsindicator's POM imports a Compose BOM that Maven Central lacks, so its AAR alone
//    is resolved here and joins the resolved artifacts)
def repository = session.container.lookup(org.eclipse.aether.RepositorySystem)
def dotsFile = repository.resolveArtifact(session.repositorySession, new org.eclipse.aether.resolution.ArtifactRequest(
        new org.eclipse.aether.artifact.DefaultArtifact('com.tbuonomo:dotsindicator:aar:5.1.0'),
        project.remoteProjectRepositories, null)).artifact.file
def dots = new org.apache.maven.artifact.DefaultArtifact('com.tbuonomo', 'dotsindicator', '5.1.0', 'compile', 'aar', null,
        new DefaultArtifactHandler('aar'))
dots.file = dotsFile
project.artifacts.add(dots)
project.@resolvedArtifacts.add(dots)   // kept when Maven recomputes the artifacts for a later mojo
def libraries = []   // [package, res dir]
project.artifacts.findAll { it.type == 'aar' }.sort { it.artifactId }.each { a ->
    def dir = new File(out, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        unzip(a.file, dir)
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {
        new ZipOutputStream(new FileOutputStream(classes)).close()
    }
    def handler = new DefaultArtifactHandler('aar')
    handler.addedToClasspath = true
    handler.language = 'java'
    a.artifactHandler = handler
    a.file = classes
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    def res = new File(dir, 'res')
    libraries << [pkg, res.directory && res.list().length > 0 ? res : null]
}

// 2. Resources
def appRes = new File(base, 'src/main/res')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def resDirs = libraries.findAll { it[1] != null }.collect { it[1] } + [appRes]

// resource names that exist, by type
def names = [:].withDefault { [] as Set }
def fileTypes = ~/^(anim|animator|color|drawable|font|interpolator|layout|menu|mipmap|raw|xml|transition)(-.*)?$/
resDirs.each { File res ->
    res.eachDir { File d ->
        def m = d.name =~ fileTypes
        if (m.matches()) {
            d.eachFile { f -> names[m[0][1]] << f.name.replaceFirst(/\..*$/, '') }
        }
        d.eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            def text = f.text
            (text =~ /@\+id\/([\w.]+)/).each { names['id'] << it[1] }
            if (d.name.startsWith('values')) {
                (text =~ /<(string|color|dimen|style|attr|bool|integer|array|string-array|integer-array|plurals|fraction|declare-styleable)\s[^>]*?name="([^"]+)"/).each {
                    def type = it[1] in ['string-array', 'integer-array'] ? 'array' : it[1]
                    if (type != 'declare-styleable' && !(type == 'attr' && it[2].startsWith('android:'))) names[type] << it[2]
                }
                (text =~ /<(?:enum|flag)\s[^>]*?name="([^"]+)"/).each { names['id'] << it[1] }
                (text =~ /<item\s[^>]*?name="([^"]+)"[^>]*?type="(\w+)"|<item\s[^>]*?type="(\w+)"[^>]*?name="([^"]+)"/).each {
                    if (it[1]) names[it[2]] << it[1] else names[it[3]] << it[4]
                }
            }
        }
    }
}
def byField = [:]
names.each { type, set -> set.each { n -> byField["${type}/${n.replace('.', '_').replace('-', '_')}"] = "${type}/${n}" } }

// ids of the committed R classes, first writer wins (the app's own R is read first)
def stable = [:]
def committed = [] as Set
def rFiles = []
new File(base, 'src/main/java').eachFileRecurse { if (it.name == 'R.java') rFiles << it }
rFiles.sort { it.path.contains('com/example/voicechanger') ? 0 : 1 }.each { File r ->
    def text = r.text
    committed << (text =~ /package\s+([\w.]+);/)[0][1]
    def type = null
    text.eachLine { line ->
        def c = line =~ /class (\w+)\s*\{/
        if (c.find()) type = c.group(1)
        def f = line =~ /static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);/
        if (f.find() && type != 'styleable') {
            def key = byField["${type}/${f.group(1)}"]
            def value = f.group(2).startsWith('0x') ? Long.parseLong(f.group(2).substring(2), 16) : Long.parseLong(f.group(2))
            if (key != null && !stable.containsKey(key)) stable[key] = value
        }
    }
}
def idsFile = new File(out, 'stable-ids.txt')
idsFile.text = stable.collect { k, v -> "${appPackage}:${k} = 0x${Long.toHexString(v)}" }.join('\n') + '\n'

def compiled = new File(out, 'compiled')
compiled.mkdirs()
def zips = []
resDirs.eachWithIndex { File res, int i ->
    def zip = new File(compiled, res == appRes ? 'app.zip' : "${res.parentFile.name}.zip")
    if (res == appRes || !zip.exists()) {
        zip.delete()
        run([aapt2, 'compile', '--dir', res.path, '-o', zip.path])
    }
    zips << zip
}
def rAll = new File(out, 'r-all')
rAll.deleteDir()
rAll.mkdirs()
def extra = (libraries.collect { it[0] } + ['com.example.voicechanger']).unique().findAll { it != appPackage }
def apk = new File(out, 'resources.ap_')
def link = [aapt2, 'link', '-o', apk.path, '-I', frameworkRes, '--manifest', manifest.path,
            '--stable-ids', idsFile.path, '--java', rAll.path, '--auto-add-overlay', '--no-version-vectors',
            '--extra-packages', extra.join(':')]
zips.each { link += ['-R', it.path] }
run(link)
def rDir = new File(out, 'r')
rDir.deleteDir()
rAll.eachFileRecurse { File f ->
    if (f.name != 'R.java') return
    def pkg = (f.text =~ /package\s+([\w.]+);/)[0][1]
    if (pkg in committed) return
    def dest = new File(rDir, pkg.replace('.', '/') + '/R.java')
    dest.parentFile.mkdirs()
    dest.text = f.text
}
def assets = new File(out, 'assets')
assets.mkdirs()
def config = new File(out, 'test-config/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_merged_assets=${assets.absolutePath}
android_custom_package=${appPackage}
"""

// 3. kotlin-android-extensions for plain kotlin-compiler
def kae = new File(out, 'kotlin-android-extensions.jar')
def remapped = new File(out, 'kotlin-android-extensions-remapped.jar')
if (!remapped.exists() || remapped.lastModified() < kae.lastModified()) {
    def remapper = new Remapper() {
        @Override
        String map(String name) {
            name.startsWith('org/jetbrains/kotlin/com/intellij/') ? name.substring('org/jetbrains/kotlin/'.length()) : name
        }
    }
    new ZipFile(kae).withCloseable { z ->
        new ZipOutputStream(new FileOutputStream(remapped)).withCloseable { zos ->
            z.entries().each { ZipEntry e ->
                if (e.directory) return
                zos.putNextEntry(new ZipEntry(e.name))
                def bytes = z.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    def writer = new ClassWriter(0)
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0)
                    bytes = writer.toByteArray()
                }
                zos.write(bytes)
                zos.closeEntry()
            }
        }
    }
}
