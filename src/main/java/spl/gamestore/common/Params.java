package spl.gamestore.common;

/**
 * User parameters should be defined here
 * (such as touch screen support, etc)
 * DO NOT USE constants directly, implement your params in separate layer
 */

public interface Params {

    public boolean dontUseSkip = false;
    public boolean dontRepaintDuringHttp = false;
    public boolean midp1 = false;
    public boolean debug = false;
    public boolean touchScreen = false;
    public boolean gmgLocalVersion = false;
    public boolean swapSoftkeys = false;
    public boolean disableTellAFriend = false;
    public boolean systemFont = false;
    public boolean absKeyCodes = false;
    public boolean blinkingDisplay = false;
    public boolean backBuffer = false;
    public boolean connectByUrlInSeparateThread = false;
    public boolean launchBrowserFromApp = false;
    public boolean textMode = false;
    public boolean readUsingReadUTF = true;
    public boolean canvasSwithesIssue = false;
    public boolean browserNotWork = false;
}
