/*
 * Holds one encoded JPEG frame: its byte buffer, valid length and pixel size.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.capture;

public class JpegData {

	/**截图数据**/
	public byte[] jpegBuffer = null;
	/**截图数据长度**/
	public int jpegSize  = 0;
	/**截图宽度**/
	public int picWidth  = 0;
	/**截图高度**/
	public int picHeight  = 0;
	
}
