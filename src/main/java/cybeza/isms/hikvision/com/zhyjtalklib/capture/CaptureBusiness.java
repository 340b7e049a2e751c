/*
 * Writes captured frames to the SD card as full JPEG pictures and small JPEG thumbnails, taking
 * either an in-memory Bitmap or an encoded JpegData buffer. Each create method checks that the
 * card is usable and has more than MIN_FREE_SPACE_SIZE left, gets the target file from
 * createNewFile, and writes into it. On any exception it deletes that file and returns false. The
 * one shared instance remembers the last successful picture path, thumbnail path and saved Bitmap
 * for the getters.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.capture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.videogo.exception.InnerException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cybeza.isms.hikvision.com.zhyjtalklib.BaseApplication;
import cybeza.isms.hikvision.com.zhyjtalklib.utils.Toaster;
import cybeza.isms.hikvision.com.zhyjtalklib.utils.UtilSDCard;

public class CaptureBusiness implements ICaptureBusiness{

	/**
	 * Equals 256 × 1024 × 1024; a remaining size equal to or below it is refused with a toast
	 * before any file is touched.
	 */
	public static final long MIN_FREE_SPACE_SIZE = 268435456L;

	/**图片缩略图宽***/
	private static final int THUMBNAIL_PICTURE_WIDTH = 88;
	/**图片缩略图高**/
	private static final int THUMBNAIL_PICTURE_HEIGHT = 72;
	/**图片质量**/
	private static final int  PICTURE_QUALITY = 100;
	
	private static CaptureBusiness mSingleton;
	
	/**
	 * Set by both createPicture overloads, only on success.
	 */
	private String mFilePath;
	
	private String mThumbnailsFilePath;
	
	/**
	 * Only the Bitmap overload of createPicture sets this, so after a JpegData save it still holds
	 * the earlier Bitmap, or null.
	 */
	private Bitmap mBitmap;
	
	private CaptureBusiness(){
		
	}
	
	public static synchronized CaptureBusiness getInstance() {
		if (null == mSingleton) {
			mSingleton = new CaptureBusiness();
		}
		return mSingleton;
	}
	
	@Override
	public boolean createThumbnailsPicture(Bitmap bitmap, String filePath) {
		if (!UtilSDCard.isSDCardUsable()) {
			Toaster.showShort(BaseApplication.getIns(), "没有SD卡或SD卡不可用");
			return false;
		}

		if (UtilSDCard.getSDCardRemainSize() <= MIN_FREE_SPACE_SIZE) {
			Toaster.showShort(BaseApplication.getIns(), "SD卡空间不足");
			return false;
		}

		File thumbnailsFile = createNewFile(filePath);
		if (null == thumbnailsFile) {
			return false;
		}
		// The file already exists at this point, so a null bitmap removes it again, even one that
		// was there before the call.
		if( null == bitmap ){
			thumbnailsFile.delete();
			return false;
		}

		FileOutputStream thumbnailOut = null;
		try
		{
			thumbnailOut = new FileOutputStream(thumbnailsFile);
			boolean decodeRet = decodeThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight(), thumbnailOut);

			// A false result from decodeThumbnail is turned into an exception so it takes the same
			// delete-and-return-false path as a write error.
			thumbnailOut.flush();
			if (!decodeRet)
			{
				throw new InnerException("decode thumbnail picture fail");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			thumbnailsFile.delete();
			return false;
		}
		finally
		{
			if (null != thumbnailOut)
			{
				try
				{
					thumbnailOut.close();
					thumbnailOut = null;
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		mThumbnailsFilePath = filePath;
		return true;
	}

	@Override
	public boolean createPicture(Bitmap bitmap, String filePath) {
		if (!UtilSDCard.isSDCardUsable()) {
			Toaster.showShort(BaseApplication.getIns(), "没有SD卡或SD卡不可用");
			return false;
		}

		if (UtilSDCard.getSDCardRemainSize() <= MIN_FREE_SPACE_SIZE) {
			Toaster.showShort(BaseApplication.getIns(), "SD卡空间不足");
			return false;
		}
		
		File picFile = createNewFile(filePath);
		if (null == picFile) {
			return false;
		}
		if( null == bitmap ){
			picFile.delete();
			return false;
		}

		FileOutputStream fOut = null;
		try
		{
			fOut = new FileOutputStream(picFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, PICTURE_QUALITY, fOut);
			fOut.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			picFile.delete();
			return false;
		}
		finally
		{
			if (null != fOut)
			{
				try
				{
					fOut.close();
					fOut = null;
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		mFilePath = filePath;
		mBitmap = bitmap;
		return true;
	}
	
	@Override
	public boolean createThumbnailsPicture(JpegData jpegData, String filePath) {
		if( !UtilSDCard.isSDCardUsable() ){
			Toaster.showShort(BaseApplication.getIns(), "没有SD卡或SD卡不可用");
			return false;
		}

		if (UtilSDCard.getSDCardRemainSize() <= MIN_FREE_SPACE_SIZE) {
			Toaster.showShort(BaseApplication.getIns(), "SD卡空间不足");
			return false;
		}
		
		File thumbnailsFile = createNewFile(filePath);
		if( null == thumbnailsFile ){
			return false;
		}
		// A buffer that cannot be decoded yields null here; compress then throws inside the try,
		// so the file is deleted and false returned.
		Bitmap bitmap = getThumbnailBitmap(jpegData.jpegBuffer, jpegData.jpegSize, jpegData.picWidth, jpegData.picHeight);
		FileOutputStream fOut = null;
		try
		{
			fOut = new FileOutputStream(thumbnailsFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, PICTURE_QUALITY, fOut);
			fOut.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			thumbnailsFile.delete();
			return false;
		}
		finally
		{
			if( null != fOut ){
				try
				{
					fOut.close();
					fOut = null;
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		mThumbnailsFilePath = filePath;
		return true;
	}
	
	@Override
	public boolean createPicture(JpegData jpegData, String filePath) {
		if (!UtilSDCard.isSDCardUsable()) {
			Toaster.showShort(BaseApplication.getIns(), "没有SD卡或SD卡不可用");
			return false;
		}

		if (UtilSDCard.getSDCardRemainSize() <= MIN_FREE_SPACE_SIZE) {
			Toaster.showShort(BaseApplication.getIns(), "SD卡空间不足");
			return false;
		}
		
		File picFile = createNewFile(filePath);
		if( null == picFile ){
			return false;
		}
		FileOutputStream fOut = null;
		try
		{
			fOut = new FileOutputStream(picFile);
			// Copies the first jpegSize bytes as they are, with no re-encoding; a null buffer or a
			// size past its end throws and is handled like a write error.
			fOut.write(jpegData.jpegBuffer, 0, jpegData.jpegSize);
			fOut.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			picFile.delete();
			return false;
		}
		finally
		{
			if( null != fOut ){
				try
				{
					fOut.close();
					fOut = null;
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		mFilePath = filePath;
		return true;
	}
	
	/**
	 * Reuses an existing file, which FileOutputStream later truncates; returns null only when
	 * creation throws, for example when the parent directory is missing.
	 */
	private File createNewFile(String filePath){
		File file = new File(filePath);
		if (!file.exists())
		{
			try
			{
				file.createNewFile();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return null;
			}
		}
		return file;
	}

	private Bitmap getThumbnailBitmap(byte[] bitmapByteArray, int bitmapDataLength, int picWidth, int picHeight){
		BitmapFactory.Options tempOptions = new BitmapFactory.Options();
		// Coarse decode step from the area ratio to 88×72: for 1920×1080, 2073600 / 6336 = 327 by
		// integer division, sqrt gives 18.08, minus 0.5 truncates to 17; images no larger than
		// 88×72 give 0.
		tempOptions.inSampleSize = (int) Math.abs(Math.sqrt((picWidth * picHeight) / (THUMBNAIL_PICTURE_WIDTH * THUMBNAIL_PICTURE_HEIGHT)) - 0.5);
		Bitmap bmp = BitmapFactory.decodeByteArray(bitmapByteArray, 0, bitmapDataLength, tempOptions);
		if( null == bmp ){
			return null;
		}
		// Stretches to exactly 88×72, so the source aspect ratio is not kept.
		return Bitmap.createScaledBitmap(bmp, THUMBNAIL_PICTURE_WIDTH, THUMBNAIL_PICTURE_HEIGHT, true);
	}
	
	public String getFilePath(){
		return mFilePath;
	}
	
	public String getThumbnailsFilePath(){
		return mThumbnailsFilePath;
	}
	
	public Bitmap getBitmap(){
		return mBitmap;
	}
	
	/**
	 * Draws the whole bitmap into a new ARGB_8888 bitmap and writes that as JPEG to fos; returns
	 * false without writing when bitmap or fos is null or a size is negative.
	 */
	private static boolean decodeThumbnail(Bitmap bitmap, int width, int height, FileOutputStream fos) {
		if (null != bitmap && width >= 0 && height >= 0 && null != fos) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			int scale = 0;
			int width_tmp = width;
			int height_tmp = height;
			
			int MIN_WIDTH = 120;
			int MIN_HEIGHT = 90;

			// Both sides halve together by integer division until width ≤ 120 and height ≤ 90:
			// 1920×1080 goes 960×540, 480×270, 240×135, 120×67. A side that reaches 0 makes
			// createBitmap throw, which the caller turns into false.
			while (true) {
				if (width_tmp <= MIN_WIDTH && height_tmp <= MIN_HEIGHT) {
					break;
				}

				width_tmp = width_tmp / 2;
				height_tmp = height_tmp / 2;
				scale += 2;
			}

			options.inSampleSize = scale;
			Bitmap newBmp = Bitmap.createBitmap(width_tmp, height_tmp,
					Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(newBmp);

			Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Rect dst = new Rect(0, 0, newBmp.getWidth(), newBmp.getHeight());
			cv.drawBitmap(bitmap, src, dst, null);

			cv.save(Canvas.ALL_SAVE_FLAG);
			cv.restore();
			newBmp.compress(Bitmap.CompressFormat.JPEG, PICTURE_QUALITY, fos);
			return true;
		}
		return false;
	}
}
