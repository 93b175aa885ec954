/*
 * Holds one handwriting track point: its position, its width and its distance from the previous
 * point. toString writes it as a JSON object with the keys x, y, width and distance, and fromJson
 * reads that text back.
 */
package nd.com.handwrite;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轨迹点, 坐标
 *
 */
class StrokePoint {
    public float x, y;
    /**
     * 轨迹点与前一轨迹点间的距离, 第一个轨迹点距离为0
     */
    public float distance, width;

    /**
     * Argument order is x, y, width, distance. The overlay handlers build start points with seize
     * as the width and 0 as the distance.
     */
    public StrokePoint(float x, float y, float width, float len) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.distance = len;
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String toString() {
        // Returns null if JSONObject rejects a value; JSONObject throws for NaN or infinite
        // numbers.
        String ret = null;
        try {
            JSONObject json = new JSONObject();
            json.put("x", this.x);
            json.put("y", this.y);
            json.put("width", this.width);
            json.put("distance", this.distance);
            ret = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static StrokePoint fromJson(String json) {
        StrokePoint point = null;
        // Null or empty text, malformed JSON and any missing key all make this return null instead
        // of throwing.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                float x = (float) object.getDouble("x");
                float y = (float) object.getDouble("y");
                float width = (float) object.getDouble("width");
                float distance = (float) object.getDouble("distance");

                point = new StrokePoint(x, y, width, distance);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return point;
    }
}
