/*
 * Builds the homework service's HTTP calls and turns their JSON replies into model objects. Every
 * public method follows one path: it starts from EnvironmentUtils.API_URL plus a fixed "v1/..."
 * path with encoded ids, adds optional query parameters through appendQuery, and creates a
 * ClientResource for that address. Write calls then attach a JSON body from toJson. Each method
 * issues get, put, post or delete and, for typed results, passes the reply text to one of the read
 * overloads. The only shared state is one ObjectMapper, used by toJson and both read overloads.
 * Errors are not caught and reach the caller as ResourceException or IOException, while a blank
 * reply read through read comes back as null.
 */
package com.nd.android.homework.model.remote;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.homework.model.dto.ChapterQuestionNumItemSum;
import com.nd.android.homework.model.dto.ClassworkDetailSum;
import com.nd.android.homework.model.dto.HomeworkCorrectRateSum;
import com.nd.android.homework.model.dto.HomeworkProgress;
import com.nd.android.homework.model.dto.OfflineVersionWrapper;
import com.nd.android.homework.model.dto.QuestionSum;
import com.nd.android.homework.model.dto.ReachStandardObjDetailSum;
import com.nd.android.homework.model.dto.ReachStandardObjectSum;
import com.nd.android.homework.model.dto.ReachStandardObjectType;
import com.nd.android.homework.model.dto.ReachStandardStandard;
import com.nd.android.homework.model.dto.ReviseSum;
import com.nd.android.homework.model.dto.ServerTime;
import com.nd.android.homework.model.dto.SuitQuestionItem;
import com.nd.android.homework.model.dto.SuitQuestionItemSum;
import com.nd.android.homework.model.dto.TeachingMaterialItemSum;
import com.nd.android.homework.model.dto.TextbookChapterItemSum;
import com.nd.android.homework.model.dto.TextbookItemSum;
import com.nd.android.homework.model.dto.UserActionInfo;
import com.nd.android.homework.model.remote.request.AnswerResultRequest;
import com.nd.android.homework.model.remote.request.AnswerSaveRequest;
import com.nd.android.homework.model.remote.request.CommitAnnotationsRequest;
import com.nd.android.homework.model.remote.request.CorrectDirectiveRequest;
import com.nd.android.homework.model.remote.request.ReachStandardDemandRequest;
import com.nd.android.homework.model.remote.request.ReachStandardObjectRequest;
import com.nd.android.homework.model.remote.request.SmartQuestionCommitRequest;
import com.nd.android.homework.model.remote.request.SuitQuestionSortCommitRequest;
import com.nd.android.homework.model.remote.request.UserActionCommitRequest;
import com.nd.android.homework.model.remote.response.AnswerResultResponse;
import com.nd.android.homework.model.remote.response.CorrectInfoResponse;
import com.nd.android.homework.model.remote.response.CorrectResultResponse;
import com.nd.android.homework.model.remote.response.NavigationResponse;
import com.nd.android.homework.model.remote.response.NavigationStatusResponse;
import com.nd.android.homework.model.remote.response.QuestionResponse;
import com.nd.android.homework.model.remote.response.StudyClassworkStatisticsDetailResponse;
import com.nd.android.homework.model.remote.response.StudyClassworkStatisticsResponse;
import com.nd.android.homework.model.remote.response.StudyHomeworkStatisticsDetailResponse;
import com.nd.android.homework.model.remote.response.TeacherCorrectResponse;
import com.nd.android.homework.model.remote.response.VersionConfigResponse;
import com.nd.android.homework.utils.EnvironmentUtils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业服务的 REST 接口（地址为组件配置 com.nd.homework 的 API_URL）。每个方法同步发出一个请求，
 * 由 RemoteDataSource 在工作线程中调用；请求体与应答都是 JSON。
 */
public class NetApi {

    /**
     * One mapper serves both directions: toJson writes request maps and request objects, and both
     * read overloads parse replies. Turning off FAIL_ON_UNKNOWN_PROPERTIES means a reply with JSON
     * fields that the target class does not declare is still mapped, with the extra fields dropped
     * instead of throwing. It is configured once, at construction, before any method can use it.
     */
    private final ObjectMapper mObjectMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * 作业管理菜单（导航）：GET v1/menus
     */
    public NavigationResponse getHomeworkMenuList(int nativeVersion) throws ResourceException, IOException {
        // The URL lives in a StringBuilder so appendQuery can extend it in place. "v1/menus" is
        // appended straight after API_URL, so that prefix has to end with a slash for the path to
        // join correctly.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/menus");
        // LinkedHashMap keeps insertion order, so parameters reach the URL in the order they are
        // put. nativeVersion is an int and can never be null, so native_version is always sent: 3
        // gives "...v1/menus?native_version=3".
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("native_version", nativeVersion);
        appendQuery(url, query);
        // The resource gets url.toString(), a separate String, so any later change to the builder
        // would not reach this request.
        ClientResource resource = new ClientResource(url.toString());
        // get() returns the reply text, and read turns an empty or whitespace-only reply into null
        // rather than an empty NavigationResponse, so callers must handle null.
        return read(resource.get(), NavigationResponse.class);
    }

    /**
     * 各菜单的状态（未读数等）：GET v1/menus/status
     */
    public NavigationStatusResponse getHomeworkMenuStatusList() throws ResourceException, IOException {
        // There are no query parameters, so the address is just API_URL plus the path and
        // appendQuery is not called.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/menus/status");
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), NavigationStatusResponse.class);
    }

    /**
     * 作业的题目（批改用）：GET v1/homeworks/{homeworkId}/questions
     */
    public QuestionResponse getQuestionList(String homeworkId, long finishTime) throws ResourceException, IOException {
        // The id goes into the path through String.valueOf and encode. A "/" in the id becomes
        // %2F, so it stays one segment. A null id becomes the literal segment "null" rather than
        // throwing.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/homeworks/" + encode(String.valueOf(homeworkId)) + "/questions");
        Map<String, Object> query = new LinkedHashMap<>();
        // finishTime is a primitive long, so finish_time is always present: 0 yields
        // "?finish_time=0".
        query.put("finish_time", finishTime);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), QuestionResponse.class);
    }

    /**
     * 学生作业的批改信息：GET v1/student_homeworks/{stuHomeworkId}/correct_info
     */
    public TeacherCorrectResponse getTeacherHomeworkInfo(String stuHomeworkId) throws ResourceException, IOException {
        // The student-homework id is encoded into the path the same way as homework ids, and the
        // reply is parsed as TeacherCorrectResponse.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/student_homeworks/" + encode(String.valueOf(stuHomeworkId)) + "/correct_info");
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), TeacherCorrectResponse.class);
    }

    /**
     * 批改一道主观题：PUT v1/sub_card_details/{subCardDetailId}/correction
     */
    public CorrectResultResponse correctDirectives(String subCardDetailId, int status, int correctMode) throws ResourceException, IOException {
        // The id is encoded into the path. The status and mode travel in the body, not the query.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/sub_card_details/" + encode(String.valueOf(subCardDetailId)) + "/correction");
        // The body is a two-entry map that Jackson writes in put order: status 1 and correctMode 2
        // give {"status":1,"correct_mode":2}.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("correct_mode", correctMode);
        ClientResource resource = new ClientResource(url.toString());
        // The JSON text is attached before put() is called, because put() is the call that sends
        // the request. Its reply is then parsed as CorrectResultResponse.
        resource.addField(toJson(body));
        return read(resource.put(), CorrectResultResponse.class);
    }

    /**
     * 批改（请求体给出批改内容）：PUT v1/sub_card_details/corrections
     */
    public CorrectResultResponse correctDirectives(CorrectDirectiveRequest request) throws ResourceException, IOException {
        // This overload has no id in the path. Everything the server needs comes from the
        // serialised request object.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/sub_card_details/corrections");
        ClientResource resource = new ClientResource(url.toString());
        // The whole CorrectDirectiveRequest is written by Jackson, so its properties decide the
        // JSON keys. A serialisation failure throws IOException before anything is sent.
        resource.addField(toJson(request));
        return read(resource.put(), CorrectResultResponse.class);
    }

    /**
     * 作业的批改信息：GET v1/homeworks/{homeworkId}/correct_infos
     */
    public CorrectInfoResponse getCorrectInfo(String homeworkId, String versionName) throws ResourceException, IOException {
        // Same encoding rule for homeworkId as the other homework paths.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/homeworks/" + encode(String.valueOf(homeworkId)) + "/correct_infos");
        Map<String, Object> query = new LinkedHashMap<>();
        // versionName is a String, so it may be null. In that case appendQuery skips it and the
        // URL ends at "/correct_infos" with no query string at all.
        query.put("version_name", versionName);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), CorrectInfoResponse.class);
    }

    /**
     * 批改数统计：GET v1/homeworks/{homeworkId}/revise_nums
     */
    public ReviseSum getReviseNumList(String homeworkId) throws ResourceException, IOException {
        // Plain GET with only a path parameter. A blank reply yields null instead of a ReviseSum.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/homeworks/" + encode(String.valueOf(homeworkId)) + "/revise_nums");
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), ReviseSum.class);
    }

    /**
     * 学生某天的作业进度：GET v1/students/{studentId}/homework_progress
     */
    public HomeworkProgress getHomeworkProgress(long studentId, String date, String subjectCode) throws ResourceException, IOException {
        // studentId is a long and String.valueOf renders it as decimal digits, so 42 gives
        // "v1/students/42/homework_progress". Encoding leaves digits unchanged, and a leading
        // minus sign is also kept as is.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/students/" + encode(String.valueOf(studentId)) + "/homework_progress");
        Map<String, Object> query = new LinkedHashMap<>();
        // A null date or subjectCode is dropped. With date null and subjectCode "M", the URL ends
        // "/homework_progress?subject_code=M", because the first parameter actually written takes
        // the "?".
        query.put("date", date);
        query.put("subject_code", subjectCode);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), HomeworkProgress.class);
    }

    /**
     * 学生作业正确率：GET v1/students/{studentId}/homework_correct_rates
     */
    public HomeworkCorrectRateSum getTodayHomeworkCorrectList(long studentId, String beginDate, String endDate, String statTimeType, String subjectCode) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/students/" + encode(String.valueOf(studentId)) + "/homework_correct_rates");
        // Four optional String filters, written in this order when non-null. If all four are null,
        // the URL carries no query.
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("begin_date", beginDate);
        query.put("end_date", endDate);
        query.put("stat_time_type", statTimeType);
        query.put("subject_code", subjectCode);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), HomeworkCorrectRateSum.class);
    }

    /**
     * 学习报告：作业统计：GET v1/students/{studentId}/homework_statistics
     */
    public StudyHomeworkStatisticsDetailResponse getStudyHomeworkStatisticsDetail(long studentId, String subjectCode, String statTimeType, int pageSize, int pageNum) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/students/" + encode(String.valueOf(studentId)) + "/homework_statistics");
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("subject_code", subjectCode);
        query.put("stat_time_type", statTimeType);
        // pageSize and pageNum are ints and always sent. With subjectCode null, statTimeType "A",
        // 20 and 1, the query becomes "?stat_time_type=A&page_size=20&page_num=1".
        query.put("page_size", pageSize);
        query.put("page_num", pageNum);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), StudyHomeworkStatisticsDetailResponse.class);
    }

    /**
     * 学习报告：课堂练习统计：GET v1/students/{studentId}/classwork_statistics
     */
    public StudyClassworkStatisticsResponse getStudyClassworkStatistics(long studentId, String subjectCode, String statTimeType) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/students/" + encode(String.valueOf(studentId)) + "/classwork_statistics");
        // Same two optional filters as the detail call below, but without paging, and the reply is
        // parsed as the summary type.
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("subject_code", subjectCode);
        query.put("stat_time_type", statTimeType);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), StudyClassworkStatisticsResponse.class);
    }

    /**
     * 学习报告：课堂练习明细：GET v1/students/{studentId}/classwork_statistics/details
     */
    public StudyClassworkStatisticsDetailResponse getStudyClassworkStatisticsDetail(long studentId, String subjectCode, String statTimeType, int pageSize, int pageNum) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/students/" + encode(String.valueOf(studentId)) + "/classwork_statistics/details");
        // Same parameters and order as getStudyHomeworkStatisticsDetail. Only the path
        // ("/classwork_statistics/details") and the reply class differ.
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("subject_code", subjectCode);
        query.put("stat_time_type", statTimeType);
        query.put("page_size", pageSize);
        query.put("page_num", pageNum);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), StudyClassworkStatisticsDetailResponse.class);
    }

    /**
     * 服务器时间：GET v1/server_time
     */
    public ServerTime getServerTime() throws ResourceException, IOException {
        // No parameters and no body. A blank reply gives a null ServerTime.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/server_time");
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), ServerTime.class);
    }

    /**
     * 版本配置：GET v1/version_configs
     */
    public VersionConfigResponse getVersionConfigs(String paramKey) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/version_configs");
        Map<String, Object> query = new LinkedHashMap<>();
        // param_key is omitted when paramKey is null, leaving a bare "v1/version_configs".
        query.put("param_key", paramKey);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), VersionConfigResponse.class);
    }

    /**
     * 公布（或不公布）答案：PUT v1/homeworks/{homeworkId}/publish_answer
     */
    public Void putPublishAnswer(String homeworkId, int isPublishAnswer) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/homeworks/" + encode(String.valueOf(homeworkId)) + "/publish_answer");
        // The body carries the int flag, for example {"is_publish_answer":1}. Being primitive, it
        // is always present.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("is_publish_answer", isPublishAnswer);
        ClientResource resource = new ClientResource(url.toString());
        resource.addField(toJson(body));
        // The reply text is discarded. The method always returns null, and failures surface only
        // as exceptions thrown by put().
        resource.put();
        return null;
    }

    /**
     * 作业错题：GET v1/students/{studentId}/wrong_questions
     */
    public QuestionSum getWrongQuestionList(long studentId, String statTimeType, String subjectCode) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/students/" + encode(String.valueOf(studentId)) + "/wrong_questions");
        Map<String, Object> query = new LinkedHashMap<>();
        // Both filters are optional Strings. The reply uses QuestionSum, the same type as
        // getHomeworkQuestionDetailList.
        query.put("stat_time_type", statTimeType);
        query.put("subject_code", subjectCode);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), QuestionSum.class);
    }

    /**
     * 学生作业的题目详情：GET v1/student_homeworks/{stuHomeworkId}/questions
     */
    public QuestionSum getHomeworkQuestionDetailList(String stuHomeworkId) throws ResourceException, IOException {
        // Only the encoded student-homework id is used. It shares the QuestionSum reply type with
        // the wrong-question list.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/student_homeworks/" + encode(String.valueOf(stuHomeworkId)) + "/questions");
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), QuestionSum.class);
    }

    /**
     * 课堂练习明细：GET v1/students/{studentId}/classworks
     */
    public ClassworkDetailSum getClassworkDetailList(long studentId, String statTimeType, String subjectCode, int pageSize, int pageNum, String beginDate, String endDate) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/students/" + encode(String.valueOf(studentId)) + "/classworks");
        // Seven parameters are written in this order: the two filters, the two always-present page
        // ints, then the two optional dates. With only the ints set to 10 and 2, the query is
        // "?page_size=10&page_num=2".
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("stat_time_type", statTimeType);
        query.put("subject_code", subjectCode);
        query.put("page_size", pageSize);
        query.put("page_num", pageNum);
        query.put("begin_date", beginDate);
        query.put("end_date", endDate);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), ClassworkDetailSum.class);
    }

    /**
     * 课堂练习错题：GET v1/students/{studentId}/classwork_wrong_questions
     */
    public ClassworkDetailSum getClassworkWrongQuestionDetailList(long studentId, String statTimeType, String subjectCode, int pageSize, int pageNum) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/students/" + encode(String.valueOf(studentId)) + "/classwork_wrong_questions");
        // The same filters and paging as getClassworkDetailList but without the date range. The
        // reply is the same ClassworkDetailSum type.
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("stat_time_type", statTimeType);
        query.put("subject_code", subjectCode);
        query.put("page_size", pageSize);
        query.put("page_num", pageNum);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), ClassworkDetailSum.class);
    }

    /**
     * 离线包版本：GET v1/offline_versions
     */
    public OfflineVersionWrapper getOfflineVersion(String nativeVersion, String htmlVersion) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/offline_versions");
        Map<String, Object> query = new LinkedHashMap<>();
        // nativeVersion is a String here, unlike the int in getHomeworkMenuList, so it can be left
        // out when null. Values are form-encoded, so "1.2 b" is sent as "1.2+b".
        query.put("native_version", nativeVersion);
        query.put("html_version", htmlVersion);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), OfflineVersionWrapper.class);
    }

    /**
     * 用户上次的操作（教材、章节等）：GET v1/user_actions
     */
    public UserActionInfo getUserAction(int type) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/user_actions");
        Map<String, Object> query = new LinkedHashMap<>();
        // type is an int, so it is always sent, for example "v1/user_actions?type=2".
        query.put("type", type);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), UserActionInfo.class);
    }

    /**
     * 教材（按路径）：GET v1/teaching_materials
     */
    public List<TeachingMaterialItemSum> getTeachingMaterial(String path) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/teaching_materials");
        Map<String, Object> query = new LinkedHashMap<>();
        // The path value goes in the query, not the URL path, and its slashes are encoded: "a/b"
        // becomes "path=a%2Fb".
        query.put("path", path);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        // A list reply needs the TypeReference overload. A plain Class cannot carry the element
        // type, and the anonymous subclass keeps List<TeachingMaterialItemSum> visible to Jackson.
        return read(resource.get(), new TypeReference<List<TeachingMaterialItemSum>>() {});
    }

    /**
     * 教材章节：GET v1/teaching_materials/{tMaterialId}/chapters
     */
    public TextbookChapterItemSum getTextbookChapterList(String tMaterialId) throws ResourceException, IOException {
        // The teaching-material id is encoded into the path before "/chapters".
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/teaching_materials/" + encode(String.valueOf(tMaterialId)) + "/chapters");
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), TextbookChapterItemSum.class);
    }

    /**
     * 章节题量：GET v1/teaching_materials/{tMaterialId}/chapters/{chapterId}/question_nums
     */
    public ChapterQuestionNumItemSum getChapterQuestionNum(String tMaterialId, String chapterId) throws ResourceException, IOException {
        // Each id is encoded on its own, so a slash in either one cannot shift the segment
        // boundaries. For example, ids "5" and "8" give
        // ".../teaching_materials/5/chapters/8/question_nums".
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/teaching_materials/" + encode(String.valueOf(tMaterialId)) + "/chapters/" + encode(String.valueOf(chapterId)) + "/question_nums");
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), ChapterQuestionNumItemSum.class);
    }

    /**
     * 提交智能出题：POST v1/smart_questions
     */
    public String commitSmartQuestion(SmartQuestionCommitRequest smartQuestionCommitRequest) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/smart_questions");
        ClientResource resource = new ClientResource(url.toString());
        // The request object is serialised and attached before post() sends it.
        resource.addField(toJson(smartQuestionCommitRequest));
        // The reply text is returned as is, without going through read, so a blank reply is not
        // turned into null here.
        return resource.post();
    }

    /**
     * 教材信息：GET v1/textbooks
     */
    public TextbookItemSum getTextbookInfo(String category) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/textbooks");
        Map<String, Object> query = new LinkedHashMap<>();
        // category is optional. With null, the request is a bare "v1/textbooks".
        query.put("category", category);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), TextbookItemSum.class);
    }

    /**
     * 记录用户操作：POST v1/user_actions
     */
    public String commitUserAction(UserActionCommitRequest userActionCommitRequest) throws ResourceException, IOException {
        // The path is the same as getUserAction, but this call POSTs a JSON body instead of
        // reading.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/user_actions");
        ClientResource resource = new ClientResource(url.toString());
        resource.addField(toJson(userActionCommitRequest));
        return resource.post();
    }

    /**
     * 提交批注：PUT v1/sub_card_details/{subCardDetailId}/annotations
     */
    public String commitAnnotations(String subCardDetailId, CommitAnnotationsRequest commitAnnotationsRequest) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/sub_card_details/" + encode(String.valueOf(subCardDetailId)) + "/annotations");
        ClientResource resource = new ClientResource(url.toString());
        resource.addField(toJson(commitAnnotationsRequest));
        // The raw reply string of the PUT is handed back unparsed.
        return resource.put();
    }

    /**
     * 全部教材：GET v1/teaching_materials/all
     */
    public List<TeachingMaterialItemSum> getTeachingMaterialAll() throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/teaching_materials/all");
        ClientResource resource = new ClientResource(url.toString());
        // The same list handling as getTeachingMaterial, but with no query.
        return read(resource.get(), new TypeReference<List<TeachingMaterialItemSum>>() {});
    }

    /**
     * 提交答题结果：POST v1/student_homeworks/{stuHomeworkId}/answer_results
     */
    public AnswerResultResponse postAnswerResult(String stuHomeworkId, AnswerResultRequest request) throws ResourceException, IOException {
        // The reply, unlike most write calls here, is parsed, and as an AnswerResultResponse.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/student_homeworks/" + encode(String.valueOf(stuHomeworkId)) + "/answer_results");
        ClientResource resource = new ClientResource(url.toString());
        resource.addField(toJson(request));
        return read(resource.post(), AnswerResultResponse.class);
    }

    /**
     * 提交语音题答题结果：POST v1/student_homeworks/{stuHomeworkId}/speech_answer_results
     */
    public AnswerResultResponse postAnswerResultSpeech(String stuHomeworkId, AnswerResultRequest request) throws ResourceException, IOException {
        // The body type and reply type are the same as postAnswerResult. Only the last path
        // segment, "speech_answer_results", differs.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/student_homeworks/" + encode(String.valueOf(stuHomeworkId)) + "/speech_answer_results");
        ClientResource resource = new ClientResource(url.toString());
        resource.addField(toJson(request));
        return read(resource.post(), AnswerResultResponse.class);
    }

    /**
     * 成套题：GET v1/teaching_materials/{tMaterialId}/suit_questions
     */
    public SuitQuestionItemSum getSuitQuestion(int style, String tMaterialId) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/teaching_materials/" + encode(String.valueOf(tMaterialId)) + "/suit_questions");
        Map<String, Object> query = new LinkedHashMap<>();
        // style is an int and always sent, so a style of 0 still gives "?style=0".
        query.put("style", style);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), SuitQuestionItemSum.class);
    }

    /**
     * 换一题：GET v1/suit_questions/{preQuestionId}/replacement
     */
    public SuitQuestionItem changeSuitQuestion(String preQuestionId) throws ResourceException, IOException {
        // The previous question id is the only input. It is encoded into the path and the reply is
        // a single SuitQuestionItem.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/suit_questions/" + encode(String.valueOf(preQuestionId)) + "/replacement");
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), SuitQuestionItem.class);
    }

    /**
     * 提交成套题的排序：POST v1/teaching_materials/{tMaterialId}/suit_questions/sort
     */
    public String commitSuitQuestionSort(SuitQuestionSortCommitRequest suitQuestionSortCommitRequest, String tMaterialId) throws ResourceException, IOException {
        // The parameter order differs from the other calls, with the request first and then the id
        // used in the path. The raw reply string is returned.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/teaching_materials/" + encode(String.valueOf(tMaterialId)) + "/suit_questions/sort");
        ClientResource resource = new ClientResource(url.toString());
        resource.addField(toJson(suitQuestionSortCommitRequest));
        return resource.post();
    }

    /**
     * 达标对象类型：GET v1/reach_standard/object_types
     */
    public List<ReachStandardObjectType> getReachStandardObjectTypeList(String subjectCode) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/reach_standard/object_types");
        Map<String, Object> query = new LinkedHashMap<>();
        // The reply is a JSON array, so the TypeReference overload is used. subject_code is
        // skipped when null.
        query.put("subject_code", subjectCode);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), new TypeReference<List<ReachStandardObjectType>>() {});
    }

    /**
     * 达标对象：GET v1/reach_standard/objects
     */
    public ReachStandardObjectSum getReachStandardObject(String chapterId, String reachStandardObjTypeId) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/reach_standard/objects");
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("chapter_id", chapterId);
        // The argument reachStandardObjTypeId is sent under the shorter key obj_type_id, after
        // chapter_id. Either one is dropped if null.
        query.put("obj_type_id", reachStandardObjTypeId);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), ReachStandardObjectSum.class);
    }

    /**
     * 达标标准：GET v1/reach_standard/object_types/{reachStandardObjTypeId}/standards
     */
    public List<ReachStandardStandard> getReachStandardStandardList(String reachStandardObjTypeId) throws ResourceException, IOException {
        // The type id is in the path, and the JSON array reply is read through TypeReference.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/reach_standard/object_types/" + encode(String.valueOf(reachStandardObjTypeId)) + "/standards");
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), new TypeReference<List<ReachStandardStandard>>() {});
    }

    /**
     * 加入达标对象：POST v1/reach_standard/objs
     */
    public ReachStandardObjDetailSum addReachStandardObj(ReachStandardObjectRequest reachStandardObjectRequest) throws ResourceException, IOException {
        // POST on the same "v1/reach_standard/objs" path that getReachStandardPreview reads with
        // GET. Both parse into ReachStandardObjDetailSum.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/reach_standard/objs");
        ClientResource resource = new ClientResource(url.toString());
        resource.addField(toJson(reachStandardObjectRequest));
        return read(resource.post(), ReachStandardObjDetailSum.class);
    }

    /**
     * 删除一个达标对象：DELETE v1/reach_standard/objs/{reachStandardObjId}
     */
    public String deleteReachStandardObj(String reachStandardObjId) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/reach_standard/objs/" + encode(String.valueOf(reachStandardObjId)));
        ClientResource resource = new ClientResource(url.toString());
        // delete() sends no body, and its reply string is returned unparsed.
        return resource.delete();
    }

    /**
     * 删除某类型的全部达标对象：DELETE v1/reach_standard/object_types/{reachStandardObjTypeId}/objs
     */
    public String deleteAllReachStandardObj(String reachStandardObjTypeId) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/reach_standard/object_types/" + encode(String.valueOf(reachStandardObjTypeId)) + "/objs");
        ClientResource resource = new ClientResource(url.toString());
        // Removes by type id rather than by object id. The reply is again returned raw.
        return resource.delete();
    }

    /**
     * 已选的达标对象（预览）：GET v1/reach_standard/objs
     */
    public ReachStandardObjDetailSum getReachStandardPreview() throws ResourceException, IOException {
        // GET on the same path that addReachStandardObj posts to.
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/reach_standard/objs");
        ClientResource resource = new ClientResource(url.toString());
        return read(resource.get(), ReachStandardObjDetailSum.class);
    }

    /**
     * 预览中删除达标要求：DELETE v1/reach_standard/objs/{reachStandardObjId}/demands/{reachStandardDemandId}
     */
    public String deleteReachStandardPreviewObj(String reachStandardObjId, String reachStandardDemandId, int mode) throws ResourceException, IOException {
        // Two ids are encoded into the path separately, and mode, an int, is always appended. Ids
        // "7" and "9" with mode 1 give ".../objs/7/demands/9?mode=1".
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/reach_standard/objs/" + encode(String.valueOf(reachStandardObjId)) + "/demands/" + encode(String.valueOf(reachStandardDemandId)));
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("mode", mode);
        appendQuery(url, query);
        ClientResource resource = new ClientResource(url.toString());
        return resource.delete();
    }

    /**
     * 修改达标条件：PUT v1/reach_standard/demands/{reachStandardDemandId}
     */
    public String changeDemandCondition(String reachStandardDemandId, ReachStandardDemandRequest reachStandardDemandRequest) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/reach_standard/demands/" + encode(String.valueOf(reachStandardDemandId)));
        ClientResource resource = new ClientResource(url.toString());
        // The request object becomes the PUT body. The reply string is returned without parsing.
        resource.addField(toJson(reachStandardDemandRequest));
        return resource.put();
    }

    /**
     * 保存作答：PUT v1/student_homeworks/{stuHomeworkId}/answers
     */
    public String saveAnswer(String stuHomeworkId, AnswerSaveRequest answerSaveRequest) throws ResourceException, IOException {
        StringBuilder url = new StringBuilder(EnvironmentUtils.API_URL).append("v1/student_homeworks/" + encode(String.valueOf(stuHomeworkId)) + "/answers");
        ClientResource resource = new ClientResource(url.toString());
        // The saved answers are sent as the PUT body for the encoded student-homework id. The raw
        // reply text is returned.
        resource.addField(toJson(answerSaveRequest));
        return resource.put();
    }

    /**
     * Used by every write call before it sends. A value Jackson cannot serialise throws
     * IOException, so the request is never sent.
     */
    private String toJson(Object value) throws IOException {
        return mObjectMapper.writeValueAsString(value);
    }

    private <T> T read(String json, Class<T> type) throws IOException {
        // A null reply, or one that is only whitespace such as "  ", short-circuits to null.
        // Jackson would otherwise fail on empty input.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        // Non-blank text is parsed into the given class. Unknown fields are ignored, but malformed
        // JSON still throws IOException to the caller.
        return mObjectMapper.readValue(json, type);
    }

    private <T> T read(String json, TypeReference<T> type) throws IOException {
        // The same blank-reply rule as the Class overload, for generic targets such as lists.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        // The TypeReference carries the full generic type, so list elements are built as the
        // declared element class rather than as maps.
        return mObjectMapper.readValue(json, type);
    }

    private static void appendQuery(StringBuilder url, Map<String, Object> query) {
        // Starts with "?" only if the URL has no query yet. None of the builders here add one
        // before calling, so the first written parameter always opens the query.
        char separator = url.indexOf("?") < 0 ? '?' : '&';
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            // Null values are skipped. Since separator switches to "&" only after a pair is
            // written, skipped leading entries leave no stray "?&": {a=null, b=2} gives "?b=2".
            if (entry.getValue() == null) {
                continue;
            }
            // Only the value is encoded, because keys are fixed literals here. String.valueOf
            // prints ints and longs in decimal, so page_num 1 is written as "page_num=1".
            url.append(separator).append(entry.getKey()).append('=').append(encode(String.valueOf(entry.getValue())));
            separator = '&';
        }
    }

    /**
     * Callers always pass String.valueOf output, so value is never null here.
     */
    private static String encode(String value) {
        try {
            // Form encoding keeps letters, digits, ".", "-", "*" and "_" unchanged. A space
            // becomes "+", and other characters become %XX escapes of their UTF-8 bytes, so "a
            // b/c" becomes "a+b%2Fc".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run. If it did, the value would be used unencoded.
            return value;
        }
    }
}
