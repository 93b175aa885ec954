/*
 * Reads the trial-learning ("experience") settings stored in a resource's extended data and
 * answers whether a trial is allowed and for how long. Each layer calls the one below it:
 * getExperienceConfig feeds getExpType, which feeds isCanExperience, and the two-argument
 * overloads first check the course info's "user_regist_status". An expType of 1 means a trial is
 * allowed. A null resource, null config or null type gives null or false rather than an exception.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;

public class ExperienceUtil {
	public ExperienceUtil() {
	}

	/**
	 * 获取试学配置.
	 * 
	 * @param scoLight scoLight
	 * @return 试学配置
	 */
	public static CourseCatalog.ExperienceConfig getExperienceConfig(PlatformResource scoLight) {
		CourseCatalog.ExperienceConfig config = null;
		if (scoLight != null) {
			ExtendData extData = scoLight.getExData();
			// The stored value is cast directly, so a value of any other type under this key
			// throws ClassCastException.
			config = (CourseCatalog.ExperienceConfig) extData.get("courseResource_experience_config");
		}
		return config;
	}

    /**
     * 获取试学配置(考虑学员是否可以试学).
     *
     * @param scoLight scoLight
     * @return 试学配置（返回null，不可以试学）
     */
    public static CourseCatalog.ExperienceConfig getExperienceConfig(PlatformResource scoLight, PlatformCourseInfo scoInfo) {
        CourseCatalog.ExperienceConfig config = null;
        if (scoInfo != null) {
            ExtendData extData = scoInfo.getExData();
            if (extData != null) {
                Object userRegistStatusObj = extData.get("user_regist_status");

                // The config is returned only when the status is an Integer other than 1. A
                // missing status, a non-Integer value or a status of 1 gives null, and that means
                // no trial.
                if (userRegistStatusObj != null && userRegistStatusObj instanceof Integer &&
                        ((Integer) userRegistStatusObj).intValue() != 1) {

                    config = getExperienceConfig(scoLight);
                }
            }
        }
        return config;
    }

    /**
     * 获取试学类型(考虑学员情况),可以试学：1 不可以试学：0.
     *
     * @param scoLight scoLight
     * @return 获取试学类型
     */
    public static Integer getExpType(PlatformResource scoLight, PlatformCourseInfo scoInfo) {
        CourseCatalog.ExperienceConfig config = getExperienceConfig(scoLight, scoInfo);
        Integer expType = null;
        if (config != null) {
            expType = config.getExpType();
        }
        return expType;
    }

    /**
     * 获取试学类型(不考虑学员情况),可以试学：1 不可以试学：0.
     *
     * @param scoLight scoLight
     * @return 获取试学类型
     */
    public static Integer getExpType(PlatformResource scoLight) {
        CourseCatalog.ExperienceConfig config = getExperienceConfig(scoLight);
        Integer expType = null;
        if (config != null) {
            expType = config.getExpType();
        }
        return expType;
    }


	/**
	 * 是否可以试学
	 * @param expType expType
	 * @return true,能；false，否
     */
	public static boolean isCanExperience(Integer expType) {
		// The null check comes before the comparison so that unboxing a null Integer cannot throw.
		return expType != null && expType == 1;
	}

    /**
     * 是否可以试学
     * @param config 试学配置
     * @return true,能；false，否
     */
    public static boolean isCanExperience(CourseCatalog.ExperienceConfig config) {
        boolean flag = false;
        if (config != null) {
            Integer expType = config.getExpType();
            flag = isCanExperience(expType);
        }
        return flag;
    }

    /**
     * 是否可以试学(考虑学员情况)
     * @param sco sco
     * @return true,能；false，否
     */
    public static boolean isCanExperience(PlatformResource sco, PlatformCourseInfo scoInfo) {
        // Combines the registration-aware lookup with the type check, so any null along the way
        // gives false.
        Integer expType = getExpType(sco, scoInfo);
        return isCanExperience(expType);
    }


    /**
     * 是否可以试学（不考虑学员情况）
     * @param sco sco
     * @return true,能；false，否
     */
    public static boolean isCanExperience(PlatformResource sco) {
        Integer expType = getExpType(sco);
        return isCanExperience(expType);
    }

	/**
	 * 获取试学时长.
	 * 
	 * @param config 试学配置
	 * @return 试学时长
     */
	public static Integer getExpLength(CourseCatalog.ExperienceConfig config) {
		// A null config gives null rather than 0, so callers must handle a missing length.
		Integer expLength = null;
		if (config != null) {
			expLength = config.getExpLength();
		}
		return expLength;
	}
}
