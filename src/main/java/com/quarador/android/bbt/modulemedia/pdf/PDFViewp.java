package com.quarador.android.bbt.modulemedia.pdf;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.base.mvp.BaseView;

import java.io.InputStream;

/**
 * 简单描述 : PDF
 */
public interface PDFViewp extends BaseView {

    /** 渲染pdf */
    void toRenderingPDFStream(InputStream is);

    /** 加载广告插图 */
    void loadAdContent(EntityBean bean);

    /** 可答题 */
    void hasqa();

    /** 刷新状态 */
    void showStudyView(boolean isFinish, boolean videoFinish);

    /** 刷新状态操作失败 */
    void defendFailed();

    /** 刷新状态操作成功 */
    void defendSuccess();

}
