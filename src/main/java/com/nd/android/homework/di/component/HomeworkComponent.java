/*
 * Declares the Dagger component that fills the `@Inject` members of the homework screens, two
 * services and `HKComponent`, drawing its bindings from `AppComponent`. Callers build it with
 * `DaggerHomeworkComponent.builder().appComponent(...).build()` and then pass the target object to
 * the matching inject overload, as `ClassworkDetailFragment` does. The component carries
 * `ActivityScope`, so scoped bindings live exactly as long as the component instance that produced
 * them. Each builder call yields a separate instance with its own scoped objects.
 */
package com.nd.android.homework.di.component;

import com.nd.android.homework.activity.AnswerDetailActivity;
import com.nd.android.homework.activity.ClassworkDetailActivity;
import com.nd.android.homework.activity.ClassworkWrongQuestionDetailActivity;
import com.nd.android.homework.activity.CorrectActivity;
import com.nd.android.homework.activity.CorrectSwitchActivity;
import com.nd.android.homework.activity.DateReportActivity;
import com.nd.android.homework.activity.HomeworkQuestionDetailActivity;
import com.nd.android.homework.activity.MainActivity;
import com.nd.android.homework.activity.ReachStandardListActivity;
import com.nd.android.homework.activity.ReachStandardPreviewActivity;
import com.nd.android.homework.activity.ScrawlActivity;
import com.nd.android.homework.activity.SpeechActivity;
import com.nd.android.homework.activity.StudyActivity;
import com.nd.android.homework.activity.SuitQuestionSortActivity;
import com.nd.android.homework.activity.TeachingInfoChooseActivity;
import com.nd.android.homework.activity.TextbookChapterActivity;
import com.nd.android.homework.activity.TodayReportActivity;
import com.nd.android.homework.activity.UserActionSwitchActivity;
import com.nd.android.homework.activity.WrongQuestionActivity;
import com.nd.android.homework.component.HKComponent;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.scope.ActivityScope;
import com.nd.android.homework.fragment.ClassworkDetailFragment;
import com.nd.android.homework.fragment.CorrectFinishFragment;
import com.nd.android.homework.fragment.DirectiveAnswerFragment;
import com.nd.android.homework.fragment.DirectiveHandWriteDetailFragment;
import com.nd.android.homework.fragment.MainFragment;
import com.nd.android.homework.fragment.QuestionDetailFragment;
import com.nd.android.homework.fragment.QuestionFragment;
import com.nd.android.homework.fragment.ReachStandardContentFragment;
import com.nd.android.homework.fragment.ReachStandardPreviewFragment;
import com.nd.android.homework.fragment.StudyClassworkFragment;
import com.nd.android.homework.fragment.StudyHomeworkFragment;
import com.nd.android.homework.fragment.TeachingInfoSubjectChooseFragment;
import com.nd.android.homework.fragment.TeachingInfoTextbookEditionChooseFragment;
import com.nd.android.homework.fragment.WrongQuestionDetailFragment;
import com.nd.android.homework.service.OfflineVersionService;
import com.nd.android.homework.service.ServerTimeService;

import dagger.Component;

/**
 * `ActivityScope` ties scoped bindings to one component instance. Because the component depends on
 * `AppComponent`, only bindings that `AppComponent` exposes as provision methods are visible here.
 * An `AppComponent` must be handed to the builder before `build()`.
 */
@ActivityScope
@Component(dependencies = AppComponent.class)
public interface HomeworkComponent {



    void inject(MainActivity mainActivity);

    void inject(CorrectActivity correctActivity);

    void inject(CorrectSwitchActivity correctSwitchActivity);

    void inject(DateReportActivity dateReportActivity);

    void inject(TodayReportActivity todayReportActivity);

    /**
     * Services go through the same component despite the `ActivityScope` annotation. The scope
     * only fixes instance lifetime to this component object, not to any Android activity.
     */
    void inject(OfflineVersionService offlineVersionService);

    void inject(ServerTimeService serverTimeService);

    void inject(ClassworkDetailActivity classworkDetailActivity);

    void inject(ClassworkWrongQuestionDetailActivity classworkWrongQuestionDetailActivity);

    void inject(TextbookChapterActivity textbookChapterActivity);

    void inject(SuitQuestionSortActivity suitQuestionSortActivity);

    void inject(UserActionSwitchActivity userActionSwitchActivity);

    void inject(SpeechActivity speechActivity);

    void inject(ScrawlActivity scrawlActivity);

    void inject(StudyActivity studyActivity);

    void inject(WrongQuestionActivity WrongQuestionActivity);

    void inject(ReachStandardListActivity reachStandardListActivity);

    void inject(ReachStandardPreviewActivity reachStandardPreviewActivity);

    void inject(AnswerDetailActivity answerDetailActivity);


    /** Fragment **/
    void inject(MainFragment mainFragment);

    void inject(CorrectFinishFragment correctFinishFragment);

    void inject(QuestionDetailFragment questionDetailFragment);

    void inject(WrongQuestionDetailFragment wrongQuestionDetailFragment);

    void inject(StudyHomeworkFragment studyHomeworkFragment);

    void inject(StudyClassworkFragment studyClassworkFragment);

    void inject(DirectiveHandWriteDetailFragment directiveHandWriteDetailFragment);

    void inject(DirectiveAnswerFragment directiveAnswerFragment);

    void inject(ReachStandardContentFragment reachStandardContentFragment);

    void inject(ReachStandardPreviewFragment reachStandardPreviewFragment);

    void inject(TeachingInfoTextbookEditionChooseFragment teachingInfoTextbookEditionChooseFragment);

    void inject(TeachingInfoSubjectChooseFragment teachingInfoSubjectChooseFragment);

    void inject(ClassworkDetailFragment classworkDetailFragment);

    /**
     * These two activity overloads sit among the fragment ones. Declaration order has no effect on
     * which overload Dagger uses.
     */
    void inject(TeachingInfoChooseActivity teachingInfoChooseActivity);

    void inject(HomeworkQuestionDetailActivity homeworkQuestionDetailActivity);

    void inject(QuestionFragment questionFragment);

    /**
     * `HKComponent` is a members-injection target like the screens above, filled from the same
     * `AppComponent`-backed graph.
     */
    void inject(HKComponent component);

}
