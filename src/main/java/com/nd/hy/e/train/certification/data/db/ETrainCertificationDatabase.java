/*
 * Database name and schema version constants.
 */
package com.nd.hy.e.train.certification.data.db;

/**
 * 培训证书数据库
 */
public class ETrainCertificationDatabase {
    public static final String NAME = "ETrainCertificationDatabase";
    public static final int VERSION = 4;
}
