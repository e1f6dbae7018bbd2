// Stand-in for the Sobot customer-service SDK: the visitor and chat settings passed to startSobotChat.
package com.sobot.chat.api.model;

public class Information {

    private String appkey;
    private String uname;
    private String realname;
    private String tel;
    private int initModeType = -1;
    private int artificialIntelligenceNum = 1;
    private boolean artificialIntelligence;
    private boolean useVoice = true;
    private boolean showSatisfaction;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getInitModeType() {
        return initModeType;
    }

    public void setInitModeType(int initModeType) {
        this.initModeType = initModeType;
    }

    public void setArtificialIntelligenceNum(int num) {
        this.artificialIntelligenceNum = num;
    }

    public void setArtificialIntelligence(boolean on) {
        this.artificialIntelligence = on;
    }

    public void setUseVoice(boolean useVoice) {
        this.useVoice = useVoice;
    }

    public void setShowSatisfaction(boolean showSatisfaction) {
        this.showSatisfaction = showSatisfaction;
    }
}
