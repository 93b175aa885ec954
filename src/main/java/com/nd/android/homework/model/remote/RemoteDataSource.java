/*
 * Connects callers to the remote homework service. Each public method takes its request arguments
 * and a CommandCallback, wraps one NetApi call in an anonymous RequestCommand, and posts that
 * command with the callback. The NetApi call runs only inside execute(), so the arguments are
 * captured when the method is called but the network call happens when RequestCommand runs the
 * command. The only shared state is the injected mNetApi, which the constructor fills before any
 * method can be reached. NetApi results go back unchanged; getStudyClassworkStatistics is the only
 * method that adds a step, a debug log, before returning.
 */
package com.nd.android.homework.model.remote;

import android.content.Context;
import android.util.Log;

import com.nd.android.homework.di.AppComponentFactory;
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
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope makes the component that provides this class return one instance, so every
 * caller that gets it from that component shares the same mNetApi and the same request methods.
 */
@Singleton
public class RemoteDataSource implements IRemoteDataSource {

    /**
     * This field is not private because Dagger field injection cannot write private fields. Every
     * execute() body below reads it, so it must be set before any command is posted.
     */
    @Inject
    NetApi mNetApi;

    /**
     * The constructor injects mNetApi through the application component found from the context
     * before it returns, so the request methods can use the field without a null check. The
     * context is used only to reach that component and is not stored.
     */
    @Inject
    public RemoteDataSource(Context mContext) {
        AppComponentFactory.getAppComponent(mContext).inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The int nativeVersion is captured as a final local because the anonymous command reads it
     * later. Whatever NetApi returns, null included, becomes the command's result.
     */
    @Override
    public void getHomeworkMenu(final int nativeVersion, CommandCallback<NavigationResponse> commandCallback) {
        // The anonymous command is built and posted in one expression, and post's return value is
        // ignored, so this class keeps no handle on the command once it is sent. Every method
        // below uses the same build-and-post pattern.
        new RequestCommand<NavigationResponse>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // execute() declares Exception and catches nothing, so any failure from the NetApi
            // call leaves this method and is handled by RequestCommand rather than here.
            @Override
            public NavigationResponse execute() throws Exception {
                return mNetApi.getHomeworkMenuList(nativeVersion);
            }
        }.post(commandCallback);
    }

    /**
     * Apart from the callback this takes no arguments, and nothing is cached, so two quick calls
     * create two commands and make two identical NetApi requests.
     */
    @Override
    public void getHomeworkMenuStatus(CommandCallback<NavigationStatusResponse> commandCallback) {
        new RequestCommand<NavigationStatusResponse>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public NavigationStatusResponse execute() throws Exception {
                return mNetApi.getHomeworkMenuStatusList();
            }
        }.post(commandCallback);
    }

    /**
     * homeworkId and finishTime go through with no check, so a null homeworkId reaches
     * NetApi.getQuestionList unchanged.
     */
    @Override
    public void getQuestionList(final String homeworkId, final long finishTime,
            CommandCallback<QuestionResponse> commandCallback) {
        new RequestCommand<QuestionResponse>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public QuestionResponse execute() throws Exception {
                return mNetApi.getQuestionList(homeworkId, finishTime);
            }
        }.post(commandCallback);
    }

    /**
     * The key here is stuHomeworkId, not the homeworkId used by getQuestionList and
     * getCorrectInfo, so callers must pass the identifier this method names.
     */
    @Override
    public void getTeacherHomeworkInfo(final String stuHomeworkId, CommandCallback<TeacherCorrectResponse> commandCallback) {
        new RequestCommand<TeacherCorrectResponse>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public TeacherCorrectResponse execute() throws Exception {
                return mNetApi.getTeacherHomeworkInfo(stuHomeworkId);
            }
        }.post(commandCallback);
    }

    /**
     * This is the first of two correctDirectives overloads. It sends subCardDetailId, status and
     * correctMode as separate values, and both overloads return CorrectResultResponse, so callers
     * can use either form with the same callback type.
     */
    @Override
    public void correctDirectives(final String subCardDetailId, final int status, final int correctMode,
            CommandCallback<CorrectResultResponse> commandCallback) {
        new RequestCommand<CorrectResultResponse>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public CorrectResultResponse execute() throws Exception {
                return mNetApi.correctDirectives(subCardDetailId, status, correctMode);
            }
        }.post(commandCallback);
    }

    /**
     * This overload takes a request object. The request is captured by reference and not copied
     * here, so any change made to it after this call but before execute() runs is what NetApi
     * receives.
     */
    @Override
    public void correctDirectives(final CorrectDirectiveRequest request, CommandCallback<CorrectResultResponse> commandCallback) {
        new RequestCommand<CorrectResultResponse>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public CorrectResultResponse execute() throws Exception {
                return mNetApi.correctDirectives(request);
            }
        }.post(commandCallback);
    }

    /**
     * homeworkId and versionName are both Strings and go through in this order without validation.
     * Swapping them at a call site still compiles but asks for a different record.
     */
    @Override
    public void getCorrectInfo(final String homeworkId, final String versionName, CommandCallback<CorrectInfoResponse> commandCallback) {
        new RequestCommand<CorrectInfoResponse>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public CorrectInfoResponse execute() throws Exception {
                return mNetApi.getCorrectInfo(homeworkId, versionName);
            }
        }.post(commandCallback);
    }

    /**
     * A single homeworkId goes straight through to NetApi.getReviseNumList, and the ReviseSum it
     * returns, null included, is passed back as is.
     */
    @Override
    public void getReviseNumList(final String homeworkId, CommandCallback<ReviseSum> commandCallback) {
        new RequestCommand<ReviseSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ReviseSum execute() throws Exception {
                return mNetApi.getReviseNumList(homeworkId);
            }
        }.post(commandCallback);
    }

    /**
     * studentId is a primitive long, so it can never be null. The String arguments date and
     * subjectCode can still reach NetApi as null.
     */
    @Override
    public void getHomeworkProgress(final long studentId, final String date, final String subjectCode,
            CommandCallback<HomeworkProgress> commandCallback) {
        new RequestCommand<HomeworkProgress>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public HomeworkProgress execute() throws Exception {
                return mNetApi.getHomeworkProgress(studentId, date, subjectCode);
            }
        }.post(commandCallback);
    }

    /**
     * The five filter values go through in the order the parameters list them. Four of them are
     * Strings, so mixing up beginDate, endDate, statTimeType or subjectCode still compiles but
     * changes the query; keep this order matched to NetApi.getTodayHomeworkCorrectList.
     */
    @Override
    public void getTodayHomeworkCorrectList(final long studentId, final String beginDate, final String endDate,
            final String statTimeType, final String subjectCode, CommandCallback<HomeworkCorrectRateSum> commandCallback) {
        new RequestCommand<HomeworkCorrectRateSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public HomeworkCorrectRateSum execute() throws Exception {
                return mNetApi.getTodayHomeworkCorrectList(studentId, beginDate, endDate, statTimeType, subjectCode);
            }
        }.post(commandCallback);
    }

    /**
     * This is a paged query. pageSize and pageNum go through unchecked, so zero or negative values
     * reach NetApi unchanged. Here subjectCode comes before statTimeType, the reverse of
     * getWrongQuestionList.
     */
    @Override
    public void getStudyHomeworkStatisticsDetail(final long studentId, final String subjectCode, final String statTimeType,
            final int pageSize, final int pageNum, CommandCallback<StudyHomeworkStatisticsDetailResponse> commandCallback) {
        new RequestCommand<StudyHomeworkStatisticsDetailResponse>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public StudyHomeworkStatisticsDetailResponse execute() throws Exception {
                return mNetApi.getStudyHomeworkStatisticsDetail(studentId, subjectCode, statTimeType, pageSize, pageNum);
            }
        }.post(commandCallback);
    }

    /**
     * The parameter order matches getStudyHomeworkStatisticsDetail (subjectCode, then
     * statTimeType) but without paging arguments.
     */
    @Override
    public void getStudyClassworkStatistics(final long studentId, final String subjectCode, final String statTimeType,
            CommandCallback<StudyClassworkStatisticsResponse> commandCallback) {
        new RequestCommand<StudyClassworkStatisticsResponse>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public StudyClassworkStatisticsResponse execute() throws Exception {
                StudyClassworkStatisticsResponse result = mNetApi.getStudyClassworkStatistics(studentId, subjectCode, statTimeType);
                // The log runs only when result, its items list and at least one item all exist. A
                // null result or empty items skips the log and is still returned. For example, a
                // result with three items logs once and returns the same object.
                if (result != null && result.items != null && result.items.size() > 0) {
                    Log.d("RemoteDataSource", "--getStudyClassworkStatistics有数据！");
                }
                // The result goes back unchanged whether or not the log ran, so the callback must
                // handle a null result or an empty items list itself.
                return result;
            }
        }.post(commandCallback);
    }

    /**
     * This is the paged form of getStudyClassworkStatistics. It uses the same
     * subjectCode-before-statTimeType order and passes pageSize and pageNum through unchecked.
     */
    @Override
    public void getStudyClassworkStatisticsDetail(final long studentId, final String subjectCode, final String statTimeType,
            final int pageSize, final int pageNum, CommandCallback<StudyClassworkStatisticsDetailResponse> commandCallback) {
        new RequestCommand<StudyClassworkStatisticsDetailResponse>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public StudyClassworkStatisticsDetailResponse execute() throws Exception {
                return mNetApi.getStudyClassworkStatisticsDetail(studentId, subjectCode, statTimeType, pageSize, pageNum);
            }
        }.post(commandCallback);
    }

    /**
     * The NetApi call runs inside execute(), so the ServerTime returned reflects the moment the
     * command runs, not the moment getServerTime was called.
     */
    @Override
    public void getServerTime(CommandCallback<ServerTime> commandCallback) {
        new RequestCommand<ServerTime>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ServerTime execute() throws Exception {
                return mNetApi.getServerTime();
            }
        }.post(commandCallback);
    }

    /**
     * paramKey goes through unchanged; an empty or null key is not rejected here.
     */
    @Override
    public void getVersionConfigs(final String paramKey, CommandCallback<VersionConfigResponse> commandCallback) {
        new RequestCommand<VersionConfigResponse>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public VersionConfigResponse execute() throws Exception {
                return mNetApi.getVersionConfigs(paramKey);
            }
        }.post(commandCallback);
    }

    /**
     * The result type is Void, whose only value is null, so a successful run gives the callback no
     * data. isPublishAnswer is an int passed through without a range check.
     */
    @Override
    public void putPublishAnswer(final String homeworkId, final int isPublishAnswer, CommandCallback<Void> commandCallback) {
        new RequestCommand<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Void execute() throws Exception {
                return mNetApi.putPublishAnswer(homeworkId, isPublishAnswer);
            }
        }.post(commandCallback);
    }

    /**
     * Here the order is statTimeType, then subjectCode, the reverse of the statistics methods
     * above; callers moving code between them must reorder the arguments.
     */
    @Override
    public void getWrongQuestionList(final long studentId, final String statTimeType, final String subjectCode,
            CommandCallback<QuestionSum> commandCallback) {
        new RequestCommand<QuestionSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public QuestionSum execute() throws Exception {
                return mNetApi.getWrongQuestionList(studentId, statTimeType, subjectCode);
            }
        }.post(commandCallback);
    }

    /**
     * This returns the same QuestionSum type as getWrongQuestionList but is keyed only by
     * stuHomeworkId, so one callback type serves both lookups.
     */
    @Override
    public void getHomeworkQuestionDetailList(final String stuHomeworkId, CommandCallback<QuestionSum> commandCallback) {
        new RequestCommand<QuestionSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public QuestionSum execute() throws Exception {
                return mNetApi.getHomeworkQuestionDetailList(stuHomeworkId);
            }
        }.post(commandCallback);
    }

    /**
     * Seven query values go through in order. beginDate and endDate come last here, while
     * getTodayHomeworkCorrectList places them right after studentId.
     */
    @Override
    public void getClassworkDetailList(final long studentId, final String statTimeType, final String subjectCode,
            final int pageSize, final int pageNum, final String beginDate, final String endDate,
            CommandCallback<ClassworkDetailSum> commandCallback) {
        new RequestCommand<ClassworkDetailSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ClassworkDetailSum execute() throws Exception {
                return mNetApi.getClassworkDetailList(studentId, statTimeType, subjectCode, pageSize, pageNum, beginDate, endDate);
            }
        }.post(commandCallback);
    }

    /**
     * This takes the same leading and paging arguments as getClassworkDetailList without the date
     * range, and returns the same ClassworkDetailSum type.
     */
    @Override
    public void getClassworkWrongQuestionDetailList(final long studentId, final String statTimeType, final String subjectCode,
            final int pageSize, final int pageNum, CommandCallback<ClassworkDetailSum> commandCallback) {
        new RequestCommand<ClassworkDetailSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ClassworkDetailSum execute() throws Exception {
                return mNetApi.getClassworkWrongQuestionDetailList(studentId, statTimeType, subjectCode, pageSize, pageNum);
            }
        }.post(commandCallback);
    }

    /**
     * Both versions are Strings here, while getHomeworkMenu takes nativeVersion as an int, so a
     * value cannot be shared between the two calls without converting it.
     */
    @Override
    public void getOfflineVersion(final String nativeVersion, final String htmlVersion,
            CommandCallback<OfflineVersionWrapper> commandCallback) {
        new RequestCommand<OfflineVersionWrapper>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public OfflineVersionWrapper execute() throws Exception {
                return mNetApi.getOfflineVersion(nativeVersion, htmlVersion);
            }
        }.post(commandCallback);
    }

    /**
     * The int type goes through unchanged to NetApi.getUserAction, with no range check.
     */
    @Override
    public void getUserAction(final int type, CommandCallback<UserActionInfo> commandCallback) {
        new RequestCommand<UserActionInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public UserActionInfo execute() throws Exception {
                return mNetApi.getUserAction(type);
            }
        }.post(commandCallback);
    }

    /**
     * The List returned by NetApi is passed back as the same instance; it is not copied or wrapped
     * here, so changes the callback makes to it affect that instance.
     */
    @Override
    public void getTeachingMaterial(final String path, CommandCallback<List<TeachingMaterialItemSum>> commandCallback) {
        new RequestCommand<List<TeachingMaterialItemSum>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<TeachingMaterialItemSum> execute() throws Exception {
                return mNetApi.getTeachingMaterial(path);
            }
        }.post(commandCallback);
    }

    /**
     * One tMaterialId goes through unchanged and is not validated here.
     */
    @Override
    public void getTextbookChapterList(final String tMaterialId, CommandCallback<TextbookChapterItemSum> commandCallback) {
        new RequestCommand<TextbookChapterItemSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public TextbookChapterItemSum execute() throws Exception {
                return mNetApi.getTextbookChapterList(tMaterialId);
            }
        }.post(commandCallback);
    }

    /**
     * tMaterialId and chapterId are both Strings and go through in this order; swapping them still
     * compiles but asks for a different chapter count.
     */
    @Override
    public void getChapterQuestionNum(final String tMaterialId, final String chapterId,
            CommandCallback<ChapterQuestionNumItemSum> commandCallback) {
        new RequestCommand<ChapterQuestionNumItemSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ChapterQuestionNumItemSum execute() throws Exception {
                return mNetApi.getChapterQuestionNum(tMaterialId, chapterId);
            }
        }.post(commandCallback);
    }

    /**
     * The commit request is captured by reference and not copied here. The String that NetApi
     * returns goes to the callback unchanged.
     */
    @Override
    public void commitSmartQuestion(final SmartQuestionCommitRequest smartQuestionCommitRequest,
            CommandCallback<String> commandCallback) {
        new RequestCommand<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String execute() throws Exception {
                return mNetApi.commitSmartQuestion(smartQuestionCommitRequest);
            }
        }.post(commandCallback);
    }

    /**
     * category goes through unchanged to NetApi.getTextbookInfo.
     */
    @Override
    public void getTextbookInfo(final String category, CommandCallback<TextbookItemSum> commandCallback) {
        new RequestCommand<TextbookItemSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public TextbookItemSum execute() throws Exception {
                return mNetApi.getTextbookInfo(category);
            }
        }.post(commandCallback);
    }

    /**
     * As with the other commit methods, the request object is captured by reference, so it should
     * not be changed until the command has run.
     */
    @Override
    public void commitUserAction(final UserActionCommitRequest userActionCommitRequest,
            CommandCallback<String> commandCallback) {
        new RequestCommand<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String execute() throws Exception {
                return mNetApi.commitUserAction(userActionCommitRequest);
            }
        }.post(commandCallback);
    }

    /**
     * subCardDetailId and the annotations body go through together; the id is the same kind of key
     * that the three-value correctDirectives overload takes.
     */
    @Override
    public void commitAnnotations(final String subCardDetailId, final CommitAnnotationsRequest commitAnnotationsRequest,
            CommandCallback<String> commandCallback) {
        new RequestCommand<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String execute() throws Exception {
                return mNetApi.commitAnnotations(subCardDetailId, commitAnnotationsRequest);
            }
        }.post(commandCallback);
    }

    /**
     * This returns the same List type as getTeachingMaterial but sends no path argument, and the
     * list from NetApi is passed back as the same instance.
     */
    @Override
    public void getTeachingMaterialAll(CommandCallback<List<TeachingMaterialItemSum>> commandCallback) {
        new RequestCommand<List<TeachingMaterialItemSum>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<TeachingMaterialItemSum> execute() throws Exception {
                return mNetApi.getTeachingMaterialAll();
            }
        }.post(commandCallback);
    }

    /**
     * postAnswerResult and postAnswerResultSpeech have the same signature and types and differ
     * only in the NetApi method they call, so swapping one for the other still compiles.
     */
    @Override
    public void postAnswerResult(final String stuHomeworkId, final AnswerResultRequest request,
            CommandCallback<AnswerResultResponse> commandCallback) {
        new RequestCommand<AnswerResultResponse>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public AnswerResultResponse execute() throws Exception {
                return mNetApi.postAnswerResult(stuHomeworkId, request);
            }
        }.post(commandCallback);
    }

    /**
     * This mirrors postAnswerResult: the request is captured by reference and the response is
     * passed back unchanged, but the call goes to NetApi.postAnswerResultSpeech.
     */
    @Override
    public void postAnswerResultSpeech(final String stuHomeworkId, final AnswerResultRequest request,
            CommandCallback<AnswerResultResponse> commandCallback) {
        new RequestCommand<AnswerResultResponse>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public AnswerResultResponse execute() throws Exception {
                return mNetApi.postAnswerResultSpeech(stuHomeworkId, request);
            }
        }.post(commandCallback);
    }

    /**
     * style is an int and tMaterialId a String; both go through unchanged, and the result is the
     * SuitQuestionItemSum wrapper.
     */
    @Override
    public void getSuitQuestion(final int style, final String tMaterialId, CommandCallback<SuitQuestionItemSum> commandCallback) {
        new RequestCommand<SuitQuestionItemSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public SuitQuestionItemSum execute() throws Exception {
                return mNetApi.getSuitQuestion(style, tMaterialId);
            }
        }.post(commandCallback);
    }

    /**
     * Unlike getSuitQuestion, this returns a single SuitQuestionItem rather than the Sum wrapper,
     * keyed by preQuestionId.
     */
    @Override
    public void changeSuitQuestion(final String preQuestionId, CommandCallback<SuitQuestionItem> commandCallback) {
        new RequestCommand<SuitQuestionItem>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public SuitQuestionItem execute() throws Exception {
                return mNetApi.changeSuitQuestion(preQuestionId);
            }
        }.post(commandCallback);
    }

    /**
     * The request object comes first and tMaterialId second, the same order
     * NetApi.commitSuitQuestionSort takes, so no reordering happens here.
     */
    @Override
    public void commitSuitQuestionSort(final SuitQuestionSortCommitRequest suitQuestionSortCommitRequest, final String tMaterialId,
            CommandCallback<String> commandCallback) {
        new RequestCommand<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String execute() throws Exception {
                return mNetApi.commitSuitQuestionSort(suitQuestionSortCommitRequest, tMaterialId);
            }
        }.post(commandCallback);
    }

    /**
     * subjectCode goes through unchanged, and the List from NetApi is returned as the same
     * instance.
     */
    @Override
    public void getReachStandardObjectTypeList(final String subjectCode,
            CommandCallback<List<ReachStandardObjectType>> commandCallback) {
        new RequestCommand<List<ReachStandardObjectType>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<ReachStandardObjectType> execute() throws Exception {
                return mNetApi.getReachStandardObjectTypeList(subjectCode);
            }
        }.post(commandCallback);
    }

    /**
     * chapterId and reachStandardObjTypeId are both Strings; the order must match
     * NetApi.getReachStandardObject, because a swap still compiles.
     */
    @Override
    public void getReachStandardObject(final String chapterId, final String reachStandardObjTypeId,
            CommandCallback<ReachStandardObjectSum> commandCallback) {
        new RequestCommand<ReachStandardObjectSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ReachStandardObjectSum execute() throws Exception {
                return mNetApi.getReachStandardObject(chapterId, reachStandardObjTypeId);
            }
        }.post(commandCallback);
    }

    /**
     * This is keyed only by reachStandardObjTypeId, the same type id that getReachStandardObject
     * and deleteAllReachStandardObj take.
     */
    @Override
    public void getReachStandardStandardList(final String reachStandardObjTypeId,
            CommandCallback<List<ReachStandardStandard>> commandCallback) {
        new RequestCommand<List<ReachStandardStandard>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<ReachStandardStandard> execute() throws Exception {
                return mNetApi.getReachStandardStandardList(reachStandardObjTypeId);
            }
        }.post(commandCallback);
    }

    /**
     * The request object is captured by reference, and the result is a ReachStandardObjDetailSum,
     * the same type getReachStandardPreview returns.
     */
    @Override
    public void addReachStandardObj(final ReachStandardObjectRequest reachStandardObjectRequest,
            CommandCallback<ReachStandardObjDetailSum> commandCallback) {
        new RequestCommand<ReachStandardObjDetailSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ReachStandardObjDetailSum execute() throws Exception {
                return mNetApi.addReachStandardObj(reachStandardObjectRequest);
            }
        }.post(commandCallback);
    }

    /**
     * This deletes by a single reachStandardObjId. deleteAllReachStandardObj below takes a type id
     * instead, so the two keys must not be mixed up.
     */
    @Override
    public void deleteReachStandardObj(final String reachStandardObjId, CommandCallback<String> commandCallback) {
        new RequestCommand<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String execute() throws Exception {
                return mNetApi.deleteReachStandardObj(reachStandardObjId);
            }
        }.post(commandCallback);
    }

    /**
     * This is keyed by reachStandardObjTypeId rather than an object id. As with the other delete
     * methods, the String that NetApi returns goes back unchanged.
     */
    @Override
    public void deleteAllReachStandardObj(final String reachStandardObjTypeId, CommandCallback<String> commandCallback) {
        new RequestCommand<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String execute() throws Exception {
                return mNetApi.deleteAllReachStandardObj(reachStandardObjTypeId);
            }
        }.post(commandCallback);
    }

    /**
     * It takes no arguments and returns the same detail type as addReachStandardObj; nothing is
     * cached, so each call makes a new request.
     */
    @Override
    public void getReachStandardPreview(CommandCallback<ReachStandardObjDetailSum> commandCallback) {
        new RequestCommand<ReachStandardObjDetailSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public ReachStandardObjDetailSum execute() throws Exception {
                return mNetApi.getReachStandardPreview();
            }
        }.post(commandCallback);
    }

    /**
     * Two String ids and an int mode go through in this order; mode is not range-checked here.
     */
    @Override
    public void deleteReachStandardPreviewObj(final String reachStandardObjId, final String reachStandardDemandId,
            final int mode, CommandCallback<String> commandCallback) {
        new RequestCommand<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String execute() throws Exception {
                return mNetApi.deleteReachStandardPreviewObj(reachStandardObjId, reachStandardDemandId, mode);
            }
        }.post(commandCallback);
    }

    /**
     * reachStandardDemandId and the request body go through together; the body is captured by
     * reference and not copied.
     */
    @Override
    public void changeDemandCondition(final String reachStandardDemandId,
            final ReachStandardDemandRequest reachStandardDemandRequest, CommandCallback<String> commandCallback) {
        new RequestCommand<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String execute() throws Exception {
                return mNetApi.changeDemandCondition(reachStandardDemandId, reachStandardDemandRequest);
            }
        }.post(commandCallback);
    }

    /**
     * stuHomeworkId and the answer body go through unchanged, and the String that NetApi returns
     * reaches the callback as is.
     */
    @Override
    public void saveAnswer(final String stuHomeworkId, final AnswerSaveRequest answerSaveRequest,
            CommandCallback<String> commandCallback) {
        new RequestCommand<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String execute() throws Exception {
                return mNetApi.saveAnswer(stuHomeworkId, answerSaveRequest);
            }
        }.post(commandCallback);
    }
}
