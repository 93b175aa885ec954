/*
 * Holds in-memory caches of per-subject classwork and homework statistics behind one lazily
 * created shared instance, and turns server progress and correct-rate results into display rows.
 * Each kind keeps a summary list, a map keyed by subject code, a detail list and a map of detail
 * lists. Lists are swapped in through setters, while no method here puts into the maps, so entries
 * there only come through the map objects the getters hand out. clearAll empties all eight caches
 * in place.
 */
package com.nd.android.homework.utils;

import android.text.TextUtils;

import com.nd.android.homework.model.dto.HomeworkCorrectRate;
import com.nd.android.homework.model.dto.HomeworkCorrectRateSum;
import com.nd.android.homework.model.dto.HomeworkProgress;
import com.nd.android.homework.model.dto.HomeworkProgressItem;
import com.nd.android.homework.model.dto.StudyClassworkStatistics;
import com.nd.android.homework.model.dto.StudyClassworkStatisticsDetail;
import com.nd.android.homework.model.dto.StudyHomeworkStatistics;
import com.nd.android.homework.model.dto.StudyHomeworkStatisticsDetail;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StudyUtils {
	/**
	 * Shared instance, built on the first getInstance call; the constructor stays public, so a
	 * separately built instance has its own caches.
	 */
	private static StudyUtils instance;

	/* 缓存教学作业统计列表 */
	private List<StudyClassworkStatistics> mClassworkCache;
	/* 缓存教学作业统计数据 */
	private HashMap<String, StudyClassworkStatistics> mClassworkMapCache;
	/* 缓存教学作业统计列表 */
	private List<StudyClassworkStatisticsDetail> mClassworkListCache;
	/* 缓存教学作业统计数据 */
	private HashMap<String, List<StudyClassworkStatisticsDetail>> mClassworkListMapCache;

	/* 缓存家庭作业统计列表 */
	private List<StudyHomeworkStatistics> mHomeworkCache;
	/* 缓存家庭作业统计数据 */
	private HashMap<String, StudyHomeworkStatistics> mHomeworkMapCache;
	/* 缓存家庭作业统计列表 */
	private List<StudyHomeworkStatisticsDetail> mHomeworkListCache;
	/* 缓存家庭作业统计数据 */
	private HashMap<String, List<StudyHomeworkStatisticsDetail>> mHomeworkListMapCache;

	/**
	 * Every cache starts empty rather than null, and the setters clear instead of storing null, so
	 * the no-argument getters never return null.
	 */
	public StudyUtils() {
		mClassworkCache = new ArrayList<StudyClassworkStatistics>();
		mClassworkMapCache = new HashMap<String, StudyClassworkStatistics>();
		mClassworkListCache = new ArrayList<StudyClassworkStatisticsDetail>();
		mClassworkListMapCache = new HashMap<String, List<StudyClassworkStatisticsDetail>>();

		mHomeworkCache = new ArrayList<StudyHomeworkStatistics>();
		mHomeworkMapCache = new HashMap<String, StudyHomeworkStatistics>();
		mHomeworkListCache = new ArrayList<StudyHomeworkStatisticsDetail>();
		mHomeworkListMapCache = new HashMap<String, List<StudyHomeworkStatisticsDetail>>();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Synchronized so two threads calling at once cannot each build an instance; the cache methods
	 * themselves are not synchronized.
	 */
	public synchronized static StudyUtils getInstance() {
		if (instance == null) {
			instance = new StudyUtils();
		}
		return instance;
	}

	/**
	 * Null empties the current list in place; otherwise the caller's list object itself becomes
	 * the cache, so later changes to it, or a clearAll, are seen on both sides.
	 */
	public void setClassworkCache(List<StudyClassworkStatistics> classworkCache) {
		if (classworkCache == null) {
			mClassworkCache.clear();
		} else {
			mClassworkCache = classworkCache;
		}
	}

	/**
	 * Same rule as setClassworkCache: null clears, anything else is adopted as is.
	 */
	public void setClassworkListCache(List<StudyClassworkStatisticsDetail> classworkListCache) {
		if (classworkListCache == null) {
			mClassworkListCache.clear();
		} else {
			mClassworkListCache = classworkListCache;
		}
	}

	/**
	 * Same rule as setClassworkCache: null clears, anything else is adopted as is.
	 */
	public void setHomeworkCache(List<StudyHomeworkStatistics> homeworkCache) {
		if (homeworkCache == null) {
			mHomeworkCache.clear();
		} else {
			mHomeworkCache = homeworkCache;
		}
	}

	/**
	 * Same rule as setClassworkCache: null clears, anything else is adopted as is.
	 */
	public void setHomeworkListCache(List<StudyHomeworkStatisticsDetail> homeworkListCache) {
		if (homeworkListCache == null) {
			mHomeworkListCache.clear();
		} else {
			mHomeworkListCache = homeworkListCache;
		}
	}

	public List<StudyClassworkStatistics> getClassworkCache() {
		return mClassworkCache;
	}

	/**
	 * Looks up one subject in the map cache; returns null when that code was never put there.
	 */
	public StudyClassworkStatistics getClassworkCache(String subjectCode) {
		return mClassworkMapCache.get(subjectCode);
	}

	public HashMap<String, StudyClassworkStatistics> getClassworkMapCache() {
		return mClassworkMapCache;
	}

	public List<StudyClassworkStatisticsDetail> getClassworkListCache() {
		return mClassworkListCache;
	}

	/**
	 * An empty or null subject code means all subjects and returns the whole detail list; any
	 * other code returns that subject's list from the map, or null if it has none.
	 */
	public List<StudyClassworkStatisticsDetail> getClassworkListCache(String subjectCode) {
		if (TextUtils.isEmpty(subjectCode)) {
			return mClassworkListCache;
		} else if (mClassworkListMapCache != null) {
			return mClassworkListMapCache.get(subjectCode);
		} else {
			return null;
		}
	}

	public HashMap<String, List<StudyClassworkStatisticsDetail>> getClassworkListMapCache() {
		return mClassworkListMapCache;
	}

	public List<StudyHomeworkStatistics> getHomeworkCache() {
		return mHomeworkCache;
	}

	public StudyHomeworkStatistics getHomeworkCache(String subjectCode) {
		return mHomeworkMapCache.get(subjectCode);
	}

	public HashMap<String, StudyHomeworkStatistics> getHomeworkMapCache() {
		return mHomeworkMapCache;
	}

	public List<StudyHomeworkStatisticsDetail> getHomeworkListCache() {
		return mHomeworkListCache;
	}

	/**
	 * Same rule as getClassworkListCache(String), for homework details.
	 */
	public List<StudyHomeworkStatisticsDetail> getHomeworkListCache(String subjectCode) {
		if (TextUtils.isEmpty(subjectCode)) {
			return mHomeworkListCache;
		} else if (mHomeworkListMapCache != null) {
			return mHomeworkListMapCache.get(subjectCode);
		} else {
			return null;
		}
	}

	public HashMap<String, List<StudyHomeworkStatisticsDetail>> getHomeworkListMapCache() {
		return mHomeworkListMapCache;
	}

	/**
	 * Clears contents rather than replacing objects, so lists adopted through the setters and maps
	 * held by callers are emptied too.
	 */
	public void clearAll() {
		mClassworkCache.clear();
		mClassworkMapCache.clear();
		mClassworkListCache.clear();
		mClassworkListMapCache.clear();

		mHomeworkCache.clear();
		mHomeworkMapCache.clear();
		mHomeworkListCache.clear();
		mHomeworkListMapCache.clear();
	}

	/**
	 * Returns a new list, empty when the result or its item list is null or empty. With an empty
	 * subjectCode a "全部" summary row built from the result's totals comes first, then one row per
	 * item, so three items give four rows with the summary at index 0. With any other code only
	 * the item rows are returned, not filtered by that code.
	 */
	public List<StudyHomeworkStatistics> parseHomeworkList(HomeworkProgress result, String subjectCode) {
		List<StudyHomeworkStatistics> homeworks = new ArrayList<StudyHomeworkStatistics>();
        if (result == null || result.homeworkProgressItemList == null || result.homeworkProgressItemList.size() <= 0) {
            return homeworks;
        }
		StudyHomeworkStatistics shsAll = new StudyHomeworkStatistics();
		if (TextUtils.isEmpty(subjectCode)) {
			shsAll.subjectCode = "";
			shsAll.subjectName = "全部";
			shsAll.finishCount = result.finishedQuestionNum;
			shsAll.totalCount = result.totalQuestionNum;
			shsAll.duaration = result.duration;
			homeworks.add(shsAll);
        }
        // Item rows copy counts only; duaration is set on the summary row alone.
        for (int i = 0; i < result.homeworkProgressItemList.size(); i++) {
        	StudyHomeworkStatistics shs = new StudyHomeworkStatistics();
			HomeworkProgressItem hpi = result.homeworkProgressItemList.get(i);
			shs.subjectCode = hpi.subjectCode;
			shs.subjectName = hpi.subjectName;
			shs.finishCount = hpi.finishedQuestionNum;
			shs.totalCount = hpi.totalQuestionNum;
        	homeworks.add(shs);
        }
    	return homeworks;
	}

	/**
	 * Same shape as the progress overload: optional "全部" summary first, then one row per subject
	 * item.
	 */
	public List<StudyHomeworkStatistics> parseHomeworkList(HomeworkCorrectRateSum result, String subjectCode) {
		List<StudyHomeworkStatistics> homeworks = new ArrayList<StudyHomeworkStatistics>();
        if (result == null || result.homeworkCorrectRateList == null || result.homeworkCorrectRateList.size() <= 0) {
            return homeworks;
        }
		StudyHomeworkStatistics shsAll = new StudyHomeworkStatistics();
		if (TextUtils.isEmpty(subjectCode)) {
			shsAll.subjectCode = "";
			shsAll.subjectName = "全部";
			// Rates arrive as fractions and become whole percents by truncation, so 0.876 gives 87
			// and 0.999 gives 99.
			shsAll.correctRate = (int)(result.correctRate * 100);
			shsAll.rightCount = result.correctNum;
			shsAll.totalCount = result.total;
			homeworks.add(shsAll);
        }
        for (int i = 0; i < result.homeworkCorrectRateList.size(); i++) {
        	StudyHomeworkStatistics shs = new StudyHomeworkStatistics();
			HomeworkCorrectRate hcr = result.homeworkCorrectRateList.get(i);
			shs.subjectCode = hcr.subjectCode;
			shs.subjectName = hcr.subjectName;
			shs.correctRate = (int)(hcr.correctRate * 100);
			shs.inTimeFinshRate = (int) (hcr.intimeRate * 100);
			shs.rightCount = hcr.correctNum;
			shs.totalCount = hcr.total;
			shs.wrongCount = hcr.errorNum;
        	homeworks.add(shs);

        	// The summary takes no error count from the result, so it sums each item's errorNum;
        	// items with 2 and 3 errors give 5. The summary object was already added, so the list
        	// shows the final sum.
        	shsAll.wrongCount += hcr.errorNum; // 错题需要累加
        }
    	return homeworks;
	}
}
