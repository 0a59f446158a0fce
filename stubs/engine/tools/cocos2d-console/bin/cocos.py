#!/usr/bin/env python3
"""Stand-in for the cocos console of the cocos2d-x engine, which is not rebuilt here.

It does what the Cocos IDE runs:
  cocos.py -v
  cocos.py new NAME -p PACKAGE [--ios-bundleid ID] -l js -d DIR [--no-native]
  cocos.py compile -s PROJECT -p PLATFORM -m MODE [--ap API] [-j JOBS] [--no-res]
"""
import argparse
import json
import os
import shutil
import sys
import zipfile

VERSION = "1.2"
ENGINE = os.path.abspath(os.path.join(os.path.dirname(__file__), "..", "..", ".."))
TEMPLATE = os.path.join(ENGINE, "templates", "js-template-runtime")
TEMPLATE_ID = "org.cocos2dx.hellojavascript"
NATIVE_FOLDERS = {"android": "proj.android", "ios": "proj.ios_mac", "mac": "proj.ios_mac", "win32": "proj.win32"}
RUNTIME_NAMES = {"android": "%s-%s.apk", "ios": "%s-%s.app", "mac": "%s-%s.app", "win32": "%s-%s.exe"}


def fail(message):
    print("error: " + message)
    sys.exit(1)


def replace_in(path, old, new):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    with open(path, "w", encoding="utf-8") as f:
        f.write(text.replace(old, new))


def new_project(args):
    if args.language != "js":
        fail("this console makes js projects only")
    project = os.path.join(args.directory, args.name)
    if os.path.exists(project):
        fail("%s already exists" % project)
    print("> Copying the js template into %s" % project)
    shutil.copytree(TEMPLATE, project, ignore=shutil.ignore_patterns("frameworks") if args.no_native else None)
    with open(os.path.join(project, "config.json"), encoding="utf-8") as f:
        config = json.load(f)
    config["init_cfg"]["name"] = args.name
    with open(os.path.join(project, "config.json"), "w", encoding="utf-8") as f:
        json.dump(config, f, indent=4)
    if not args.no_native:
        native = os.path.join(project, "frameworks", "runtime-src")
        replace_in(os.path.join(native, "proj.android", "AndroidManifest.xml"), TEMPLATE_ID, args.package)
        replace_in(os.path.join(native, "proj.ios_mac", "ios", "Info.plist"), TEMPLATE_ID,
                   args.ios_bundleid or args.package)
    apk = os.path.join(project, "runtime", "android", "PrebuiltRuntimeJs.apk")
    os.makedirs(os.path.dirname(apk))
    with zipfile.ZipFile(apk, "w") as z:
        z.writestr("AndroidManifest.xml", "<manifest package=\"org.cocos2dx.PrebuiltRuntimeJs\"/>\n")
    print("> New project %s was created" % args.name)


def compile_project(args, options):
    project = os.path.abspath(args.src)
    if not os.path.isfile(os.path.join(project, ".cocos-project.json")):
        fail("%s is no cocos project" % project)
    native = os.path.join(project, "frameworks", "runtime-src", NATIVE_FOLDERS[args.platform])
    if not os.path.isdir(native):
        fail("the project has no native %s project (frameworks/runtime-src)" % args.platform)
    if args.platform == "android":
        for name in ("ANDROID_SDK_ROOT", "NDK_ROOT", "ANT_ROOT"):
            if not os.path.isdir(os.environ.get(name, "")):
                fail("%s is not set to a folder" % name)
        platform = os.path.join(os.environ["ANDROID_SDK_ROOT"], "platforms", "android-%s" % options.ap)
        if not os.path.isdir(platform):
            fail("the Android SDK has no platform android-%s" % options.ap)
    name = os.path.basename(project)
    runtime = os.path.join(project, "runtime", args.platform, RUNTIME_NAMES[args.platform] % (name, args.mode))
    os.makedirs(os.path.dirname(runtime), exist_ok=True)
    print("> Building the %s runtime of %s (%s)" % (args.platform, name, args.mode))
    with zipfile.ZipFile(runtime, "w") as z:
        for root, _, files in os.walk(native):
            for f in files:
                z.write(os.path.join(root, f), os.path.relpath(os.path.join(root, f), native))
        if not options.no_res:
            for f in ("main.js", "project.json", "config.json"):
                z.write(os.path.join(project, f), f)
    print("> Built %s" % runtime)


def main():
    parser = argparse.ArgumentParser(prog="cocos")
    parser.add_argument("-v", action="store_true", dest="version")
    commands = parser.add_subparsers(dest="command")
    new = commands.add_parser("new")
    new.add_argument("name")
    new.add_argument("-p", dest="package", required=True)
    new.add_argument("--ios-bundleid", dest="ios_bundleid")
    new.add_argument("-l", dest="language", required=True)
    new.add_argument("-d", dest="directory", required=True)
    new.add_argument("--no-native", action="store_true", dest="no_native")
    build = commands.add_parser("compile")
    build.add_argument("-s", dest="src", required=True)
    build.add_argument("-p", dest="platform", required=True, choices=sorted(NATIVE_FOLDERS))
    build.add_argument("-m", dest="mode", default="debug")
    args, rest = parser.parse_known_args()
    if args.version:
        print("cocos2d-console version %s (stand-in)" % VERSION)
    elif args.command == "new":
        new_project(args)
    elif args.command == "compile":
        options = argparse.ArgumentParser(prog="cocos compile")
        options.add_argument("--ap", default="19")
        options.add_argument("-j", dest="jobs")
        options.add_argument("--no-res", action="store_true", dest="no_res")
        compile_project(args, options.parse_args(rest))
    else:
        parser.print_help()
        sys.exit(1)


if __name__ == "__main__":
    main()
