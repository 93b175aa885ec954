/*
 * Builds the web page and service addresses the app opens, by appending a fixed path to
 * EnvironmentUtils.HTML_URL or API_URL and substituting each {name} placeholder with
 * String.replace. Values are inserted as given, without URL encoding, and a null value makes
 * replace throw NullPointerException, which is why getReportUrl maps a null style to an empty
 * string. wrapUrlWithLanguage finishes a URL by appending a language parameter, taken from the app
 * setting or the device locale, plus the HTML version stored under "mobile-version" through
 * VersionConfigUtils. decode reverses URL encoding as UTF-8.
 */
package com.nd.android.homework.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

public class UrlUtils {
    private static String TAG = "UrlUtils";

    private static final String DAFAULT_LANGUAGE = "default";

    public UrlUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * Combines the configured service name with the signed-in user's id, so user 42 gets a path
	 * ending in /component/42.
	 */
	public static String getCSServiceName() {
		long current_id = UCManagerHelper.getUserId();
		Log.i(TAG, "current_id=" + current_id);
		return "/" + EnvironmentUtils.CS_SERVICE_NAME + "/component/" + current_id;
    }

	/**
	 * 获取cssession url
	 */
	public static String getCSSessionUrl(){
		// The ${path} token is left literal; this method does not fill it.
		return EnvironmentUtils.API_URL + "v1/services/cssession?path=${path}";
	}


	/**
	 * 获取作业详情页面的url
	 * @return 页面的url，传参需要另外拼接
	 */
	public static String getWebHomeworkDetailUrl() {
		return EnvironmentUtils.HTML_URL + "mobile/detail/detail.html";
	}

	/**
	 * 获取作业详情页面的url
	 */
	public static String getHomeDetailUrl(String homeworkId, String role, String from, String confirmId, String style, String stuHomeworkId) {
		// Placeholders are replaced in order, so a value that itself contains a later placeholder
		// such as {role} would be substituted again.
		String mWebHomeworkDetailUrl = EnvironmentUtils.HTML_URL + "#/homework/detail/{homework_id}?role={role}&from={from}&confirm_id={confirm_id}&style={style}&stu_homework_id={stu_homework_id}";
		mWebHomeworkDetailUrl = mWebHomeworkDetailUrl.replace("{homework_id}", homeworkId)
				.replace("{role}", role)
				.replace("{from}", from)
				.replace("{confirm_id}", confirmId)
				.replace("{style}", style)
				.replace("{stu_homework_id}", stuHomeworkId);
		return mWebHomeworkDetailUrl;
	}

	/**
	 * 获取题目详情页面的url
	 * @param id sub_template_detail_id
	 */
	public static String getQuestionAndAnswerUrl(String id) {
		String url = EnvironmentUtils.HTML_URL + "#/common/questionDetail?sub_template_detail_id={sub_template_detail_id}";
		url = url.replace("{sub_template_detail_id}", id);
		return url;
	}

	/**
	 * 获取revise页面的url
	 *
	 * @param homeworkId 作业Id，用来拼接url。
	 */
	public static String getReviseUrl(String homeworkId) {
		String url = EnvironmentUtils.HTML_URL + "#/homework/{homework_id}/revise";
		url = url.replace("{homework_id}", homeworkId);
		return url;
	}


	/**
	 * 获取作业报表Url
	 *
	 * @param homeworkId 作业Id
	 * @param style      为null时按空串处理
	 */
	public static String getReportUrl(String homeworkId, String style) {
		if (style == null) {
			style = "";
		}
		String url = EnvironmentUtils.HTML_URL + "#/report/{homework_id}?style={style}";
		url = url.replace("{homework_id}", homeworkId)
				.replace("{style}", style);
		return url;
	}

	/**
	 * 获取评语页面的url
	 */
	public static String getCommentUrl(String stuHomeworkId) {
		String url = EnvironmentUtils.HTML_URL + "#/comment?stu_homework_id={stu_homework_id}";
		url = url.replace("{stu_homework_id}", stuHomeworkId);
		return url;
	}

	public static String getAnswerDetailUrlFromBasic(String stuHomeworkDetailId, String stuHomeworkId) {
		String url = EnvironmentUtils.HTML_URL + "#/common/studentAnswerDetail?stu_homework_detail_id={stu_homework_detail_id}&stu_homework_id={stu_homework_id}";
		url = url.replace("{stu_homework_detail_id}", stuHomeworkDetailId)
				.replace("{stu_homework_id}", stuHomeworkId);
		return url;
	}


	/**
	 * Builds the same studentAnswerDetail page as getAnswerDetailUrlFromBasic, adding from, source
	 * and analyze parameters.
	 */
	public static String getQuestionDetailUrlFromBasic(String stuHomeworkDetailId, String stuHomeworkId,String from, String source, String analyze) {
		String url = EnvironmentUtils.HTML_URL + "#/common/studentAnswerDetail?stu_homework_detail_id={stu_homework_detail_id}&stu_homework_id={stu_homework_id}&from={from}&source={source}&analyze={analyze}";
		url = url.replace("{stu_homework_detail_id}", stuHomeworkDetailId)
				.replace("{stu_homework_id}", stuHomeworkId)
				.replace("{from}", from)
				.replace("{source}", source)
				.replace("{analyze}", analyze);
		return url;
	}

	/**
	 * Identifies the question by card and template detail ids instead of student homework ids, on
	 * the same studentAnswerDetail page.
	 */
	public static String getQuestionDetailUrlFromDirective(String subCardDetailId, String subTemplateDetailId, String from, String source, String analyze) {
		String url = EnvironmentUtils.HTML_URL + "#/common/studentAnswerDetail?sub_card_detail_id={sub_card_detail_id}&sub_template_detail_id={sub_template_detail_id}&from={from}&source={source}&analyze={analyze}";
		url = url.replace("{sub_card_detail_id}", subCardDetailId)
				.replace("{sub_template_detail_id}", subTemplateDetailId)
				.replace("{from}", from)
				.replace("{source}", source)
				.replace("{analyze}", analyze);
		Log.d(TAG,"getQuestionDetailUrlFromDirective:url:" + url);
		return url;
	}


	public static String getClassWorkDetailUrl(String id, String studentId, String from, String source, String analyze) {
		String url = EnvironmentUtils.HTML_URL + "#/common/studentAnswerDetail?id={id}&student_id={student_id}&from={from}&source={source}&analyze={analyze}";
		// Replacing {id} first leaves {student_id} intact, because that placeholder does not
		// contain the text {id}.
		url = url.replace("{id}", id)
				.replace("{student_id}", studentId)
				.replace("{from}", from)
				.replace("{source}", source)
				.replace("{analyze}", analyze);
		Log.i(TAG,"getClassWorkDetailUrl:url:" + url);
		return url;
	}

	public static String getAnswerDetailUrlFromDirective(String subCardDetailId, String subTemplateDetailId) {
		String url = EnvironmentUtils.HTML_URL + "#/common/studentAnswerDetail?sub_card_detail_id={sub_card_detail_id}&sub_template_detail_id={sub_template_detail_id}";
		url = url.replace("{sub_card_detail_id}", subCardDetailId)
				.replace("{sub_template_detail_id}", subTemplateDetailId);
		return url;
	}

	/**
	 * 获取单个学生报表Url
	 *
	 * @param studentHomeworkId 单个学生作业Id
	 */
	public static String getStudentReport(String studentHomeworkId, String style) {
		String url = EnvironmentUtils.HTML_URL + "#/student-report/{stu_homework_id}/detail?style={style}";
		url = url.replace("{stu_homework_id}", studentHomeworkId)
				.replace("{style}", style);
		return url;
	}

	/**
	 * 获取智能发布的Url
	 */
	public static String getIntelligentUrl() {
		String url = EnvironmentUtils.HTML_URL + "#/publish/intelligent";
		return url;
	}

	/**
	 * 获取同步发布url
	 */
	public static String getSynchronousUrl() {
		String url = EnvironmentUtils.HTML_URL + "#/publish/synchronous";
		return url;
	}

	/**
	 * 达标例题预览页面url
	 */
	public static String getReachStandardPreviewQuestionUrl(String params) {
		String url = EnvironmentUtils.HTML_URL + "#/question/preview?params={params}";
		url = url.replace("{params}", params);
		return url;
	}

	/**
	 * 达标例题预览发布页面url
	 */
	public static String getReachStandardPreviewPublishUrl(int type, int mode,String tMaterialId,String chapterId,String subject) {
		String url = EnvironmentUtils.HTML_URL + "#/publish/publish-page?type={type}&mode={mode}&tmaterial_id={tmaterial_id}&chapter_id={chapter_id}&subject={subject}";
		// The int arguments become decimal text through string concatenation, so type 2 fills
		// type=2.
		url = url.replace("{type}", type+"")
				.replace("{mode}", mode + "")
				.replace("{tmaterial_id}", tMaterialId)
				.replace("{chapter_id}", chapterId)
				.replace("{subject}", subject);
		return url;
	}

	public static String getSpeechCommitSuccessUrl(int homeworkType, String stuHomeworkId) {
		String url = EnvironmentUtils.HTML_URL + "#/homeworkSuccess?homework_type={homework_type}&stu_homework_id={stu_homework_id}";
		url = url.replace("{homework_type}", homeworkType + "")
				.replace("{stu_homework_id}", stuHomeworkId);
		return url;
	}


    /**
     * When the app language is the literal "default", the device locale is used instead; a device
     * set to Chinese in China yields language=zh-CN, one set to English yields language=en. Any
     * other app value is passed through unchanged.
     */
    public static String getLanguageParam() {
        String language = AppFactory.instance().getAppLanguageType();
        String params = "language=";
        String languageWrapper;
        if (DAFAULT_LANGUAGE.equals(language)) {
            languageWrapper = params + getDefault();
        } else {
            languageWrapper = params + language;
        }
        Log.i(TAG, "languageWrapper=" + languageWrapper);
        return languageWrapper;
    }

    private static String getDefault() {
        String language = Locale.getDefault().getLanguage();
        // Only Chinese gets the country appended; every other language returns the bare code.
        if ("zh".equals(language)) {
            String country = Locale.getDefault().getCountry();
            language = language + "-" + country;
        }
        return language;
    }

    public static String wrapUrlWithLanguage(Context context, String url) {
		// A URL without "index.html#" has every "index.html" removed, so base/index.html?a=1
		// becomes base/?a=1, while hash-routed pages keep it.
		if (!url.contains("index.html#")) {//不带#开头的url则去掉index.html
			url = url.replace("index.html", "");
		}
		StringBuilder stringBuilder = new StringBuilder(url);
        // Any ? in the URL, including one inside the # fragment, makes the parameter join with &;
        // base/index.html#/report/1?style= becomes base/index.html#/report/1?style=&language=en.
        if (url.contains("?")) {
            stringBuilder.append("&");
        } else {
            stringBuilder.append("?");
        }
        stringBuilder.append(getLanguageParam());

		// The version comes from shared preferences and is appended only when non-empty; a key
		// that was never stored reads back as empty, so nothing is added.
		String htmlVersion = VersionConfigUtils.getVersion(context,
				"mobile-version");
		if (!TextUtils.isEmpty(htmlVersion)) {
			stringBuilder.append("&").append("version=")
					.append(htmlVersion);
		}
        return stringBuilder.toString();
    }

    public static String decode(String encodeStr)
    {
        String decodeStr = "";
        try {
            // Plus signs become spaces and %XX sequences become characters; an
            // UnsupportedEncodingException leaves the empty string as the result.
            decodeStr = URLDecoder.decode(encodeStr,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodeStr;
    }

}
