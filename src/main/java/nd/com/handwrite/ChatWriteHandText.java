/*
 * Carries handwritten content through a Parcel: a type, an image and, for TEXT, the stroke point
 * lists. It can also redraw those strokes scaled into a target rectangle. writeToParcel and the
 * Parcel constructor must stay in step: an int type, then the image, then a stroke string only
 * when the type is TEXT. drawStrokes needs setClipRect first and rewrites point coordinates in
 * place, so the stored strokes keep their fitted positions afterwards.
 */
package nd.com.handwrite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ChatWriteHandText implements Parcelable {

    private HandTextType type;
    private Bitmap image;
    /**
     * This outer list belongs to the instance, but its inner lists and points may be the caller's
     * objects.
     */
    private List<List<StrokePoint>> strokes = new ArrayList<List<StrokePoint>>();
    /**
     * Target area for drawStrokes; it must be set before drawing.
     */
    private Rect clipRect;

    /**
     * addAll copies references only, so drawStrokes later moves the same point objects the caller
     * passed in.
     */
    public ChatWriteHandText(Bitmap image, List<List<StrokePoint>> strokes) {
        this.image = image;
        this.type = HandTextType.TEXT;
        this.strokes.addAll(strokes);
    }

    /**
     * Rebuilds instances from a Parcel through the private constructor.
     */
    public static final Creator<ChatWriteHandText> CREATOR = new Creator<ChatWriteHandText>() {
        @Override
        public ChatWriteHandText createFromParcel(Parcel source) {
            return new ChatWriteHandText(source);
        }

        @Override
        public ChatWriteHandText[] newArray(int size) {
            return new ChatWriteHandText[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes. Types other than TEXT leave strokes empty.
     */
    private ChatWriteHandText(Parcel source) {
        int typeValue = source.readInt();
        type = HandTextType.fromValue(typeValue);
        image = source.readParcelable(ChatWriteHandText.class.getClassLoader());
        if (type == HandTextType.TEXT) {
            String strokesStr = source.readString();
            deserializeStrokes(strokesStr);
        }
    }

    /**
     * Starts with no image and an empty stroke list.
     */
    public ChatWriteHandText(HandTextType type) {
        this.type = type;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }

    public HandTextType getType() {
        return type;
    }

    public Bitmap getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type goes first because the reader needs it to decide whether a stroke string
        // follows.
        dest.writeInt(type.getValue());
        dest.writeParcelable(image, flags);
        if (type == HandTextType.TEXT) {
            String strokesStr = serializeStrokes();
            dest.writeString(strokesStr);
        }
    }

    /**
     * Joins each point's toString text with ';' and strokes with '-', skipping empty strokes and
     * dropping the trailing separator. Example: strokes [A, B] and [C] give "A;B-C", where A, B
     * and C are the points' texts; no strokes give an empty string.
     */
    private String serializeStrokes() {
        StringBuilder strkeWrapper = new StringBuilder();
        for (List<StrokePoint> list : strokes) {
            if (list.isEmpty()) continue;
            StringBuilder lineWrapper = new StringBuilder("");
            for (StrokePoint point : list) {
                lineWrapper.append(point.toString()).append(";");
            }
            String value = lineWrapper.substring(0, lineWrapper.length() - 1);// 去掉最后的;
            strkeWrapper.append(value).append("-");
        }
        String result = strkeWrapper.length() == 0 ? "" : strkeWrapper.substring(0, strkeWrapper.length() - 1);
        return result;
    }

    // 解析 serializeStrokes 生成的字符串
    private void deserializeStrokes(String strokesStr) {
        // Clears first so parsing replaces the strokes rather than appending. An empty input
        // splits into one empty piece, which is skipped, leaving no strokes. Each piece becomes
        // one stroke, and each ';' part becomes one point parsed by StrokePoint.fromJson.
        strokes.clear();
        String[] carValue = strokesStr.split("-");
        if (carValue == null || carValue.length == 0) return;
        for (String aCarValue : carValue) {
            if (TextUtils.isEmpty(aCarValue)) continue;
            String[] strValues = aCarValue.split(";");
            if (strValues == null || strValues.length == 0) continue;
            List<StrokePoint> stroke = new ArrayList<StrokePoint>();
            for (String strValue : strValues) {
                StrokePoint item = StrokePoint.fromJson(strValue);
                stroke.add(item);
            }
            strokes.add(stroke);
        }
    }

    public void setClipRect(Rect rect) {
        this.clipRect = rect;
    }

    /**
     * Fits the strokes to clipRect by width. The bounding box of the point centres, plus one brush
     * size, is scaled so its width equals clipRect's, moved to clipRect's corner, then centred
     * both ways. Example: centres spanning x 100 to 500 with a 50 px brush give 450, so a 225 px
     * wide clip uses scale 0.5. Height does not affect the scale.
     */
    public void drawStrokes(Canvas canvas, Bitmap brushBitmap, Rect brushRect, Paint strokePaint) {
        // 没有手写数据的时候就制造一个空照片，使高度等于手写高度
        if (strokes == null || strokes.isEmpty()) {
            Bitmap transBitmap = Bitmap.createBitmap(clipRect.width(), clipRect.height(), Bitmap.Config.ALPHA_8);
            canvas.drawBitmap(transBitmap, clipRect.left, clipRect.top, new Paint());
            return;
        }


        // Starts inverted at MAX and MIN so the first point sets all four sides.
        Rect targetBarrel = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        // 要画的线的boundRect
        for (List<StrokePoint> points : strokes) {
            for (int i = 0; i < points.size(); i++) {
                StrokePoint point = points.get(i);
                targetBarrel.left = (int) Math.min(targetBarrel.left, point.x);
                targetBarrel.top = (int) Math.min(targetBarrel.top, point.y);
                targetBarrel.right = (int) Math.max(targetBarrel.right, point.x);
                targetBarrel.bottom = (int) Math.max(targetBarrel.bottom, point.y);
            }
        }
        int finalWidth = targetBarrel.width() + brushRect.width();
        int finalHeight = targetBarrel.height() + brushRect.height();
        float scale = clipRect.width() / (finalWidth * 1.0f);
        Rect finalBarrel = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);

        for (List<StrokePoint> points : strokes) {
            for (int i = 0; i < points.size(); i++) {
                StrokePoint point = points.get(i);
                // Each point is shifted, scaled, then offset into clipRect, and the new bounds are
                // tracked along the way.
                point.x -= targetBarrel.left;
                point.x *= scale;
                point.x += clipRect.left;
                point.y -= targetBarrel.top;
                point.y *= scale;
                point.y += clipRect.top;
                point.width *= scale;
                point.distance *= scale;
                finalBarrel.left = (int) Math.min(finalBarrel.left, point.x);
                finalBarrel.top = (int) Math.min(finalBarrel.top, point.y);
                finalBarrel.right = (int) Math.max(finalBarrel.right, point.x);
                finalBarrel.bottom = (int) Math.max(finalBarrel.bottom, point.y);
            }
        }
        int stampWidth = finalBarrel.width();
        int stampHeight = finalBarrel.height();
        // 把最终的内容写成居中的
        int intHigher = (clipRect.height() - stampHeight) / 2;
        int intRighter = (clipRect.width() - stampWidth) / 2;
        for (List<StrokePoint> points : strokes) {
            for (int i = 0; i < points.size(); i++) {
                StrokePoint point = points.get(i);
                point.x += intRighter;
                point.y += intHigher;
            }
        }
        // Follows the view's layered redraw: a stamp at the first point, a line to the first
        // midpoint, then one quadratic per further point from midpoint to midpoint.
        for (List<StrokePoint> points : strokes) {
            int size = points.size();
            if (size == 0) continue;
            if (size == 1) {
                drawStamp(points.get(0), brushBitmap, brushRect, canvas, strokePaint);
            } else if (size == 2) {
                StrokePoint lastStrokePoint = points.get(0);
                StrokePoint midPoint = midpoint(lastStrokePoint, points.get(1));
                drawStamp(lastStrokePoint, brushBitmap, brushRect, canvas, strokePaint);
                drawSegment(lastStrokePoint, midPoint, brushBitmap, brushRect, canvas, strokePaint, scale);
            } else {
                StrokePoint end = points.get(0);
                StrokePoint lastStrokePoint = points.get(1);
                StrokePoint midPoint = midpoint(end, lastStrokePoint);
                drawStamp(end, brushBitmap, brushRect, canvas, strokePaint);
                drawSegment(end, midPoint, brushBitmap, brushRect, canvas, strokePaint, scale);
                for (int i = 2; i < size; i++) {
                    end = points.get(i);
                    StrokePoint middle = midpoint(end, lastStrokePoint);
                    StrokePoint lineStart = midPoint;
                    for (int j = 0; j < 11; j++) {
                        StrokePoint lineEnd = quadraticPoint(midPoint, middle, lastStrokePoint, 10, j);
                        drawSegment(lineStart, lineEnd, brushBitmap, brushRect, canvas, strokePaint, scale);
                        lineStart = lineEnd;
                    }
                    lastStrokePoint = end;
                    midPoint = middle;
                }
            }
        }
    }

    /**
     * Sets alpha 100 on the caller's paint for every stamp, so the paint keeps that alpha
     * afterwards. Only one full-size stamp is drawn, with no inner layers.
     */
    private void drawStamp(StrokePoint point, Bitmap brushBitmap, Rect brushRect, Canvas canvas, Paint strokePaint) {
        if (brushBitmap == null || brushBitmap.isRecycled() || brushRect == null || point == null)
            return;
        strokePaint.setAlpha(100);
        RectF outerBounds = stampBounds(point, 1.0f);
        canvas.drawBitmap(brushBitmap, brushRect, outerBounds, strokePaint);
    }

    private RectF stampBounds(StrokePoint point, float ratio) {
        float radius = point.width / 2 * ratio;
        float left = point.x - radius;
        float right = point.x + radius;
        float top = point.y - radius;
        float bottom = point.y + radius;
        return new RectF(left, top, right, bottom);
    }

    private StrokePoint midpoint(StrokePoint preStrokePoint, StrokePoint point) {
        return new StrokePoint((preStrokePoint.x + point.x) / 2, (preStrokePoint.y + point.y) / 2, (preStrokePoint.width + point.width) / 2, 0);
    }

    /**
     * Stamp spacing is scale pixels, so a smaller scale means denser stamps; a 30 px span at scale
     * 0.5 gives 60 stamps. The minimum of 3 keeps the divisor above zero.
     */
    private void drawSegment(StrokePoint preStrokePoint, StrokePoint point, Bitmap bitmap, Rect brushRect, Canvas canvas, Paint strokePaint, float scale) {
        float xStep = point.x - preStrokePoint.x;
        float yStep = point.y - preStrokePoint.y;
        if (xStep == 0 && yStep == 0) {
            return;
        }
        float widthStep = (point.width - preStrokePoint.width);
        int numPoints = Math.max(3, (int) (Math.max(Math.abs(xStep), Math.abs(yStep)) / (1f * scale)));
        for (int i = 0; i < numPoints; i++) {
            float x = preStrokePoint.x + (i * xStep / (numPoints - 1));
            float y = preStrokePoint.y + (i * yStep / (numPoints - 1));
            float width = preStrokePoint.width + (i * widthStep / (numPoints - 1));
            drawStamp(new StrokePoint(x, y, width, 0), bitmap, brushRect, canvas, strokePaint);
        }
    }

    /**
     * Uses the same weights as the view's version: a Bezier position, and width weights (1-t),
     * (1-t)t and t² that sum to 1.
     */
    private StrokePoint quadraticPoint(StrokePoint preStrokePoint, StrokePoint point, StrokePoint middle, int numPoints, int i) {
        float t = (float) i / numPoints;
        float Dx = (1 - t) * (1 - t) * preStrokePoint.x + 2 * t * (1 - t) * middle.x + t * t * point.x;
        float Dy = (1 - t) * (1 - t) * preStrokePoint.y + 2 * t * (1 - t) * middle.y + t * t * point.y;
        float Dwidth = (1 - t) * preStrokePoint.width + (1 - t) * t * middle.width + t * t * point.width;
        return new StrokePoint(Dx, Dy, Dwidth, 0);
    }
}
