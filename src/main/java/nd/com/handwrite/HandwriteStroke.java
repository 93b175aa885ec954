/*
 * Bundles a Path with its Paint, colour and width, so line and quadratic segments can be appended
 * through lineTo and quadTo, which forward straight to the path.
 */
package nd.com.handwrite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.nd.sdp.imapp.fix.Hack;

public class HandwriteStroke {
    public Path path;
    public Paint paint;
    public int color;
    public float width;

    HandwriteStroke() {
        this.color = Color.BLACK;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        path = new Path();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }

    /**
     * Same as the no-argument constructor, but with a chosen colour instead of black.
     */
    HandwriteStroke(int color) {
        this.color = color;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        path = new Path();
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    public void quadTo(float x1, float y1, float x2, float y2) {
        path.quadTo(x1, y1, x2, y2);
    }

    public void draw(Canvas canvas) {
    }
}
