package com.quarador.android.byjk.plugins.vip.secondtreatment.servicedetail;

/**
 * 二诊服务进度的一条记录(由 insh_two_checkedresult 的 JSON 解析)。
 */
public class ServiceProgressBean {
    /** 状态: 1 审核中, 2 审核未通过, 3 专家解读中, 4/5 诊断结束 */
    private String status;
    /** 审核意见(未通过时) */
    private String checkopinion;
    /** 诊断意见 */
    private String diagnosticopinion;
    /** 日期 */
    private String date;
    /** 时间 */
    private String time;

    public String getStatus() {
        return status;
    }

    public String getCheckopinion() {
        return checkopinion;
    }

    public String getDiagnosticopinion() {
        return diagnosticopinion;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
