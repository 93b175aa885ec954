/*
 * Thin static wrappers over the CloudalbumHttp comment calls, plus a loop that collects every
 * comment of a photo page by page.
 */
package com.nd.module_cloudalbum.sdk.operation;

import com.nd.module_cloudalbum.sdk.CloudalbumHttp;
import com.nd.module_cloudalbum.sdk.bean.AlbumOwner;
import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;

public class CommentApi {
    public CommentApi() {
    }

    public static Comment addComment(String photoId, Comment comment, AlbumOwner owner) throws ResourceException {
        return CloudalbumHttp.getInstance().createComment(photoId, comment, owner);
    }

    public static ArrayList<Comment> getCommentPage(String photoId, int skip, int top, AlbumOwner owner) throws ResourceException {
        return CloudalbumHttp.getInstance().getComments(photoId, skip, top, owner).getItems();
    }

    /**
     * Requests 20 comments at a time until a page returns fewer. Example: 45 comments take pages
     * of 20, 20 and 5. Exactly 40 comments take a third, empty request.
     */
    public static ArrayList<Comment> getAllComments(String photoId, AlbumOwner owner) throws ResourceException {
        ArrayList results = new ArrayList();
        int skip = 0;
        int top = 20;

        ArrayList oneResult;
        do {
            oneResult = getCommentPage(photoId, skip, top, owner);
            results.addAll(oneResult);
            skip += top;
        } while(oneResult.size() >= top);

        return results;
    }

    /**
     * Returns true whenever the delete call does not throw; failures come back as
     * ResourceException.
     */
    public static boolean deleteComment(String photoId, String comment, AlbumOwner owner) throws ResourceException {
        CloudalbumHttp.getInstance().deleteComment(photoId, comment, owner);
        return true;
    }
}
