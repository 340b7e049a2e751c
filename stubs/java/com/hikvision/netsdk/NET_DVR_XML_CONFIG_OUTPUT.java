/* Stand-in for the device network SDK (com.hikvision.netsdk): written from the library's calls, not the real SDK. */
package com.hikvision.netsdk;

public class NET_DVR_XML_CONFIG_OUTPUT {
    /** allocated by the SDK, dwOutBufferSize long, when a reply is written */
    public byte[] lpOutBuffer;
    public int dwOutBufferSize;
    public int dwReturnedXMLSize;
    public int dwStatusSize;
}
