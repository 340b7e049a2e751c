package cybeza.isms.hikvision.com.zhyjtalklib.capture;

import android.graphics.Bitmap;

/**
 * Saves capture images. Each method reports failure by returning false rather than throwing. The
 * interface is package-private, so only classes in this package can use it.
 */
interface ICaptureBusiness {
	/**
	 * 创建截图缩略图的文件
	 * 
	 * @param jpegData
	 *            截图数据
	 * @param filePath
	 *            缩略图文件路径
	 * @return 是否成功
	 */
	boolean createThumbnailsPicture(JpegData jpegData, String filePath);
	
	
	/**
	 * 创建保存截图的文件
	 * 
	 * @param jpegData
	 *            截图数据
	 * @param filePath
	 *            图片文件路径
	 * @return 是否成功
	 */
	boolean createPicture(JpegData jpegData, String filePath);
	
	/**
	 * 创建截图缩略图的文件
	 * 
	 * @param bitmap
	 *            截图数据
	 * @param filePath
	 *            缩略图文件路径
	 * @return 是否成功
	 */
	boolean createThumbnailsPicture(Bitmap bitmap, String filePath);
	
	
	/**
	 * 创建保存截图的文件
	 * 
	 * @param bitmap
	 *            截图数据
	 * @param filePath
	 *            图片文件路径
	 * @return 是否成功
	 */
	boolean createPicture(Bitmap bitmap, String filePath);
}
