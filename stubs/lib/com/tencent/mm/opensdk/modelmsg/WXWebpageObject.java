// Stand-in for com.tencent.mm.opensdk.modelmsg.WXWebpageObject (not served): a shared web link.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
