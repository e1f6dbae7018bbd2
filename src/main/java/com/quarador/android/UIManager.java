package com.quarador.android;

/**
 * Font sizes (sp) shared by the Weex host's native dialogs.
 */
public final class UIManager {

    private static final UIManager INSTANCE = new UIManager();

    public int FontSize12 = 12;
    public int FontSize14 = 14;
    public int FontSize15 = 15;
    public int FontSize16 = 16;
    public int FontSize18 = 18;

    private UIManager() {
    }

    public static UIManager getInstance() {
        return INSTANCE;
    }
}
