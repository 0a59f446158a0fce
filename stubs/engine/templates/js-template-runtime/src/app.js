// Stand-in for the cocos2d-x engine's JS project template (stubs/engine/README.md).
var HelloWorldLayer = cc.Layer.extend({
    ctor: function () {
        this._super();
        var size = cc.winSize;
        var sprite = new cc.Sprite(res.HelloWorld_png);
        sprite.setPosition(size.width / 2, size.height / 2);
        this.addChild(sprite);
        return true;
    }
});

var HelloWorldScene = cc.Scene.extend({
    onEnter: function () {
        this._super();
        this.addChild(new HelloWorldLayer());
    }
});
