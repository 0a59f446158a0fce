// Stand-in for the cocos2d-x engine's JS project template (stubs/engine/README.md).
cc.game.onStart = function () {
    cc.view.setDesignResolutionSize(960, 640, cc.ResolutionPolicy.SHOW_ALL);
    cc.LoaderScene.preload(g_resources, function () {
        cc.director.runScene(new HelloWorldScene());
    }, this);
};
cc.game.run();
