/*
 * Base for resource XML readers: construction pulls the XML resource named by getXml through
 * Android's pull parser and forwards events to the subclass hooks in document order.
 * parserStartDoc comes first, then parserStartTag and parserEndTag, and parserEndDoc runs once the
 * parser is closed. If no parser is returned, only parserException is called. Any exception is
 * logged, not thrown.
 */
package com.quarador.android.bbt.modulebase.utils.xml;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public abstract class XMLParser {

    protected XMLParser() {
        // Subclass field initializers run after this constructor returns, so they can overwrite
        // values the callbacks stored.
        try {
            //构造时即解析getXml()指定的xml资源，子类的回调在子类构造完成前执行
            parserXML(getXml());
        } catch (Exception e) {
            PrintLog.printStackTrace(e);
        }
    }

    /**
     * @return xml文件的资源id
     */
    protected abstract int getXml();

    /**
     * 结束标签回调
     * @param name  标签名
     */
    protected abstract void parserEndTag(String name);

    /**
     * xml资源加载失败回调
     */
    protected abstract void parserException(String exc);

    /**
     * 文档开始回调
     */
    protected abstract void parserStartDoc();

    /**
     * 开始标签回调
     *
     * @param parser  当前位置的解析器
     * @throws IOException IO异常
     * @throws XmlPullParserException  xml解析异常
     */
    protected abstract void parserStartTag(XmlResourceParser parser)
            throws IOException, XmlPullParserException;

    /**
     * 文档解析结束回调
     */
    protected abstract void parserEndDoc();

    /**
     * 逐个事件解析xml，并分发给parserStartDoc、parserStartTag、parserEndTag、parserEndDoc
     */
    private void parserXML(int res) throws Exception {
        Resources resources = AppUtil.getResources();
        XmlResourceParser parser = resources.getXml(res);
        //xml文件打不开
        if (null == parser) {
            // The id is shown in hex, e.g. 2131623937 becomes 0x7f0e0001.
            parserException("Failed to load to target：xml Resources id: 0x" + Integer.toHexString(res));
        } else {
            try {
                // TEXT and other event types get no callback; a hook that calls next() itself
                // moves where this loop resumes.
                for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                    switch (event) {
                        case XmlResourceParser.START_DOCUMENT:
                            parserStartDoc();
                            break;
                        case XmlResourceParser.START_TAG:
                            parserStartTag(parser);
                            break;
                        case XmlResourceParser.END_TAG:
                            parserEndTag(parser.getName());
                            break;
                    }
                }
            } finally {
                // Always closed. An exception from a callback or from next() skips only
                // parserEndDoc.
                if (null != parser) {
                    parser.close();
                }
            }
            // Reached only if the loop finished without throwing.
            parserEndDoc();
        }
    }
}
