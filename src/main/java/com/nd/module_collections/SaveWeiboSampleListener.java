package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 测试收藏微博
 */
class SaveWeiboSampleListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Context context;

    SaveWeiboSampleListener(MainActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        MapScriptable socialContent = new MapScriptable();
        // The image path sits URL-encoded in the path query parameter, so each %2F is a slash, and
        // size=80 is a separate parameter.
        socialContent.put("url", "http://cs.example/v0.1/realUrl?path=%2Fpreproduction_content_cscommon%2Favatar%2F1000000002%2F1000000002.jpg&size=80");
        socialContent.put("title", "粉丝134267");
        socialContent.put("link_title", "快来顶我的微博");
        socialContent.put("content_type", "LINK");
        // The text consists only of bracketed codes with no plain words between them.
        socialContent.put("text", "[发呆2][酷][大哭7][得意1][得意1][尴尬1][e喜极而泣][e眨眼][e眨眼][e喜极而泣][e害羞][e哭][e花心][e哭][e害羞][e花心][e害羞][e满足][e花心][e哭][e大笑][e眨眼][e花心][e花心][e眨眼][e大笑][e惊悚][e眨眼][e飞吻][e调皮][e飞吻][e眨眼]");
        socialContent.put("source_id", "com.nd.social.im_22168472_1");
        socialContent.put("link", "cmp://com.nd.social.weibo/weiboDetailPage?id=e97e47b2-9a17-4551-b788-3546fb647780");
        socialContent.put("img_width", "100");
        socialContent.put("img_height", "100");
        socialContent.put("img_size", "0");
        // Unlike the link sample, this one declares a 100 by 100 image with the jpg mime type,
        // while img_size stays "0".
        socialContent.put("img_mime", "jpg");
        socialContent.put("icon", "http://cs.example/v0.1/realUrl?path=%2Fpreproduction_content_cscommon%2Favatar%2F1000000001%2F1000000001.jpg&size=80");

        AppFactory.instance().triggerEvent(this.context,
                "collection_save_event", socialContent);
    }
}
