/*
 * Binds a list of question-and-answer items to a RecyclerView through the header/footer adapter's
 * intermediary interface. getViewHolder inflates one item layout, ViewHolder finds its question
 * and answer text views, and populateViewHolder fills them from the item at the given position.
 * The list is held by reference and can be swapped with setmDatas. getItemCount treats a null list
 * as empty, but getItem and populateViewHolder index it directly. A private helper renders the
 * same two fields as HTML on an IO thread, loading inline images from their URLs, then delivers
 * each result on the main thread with a leading "1" or "2" so one subscriber can route it to the
 * question or answer view.
 */
package com.nd.sdp.ele.act.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.ele.act.R;
import com.nd.sdp.ele.act.model.CourseIntroQaItem;
import com.nd.sdp.ele.act.view.widget.RecyclerViewHeaderFooterAdapter;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelectCourseIntroAdapter implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<SelectCourseIntroAdapter.ViewHolder> {

    private Context mContext;
    private List<CourseIntroQaItem> mDatas;
    public SelectCourseIntroAdapter(Context context, List<CourseIntroQaItem> datas){
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root element's layout attributes are not resolved against any
        // parent; the RecyclerView attaches the view later.
        View root = LayoutInflater.from(mContext).inflate(R.layout.select_course_intro_item, null);
        return new ViewHolder(root);
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        // mDatas must be non-null and position in range here, unlike getItemCount, which tolerates
        // null.
        holder.tvCourseIntroQuestion.setText(mDatas.get(position).getQuestionName());
        holder.tvCourseIntroAnswer.setText(mDatas.get(position).getQuestionAnswer());
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type 0, so any holder can be reused for any position.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Only the reference changes; nothing here asks the list to redraw.
     */
    public void setmDatas(List<CourseIntroQaItem> datas){
        this.mDatas = datas;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvCourseIntroQuestion;
        private TextView tvCourseIntroAnswer;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCourseIntroQuestion = (TextView) itemView.findViewById(R.id.tv_course_intro_q);
            tvCourseIntroAnswer = (TextView) itemView.findViewById(R.id.tv_course_intro_a);
        }
    }


    private void setTextViewtoShowRichText(final ViewHolder viewHolder, final int position){

        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {

                // For each img tag, this opens the URL stream synchronously, which is why the work
                // is subscribed on the IO scheduler. An empty source, a malformed URL or an IO
                // failure returns a null drawable.
                Html.ImageGetter imageGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        if(source == null || TextUtils.isEmpty(source)){

                        }else{
                            URL url;
                            try {
                                url = new URL(source);
                                drawable = Drawable.createFromStream(url.openStream(), null); //获取网路图片
                                // Bounds are set to the image's intrinsic size so the image takes
                                // up its natural space in the text.
                                drawable.setBounds(0,0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        return drawable;
                    }
                };

                // 分割注入 1表示问题 2表示答案
                String resultQuestionName = "1"+Html.fromHtml(mDatas.get(position).getQuestionName(), imageGetter, null);
                // For example, a question "<b>Q</b>" becomes "1Q"; the subscriber strips the tag
                // back to "Q".
                subscriber.onNext(resultQuestionName);

                String resultQuestionAnswer = "2"+Html.fromHtml(mDatas.get(position).getQuestionAnswer(), imageGetter, null);
                subscriber.onNext(resultQuestionAnswer);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String resultStr) {
                        if(resultStr == null || TextUtils.isEmpty(resultStr)){

                        }else{
                            // The first character selects the target view, so "2Yes" puts "Yes" in
                            // the answer view. Any other leading character is ignored.
                            String tempStr= resultStr.substring(0, 1);
                            int len = resultStr.length();
                            if(tempStr.equals("1")){
                                viewHolder.tvCourseIntroQuestion.setText(resultStr.substring(1, len));
                            }else if(tempStr.equals("2")){
                                viewHolder.tvCourseIntroAnswer.setText(resultStr.substring(1, len));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the pipeline, such as an exception from the list lookup, are
                        // only logged under the tag "devtag".
                        Log.i("devtag", "" + throwable.getMessage());
                    }
                });
    }
}
