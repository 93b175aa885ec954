/*
 * Builds and holds the object graph that fills the injected fields of the homework activities,
 * fragments, presenters and services. Its only outside inputs are ObjectMapperUtils,
 * HomeworkRepository and SharedPreferences, all read from an AppComponent supplied through the
 * Builder. Construction runs initialize and then initialize1. Together they create every provider
 * and members injector once and store each in a field, wiring each one from fields already
 * assigned. For a screen, inject passes the instance to a per-class injector. That injector runs a
 * BaseMvpActivity or BaseMvpFragment injector holding a presenter provider, whose factory combines
 * the repository with helpers such as CorrectUtils. Callers must build through Builder with a
 * non-null AppComponent, then call inject on objects they have already created.
 */
package com.nd.android.homework.di.component;

import android.content.SharedPreferences;

import com.nd.android.homework.activity.AnswerDetailActivity;
import com.nd.android.homework.activity.AnswerDetailActivity_MembersInjector;
import com.nd.android.homework.activity.ClassworkDetailActivity;
import com.nd.android.homework.activity.ClassworkWrongQuestionDetailActivity;
import com.nd.android.homework.activity.CorrectActivity;
import com.nd.android.homework.activity.CorrectActivity_MembersInjector;
import com.nd.android.homework.activity.CorrectSwitchActivity;
import com.nd.android.homework.activity.DateReportActivity;
import com.nd.android.homework.activity.HomeworkQuestionDetailActivity;
import com.nd.android.homework.activity.MainActivity;
import com.nd.android.homework.activity.MainActivity_MembersInjector;
import com.nd.android.homework.activity.ReachStandardListActivity;
import com.nd.android.homework.activity.ReachStandardPreviewActivity;
import com.nd.android.homework.activity.ScrawlActivity;
import com.nd.android.homework.activity.ScrawlActivity_MembersInjector;
import com.nd.android.homework.activity.SpeechActivity;
import com.nd.android.homework.activity.StudyActivity;
import com.nd.android.homework.activity.StudyActivity_MembersInjector;
import com.nd.android.homework.activity.SuitQuestionSortActivity;
import com.nd.android.homework.activity.SuitQuestionSortActivity_MembersInjector;
import com.nd.android.homework.activity.TeachingInfoChooseActivity;
import com.nd.android.homework.activity.TeachingInfoChooseActivity_MembersInjector;
import com.nd.android.homework.activity.TextbookChapterActivity;
import com.nd.android.homework.activity.TextbookChapterActivity_MembersInjector;
import com.nd.android.homework.activity.TodayReportActivity;
import com.nd.android.homework.activity.UserActionSwitchActivity;
import com.nd.android.homework.activity.UserActionSwitchActivity_MembersInjector;
import com.nd.android.homework.activity.WrongQuestionActivity;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.base.BaseMvpActivity_MembersInjector;
import com.nd.android.homework.base.BaseMvpFragment;
import com.nd.android.homework.base.BaseMvpFragment_MembersInjector;
import com.nd.android.homework.component.HKComponent;
import com.nd.android.homework.component.HKComponent_MembersInjector;
import com.nd.android.homework.contract.ClassAndHomeworkQuestionDetailView;
import com.nd.android.homework.contract.ClassworkDetailView;
import com.nd.android.homework.contract.ClassworkWrongQuestionDetailView;
import com.nd.android.homework.contract.CorrectFinishFragmentView;
import com.nd.android.homework.contract.CorrectSwitchView;
import com.nd.android.homework.contract.CorrectView;
import com.nd.android.homework.contract.DateReportView;
import com.nd.android.homework.contract.DirectiveAnswerView;
import com.nd.android.homework.contract.HomeworkQuestionDetailView;
import com.nd.android.homework.contract.MainView;
import com.nd.android.homework.contract.QuestionDetailView;
import com.nd.android.homework.contract.QuestionFragmentView;
import com.nd.android.homework.contract.ReachStandardContentFragmentView;
import com.nd.android.homework.contract.ReachStandardListActivityView;
import com.nd.android.homework.contract.ReachStandardPreviewActivityView;
import com.nd.android.homework.contract.ReachStandardPreviewFragmentView;
import com.nd.android.homework.contract.ScrawlActivityView;
import com.nd.android.homework.contract.SpeechView;
import com.nd.android.homework.contract.StudyClassworkView;
import com.nd.android.homework.contract.StudyHomeworkView;
import com.nd.android.homework.contract.StudyView;
import com.nd.android.homework.contract.SuitQuestionSortView;
import com.nd.android.homework.contract.TeachingInfoChooseView;
import com.nd.android.homework.contract.TextbookChapterActivityView;
import com.nd.android.homework.contract.TodayReportView;
import com.nd.android.homework.contract.UserActionSwitchView;
import com.nd.android.homework.contract.WrongQuestionView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.fragment.ClassworkDetailFragment;
import com.nd.android.homework.fragment.CorrectFinishFragment;
import com.nd.android.homework.fragment.DirectiveAnswerFragment;
import com.nd.android.homework.fragment.DirectiveHandWriteDetailFragment;
import com.nd.android.homework.fragment.MainFragment;
import com.nd.android.homework.fragment.MainFragment_MembersInjector;
import com.nd.android.homework.fragment.QuestionDetailFragment;
import com.nd.android.homework.fragment.QuestionFragment;
import com.nd.android.homework.fragment.ReachStandardContentFragment;
import com.nd.android.homework.fragment.ReachStandardPreviewFragment;
import com.nd.android.homework.fragment.ReachStandardPreviewFragment_MembersInjector;
import com.nd.android.homework.fragment.StudyClassworkFragment;
import com.nd.android.homework.fragment.StudyHomeworkFragment;
import com.nd.android.homework.fragment.TeachingInfoSubjectChooseFragment;
import com.nd.android.homework.fragment.TeachingInfoTextbookEditionChooseFragment;
import com.nd.android.homework.fragment.WrongQuestionDetailFragment;
import com.nd.android.homework.manager.OfflineManager;
import com.nd.android.homework.manager.OfflineManager_Factory;
import com.nd.android.homework.manager.OfflineManager_MembersInjector;
import com.nd.android.homework.model.HomeworkRepository;
import com.nd.android.homework.model.local.dao.CorrectCheckDBDao;
import com.nd.android.homework.model.local.dao.CorrectCheckDBDao_Factory;
import com.nd.android.homework.model.local.dao.LocalOfflineVersionDBDao;
import com.nd.android.homework.model.local.dao.LocalOfflineVersionDBDao_Factory;
import com.nd.android.homework.presenter.ClassAndHomeworkDetailPresenter;
import com.nd.android.homework.presenter.ClassAndHomeworkDetailPresenter_Factory;
import com.nd.android.homework.presenter.ClassAndHomeworkDetailPresenter_MembersInjector;
import com.nd.android.homework.presenter.ClassworkDetailPresenter;
import com.nd.android.homework.presenter.ClassworkDetailPresenter_Factory;
import com.nd.android.homework.presenter.ClassworkWrongQuestionDetailPresenter;
import com.nd.android.homework.presenter.ClassworkWrongQuestionDetailPresenter_Factory;
import com.nd.android.homework.presenter.CorrectFinishFragmentPresenter;
import com.nd.android.homework.presenter.CorrectFinishFragmentPresenter_Factory;
import com.nd.android.homework.presenter.CorrectFinishFragmentPresenter_MembersInjector;
import com.nd.android.homework.presenter.CorrectPresenter;
import com.nd.android.homework.presenter.CorrectPresenter_Factory;
import com.nd.android.homework.presenter.CorrectPresenter_MembersInjector;
import com.nd.android.homework.presenter.CorrectSwitchPresenter;
import com.nd.android.homework.presenter.CorrectSwitchPresenter_Factory;
import com.nd.android.homework.presenter.DateReportPresenter;
import com.nd.android.homework.presenter.DateReportPresenter_Factory;
import com.nd.android.homework.presenter.DateReportPresenter_MembersInjector;
import com.nd.android.homework.presenter.DirectiveAnswerPresenter;
import com.nd.android.homework.presenter.DirectiveAnswerPresenter_Factory;
import com.nd.android.homework.presenter.HomeworkQuestionDetailPresenter;
import com.nd.android.homework.presenter.HomeworkQuestionDetailPresenter_Factory;
import com.nd.android.homework.presenter.HomeworkQuestionDetailPresenter_MembersInjector;
import com.nd.android.homework.presenter.MainPresenter;
import com.nd.android.homework.presenter.MainPresenter_Factory;
import com.nd.android.homework.presenter.MainPresenter_MembersInjector;
import com.nd.android.homework.presenter.QuestionDetailPresenter;
import com.nd.android.homework.presenter.QuestionDetailPresenter_Factory;
import com.nd.android.homework.presenter.QuestionDetailPresenter_MembersInjector;
import com.nd.android.homework.presenter.QuestionFragmentPresenter;
import com.nd.android.homework.presenter.QuestionFragmentPresenter_Factory;
import com.nd.android.homework.presenter.QuestionFragmentPresenter_MembersInjector;
import com.nd.android.homework.presenter.ReachStandardContentFragmentPresenter;
import com.nd.android.homework.presenter.ReachStandardContentFragmentPresenter_Factory;
import com.nd.android.homework.presenter.ReachStandardContentFragmentPresenter_MembersInjector;
import com.nd.android.homework.presenter.ReachStandardListActivityPresenter;
import com.nd.android.homework.presenter.ReachStandardListActivityPresenter_Factory;
import com.nd.android.homework.presenter.ReachStandardListActivityPresenter_MembersInjector;
import com.nd.android.homework.presenter.ReachStandardPreviewActivityPresenter;
import com.nd.android.homework.presenter.ReachStandardPreviewActivityPresenter_Factory;
import com.nd.android.homework.presenter.ReachStandardPreviewActivityPresenter_MembersInjector;
import com.nd.android.homework.presenter.ReachStandardPreviewFragmentPresenter;
import com.nd.android.homework.presenter.ReachStandardPreviewFragmentPresenter_Factory;
import com.nd.android.homework.presenter.ReachStandardPreviewFragmentPresenter_MembersInjector;
import com.nd.android.homework.presenter.ScrawlActivityPresenter;
import com.nd.android.homework.presenter.ScrawlActivityPresenter_Factory;
import com.nd.android.homework.presenter.ScrawlActivityPresenter_MembersInjector;
import com.nd.android.homework.presenter.SpeechPresenter;
import com.nd.android.homework.presenter.SpeechPresenter_Factory;
import com.nd.android.homework.presenter.StudyClassworkPresenter;
import com.nd.android.homework.presenter.StudyClassworkPresenter_Factory;
import com.nd.android.homework.presenter.StudyHomeworkPresenter;
import com.nd.android.homework.presenter.StudyHomeworkPresenter_Factory;
import com.nd.android.homework.presenter.StudyPresenter;
import com.nd.android.homework.presenter.StudyPresenter_Factory;
import com.nd.android.homework.presenter.SuitQuestionSortPresenter;
import com.nd.android.homework.presenter.SuitQuestionSortPresenter_Factory;
import com.nd.android.homework.presenter.SuitQuestionSortPresenter_MembersInjector;
import com.nd.android.homework.presenter.TeachingInfoPresenter;
import com.nd.android.homework.presenter.TeachingInfoPresenter_Factory;
import com.nd.android.homework.presenter.TextbookChapterPresenter;
import com.nd.android.homework.presenter.TextbookChapterPresenter_Factory;
import com.nd.android.homework.presenter.TextbookChapterPresenter_MembersInjector;
import com.nd.android.homework.presenter.TodayReportPresenter;
import com.nd.android.homework.presenter.TodayReportPresenter_Factory;
import com.nd.android.homework.presenter.TodayReportPresenter_MembersInjector;
import com.nd.android.homework.presenter.UserActionSwitchPresenter;
import com.nd.android.homework.presenter.UserActionSwitchPresenter_Factory;
import com.nd.android.homework.presenter.WrongQuestionPresenter;
import com.nd.android.homework.presenter.WrongQuestionPresenter_Factory;
import com.nd.android.homework.presenter.WrongQuestionPresenter_MembersInjector;
import com.nd.android.homework.service.OfflineVersionService;
import com.nd.android.homework.service.OfflineVersionService_MembersInjector;
import com.nd.android.homework.service.ServerTimeService;
import com.nd.android.homework.service.ServerTimeService_MembersInjector;
import com.nd.android.homework.utils.CorrectUtils;
import com.nd.android.homework.utils.CorrectUtils_Factory;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Implements HomeworkComponent. All fields are assigned once, inside the constructor, and
 * afterwards are only read by the inject methods. One instance can therefore serve any number of
 * inject calls without rewiring anything.
 */
public final class DaggerHomeworkComponent implements HomeworkComponent {
  /**
   * Supplies ObjectMapperUtils by asking the AppComponent on every get. It feeds CorrectUtils, the
   * CorrectPresenter and OfflineManager members injectors, and the extra fields of several
   * activities and fragments, so a null from the AppComponent surfaces in any of those chains.
   */
  private Provider<ObjectMapperUtils> objectMapperUtilsProvider;

  /**
   * Member-level injection for CorrectPresenter, giving it ObjectMapperUtils. No inject method
   * uses it directly; it is handed to CorrectPresenter_Factory together with the constructor
   * inputs.
   */
  private MembersInjector<CorrectPresenter> correctPresenterMembersInjector;

  /**
   * Every presenter factory in this class takes this provider, as do most presenter members
   * injectors and the ServerTimeService and OfflineVersionService injectors. A change to how the
   * repository is obtained therefore reaches almost every screen.
   */
  private Provider<HomeworkRepository> homeworkRepositoryProvider;

  /**
   * Built from ObjectMapperUtils. Shared by the Correct, ClassworkDetail,
   * ClassworkWrongQuestionDetail, UserActionSwitch and TeachingInfo presenter factories.
   */
  private Provider<CorrectUtils> correctUtilsProvider;

  /**
   * Presenter source for CorrectActivity, reached only through baseMvpActivityMembersInjector.
   */
  private Provider<CorrectPresenter> correctPresenterProvider;

  /**
   * The numbered baseMvpActivityMembersInjector fields all come from the same
   * BaseMvpActivity_MembersInjector.create call. They differ only in the presenter provider they
   * hold, and the suffix just keeps the names apart, so match a field to its screen by its type
   * arguments.
   */
  private MembersInjector<BaseMvpActivity<CorrectView, CorrectPresenter>>
      baseMvpActivityMembersInjector;

  /**
   * Created with nothing but a no-op members injector. Only the CorrectActivity injector receives
   * it.
   */
  private Provider<CorrectCheckDBDao> correctCheckDBDaoProvider;

  /**
   * Combines the CorrectPresenter base injector with the CorrectCheckDBDao provider, so
   * CorrectActivity gets both its presenter and its DAO from one injectMembers call.
   */
  private MembersInjector<CorrectActivity> correctActivityMembersInjector;

  /**
   * Built with a no-op members injector in place of a CorrectSwitchPresenter-specific one, so the
   * repository reaches this presenter only through its factory.
   */
  private Provider<CorrectSwitchPresenter> correctSwitchPresenterProvider;

  private MembersInjector<BaseMvpActivity<CorrectSwitchView, CorrectSwitchPresenter>>
      baseMvpActivityMembersInjector1;

  /**
   * Delegates straight to baseMvpActivityMembersInjector1. CorrectSwitchActivity therefore
   * receives nothing beyond the presenter its base class holds.
   */
  private MembersInjector<CorrectSwitchActivity> correctSwitchActivityMembersInjector;

  /**
   * Gives QuestionFragmentPresenter the repository at member level. The same repository provider
   * also goes to its factory.
   */
  private MembersInjector<QuestionFragmentPresenter> questionFragmentPresenterMembersInjector;

  private Provider<QuestionFragmentPresenter> questionFragmentPresenterProvider;

  /**
   * Like the activity fields, the numbered baseMvpFragmentMembersInjector fields differ only in
   * the presenter provider they wrap.
   */
  private MembersInjector<BaseMvpFragment<QuestionFragmentView, QuestionFragmentPresenter>>
      baseMvpFragmentMembersInjector;

  private MembersInjector<QuestionFragment> questionFragmentMembersInjector;

  private Provider<DirectiveAnswerPresenter> directiveAnswerPresenterProvider;

  /**
   * Shared by two fragments, DirectiveAnswerFragment and DirectiveHandWriteDetailFragment. Both
   * therefore receive a DirectiveAnswerPresenter from the same provider.
   */
  private MembersInjector<BaseMvpFragment<DirectiveAnswerView, DirectiveAnswerPresenter>>
      baseMvpFragmentMembersInjector1;

  private MembersInjector<DirectiveAnswerFragment> directiveAnswerFragmentMembersInjector;

  private MembersInjector<QuestionDetailPresenter> questionDetailPresenterMembersInjector;

  private Provider<QuestionDetailPresenter> questionDetailPresenterProvider;

  private MembersInjector<BaseMvpActivity<QuestionDetailView, QuestionDetailPresenter>>
      baseMvpActivityMembersInjector2;

  /**
   * Notable pairing: AnswerDetailActivity takes its presenter from the QuestionDetailPresenter
   * chain, and also receives ObjectMapperUtils.
   */
  private MembersInjector<AnswerDetailActivity> answerDetailActivityMembersInjector;

  private Provider<StudyPresenter> studyPresenterProvider;

  private MembersInjector<BaseMvpActivity<StudyView, StudyPresenter>> baseMvpActivityMembersInjector3;

  /**
   * Read from the AppComponent on each get. Used by the StudyActivity and HKComponent injectors.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  private MembersInjector<StudyActivity> studyActivityMembersInjector;

  private Provider<SpeechPresenter> speechPresenterProvider;

  private MembersInjector<BaseMvpActivity<SpeechView, SpeechPresenter>> baseMvpActivityMembersInjector4;

  private MembersInjector<SpeechActivity> speechActivityMembersInjector;

  private Provider<StudyClassworkPresenter> studyClassworkPresenterProvider;

  private MembersInjector<BaseMvpFragment<StudyClassworkView, StudyClassworkPresenter>>
      baseMvpFragmentMembersInjector2;

  private MembersInjector<StudyClassworkFragment> studyClassworkFragmentMembersInjector;

  private Provider<StudyHomeworkPresenter> studyHomeworkPresenterProvider;

  private MembersInjector<BaseMvpFragment<StudyHomeworkView, StudyHomeworkPresenter>>
      baseMvpFragmentMembersInjector3;

  private MembersInjector<StudyHomeworkFragment> studyHomeworkFragmentMembersInjector;

  private MembersInjector<CorrectFinishFragmentPresenter> correctFinishFragmentPresenterMembersInjector;

  private Provider<CorrectFinishFragmentPresenter> correctFinishFragmentPresenterProvider;

  private MembersInjector<BaseMvpFragment<CorrectFinishFragmentView, CorrectFinishFragmentPresenter>>
      baseMvpFragmentMembersInjector4;

  private MembersInjector<CorrectFinishFragment> correctFinishFragmentMembersInjector;

  /**
   * Has no injector of its own; it is the second delegate onto baseMvpFragmentMembersInjector1.
   */
  private MembersInjector<DirectiveHandWriteDetailFragment> directiveHandWriteDetailFragmentMembersInjector;

  private MembersInjector<DateReportPresenter> dateReportPresenterMembersInjector;

  private Provider<DateReportPresenter> dateReportPresenterProvider;

  private MembersInjector<BaseMvpActivity<DateReportView, DateReportPresenter>>
      baseMvpActivityMembersInjector5;

  private MembersInjector<DateReportActivity> dateReportActivityMembersInjector;

  private MembersInjector<TodayReportPresenter> todayReportPresenterMembersInjector;

  private Provider<TodayReportPresenter> todayReportPresenterProvider;

  private MembersInjector<BaseMvpActivity<TodayReportView, TodayReportPresenter>>
      baseMvpActivityMembersInjector6;

  private MembersInjector<TodayReportActivity> todayReportActivityMembersInjector;

  private MembersInjector<WrongQuestionPresenter> wrongQuestionPresenterMembersInjector;

  private Provider<WrongQuestionPresenter> wrongQuestionPresenterProvider;

  private MembersInjector<BaseMvpActivity<WrongQuestionView, WrongQuestionPresenter>>
      baseMvpActivityMembersInjector7;

  private MembersInjector<WrongQuestionActivity> wrongQuestionActivityMembersInjector;

  private MembersInjector<HomeworkQuestionDetailPresenter> homeworkQuestionDetailPresenterMembersInjector;

  private Provider<HomeworkQuestionDetailPresenter> homeworkQuestionDetailPresenterProvider;

  private MembersInjector<BaseMvpActivity<HomeworkQuestionDetailView, HomeworkQuestionDetailPresenter>>
      baseMvpActivityMembersInjector8;

  private MembersInjector<HomeworkQuestionDetailActivity>
      homeworkQuestionDetailActivityMembersInjector;

  private Provider<ClassworkDetailPresenter> classworkDetailPresenterProvider;

  private MembersInjector<BaseMvpActivity<ClassworkDetailView, ClassworkDetailPresenter>>
      baseMvpActivityMembersInjector9;

  private MembersInjector<ClassworkDetailActivity> classworkDetailActivityMembersInjector;

  private Provider<ClassworkWrongQuestionDetailPresenter> classworkWrongQuestionDetailPresenterProvider;

  private MembersInjector<BaseMvpActivity<ClassworkWrongQuestionDetailView, ClassworkWrongQuestionDetailPresenter>>
      baseMvpActivityMembersInjector10;

  private MembersInjector<ClassworkWrongQuestionDetailActivity>
      classworkWrongQuestionDetailActivityMembersInjector;

  /**
   * Created with only a no-op members injector. OfflineManager, MainActivity, MainFragment and
   * OfflineVersionService all draw from it.
   */
  private Provider<LocalOfflineVersionDBDao> localOfflineVersionDBDaoProvider;

  private MembersInjector<OfflineManager> offlineManagerMembersInjector;

  /**
   * Its factory receives only the OfflineManager members injector, no constructor inputs.
   * HKComponent and OfflineVersionService are its consumers.
   */
  private Provider<OfflineManager> offlineManagerProvider;

  /**
   * HKComponent does not go through the BaseMvp chain. Its injector takes SharedPreferences and
   * OfflineManager directly.
   */
  private MembersInjector<HKComponent> hKComponentMembersInjector;

  private MembersInjector<ClassAndHomeworkDetailPresenter> classAndHomeworkDetailPresenterMembersInjector;

  private Provider<ClassAndHomeworkDetailPresenter> classAndHomeworkDetailPresenterProvider;

  /**
   * Serves three fragments: WrongQuestionDetailFragment, ClassworkDetailFragment and
   * QuestionDetailFragment. Each gets a ClassAndHomeworkDetailPresenter from the same provider.
   */
  private MembersInjector<BaseMvpFragment<ClassAndHomeworkQuestionDetailView, ClassAndHomeworkDetailPresenter>>
      baseMvpFragmentMembersInjector5;

  private MembersInjector<WrongQuestionDetailFragment> wrongQuestionDetailFragmentMembersInjector;

  private MembersInjector<ClassworkDetailFragment> classworkDetailFragmentMembersInjector;

  private MembersInjector<QuestionDetailFragment> questionDetailFragmentMembersInjector;

  /**
   * Gives ServerTimeService the repository and nothing else.
   */
  private MembersInjector<ServerTimeService> serverTimeServiceMembersInjector;

  private MembersInjector<MainPresenter> mainPresenterMembersInjector;

  /**
   * Shared by the MainActivity and MainFragment chains, so both screens draw MainPresenter from
   * one provider.
   */
  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<BaseMvpActivity<MainView, MainPresenter>> baseMvpActivityMembersInjector11;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<BaseMvpFragment<MainView, MainPresenter>> baseMvpFragmentMembersInjector6;

  private MembersInjector<MainFragment> mainFragmentMembersInjector;

  /**
   * Has the widest set of inputs in this class: repository, ObjectMapperUtils,
   * LocalOfflineVersionDBDao and OfflineManager.
   */
  private MembersInjector<OfflineVersionService> offlineVersionServiceMembersInjector;

  private MembersInjector<ScrawlActivityPresenter> scrawlActivityPresenterMembersInjector;

  private Provider<ScrawlActivityPresenter> scrawlActivityPresenterProvider;

  private MembersInjector<BaseMvpActivity<ScrawlActivityView, ScrawlActivityPresenter>>
      baseMvpActivityMembersInjector12;

  private MembersInjector<ScrawlActivity> scrawlActivityMembersInjector;

  private Provider<UserActionSwitchPresenter> userActionSwitchPresenterProvider;

  private MembersInjector<BaseMvpActivity<UserActionSwitchView, UserActionSwitchPresenter>>
      baseMvpActivityMembersInjector13;

  private MembersInjector<UserActionSwitchActivity> userActionSwitchActivityMembersInjector;

  /**
   * Read by one activity chain and two fragment chains: TeachingInfoChooseActivity,
   * TeachingInfoSubjectChooseFragment and TeachingInfoTextbookEditionChooseFragment.
   */
  private Provider<TeachingInfoPresenter> teachingInfoPresenterProvider;

  private MembersInjector<BaseMvpActivity<TeachingInfoChooseView, TeachingInfoPresenter>>
      baseMvpActivityMembersInjector14;

  private MembersInjector<TeachingInfoChooseActivity> teachingInfoChooseActivityMembersInjector;

  /**
   * Shared by both teaching-info fragments, which therefore hold the same presenter type.
   */
  private MembersInjector<BaseMvpFragment<TeachingInfoChooseView, TeachingInfoPresenter>>
      baseMvpFragmentMembersInjector7;

  private MembersInjector<TeachingInfoSubjectChooseFragment>
      teachingInfoSubjectChooseFragmentMembersInjector;

  private MembersInjector<TeachingInfoTextbookEditionChooseFragment>
      teachingInfoTextbookEditionChooseFragmentMembersInjector;

  private MembersInjector<TextbookChapterPresenter> textbookChapterPresenterMembersInjector;

  private Provider<TextbookChapterPresenter> textbookChapterPresenterProvider;

  private MembersInjector<BaseMvpActivity<TextbookChapterActivityView, TextbookChapterPresenter>>
      baseMvpActivityMembersInjector15;

  private MembersInjector<TextbookChapterActivity> textbookChapterActivityMembersInjector;

  private MembersInjector<SuitQuestionSortPresenter> suitQuestionSortPresenterMembersInjector;

  private Provider<SuitQuestionSortPresenter> suitQuestionSortPresenterProvider;

  private MembersInjector<BaseMvpActivity<SuitQuestionSortView, SuitQuestionSortPresenter>>
      baseMvpActivityMembersInjector16;

  private MembersInjector<SuitQuestionSortActivity> suitQuestionSortActivityMembersInjector;

  private MembersInjector<ReachStandardListActivityPresenter>
      reachStandardListActivityPresenterMembersInjector;

  private Provider<ReachStandardListActivityPresenter> reachStandardListActivityPresenterProvider;

  private MembersInjector<BaseMvpActivity<ReachStandardListActivityView, ReachStandardListActivityPresenter>>
      baseMvpActivityMembersInjector17;

  private MembersInjector<ReachStandardListActivity> reachStandardListActivityMembersInjector;

  private MembersInjector<ReachStandardContentFragmentPresenter>
      reachStandardContentFragmentPresenterMembersInjector;

  private Provider<ReachStandardContentFragmentPresenter> reachStandardContentFragmentPresenterProvider;

  private MembersInjector<BaseMvpFragment<ReachStandardContentFragmentView, ReachStandardContentFragmentPresenter>>
      baseMvpFragmentMembersInjector8;

  private MembersInjector<ReachStandardContentFragment> reachStandardContentFragmentMembersInjector;

  private MembersInjector<ReachStandardPreviewActivityPresenter>
      reachStandardPreviewActivityPresenterMembersInjector;

  private Provider<ReachStandardPreviewActivityPresenter>
      reachStandardPreviewActivityPresenterProvider;

  private MembersInjector<BaseMvpActivity<ReachStandardPreviewActivityView, ReachStandardPreviewActivityPresenter>>
      baseMvpActivityMembersInjector18;

  private MembersInjector<ReachStandardPreviewActivity> reachStandardPreviewActivityMembersInjector;

  private MembersInjector<ReachStandardPreviewFragmentPresenter>
      reachStandardPreviewFragmentPresenterMembersInjector;

  private Provider<ReachStandardPreviewFragmentPresenter> reachStandardPreviewFragmentPresenterProvider;

  private MembersInjector<BaseMvpFragment<ReachStandardPreviewFragmentView, ReachStandardPreviewFragmentPresenter>>
      baseMvpFragmentMembersInjector9;

  /**
   * The last field to be assigned. initialize1 sets it after the ReachStandardPreviewFragment
   * presenter chain it wraps.
   */
  private MembersInjector<ReachStandardPreviewFragment> reachStandardPreviewFragmentMembersInjector;

  /**
   * Private, so the only path to an instance is Builder.build, and the only reader of the Builder
   * is the two initialize methods.
   */
  private DaggerHomeworkComponent(Builder builder) {
    // The only caller passes its own this, so the argument is never null. The assert is checked
    // only when assertions are enabled.
    assert builder != null;
    // initialize must run first. initialize1 reads objectMapperUtilsProvider,
    // homeworkRepositoryProvider, sharedPreferencesProvider and correctUtilsProvider, which only
    // initialize assigns. Swapping these calls would hand null fields to the factories in
    // initialize1.
    initialize(builder);
    initialize1(builder);
    // Boolean.FALSE unboxes to false, so the print never executes. The same guarded statement
    // appears in each anonymous factory and in the Builder constructor.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Entry point. Build a component with builder().appComponent(app).build(), then call inject on
   * each object that needs its fields filled.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * First half of the wiring. Each field assigned here is set before any later statement reads it.
   * For example, objectMapperUtilsProvider comes before correctUtilsProvider, which comes before
   * the presenter factories that take it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Captures builder.appComponent at the moment initialize runs. Reassigning the Builder's
    // AppComponent after build therefore has no effect on this component.
    this.objectMapperUtilsProvider = new Factory<ObjectMapperUtils>() {
      private final AppComponent appComponent = builder.appComponent;

      {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      @Override
      public ObjectMapperUtils get() {
        // Asks the AppComponent again on every get; nothing is cached here. Whether callers see
        // the same instance each time depends entirely on the AppComponent.
        ObjectMapperUtils provided = appComponent.objectMapperUtils();
        // A null result fails at first use, not at build time, because build only checks that an
        // AppComponent was set. The NullPointerException then surfaces inside whichever inject
        // call first reaches this provider.
        if (provided == null) {
          throw new NullPointerException(
              "Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // The no-op first argument means no inherited members are injected into CorrectPresenter. Only
    // the fields tied to objectMapperUtilsProvider are filled.
    this.correctPresenterMembersInjector =
        CorrectPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            objectMapperUtilsProvider);

    // Same pattern as the ObjectMapperUtils factory: captures the AppComponent once, asks it on
    // each get, and rejects a null result.
    this.homeworkRepositoryProvider = new Factory<HomeworkRepository>() {
      private final AppComponent appComponent = builder.appComponent;

      {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      @Override
      public HomeworkRepository get() {
        HomeworkRepository provided = appComponent.homeworkRepository();
        if (provided == null) {
          throw new NullPointerException(
              "Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // Takes objectMapperUtilsProvider, so it must follow that assignment. Five presenter factories
    // use it later, in both initialize and initialize1.
    this.correctUtilsProvider = CorrectUtils_Factory.create(objectMapperUtilsProvider);

    // Trace for inject(CorrectActivity). correctActivityMembersInjector runs
    // baseMvpActivityMembersInjector, which pulls from this provider. This factory gets the
    // repository from the AppComponent and builds CorrectUtils from ObjectMapperUtils, and it also
    // has correctPresenterMembersInjector for the presenter's own fields. The DAO comes
    // separately, from correctCheckDBDaoProvider.
    this.correctPresenterProvider =
        CorrectPresenter_Factory.create(
            correctPresenterMembersInjector, homeworkRepositoryProvider, correctUtilsProvider);

    // The first argument is the no-op injector for BaseMvpActivity's own supertype. The second
    // fills the base class's presenter from correctPresenterProvider.
    this.baseMvpActivityMembersInjector =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            correctPresenterProvider);

    // The DAO factory gets no constructor inputs and only a no-op members injector. Every input it
    // needs is therefore outside this graph.
    this.correctCheckDBDaoProvider =
        CorrectCheckDBDao_Factory.create(
            MembersInjectors.noOp());

    // The base injector is the first argument. This is how CorrectActivity inherits presenter
    // injection while adding the DAO field.
    this.correctActivityMembersInjector =
        CorrectActivity_MembersInjector.create(
            baseMvpActivityMembersInjector, correctCheckDBDaoProvider);

    // A no-op members injector replaces a presenter-specific one here, as with the Study, Speech,
    // DirectiveAnswer, StudyClasswork, StudyHomework, ClassworkDetail,
    // ClassworkWrongQuestionDetail, UserActionSwitch and TeachingInfo presenters.
    this.correctSwitchPresenterProvider =
        CorrectSwitchPresenter_Factory.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    this.baseMvpActivityMembersInjector1 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            correctSwitchPresenterProvider);

    // delegatingTo forwards each injectMembers call to the given injector. This is used where the
    // screen adds no injected fields of its own.
    this.correctSwitchActivityMembersInjector =
        MembersInjectors.delegatingTo(baseMvpActivityMembersInjector1);

    // The repository appears twice for QuestionFragmentPresenter: once here for its injected
    // fields and once in its factory for construction.
    this.questionFragmentPresenterMembersInjector =
        QuestionFragmentPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    // The factory takes the members injector built just above, so that line must stay before this
    // one.
    this.questionFragmentPresenterProvider =
        QuestionFragmentPresenter_Factory.create(
            questionFragmentPresenterMembersInjector, homeworkRepositoryProvider);

    // Wraps the QuestionFragmentPresenter provider for fragments extending BaseMvpFragment with
    // QuestionFragmentView.
    this.baseMvpFragmentMembersInjector =
        BaseMvpFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            questionFragmentPresenterProvider);

    // QuestionFragment adds no fields, so it simply delegates to the base fragment injector.
    this.questionFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseMvpFragmentMembersInjector);

    // Another factory with a no-op members injector. DirectiveAnswerPresenter receives the
    // repository only through construction.
    this.directiveAnswerPresenterProvider =
        DirectiveAnswerPresenter_Factory.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    // Later reused for DirectiveHandWriteDetailFragment. Changing the presenter type of one of the
    // two fragments means giving it a separate injector.
    this.baseMvpFragmentMembersInjector1 =
        BaseMvpFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            directiveAnswerPresenterProvider);

    this.directiveAnswerFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseMvpFragmentMembersInjector1);

    // Member-level repository injection for QuestionDetailPresenter. AnswerDetailActivity is the
    // only screen that uses this chain.
    this.questionDetailPresenterMembersInjector =
        QuestionDetailPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    this.questionDetailPresenterProvider =
        QuestionDetailPresenter_Factory.create(
            questionDetailPresenterMembersInjector, homeworkRepositoryProvider);

    // Presenter wrapper for AnswerDetailActivity's base class.
    this.baseMvpActivityMembersInjector2 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            questionDetailPresenterProvider);

    // Adds ObjectMapperUtils on top of the base presenter injection.
    this.answerDetailActivityMembersInjector =
        AnswerDetailActivity_MembersInjector.create(
            baseMvpActivityMembersInjector2, objectMapperUtilsProvider);

    // StudyPresenter is built from the repository alone, with a no-op members injector.
    this.studyPresenterProvider =
        StudyPresenter_Factory.create(
            MembersInjectors.noOp(), homeworkRepositoryProvider);

    this.baseMvpActivityMembersInjector3 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            studyPresenterProvider);

    // Third and last AppComponent-backed factory. It follows the same capture-once, ask-each-time,
    // reject-null pattern as the other two.
    this.sharedPreferencesProvider = new Factory<SharedPreferences>() {
      private final AppComponent appComponent = builder.appComponent;

      {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      @Override
      public SharedPreferences get() {
        SharedPreferences provided = appComponent.sharedPreferences();
        if (provided == null) {
          throw new NullPointerException(
              "Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };

    // StudyActivity gets its presenter through the base injector and SharedPreferences as an extra
    // field. This line must follow the sharedPreferencesProvider assignment above.
    this.studyActivityMembersInjector =
        StudyActivity_MembersInjector.create(
            baseMvpActivityMembersInjector3, sharedPreferencesProvider);

    // SpeechPresenter is built from the repository alone.
    this.speechPresenterProvider =
        SpeechPresenter_Factory.create(
            MembersInjectors.noOp(), homeworkRepositoryProvider);

    this.baseMvpActivityMembersInjector4 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            speechPresenterProvider);

    // SpeechActivity adds no fields, so it only delegates.
    this.speechActivityMembersInjector =
        MembersInjectors.delegatingTo(baseMvpActivityMembersInjector4);

    // Presenter for StudyClassworkFragment, built from the repository alone.
    this.studyClassworkPresenterProvider =
        StudyClassworkPresenter_Factory.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    this.baseMvpFragmentMembersInjector2 =
        BaseMvpFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            studyClassworkPresenterProvider);

    // Pure delegation: the fragment gets only its base presenter.
    this.studyClassworkFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseMvpFragmentMembersInjector2);

    // Presenter for StudyHomeworkFragment, built from the repository alone.
    this.studyHomeworkPresenterProvider =
        StudyHomeworkPresenter_Factory.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    this.baseMvpFragmentMembersInjector3 =
        BaseMvpFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            studyHomeworkPresenterProvider);

    // Pure delegation, like the classwork fragment.
    this.studyHomeworkFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseMvpFragmentMembersInjector3);

    // CorrectFinishFragmentPresenter gets the repository both at member level and through its
    // factory.
    this.correctFinishFragmentPresenterMembersInjector =
        CorrectFinishFragmentPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    this.correctFinishFragmentPresenterProvider =
        CorrectFinishFragmentPresenter_Factory.create(
            correctFinishFragmentPresenterMembersInjector, homeworkRepositoryProvider);

    this.baseMvpFragmentMembersInjector4 =
        BaseMvpFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            correctFinishFragmentPresenterProvider);

    // CorrectFinishFragment adds nothing beyond its base presenter.
    this.correctFinishFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseMvpFragmentMembersInjector4);

    // Reuses the injector created for DirectiveAnswerFragment instead of building a new one. Both
    // fragments therefore share one DirectiveAnswerPresenter chain.
    this.directiveHandWriteDetailFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseMvpFragmentMembersInjector1);

    // The date and today report presenters follow the same member-plus-factory repository pattern.
    this.dateReportPresenterMembersInjector =
        DateReportPresenter_MembersInjector.create(
            MembersInjectors.noOp(), homeworkRepositoryProvider);

    this.dateReportPresenterProvider =
        DateReportPresenter_Factory.create(
            dateReportPresenterMembersInjector, homeworkRepositoryProvider);

    this.baseMvpActivityMembersInjector5 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            dateReportPresenterProvider);

    // DateReportActivity delegates fully to its base injector.
    this.dateReportActivityMembersInjector =
        MembersInjectors.delegatingTo(baseMvpActivityMembersInjector5);

    this.todayReportPresenterMembersInjector =
        TodayReportPresenter_MembersInjector.create(
            MembersInjectors.noOp(), homeworkRepositoryProvider);

    this.todayReportPresenterProvider =
        TodayReportPresenter_Factory.create(
            todayReportPresenterMembersInjector, homeworkRepositoryProvider);

    this.baseMvpActivityMembersInjector6 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            todayReportPresenterProvider);

    // TodayReportActivity delegates fully to its base injector.
    this.todayReportActivityMembersInjector =
        MembersInjectors.delegatingTo(baseMvpActivityMembersInjector6);

    // Start of the WrongQuestionActivity chain: members injector, then factory, then base wrapper,
    // then delegation.
    this.wrongQuestionPresenterMembersInjector =
        WrongQuestionPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    this.wrongQuestionPresenterProvider =
        WrongQuestionPresenter_Factory.create(
            wrongQuestionPresenterMembersInjector, homeworkRepositoryProvider);

    this.baseMvpActivityMembersInjector7 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            wrongQuestionPresenterProvider);

    this.wrongQuestionActivityMembersInjector =
        MembersInjectors.delegatingTo(baseMvpActivityMembersInjector7);

    // Start of the HomeworkQuestionDetailActivity chain, with the same four steps as the
    // wrong-question chain.
    this.homeworkQuestionDetailPresenterMembersInjector =
        HomeworkQuestionDetailPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    this.homeworkQuestionDetailPresenterProvider =
        HomeworkQuestionDetailPresenter_Factory.create(
            homeworkQuestionDetailPresenterMembersInjector, homeworkRepositoryProvider);

    this.baseMvpActivityMembersInjector8 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            homeworkQuestionDetailPresenterProvider);

    this.homeworkQuestionDetailActivityMembersInjector =
        MembersInjectors.delegatingTo(baseMvpActivityMembersInjector8);

    // The classwork detail presenter is constructed with both the repository and CorrectUtils, and
    // has no members injector of its own.
    this.classworkDetailPresenterProvider =
        ClassworkDetailPresenter_Factory.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider,
            correctUtilsProvider);

    this.baseMvpActivityMembersInjector9 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            classworkDetailPresenterProvider);

    this.classworkDetailActivityMembersInjector =
        MembersInjectors.delegatingTo(baseMvpActivityMembersInjector9);

    // Same inputs as the classwork detail presenter: repository plus CorrectUtils.
    this.classworkWrongQuestionDetailPresenterProvider =
        ClassworkWrongQuestionDetailPresenter_Factory.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider,
            correctUtilsProvider);

    this.baseMvpActivityMembersInjector10 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            classworkWrongQuestionDetailPresenterProvider);

    // Last assignment in initialize. The remaining wiring continues in initialize1.
    this.classworkWrongQuestionDetailActivityMembersInjector =
        MembersInjectors.delegatingTo(baseMvpActivityMembersInjector10);
  }

  /**
   * Second half of the wiring. It relies on the shared providers from initialize and adds the
   * offline, service, main and teaching-info chains.
   */
  @SuppressWarnings("unchecked")
  private void initialize1(final Builder builder) {

    // Only OfflineManager's injector, the MainActivity and MainFragment injectors, and
    // OfflineVersionService draw from this DAO provider.
    this.localOfflineVersionDBDaoProvider =
        LocalOfflineVersionDBDao_Factory.create(
            MembersInjectors.noOp());

    // OfflineManager receives its DAO and ObjectMapperUtils as injected fields rather than
    // constructor arguments.
    this.offlineManagerMembersInjector =
        OfflineManager_MembersInjector.create(
            localOfflineVersionDBDaoProvider, objectMapperUtilsProvider);

    // The factory takes only the members injector, so both of OfflineManager's dependencies arrive
    // after construction.
    this.offlineManagerProvider = OfflineManager_Factory.create(offlineManagerMembersInjector);

    // The no-op supertype injector means HKComponent's parent class contributes no injected
    // fields.
    this.hKComponentMembersInjector =
        HKComponent_MembersInjector.create(
            MembersInjectors.noOp(),
            sharedPreferencesProvider,
            offlineManagerProvider);

    // Presenter chain shared by three detail fragments.
    this.classAndHomeworkDetailPresenterMembersInjector =
        ClassAndHomeworkDetailPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    // Built from the repository plus its members injector.
    this.classAndHomeworkDetailPresenterProvider =
        ClassAndHomeworkDetailPresenter_Factory.create(
            classAndHomeworkDetailPresenterMembersInjector, homeworkRepositoryProvider);

    this.baseMvpFragmentMembersInjector5 =
        BaseMvpFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            classAndHomeworkDetailPresenterProvider);

    // WrongQuestionDetailFragment is the first of three delegates onto
    // baseMvpFragmentMembersInjector5.
    this.wrongQuestionDetailFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseMvpFragmentMembersInjector5);

    // ClassworkDetailFragment is the second delegate onto baseMvpFragmentMembersInjector5.
    this.classworkDetailFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseMvpFragmentMembersInjector5);

    // QuestionDetailFragment is the third delegate onto baseMvpFragmentMembersInjector5.
    this.questionDetailFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseMvpFragmentMembersInjector5);

    // Only the repository is injected into ServerTimeService.
    this.serverTimeServiceMembersInjector =
        ServerTimeService_MembersInjector.create(
            MembersInjectors.noOp(), homeworkRepositoryProvider);

    // Member-level repository injection for MainPresenter, used by both main screens.
    this.mainPresenterMembersInjector =
        MainPresenter_MembersInjector.create(
            MembersInjectors.noOp(), homeworkRepositoryProvider);

    // Shared by the MainActivity and MainFragment chains that follow.
    this.mainPresenterProvider =
        MainPresenter_Factory.create(mainPresenterMembersInjector, homeworkRepositoryProvider);

    this.baseMvpActivityMembersInjector11 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            mainPresenterProvider);

    // MainActivity adds ObjectMapperUtils and the offline-version DAO to its base presenter
    // injection.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            baseMvpActivityMembersInjector11,
            objectMapperUtilsProvider,
            localOfflineVersionDBDaoProvider);

    // A separate fragment wrapper around the same MainPresenter provider.
    this.baseMvpFragmentMembersInjector6 =
        BaseMvpFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            mainPresenterProvider);

    // Mirrors the MainActivity injector: base presenter plus ObjectMapperUtils and the DAO.
    this.mainFragmentMembersInjector =
        MainFragment_MembersInjector.create(
            baseMvpFragmentMembersInjector6,
            objectMapperUtilsProvider,
            localOfflineVersionDBDaoProvider);

    // Must follow the OfflineManager and DAO assignments above, since it reads both fields along
    // with the repository and ObjectMapperUtils.
    this.offlineVersionServiceMembersInjector =
        OfflineVersionService_MembersInjector.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider,
            objectMapperUtilsProvider,
            localOfflineVersionDBDaoProvider,
            offlineManagerProvider);

    // Start of the ScrawlActivity chain, with the same member-plus-factory repository pattern.
    this.scrawlActivityPresenterMembersInjector =
        ScrawlActivityPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    this.scrawlActivityPresenterProvider =
        ScrawlActivityPresenter_Factory.create(
            scrawlActivityPresenterMembersInjector, homeworkRepositoryProvider);

    this.baseMvpActivityMembersInjector12 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            scrawlActivityPresenterProvider);

    // Adds ObjectMapperUtils to the scrawl screen's base presenter injection.
    this.scrawlActivityMembersInjector =
        ScrawlActivity_MembersInjector.create(
            baseMvpActivityMembersInjector12, objectMapperUtilsProvider);

    // Constructed with the repository and CorrectUtils, with no members injector of its own.
    this.userActionSwitchPresenterProvider =
        UserActionSwitchPresenter_Factory.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider,
            correctUtilsProvider);

    this.baseMvpActivityMembersInjector13 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            userActionSwitchPresenterProvider);

    // Adds ObjectMapperUtils to the user-action screen's base presenter injection.
    this.userActionSwitchActivityMembersInjector =
        UserActionSwitchActivity_MembersInjector.create(
            baseMvpActivityMembersInjector13, objectMapperUtilsProvider);

    // One provider feeds the activity wrapper below and the fragment wrapper at
    // baseMvpFragmentMembersInjector7.
    this.teachingInfoPresenterProvider =
        TeachingInfoPresenter_Factory.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider,
            correctUtilsProvider);

    this.baseMvpActivityMembersInjector14 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            teachingInfoPresenterProvider);

    // Adds ObjectMapperUtils to the teaching-info activity's base presenter injection.
    this.teachingInfoChooseActivityMembersInjector =
        TeachingInfoChooseActivity_MembersInjector.create(
            baseMvpActivityMembersInjector14, objectMapperUtilsProvider);

    // Fragment-side wrapper around teachingInfoPresenterProvider.
    this.baseMvpFragmentMembersInjector7 =
        BaseMvpFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            teachingInfoPresenterProvider);

    // TeachingInfoSubjectChooseFragment delegates to the shared teaching-info fragment injector.
    this.teachingInfoSubjectChooseFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseMvpFragmentMembersInjector7);

    // TeachingInfoTextbookEditionChooseFragment also delegates to the shared teaching-info
    // fragment injector.
    this.teachingInfoTextbookEditionChooseFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseMvpFragmentMembersInjector7);

    // Start of the TextbookChapterActivity chain.
    this.textbookChapterPresenterMembersInjector =
        TextbookChapterPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    this.textbookChapterPresenterProvider =
        TextbookChapterPresenter_Factory.create(
            textbookChapterPresenterMembersInjector, homeworkRepositoryProvider);

    this.baseMvpActivityMembersInjector15 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            textbookChapterPresenterProvider);

    // Adds ObjectMapperUtils to the textbook chapter screen's base presenter injection.
    this.textbookChapterActivityMembersInjector =
        TextbookChapterActivity_MembersInjector.create(
            baseMvpActivityMembersInjector15, objectMapperUtilsProvider);

    // Start of the SuitQuestionSortActivity chain.
    this.suitQuestionSortPresenterMembersInjector =
        SuitQuestionSortPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    this.suitQuestionSortPresenterProvider =
        SuitQuestionSortPresenter_Factory.create(
            suitQuestionSortPresenterMembersInjector, homeworkRepositoryProvider);

    this.baseMvpActivityMembersInjector16 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            suitQuestionSortPresenterProvider);

    // Adds ObjectMapperUtils to the question-sort screen's base presenter injection.
    this.suitQuestionSortActivityMembersInjector =
        SuitQuestionSortActivity_MembersInjector.create(
            baseMvpActivityMembersInjector16, objectMapperUtilsProvider);

    // Start of the ReachStandardListActivity chain, which ends in plain delegation.
    this.reachStandardListActivityPresenterMembersInjector =
        ReachStandardListActivityPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    this.reachStandardListActivityPresenterProvider =
        ReachStandardListActivityPresenter_Factory.create(
            reachStandardListActivityPresenterMembersInjector, homeworkRepositoryProvider);

    this.baseMvpActivityMembersInjector17 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            reachStandardListActivityPresenterProvider);

    this.reachStandardListActivityMembersInjector =
        MembersInjectors.delegatingTo(baseMvpActivityMembersInjector17);

    // Start of the ReachStandardContentFragment chain, which ends in plain delegation.
    this.reachStandardContentFragmentPresenterMembersInjector =
        ReachStandardContentFragmentPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    this.reachStandardContentFragmentPresenterProvider =
        ReachStandardContentFragmentPresenter_Factory.create(
            reachStandardContentFragmentPresenterMembersInjector, homeworkRepositoryProvider);

    this.baseMvpFragmentMembersInjector8 =
        BaseMvpFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            reachStandardContentFragmentPresenterProvider);

    this.reachStandardContentFragmentMembersInjector =
        MembersInjectors.delegatingTo(baseMvpFragmentMembersInjector8);

    // Start of the ReachStandardPreviewActivity chain, which ends in plain delegation.
    this.reachStandardPreviewActivityPresenterMembersInjector =
        ReachStandardPreviewActivityPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    this.reachStandardPreviewActivityPresenterProvider =
        ReachStandardPreviewActivityPresenter_Factory.create(
            reachStandardPreviewActivityPresenterMembersInjector, homeworkRepositoryProvider);

    this.baseMvpActivityMembersInjector18 =
        BaseMvpActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            reachStandardPreviewActivityPresenterProvider);

    this.reachStandardPreviewActivityMembersInjector =
        MembersInjectors.delegatingTo(baseMvpActivityMembersInjector18);

    // Start of the ReachStandardPreviewFragment chain. Unlike the other reach-standard screens, it
    // gets a dedicated injector.
    this.reachStandardPreviewFragmentPresenterMembersInjector =
        ReachStandardPreviewFragmentPresenter_MembersInjector.create(
            MembersInjectors.noOp(),
            homeworkRepositoryProvider);

    this.reachStandardPreviewFragmentPresenterProvider =
        ReachStandardPreviewFragmentPresenter_Factory.create(
            reachStandardPreviewFragmentPresenterMembersInjector, homeworkRepositoryProvider);

    this.baseMvpFragmentMembersInjector9 =
        BaseMvpFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            reachStandardPreviewFragmentPresenterProvider);

    // Adds ObjectMapperUtils to the preview fragment's base presenter injection. This is the last
    // field wired.
    this.reachStandardPreviewFragmentMembersInjector =
        ReachStandardPreviewFragment_MembersInjector.create(
            baseMvpFragmentMembersInjector9, objectMapperUtilsProvider);
  }

  /**
   * Each inject method fills the fields of an object the caller has already created and never
   * constructs the target itself. All of them forward to the injector field for that exact type.
   */
  @Override
  public void inject(CorrectActivity activity) {
    correctActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CorrectSwitchActivity activity) {
    // Only the base presenter is set, because this injector is pure delegation.
    correctSwitchActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(QuestionFragment fragment) {
    questionFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(DirectiveAnswerFragment fragment) {
    directiveAnswerFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AnswerDetailActivity answerDetailActivity) {
    // Fills the QuestionDetailPresenter-based presenter and ObjectMapperUtils.
    answerDetailActivityMembersInjector.injectMembers(answerDetailActivity);
  }

  @Override
  public void inject(StudyActivity activity) {
    // Fills the StudyPresenter and SharedPreferences. The latter triggers an AppComponent lookup
    // that fails if it returns null.
    studyActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SpeechActivity activity) {
    speechActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(StudyClassworkFragment fragment) {
    studyClassworkFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(StudyHomeworkFragment fragment) {
    studyHomeworkFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CorrectFinishFragment correctFinishFragment) {
    correctFinishFragmentMembersInjector.injectMembers(correctFinishFragment);
  }

  @Override
  public void inject(DirectiveHandWriteDetailFragment directiveHandWriteDetailFragment) {
    // Goes through the same base injector as inject(DirectiveAnswerFragment).
    directiveHandWriteDetailFragmentMembersInjector.injectMembers(directiveHandWriteDetailFragment);
  }

  @Override
  public void inject(DateReportActivity dateReportActivity) {
    dateReportActivityMembersInjector.injectMembers(dateReportActivity);
  }

  @Override
  public void inject(TodayReportActivity todayReportActivity) {
    todayReportActivityMembersInjector.injectMembers(todayReportActivity);
  }

  @Override
  public void inject(WrongQuestionActivity wrongQuestionActivity) {
    wrongQuestionActivityMembersInjector.injectMembers(wrongQuestionActivity);
  }

  @Override
  public void inject(HomeworkQuestionDetailActivity homeworkQuestionDetailActivity) {
    homeworkQuestionDetailActivityMembersInjector.injectMembers(homeworkQuestionDetailActivity);
  }

  @Override
  public void inject(ClassworkDetailActivity classworkDetailActivity) {
    classworkDetailActivityMembersInjector.injectMembers(classworkDetailActivity);
  }

  @Override
  public void inject(ClassworkWrongQuestionDetailActivity classworkWrongQuestionDetailActivity) {
    classworkWrongQuestionDetailActivityMembersInjector.injectMembers(
        classworkWrongQuestionDetailActivity);
  }

  @Override
  public void inject(HKComponent hkComponent) {
    // Fills SharedPreferences and OfflineManager. OfflineManager in turn gets its DAO and
    // ObjectMapperUtils from its own members injector.
    hKComponentMembersInjector.injectMembers(hkComponent);
  }

  @Override
  public void inject(WrongQuestionDetailFragment wrongQuestionDetailFragment) {
    // These three detail-fragment inject methods reach the same ClassAndHomeworkDetailPresenter
    // provider.
    wrongQuestionDetailFragmentMembersInjector.injectMembers(wrongQuestionDetailFragment);
  }

  @Override
  public void inject(ClassworkDetailFragment classworkDetailFragment) {
    classworkDetailFragmentMembersInjector.injectMembers(classworkDetailFragment);
  }

  @Override
  public void inject(QuestionDetailFragment questionDetailFragment) {
    questionDetailFragmentMembersInjector.injectMembers(questionDetailFragment);
  }

  @Override
  public void inject(ServerTimeService serverTimeService) {
    serverTimeServiceMembersInjector.injectMembers(serverTimeService);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    // Fills MainPresenter, ObjectMapperUtils and LocalOfflineVersionDBDao.
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(MainFragment mainFragment) {
    // Same inputs as inject(MainActivity), reached through the fragment-side base injector.
    mainFragmentMembersInjector.injectMembers(mainFragment);
  }

  @Override
  public void inject(OfflineVersionService offlineVersionService) {
    // Fills the repository, ObjectMapperUtils, the offline-version DAO and OfflineManager.
    offlineVersionServiceMembersInjector.injectMembers(offlineVersionService);
  }

  @Override
  public void inject(ScrawlActivity scrawlActivity) {
    scrawlActivityMembersInjector.injectMembers(scrawlActivity);
  }

  @Override
  public void inject(UserActionSwitchActivity userActionSwitchActivity) {
    userActionSwitchActivityMembersInjector.injectMembers(userActionSwitchActivity);
  }

  @Override
  public void inject(TeachingInfoChooseActivity teachingInfoChooseActivity) {
    teachingInfoChooseActivityMembersInjector.injectMembers(teachingInfoChooseActivity);
  }

  @Override
  public void inject(TeachingInfoSubjectChooseFragment teachingInfoGradeChooseFragment) {
    // Shares its injector with inject(TeachingInfoTextbookEditionChooseFragment).
    teachingInfoSubjectChooseFragmentMembersInjector.injectMembers(teachingInfoGradeChooseFragment);
  }

  @Override
  public void inject(
      TeachingInfoTextbookEditionChooseFragment teachingInfoTextbookEditionChooseFragment) {
    teachingInfoTextbookEditionChooseFragmentMembersInjector.injectMembers(
        teachingInfoTextbookEditionChooseFragment);
  }

  @Override
  public void inject(TextbookChapterActivity textbookChapterActivity) {
    textbookChapterActivityMembersInjector.injectMembers(textbookChapterActivity);
  }

  @Override
  public void inject(SuitQuestionSortActivity suitQuestionSortActivity) {
    suitQuestionSortActivityMembersInjector.injectMembers(suitQuestionSortActivity);
  }

  @Override
  public void inject(ReachStandardListActivity reachStandardListActivity) {
    reachStandardListActivityMembersInjector.injectMembers(reachStandardListActivity);
  }

  @Override
  public void inject(ReachStandardContentFragment reachStandardContentFragment) {
    reachStandardContentFragmentMembersInjector.injectMembers(reachStandardContentFragment);
  }

  @Override
  public void inject(ReachStandardPreviewActivity reachStandardPreviewActivity) {
    reachStandardPreviewActivityMembersInjector.injectMembers(reachStandardPreviewActivity);
  }

  @Override
  public void inject(ReachStandardPreviewFragment reachStandardPreviewFragment) {
    // Fills the preview fragment's presenter and ObjectMapperUtils.
    reachStandardPreviewFragmentMembersInjector.injectMembers(reachStandardPreviewFragment);
  }

  /**
   * Collects the one required input, the AppComponent, before the graph is wired.
   */
  public static final class Builder {
    /**
     * Stays null until appComponent is called. build refuses to proceed while it is null.
     */
    private AppComponent appComponent;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Each call wires a fresh component with its own provider and injector objects. Two components
     * built from one Builder share only the AppComponent.
     */
    public HomeworkComponent build() {
      // Fails here rather than later inside a provider, since every AppComponent-backed factory
      // captures this field.
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerHomeworkComponent(this);
    }

    /**
     * Rejects null immediately and returns this for chaining. A second call replaces the stored
     * value, but components already built keep the one they captured.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
