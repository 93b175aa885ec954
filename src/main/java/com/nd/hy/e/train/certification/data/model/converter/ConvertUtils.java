/*
 * Converts model objects to and from JSON text with the shared Jackson mapper from
 * ObjectMapperUtils. getDBValue serializes one object, getModelValue parses one object of the
 * given class, and getModelListValue parses an ArrayList of that class. Each method returns null
 * when the input is null or empty, and also when Jackson throws, after printing the stack trace.
 */
package com.nd.hy.e.train.certification.data.model.converter;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {

    public ConvertUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getDBValue(Object field) {
        String db = null;
        if (field != null) {
            try {
                db = ObjectMapperUtils.getMapperInstance().writeValueAsString(field);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return db;
    }


    public static <T> T getModelValue(String db, Class<T> clazMobel) {
        T object = null;
        if (!TextUtils.isEmpty(db)) {
            try {
                object = ObjectMapperUtils.getMapperInstance().readValue(db, clazMobel);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return object;
    }


    public static <T> List<T> getModelListValue(String db, Class<T> clazMobel) {
        List<T> objects = null;
        if (!TextUtils.isEmpty(db)) {
            // The element type is built explicitly so Jackson creates instances of the requested
            // class rather than maps; for example, a two-element JSON array with TrainCourse.class
            // gives an ArrayList holding two TrainCourse objects.
            JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, clazMobel);
            try {
                objects = (List) ObjectMapperUtils.getMapperInstance().readValue(db, javaType);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return objects;
    }
}
