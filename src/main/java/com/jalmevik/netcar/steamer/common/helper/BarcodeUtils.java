/*
 * Turns a string into Android bitmaps: one-dimensional barcodes (CODE_128 unless another ZXing
 * format is given), optionally with the string printed beneath, and QR codes. Barcode requests go
 * through createFormattedBarcode. It calls encodeBarcode to paint ZXing's BitMatrix as black and
 * white ARGB pixels. When text is wanted, it also calls createTextBitmap to draw the string
 * through an off-screen TextView, then mergeBitmaps to stack the two images. createQrCode is a
 * separate path that encodes with UTF-8 and turns encoding failures into a null result. No state
 * is kept between calls.
 */
package com.jalmevik.netcar.steamer.common.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rensano.common.utils.StringUtils;

import java.util.Hashtable;

/**
 * 将字符串生成barcode
 * 
 */
public class BarcodeUtils {

	public static final BarcodeFormat DEFAULT_FORMAT = BarcodeFormat.CODE_128;

	/**
	 * 以默认格式(CODE_128)生成条码
	 */
	public static Bitmap createBarcode(Context context, String content, int width, int height, boolean type)
			throws WriterException {
		return createFormattedBarcode(context, content, width, height, type, DEFAULT_FORMAT);
	}

	/**
	 * type为true时在条码下方拼接文字，任一部分生成失败则返回null
	 */
	public static Bitmap createFormattedBarcode(Context context, String content, int width, int height, boolean type,
			BarcodeFormat format) throws WriterException {
		Bitmap result = null;
		if (type) {
			// With text, 100 pixels of the requested height are taken from the barcode, so height
			// should exceed 100. Asking for 400 encodes a barcode 300 tall, and the text view is
			// sized to 400/4 = 100. The merge keeps the top 50 of that view, giving 350 in total.
			Bitmap rawBarcode = encodeBarcode(content, format, width, height - 100);
			Bitmap textBitmap = createTextBitmap(content, width, height, context);
			if (rawBarcode != null && textBitmap != null) {
				// The text bitmap is placed right below the barcode. The combined canvas is the barcode
				// height plus half the text bitmap's height.
				result = mergeBitmaps(rawBarcode, textBitmap, new PointF(0.0f, (float) rawBarcode.getHeight()));
			}
		} else {
			result = encodeBarcode(content, format, width, height);
		}
		return result;
	}

	/**
	 * 合并两个bitmap，返回
	 * 
	 * @param barcode
	 * @param numeric
	 * @param offset
	 *            偏移量
	 * @return
	 */
	private static Bitmap mergeBitmaps(Bitmap barcode, Bitmap numeric, PointF offset) {
		// Any null part yields null rather than a partial image.
		if (barcode == null || numeric == null || offset == null) {
			return null;
		}
		// 返回合并后的bitmap
		Bitmap combined = Bitmap.createBitmap(barcode.getWidth(), barcode.getHeight() + numeric.getHeight() / 2,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(combined);


		canvas.drawBitmap(barcode, 0f, 0f, null);
		// The offset is not clamped; any pixels of numeric that fall past the combined bitmap's
		// bottom or right edge are cut off by the canvas.
		canvas.drawBitmap(numeric, offset.x, offset.y, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return combined;
	}

	private static Bitmap createTextBitmap(String text, int width, int height, Context context) {
		// 创建一个TextView
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 在此放入需要显示的字符串
		textView.setLayoutParams(layoutParams);
		textView.setText(text);
		// The float overload of setTextSize uses scaled pixels (sp), so the glyph size follows the
		// device's font scale and not the width or height passed in.
		textView.setTextSize(28.0f);
		// setHeight and setWidth fix the view at exactly width by height/4 pixels, so the measured
		// size below does not grow with the length of the text.
		textView.setHeight(height / 4);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setWidth(width);
		textView.setDrawingCacheEnabled(true);
		textView.setTextColor(Color.BLACK);
		textView.setBackgroundColor(Color.WHITE);

		// The UNSPECIFIED specs let the fixed width and height set above decide the measured size.
		// measure and layout must run before buildDrawingCache, because a view that has not been
		// laid out has zero size and gives no cache bitmap.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		textView.measure(widthMeasureSpec, heightMeasureSpec);
		textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
		textView.buildDrawingCache();
		return textView.getDrawingCache();
	}

	private static Bitmap encodeBarcode(String contents, BarcodeFormat format, int width, int height)
			throws WriterException {
		   MultiFormatWriter writer = new MultiFormatWriter();
		   // ZXing may return a matrix of a different size than requested, because one-dimensional
		   // codes widen to fit all their modules. So the bitmap is sized from the matrix, not
		   // from width and height.
		   BitMatrix bitMatrix = writer.encode(contents,format,width,height);
		   int bmpWidth = bitMatrix.getWidth();
			int bmpHeight = bitMatrix.getHeight();
			// Pixels are stored row by row at index y * bmpWidth + x, which matches the stride
			// passed to setPixels.
			int[] data = new int[bmpWidth * bmpHeight];
			for (int y = 0; y < bmpHeight; y++) {
				int offset = y * bmpWidth;
				for (int x = 0; x < bmpWidth; x++) {
					data[offset + x] = (bitMatrix.get(x, y) ? Color.BLACK
							: Color.WHITE);
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(data, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);

			return bitmap;
	}

	/**
	 * 生成二维码
	 */
	public static Bitmap createQrCode(final String string,int width,int height) {
		Bitmap bitmap = null;
		try {
			// Empty or null input returns null without calling ZXing.
			if(StringUtils.isEmpty(string)){
				return null;
			}
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// The UTF-8 hint lets non-ASCII text, such as Chinese, be encoded as bytes that a
			// scanner can decode back.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

			QRCodeWriter qrEncoder = new QRCodeWriter();
			BitMatrix bitMatrix;
			bitMatrix = qrEncoder.encode(string, BarcodeFormat.QR_CODE, width,
					height, hints);
			// The buffer is sized from the requested width and height and filled row by row with
			// stride width, the layout setPixels expects below.
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * width + x] = Color.BLACK;
					} else {
						pixels[y * width + x] = Color.WHITE;
					}
				}
			}
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
