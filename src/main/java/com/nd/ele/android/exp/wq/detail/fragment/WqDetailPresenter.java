/*
 * Presenter for one wrong question's detail screen. It fetches the question through the gateway
 * service on an io thread, caches the parts it needs, and pushes them to the view on the main
 * thread. The cached parts are the reason tags, note, serialized content, answer subs, mark and
 * WrongQuestion record. Later calls work from that cache: refreshQuestion redraws it, the note and
 * wrong-reason refresh methods patch it after edits made elsewhere, and the mastered and key
 * toggles send the opposite of the cached flag and store the server's answer. Until a load
 * succeeds, the toggles do nothing and a note click opens the add-note flow. Every subscription
 * goes into one CompositeSubscription so unSubscribe can cancel pending work.
 */
package com.nd.ele.android.exp.wq.detail.fragment;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.wq.Note;
import com.nd.ele.android.exp.data.model.wq.QuestionContent;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionContent;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.NoteReturn;
import com.nd.ele.android.exp.wq.utils.NoteUtil;
import com.nd.ele.android.exp.wq.utils.WrongReasonsCacheManager;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WqDetailPresenter implements WqDetailContract.Presenter {
    private final WqDetailContract.View mView;
    private final String mWrongQuestionId;
    private final String mComponent;
    /**
     * Starts as an empty list and is always replaced with a new list, never mutated in place.
     */
    private ArrayList<UserTag> mWrongReasons;
    private Note mNote;
    /**
     * JSON text of the question content; it keeps its previous value (null at first) if
     * serialization fails.
     */
    private String mContent;
    private List<UserAnswerInfo.Sub> mSubs;
    private UserQuestionMark mUserQuestionMark;
    private WrongQuestion mWrongQuestion;
    /**
     * Passed through to showQuestionAndAnswer; setTotal changes it but only refreshQuestion
     * redraws with it.
     */
    private int mTotal;

    private final DataLayer.WqGatewayService mWqGateWayService;
    private final DataLayer.WqService mWqService;
    /**
     * clear() in unSubscribe unsubscribes everything added so far but leaves the composite usable,
     * so later requests can still be added.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * wrongQuestionId is expected to be non-null, because refreshNote calls equals on it directly.
     */
    public WqDetailPresenter(DataLayer dataLayer, WqDetailContract.View view, String wrongQuestionId, String component, int total) {
        this.mWqGateWayService = dataLayer.getWqGatewayService();
        this.mWqService = dataLayer.getWqService();
        this.mView = view;
        this.mWrongQuestionId = wrongQuestionId;
        this.mComponent = component;
        this.mWrongReasons = new ArrayList<>();
        this.mTotal = total;
        mCompositeSubscription = new CompositeSubscription();
    }


    @Override
    public void start() {
        // Both the success and the error callback of the load hide this indicator again.
        mView.setLoadingIndicator(true);
        loadWrongQuestionDetail();
    }

    @Override
    public void loadWrongQuestionDetail() {
        // The request runs on the io scheduler and the callbacks on the Android main thread, where
        // the view methods must run.
        Subscription subscription = mWqGateWayService.getWrongQuestionContent(mWrongQuestionId, mComponent).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WrongQuestionContent>() {
                    @Override
                    public void call(WrongQuestionContent wrongQuestionContent) {
                        mView.setLoadingIndicator(false);
                        // A null result only hides the indicator; the view gets nothing else and
                        // cached state keeps its prior values.
                        if (wrongQuestionContent != null) {
                            List<UserTag> userTags = wrongQuestionContent.getUserTags();
                            if (userTags != null) {
                                // The list is replaced, not appended to; when the tags are null
                                // the earlier list (empty at first) is kept.
                                mWrongReasons = new ArrayList<>();
                                mWrongReasons.addAll(wrongQuestionContent.getUserTags());
                            }
                            QuestionContent questionContent = wrongQuestionContent.getQuestionContent();
                            mWrongQuestion = wrongQuestionContent.getWrongQuestion();
                            // Question, answers and mark are shown only when question content
                            // exists; mSubs keeps its old value if there is no answer info.
                            if (questionContent != null) {
                                UserAnswerInfo userAnswerInfo = wrongQuestionContent.getUserAnswerInfo();
                                if (userAnswerInfo != null) {
                                    mSubs = userAnswerInfo.getSubs();
                                }
                                try {
                                    mContent = ObjectMapperUtils.getMapperInstance().writeValueAsString(questionContent.getContent());

                                } catch (JsonProcessingException e) {
                                    // On failure mContent keeps its earlier value, and the view is
                                    // still asked to show the question with it.
                                    e.printStackTrace();
                                }
                                mUserQuestionMark = wrongQuestionContent.getUserQuestionMark();
                                mView.showQuestionAndAnswer(mContent, mSubs,mUserQuestionMark, mTotal);
                            }
                            if (mWrongQuestion != null) {
                                mView.showWrongCount(mWrongQuestion.getAnswerTimes(), mWrongQuestion.getWrongTimes());
                                mView.showIsMarkKey(mWrongQuestion.isMarkKey());
                                mView.showIsMastered(mWrongQuestion.isMastered());
                            } else {
                                // Without a record, the counts show 0 and 0 and the key and
                                // mastered indicators are left as they were.
                                mView.showWrongCount(0, 0);
                            }
                            mView.showSource(wrongQuestionContent.getSource());
                            // Uses the raw tags from the response, which may be null even when
                            // mWrongReasons kept the older list.
                            mView.showWrongReason(WrongReasonsCacheManager.getInstance().getWrongReasons(wrongQuestionContent.getUserTags()));
                            mNote = wrongQuestionContent.getNote();
                            if (mNote != null) {
                                mView.showNote(mNote.getContent());
                            } else {
                                // An empty string clears the note display; mNote stays null, so
                                // handleNoteClick will launch the add-note flow.
                                mView.showNote("");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setLoadingIndicator(false);
                        // The throwable's message can be null, and it is passed to the view as is.
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void handleWrongReasonClick() {
        // Hands the view the cached reasons from the last load or the last accepted
        // refreshWrongReasons call.
        mView.showSelectWrongReason(mWrongQuestionId, mWrongReasons);
    }

    /**
     * Accepts an update only if it carries a WrongQuestion whose id equals this presenter's id;
     * otherwise it returns false and leaves state untouched. On a match, null tags become an empty
     * list, and true tells the caller the update was applied here.
     */
    @Override
    public boolean refreshWrongReasons(WrongQuestionContent wrongQuestionContent) {
        if (wrongQuestionContent == null) {
            return false;
        }
        WrongQuestion wrongQuestion = wrongQuestionContent.getWrongQuestion();
        if (wrongQuestion == null) {
            return false;
        }
        String wrongQuestionId = wrongQuestion.getWrongQuestionId();
        if (wrongQuestionId == null || !wrongQuestionId.equals(mWrongQuestionId)) {
            return false;
        }

        List<UserTag> newWrongReasons = wrongQuestionContent.getUserTags();
        mWrongReasons = new ArrayList<>();
        if (newWrongReasons != null) {
            mWrongReasons.addAll(newWrongReasons);
        }
        mView.showWrongReason(WrongReasonsCacheManager.getInstance().getWrongReasons(newWrongReasons));
        return true;
    }

    /**
     * Applies a note change only if its wrong question id matches. Null content means the note is
     * gone, so mNote is cleared and the next click adds a new note. Otherwise the cached note is
     * created if missing and gets the content and id. For example, a first note saved with id n1
     * turns mNote from null into a note with id n1, so the next click edits n1.
     */
    @Override
    public boolean refreshNote(NoteReturn noteReturn) {
        if (noteReturn == null) {
            return false;
        }
        if (!mWrongQuestionId.equals(noteReturn.getWrongQuestionId())) {
            return false;
        }
        String content = noteReturn.getContent();
        String noteId = noteReturn.getNoteId();
        if (content == null) {
            mNote = null;
            mView.showNote("");
        } else {
            if (mNote == null) {
                mNote = new Note();
            }
            mNote.setContent(content);
            mNote.setId(noteId);
            mView.showNote(content);
        }
        return true;
    }

    /**
     * Redraws the reasons from the cached list without a network call.
     */
    @Override
    public void refreshWrongReasonsView() {
        mView.showWrongReason(WrongReasonsCacheManager.getInstance().getWrongReasons(mWrongReasons));
    }

    @Override
    public void handleNoteClick() {
        // With no note, the note screen opens in add mode for this question; otherwise it edits
        // the existing note by its id.
        if (mNote == null) {
            NoteUtil.cmpLaunchAddNote(AppContextUtil.getContext(), mWrongQuestionId);
        } else {
            NoteUtil.cmpLaunchEditNote(AppContextUtil.getContext(), mNote.getId(), mWrongQuestionId);
        }
    }

    @Override
    public void handleMarkMasteredClick() {
        if (mWrongQuestion != null) {
            // Sends the negation of the cached flag: cached false requests true. The cache and the
            // view change only from the server's response, so a failed request leaves both
            // unchanged and shows a toast.
            Subscription subscription = mWqService.updateIsMastered(mWrongQuestionId, !mWrongQuestion.isMastered())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<WrongQuestion>() {
                        @Override
                        public void call(WrongQuestion res) {
                            mWrongQuestion.setMastered(res.isMastered());
                            mView.showIsMastered(res.isMastered());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mView.showToastMessage(throwable.getMessage());
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void handleMarkKeyClick() {
        if (mWrongQuestion != null) {
            // Same toggle pattern as handleMarkMasteredClick, applied to the key-question flag.
            Subscription subscription = mWqService.updateIsMarkKey(mWrongQuestionId, !mWrongQuestion.isMarkKey())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<WrongQuestion>() {
                                @Override
                                public void call(WrongQuestion res) {
                                    mWrongQuestion.setMarkKey(res.isMarkKey());
                                    mView.showIsMarkKey(res.isMarkKey());
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    mView.showToastMessage(throwable.getMessage());
                                }
                            });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void setTotal(int total) {
        // Only stores the value; call refreshQuestion to redraw with it.
        this.mTotal = total;
    }

    @Override
    public void refreshQuestion() {
        mView.showQuestionAndAnswer(mContent,mSubs,mUserQuestionMark, mTotal);
    }

    @Override
    public void unSubscribe() {
        // Cancels pending load and toggle requests so their callbacks no longer reach the view.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }
}
