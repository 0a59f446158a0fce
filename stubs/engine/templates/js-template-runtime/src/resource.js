// Stand-in for the cocos2d-x engine's JS project template (stubs/engine/README.md).
var res = {
    HelloWorld_png : "res/HelloWorld.png",
    CloseNormal_png : "res/CloseNormal.png"
};

var g_resources = [];
for (var i in res) {
    g_resources.push(res[i]);
}
