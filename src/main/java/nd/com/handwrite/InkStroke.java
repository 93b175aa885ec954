package nd.com.handwrite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 涂鸦画笔，将给定区域的笔迹加粗并着色
 *
 */
class InkStroke extends HandwriteStroke {

	InkStroke() {
		path = new Path();
		width = 1;
	}

	/**
	 * 画笔的初始化
	 *
	 * @param x     起始绘制点
	 * @param y     同上
	 * @param width 笔刷大小
	 * @param color 色彩
	 */
	InkStroke(float x, float y, float width, int color) {
		// The path comes from the super constructor and is reset here so that the stroke begins at
		// (x, y).
		super(color);
		this.width = width;
		path.reset();
		path.moveTo(x, y);
	}

	@Override
	public void draw(Canvas canvas) {
		paint.setAntiAlias(true);
		paint.setDither(false);
		paint.setColor(color);
		paint.setStrokeWidth(width);
		paint.setStyle(Paint.Style.STROKE);//填充模式改为描边
		paint.setStrokeJoin(Paint.Join.ROUND);//定义描边处拐角处的加强效果
		// Round caps and joins keep a continuous ink line smooth at its ends and corners.
		paint.setStrokeCap(Paint.Cap.ROUND);
		canvas.drawPath(path, paint);
	}

}
