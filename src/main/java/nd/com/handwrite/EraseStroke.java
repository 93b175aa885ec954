package nd.com.handwrite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 涂鸦画笔，将给定区域的笔迹擦除
 *
 */
class EraseStroke extends HandwriteStroke {

	/**
	 * Default stroke with a fresh path and width of one, used where no start point is known yet.
	 */
	EraseStroke() {
		path = new Path();
		width = 1;
	}


	/**
	 * The path comes from the super constructor and is reset here before the first point is added.
	 */
	EraseStroke(float x, float y, int width, int color) {
		super(color);
		this.width = width;
		path.reset();
		path.moveTo(x, y);
	}

	@Override
	public void draw(Canvas canvas) {
		paint.setAntiAlias(true);
		paint.setDither(false);
		// 用白色填充
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(width);
		paint.setStyle(Paint.Style.STROKE);//填充模式改为描边
		paint.setStrokeJoin(Paint.Join.ROUND);//定义描边处拐角处的加强效果
		paint.setStrokeCap(Paint.Cap.SQUARE);
		/*PorterDuff 设置图形如何和背景融合的
		Mode.CLEAR      所绘制不会提交到画布上。
		Mode.SRC        显示上层绘制图片
		Mode.DST        显示下层绘制图片
		Mode.SRC_OVER   正常绘制显示，上下层绘制叠盖。
		Mode.SRC_IN     上下层都显示。下层居上显示。
		Mode.DST_IN     取两层绘制交集。显示下层。
		Mode.SRC_OUT    上下层都显示。上层居上显示。
		Mode.DST_OUT    取上层绘制非交集部分。
		Mode.SRC_ATOP   下层非交集部分与上层交集部分
		Mode.DST_ATOP   上层非交集部分与下层交集部分
		Mode.XOR        上下层相交的部分清除
		Mode.DARKEN     上下层都显示。变暗
		Mode.LIGHTEN    上下层都显示。变亮
		Mode.MULTIPLY   取两层绘制交集。显示上层。
		Mode.SCREEN     上下层全部显示。　
		DST_OUT是用实际的像素颜色填充处理，取下层和上层非交集部分。
		*/
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		// DST_OUT keeps only the canvas pixels outside the path, so the white color is never
		// painted; only the stroke's coverage clears existing ink to transparent.
		canvas.drawPath(path, paint);
	}

}
