/*
 * Adapts the course data stores to the StudyClientApi platform interface, turning each store model
 * into its platform model. Every public method builds an RxJava Observable from a store keyed by
 * course id, and for some stores also by the current user id from UCManagerUtil. It then maps each
 * emitted item through MapPlatformUtil or an inline copy. Store models that arrive as null are
 * passed downstream as null rather than failing the mapping. The bind methods capture the user id
 * when called and later discard emissions that no longer match that user or course, while the
 * service itself holds no fields and is carried across Parcels by Java serialization.
 */
package com.nd.hy.android.course.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hy.android.course.utils.MapPlatformUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.elearning.course.data.model.CourseActionRule;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseDoc;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.CourseUrl;
import com.nd.hy.android.elearning.course.data.model.CourseVR;
import com.nd.hy.android.elearning.course.data.model.CourseVideo;
import com.nd.hy.android.elearning.course.data.store.CourseActionRuleStore;
import com.nd.hy.android.elearning.course.data.store.CourseCatalogStore;
import com.nd.hy.android.elearning.course.data.store.CourseDocStore;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.elearning.course.data.store.CourseNdrDocStore;
import com.nd.hy.android.elearning.course.data.store.CourseNdrVideoStore;
import com.nd.hy.android.elearning.course.data.store.CoursePanoramaResourceStore;
import com.nd.hy.android.elearning.course.data.store.CourseUrlStore;
import com.nd.hy.android.elearning.course.data.store.CourseVRStore;
import com.nd.hy.android.elearning.course.data.store.CourseVideoStore;
import com.nd.hy.android.platform.course.core.model.PlatformActionRule;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.model.resource.PanoramaResource;
import com.nd.hy.android.platform.course.core.model.resource.UrlResource;
import com.nd.hy.android.platform.course.core.model.resource.VRResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.service.StudyClientApi;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class ECourseService implements StudyClientApi {

    /**
     * Recreates the service from a Parcel; it must read exactly what writeToParcel writes, which
     * is a single Serializable holding this object.
     */
    public static final Parcelable.Creator<ECourseService> CREATOR = new Parcelable.Creator<ECourseService>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ECourseService createFromParcel(Parcel source) {
            // The cast assumes the parcel position holds an ECourseService written by
            // writeToParcel; any other serialized object fails here with a ClassCastException.
            return (ECourseService) source.readSerializable();
        }

        public ECourseService[] newArray(int size) {
            return new ECourseService[size];
        }
    };

    public ECourseService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fetches the action rule for the current user through network() and maps it to the platform
     * model. queryActionRule differs only in calling query() on the same store, and both share
     * mapActionRule so their null handling matches.
     */
    @Override
    public Observable<PlatformActionRule> requestActionRule(String courseId) {
        Observable<CourseActionRule> courseActionRuleObservable =
                CourseActionRuleStore.get(courseId, UCManagerUtil.getUserId())
                        .network();

        return mapActionRule(courseActionRuleObservable);
    }

    @Override
    public Observable<PlatformActionRule> queryActionRule(String courseId) {
        Observable<CourseActionRule> courseActionRuleObservable =
                CourseActionRuleStore.get(courseId, UCManagerUtil.getUserId())
                        .query();

        return mapActionRule(courseActionRuleObservable);
    }

    /**
     * The store is looked up by course id and panorama id only, with no user id, unlike the course
     * info and catalog calls.
     */
    @Override
    public Observable<PanoramaResource> getPanoramaResource(String courseId, String panoramaId){
        return CoursePanoramaResourceStore.get(courseId, panoramaId)
                                                                .network()
                                                                .map(new Func1<com.nd.hy.android.elearning.course.data.model.PanoramaResource,
                                                                     PanoramaResource>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public PanoramaResource call( com.nd.hy.android.elearning.course.data.model.PanoramaResource panoramaResource ) {
                // Stays null when the store emits null, so subscribers receive a null item rather
                // than an error. The two PanoramaResource types share a simple name, so the store
                // model is fully qualified in the Func1 signature. Fields are copied one by one,
                // so a field added to either model is not carried over unless a setter call is
                // added here.
                PanoramaResource resource=null;
                if(null!=panoramaResource){
                    resource=new PanoramaResource();
                    resource.setId( panoramaResource.getId() );
                    resource.setTitle( panoramaResource.getTitle());
                    resource.setDescription( panoramaResource.getDescription());
                    resource.setLanguage( panoramaResource.getLanguage());
                    resource.setPriview( panoramaResource.getPriview());
                    resource.setType( panoramaResource.getType());
                    resource.setSize( panoramaResource.getSize());
                    resource.setUrls( panoramaResource.getUrls());
                    resource.setCreateTime( panoramaResource.getCreateTime());
                    resource.setUpdateTime(panoramaResource.getUpdateTime());
                }
                return resource;
            }
        });

    }

    /**
     * The courseId argument, not an id read from the fetched CourseInfo, is handed to the mapper;
     * this is why the parameter is final, so the inner class can use it.
     */
    @Override
    public Observable<PlatformCourseInfo> getCourseInfo(final String courseId) {
        return CourseInfoStore.get(courseId, UCManagerUtil.getUserId())
                .network().map(new Func1<CourseInfo, PlatformCourseInfo>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public PlatformCourseInfo call(CourseInfo courseInfo) {
                        return null == courseInfo ? null : MapPlatformUtil.mapPlatformCourseInfo(courseInfo, courseId);
                    }
                });
    }

    /**
     * Fetches the root catalog for the course and the current user through network(); a null
     * catalog maps to null.
     */
    @Override
    public Observable<PlatformCatalog> getRootCatalog(String courseId) {
        return CourseCatalogStore.get(courseId, UCManagerUtil.getUserId())
                .network().map(new Func1<CourseCatalog, PlatformCatalog>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public PlatformCatalog call(CourseCatalog courseCatalog) {
                        return null == courseCatalog ? null : MapPlatformUtil.mapPlatformCatalog(courseCatalog);
                    }
                });
    }

    /**
     * Chooses the store by resourceType: VIDEO reads CourseVideoStore and NDR_VIDEO reads
     * CourseNdrVideoStore. Both go through the same mapper, which receives the course and video
     * ids.
     */
    @Override
    public Observable<VideoResource> getVideo(String courseId, String videoId, boolean needProgress,
                                              ResourceType resourceType) {
        if (resourceType == ResourceType.VIDEO) {
            return getObservableVideoResource(
                    CourseVideoStore.get(courseId, videoId, needProgress).network(), courseId, videoId);
        } else if (resourceType == ResourceType.NDR_VIDEO) {
            return getObservableVideoResource(
                    CourseNdrVideoStore.get(courseId, videoId, needProgress).network(), courseId, videoId);
        }
        // Any other type, such as DOCUMENT or null, yields an Observable that emits one null item
        // and completes. Callers must therefore check for null rather than wait for an error.
        return Observable.just(null);
    }

    /**
     * Uses the same dispatch as getVideo: DOCUMENT uses CourseDocStore and NDR_DOCUMENT uses
     * CourseNdrDocStore. Only the document id reaches the mapper, not the course id.
     */
    @Override
    public Observable<DocumentResource> getDocument(String courseId, String documentId, boolean needProgress,
                                                    ResourceType resourceType) {
        if (resourceType == ResourceType.DOCUMENT) {
            return getObservableDocumentResource(
                    CourseDocStore.get(courseId, documentId, needProgress).network(), documentId);
        } else if (resourceType == ResourceType.NDR_DOCUMENT) {
            return getObservableDocumentResource(
                    CourseNdrDocStore.get(courseId, documentId, needProgress).network(), documentId);
        }
        // Unmatched types, including a null resourceType, emit a single null item.
        return Observable.just(null);
    }

    /**
     * Looked up by course id and url id with no user id; the mapper receives only the CourseUrl.
     */
    @Override
    public Observable<UrlResource> getUrl(final String courseId, String urlId) {
        return CourseUrlStore.get( courseId, urlId )
                .network().map(new Func1<CourseUrl, UrlResource>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public UrlResource call(CourseUrl courseUrl) {
                        return null == courseUrl ? null : MapPlatformUtil.mapUrlResource(courseUrl);
                    }
                });
    }

    /**
     * Follows the same pattern as getUrl for VR resources: keyed by course and VR id, with null
     * passed through as null.
     */
    @Override
    public Observable<VRResource> getVR(String courseId, String vrId) {
        return CourseVRStore.get( courseId, vrId )
                .network().map(new Func1<CourseVR, VRResource>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public VRResource call(CourseVR courseVR) {
                        return null == courseVR ? null : MapPlatformUtil.mapVRResource(courseVR);
                    }
                });
    }

    /**
     * Returns a stream bound to the stored course info for the user logged in at call time, rather
     * than a one-off network fetch.
     */
    @Override
    public Observable<PlatformCourseInfo> bindCourseInfo(final String courseId) {
        // Read once here, before subscription; the map step compares it with the user id current
        // at each emission.
        final String bindUserId = UCManagerUtil.getUserId();
        // defer postpones creating the store and calling bind() until something subscribes, and
        // repeats this for each new subscriber. Each repeat still uses the user id captured above.
        return Observable.defer(new Func0<Observable<CourseInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<CourseInfo> call() {
                return CourseInfoStore.get(courseId, bindUserId).bind();
            }
        }).map(new Func1<CourseInfo, PlatformCourseInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public PlatformCourseInfo call(CourseInfo courseInfo) {
                // Drops data that no longer matches. For example, when bound with user A and
                // course c1, an emission that arrives after the login switched to user B, or one
                // that carries course id c2, maps to null instead of the wrong course.
                if (courseInfo != null) {
                    String currentUserId = UCManagerUtil.getUserId();
                    String currentCourseId = courseInfo.getId();
                    if (bindUserId.equals(currentUserId) && courseId.equals(currentCourseId)) {
                        return MapPlatformUtil.mapPlatformCourseInfo(courseInfo, courseId);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Uses the same binding scheme as bindCourseInfo, applied to the root catalog; the catalog's
     * own id must equal courseId for it to pass.
     */
    @Override
    public Observable<PlatformCatalog> bindRootCatalog(final String courseId) {
        final String bindUserId = UCManagerUtil.getUserId();
        return Observable.defer(new Func0<Observable<CourseCatalog>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<CourseCatalog> call() {
                return CourseCatalogStore.get(courseId, bindUserId).bind();
            }
        }).map(new Func1<CourseCatalog, PlatformCatalog>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public PlatformCatalog call(CourseCatalog courseCatalog) {
                // A null catalog, a changed user or a catalog id other than courseId all fall
                // through to the null return.
                if (courseCatalog != null) {
                    String currentUserId = UCManagerUtil.getUserId();
                    String currentCourseId = courseCatalog.getId();
                    if (bindUserId.equals(currentUserId) && courseId.equals(currentCourseId)) {
                        return MapPlatformUtil.mapPlatformCatalog(courseCatalog);
                    }
                }
                return null;
            }
        });
    }

    /**
     * No file descriptors or other special objects are written, so the contents mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the whole service as one Serializable; CREATOR reads it back with readSerializable in
     * the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    /**
     * Shared by both video branches of getVideo, so standard and NDR videos are mapped with the
     * same ids and the same null handling.
     */
    private Observable<VideoResource> getObservableVideoResource(Observable<CourseVideo> observableCourseVideo,
                                                                  final String courseId, final String videoId) {
        return observableCourseVideo.map(new Func1<CourseVideo, VideoResource>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public VideoResource call(CourseVideo courseVideo) {
                return null == courseVideo ? null : MapPlatformUtil.mapVideoResource(courseVideo, courseId, videoId);
            }
        });
    }

    /**
     * Shared by requestActionRule and queryActionRule; a null rule from either store call becomes
     * a null platform rule.
     */
    private Observable<PlatformActionRule> mapActionRule(Observable<CourseActionRule> observableRule) {
        return observableRule.map(new Func1<CourseActionRule, PlatformActionRule>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public PlatformActionRule call(CourseActionRule courseActionRule) {
                return null == courseActionRule ? null : MapPlatformUtil.mapPlatformActionRule(courseActionRule);
            }
        });
    }

    /**
     * Shared by both document branches of getDocument; a null CourseDoc becomes a null
     * DocumentResource.
     */
    private Observable<DocumentResource> getObservableDocumentResource(Observable<CourseDoc> observableCourseDoc,
                                                                final String documentId) {
        return observableCourseDoc.map(new Func1<CourseDoc, DocumentResource>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public DocumentResource call(CourseDoc courseDoc) {
                return null == courseDoc ? null : MapPlatformUtil.mapDocumentResource(courseDoc, documentId);
            }
        });
    }
}
