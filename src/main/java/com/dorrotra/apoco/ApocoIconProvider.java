/*
 * Chooses IDE icons for files and folders from their names alone. The platform calls getIcon with
 * a virtual file. Directories are looked up by lower-cased whole name in FOLDER_ICON_MAP. Other
 * files go through getFileIcon, which tries these steps in order: an exact name, a fixed set of
 * name suffixes, dotted suffixes from longest to shortest, and then substring checks. Both tables
 * are static, filled once by the class's static initializer and only read afterwards, so every
 * instance shares them. Any resource path that is found goes to loadIcon, which keeps loaded Icon
 * objects in ICON_CACHE keyed by path; when nothing matches, null is returned.
 */
package com.dorrotra.apoco;

import com.intellij.ide.FileIconProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.IconLoader;
import com.intellij.openapi.util.Iconable;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements the platform's FileIconProvider hook; with no instance fields, its answer depends
 * only on the file passed in and the static tables, so separate instances behave the same.
 */
public class ApocoIconProvider implements FileIconProvider {

  /**
   * Maps either a whole file name, such as "package.json" or "LICENSE", or a dotted suffix, such
   * as "ts" or "d.ts", to a classpath SVG path. Keys are compared case-sensitively, which is why
   * both "Makefile" and "makefile", and "r" and "R", are listed. A key with no leading dot also
   * serves dotfiles, because the suffix loop in getFileIcon can split on a dot at index 0.
   */
  private static final Map<String, String> FILE_ICON_MAP = new HashMap<>();
  /**
   * Keys must be lower case, since getFolderIcon lowers the folder name before the lookup; an
   * upper-case key here could never match.
   */
  private static final Map<String, String> FOLDER_ICON_MAP = new HashMap<>();
  /**
   * Holds loaded icons by resource path, so the many keys that share one path, such as the six
   * image extensions, load that SVG once. Paths whose load produced null are not stored.
   */
  private static final Map<String, Icon> ICON_CACHE = new HashMap<>();

  static {
    // File icons, keyed by exact file name or by extension
    FILE_ICON_MAP.put("as", "/icons/files/actionscript.svg");
    FILE_ICON_MAP.put("ai", "/icons/files/ai.svg");
    FILE_ICON_MAP.put("apk", "/icons/files/apk.svg");
    FILE_ICON_MAP.put("applescript", "/icons/files/applescript.svg");
    FILE_ICON_MAP.put("ino", "/icons/files/arduino.svg");
    FILE_ICON_MAP.put("asm", "/icons/files/assembly.svg");
    FILE_ICON_MAP.put("s", "/icons/files/assembly.svg");
    FILE_ICON_MAP.put("astro", "/icons/files/astro.svg");
    FILE_ICON_MAP.put("mp3", "/icons/files/audio.svg");
    FILE_ICON_MAP.put("wav", "/icons/files/audio.svg");
    FILE_ICON_MAP.put("ogg", "/icons/files/audio.svg");
    FILE_ICON_MAP.put("flac", "/icons/files/audio.svg");
    FILE_ICON_MAP.put("babel", "/icons/files/babel.svg");
    // Written without the leading dot, this key is found for a file named ".babelrc": the exact
    // lookup misses, and the suffix loop then takes the text after the dot at index 0.
    FILE_ICON_MAP.put("babelrc", "/icons/files/babel.svg");
    FILE_ICON_MAP.put("bin", "/icons/files/binary.svg");
    FILE_ICON_MAP.put("exe", "/icons/files/exe.svg");
    // Compound keys like this match in two ways: as the whole name "biome.json" in the exact
    // lookup, or through the suffix loop for names such as "x.biome.json", where "biome.json" is
    // tried before the shorter "json".
    FILE_ICON_MAP.put("biome.json", "/icons/files/biome.svg");
    FILE_ICON_MAP.put("blade.php", "/icons/files/blade.svg");
    FILE_ICON_MAP.put("razor", "/icons/files/blazor.svg");
    FILE_ICON_MAP.put("bower.json", "/icons/files/bower.svg");
    FILE_ICON_MAP.put("bowerrc", "/icons/files/bower.svg");
    FILE_ICON_MAP.put("browserslistrc", "/icons/files/browserlist.svg");
    FILE_ICON_MAP.put("c", "/icons/files/c.svg");
    FILE_ICON_MAP.put("h", "/icons/files/c.svg");
    FILE_ICON_MAP.put("cabal", "/icons/files/cabal.svg");
    FILE_ICON_MAP.put("CHANGELOG", "/icons/files/changelog.svg");
    FILE_ICON_MAP.put("CHANGELOG.md", "/icons/files/changelog.svg");
    FILE_ICON_MAP.put("clj", "/icons/files/clojure.svg");
    FILE_ICON_MAP.put("cljs", "/icons/files/clojure.svg");
    FILE_ICON_MAP.put("cljc", "/icons/files/clojure.svg");
    FILE_ICON_MAP.put("cmd", "/icons/files/cmd.svg");
    FILE_ICON_MAP.put("bat", "/icons/files/cmd.svg");
    FILE_ICON_MAP.put("codecov.yml", "/icons/files/codecov.svg");
    FILE_ICON_MAP.put("coffee", "/icons/files/coffee.svg");
    FILE_ICON_MAP.put("cfm", "/icons/files/coldfusion.svg");
    FILE_ICON_MAP.put("commitlint.config.js", "/icons/files/commitlint.svg");
    FILE_ICON_MAP.put("CODE_OF_CONDUCT", "/icons/files/conduct.svg");
    FILE_ICON_MAP.put("CODE_OF_CONDUCT.md", "/icons/files/conduct.svg");
    FILE_ICON_MAP.put("CONTRIBUTING", "/icons/files/contributing.svg");
    FILE_ICON_MAP.put("CONTRIBUTING.md", "/icons/files/contributing.svg");
    FILE_ICON_MAP.put("cpp", "/icons/files/cpp.svg");
    FILE_ICON_MAP.put("cc", "/icons/files/cpp.svg");
    FILE_ICON_MAP.put("cxx", "/icons/files/cpp.svg");
    FILE_ICON_MAP.put("hpp", "/icons/files/cpp.svg");
    FILE_ICON_MAP.put("cr", "/icons/files/crystal.svg");
    FILE_ICON_MAP.put("cs", "/icons/files/csharp.svg");
    FILE_ICON_MAP.put("css", "/icons/files/css.svg");
    FILE_ICON_MAP.put("cu", "/icons/files/cuda.svg");
    FILE_ICON_MAP.put("cuh", "/icons/files/cuda.svg");
    FILE_ICON_MAP.put("cy.js", "/icons/files/cypress.svg");
    FILE_ICON_MAP.put("cy.ts", "/icons/files/cypress.svg");
    FILE_ICON_MAP.put("dart", "/icons/files/dart.svg");
    FILE_ICON_MAP.put("db", "/icons/files/database.svg");
    FILE_ICON_MAP.put("sqlite", "/icons/files/database.svg");
    FILE_ICON_MAP.put("sqlite3", "/icons/files/database.svg");
    // Every name ending in ".ts" lands here unless it matched an exact key, one of the fixed
    // suffix patterns in getFileIcon, or a longer dotted key such as "d.ts" or "spec.ts".
    FILE_ICON_MAP.put("ts", "/icons/files/deno.svg");
    FILE_ICON_MAP.put("dependabot.yml", "/icons/files/dependabot.svg");
    FILE_ICON_MAP.put("py", "/icons/files/django.svg");
    FILE_ICON_MAP.put("d", "/icons/files/dlang.svg");
    FILE_ICON_MAP.put("Dockerfile", "/icons/files/docker.svg");
    FILE_ICON_MAP.put("dockerfile", "/icons/files/docker.svg");
    FILE_ICON_MAP.put("docker-compose.yml", "/icons/files/docker.svg");
    FILE_ICON_MAP.put("doc", "/icons/files/document.svg");
    FILE_ICON_MAP.put("docx", "/icons/files/document.svg");
    FILE_ICON_MAP.put("txt", "/icons/files/document.svg");
    FILE_ICON_MAP.put("ex", "/icons/files/elixir.svg");
    FILE_ICON_MAP.put("exs", "/icons/files/elixir.svg");
    FILE_ICON_MAP.put("mix.lock", "/icons/files/elixir-lock.svg");
    FILE_ICON_MAP.put("elm", "/icons/files/elm.svg");
    FILE_ICON_MAP.put("erl", "/icons/files/erlang.svg");
    FILE_ICON_MAP.put("hrl", "/icons/files/erlang.svg");
    FILE_ICON_MAP.put("esbuild.config.js", "/icons/files/esbuild.svg");
    FILE_ICON_MAP.put("eslintrc", "/icons/files/eslint.svg");
    // Keys that keep their leading dot can only match through the exact-name lookup, because the
    // suffix loop drops the dot it splits on. So "x.eslintrc.js" tries "eslintrc.js", which is not
    // a key, and then "js", and gets the js path.
    FILE_ICON_MAP.put(".eslintrc.js", "/icons/files/eslint.svg");
    FILE_ICON_MAP.put(".eslintrc.json", "/icons/files/eslint.svg");
    FILE_ICON_MAP.put("ico", "/icons/files/favicon.svg");
    FILE_ICON_MAP.put("lnk", "/icons/files/file_lnk.svg");
    FILE_ICON_MAP.put("firebase.json", "/icons/files/firebase.svg");
    FILE_ICON_MAP.put("firebaserc", "/icons/files/firebase.svg");
    FILE_ICON_MAP.put("flow", "/icons/files/flow.svg");
    FILE_ICON_MAP.put("ttf", "/icons/files/font.svg");
    FILE_ICON_MAP.put("otf", "/icons/files/font.svg");
    FILE_ICON_MAP.put("woff", "/icons/files/font.svg");
    FILE_ICON_MAP.put("woff2", "/icons/files/font.svg");
    FILE_ICON_MAP.put("fs", "/icons/files/fsharp.svg");
    FILE_ICON_MAP.put("fsi", "/icons/files/fsharp.svg");
    FILE_ICON_MAP.put("fsx", "/icons/files/fsharp.svg");
    FILE_ICON_MAP.put("gatsby-config.js", "/icons/files/gatsby.svg");
    FILE_ICON_MAP.put("geojson", "/icons/files/geojson.svg");
    FILE_ICON_MAP.put("gitignore", "/icons/files/git.svg");
    FILE_ICON_MAP.put("gitattributes", "/icons/files/git.svg");
    FILE_ICON_MAP.put("gitmodules", "/icons/files/git.svg");
    FILE_ICON_MAP.put("yml", "/icons/files/github-action.svg");
    FILE_ICON_MAP.put("gltf", "/icons/files/gltf.svg");
    FILE_ICON_MAP.put("glb", "/icons/files/gltf.svg");
    FILE_ICON_MAP.put("go", "/icons/files/go.svg");
    FILE_ICON_MAP.put("go.mod", "/icons/files/go-mod.svg");
    FILE_ICON_MAP.put("go.sum", "/icons/files/go-sum.svg");
    FILE_ICON_MAP.put("gd", "/icons/files/godot.svg");
    FILE_ICON_MAP.put("tscn", "/icons/files/godot_assets.svg");
    FILE_ICON_MAP.put("gradle", "/icons/files/gradle.svg");
    FILE_ICON_MAP.put("gradle.properties", "/icons/files/gradle-settings.svg");
    FILE_ICON_MAP.put("gql", "/icons/files/graphql.svg");
    FILE_ICON_MAP.put("graphql", "/icons/files/graphql.svg");
    FILE_ICON_MAP.put("dot", "/icons/files/graphviz.svg");
    FILE_ICON_MAP.put("gv", "/icons/files/graphviz.svg");
    FILE_ICON_MAP.put("groovy", "/icons/files/groovy.svg");
    FILE_ICON_MAP.put("gvy", "/icons/files/groovy.svg");
    FILE_ICON_MAP.put("gy", "/icons/files/groovy.svg");
    FILE_ICON_MAP.put("gsh", "/icons/files/groovy.svg");
    FILE_ICON_MAP.put("groq", "/icons/files/groq.svg");
    FILE_ICON_MAP.put("gruntfile.js", "/icons/files/grunt.svg");
    FILE_ICON_MAP.put("gulpfile.js", "/icons/files/gulp.svg");
    FILE_ICON_MAP.put("haml", "/icons/files/haml.svg");
    FILE_ICON_MAP.put("hbs", "/icons/files/handlebars.svg");
    FILE_ICON_MAP.put("handlebars", "/icons/files/handlebars.svg");
    FILE_ICON_MAP.put("hs", "/icons/files/haskell.svg");
    FILE_ICON_MAP.put("lhs", "/icons/files/haskell.svg");
    FILE_ICON_MAP.put("hx", "/icons/files/haxe.svg");
    FILE_ICON_MAP.put("hxml", "/icons/files/haxe.svg");
    FILE_ICON_MAP.put("hlsl", "/icons/files/hlsl.svg");
    FILE_ICON_MAP.put("html", "/icons/files/html.svg");
    FILE_ICON_MAP.put("htm", "/icons/files/html.svg");
    FILE_ICON_MAP.put("png", "/icons/files/image.svg");
    FILE_ICON_MAP.put("jpg", "/icons/files/image.svg");
    FILE_ICON_MAP.put("jpeg", "/icons/files/image.svg");
    FILE_ICON_MAP.put("gif", "/icons/files/image.svg");
    FILE_ICON_MAP.put("bmp", "/icons/files/image.svg");
    FILE_ICON_MAP.put("webp", "/icons/files/image.svg");
    FILE_ICON_MAP.put("java", "/icons/files/java.svg");
    FILE_ICON_MAP.put("Jenkinsfile", "/icons/files/jenkins.svg");
    FILE_ICON_MAP.put("jest.config.js", "/icons/files/jest.svg");
    FILE_ICON_MAP.put("jest.config.ts", "/icons/files/jest.svg");
    FILE_ICON_MAP.put("js", "/icons/files/js.svg");
    FILE_ICON_MAP.put("mjs", "/icons/files/js.svg");
    FILE_ICON_MAP.put("cjs", "/icons/files/js.svg");
    // For "app.js.map" the suffix loop tries "js.map" first and stops there, so this entry decides
    // the icon.
    FILE_ICON_MAP.put("js.map", "/icons/files/js_map.svg");
    FILE_ICON_MAP.put("json", "/icons/files/json.svg");
    FILE_ICON_MAP.put("jl", "/icons/files/julia.svg");
    FILE_ICON_MAP.put("ipynb", "/icons/files/jupyter.svg");
    FILE_ICON_MAP.put("pem", "/icons/files/key.svg");
    FILE_ICON_MAP.put("key", "/icons/files/key.svg");
    FILE_ICON_MAP.put("kv", "/icons/files/kivy.svg");
    FILE_ICON_MAP.put("kt", "/icons/files/kotlin.svg");
    FILE_ICON_MAP.put("kts", "/icons/files/kotlin.svg");
    FILE_ICON_MAP.put("yaml", "/icons/files/kubernetes.svg");
    FILE_ICON_MAP.put("tex", "/icons/files/latex.svg");
    FILE_ICON_MAP.put("less", "/icons/files/less.svg");
    FILE_ICON_MAP.put("so", "/icons/files/lib.svg");
    FILE_ICON_MAP.put("dll", "/icons/files/lib.svg");
    FILE_ICON_MAP.put("dylib", "/icons/files/lib.svg");
    // Names without any dot can match only in the exact lookup, since the suffix loop never runs
    // for them. "LICENSE.md" needs its own key because the loop would otherwise reach "md" and
    // give the markdown path.
    FILE_ICON_MAP.put("LICENSE", "/icons/files/license.svg");
    FILE_ICON_MAP.put("LICENSE.md", "/icons/files/license.svg");
    FILE_ICON_MAP.put("LICENSE.txt", "/icons/files/license.svg");
    FILE_ICON_MAP.put("liquid", "/icons/files/liquid.svg");
    FILE_ICON_MAP.put("log", "/icons/files/log.svg");
    FILE_ICON_MAP.put("lua", "/icons/files/lua.svg");
    FILE_ICON_MAP.put("luau", "/icons/files/luau.svg");
    FILE_ICON_MAP.put("m3u8", "/icons/files/m3u8.svg");
    FILE_ICON_MAP.put("Makefile", "/icons/files/makefile.svg");
    FILE_ICON_MAP.put("makefile", "/icons/files/makefile.svg");
    FILE_ICON_MAP.put("md", "/icons/files/markdown.svg");
    FILE_ICON_MAP.put("marko", "/icons/files/markojs.svg");
    FILE_ICON_MAP.put("m", "/icons/files/matlab.svg");
    FILE_ICON_MAP.put("mdx", "/icons/files/mdx.svg");
    FILE_ICON_MAP.put("mjml", "/icons/files/mjml.svg");
    FILE_ICON_MAP.put("mp4", "/icons/files/movie.svg");
    FILE_ICON_MAP.put("avi", "/icons/files/movie.svg");
    FILE_ICON_MAP.put("mov", "/icons/files/movie.svg");
    FILE_ICON_MAP.put("mpd", "/icons/files/mpd.svg");
    FILE_ICON_MAP.put("mxml", "/icons/files/mxml.svg");
    FILE_ICON_MAP.put("netlify.toml", "/icons/files/netlify.svg");
    FILE_ICON_MAP.put("nginx.conf", "/icons/files/nginx.svg");
    FILE_ICON_MAP.put("nix", "/icons/files/nix.svg");
    FILE_ICON_MAP.put("nodemon.json", "/icons/files/nodemon.svg");
    // The whole-name match in the first lookup wins before "json" is ever tried. A name like
    // "my.package.json" also reaches this key through the suffix loop, since "package.json" is
    // tried before "json".
    FILE_ICON_MAP.put("package.json", "/icons/files/npm.svg");
    FILE_ICON_MAP.put("njk", "/icons/files/nunjucks.svg");
    FILE_ICON_MAP.put("nuxt.config.js", "/icons/files/nuxtconfig.svg");
    FILE_ICON_MAP.put("nuxt.config.ts", "/icons/files/nuxtconfig.svg");
    FILE_ICON_MAP.put("ml", "/icons/files/ocaml.svg");
    FILE_ICON_MAP.put("mli", "/icons/files/ocaml.svg");
    FILE_ICON_MAP.put("odin", "/icons/files/odin.svg");
    FILE_ICON_MAP.put("package-lock.json", "/icons/files/package-lock.svg");
    FILE_ICON_MAP.put("parcel.config.js", "/icons/files/parcel.svg");
    FILE_ICON_MAP.put("pdf", "/icons/files/pdf.svg");
    FILE_ICON_MAP.put("pl", "/icons/files/perl.svg");
    FILE_ICON_MAP.put("pm", "/icons/files/perl.svg");
    FILE_ICON_MAP.put("php", "/icons/files/php.svg");
    FILE_ICON_MAP.put("playwright.config.js", "/icons/files/playwright.svg");
    FILE_ICON_MAP.put("playwright.config.ts", "/icons/files/playwright.svg");
    FILE_ICON_MAP.put("pnpm-lock.yaml", "/icons/files/pnpm-lock.svg");
    FILE_ICON_MAP.put("pnpm-workspace.yaml", "/icons/files/pnpm.svg");
    FILE_ICON_MAP.put("postcss.config.js", "/icons/files/postcss.svg");
    FILE_ICON_MAP.put("ppt", "/icons/files/powerpoint.svg");
    FILE_ICON_MAP.put("pptx", "/icons/files/powerpoint.svg");
    FILE_ICON_MAP.put("prettierrc", "/icons/files/prettier.svg");
    FILE_ICON_MAP.put(".prettierrc.js", "/icons/files/prettier.svg");
    FILE_ICON_MAP.put("prisma", "/icons/files/prisma.svg");
    FILE_ICON_MAP.put("Procfile", "/icons/files/procfile.svg");
    FILE_ICON_MAP.put("proto", "/icons/files/protobuf.svg");
    FILE_ICON_MAP.put("psd", "/icons/files/psd.svg");
    FILE_ICON_MAP.put("pug", "/icons/files/pug.svg");
    FILE_ICON_MAP.put("pp", "/icons/files/puppet.svg");
    FILE_ICON_MAP.put("r", "/icons/files/r.svg");
    // The lookup is case-sensitive, so the upper- and lower-case spellings each need an entry to
    // reach the same path.
    FILE_ICON_MAP.put("R", "/icons/files/r.svg");
    FILE_ICON_MAP.put("rb", "/icons/files/ruby.svg");
    FILE_ICON_MAP.put("erb", "/icons/files/ruby.svg");
    FILE_ICON_MAP.put("Gemfile", "/icons/files/ruby.svg");
    FILE_ICON_MAP.put("Rakefile", "/icons/files/rails.svg");
    FILE_ICON_MAP.put("raku", "/icons/files/raku.svg");
    FILE_ICON_MAP.put("jsx", "/icons/files/react.svg");
    FILE_ICON_MAP.put("tsx", "/icons/files/react.svg");
    FILE_ICON_MAP.put("README", "/icons/files/readme.svg");
    FILE_ICON_MAP.put("README.md", "/icons/files/readme.svg");
    FILE_ICON_MAP.put("re", "/icons/files/reason.svg");
    FILE_ICON_MAP.put("rei", "/icons/files/reason.svg");
    FILE_ICON_MAP.put("rollup.config.js", "/icons/files/rollup.svg");
    FILE_ICON_MAP.put("rs", "/icons/files/rust.svg");
    FILE_ICON_MAP.put("scss", "/icons/files/sass.svg");
    FILE_ICON_MAP.put("sass", "/icons/files/sass.svg");
    FILE_ICON_MAP.put("scala", "/icons/files/scala.svg");
    FILE_ICON_MAP.put("sc", "/icons/files/scala.svg");
    FILE_ICON_MAP.put("sentry.properties", "/icons/files/sentry.svg");
    FILE_ICON_MAP.put("sketch", "/icons/files/sketch.svg");
    FILE_ICON_MAP.put("slim", "/icons/files/slim.svg");
    FILE_ICON_MAP.put("slint", "/icons/files/slint.svg");
    FILE_ICON_MAP.put("sql", "/icons/files/sql.svg");
    FILE_ICON_MAP.put("storybook.config.js", "/icons/files/storybook.svg");
    FILE_ICON_MAP.put("stylelintrc", "/icons/files/stylelint.svg");
    FILE_ICON_MAP.put(".stylelintrc.json", "/icons/files/stylelint.svg");
    FILE_ICON_MAP.put("styl", "/icons/files/stylus.svg");
    FILE_ICON_MAP.put("sublime-project", "/icons/files/sublime.svg");
    FILE_ICON_MAP.put("sublime-workspace", "/icons/files/sublime.svg");
    FILE_ICON_MAP.put("surql", "/icons/files/surrealql.svg");
    FILE_ICON_MAP.put("svelte", "/icons/files/svelte.svg");
    FILE_ICON_MAP.put("svg", "/icons/files/svg.svg");
    FILE_ICON_MAP.put("svgo.config.js", "/icons/files/svgo.svg");
    FILE_ICON_MAP.put("svgr.config.js", "/icons/files/svgr.svg");
    FILE_ICON_MAP.put("swagger.json", "/icons/files/swagger.svg");
    FILE_ICON_MAP.put("swagger.yml", "/icons/files/swagger.svg");
    // A file named exactly ".swcrc" is caught by the exact lookup using the next entry (swc.svg)
    // before the suffix loop could reach this key. This one therefore serves names such as
    // "build.swcrc", where the loop tries "swcrc" after the dot at index 5.
    FILE_ICON_MAP.put("swcrc", "/icons/files/swcrc.svg");
    FILE_ICON_MAP.put(".swcrc", "/icons/files/swc.svg");
    FILE_ICON_MAP.put("swift", "/icons/files/swift.svg");
    FILE_ICON_MAP.put("twig", "/icons/files/twig.svg");
    FILE_ICON_MAP.put("tailwind.config.js", "/icons/files/tailwind.svg");
    FILE_ICON_MAP.put("tailwind.config.ts", "/icons/files/tailwind.svg");
    FILE_ICON_MAP.put("tcl", "/icons/files/tcl.svg");
    FILE_ICON_MAP.put("tf", "/icons/files/terraform.svg");
    FILE_ICON_MAP.put("tfvars", "/icons/files/terraform.svg");
    // For "util.test.js" the suffix loop tries "test.js" before "js", giving test.svg rather than
    // js.svg. For "a.b.test.js" it tries "b.test.js" first, misses, and then hits "test.js".
    FILE_ICON_MAP.put("test.js", "/icons/files/test.svg");
    FILE_ICON_MAP.put("test.ts", "/icons/files/test.svg");
    FILE_ICON_MAP.put("spec.js", "/icons/files/test.svg");
    FILE_ICON_MAP.put("spec.ts", "/icons/files/test.svg");
    FILE_ICON_MAP.put("TODO", "/icons/files/todo.svg");
    FILE_ICON_MAP.put("TODO.md", "/icons/files/todo.svg");
    FILE_ICON_MAP.put("toml", "/icons/files/toml.svg");
    FILE_ICON_MAP.put("tsconfig.json", "/icons/files/tsconfig.svg");
    FILE_ICON_MAP.put("tslint.json", "/icons/files/tslint.svg");
    FILE_ICON_MAP.put("turbo.json", "/icons/files/turbo.svg");
    // For "index.d.ts" the loop tries "d.ts" before "ts", so declaration files get this path
    // instead of the one under "ts".
    FILE_ICON_MAP.put("d.ts", "/icons/files/typescript_def.svg");
    FILE_ICON_MAP.put("unity", "/icons/files/unity.svg");
    FILE_ICON_MAP.put("vercel.json", "/icons/files/vercel.svg");
    FILE_ICON_MAP.put("vhd", "/icons/files/vhdl.svg");
    FILE_ICON_MAP.put("vhdl", "/icons/files/vhdl.svg");
    FILE_ICON_MAP.put("vite.config.js", "/icons/files/vite.svg");
    FILE_ICON_MAP.put("vite.config.ts", "/icons/files/vite.svg");
    FILE_ICON_MAP.put("vitest.config.js", "/icons/files/vitest.svg");
    FILE_ICON_MAP.put("vitest.config.ts", "/icons/files/vitest.svg");
    FILE_ICON_MAP.put("vue", "/icons/files/vue.svg");
    FILE_ICON_MAP.put("wakatime", "/icons/files/wakatime.svg");
    FILE_ICON_MAP.put("wasm", "/icons/files/wasm.svg");
    FILE_ICON_MAP.put("webpack.config.js", "/icons/files/webpack.svg");
    FILE_ICON_MAP.put("xls", "/icons/files/document.svg");
    FILE_ICON_MAP.put("xlsx", "/icons/files/document.svg");
    FILE_ICON_MAP.put("xaml", "/icons/files/xaml.svg");
    FILE_ICON_MAP.put("xml", "/icons/files/xml.svg");
    FILE_ICON_MAP.put("yarn.lock", "/icons/files/yarn-lock.svg");
    FILE_ICON_MAP.put("yarnrc", "/icons/files/yarn.svg");
    FILE_ICON_MAP.put(".yarnrc.yml", "/icons/files/yarn.svg");
    FILE_ICON_MAP.put("zig", "/icons/files/zig.svg");
    FILE_ICON_MAP.put("zip", "/icons/files/zip.svg");
    FILE_ICON_MAP.put("tar", "/icons/files/zip.svg");
    FILE_ICON_MAP.put("gz", "/icons/files/zip.svg");
    FILE_ICON_MAP.put("7z", "/icons/files/zip.svg");

    // Folder icons, keyed by lower-case folder name, using the filled variants
    FOLDER_ICON_MAP.put("api", "/icons/folders/filled/folder_api.svg");
    FOLDER_ICON_MAP.put("app", "/icons/folders/filled/folder_app.svg");
    FOLDER_ICON_MAP.put("assets", "/icons/folders/filled/folder_assets.svg");
    // Folder keys keep any leading dot because the folder lookup compares the whole lower-cased
    // name, with no suffix splitting.
    FOLDER_ICON_MAP.put(".changesets", "/icons/folders/filled/folder_changesets.svg");
    FOLDER_ICON_MAP.put("ci", "/icons/folders/filled/folder_ci.svg");
    FOLDER_ICON_MAP.put(".ci", "/icons/folders/filled/folder_ci.svg");
    FOLDER_ICON_MAP.put(".claude", "/icons/folders/filled/folder_claude.svg");
    FOLDER_ICON_MAP.put("components", "/icons/folders/filled/folder_components.svg");
    FOLDER_ICON_MAP.put("config", "/icons/folders/filled/folder_config.svg");
    FOLDER_ICON_MAP.put("controller", "/icons/folders/filled/folder_controller.svg");
    FOLDER_ICON_MAP.put("controllers", "/icons/folders/filled/folder_controller.svg");
    FOLDER_ICON_MAP.put("coverage", "/icons/folders/filled/folder_coverage.svg");
    FOLDER_ICON_MAP.put("css", "/icons/folders/filled/folder_css.svg");
    FOLDER_ICON_MAP.put(".cursor", "/icons/folders/filled/folder_cursor.svg");
    FOLDER_ICON_MAP.put("database", "/icons/folders/filled/folder_database.svg");
    FOLDER_ICON_MAP.put("db", "/icons/folders/filled/folder_database.svg");
    FOLDER_ICON_MAP.put("decorators", "/icons/folders/filled/folder_decorators.svg");
    FOLDER_ICON_MAP.put("dist", "/icons/folders/filled/folder_dist.svg");
    FOLDER_ICON_MAP.put("build", "/icons/folders/filled/folder_dist.svg");
    FOLDER_ICON_MAP.put("out", "/icons/folders/filled/folder_dist.svg");
    FOLDER_ICON_MAP.put("docs", "/icons/folders/filled/folder_docs.svg");
    FOLDER_ICON_MAP.put("documentation", "/icons/folders/filled/folder_docs.svg");
    FOLDER_ICON_MAP.put("fonts", "/icons/folders/filled/folder_fonts.svg");
    FOLDER_ICON_MAP.put(".git", "/icons/folders/filled/folder_git.svg");
    FOLDER_ICON_MAP.put(".github", "/icons/folders/filled/folder_github.svg");
    FOLDER_ICON_MAP.put(".gitlab", "/icons/folders/filled/folder_gitlab.svg");
    FOLDER_ICON_MAP.put("gradle", "/icons/folders/filled/folder_gradle.svg");
    FOLDER_ICON_MAP.put(".gradle", "/icons/folders/filled/folder_gradle.svg");
    FOLDER_ICON_MAP.put("grpc", "/icons/folders/filled/folder_grpc.svg");
    FOLDER_ICON_MAP.put("gulp", "/icons/folders/filled/folder_gulp.svg");
    FOLDER_ICON_MAP.put(".husky", "/icons/folders/filled/folder_husky.svg");
    FOLDER_ICON_MAP.put("images", "/icons/folders/filled/folder_images.svg");
    FOLDER_ICON_MAP.put("img", "/icons/folders/filled/folder_images.svg");
    FOLDER_ICON_MAP.put(".idea", "/icons/folders/filled/folder_intellij.svg");
    FOLDER_ICON_MAP.put(".jest", "/icons/folders/filled/folder_jest.svg");
    FOLDER_ICON_MAP.put("__tests__", "/icons/folders/filled/folder_jest.svg");
    FOLDER_ICON_MAP.put("js", "/icons/folders/filled/folder_js.svg");
    FOLDER_ICON_MAP.put("javascript", "/icons/folders/filled/folder_js.svg");
    FOLDER_ICON_MAP.put("kotlin", "/icons/folders/filled/folder_kotlin.svg");
    FOLDER_ICON_MAP.put("locales", "/icons/folders/filled/folder_locales.svg");
    FOLDER_ICON_MAP.put("i18n", "/icons/folders/filled/folder_locales.svg");
    FOLDER_ICON_MAP.put("log", "/icons/folders/filled/folder_log.svg");
    FOLDER_ICON_MAP.put("logs", "/icons/folders/filled/folder_log.svg");
    FOLDER_ICON_MAP.put("middleware", "/icons/folders/filled/folder_middleware.svg");
    FOLDER_ICON_MAP.put(".netlify", "/icons/folders/filled/folder_netlify.svg");
    FOLDER_ICON_MAP.put(".next", "/icons/folders/filled/folder_next.svg");
    FOLDER_ICON_MAP.put("nginx", "/icons/folders/filled/folder_nginx.svg");
    FOLDER_ICON_MAP.put("node_modules", "/icons/folders/filled/folder_node.svg");
    FOLDER_ICON_MAP.put(".nuxt", "/icons/folders/filled/folder_nuxt.svg");
    FOLDER_ICON_MAP.put("packages", "/icons/folders/filled/folder_packages.svg");
    FOLDER_ICON_MAP.put("plugin", "/icons/folders/filled/folder_plugin.svg");
    FOLDER_ICON_MAP.put("plugins", "/icons/folders/filled/folder_plugin.svg");
    FOLDER_ICON_MAP.put("public", "/icons/folders/filled/folder_public.svg");
    FOLDER_ICON_MAP.put("routes", "/icons/folders/filled/folder_routes.svg");
    FOLDER_ICON_MAP.put("sass", "/icons/folders/filled/folder_sass.svg");
    FOLDER_ICON_MAP.put("scss", "/icons/folders/filled/folder_sass.svg");
    FOLDER_ICON_MAP.put("scripts", "/icons/folders/filled/folder_scripts.svg");
    FOLDER_ICON_MAP.put("server", "/icons/folders/filled/folder_server.svg");
    FOLDER_ICON_MAP.put("src", "/icons/folders/filled/folder_src.svg");
    FOLDER_ICON_MAP.put("source", "/icons/folders/filled/folder_src.svg");
    FOLDER_ICON_MAP.put(".storybook", "/icons/folders/filled/folder_storybook.svg");
    FOLDER_ICON_MAP.put("svg", "/icons/folders/filled/folder_svg.svg");
    FOLDER_ICON_MAP.put("svgs", "/icons/folders/filled/folder_svg.svg");
    FOLDER_ICON_MAP.put("temp", "/icons/folders/filled/folder_temp.svg");
    FOLDER_ICON_MAP.put("tmp", "/icons/folders/filled/folder_temp.svg");
    FOLDER_ICON_MAP.put("test", "/icons/folders/filled/folder_test.svg");
    FOLDER_ICON_MAP.put("tests", "/icons/folders/filled/folder_test.svg");
    FOLDER_ICON_MAP.put(".turbo", "/icons/folders/filled/folder_turbo.svg");
    FOLDER_ICON_MAP.put("types", "/icons/folders/filled/folder_types.svg");
    FOLDER_ICON_MAP.put("typings", "/icons/folders/filled/folder_types.svg");
    FOLDER_ICON_MAP.put("utils", "/icons/folders/filled/folder_utils.svg");
    FOLDER_ICON_MAP.put("util", "/icons/folders/filled/folder_utils.svg");
    FOLDER_ICON_MAP.put(".vscode", "/icons/folders/filled/folder_vscode.svg");
    FOLDER_ICON_MAP.put("webpack", "/icons/folders/filled/folder_webpack.svg");
    FOLDER_ICON_MAP.put("wordpress", "/icons/folders/filled/folder_wordpress.svg");
    FOLDER_ICON_MAP.put("wp-content", "/icons/folders/filled/folder_wordpress.svg");
  }

  /**
   * Dispatches on isDirectory alone; the flags and project arguments play no part, so the same
   * file gets the same answer in every context. A null result means this provider offers no icon
   * for that file.
   */
  @Override
  public @Nullable Icon getIcon(@NotNull VirtualFile file, @Iconable.IconFlags int flags, @Nullable Project project) {
    if (file.isDirectory()) {
      return getFolderIcon(file);
    }
    return getFileIcon(file);
  }

  /**
   * Each step runs only while iconPath is still null, so the first step that finds a path decides
   * the icon. The order is exact name, fixed suffix patterns, dotted suffixes longest first, then
   * substring checks. Example: "user.service.ts" misses the exact lookup and matches
   * ".service.ts", so the loop never reaches "ts".
   */
  private Icon getFileIcon(VirtualFile file) {
    // Only the last path segment is used, so the folder a file sits in never affects its icon.
    String fileName = file.getName();

    // Check exact file names first
    String iconPath = FILE_ICON_MAP.get(fileName);

    // Special cases by name pattern
    if (iconPath == null) {
      // These suffix checks must run before the dotted-suffix loop. Otherwise "user.service.ts"
      // would be tried as "service.ts", which is not a key, and then as "ts", and would take the
      // ts path. They run only after the exact lookup missed, so a key equal to the full name
      // still wins.
      if (fileName.endsWith(".component.ts")) {
        iconPath = "/icons/files/angular-component.svg";
      } else if (fileName.endsWith(".directive.ts")) {
        iconPath = "/icons/files/angular-directive.svg";
      } else if (fileName.endsWith(".guard.ts")) {
        iconPath = "/icons/files/angular-guard.svg";
      } else if (fileName.endsWith(".pipe.ts")) {
        iconPath = "/icons/files/angular-pipe.svg";
      } else if (fileName.endsWith(".resolver.ts")) {
        iconPath = "/icons/files/angular-resolver.svg";
      } else if (fileName.endsWith(".routing.ts")) {
        iconPath = "/icons/files/angular-routing.svg";
      } else if (fileName.endsWith(".service.ts")) {
        iconPath = "/icons/files/angular-service.svg";
      }
    }

    // Check extension, longest first, so that "d.ts" or "test.js" comes before "ts" or "js"
    for (int dot = fileName.indexOf('.'); iconPath == null && dot >= 0; dot = fileName.indexOf('.', dot + 1)) {
      // dot walks each '.' from left to right, so the substring after it shrinks from the longest
      // dotted suffix to the shortest. The loop stops at the first hit, or when indexOf returns
      // -1. Example: "a.spec.ts" hits "spec.ts" at once. A name with no dot skips the loop
      // entirely, and ".gitattributes" tries "gitattributes".
      iconPath = FILE_ICON_MAP.get(fileName.substring(dot + 1));
    }

    // The substring checks apply only when no exact name, pattern or suffix matched. So
    // "angular.json" gets the json path from the loop, while ".angular-cli", whose only suffix
    // "angular-cli" is unknown, lands here. The checks are case-sensitive and tried in order, so a
    // name containing both "angular" and "nest" gets the first.
    if (iconPath == null) {
      if (fileName.contains("angular")) {
        iconPath = "/icons/files/angular.svg";
      } else if (fileName.contains("apollo")) {
        iconPath = "/icons/files/apollo.svg";
      } else if (fileName.contains("nest")) {
        // Any occurrence of the letters counts, anywhere in the name, not only as a whole word or
        // suffix, provided no earlier step matched.
        iconPath = "/icons/files/nest.svg";
      }
    }

    // A null from either the lookups or loadIcon reaches getIcon unchanged, so a failed load looks
    // the same to the caller as an unknown name.
    return iconPath != null ? loadIcon(iconPath) : null;
  }

  /**
   * Folders match only on their exact whole name, with no suffix or substring step. So "my-src"
   * gets nothing, while "SRC" and "Src" both match "src" after lower-casing.
   */
  private Icon getFolderIcon(VirtualFile folder) {
    String folderName = folder.getName().toLowerCase();
    String iconPath = FOLDER_ICON_MAP.get(folderName);

    return iconPath != null ? loadIcon(iconPath) : null;
  }

  /**
   * computeIfAbsent calls the loader only when the path has no cached entry. Because a null result
   * from the lambda leaves no mapping, a path that failed to load is tried again on each later
   * request rather than remembered as missing.
   */
  private Icon loadIcon(String path) {
    return ICON_CACHE.computeIfAbsent(path, p -> {
      try {
        // Loads the resource relative to this class's class loader; the leading "/" in every table
        // path makes it absolute from the resource root.
        return IconLoader.getIcon(p, ApocoIconProvider.class);
      } catch (Exception e) {
        // Any exception becomes null, so one bad path yields no icon for that file instead of
        // propagating out of getIcon.
        return null;
      }
    });
  }
}
