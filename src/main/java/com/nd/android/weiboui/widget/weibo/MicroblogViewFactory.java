/*
 * Picks and builds the item view for a microblog. getBasicViewType sorts a single microblog's
 * content into a code: 0 plain, 2 media, 4 link, 6 vote, 8 media plus vote. getViewType adds one
 * for forwards of such content, and uses 10 for folded items. createView and createInterActionView
 * then map the codes to view classes.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.weiboui.MicroblogUtils;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;

public class MicroblogViewFactory {
    public static MicroblogItemView createView(Context context, MicroblogInfoExt microblog,
            ViewConfig config) {
        MicroblogItemView proxy = null;
        int type = getViewType(microblog);
        // Even codes are original posts, the next odd code is the forwarded form of the same
        // content, and 10 is the folded view. Any unlisted code leaves proxy null, so callers must
        // handle a null view.
        switch (type) {
            case 0:
                proxy = new MicroblogView(context, config);
                break;
            case 1:
                proxy = new ForwardMicroblogView(context, config);
                break;
            case 2:
                proxy = new MultiMediaMicroblogView(context, config);
                break;
            case 3:
                proxy = new ForwardMultiMediaMicroblogView(context, config);
                break;
           case 4:
               proxy = new LinkMicroblogView(context, config);
               break;
           case 5:
               proxy = new ForwardLinkMicroblogView(context, config);
               break;
            case 6:
                proxy = new VoteMicroblogView(context, config);
                break;
            case 7:
                proxy = new ForwardVoteMicroblogView(context, config);
                break;
            case 8:
                proxy = new WholeMicroblogView(context, config);
                break;
            case 9:
                proxy = new ForwardWholeMicroblogView(context, config);
                break;   
            case 10:
                proxy  = new FoldWeiboView(context, config);
                break;
        }
        return proxy;
    }
    
    public interface MicroblogItemView {
        void setMicroblog(MicroblogInfoExt microblog);
        
        void onPraiseChanged(int before, int after);
        
        View getView();
    }
    
    public static int getViewType(MicroblogInfoExt microblog) {
        int viewType = 0;
        if(microblog != null){
            boolean isNormal = MicroblogUtils.isNormalState(microblog);
            // For root status 1, a forward of a normal-state microblog takes its code from the
            // root's content. If the forward itself is not in normal state, it stays 0. Statuses 2
            // and 3 always give a plain forward (1), 4 gives the fold view (10), and any other
            // status gives 0. Example: a root with images and a vote is 8, so its forward is 9.
            switch (microblog.getRootStatus()) {
                case 0:   
                    viewType = getBasicViewType(microblog);
                    break;
                case 1:   
                    if(isNormal){
                        // a forwarded view type is the root's basic type plus one
                        int rootType = getBasicViewType(microblog.getMicroblogRootExt());
                        if (rootType == 2){
                            viewType = 3;
                        }else if(rootType == 4){
                            viewType = 5;
                        }else if(rootType == 6){
                            viewType = 7;
                        }else if(rootType == 8){
                            viewType = 9;
                        }else{
                            viewType = 1;
                        }

                    }
                    break;
                case 2:   
                    viewType = 1;
                    break;
                case 3:   
                    viewType = 1;
                    break;
                case 4:   
                    viewType = 10;
                    break;
            }
        }
        
        return viewType;
    }

   public static int getBasicViewType(MicroblogInfoExt microblog){
        int viewType = 0;
        // A microblog that is not in normal state is always 0. A shared link wins over media and
        // votes. Media together with a vote gives 8.
        if(MicroblogUtils.isNormalState(microblog)){
            if(SharedLinkInfo.isShareLink(microblog)){
                viewType = 4;
            }else{
                boolean hasImgVideoAudio = MicroblogUtils.hasImages(microblog)|| hasAudio(microblog) || hasVideo(microblog);
                boolean hasVote = hasVote(microblog);
                
                if(hasImgVideoAudio && hasVote){
                    viewType = 8;
                }else if(hasImgVideoAudio){
                    viewType = 2;
                }else if(hasVote){
                    viewType = 6;
                }else{
                    viewType = 0; 
                }
            }
        }
        
        return viewType;
    }
    
    

    /**
     * When a local PostParam is present, only it decides; server fields are not consulted. A null
     * microblog counts as having no vote. hasAudio and hasVideo follow the same rule.
     */
    private static boolean hasVote(MicroblogInfoExt microblog) {
        boolean flag = true;
        if(microblog == null){
            flag = false;
        }else if(microblog.getPostParam() != null){
            if(microblog.getPostParam().getVoteInfo() == null){
                flag = false;
            }
        }else if(microblog.getVoteResInfo() == null){
            flag = false;
        }
        
        return flag;
    }
    
    private static boolean hasAudio(MicroblogInfoExt microblog) {
        boolean flag = true;
        if(microblog == null){
            flag = false;
        }else if(microblog.getPostParam() != null){
            if(microblog.getPostParam().getAudioInfo() == null){
                flag = false;
            }
        }else if(TextUtils.isEmpty(microblog.getAudioId())){
            flag = false;
        }
        
        return flag;
    }
    
    private static boolean hasVideo(MicroblogInfoExt microblog) {
        boolean flag = true;
        if(microblog == null){
            flag = false;
        }else if(microblog.getPostParam() != null){
            if(microblog.getPostParam().getVideoInfo() == null){
                flag = false;
            }
        }else if(TextUtils.isEmpty(microblog.getVideoId())){
            flag = false;
        }
        
        return flag;
    }
    
    
    public static interface InterActionItemView{
        void setMicroblogInterAction(MicroblogInterActionExt interActionExt);
        View getView();
        
    }
    
    /**
     * getBasicViewType returns only 0, 2, 4, 6 or 8, and each has a praise view. A null result
     * therefore comes only from a null context or interaction.
     */
    public static InterActionItemView createInterActionView(Context context, MicroblogInterActionExt interActionExt, ViewConfig config){
        InterActionItemView itemView = null;
        if(context != null && interActionExt != null){
            int viewType = getBasicViewType(interActionExt.getMicroblogInfoExt());
            switch(viewType){
            case 0:  
                itemView = new PraiseMicroblogView(context, config);break;
            case 2:
                itemView = new PraiseMultiMediaMicroblogView(context, config);break;
            case 4:
                itemView = new PraiseLinkMicroblogView(context, config);break;
            case 6:
                itemView = new PraiseVoteMicroblogView(context, config);break;
            case 8:
                itemView = new PraiseWholeMicroblogView(context, config);break;
            default:
                break;
            }
        }
        return itemView;
    }
}
