/*
 * Declares the Retrofit endpoints for listing, adding and deleting favorites. All three share the
 * same path and return RxJava observables. Deletion uses the custom DeleteWithBody annotation
 * because it must send a request body with an HTTP DELETE, which the built-in annotation set does
 * not allow.
 */
package com.nd.ele.collection.service.protocol;

import com.nd.ele.collection.data.CollectionBody;
import com.nd.ele.collection.data.CollectionList;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.RestMethod;

import rx.Observable;

public interface CollectionClientApi {

    String URL_FAVORITES = "/v1/favorites";

    String FIELD_KEYWORD = "keyword";
    String FIELD_PAGE = "page";
    String FIELD_SIZE = "size";


    /**
     * Each keyword in the list becomes a separate repeated keyword query parameter, while page and
     * size select the slice of results.
     */
    @GET(URL_FAVORITES)
    Observable<CollectionList> getMyCollectionList(@Query(FIELD_KEYWORD) List<String> keyword, @Query(FIELD_PAGE) int page,@Query(FIELD_SIZE) int size);


    @POST(URL_FAVORITES)
    Observable<String> addCollection(@Body CollectionBody collectionBody);

    /**
     * Resolved through the RestMethod meta-annotation below, so Retrofit issues a DELETE while
     * still serializing the body.
     */
    @DeleteWithBody(URL_FAVORITES)
    Observable<String> deleteCollection(@Body CollectionBody.SourceRequest body);

    /**
     * HTTP DELETE that is allowed to carry a request body.
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    @RestMethod(value = "DELETE", hasBody = true)
    @interface DeleteWithBody {
        /**
         * Holds the relative path, read the same way as the value of the built-in method
         * annotations.
         */
        String value();
    }

}
